/*
 * Collects an email address as a registration wizard step and checks it with the server before
 * moving on. A submit click trims and lowercases the input, then shows a field error through
 * IncomingHandler when the address is empty or malformed. Otherwise it runs DuplicateCheckTask
 * with iResponseCallback. On acceptance the email goes into the static CoreActivity.email and the
 * activity's fragmentHelper loads the invite step; any other reply marks the field as a duplicate.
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

import app.api.task.DuplicateCheckTask;
import app.callback.ResponseListener;
import app.log.Logger;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration Fragment Class
 */
public class EmailRegistrationFragment extends Fragment {

    private Activity mActivity ;
    private View rootView ;

    //UI Fields
    private Button nextButton ;
    private EditText emailInput;
    private TextView wizardLabel ;

    /**
     * Normalized address from the last submit; it is copied to CoreActivity.email only after the
     * server accepts it.
     */
    private String email ;
    /**
     * Created in onActivityCreated. Validation errors go through it as message codes 2 (empty) and
     * 3 (malformed).
     */
    private IncomingHandler incomingHandler ;

    /**
     * On Click Listener
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mActivity != null) {
                try {
                    ((CoreActivity)mActivity).closeKeyboard(v) ;
                    // The keyboard is closed first, through a cast that requires the host to be a
                    // CoreActivity; any exception in this listener is caught and ignored.
                    int id = v.getId() ;
                    if (id == R.id.btnEmailSubmit) {
                        email = emailInput.getText().toString().trim().toLowerCase();
                        // A field that still shows an error, such as the duplicate message from an
                        // earlier server reply, blocks submission.
                        if (emailInput.getError() != null && emailInput.getError().length() > 0) {
                            return;
                        } else if (email.length() == 0) {
                            incomingHandler.sendEmptyMessage(2) ;
                            return;
                        } else if (Utility.isValidEmail(email)) {
                            // Only a well-formed address reaches the server. The task's other two
                            // string arguments get the blank constant.
                            new DuplicateCheckTask(mActivity, email, SyratixConstants.BLANK_STRING,
                                    SyratixConstants.BLANK_STRING, iResponseCallback).execute();
                        } else {
                            incomingHandler.sendEmptyMessage(3);
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    } ;

    private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseError(final String tag, final String url, final Object data) {
            // Any error reply hides the loading view and shows a generic error with the timeout
            // code.
            if (mActivity != null) {
                try {
                    ((CoreActivity)mActivity).showLoadingView(false) ;
                    ((CoreActivity)mActivity).showErrorView(
                        getResources().getString(R.string.err_error_occurred),
                        SyratixConstants.MESSAGE_TIMEOUT_ERROR) ;
                } catch (Exception e) {
                    e.printStackTrace() ;
                }
            }
        }

        @Override
        public void onResponseSuccess(final String tag, final String url, final Object data) {
            try {
                ((CoreActivity)mActivity).showLoadingView(false) ;
                JSONObject jsonObject = (JSONObject) data ;
                String response = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
                String serverMessage = jsonObject.getString(SyratixConstants.JSON_MESSAGE);
                Logger.d("RegistrationFormFragment", "Registration Response:: " + response) ;
                // Both the response flag and the message must match; any other combination is
                // treated as an address already in use.
                if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE)
                        && serverMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                    emailInput.setError(null);
                    emailInput.clearFocus();
                    // A static field, so later wizard steps can read the accepted address from
                    // CoreActivity rather than from this fragment.
                    CoreActivity.email = email;

                    ((CoreActivity)mActivity).fragmentHelper.loadRegistrationWizardInviteFragment(mActivity);
                } else {
                    emailInput.requestFocus();
                    emailInput.setError(getResources().getString(R.string.err_msg_duplicate_email));
                }
            } catch (JSONException e) {
                e.printStackTrace() ;
                // A reply missing the expected keys is logged with its tag, URL and raw body, then
                // shown as a server error.
                Utility.logJsonException(
                        mActivity,
                        tag,
                        url,
                        data.toString(),
                        e.getMessage()
                ) ;
                ((CoreActivity)mActivity).showLoadingView(false) ;
                ((CoreActivity)mActivity).showErrorView(getResources().getString(R.string.err_server),
                        SyratixConstants.JSON_ERROR_SERVER) ;
            } catch (Exception e) {
                e.printStackTrace() ;
                ((CoreActivity)mActivity).showLoadingView(false) ;
                ((CoreActivity)mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                        SyratixConstants.MESSAGE_UNKNOWN_ERROR) ;
            }
        }
    } ;

    /**
     * Static initialization method
     *
     * @param mActivity reference
     * @return instance of {@link EmailRegistrationFragment}
     */
    public static EmailRegistrationFragment newInstance(final Activity mActivity) {
        EmailRegistrationFragment fragment = new EmailRegistrationFragment() ;
        fragment.mActivity = mActivity ;
        return fragment ;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context) ;
        if (getActivity() != null) {
            mActivity = getActivity() ;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        if (mActivity != null) {
            // Resize mode lets the window shrink when the keyboard opens. mActivity is already set
            // here, because onAttach runs before onCreate.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) ;
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_registration_wizard_email, container, false) ;
        return rootView ;
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState) ;
        if (mActivity != null) {
            try {
                // Views must be bound before setTypeface runs and before the handler touches
                // emailInput.
                uiInitialize(rootView) ;
                setTypeface() ;
                incomingHandler = new IncomingHandler(this) ;
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationForm") ;

            } catch (Exception e) {
                e.printStackTrace() ;
            }
        }
    }


    /**
     * Method used to apply custom types on text fields
     */
    public void setTypeface() {
        // Must run after uiInitialize, which assigns nextButton.
        FontManager.overrideFonts(mActivity, wizardLabel, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, nextButton, SyratixConstants.BRANDON_BLACK);
    }


    /**
     * Method used to assign views to their respective objects and set the click listener.
     *
     * @param rootView of layout
     */
    public void uiInitialize(final View rootView) {
        emailInput = rootView.findViewById(R.id.emailInput);
        nextButton = rootView.findViewById(R.id.btnEmailSubmit);
        nextButton.setOnClickListener(onClick) ;


    }

    /**
     * A static class holding only a weak reference, so pending messages do not keep the fragment
     * alive. Messages run on the looper of the creating thread, which is the main thread here.
     */
    private static class IncomingHandler extends Handler {

        private WeakReference<EmailRegistrationFragment> yourActivityWeakReference ;

        public IncomingHandler(final EmailRegistrationFragment servicesActivity) {
            yourActivityWeakReference = new WeakReference<>(servicesActivity) ;
        }

        @Override
        public void handleMessage(Message msg) {
            if (yourActivityWeakReference != null) {
                try {
                    // get() returns null once the fragment has been collected; the exception that
                    // follows is caught and printed.
                    EmailRegistrationFragment fragment = yourActivityWeakReference.get() ;
                    // Codes other than 2 and 3 are ignored.
                    switch (msg.what) {
                        case 2 :
                            // Focus is cleared and requested again before the error is set, since
                            // the error popup appears only while the field has focus.
                            fragment.emailInput.clearFocus() ;
                            fragment.emailInput.requestFocus() ;
                            fragment.emailInput.setError(fragment.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;
                        case 3 :
                            fragment.emailInput.clearFocus() ;
                            fragment.emailInput.requestFocus() ;
                            fragment.emailInput.setError(fragment.mActivity.getResources().getString(R.string.err_valid_email_add));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace() ;
                }
            }
        }
    }

}
