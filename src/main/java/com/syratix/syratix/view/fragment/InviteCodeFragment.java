/*
 * Shows an invite code field with Next and Skip buttons; either button moves the wizard to the
 * name step through the host's fragment helper, after writing the typed code, or an empty string
 * for Skip, into the static CoreActivity.inviteCode. newInstance stores the activity, onAttach may
 * replace it, onCreateView inflates and keeps rootView, and onActivityCreated then wires the
 * views, applies fonts, creates the message handler and starts screen tracking. The host must be a
 * CoreActivity, since every click casts it.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.core.CoreActivity;

import java.lang.ref.WeakReference;

/**
 * Registration wizard step for entering an invite code, which can be skipped.
 */

public class InviteCodeFragment extends Fragment {

    /**
     * Host activity; the click listener and onActivityCreated do nothing while it is null.
     */
    private Activity mActivity;
    /**
     * Layout inflated in onCreateView and kept so onActivityCreated can pass it to uiInitialize.
     */
    private View rootView;
    private TextView wizardLabel;
    private Button nextButton;
    private EditText inviteCodeInput;
    private TextView inviteBlurb;
    private Button skipButton;

    /**
     * Created in onActivityCreated; messages sent to it have no effect because its handleMessage
     * body is empty.
     */
    private InviteCodeFragmentHandler incomingHandler;

    private String InviteCode;

    public InviteCodeFragment() {
        // Required empty public constructor
    }

    /**
     * Holds the fragment only through a weak reference, so a queued message does not keep a
     * destroyed fragment in memory.
     */
    private static class InviteCodeFragmentHandler extends Handler {
        private WeakReference<InviteCodeFragment> yourActivityWeakReference;

        public InviteCodeFragmentHandler(InviteCodeFragment actv) {
            super();
            yourActivityWeakReference = new WeakReference<>(actv);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    // Creates a new fragment.
    public static InviteCodeFragment newInstance(Activity activity) {
        // The activity is set directly on the instance, and onAttach replaces it with the attached
        // activity.
        InviteCodeFragment fragment = new InviteCodeFragment();
        fragment.mActivity = activity;

        String number = CoreActivity.cellPhoneNumber;

        return fragment;
    }

    /*
     * OnClickListener
     */
    private final View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Without a host there is no fragment helper to navigate with, so the click is
            // ignored.
            if (mActivity == null) {
                return;
            }
            // Any exception from the cast, the keyboard close or the navigation is caught and
            // dropped without a log.
            try {

                ((CoreActivity) mActivity).closeKeyboard(view);
                switch (view.getId()) {
                    // Skip and Next both lead to the name step. Skip clears CoreActivity.inviteCode
                    // so a code typed earlier is not kept.
                    case R.id.btnInviteCodeSkip:
                        CoreActivity.inviteCode = "";
                        ((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardNameFragment(mActivity);
                        break;
                    case R.id.btnInviteCodeNext:
                        // Stores the text exactly as typed, without trimming; an empty field
                        // stores an empty string, the same result as Skip.
                        CoreActivity.inviteCode = inviteCodeInput.getText().toString();
                        ((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardNameFragment(mActivity);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            try {
                // ADJUST_RESIZE shrinks the window above the soft keyboard so the input and
                // buttons stay reachable.
                mActivity.getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Screen Initialization
                uiInitialize(rootView);

                // Comes after uiInitialize, which sets the view fields this call styles; any
                // failure here is printed and the remaining setup steps are skipped.
                setTypeface();

                // Message Handler
                incomingHandler = new InviteCodeFragmentHandler(this);

                // Tracking screen view
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationForm");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        // Replaces the activity given to newInstance with the attached one, keeping the earlier
        // value if getActivity returns null.
        super.onAttach(context);
        if (this.getActivity() != null) {
            this.mActivity = this.getActivity();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_registration_wizard_invitecode, container, false);
        return rootView;
    }

    // Apply brandon font face to the wizard views
    public void setTypeface() {
        // Depends on uiInitialize having run first, since the views it styles are fields that
        // uiInitialize assigns.
        FontManager.overrideFonts(mActivity, wizardLabel, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, nextButton, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, inviteBlurb, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, inviteBlurb, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, skipButton, SyratixConstants.BRANDON_BLACK);
    }

    /**
     * Looks up the input and both buttons in the given layout and routes both button clicks to the
     * shared listener; view must be non-null, as it is dereferenced without a check.
     */
    public void uiInitialize(View view) {
        inviteCodeInput = (EditText) view.findViewById(R.id.editInviteCode);
        wizardLabel = (TextView) view.findViewById(R.id.wizardLabel);
        nextButton = (Button) view.findViewById(R.id.btnInviteCodeNext);
        skipButton = (Button) view.findViewById(R.id.btnInviteCodeSkip);

        nextButton.setOnClickListener(onClick);
        skipButton.setOnClickListener(onClick);
    }


}
