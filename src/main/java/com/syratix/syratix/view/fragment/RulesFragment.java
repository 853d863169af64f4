/*
 * Shows a rules screen that inflates fragment_rules and looks up a title, twelve numbered rule
 * labels with twelve detail texts, a slogan and two buttons. It applies fonts to those views and
 * routes the two buttons to other screens through the host's fragment helper. As in QueueFragment,
 * the host activity comes from newInstance or onAttach, and each step is skipped when it is null.
 * onCreateView stores the root view. onActivityCreated then runs uiInitialize before setTypeface
 * so the fonts reach the looked-up views, and starts analytics tracking. Both buttons share one
 * click listener that closes the host's menu if it is open, then switches on the view id.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
 * Fragment for the rules and policies screen; analytics tracks it under "Game Rules & Policies".
 */
public class RulesFragment extends Fragment {

    /**
     * Host activity used for fonts, analytics and the fragment helper; every method here does
     * nothing when it is null.
     */
    private Activity                mActivity;
    private View                    rootView;
    private LinearLayout            lnrTerminologyGlossary, lnrGamesRules;
    /**
     * Numbered labels and detail texts for rules one to twelve, each found by a matching id in
     * uiInitialize and given the regular font in setTypeface. txtRules and txtSlogan get the black
     * font constant instead.
     */
    private TextView                txtRules, txtGameRulesDetailsNumber1, txtGameRulesDetailsNumber2, txtGameRulesDetailsNumber3, txtGameRulesDetailsNumber4,
            txtGameRulesDetailsNumber5, txtGameRulesDetailsNumber6, txtGameRulesDetailsNumber7, txtGameRulesDetailsNumber8, txtGameRulesDetailsNumber9,
            txtGameRulesDetailsNumber10, txtGameRulesDetailsNumber11, txtGameRulesDetailsNumber12, txtGameRulesDetails1, txtGameRulesDetails2, txtGameRulesDetails3,
            txtGameRulesDetails4, txtGameRulesDetails5, txtGameRulesDetails6, txtGameRulesDetails7, txtGameRulesDetails8, txtGameRulesDetails9, txtGameRulesDetails10,
            txtGameRulesDetails11, txtGameRulesDetails12, txtSlogan;
    /**
     * Both buttons are wired to the shared onClick listener, which tells them apart by view id.
     */
    private Button 	                btnOfficialRules, btnPrivacyPolicy;


    /**
     * Stores the activity on the instance so it is available before onAttach; onAttach overwrites
     * it when getActivity() is non-null.
     */
    public static RulesFragment newInstance(Activity mActivity) {
        RulesFragment fragment = new RulesFragment();
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * Must run after uiInitialize, since every view it styles is looked up there. An exception on
     * one call skips the rest, so later views keep the layout's default font.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, btnOfficialRules, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtRules, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber1, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber3, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber4, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber5, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber6, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber7, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber8, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber9, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber10, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber11, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber12, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails1, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails3, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails4, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails5, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails6, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails7, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails8, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails9, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails10, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails11, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails12, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSlogan, SyratixConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up every view in the inflated root, which must come from onCreateView. Listeners are
     * attached only after all lookups, so an exception in any lookup leaves both buttons without a
     * click handler.
     */
    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                btnOfficialRules                    = view.findViewById(R.id.btnOfficialRules);
                btnPrivacyPolicy                    = view.findViewById(R.id.btnPrivacyPolicy);
                lnrGamesRules                       = (LinearLayout) view.findViewById(R.id.lnrGamesRules);
                txtRules                            = (TextView) view.findViewById(R.id.txtRules);
                txtGameRulesDetailsNumber1          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber1);
                txtGameRulesDetailsNumber2          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber2);
                txtGameRulesDetailsNumber3          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber3);
                txtGameRulesDetailsNumber4          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber4);
                txtGameRulesDetailsNumber5          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber5);
                txtGameRulesDetailsNumber6          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber6);
                txtGameRulesDetailsNumber7          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber7);
                txtGameRulesDetailsNumber8          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber8);
                txtGameRulesDetailsNumber9          = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber9);
                txtGameRulesDetailsNumber10         = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber10);
                txtGameRulesDetailsNumber11         = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber11);
                txtGameRulesDetailsNumber12         = (TextView) view.findViewById(R.id.txtGameRulesDetailsNumber12);
                txtGameRulesDetails1                = (TextView) view.findViewById(R.id.txtGameRulesDetails1);
                txtGameRulesDetails2                = (TextView) view.findViewById(R.id.txtGameRulesDetails2);
                txtGameRulesDetails3                = (TextView) view.findViewById(R.id.txtGameRulesDetails3);
                txtGameRulesDetails4                = (TextView) view.findViewById(R.id.txtGameRulesDetails4);
                txtGameRulesDetails5                = (TextView) view.findViewById(R.id.txtGameRulesDetails5);
                txtGameRulesDetails6                = (TextView) view.findViewById(R.id.txtGameRulesDetails6);
                txtGameRulesDetails7                = (TextView) view.findViewById(R.id.txtGameRulesDetails7);
                txtGameRulesDetails8                = (TextView) view.findViewById(R.id.txtGameRulesDetails8);
                txtGameRulesDetails9                = (TextView) view.findViewById(R.id.txtGameRulesDetails9);
                txtGameRulesDetails10               = (TextView) view.findViewById(R.id.txtGameRulesDetails10);
                txtGameRulesDetails11               = (TextView) view.findViewById(R.id.txtGameRulesDetails11);
                txtGameRulesDetails12               = (TextView) view.findViewById(R.id.txtGameRulesDetails12);
                txtSlogan                           = (TextView) view.findViewById(R.id.txt_slogan);
                btnOfficialRules.setOnClickListener(onClick);
                btnPrivacyPolicy.setOnClickListener(onClick);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // uiInitialize runs before setTypeface because the font calls need the views it assigns.
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Game Rules & Policies");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Replaces the activity passed to newInstance with the attached one, so mActivity is set
        // even when the system recreates the fragment without newInstance.
        super.onAttach(context);
        if(getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because onActivityCreated passes it to uiInitialize for the view
        // lookups.
        rootView = inflater.inflate(R.layout.fragment_rules, container, false);
        return rootView;
    }

    /**
     * Closes the host's menu first when isMenuOpen is set, then loads the official rules or
     * privacy policy screen, passing TXT_RULES to both loaders. A host that is not a CoreActivity
     * makes the cast throw; the exception is caught and printed, and the tap does nothing.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mActivity != null) {
                try {
                    if(((CoreActivity)mActivity).isMenuOpen) {
                        ((CoreActivity) mActivity).closeMenuList();
                    }
                    // Ids other than the two buttons fall through the switch with no action.
                    switch (v.getId()) {
                        case R.id.btnOfficialRules:
                            ((CoreActivity)mActivity).fragmentHelper.loadOfficialRulesFragment(mActivity, SyratixConstants.TXT_RULES);
                            break;
                        case R.id.btnPrivacyPolicy:
                            ((CoreActivity)mActivity).fragmentHelper.loadPrivacyPolicyFragment(mActivity, SyratixConstants.TXT_RULES);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
