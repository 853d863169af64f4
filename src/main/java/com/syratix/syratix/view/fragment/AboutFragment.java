/*
 * Shows the about and game-rules screen from the fragment_about layout, styling its text rows and
 * turning parts of them into links. onCreateView inflates the layout and starts screen tracking.
 * onActivityCreated then runs uiInitialize, which looks up the views and sets the link text, and
 * only after that setTypeface, which styles the views uiInitialize found. The three rule rows
 * share one ClickableSpan whose click is routed, by the id of the tapped TextView, to a screen
 * opened through the host's fragmentHelper. The host activity must be a CoreActivity, since both
 * click handlers cast mActivity to it.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;

/**
 * This class contains Details of About Us Screen
 */

public class AboutFragment extends Fragment {

    /**
     * Kept from onCreateView so that onActivityCreated can look up and style the views inside it.
     */
    private View rootView;
    private Button btnRules;
    private Button btnAbout;
    /**
     * Numbered rule rows and their detail rows. uiInitialize gives detail rows 1 to 3 clickable
     * spans and rows 5 and 8 links.
     */
    private TextView txtGameRulesDetailsNumber1,txtGameRulesDetailsNumber2,txtGameRulesDetailsNumber3,txtGameRulesDetailsNumber4,txtGameRulesDetailsNumber5,txtGameRulesDetailsNumber6,txtGameRulesDetailsNumber7,txtGameRulesDetailsNumber8,
            txtGameRulesDetails1,txtGameRulesDetails2,txtGameRulesDetails3,txtGameRulesDetails4,txtGameRulesDetails5,txtGameRulesDetails6,txtGameRulesDetails7,txtGameRulesDetails8;
    private TextView txtCopyright,txtGameRulesSpaceNumber2,txtGameRulesSpaceNumber3,txtGameRulesSpaceNumber4;
    private LinearLayout lnrAbout,lnrRules;
    /**
     * Host activity, set by newInstance and refreshed in onAttach. It is the Context for fonts and
     * analytics and is cast to CoreActivity for navigation.
     */
    private Activity mActivity;
    private boolean isRulesClicked = true,isAboutClicked = false;

    /**
     * Stores the activity directly rather than in the fragment arguments, so a fragment the
     * framework recreates without this factory gets mActivity only from onAttach.
     */
    public static AboutFragment newInstance(Activity activity) {
        AboutFragment viewFCPF = new AboutFragment();
        viewFCPF.mActivity = activity;
        return viewFCPF;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_about, container, false);
        // mActivity is already set here because onAttach runs before onCreateView.
        AnalyticsUtil.getInstance(mActivity).startTrackingScreen("About");
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Once attached, getActivity returns the current host, so mActivity follows it rather than
        // the activity passed to newInstance.
        if (getActivity() != null) {
            this.mActivity = getActivity();

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If onCreateView has not run, rootView is null and no view is looked up or styled.
        if(rootView!=null){
            uiInitialize(rootView);
            // Must follow uiInitialize, because setTypeface styles the fields that method assigns;
            // before it they are still null.
            setTypeface();

        }
    }

