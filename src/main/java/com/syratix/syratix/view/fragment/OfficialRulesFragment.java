/*
 * Shows the official rules page in a WebView and sends the user back to the screen they came from.
 * The caller label passed to newInstance is kept both in a field and in the arguments Bundle, so
 * onAttach can restore it after the system re-creates the fragment. Links in the page load inside
 * the WebView, except mailto links, which open an e-mail chooser. The back button picks its
 * destination from the label: the how-it-works screen, the about screen for "About" or "Contact
 * Us", a back-stack pop for "SignUp", and the rules screen for any other value.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.core.CoreActivity;

public class OfficialRulesFragment extends Fragment {

    private Activity mActivity;

    /**
     * Bundle key for the caller label, the one value here that survives re-creation.
     */
    private static final String ARG_FROM_WHERE = "fromWhere";

    private String fromWhere;
    private Button btnHIWOfficialRulesBack;
    private WebView webView;

    private View rootView;

    /**
     * Stores the label twice, directly for this instance and in the arguments for re-created ones.
     * mActivity is set only directly and is refreshed in onAttach.
     */
    public static OfficialRulesFragment newInstance(Activity activity, String from) {
        OfficialRulesFragment officialRulesFragment = new OfficialRulesFragment();
        officialRulesFragment.fromWhere = from;
        Bundle args = new Bundle();
        args.putString(ARG_FROM_WHERE, from);
        officialRulesFragment.setArguments(args);
        officialRulesFragment.mActivity = activity;
        return officialRulesFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            mActivity = getActivity();
        }

        // Restores the label only when the field is unset, as it is after the system re-creates
        // the fragment through its empty constructor.
        if (fromWhere == null && getArguments() != null) {
            fromWhere = getArguments().getString(ARG_FROM_WHERE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_official_rules, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            try {
                uiInitialize(rootView);

                // Start Analytics Track an Screen
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Official Rules");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uiInitialize(View parent) {
        if (mActivity != null) {
            try {
                btnHIWOfficialRulesBack = parent.findViewById(R.id.btnHIWOfficialRulesBack);

                //***************************************************//
                // Set Listener to control event
                //***************************************************//
                btnHIWOfficialRulesBack.setOnClickListener(onClick);

                webView = parent.findViewById(R.id.webViewLegal);
                // An e-mail link in the page opens the mail chooser; other links load here
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A mailto link is handed to openEmailClient with the address parsed from
                        // it, and true stops the WebView from loading it. Returning false lets the
                        // WebView load any other URL itself.
                        if (MailTo.isMailTo(url)) {
                            openEmailClient(MailTo.parse(url).getTo());
                            return true;
                        }
                        return false;
                    }
                });

                //*************************************************//
                // Load the official rules page
                //*************************************************//
                webView.loadUrl("https://api.trivia.example/app/" + SyratixConstants.LEGAL_RULES_PHP);

                //***************************************************//
                // Get Current URL from WebView
                //***************************************************//
                webView.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //***************************************************//
    // Send Email
    //***************************************************//
    public void openEmailClient(String to) {
        // Sends an ACTION_SEND intent typed by the plain-text constant, with the single address as
        // EXTRA_EMAIL. The intent is wrapped in a chooser so the user picks the mail app, and any
        // exception from starting it is caught and printed.
        if (mActivity != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(SyratixConstants.TXT_PLAIN_TEXT);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});

                mActivity.startActivity(Intent.createChooser(intent, SyratixConstants.TXT_SEND_MAIL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //***************************************************//
    // Responsible for controlling All Buttons
    //***************************************************//
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    // An open host menu is closed before the tap is handled.
                    if (((CoreActivity) mActivity).isMenuOpen) {
                        ((CoreActivity) mActivity).closeMenuList();
                    }

                    switch (v.getId()) {
                        //***************************************************//
                        // When Click on BACK Button in
                        // Official Rules
                        //***************************************************//
                        case R.id.btnHIWOfficialRulesBack:

                            // Comparisons ignore case. A null fromWhere throws here, the exception
                            // is caught below, and the tap does nothing.
                            if (fromWhere.equalsIgnoreCase(SyratixConstants.TXT_HOW_IT_WORKS)) {
                                ((CoreActivity) mActivity).fragmentHelper.loadHowItWorksFragment(mActivity);
                            } else if (fromWhere.equalsIgnoreCase("About") ||
                                    fromWhere.equalsIgnoreCase("Contact Us")) {
                                ((CoreActivity) mActivity).fragmentHelper.loadAboutFragment(mActivity);
                            } else if (fromWhere.equalsIgnoreCase("SignUp")) {
                                // For SignUp, the back stack is popped at once instead of loading
                                // a new screen, so the previous fragment comes back.
                                getFragmentManager().popBackStackImmediate();
                            } else {
                                ((CoreActivity) mActivity).fragmentHelper.loadRulesFragment(mActivity);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
