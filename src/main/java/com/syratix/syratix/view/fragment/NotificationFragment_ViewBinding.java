/*
 * Binds NotificationFragment's list and text views by id when constructed, and clears them in
 * unbind. The binding keeps its target only until unbind, which may run just once.
 */
package com.syratix.syratix.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratix.syratix.R;

/**
 * The binding ButterKnife.bind looks up for NotificationFragment's @BindView fields, in the form of
 * the other *_ViewBinding classes of the tree.
 */
public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is missing from
    // source or the view has another type.
    target.listNotifications = (ListView) Utils.findRequiredViewAsType(source, R.id.list_notifications, "field 'listNotifications'", ListView.class);
    target.txtNotification = (TextView) Utils.findRequiredViewAsType(source, R.id.txtNotification, "field 'txtNotification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNotifications = null;
    target.txtNotification = null;
  }
}
