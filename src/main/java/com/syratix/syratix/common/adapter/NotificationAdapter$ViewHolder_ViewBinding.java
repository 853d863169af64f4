/*
 * Binds a NotificationAdapter.ViewHolder to a row view. The constructor finds the title TextView
 * and the image view by id and stores them in the holder; it fails if either view is missing or of
 * the wrong type. unbind clears both fields.
 */
package com.syratix.syratix.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratix.syratix.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  @UiThread
  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtNotificationTitle = Utils.findRequiredViewAsType(source, R.id.txt_notification_title, "field 'txtNotificationTitle'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'imgAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNotificationTitle = null;
    target.imgAvatar = null;
  }
}
