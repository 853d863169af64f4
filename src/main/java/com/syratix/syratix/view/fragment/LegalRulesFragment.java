/*
 * Shows a static legal-rules screen made of headings and twenty-five lettered sections, A to Y,
 * each with a title view and a details view. Fonts are applied in code, and five of the detail
 * texts get tappable phrases. Control runs from onCreateView, which inflates the layout into
 * rootView, to onActivityCreated, which calls uiInitialize to find every TextView and build the
 * spans, then setTypeface to restyle those views, then starts analytics tracking. The shared
 * mActivity field gates every step, and while it is null nothing is bound, styled, tracked or
 * opened. Taps end in the two ClickableSpan fields, which dispatch on the tapped view's id and ask
 * the host's fragmentHelper to open the contact or privacy policy screen.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;

/**
 * Each view lives in its own field rather than a collection, so adding a section needs a new
 * field, a lookup in uiInitialize and a font call in setTypeface.
 */
public class LegalRulesFragment extends Fragment {

    /**
     * Host activity, set by newInstance and again by onAttach; every method and both click
     * handlers do nothing while it is null.
     */
    private Activity mActivity;
    /**
     * Inflated layout kept from onCreateView so that onActivityCreated can search it for views.
     */
    private View rootView;
    /**
     * Header views; setTypeface gives these the BLACK font constant instead of REGULAR.
     */
    private TextView txtLegalRules, txtLegalRulesTerms, txtLegalRulesThisTerms, txtLegalRulesLastUpdate;
    private TextView txtLegalRulesDetails;
    /**
     * Section title views A to Y, bound by matching ids and given the regular font.
     */
    private TextView txtLegalRulesA, txtLegalRulesB, txtLegalRulesC, txtLegalRulesD, txtLegalRulesE, txtLegalRulesF, txtLegalRulesG,
            txtLegalRulesH, txtLegalRulesI, txtLegalRulesJ, txtLegalRulesK, txtLegalRulesL, txtLegalRulesM, txtLegalRulesN, txtLegalRulesO,
            txtLegalRulesP, txtLegalRulesQ, txtLegalRulesR, txtLegalRulesS, txtLegalRulesT, txtLegalRulesU, txtLegalRulesV, txtLegalRulesW,
            txtLegalRulesX, txtLegalRulesY;

    /**
     * Section body views; A, H, L, M and Y also receive clickable spans in uiInitialize, and their
     * ids are the values the click handlers switch on.
     */
    private TextView txtLegalRulesADetails, txtLegalRulesBDetails, txtLegalRulesCDetails, txtLegalRulesDDetails, txtLegalRulesEDetails,
            txtLegalRulesFDetails, txtLegalRulesGDetails, txtLegalRulesHDetails, txtLegalRulesIDetails, txtLegalRulesJDetails, txtLegalRulesKDetails,
            txtLegalRulesLDetails, txtLegalRulesMDetails, txtLegalRulesNDetails, txtLegalRulesODetails, txtLegalRulesPDetails, txtLegalRulesQDetails,
            txtLegalRulesRDetails, txtLegalRulesSDetails, txtLegalRulesTDetails, txtLegalRulesUDetails, txtLegalRulesVDetails, txtLegalRulesWDetails,
            txtLegalRulesXDetails, txtLegalRulesYDetails;

    private String TAG = LegalRulesFragment.class.getSimpleName();

    /**
     * Stores the activity directly on the new instance so it is usable before onAttach runs. The
     * value is held only in a field, so an instance the system recreates with the no-argument
     * constructor depends on onAttach to set it again.
     */
    public static LegalRulesFragment newInstance(Activity mActivity) {

        LegalRulesFragment legalRulesFragment = new LegalRulesFragment();
        legalRulesFragment.mActivity = mActivity;

        return legalRulesFragment;
    }

