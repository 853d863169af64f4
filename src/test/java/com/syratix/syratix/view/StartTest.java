package com.syratix.syratix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash hands over to HomeActivity, which greets a new user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserReachesTheVisitorLanding() throws Exception {
        Activity screen = AppStart.launch();

        assertTrue(screen instanceof HomeActivity);
        Fragment shown = ((HomeActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof HomeFragment);
        assertEquals("Home", shown.getTag());
    }
}
