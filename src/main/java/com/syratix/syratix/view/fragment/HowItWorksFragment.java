/*
 * Shows an explanatory screen with three numbered sections and sends its buttons to other screens
 * through the host CoreActivity's fragmentHelper. onAttach stores the activity and onCreateView
 * inflates the layout. onActivityCreated then finds the views, shows either the join button or the
 * start button according to login state, applies fonts and starts screen tracking. showMedalImage
 * swaps the parenthesised part of a title for a scaled image.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HowItWorksFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HowItWorksFragment extends Fragment {

  /**
   * Host activity, set by newInstance and refilled from getActivity in onAttach; the setup and
   * click code check it for null.
   */
  private Activity mActivity;

  private TextView txtHowItWorksTitle;

  private TextView txtHIWHelpOthers;

  private TextView txtHIWGotMyAttention;

  private TextView txtHIWWOW;

  private ImageView imgMedal;

  private TextView txtHIWHelpOthersDetails;

  private TextView txtHIWGotMyAttentionDetails;

  private TextView btnHIWFundingProtocol;

  private TextView txtHIWWOWDetails;

  private TextView txtCopyright;

  /**
   * The three section numerals, styled with their own font name given as a literal in setTypeface.
   */
  private TextView txtNumber1;
  private TextView txtNumber2;
  private TextView txtNumber3;

  private Button btnHIWOfficialRules;

  private Button btnHIWJoinAndPlay;

  private Button btnHIWStartNow;

  private View rootView;

  public HowItWorksFragment() {
    // Required empty public constructor
  }

  /**
   * This method creates an instance of HowItWorksFragment
   *
   * @return instance of HowItWorksFragment
   */
  public static HowItWorksFragment newInstance(Activity mActivity) {
    // No arguments bundle is set; on recreation the fragment depends on onAttach alone to recover
    // its activity.
    HowItWorksFragment fragment = new HowItWorksFragment();
    fragment.mActivity = mActivity;
    return fragment;
  }

  /**
   * This method sets the selected custom font to all the widgets in this
   * fragment
   */
  private void setTypeface() {
    // Must run after uiInitialize has found the views. All font calls share one try, so an
    // exception stops the remaining fonts from being applied.
    try {
      if (mActivity != null) {
        FontManager.overrideFonts(mActivity, txtHowItWorksTitle, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtHIWHelpOthers, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtHIWHelpOthersDetails, SyratixConstants.BITTER_REGULAR);

        FontManager.overrideFonts(mActivity, txtHIWGotMyAttention, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtHIWGotMyAttentionDetails, SyratixConstants.BITTER_REGULAR);

        FontManager.overrideFonts(mActivity, txtHIWWOW, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtHIWWOWDetails, SyratixConstants.BITTER_REGULAR);

        FontManager.overrideFonts(mActivity, txtCopyright, SyratixConstants.BITTER_REGULAR);

        FontManager.overrideFonts(mActivity, txtNumber1, "KBANAVOXLOST");
        FontManager.overrideFonts(mActivity, txtNumber2, "KBANAVOXLOST");
        FontManager.overrideFonts(mActivity, txtNumber3, "KBANAVOXLOST");

        FontManager.overrideFonts(mActivity, btnHIWOfficialRules, SyratixConstants.BITTER_REGULAR);
        FontManager.overrideFonts(mActivity, btnHIWJoinAndPlay, SyratixConstants.BRANDON_BLACK);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * <p> This method initializes the all the UI specific objects and assigns
   * the values to the views in HowItWorksFragment :
   * <b/>
   * Objects like TextViews, Buttons </p>
   *
   * @param v Root view of the fragment
   */
  private void uiInitialize(View v) {
    if (mActivity != null) {
      try {
        txtHowItWorksTitle = (TextView) v.findViewById(R.id.txtHowItWorksTitle);
        txtHIWHelpOthers = (TextView) v.findViewById(R.id.txtHIWHelpOthers);
        txtHIWHelpOthersDetails = (TextView) v.findViewById(R.id.txtHIWHelpOthersDetails);
        txtHIWGotMyAttention = (TextView) v.findViewById(R.id.txtHIWGotMyAttention);
        txtHIWGotMyAttentionDetails = (TextView) v.findViewById(R.id.txtHIWGotMyAttentionDetails);
        txtHIWWOW = (TextView) v.findViewById(R.id.txtHIWWOW);
        txtHIWWOWDetails = (TextView) v.findViewById(R.id.txtHIWWOWDetails);
        txtCopyright = (TextView) v.findViewById(R.id.txtCopyright);

        btnHIWOfficialRules = (Button) v.findViewById(R.id.btnHIWOfficialRules);
        btnHIWJoinAndPlay = (Button) v.findViewById(R.id.btnHIWJoinAndPlay);
        btnHIWStartNow = (Button) v.findViewById(R.id.btnHIWStartNow);

        txtNumber1 = (TextView) v.findViewById(R.id.txtNumber1);
        txtNumber2 = (TextView) v.findViewById(R.id.txtNumber2);
        txtNumber3 = (TextView) v.findViewById(R.id.txtNumber3);

        // Exactly one of the two buttons is visible: join for a logged-out user, start for a
        // logged-in one.
        if (!Utility.isLoggedIn(mActivity)) {
          btnHIWJoinAndPlay.setVisibility(View.VISIBLE);
          btnHIWStartNow.setVisibility(View.GONE);
        } else {
          btnHIWJoinAndPlay.setVisibility(View.GONE);
          btnHIWStartNow.setVisibility(View.VISIBLE);
        }
        // All three buttons share one listener that branches on the clicked view's id.
        btnHIWOfficialRules.setOnClickListener(onClick);
        btnHIWJoinAndPlay.setOnClickListener(onClick);
        btnHIWStartNow.setOnClickListener(onClick);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * click event for this class
   */
  private View.OnClickListener onClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mActivity != null) {
        try {
          switch (v.getId()) {

            case R.id.btnHIWOfficialRules:
              // If the side menu is open it is closed first, then the rules screen is loaded with
              // TXT_HOW_IT_WORKS as its second argument.
              if (((CoreActivity) mActivity).isMenuOpen) {
                ((CoreActivity) mActivity).closeMenuList();
              }
              ((CoreActivity) mActivity).fragmentHelper.loadOfficialRulesFragment(mActivity, SyratixConstants.TXT_HOW_IT_WORKS);
              break;

            case R.id.btnHIWJoinAndPlay:
              ((CoreActivity) mActivity).fragmentHelper.loadRegistrationFragment(mActivity);
              break;
            case R.id.btnHIWStartNow:
              ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
              break;

          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (getActivity() != null) {
      mActivity = getActivity();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_how_it_works, container, false);
    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mActivity != null) {
      try {

        uiInitialize(rootView);
        setTypeface();
        // Records this screen under the name "How It Works" for analytics.
        AnalyticsUtil.getInstance(mActivity).startTrackingScreen("How It Works");

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Shrinks the bitmap to two thirds of its size, rounding up, and places it over the title's text
   * from '(' through ')' inclusive. Example: a 100 x 60 bitmap gives 67 x 40, and in "Gold (x)"
   * the span covers positions 5 to 8. The title must contain both brackets, otherwise indexOf
   * returns -1 and setSpan gets an invalid range. The height is passed to getResizedBitmap before
   * the width.
   */
  public void showMedalImage(TextView view, String title, Bitmap imageBitmap) {
    SpannableStringBuilder builder = new SpannableStringBuilder(title);
    int width = imageBitmap.getWidth();
    int height = imageBitmap.getHeight();
    double dw = Math.ceil(width / 1.5);
    double dh = Math.ceil(height / 1.5);
    Bitmap bitmap = Utility.getResizedBitmap(imageBitmap, (int) dh, (int) dw);
    builder.setSpan(new ImageSpan(getActivity(), bitmap), title.indexOf('('), title
        .indexOf(')') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    view.setText(builder, TextView.BufferType.SPANNABLE);
    imgMedal.setVisibility(View.GONE);
  }
}