    private View.OnClickListener onClick =  new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // If the host's menu list is open, it is closed first.
            if(((CoreActivity)mActivity).isMenuOpen) {
                ((CoreActivity)mActivity).closeMenuList();
            }
            v.getId();
        }
    };

    private void uiInitialize(View v){
        btnRules = (Button)v.findViewById(R.id.btnGameRules);

        txtCopyright=(TextView)v.findViewById(R.id.txtCopyright);
        txtGameRulesDetailsNumber1=(TextView)v.findViewById(R.id.txtGameRulesDetailsNumber1);
        txtGameRulesDetailsNumber2=(TextView)v.findViewById(R.id.txtGameRulesDetailsNumber2);
        txtGameRulesDetailsNumber3=(TextView)v.findViewById(R.id.txtGameRulesDetailsNumber3);
        txtGameRulesDetailsNumber4=(TextView)v.findViewById(R.id.txtGameRulesDetailsNumber4);
        txtGameRulesDetailsNumber5=(TextView)v.findViewById(R.id.txtGameRulesDetailsNumber5);
        txtGameRulesDetailsNumber6=(TextView)v.findViewById(R.id.txtGameRulesDetailsNumber6);
        txtGameRulesDetailsNumber7=(TextView)v.findViewById(R.id.txtGameRulesDetailsNumber7);
        txtGameRulesDetailsNumber8=(TextView)v.findViewById(R.id.txtGameRulesDetailsNumber8);
        txtGameRulesDetails1=(TextView)v.findViewById(R.id.txtGameRulesDetails1);
        txtGameRulesDetails2=(TextView)v.findViewById(R.id.txtGameRulesDetails2);
        txtGameRulesDetails3=(TextView)v.findViewById(R.id.txtGameRulesDetails3);
        txtGameRulesDetails4=(TextView)v.findViewById(R.id.txtGameRulesDetails4);
        txtGameRulesDetails5=(TextView)v.findViewById(R.id.txtGameRulesDetails5);
        txtGameRulesDetails6=(TextView)v.findViewById(R.id.txtGameRulesDetails6);
        txtGameRulesDetails7=(TextView)v.findViewById(R.id.txtGameRulesDetails7);
        txtGameRulesDetails8=(TextView)v.findViewById(R.id.txtGameRulesDetails8);
        txtGameRulesSpaceNumber2=(TextView)v.findViewById(R.id.txtGameRulesSpaceNumber2);
        txtGameRulesSpaceNumber3=(TextView)v.findViewById(R.id.txtGameRulesSpaceNumber3);
        txtGameRulesSpaceNumber4=(TextView)v.findViewById(R.id.txtGameRulesSpaceNumber4);


        // The HTML anchor gives the row a mailto link; Linkify then scans the shown text for email
        // addresses and links them.
        txtGameRulesDetails5.setText(Html.fromHtml("For customer service, email us at: <a href=\"mailto:support@mail.example\">support@mail.example</a>", Html.FROM_HTML_MODE_COMPACT));
        Linkify.addLinks(txtGameRulesDetails5,Linkify.EMAIL_ADDRESSES);

        txtGameRulesDetails8.setText(Html.fromHtml("<a href=\"https://www.cognitoforms.com/SampleCompany/TechnicalIssues\">https://www.cognitoforms.com/SampleCompany/TechnicalIssues</a>", Html.FROM_HTML_MODE_COMPACT));
        // With the WEB_URLS mask, Linkify links the shown web address in the same way.
        Linkify.addLinks(txtGameRulesDetails8,Linkify.WEB_URLS);
        // Each phrase must appear, with the same case, in the text the layout gave that row, and
        // only its first occurrence becomes clickable.
        setSpans(txtGameRulesDetails1.getText().toString(), "official rules", txtGameRulesDetails1);
        setSpans(txtGameRulesDetails2.getText().toString(), "privacy policy", txtGameRulesDetails2);
        setSpans(txtGameRulesDetails3.getText().toString(), "Contact us", txtGameRulesDetails3);

    }

    /**
     * One span instance serves all three rows, so onClick tells them apart by the id of the
     * TextView it receives. Taps on a row with any other id do nothing.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.txtGameRulesDetails1:
                    ((CoreActivity)mActivity).fragmentHelper.loadOfficialRulesFragment(mActivity,"Contact Us");
                    break;
                case R.id.txtGameRulesDetails2:
                    ((CoreActivity)mActivity).fragmentHelper.loadPrivacyPolicyFragment(mActivity,"");
                    break;
                case R.id.txtGameRulesDetails3:
                    ((CoreActivity)mActivity).fragmentHelper.loadContactFragment(mActivity);
                    break;
                default:break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the default link colour, and the underline is then forced on.
            ds.setUnderlineText(true);
        }
    };
    public void setSpans(String str,String sub,TextView textView){

        // sub must occur in str, because a missing phrase yields -1 and setSpan then rejects the
        // range with an exception. For "Read the official rules" and "official rules", i is 9 and
        // the span covers 9 to 23.
        int i = str.indexOf(sub);
        SpannableString ss = new SpannableString(str);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase out of the
        // link.
        ss.setSpan(clickableSpan, i, i + sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setTypeface(){
        FontManager.overrideFonts(mActivity, btnRules, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber1, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber2, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber3, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber4, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber5, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber6, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber7, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber8, SyratixConstants.BRANDON_REGULAR);

        FontManager.overrideFonts(mActivity, txtGameRulesDetails1, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails2, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails3, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails4, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails5, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails6, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails7, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails8, SyratixConstants.BRANDON_REGULAR);

        FontManager.overrideFonts(mActivity, txtGameRulesSpaceNumber2, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesSpaceNumber3, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesSpaceNumber4, SyratixConstants.BRANDON_REGULAR);

        FontManager.overrideFonts(mActivity, txtCopyright, SyratixConstants.BITTER_REGULAR);
    }
}
