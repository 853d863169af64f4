/*
 * First step of a registration wizard: it reads a first and a last name and, only when both are
 * non-blank after trimming, stores them in static fields of CoreActivity and asks the host's
 * fragment helper to load the nickname step. A blank field is not marked directly; instead the
 * click posts message 11 or 12 to a handler, which focuses that field and sets its error text. The
 * handler is created in onActivityCreated after the views are bound, and the click listener uses
 * it.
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

public class RegistrationWizardNameFragment extends Fragment {

    private Activity mActivity;

    private TextView wizardLabel;
    private TextView inviteBlurb;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private Button nextButton;
    private String firstName;
    private String lastName;
    private WizardNameHandler incomingHandler;

    private View rootView;

    /**
     * Keeps the activity only in a field; onAttach sets it again from getActivity() when one is
     * available.
     */
    public static RegistrationWizardNameFragment newInstance(Activity mActivity) {
        RegistrationWizardNameFragment fragment = new RegistrationWizardNameFragment();
        fragment.mActivity = mActivity;
        return fragment;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        if (mActivity != null) {
            try {
                // Resize mode shrinks the window while the soft keyboard is open, so the content
                // is laid out above the keyboard instead of under it.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);
                setTypeface();
                // The default Handler constructor binds to this thread's Looper, so messages
                // posted by the click listener are handled on the main thread after the click
                // returns.
                incomingHandler = new WizardNameHandler(this);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationWizardName");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if(getActivity() != null) {
            mActivity = getActivity();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fragment_registration_wizard_name, viewGroup, false);
        return rootView;
    }

    /**
     * Called from onActivityCreated after uiInitialize, which binds the label and button restyled
     * here.
     */
    public void setTypeface() {
        FontManager.overrideFonts(mActivity, wizardLabel, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, nextButton, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, inviteBlurb, SyratixConstants.BRANDON_BLACK);
    }

    /**
     * Binds the two inputs, the label and the next button from the inflated rootView, then
     * attaches onClick to the button.
     */
    public void uiInitialize(View view) {


        firstNameInput = (EditText) view.findViewById(R.id.editFirstName);
        lastNameInput = (EditText) view.findViewById(R.id.editLastName);
        wizardLabel = (TextView) view.findViewById(R.id.wizardLabel);
        nextButton = (Button) view.findViewById(R.id.btnNameNext);
        nextButton.setOnClickListener(onClick);

    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (mActivity != null) {
                try {

                    ((CoreActivity) mActivity).closeKeyboard(view);


                    // Only the next button is handled; closeKeyboard above runs for any view that
                    // reaches this listener.
                    int id = view.getId();
                    switch (id) {

                        case R.id.btnNameNext:
                            // Values are read untrimmed, and trimming is used only for the blank
                            // test, so " Ann " passes and is stored with its spaces.
                            firstName = firstNameInput.getText().toString();
                            lastName = lastNameInput.getText().toString();

                            if (firstName.trim().length() == 0||lastName.trim().length() == 0) {
                                // The last name is checked first, so with both fields blank only
                                // message 12 is sent and only the last-name field gets an error.
                                // For example, first "Ann" and last "  " give 12, while first ""
                                // and last "Lee" give 11.
                                if (lastName.trim().length() == 0) {
                                    incomingHandler.sendEmptyMessage(12);
                                } else if (firstName.trim().length() == 0) {
                                    incomingHandler.sendEmptyMessage(11);
                                }

                            } else {

                                // Stored in static fields of CoreActivity, which outlive this
                                // fragment, before the nickname step is loaded.
                                CoreActivity.firstName = firstNameInput.getText().toString();
                                CoreActivity.lastName = lastNameInput.getText().toString();

                                ((CoreActivity) mActivity).fragmentHelper
                                        .loadRegistrationWizardNicknameFragment(mActivity);

                            }
                            break;

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Declared static so it carries no hidden reference to the enclosing fragment.
     */
    private static class WizardNameHandler extends Handler {

        // Holds the fragment weakly so the handler does not leak it
        private WeakReference<RegistrationWizardNameFragment> yourActivityWeakReference;

        /**
         * Sets the WeakReference to the given fragment.
         *
         * @param registrationWizardNameFragment - the fragment whose inputs get the error messages
         */
        public WizardNameHandler(RegistrationWizardNameFragment registrationWizardNameFragment) {
            yourActivityWeakReference = new WeakReference<>(registrationWizardNameFragment);
        }


        public void handleMessage(final Message msg) {
            // 11: first name missing, 12: last name missing

            if (yourActivityWeakReference != null) {
                try {

                    RegistrationWizardNameFragment outerClass = yourActivityWeakReference.get();
                    // Both cases move focus to the blank field and set the same fill-out-field
                    // message from the activity's resources; any other message code is ignored.
                    switch (msg.what) {
                        case 11:
                            outerClass.firstNameInput.requestFocus();
                            outerClass.firstNameInput.setError(outerClass.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;
                        case 12:
                            outerClass.lastNameInput.requestFocus();
                            outerClass.lastNameInput.setError(outerClass.mActivity.getResources().getString(R.string.err_fill_out_field));

                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
