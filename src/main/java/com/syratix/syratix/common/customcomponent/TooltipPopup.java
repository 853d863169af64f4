/*
 * Shows a text in a dark-grey box with white type and 8dp padding, as a drop-down PopupWindow
 * below an anchor view, and closes it on the next touch. The constructor builds the TextView and
 * the window once; show can then be called with an anchor. dismiss does nothing when the window is
 * not showing, so both the touch interceptor and callers can call it.
 */
package com.syratix.syratix.common.customcomponent;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syratix.syratix.common.Util.DeviceUtils;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;

/**
 * A short explanation shown in a popup under the view that was tapped. The next touch, on the
 * popup or anywhere outside it, closes it.
 */
public class TooltipPopup {
    private final PopupWindow popupWindow;

    public TooltipPopup(Activity activity, String text) {
        TextView txtTooltip = new TextView(activity);
        // 8dp converted to pixels for the current screen, used on all four sides.
        int padding = (int) DeviceUtils.dp2px(activity.getResources(), 8);
        txtTooltip.setPadding(padding, padding, padding, padding);
        txtTooltip.setBackgroundColor(Color.DKGRAY);
        txtTooltip.setTextColor(Color.WHITE);
        txtTooltip.setText(text);
        FontManager.overrideFonts(activity, txtTooltip, SyratixConstants.BRANDON_REGULAR);

        popupWindow = new PopupWindow(txtTooltip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets the window see touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Any touch the window receives, on the tooltip or outside it, dismisses it, and returning
        // true marks the event as handled.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * isShowing is checked first, so a second call after the window has closed does nothing.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
