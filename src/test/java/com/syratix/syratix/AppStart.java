package com.syratix.syratix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratix.syratix.view.HomeActivity;
import com.syratix.syratix.view.fragment.StartGameFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app as a launcher would, for RunApp and the tests: the manifest's launcher activity
 * (SplashActivity) is built and the main looper idled while its request runs; the activity it then
 * starts (HomeActivity) is built from that intent and left to settle.
 */
public final class AppStart {

    private AppStart() {
    }

    /** Launches the app and returns the activity showing once it has settled. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity current = build(launcher.activityInfo.name, main);
        Intent next = null;
        long deadline = System.currentTimeMillis() + 30_000;
        while (next == null && System.currentTimeMillis() < deadline) {
            idle();
            next = shadowOf(current).getNextStartedActivity();
        }
        if (next != null) {
            current = build(next.getComponent().getClassName(), next);
        }
        settle(2_000);
        return current;
    }

    /** Starts the app as a new user and signs in through the sign-in dialog of the visitor screen. */
    public static HomeActivity signIn(String email, String password) throws Exception {
        HomeActivity home = (HomeActivity) launch();
        home.findViewById(R.id.btnSignIn).performClick();
        home.edtUsername.setText(email);
        home.edtPassword.setText(password);
        home.btnLogin.performClick();
        return home;
    }

    /** Signs in with the stand-in's known account and closes the launch advert, which opens the lobby. */
    public static HomeActivity signInToLobby() throws Exception {
        HomeActivity home = signIn("sam@mail.example", "trivia123");
        waitFor(() -> home.findViewById(R.id.imageButtonClose) != null);
        home.findViewById(R.id.imageButtonClose).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StartGameFragment);
        return home;
    }

    /** Idles the main looper for a while, so that replies from Volley's threads are delivered. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    /** Runs the main looper while the request threads work, until the check holds or a minute passes. */
    public static void waitFor(BooleanSupplier check) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !holds(check) && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertTrue(check.getAsBoolean());
    }

    /**
     * Whether the check holds yet: one that reads a view of a screen still on its way (findViewById
     * gives null) does not. The waits check once more without this when they end, so that a wait
     * that runs out fails with the check's own error.
     */
    public static boolean holds(BooleanSupplier check) {
        try {
            return check.getAsBoolean();
        } catch (NullPointerException notYetLaidOut) {
            return false;
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    @SuppressWarnings("unchecked")
    private static Activity build(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts on screen: the activity's shown views, then those of a dialog in front. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A device's content provider as the app reads it: only queries, which each test's provider answers. */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
