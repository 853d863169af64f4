/*
 * Binds a MyDealsAdapter.ViewHolder to a row view. The constructor finds the deal title TextView
 * and the get-deal ImageButton by id and stores them in the holder; it fails if either view is
 * missing or of the wrong type. unbind clears both fields.
 */
package com.syratix.syratix.common.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratix.syratix.R;

public class MyDealsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDealsAdapter.ViewHolder target;

  @UiThread
  public MyDealsAdapter$ViewHolder_ViewBinding(MyDealsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtDealTitle = Utils.findRequiredViewAsType(source, R.id.txt_deal_title, "field 'txtDealTitle'", TextView.class);
    target.btnGetDeal = Utils.findRequiredViewAsType(source, R.id.btn_get_deal, "field 'btnGetDeal'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDealsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDealTitle = null;
    target.btnGetDeal = null;
  }
}
