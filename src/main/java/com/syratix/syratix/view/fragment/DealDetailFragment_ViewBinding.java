/*
 * ButterKnife binding for DealDetailFragment. The constructor looks up each bound view in the
 * inflated layout, casts it and writes it into the fragment's fields, and routes clicks on the
 * mark button to markDealAsRead. unbind reverses this by clearing the fields and the click
 * listener, and it may run once.
 */
package com.syratix.syratix.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratix.syratix.R;

public class DealDetailFragment_ViewBinding implements Unbinder {
  private DealDetailFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's fields are cleared.
   */
  private View markDealView;

  @UiThread
  public DealDetailFragment_ViewBinding(final DealDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has another type, so a layout that drops one of these ids fails at bind time.
    target.txtDealDescription = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_deal_description, "field 'txtDealDescription'", TextView.class);
    target.txtBarcodeInstructions = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_bar_code_instruction, "field 'txtBarcodeInstructions'", TextView.class);
    target.txtBarcodeDescription = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_barcode_description, "field 'txtBarcodeDescription'", TextView.class);
    target.imgBarcode = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_barcode, "field 'imgBarcode'", ImageView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btnMarkDeal, "field 'btnMarkDeal' and method 'markDealAsRead'");
    target.btnMarkDeal = (ImageButton) Utils.castView(view, R.id.btnMarkDeal, "field 'btnMarkDeal'", ImageButton.class);
    markDealView = view;
    // The debouncing listener drops further clicks until the main thread has run once more after
    // the first, so a quick double tap calls markDealAsRead once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.markDealAsRead(clickedView);
      }
    });
    target.imgUsed = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_used, "field 'imgUsed'", ImageView.class);
    target.rltContainerBarcode = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.container_barcode, "field 'rltContainerBarcode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealDetailFragment target = this.target;
    // target is nulled on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDealDescription = null;
    target.txtBarcodeInstructions = null;
    target.txtBarcodeDescription = null;
    target.imgBarcode = null;
    target.btnMarkDeal = null;
    target.imgUsed = null;
    target.rltContainerBarcode = null;

    markDealView.setOnClickListener(null);
    markDealView = null;
  }
}
