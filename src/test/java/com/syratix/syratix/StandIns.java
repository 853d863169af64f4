package com.syratix.syratix;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import standin.GameServer;

/**
 * What a run of the app talks to, on 127.0.0.1, for RunApp and the tests (a JUnit rule): the game
 * server stand-in and a GreenMail SMTP server, started before each test with the app's settings
 * (syratix.server, syratix.smtp.host and syratix.smtp.port) pointing at them, and stopped after.
 * Picasso's provider, which the app's manifest declares, is set up too, for the screens' pictures.
 */
public class StandIns extends ExternalResource {

    public GameServer server;
    public GreenMail mail;

    @Override
    protected void before() throws IOException {
        server = new GameServer();
        mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort()).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        System.setProperty("syratix.server", server.url());
        System.setProperty("syratix.smtp.host", "127.0.0.1");
        System.setProperty("syratix.smtp.port", String.valueOf(mail.getSmtp().getPort()));
    }

    @Override
    protected void after() {
        System.clearProperty("syratix.server");
        System.clearProperty("syratix.smtp.host");
        System.clearProperty("syratix.smtp.port");
        mail.stop();
        server.stop();
    }
}
