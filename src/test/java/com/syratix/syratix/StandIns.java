package com.syratix.syratix;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;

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
        dropPicasso();
    }

    /**
     * Each test gets its own Picasso: Robolectric clears the background loopers' queues after a test, so a
     * singleton kept into the next one can lose a "decoded" message to its statistics thread, and Picasso
     * averages the "transformed" sizes over the decoded count, dividing by zero on that thread.
     */
    private static void dropPicasso() {
        try {
            Field field = Picasso.class.getDeclaredField("singleton");
            field.setAccessible(true);
            Picasso picasso = (Picasso) field.get(null);
            field.set(null, null);
            if (picasso != null) {
                picasso.shutdown();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
