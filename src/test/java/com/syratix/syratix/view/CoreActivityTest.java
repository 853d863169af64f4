package com.syratix.syratix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syratix.syratix.AppStart;
import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parts of the home screen that CoreActivity holds: menus, sign-in, error recovery, push counts. */
@RunWith(RobolectricTestRunner.class)
public class CoreActivityTest {

    private HomeActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        AppStart.settle(300);
        return home;
    }

    private String shownTag(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return shown == null ? null : shown.getTag();
    }

    private void tapRow(ListView list, String label) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.txtLbl);
            if (row.getText().toString().equals(label)) {
                list.performItemClick(null, i, i);
                AppStart.settle(300);
                return;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        HomeActivity home = start();
        ListView menu = home.findViewById(R.id.lstMenu);
        String[][] rows = {{"FAQ", "FAQ"}, {"Loans Funded", "SyratixQueue"}, {"FreePlay", "FreePlay"},
                {"Contact Us", "Contact"}, {"Home", "Home"}};
        for (String[] row : rows) {
            home.btnMenu.performClick();
            assertTrue(home.isMenuOpen);
            assertEquals(View.VISIBLE, menu.getVisibility());
            tapRow(menu, row[0]);
            assertFalse(home.isMenuOpen);
            assertEquals(View.GONE, menu.getVisibility());
            assertEquals(row[0], row[1], shownTag(home));
        }
        home.btnMenu.performClick();
        home.btnMenu.performClick();
        assertEquals("a second tap closes the menu", View.GONE, menu.getVisibility());

        tapRow(menu, "Notifications");
        ListView notifications = home.findViewById(R.id.list_notifications);
        assertTrue("the notification list is bound and filled", notifications.getAdapter().getCount() > 0);
    }

    @Test
    public void accountMenuIsOnlyForALoggedInUser() throws Exception {
        HomeActivity home = start();
        assertEquals(View.INVISIBLE, home.btnUser.getVisibility());
        SharedPrefUtils.setSharedPrefInteger(home, SyratixConstants.PREF_USER_ID, 7);
        SharedPrefUtils.setSharedPrefString(home, SyratixConstants.JSON_USER_TOKEN, "token");
        home.toggleMenuIcon();
        assertEquals(View.VISIBLE, home.btnUser.getVisibility());
        home.btnUser.performClick();
        ListView account = home.findViewById(R.id.lstAccount);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lnrAccountMenu).getVisibility());
        assertEquals(4, account.getAdapter().getCount());
        home.btnAccountClose.performClick();
        assertEquals(View.GONE, home.findViewById(R.id.lnrAccountMenu).getVisibility());
    }

    @Test
    public void signInChecksTheEmailBeforeSending() throws Exception {
        HomeActivity home = start();
        home.findViewById(R.id.btnSignIn).performClick();
        AppStart.settle(100);
        assertNotNull(home.signInDialog);
        assertTrue(home.signInDialog.isShowing());
        home.edtUsername.setText("not an email");
        home.edtPassword.setText("secret");
        home.btnLogin.performClick();
        assertNotNull(home.edtUsername.getError());
        assertEquals(View.GONE, home.findViewById(R.id.lnrLoadingView).getVisibility());

        home.btnForgotPassword.performClick();
        AppStart.settle(300);
        assertFalse(home.signInDialog.isShowing());
        assertEquals("ForgotPassword", shownTag(home));
    }

    @Test
    public void lostLoginLeadsBackToSignIn() throws Exception {
        HomeActivity home = start();
        SharedPrefUtils.setSharedPrefInteger(home, SyratixConstants.PREF_USER_ID, 7);
        SharedPrefUtils.setSharedPrefString(home, SyratixConstants.JSON_USER_TOKEN, "token");

        home.showServerError(SyratixConstants.SERVER_ERROR_USER_NOT_LOGGED_IN);
        AppStart.settle(300);
        assertEquals("ErrorGame", shownTag(home));
        home.findViewById(R.id.btnContinue).performClick();
        AppStart.settle(300);

        assertEquals("Home", shownTag(home));
        assertFalse(Utility.isLoggedIn(home));
    }

    @Test
    public void pushCountsReachTheNotificationBadge() throws Exception {
        HomeActivity home = start();
        home.sendBroadcast(new Intent(SyratixConstants.ACTION_UNREAD_NOTIFICATION)
                .putExtra(SyratixConstants.KEY_INTENT_UNREAD, 3).putExtra(SyratixConstants.KEY_INTENT_PENDING, 1));
        AppStart.settle(100);

        assertEquals("3", ((TextView) home.findViewById(R.id.txtNotificationCount)).getText().toString());
        assertEquals(3, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_UNREAD_NOTIFICATION, -1));
        assertEquals(1, SharedPrefUtils.getSharedPrefInteger(home, SyratixConstants.PREF_PENDING_NOTIFICATION, -1));
    }
}
