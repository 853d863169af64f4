/*
 * Shows a fixed FAQ screen. onCreateView inflates the layout into rootView. Once the host activity
 * exists, onActivityCreated binds the question and answer TextViews, applies two font constants
 * and starts screen tracking. uiInitialize also turns the tail of question 23's text into a bold,
 * colored link that asks the host activity's fragmentHelper to open a web view. mActivity is the
 * state every step checks: it comes from newInstance or onAttach, and setup is skipped while it is
 * null. showMedalImage is a separate public helper that replaces a parenthesised part of a given
 * text with a scaled bitmap.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;

/**
 * Keeps its host activity and every view reference in fields, so uiInitialize and setTypeface
 * (called in that order from onActivityCreated) can share them.
 */
public class FaqFragment extends Fragment {

    /**
     * Host activity used for fonts, resources and navigation. newInstance sets it first, and
     * onAttach replaces it when getActivity() is non-null, so a fragment rebuilt through the
     * no-arg constructor still gets one once it is attached.
     */
    private Activity mActivity;
    /**
     * Question TextViews numbered 1 to 23. They stay null until uiInitialize looks them up in
     * rootView.
     */
    private TextView txtFAQTitle, txtFAQDetails_que1, txtFAQDetails_que2, txtFAQDetails_que3, txtFAQDetails_que4,
            txtFAQDetails_que5, txtFAQDetails_que6, txtFAQDetails_que7, txtFAQDetails_que8, txtFAQDetails_que9,
            txtFAQDetails_que10, txtFAQDetails_que11, txtFAQDetails_que12, txtFAQDetails_que13, txtFAQDetails_que14,
            txtFAQDetails_que15, txtFAQDetails_que16, txtFAQDetails_que17, txtFAQDetails_que18, txtFAQDetails_que19,
            txtFAQDetails_que20, txtFAQDetails_que21, txtFAQDetails_que22, txtFAQDetails_que23;
    /**
     * Answer TextViews. Two field names differ from their layout ids: txtFAQDetails_ans3_prt1 is
     * bound to R.id.txtFAQDetails_ans3_pt1, and txtFAQDetails_ans5_free_10k_heading is bound to
     * R.id.txtFAQDetails_ans5_free_10k.
     */
    private TextView txtFAQDetails_ans1, txtFAQDetails_ans3_prt1,
            txtFAQDetails_ans2, txtFAQDetails_ans4, txtFAQDetails_ans5_free_10k_heading, txtFAQDetails_ans6,
            txtFAQDetails_ans7, txtFAQDetails_ans8, txtFAQDetails_ans9, txtFAQDetails_ans10, txtFAQDetails_ans11,
            txtFAQDetails_ans12, txtFAQDetails_ans13, txtFAQDetails_ans14, txtFAQDetails_ans15,
            txtFAQDetails_ans16, txtFAQDetails_ans17, txtFAQDetails_ans18, txtFAQDetails_ans19, txtFAQDetails_ans20,
            txtFAQDetails_ans21, txtFAQDetails_ans22;
    /**
     * Separate medal image view that showMedalImage hides once the medal is drawn inline in the
     * text.
     */
    private ImageView imgMedal;
    /**
     * Layout inflated in onCreateView. onActivityCreated passes it to uiInitialize, so it is null
     * there if inflation threw.
     */
    private View rootView;

    /**
     * Instantiates a new faq fragment.
     */
    public FaqFragment() {

    }

