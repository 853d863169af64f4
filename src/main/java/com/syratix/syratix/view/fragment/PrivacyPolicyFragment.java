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

/**
 * Shows the privacy policy page in a WebView. Back returns to the Rules or About screen, depending
 * on fromWhere.
 */
public class PrivacyPolicyFragment extends Fragment {

    private Activity mActivity;

    private View rootView;

    private Button btnPrivacyPolicyBack;
    private WebView webView;
    private String fromWhere;

    public PrivacyPolicyFragment() {
    }

    /**
     * Creates a new privacy policy fragment instance
     */
    public static PrivacyPolicyFragment newInstance(Activity activity, String fromWhere) {
        PrivacyPolicyFragment frg = new PrivacyPolicyFragment();
        // fromWhere is also kept in the arguments Bundle so it survives recreation. onAttach
        // refreshes mActivity from the lifecycle activity.
        frg.mActivity = activity;
        frg.fromWhere = fromWhere;
        Bundle args = new Bundle();
        args.putString("fromWhere", fromWhere);
        frg.setArguments(args);
        return frg;
    }

    /**
     * Called when a fragment is first attached to context.
     *
     * @param context Context to which the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null && getArguments().getString("fromWhere") != null) {
            this.fromWhere = getArguments().getString("fromWhere");
        }
        if(getActivity()!=null){
            this.mActivity = getActivity();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

        return this.rootView;
    }

    /**
     * Called when activity created
     *
     * @param savedInstanceState The Bundle containing saved state values.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // rootView is set in onCreateView, which runs before onActivityCreated.
                uiInitialize(this.rootView);

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Privacy Policy");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize instances
     *
     * @param rootView View return after inflating xml
     */
    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {
                btnPrivacyPolicyBack = (Button) rootView.findViewById(R.id.btnPrivacyPolicyBack);
                btnPrivacyPolicyBack.setOnClickListener(onClick);
                webView = (WebView) rootView.findViewById(R.id.webViewPrivacy);
                // An e-mail link in the page opens the mail chooser; other links load here
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (MailTo.isMailTo(url)) {
                            openEmailClient(MailTo.parse(url).getTo());
                            return true;
                        }
                        return false;
                    }
                });

                // The page address is the fixed base plus the policy page name from
                // SyratixConstants.
                webView.loadUrl("https://api.trivia.example/app/"
                        + SyratixConstants.PRIVACY_POLICY_PHP);
                webView.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a chooser to send an e-mail to the given address
     * @param sendTo To Mail
     */
    public void openEmailClient(String sendTo) {
        // Every send goes through a chooser, so the user picks the mail app each time. Failures
        // are only printed.
        if (mActivity != null) {
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType(SyratixConstants.TXT_PLAIN_TEXT);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendTo});

                mActivity.startActivity(Intent.createChooser(emailIntent, SyratixConstants.TXT_SEND_MAIL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Instances clicks event
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    //On any event open menu list is closed
                    if (((CoreActivity) mActivity).isMenuOpen) {
                        ((CoreActivity) mActivity).closeMenuList();
                    }
                    switch (v.getId()) {
                        //On Privacy policy back button click back to previous screen,
                        // On this screen comming from Rules Menu or About Button
                        case R.id.btnPrivacyPolicyBack:

                            // Check is it come from About Button or Rules Menu
                            if (fromWhere.equalsIgnoreCase(SyratixConstants.TXT_RULES)) {
                                ((CoreActivity) mActivity).fragmentHelper.loadRulesFragment(mActivity);
                            } else {
                                ((CoreActivity) mActivity).fragmentHelper.loadAboutFragment(mActivity);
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
