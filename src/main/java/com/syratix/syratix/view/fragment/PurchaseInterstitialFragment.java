/*
 * Shows a purchase notice whose submit button forwards either to the coin-purchase form or to the
 * donation form, depending on the string given to newInstance. onCreateView inflates the layout,
 * and onActivityCreated finds the texts and button, applies fonts, hides the host's loading view
 * and starts screen tracking. The target string is kept only in a field, so it is set only on
 * instances built through newInstance.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FragmentNavigator;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PurchaseInterstitialFragment extends Fragment {

  private Activity mActivity;
  /**
   * Chooses where submit leads: "BuyCoins" or "DonateForm". Any other value makes the button do
   * nothing, and null throws in the switch, where the exception is recorded.
   */
  private String fromWhich;

  private TextView purchaseInfo, purchaseAgreement, purchaseWarning;

  private TableLayout tableLayout;

  private Button submitButton;

  public PurchaseInterstitialFragment() {
  }

  public static PurchaseInterstitialFragment newInstance(Activity activity, String fromWhere) {
    PurchaseInterstitialFragment frg = new PurchaseInterstitialFragment();
    frg.mActivity = activity;
    frg.fromWhich = fromWhere;
    return frg;
  }

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    this.rootView = inflater.inflate(R.layout.purchase_interstitial, container, false);

    return this.rootView;
  }

  /**
   * Has no null guard, so it depends on uiInitialize having assigned the views and on mActivity
   * being set.
   */
  private void setTypeface() {
    FontManager.overrideFonts(mActivity, purchaseInfo, SyratixConstants.BRANDON_REGULAR);
    FontManager.overrideFonts(mActivity, purchaseAgreement, SyratixConstants.BRANDON_REGULAR);
    FontManager.overrideFonts(mActivity, submitButton, SyratixConstants.BRANDON_BLACK);
    FontManager.overrideFonts(mActivity, purchaseWarning, SyratixConstants.BRANDON_REGULAR);

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (this.mActivity != null) {
      this.mActivity.getWindow()
          .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // The views must be found before setTypeface styles them.
      uiInitialize(this.rootView);
      setTypeface();
      if (this.mActivity != null) {
        ((CoreActivity) this.mActivity).showLoadingView(false);
      }
      // track screen
      AnalyticsUtil.getInstance(mActivity).startTrackingScreen("BuyCoins");
    }
  }

  /**
   * Initialize instances
   *
   * @param rootView View return after inflating layout
   */
  private void uiInitialize(View rootView) {
    // A null rootView (no view created) leaves every field null.
    if (this.mActivity != null && rootView != null) {
      this.purchaseAgreement = (TextView) rootView.findViewById(R.id.purchaseAgreement);
      this.purchaseWarning = (TextView) rootView.findViewById(R.id.purchaseWarning);
      this.purchaseInfo = (TextView) rootView.findViewById(R.id.purchaseInfo);
      this.submitButton = (Button) rootView.findViewById(R.id.submitButton);
      this.submitButton.setOnClickListener(onClick);
    }
  }

  /**
   * Called when a fragment is first attached to context.
   *
   * @param context Context to which the fragment is attached.
   */

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Replaces the activity from newInstance with the attached one.
    if (getActivity() != null) {
      this.mActivity = getActivity();
    }
  }

  private View.OnClickListener onClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mActivity != null) {
        try {
          // For example, "DonateForm" opens the donation form and passes "Purchase Interstitial"
          // as the source label. The navigator is built from getActivity(), which must be a
          // CoreActivity.
          switch(fromWhich)
          {
            case "BuyCoins":
              FragmentNavigator nav = new FragmentNavigator((CoreActivity) getActivity());
              nav.loadBuyCoinsFormFragment(mActivity, "Purchase Interstitial");
              break;
            case "DonateForm":
              FragmentNavigator navDonate = new FragmentNavigator((CoreActivity) getActivity());
              navDonate.loadDonateFormFragment(mActivity, "Purchase Interstitial");
              break;
          }

        } catch (Exception e) {
          // Exceptions from navigation are recorded in Crashlytics and do not end the click.
          FirebaseCrashlytics.getInstance().recordException(e);
          e.printStackTrace();
        }
      }
    }
  };
}
