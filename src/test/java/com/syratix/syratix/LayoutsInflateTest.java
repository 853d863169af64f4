/*
 * Builds a plain Activity with the app theme, then inflates every layout resource against it and
 * loads the fonts from assets.
 */
package com.syratix.syratix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.syratix.syratix.common.Util.FontManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The app's resources as the screens use them: every layout inflates, and the fonts load from assets. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    private Activity activity;

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup, so layouts that resolve theme attributes inflate as they
        // do in the app.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        List<String> failures = new ArrayList<>();
        // Every public field of R.layout is a layout id. Failures are collected instead of thrown,
        // so one run lists every layout that breaks.
        for (Field layout : R.layout.class.getFields()) {
            try {
                // With attachToRoot false, the parent only supplies layout params and nothing is
                // added to it.
                inflater.inflate(layout.getInt(null), parent, false);
            } catch (RuntimeException e) {
                Throwable cause = e;
                // The innermost cause, such as a missing class or attribute, is reported instead
                // of the exception that wraps it.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(layout.getName() + ": " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void fontManagerLoadsEveryFontFromAssets() {
        FontManager fonts = FontManager.getInstance(activity);
        // init opens the eight files again: a missing one throws.
        fonts.init(activity);
        // Two of the faces are checked as non-null once init has returned.
        assertNotNull(fonts.BRANDON_BLACK);
        assertNotNull(fonts.TIMES_NEW_ROMAN);
    }
}
