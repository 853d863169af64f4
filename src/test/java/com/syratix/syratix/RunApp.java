package com.syratix.syratix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app in Robolectric: launches the manifest's launcher activity, follows it into the
 * next one, prints the texts on the final screen and writes its picture to target/run/app.png.
 * Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    public void run() throws Exception {
        // Stand-ins the app talks to are started before the launch: the game server stand-in and
        // GreenMail, on 127.0.0.1 (the StandIns rule points the app's settings at them).
        System.out.println("Game server stand-in: " + standIns.server.url() + ", GreenMail SMTP port " + standIns.mail.getSmtp().getPort());

        Activity screen = AppStart.launch();

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        if (screen instanceof FragmentActivity) {
            Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            System.out.println("Fragment: " + (shown == null ? "none" : shown.getTag()));
        }
        for (String text : AppStart.visibleTexts(screen)) {
            System.out.println("  " + text.replace('\n', ' '));
        }

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File picture = new File("target/run/app.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + picture.getAbsolutePath());
    }
}
