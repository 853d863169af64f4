/*
 * ButterKnife binding for MySyratixDealFragment: the constructor finds the list, the heading and
 * the spinner in the inflated layout and writes them into the fragment, and unbind nulls those
 * fields again.
 */
package com.syratix.syratix.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratix.syratix.R;

public class MySyratixDealFragment_ViewBinding implements Unbinder {
  private MySyratixDealFragment target;

  @UiThread
  public MySyratixDealFragment_ViewBinding(MySyratixDealFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException here, during bind.
    target.listDeals = (ListView) Utils.findRequiredViewAsType(source, R.id.list_deals, "field 'listDeals'", ListView.class);
    target.txtMySyratixDeals = (TextView) Utils.findRequiredViewAsType(source, R.id.txtMyDeals, "field 'txtMySyratixDeals'", TextView.class);
    target.spinnerFilter = (Spinner) Utils.findRequiredViewAsType(source, R.id.spinner_deal_filter, "field 'spinnerFilter'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySyratixDealFragment target = this.target;
    // unbind may run once per binding; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listDeals = null;
    target.txtMySyratixDeals = null;
    target.spinnerFilter = null;
  }
}