    /**
     * New instance of the faq fragment.
     *
     * @param cActivityParam the c activity param
     * @return the faq fragment
     */
    public static FaqFragment newInstance(Activity cActivityParam) {
        // Stores the passed activity directly so the fragment has one before onAttach runs;
        // onAttach later overwrites it with the actual host.
        FaqFragment destAboutFragment = new FaqFragment();
        destAboutFragment.mActivity = cActivityParam;
        return destAboutFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads getActivity() rather than the context argument. When that is null, the value from
        // newInstance is kept.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation errors are printed and swallowed, so this can return null and the fragment
        // then shows no view.
        try {
            rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Show medal image.
     *
     * @param placeholderTextView the placeholder text view
     * @param text                the text
     * @param imgMedal            the img medal
     */
    public void showMedalImage(TextView placeholderTextView, String text, Bitmap imgMedal) {
        // Builds a spannable copy of text so that one character range can be replaced by an image.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        // Scales the bitmap to two thirds of each dimension, rounding up. For example, a bitmap
        // 100 high and 75 wide gives ceil(66.67)=67 for height and ceil(50.0)=50 for width, passed
        // in that order.
        Bitmap resizedBitmapImage = Utility.getResizedBitmap(imgMedal, (int) Math.ceil((imgMedal.getHeight() / 1.5)), (int) Math.ceil((imgMedal.getWidth() / 1.5)));
        // ImageSpan draws the scaled bitmap in place of the characters it covers, with
        // getActivity() as the context.
        ImageSpan imageSpan = new ImageSpan(
                getActivity(),
                resizedBitmapImage
        );
        // The span runs from the first '(' through the first ')' inclusive. For "Win (x) now", '('
        // is at 4 and ')' at 6, so the end is 7 and "(x)" is replaced by the medal. The text needs
        // '(' before ')': a missing '(' gives a start of -1, and setSpan then throws.
        spannableStringBuilder.setSpan(imageSpan, text.indexOf('('), text.indexOf(')') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // BufferType.SPANNABLE keeps the view's text spannable so that the image span is kept when
        // it is displayed.
        placeholderTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        // The standalone medal view is hidden because the medal now appears inside the text.
        this.imgMedal.setVisibility(View.GONE);
    }

    /**
     * Applies BRANDON_BLACK to the title and the questions and BRANDON_REGULAR to the answers. It
     * must run after uiInitialize, since before that the view fields are still null.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                // Font Customization
                FontManager.overrideFonts(mActivity, txtFAQTitle, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que1, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que2, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que2, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que3, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que4, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que5, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que6, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que7, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que8, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que9, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que10, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que11, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que12, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que13, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que14, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que15, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que16, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que17, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que18, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que19, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que20, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que21, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que22, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que23, SyratixConstants.BRANDON_BLACK);


                FontManager.overrideFonts(mActivity, txtFAQDetails_ans1, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans3_prt1, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans4, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans5_free_10k_heading, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans6, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans7, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans8, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans9, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans10, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans11, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans12, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans13, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans14, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans15, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans16, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans17, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans18, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans19, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans20, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans21, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans22, SyratixConstants.BRANDON_REGULAR);
            } catch (Exception e) {
                // All font calls share one try block, so the first exception skips every call
                // after it; the error is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when mActivity is null. An exception partway through leaves every later field
     * unset and question 23 without its link.
     */
    private void uiInitialize(View pView) {
        if (mActivity != null) {
            try {
                // Each lookup casts to TextView, so the layout must declare these ids as TextViews
                // or subclasses.
                txtFAQTitle = (TextView) pView.findViewById(R.id.txtFAQTitle);
                txtFAQDetails_que1 = (TextView) pView.findViewById(R.id.txtFAQDetails_que1);
                txtFAQDetails_que2 = (TextView) pView.findViewById(R.id.txtFAQDetails_que2);
                txtFAQDetails_que3 = (TextView) pView.findViewById(R.id.txtFAQDetails_que3);
                txtFAQDetails_que4 = (TextView) pView.findViewById(R.id.txtFAQDetails_que4);
                txtFAQDetails_que5 = (TextView) pView.findViewById(R.id.txtFAQDetails_que5);
                txtFAQDetails_que6 = (TextView) pView.findViewById(R.id.txtFAQDetails_que6);
                txtFAQDetails_que7 = (TextView) pView.findViewById(R.id.txtFAQDetails_que7);
                txtFAQDetails_que8 = (TextView) pView.findViewById(R.id.txtFAQDetails_que8);
                txtFAQDetails_que9 = (TextView) pView.findViewById(R.id.txtFAQDetails_que9);
                txtFAQDetails_que10 = (TextView) pView.findViewById(R.id.txtFAQDetails_que10);
                txtFAQDetails_que11 = (TextView) pView.findViewById(R.id.txtFAQDetails_que11);
                txtFAQDetails_que12 = (TextView) pView.findViewById(R.id.txtFAQDetails_que12);
                txtFAQDetails_que13 = (TextView) pView.findViewById(R.id.txtFAQDetails_que13);
                txtFAQDetails_que14 = (TextView) pView.findViewById(R.id.txtFAQDetails_que14);
                txtFAQDetails_que15 = (TextView) pView.findViewById(R.id.txtFAQDetails_que15);
                txtFAQDetails_que16 = (TextView) pView.findViewById(R.id.txtFAQDetails_que16);
                txtFAQDetails_que17 = (TextView) pView.findViewById(R.id.txtFAQDetails_que17);
                txtFAQDetails_que18 = (TextView) pView.findViewById(R.id.txtFAQDetails_que18);
                txtFAQDetails_que19 = (TextView) pView.findViewById(R.id.txtFAQDetails_que19);
                txtFAQDetails_que20 = (TextView) pView.findViewById(R.id.txtFAQDetails_que20);
                txtFAQDetails_que21 = (TextView) pView.findViewById(R.id.txtFAQDetails_que21);
                txtFAQDetails_que22 = (TextView) pView.findViewById(R.id.txtFAQDetails_que22);
                txtFAQDetails_que23 = (TextView) pView.findViewById(R.id.txtFAQDetails_que23);

                txtFAQDetails_ans1 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans1);
                txtFAQDetails_ans3_prt1 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans3_pt1);
                txtFAQDetails_ans2 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans2);
                txtFAQDetails_ans4 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans4);
                txtFAQDetails_ans5_free_10k_heading = (TextView) pView.findViewById(R.id.txtFAQDetails_ans5_free_10k);
                txtFAQDetails_ans6 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans6);
                txtFAQDetails_ans7 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans7);
                txtFAQDetails_ans8 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans8);
                txtFAQDetails_ans9 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans9);
                txtFAQDetails_ans10 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans10);
                txtFAQDetails_ans11 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans11);
                txtFAQDetails_ans12 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans12);
                txtFAQDetails_ans13 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans13);
                txtFAQDetails_ans14 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans14);
                txtFAQDetails_ans15 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans15);
                txtFAQDetails_ans16 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans16);
                txtFAQDetails_ans17 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans17);
                txtFAQDetails_ans18 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans18);
                txtFAQDetails_ans19 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans19);
                txtFAQDetails_ans20 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans20);
                txtFAQDetails_ans21 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans21);
                txtFAQDetails_ans22 = (TextView) pView.findViewById(R.id.txtFAQDetails_ans22);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ((CoreActivity) mActivity).fragmentHelper.
                                loadRulesFragment(mActivity);
                    }
                };
                ClickableSpan clickableSpan_registration = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ((CoreActivity) mActivity).fragmentHelper.
                                loadRegistrationFragment(mActivity);
                    }
                };
                ClickableSpan clickableSpan_queueBuilding = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ((CoreActivity) mActivity).fragmentHelper.
                                loadQueueRulesFragment(mActivity);
                    }
                };
                // Color resolved from resources and applied to the link part of question 23 below.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.light_black));
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.light_black));

                // Question 23's text from string resources. It must end with
                // STRING_TERMS_AND_CONDITIONS followed by exactly one more character, or the span
                // offsets below miss the intended words.
                SpannableString ss = new SpannableString(getResources().getString(R.string.txt_faq_que23));

                // On tap, casts mActivity to CoreActivity and opens the legal rules page, built
                // from a base URL plus SyratixConstants.LEGAL_RULES_PHP, in the generic web view
                // fragment. The cast runs only when tapped, so the host must be a CoreActivity by
                // then.
                ClickableSpan clickableSpan_terms_and_condition = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                            ((CoreActivity) mActivity).fragmentHelper.
                                    loadGenericWebViewFragment(mActivity, "https://api.trivia.example/app/" + SyratixConstants.LEGAL_RULES_PHP, false);
                    }
                };
                // The range ends one character before the end of the string. For a 60-character
                // string and a 20-character constant, start is 60-20-1=39 and end is 59, so
                // indices 39 to 58 are tappable and index 59 is not. If the constant is longer
                // than the string, start goes negative, setSpan throws, and the catch leaves the
                // layout's own text in place.
                ss.setSpan(clickableSpan_terms_and_condition, (ss.length() -SyratixConstants.STRING_TERMS_AND_CONDITIONS.length()-1),  (ss.length()-1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The INCLUSIVE flags only matter for text inserted at the span edges. ss is never
                // edited, so the color and bold cover exactly the same characters as the click
                // span.
                ss.setSpan(foregroundColorSpan, (ss.length() -SyratixConstants.STRING_TERMS_AND_CONDITIONS.length()-1), (ss.length()-1), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), (ss.length() - SyratixConstants.STRING_TERMS_AND_CONDITIONS.length()-1), (ss.length()-1), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // The same three-offset expression is repeated in each setSpan call, so a change
                // to the range must be made in all three.
                txtFAQDetails_que23.setText(ss);
                // LinkMovementMethod passes taps on the text to the ClickableSpan; without it the
                // words are styled but do nothing when tapped.
                txtFAQDetails_que23.setMovementMethod(LinkMovementMethod.getInstance());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so rootView is already set here.
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            try {
                // Views are bound before fonts are applied because setTypeface styles the fields
                // that uiInitialize fills.
                uiInitialize(rootView);
                setTypeface();
                // The screen is reported to analytics under the name "About".
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("About");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
