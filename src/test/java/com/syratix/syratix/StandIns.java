package com.syratix.syratix;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.IOException;

import standin.GameServer;

/**
 * Starts what a run of the app talks to, on 127.0.0.1: the game server stand-in and a GreenMail
 * SMTP server, and points the app's settings (syratix.server, syratix.smtp.host/port) at them.
 * RunApp and the tests start one each and close it when done.
 */
public class StandIns implements AutoCloseable {

    public final GameServer server;
    public final GreenMail mail;

    public StandIns() throws IOException {
        server = new GameServer();
        mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort()).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        System.setProperty("syratix.server", server.url());
        System.setProperty("syratix.smtp.host", "127.0.0.1");
        System.setProperty("syratix.smtp.port", String.valueOf(mail.getSmtp().getPort()));
    }

    @Override
    public void close() {
        System.clearProperty("syratix.server");
        System.clearProperty("syratix.smtp.host");
        System.clearProperty("syratix.smtp.port");
        mail.stop();
        server.stop();
    }
}