    /**
     * Must run after uiInitialize, because it styles the fields that method fills. One try block
     * covers every call, so an exception on any view stops all later views from being styled, and
     * that exception is only printed.
     */
    private void setTypeface() {

        if (mActivity != null) {
            try {

                // The four headers use BLACK; the general details view and every title and details
                // view below use REGULAR.
                FontManager.overrideFonts(mActivity, txtLegalRules, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtLegalRulesTerms, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtLegalRulesThisTerms, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtLegalRulesLastUpdate, SyratixConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, txtLegalRulesDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesA, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesB, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesC, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesD, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesE, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesF, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesG, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesH, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesI, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesJ, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesK, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesL, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesM, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesN, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesO, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesP, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesQ, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesR, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesS, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesT, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesU, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesV, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesW, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesX, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesY, SyratixConstants.BRANDON_REGULAR);

                FontManager.overrideFonts(mActivity, txtLegalRulesADetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesBDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesCDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesDDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesEDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesFDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesGDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesHDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesIDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesJDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesKDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesLDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesMDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesNDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesODetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesPDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesQDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesRDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesSDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesTDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesUDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesVDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesWDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesXDetails, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesYDetails, SyratixConstants.BRANDON_REGULAR);

            } catch (Exception e) {
                // On failure the views that were not reached keep the fonts set in the layout.
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds 55 TextViews (4 headers, 1 general details view, 25 titles and 25 details) from the
     * given view, then builds clickable text for five detail views. Everything sits in one try, so
     * a failed lookup or span stops the later steps and leaves the remaining fields null.
     */
    private void uiInitialize(View view) {

        if (mActivity != null) {
            try {

                txtLegalRules = (TextView) view.findViewById(R.id.txtLegalRules);
                txtLegalRulesTerms = (TextView) view.findViewById(R.id.txtLegalRulesTerms);
                txtLegalRulesThisTerms = (TextView) view.findViewById(R.id.txtLegalRulesThisTerms);
                txtLegalRulesLastUpdate = (TextView) view.findViewById(R.id.txtLegalRulesLastUpdate);

                txtLegalRulesDetails = (TextView) view.findViewById(R.id.txtLegalRulesDetails);
                txtLegalRulesA = (TextView) view.findViewById(R.id.txtLegalRulesA);
                txtLegalRulesB = (TextView) view.findViewById(R.id.txtLegalRulesB);
                txtLegalRulesC = (TextView) view.findViewById(R.id.txtLegalRulesC);
                txtLegalRulesD = (TextView) view.findViewById(R.id.txtLegalRulesD);
                txtLegalRulesE = (TextView) view.findViewById(R.id.txtLegalRulesE);
                txtLegalRulesF = (TextView) view.findViewById(R.id.txtLegalRulesF);
                txtLegalRulesG = (TextView) view.findViewById(R.id.txtLegalRulesG);
                txtLegalRulesH = (TextView) view.findViewById(R.id.txtLegalRulesH);
                txtLegalRulesI = (TextView) view.findViewById(R.id.txtLegalRulesI);
                txtLegalRulesJ = (TextView) view.findViewById(R.id.txtLegalRulesJ);
                txtLegalRulesK = (TextView) view.findViewById(R.id.txtLegalRulesK);
                txtLegalRulesL = (TextView) view.findViewById(R.id.txtLegalRulesL);
                txtLegalRulesM = (TextView) view.findViewById(R.id.txtLegalRulesM);
                txtLegalRulesN = (TextView) view.findViewById(R.id.txtLegalRulesN);
                txtLegalRulesO = (TextView) view.findViewById(R.id.txtLegalRulesO);
                txtLegalRulesP = (TextView) view.findViewById(R.id.txtLegalRulesP);
                txtLegalRulesQ = (TextView) view.findViewById(R.id.txtLegalRulesQ);
                txtLegalRulesR = (TextView) view.findViewById(R.id.txtLegalRulesR);
                txtLegalRulesS = (TextView) view.findViewById(R.id.txtLegalRulesS);
                txtLegalRulesT = (TextView) view.findViewById(R.id.txtLegalRulesT);
                txtLegalRulesU = (TextView) view.findViewById(R.id.txtLegalRulesU);
                txtLegalRulesV = (TextView) view.findViewById(R.id.txtLegalRulesV);
                txtLegalRulesW = (TextView) view.findViewById(R.id.txtLegalRulesW);
                txtLegalRulesX = (TextView) view.findViewById(R.id.txtLegalRulesX);
                txtLegalRulesY = (TextView) view.findViewById(R.id.txtLegalRulesY);

                txtLegalRulesADetails = (TextView) view.findViewById(R.id.txtLegalRulesADetails);
                txtLegalRulesBDetails = (TextView) view.findViewById(R.id.txtLegalRulesBDetails);
                txtLegalRulesCDetails = (TextView) view.findViewById(R.id.txtLegalRulesCDetails);
                txtLegalRulesDDetails = (TextView) view.findViewById(R.id.txtLegalRulesDDetails);
                txtLegalRulesEDetails = (TextView) view.findViewById(R.id.txtLegalRulesEDetails);
                txtLegalRulesFDetails = (TextView) view.findViewById(R.id.txtLegalRulesFDetails);
                txtLegalRulesGDetails = (TextView) view.findViewById(R.id.txtLegalRulesGDetails);
                txtLegalRulesHDetails = (TextView) view.findViewById(R.id.txtLegalRulesHDetails);
                txtLegalRulesIDetails = (TextView) view.findViewById(R.id.txtLegalRulesIDetails);
                txtLegalRulesJDetails = (TextView) view.findViewById(R.id.txtLegalRulesJDetails);
                txtLegalRulesKDetails = (TextView) view.findViewById(R.id.txtLegalRulesKDetails);
                txtLegalRulesLDetails = (TextView) view.findViewById(R.id.txtLegalRulesLDetails);
                txtLegalRulesMDetails = (TextView) view.findViewById(R.id.txtLegalRulesMDetails);
                txtLegalRulesNDetails = (TextView) view.findViewById(R.id.txtLegalRulesNDetails);
                txtLegalRulesODetails = (TextView) view.findViewById(R.id.txtLegalRulesODetails);
                txtLegalRulesPDetails = (TextView) view.findViewById(R.id.txtLegalRulesPDetails);
                txtLegalRulesQDetails = (TextView) view.findViewById(R.id.txtLegalRulesQDetails);
                txtLegalRulesRDetails = (TextView) view.findViewById(R.id.txtLegalRulesRDetails);
                txtLegalRulesSDetails = (TextView) view.findViewById(R.id.txtLegalRulesSDetails);
                txtLegalRulesTDetails = (TextView) view.findViewById(R.id.txtLegalRulesTDetails);
                txtLegalRulesUDetails = (TextView) view.findViewById(R.id.txtLegalRulesUDetails);
                txtLegalRulesVDetails = (TextView) view.findViewById(R.id.txtLegalRulesVDetails);
                txtLegalRulesWDetails = (TextView) view.findViewById(R.id.txtLegalRulesWDetails);
                txtLegalRulesXDetails = (TextView) view.findViewById(R.id.txtLegalRulesXDetails);
                txtLegalRulesYDetails = (TextView) view.findViewById(R.id.txtLegalRulesYDetails);

                // Detail texts come from string resources. Spans are placed by searching these
                // strings for the literal phrase, so the phrase must appear verbatim in each
                // resource or that view gets no span.
                String txtA = getString(R.string.txt_legal_rules_a_details);
                String txtH = getString(R.string.txt_legal_rules_h_details);
                String txtL = getString(R.string.txt_legal_rules_l_details);
                String txtM = getString(R.string.txt_legal_rules_m_details);
                String txtY = getString(R.string.txt_legal_rules_y_details);
                // Section A links its "Privacy Policy" phrase, and the click handler routes this
                // view's id to the privacy policy screen.
                setSpans(txtA, "Privacy Policy", txtLegalRulesADetails);
                // Sections H, L, M and Y link the same support address literal, and the click
                // handler sends each of them to the contact screen. Section M is expected to
                // contain it twice, which setSpans handles with a second span.
                setSpans(txtH, "support@company.example", txtLegalRulesHDetails);
                setSpans(txtL, "support@company.example", txtLegalRulesLDetails);
                setSpans(txtM, "support@company.example", txtLegalRulesMDetails);
                setSpans(txtY, "support@company.example", txtLegalRulesYDetails);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only inflates here. attachToRoot is false because the fragment manager adds the view to
     * container itself. Views are looked up later, in onActivityCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_legal_rules, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: uiInitialize fills the view fields that setTypeface then styles, and
        // swapping the two would style null fields.
        if (mActivity != null) {
            try {

                uiInitialize(rootView);
                setTypeface();

                // Tracking starts under a fixed screen name after setup. It shares the try above,
                // so it is skipped if binding or styling throws.
                AnalyticsUtil analyticsUtil = AnalyticsUtil.getInstance(mActivity);
                analyticsUtil.startTrackingScreen("Legal Rules");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One span instance is attached to several texts, so onClick can tell the source only from the
     * id of the view passed in, hence the switch.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                try {
                    // Each id maps to one destination. The cast assumes the host is a
                    // CoreActivity; if it is not, the ClassCastException is caught and printed and
                    // the tap does nothing.
                    switch (view.getId()) {

                        // Contact-address links in H, L, M and Y. For M this covers only the first
                        // occurrence, and the second goes through clickableSpan2.
                        case R.id.txtLegalRulesHDetails:
                        case R.id.txtLegalRulesLDetails:
                        case R.id.txtLegalRulesMDetails:
                        case R.id.txtLegalRulesYDetails:
                            ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                            break;
                        // The Privacy Policy link in section A.
                        case R.id.txtLegalRulesADetails:
                            ((CoreActivity) mActivity).fragmentHelper.loadPrivacyPolicyFragment(mActivity, "");
                            break;
                        // Any other id ignores the tap.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // super applies the link color and an underline; turning the underline off afterwards
        // keeps the color without the line.
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * A separate instance is needed for section M's second occurrence, because setting the same
     * span object again on one Spannable moves its existing range instead of adding another.
     */
    ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                try {
                    switch (view.getId()) {

                        // Only the M id is handled, so any other view given this span would ignore
                        // the tap.
                        case R.id.txtLegalRulesMDetails:
                            ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Refreshes mActivity from the host each time the fragment attaches, which covers instances
     * created without newInstance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    /**
     * Opens a chooser for sending a plain-text message addressed to the given recipient. A failure
     * to start the chooser is caught and printed.
     */
    public void openEmailClient(String emailtext) {
        if (mActivity != null) {
            try {

                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType(SyratixConstants.TXT_PLAIN_TEXT);
                // EXTRA_EMAIL expects an array of addresses, so the single recipient is wrapped in
                // a one-element array.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailtext});
                mActivity.startActivity(Intent.createChooser(email, SyratixConstants.TXT_SEND_MAIL));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the first occurrence of the phrase in text tappable and, for section M only, the next
     * occurrence too, then puts the result in textView.
     */
    public void setSpans(String text, String privacyPolicyText, TextView textView) {

        if (mActivity != null) {
            try {

                // indexOf returns -1 when the phrase is absent. setSpan then throws for the
                // negative start, the exception is printed, and textView keeps the text from its
                // layout.
                int indexOfSplit = text.indexOf(privacyPolicyText);
                SpannableString spannableString = new SpannableString(text);

                // Clickable Span
                if (textView.getId() == R.id.txtLegalRulesMDetails) {
                    // The first occurrence goes to clickableSpan, whose handler lists the M id
                    // under the contact case.
                    spannableString.setSpan(clickableSpan, indexOfSplit, indexOfSplit + privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The search resumes in the text after the first match, so the offset it finds
                    // is relative to that tail and must be shifted back.
                    String afterString = text.substring(indexOfSplit + privacyPolicyText.length());
                    int afterLastClickableIndex = afterString.indexOf(privacyPolicyText);
                    // Example: a 23-character phrase at index 10 gives a tail starting at 33. A
                    // match at tail offset 7 then gives a second span from 40 to 63.
                    indexOfSplit = indexOfSplit + privacyPolicyText.length() + afterLastClickableIndex;
                    spannableString.setSpan(clickableSpan2, indexOfSplit, indexOfSplit + privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Every other view gets one span on the first occurrence; later occurrences
                    // stay plain text.
                    spannableString.setSpan(clickableSpan, indexOfSplit, indexOfSplit + privacyPolicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Set to text view
                textView.setText(spannableString);
                // Without LinkMovementMethod, taps are not routed to ClickableSpan.onClick. The
                // transparent highlight hides the color normally drawn behind a pressed link.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
