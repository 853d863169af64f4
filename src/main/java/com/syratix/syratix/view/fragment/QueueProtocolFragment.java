/*
 * Shows a static queue-protocol screen: it looks up the header, detail, number and footnote text
 * views in the inflated layout, gives them brand fonts, and reports the screen to analytics. The
 * host Activity comes from newInstance or onAttach, and the methods that use it skip their work
 * while it is null. Lifecycle order matters: onCreateView stores rootView, onActivityCreated then
 * binds views before applying fonts, and onResume hides the host's loading view. setSpans lets a
 * caller turn one substring of a text view into an underlined clickable link backed by the shared
 * clickableSpan.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
 * A simple {@link Fragment} subclass.
 */
public class QueueProtocolFragment extends Fragment {

    private String TAG = QueueProtocolFragment.class.getSimpleName();
    /**
     * Holds the view inflated in onCreateView so onActivityCreated can look up its children; it is
     * null until then.
     */
    private View rootView = null;
    /**
     * Host used for fonts, dialogs, analytics and CoreActivity calls; newInstance sets it and
     * onAttach sets it again, so a fragment the system recreates through the no-argument
     * constructor still gets one.
     */
    private Activity mActivity;

    private ImageView imgMedal;

    private TextView txtSection1Header;
    private TextView txtSection1Detail1;
    private TextView txtSection1Detail2;
    private TextView txtSection1Detail3;

    private TextView txtSection2Header;
    private TextView txtSection2Number1;
    private TextView txtSection2Number2;
    private TextView txtSection2Number3;
    private TextView txtSection2Detail1;
    private TextView txtSection2Detail2;
    private TextView txtSection2Detail3;

    private TextView txtAsterick1 ;

    /**
     * Presets the host on the new fragment; the value is not stored in arguments, so after
     * recreation only onAttach supplies it.
     */
    public static QueueProtocolFragment newInstance(Activity activity) {
        QueueProtocolFragment newInstance = new QueueProtocolFragment();
        newInstance.mActivity = activity;
        return newInstance;
    }

    /**
     * Gives both section headers the black face and every detail, number and footnote view the
     * regular face. It must run after uiInitialize, because the fields are null before then; the
     * first exception is printed and the remaining views keep their default font.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtSection1Header, SyratixConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, txtSection1Detail1, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection1Detail2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection1Detail3, SyratixConstants.BRANDON_REGULAR);

                FontManager.overrideFonts(mActivity, txtSection2Header, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSection2Number1, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Number2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Number3, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Detail1, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Detail2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Detail3, SyratixConstants.BRANDON_REGULAR);

                FontManager.overrideFonts(mActivity, txtAsterick1, SyratixConstants.BRANDON_REGULAR);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Binds each field to its view by id inside the given root; with a null view nothing is bound
     * and every field stays null.
     */
    private void uiInitialize(View view) {
        if (mActivity != null && view != null) {
            try {
                txtSection1Header = view.findViewById(R.id.txt_queue_protocol_header_1);
                txtSection1Detail1 = view.findViewById(R.id.txt_queue_protocol_section_1_detail_1);
                txtSection1Detail2 = view.findViewById(R.id.txt_queue_protocol_section_1_detail_2);
                txtSection1Detail3 = view.findViewById(R.id.txt_queue_protocol_section_1_detail_3);

                txtSection2Header = view.findViewById(R.id.txt_queue_protocol_header_2);
                txtSection2Number1 = view.findViewById(R.id.txt_queue_protocol_section_2_number_1);
                txtSection2Number2 = view.findViewById(R.id.txt_queue_protocol_section_2_number_2);
                txtSection2Number3 = view.findViewById(R.id.txt_queue_protocol_section_2_number_3);
                txtSection2Detail1 = view.findViewById(R.id.txt_queue_protocol_section_2_detail_1);
                txtSection2Detail2 = view.findViewById(R.id.txt_queue_protocol_section_2_detail_2);
                txtSection2Detail3 = view.findViewById(R.id.txt_queue_protocol_section_2_detail_3);

                txtAsterick1 = view.findViewById(R.id.txt_queue_protocol_asterick_1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after onCreateView has stored rootView, which uiInitialize searches, and binding has to
     * come before setTypeface uses the fields.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                // The offline alert is only a warning: setup carries on and analytics tracking
                // still starts.
                if (!Utility.isNetworkAvailable(mActivity)) {
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Queue Protocol");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * super.onAttach must run first so that getActivity() returns the host being attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_queue_details, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any loading view left by the previous screen; the cast assumes the host is a
        // CoreActivity, and a ClassCastException is only printed.
        if (mActivity != null) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One span instance shared by every setSpans call; the view passed to onClick is the TextView
     * holding the span, so its id identifies which text was tapped.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                try {
                    switch(view.getId())
                    {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(true);
        }
    };

    /**
     * Wraps share in a SpannableString and marks the first occurrence of clickableText as
     * clickable. Example: share "Read the rules here" with clickableText "rules" gives start 9 and
     * end 14. If clickableText is absent, indexOf returns -1, setSpan throws, and the catch prints
     * the error without changing mTextView.
     */
    public void setSpans(String share,
                         String clickableText, TextView mTextView){
        if (mActivity != null) {
            try {
                int startingIndex = share.indexOf(clickableText);
                SpannableString ss = new SpannableString(share);
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the link.
                ss.setSpan(clickableSpan, startingIndex, startingIndex + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView.setText(ss);
                // LinkMovementMethod is what lets a ClickableSpan receive taps; the transparent
                // highlight stops the tapped range from being tinted.
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                mTextView.setHighlightColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
