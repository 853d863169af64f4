/*
 * Password step of the registration wizard. On Next, both fields are read and checked in order.
 * The first failing check posts a numeric code to IncomingHandler, which puts the matching error
 * on a field. When every check passes, both values go into CoreActivity's static regPassword and
 * reTypePassword fields, and fragmentHelper loads the zip-code step. The handler and views are set
 * up in onActivityCreated, so a click relies on that having run first.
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
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;

import java.lang.ref.WeakReference;

public class RegistrationWizardPasswordFragment extends Fragment {

    private EditText passwordInput;
    private EditText reTypePasswordInput;
    private Button nextButton;
    /**
     * Text read from the two fields at the last Next click.
     */
    private String password;
    private String reTypePassword;
    private TextView wizardLabel;
    private View rootView;
    /**
     * Created in onActivityCreated; the click listener posts validation codes to it rather than
     * setting errors directly.
     */
    private IncomingHandler incomingHandler;
    private Activity mActivity;

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(mActivity != null) {
                try {
                    ((CoreActivity)mActivity).closeKeyboard(v);

                    switch (v.getId()) {
                        case R.id.btnPasswordNext:

                            // Checks run in order and only the first failure is reported. For
                            // example, "abc" with an empty retype sends 9, and "abc" against "abd"
                            // sends 10. Trimming applies only to the emptiness tests; equality
                            // compares the raw text, so "abc " against "abc" sends 10.
                            password = passwordInput.getText().toString();
                            reTypePassword = reTypePasswordInput.getText().toString();

                            // 13: password empty, 9: re-typed password empty, 10: passwords differ
                            if (password.trim().length() == 0)
                                incomingHandler.sendEmptyMessage(13);

                            else if (reTypePassword.trim().length() == 0)
                                incomingHandler.sendEmptyMessage(9);

                            else if (!password.equals(reTypePassword))
                                incomingHandler.sendEmptyMessage(10);
                            else {
                                // These are static fields on CoreActivity, so the values outlive
                                // this fragment and are shared with the later wizard steps.
                                CoreActivity.regPassword = password;
                                CoreActivity.reTypePassword = reTypePassword;
                                ((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardZipCodeFragment(mActivity);
                            }

                            break;
                    }
                } catch (Exception exp) {

                }
            }
        }
    };

    public static RegistrationWizardPasswordFragment newInstance(Activity activity) {
        RegistrationWizardPasswordFragment registrationWizardPasswordFragment = new RegistrationWizardPasswordFragment();
        registrationWizardPasswordFragment.mActivity = activity;
        return registrationWizardPasswordFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(mActivity != null) {
            try {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);
                setTypeface();

                // Built here with the default Handler constructor, which binds it to the looper of
                // the current thread, the main thread during this callback. Errors are therefore
                // applied after the click handler returns, not inline.
                incomingHandler = new IncomingHandler(this);

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationWizardPassword");
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_registration_wizard_password, container, false);
        return rootView;
    }

    /**
     * Restyles only the label and the button, with no null guard, so it must follow uiInitialize.
     */
    public void setTypeface() {
        FontManager.overrideFonts(mActivity, wizardLabel, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, nextButton, SyratixConstants.BRANDON_BLACK);
    }

    /**
     * Binds views from rootView and wires the Next button. It has no try block, so any failure
     * goes to onActivityCreated's catch.
     */
    public void uiInitialize(View view) {
        passwordInput = (EditText) view.findViewById(R.id.editPassword);
        reTypePasswordInput = (EditText) view.findViewById(R.id.editReTypePassword);
        wizardLabel = (TextView) view.findViewById(R.id.wizardLabel);
        nextButton = (Button) view.findViewById(R.id.btnPasswordNext);
        nextButton.setOnClickListener(onClick);
    }

    /**
     * Static, and it holds the fragment only through a WeakReference, so a queued message does not
     * keep the fragment strongly reachable.
     */
    private static class IncomingHandler extends Handler {
        private WeakReference<RegistrationWizardPasswordFragment> yourActivityWeakReference;

        public IncomingHandler(RegistrationWizardPasswordFragment activityInstance) {
            yourActivityWeakReference = new WeakReference<>(activityInstance);
        }

        @Override
        public void handleMessage(Message msg) {

            if(yourActivityWeakReference != null) {
                try {
                    // The fragment is fetched from the weak reference when the message is handled,
                    // not when it was sent.
                    RegistrationWizardPasswordFragment registrationWizardPasswordFragment = yourActivityWeakReference.get();

                    // Codes 13 and 9 share the fill-out-field text, on the password and retype
                    // fields respectively. Code 10 shows the mismatch text on the retype field.
                    switch (msg.what) {

                        case 13:
                            registrationWizardPasswordFragment.passwordInput.requestFocus();
                            registrationWizardPasswordFragment.passwordInput.setError(registrationWizardPasswordFragment.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;

                        case 9:
                            registrationWizardPasswordFragment.reTypePasswordInput.requestFocus();
                            registrationWizardPasswordFragment.reTypePasswordInput.setError(registrationWizardPasswordFragment.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;

                        case 10:
                            registrationWizardPasswordFragment.reTypePasswordInput.requestFocus();
                            registrationWizardPasswordFragment.reTypePasswordInput.setError(registrationWizardPasswordFragment.mActivity.getResources().getString(R.string.err_re_pass_match));
                            break;
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    }
}
