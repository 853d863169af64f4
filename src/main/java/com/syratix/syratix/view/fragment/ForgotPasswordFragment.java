/*
 * Lets the user ask for a password reset by email. A click on the reset button validates the typed
 * address, checks the network, shows the host's loading view and starts a PasswordResetTask, whose
 * results come back through iResponseCallback. Successful responses are routed by URL to
 * executeForgotPassword, which maps the server's response/message pair to a dialog; on full
 * success it clears the field and pops this fragment off the back stack. Every UI and callback
 * step casts mActivity to CoreActivity, so the host must be one. Views are looked up in
 * onActivityCreated from the rootView that onCreateView inflated, so clicks and callbacks depend
 * on that order.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.task.PasswordResetTask;
import app.callback.ResponseListener;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Purpose : Used to reset password...
 */
public class ForgotPasswordFragment extends Fragment {
    /**
     * The view fields stay null until uiInitialize runs in onActivityCreated; setTypeface and the
     * click and response handlers all assume they are set.
     */
    private TextView txtLostPassword;
    private TextView txtPlzEnterEmailAdd;
    private EditText edtEmailAddress;
    private Button btnResetPassword;
    private View rootView;
    /**
     * Holds the text read on the last reset click; it is what is handed to PasswordResetTask.
     */
    private String email;
    /**
     * Host activity, cast to CoreActivity wherever it is used. Every method that touches the UI
     * checks it for null first and does nothing without it.
     */
    private Activity mActivity;

    /**
     * Sets mActivity before the fragment is attached. onAttach replaces it only when
     * getActivity() returns non-null.
     */
    public static ForgotPasswordFragment newInstance(Activity activity) {
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        forgotPasswordFragment.mActivity = activity;
        return forgotPasswordFragment;
    }

    /**
     * One listener dispatching on view id. Only the reset button is registered with it. Any
     * exception inside, such as a failed CoreActivity cast, is printed and swallowed, so the
     * screen simply stays as it was.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(mActivity != null) {
                try {

                    ((CoreActivity)mActivity).closeKeyboard(v);

                    // The keyboard is closed before the id is checked, so it is hidden for any
                    // view routed here.
                    switch (v.getId()) {
                        case R.id.btnResetPassword:
                            email = edtEmailAddress.getText().toString();

                            // Empty input sets the "fill out field" error on the field, moves
                            // focus there and sends nothing. Whitespace-only text has a non-zero
                            // length, so it goes on to Utility.isValidEmail instead.
                            if (email.length() == 0) {
                                edtEmailAddress.requestFocus();
                                edtEmailAddress.setError(getResources().getString(R.string.err_fill_out_field));
                            } else if (email.length() == 0 || Utility.isValidEmail(email)) {

                                // A valid address with no network only shows the err_internet
                                // dialog. With a network, the loading view is shown first, and
                                // each path in iResponseCallback except the generic-exception
                                // catch hides it again.
                                if (Utility.isNetworkAvailable(mActivity)) {
                                    ((CoreActivity)mActivity).showLoadingView(true);
                                    // The task is given iResponseCallback, so its outcome arrives
                                    // in onResponseSuccess or onResponseError, not here.
                                    PasswordResetTask passwordResetTask = new PasswordResetTask(mActivity, email, iResponseCallback);
                                    passwordResetTask.execute();
                                } else {
                                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                                }
                            } else {
                                // Text that is non-empty but rejected by Utility.isValidEmail gets
                                // the invalid-address error and focus, and no request is made.
                                edtEmailAddress.requestFocus();
                                edtEmailAddress.setError(getResources().getString(R.string.err_valid_email_add));
                            }
                            break;
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    };

    /*
    * Purpose : To initialise the components.
    * */

    private void uiInitialize(View view) {

        if(mActivity != null) {
            try {
                // These ids must exist in fragment_forgot_password. Only the button gets a
                // listener; the two text views are looked up so setTypeface can restyle them.
                txtLostPassword = (TextView) view.findViewById(R.id.txtLostPassword);
                txtPlzEnterEmailAdd = (TextView) view.findViewById(R.id.txtPlzEnterEmailAdd);
                edtEmailAddress = (EditText) view.findViewById(R.id.edtEmailAddress);
                btnResetPassword = (Button) view.findViewById(R.id.btnResetPassword);
                btnResetPassword.setOnClickListener(onClick);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

  /**
   * Receives the PasswordResetTask result. Each branch shows an error or result UI. Each branch
   * except the generic-exception catch also hides the loading view that onClick showed.
   */
  private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseError(String response, String apiName, Object obj) {

            // Any error reported by the task ends the same way: the loading view is hidden and the
            // generic error is shown with the MESSAGE_TIMEOUT_ERROR code.
            if(mActivity != null) {
                try {
                    ((CoreActivity)mActivity).showLoadingView(false);
                    ((CoreActivity)mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String tag, Object object) {

            if(mActivity != null) {
                try {
                    // Only the password-reset endpoint's URL is handled as a result. A null or any
                    // other URL hides the loading view and shows the generic error.
                    if (url != null) {
                        switch (url) {
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=passwordReset":
                                executeForgotPassword(object);
                                break;

                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));

                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                    }
                } catch (JSONException exp) {
                    // A JSONException here comes from executeForgotPassword reading a missing key.
                    // The URL, tag and raw response text are logged through
                    // Utility.logJsonException, then it is reported as a server error.
                    exp.printStackTrace();
                    Utility.logJsonException(mActivity, url, tag, object.toString(), exp.getMessage());

                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception ex) {
                    // Any other exception, for example a response object that is not a JSONObject,
                    // only shows the unknown-error view. This branch does not hide the loading
                    // view itself.
                    ex.printStackTrace();
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }
    };

    /**
     * Hides the loading view before parsing, so every outcome below starts with it hidden. Throws
     * JSONException to onResponseSuccess when a key is missing.
     */
    public void executeForgotPassword(Object object) throws JSONException {
        ((CoreActivity) mActivity).showLoadingView(false);

        // The response object must be a JSONObject carrying both the response and message string
        // keys; getString throws if either is absent.
        JSONObject jsonObj = (JSONObject) object;
        String jsonResponse = jsonObj.getString(SyratixConstants.JSON_RESPONSE);
        String jsonMessage = jsonObj.getString(SyratixConstants.JSON_MESSAGE);

        // All comparisons ignore case. Only response true with message OK counts as success. The
        // known failures are response false paired with a specific message. Any other pair, e.g.
        // true with a message other than OK, falls through to the final server-error branch.
        if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
            Utility.alertDialog(mActivity, R.string.txt_msg_password_reset_sucess
                    , false);
            // After success the field is emptied and its hint restored. popBackStackImmediate then
            // returns to the previous fragment synchronously, before this method ends.
            edtEmailAddress.setText(SyratixConstants.BLANK_STRING);
            edtEmailAddress.setHint(getResources().getString(R.string.txt_email_address));
            ((CoreActivity) mActivity).getSupportFragmentManager().popBackStackImmediate();
        } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_NOT_LOGGED_IN)) {
            Utility.alertDialog(mActivity, R.string.err_user_not_logged_in, false);

        } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_EMAIL_NOT_EXIST)) {
            Utility.alertDialog(mActivity, R.string.txt_msg_password_reset_emailDoesNotExist, false);

        } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_FAILED_AT_SENDING_EMAIL)) {
            Utility.alertDialog(mActivity, R.string.txt_msg_password_reset_failedAtSendingEmail, false);

        } else if ((jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_INVALID_EMAIL))
            || (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_BLANK_EMAIL))) {
                // The invalid-email and blank-email server messages share this one dialog.
                Utility.alertDialog(mActivity, R.string.txt_msg_password_reset_valid_email, false);
        
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
        }
    }

    /**
     * Runs after onCreateView, so rootView is already inflated. It binds the views, applies fonts,
     * hides any loading view still showing and starts screen tracking under "ForgotPassword".
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                ((CoreActivity) mActivity).showLoadingView(false);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ForgotPassword");
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * A fragment recreated by the framework is built without newInstance, so this is where such an
     * instance gets its mActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(getActivity() != null) {
            mActivity = getActivity();
        }
    }

    /**
     * Only inflates and keeps the root; view lookups wait until onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        return rootView;
    }

    /**
     * Hides the host's loading view each time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(mActivity != null) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Clears the error text set by onClick's validation and takes focus off the field. If it is
     * called before uiInitialize, the null field throws and the exception is printed and ignored.
     */
    public void removeErrorIndicator() {

        if(mActivity != null) {
            try {
                edtEmailAddress.setError(null);
                edtEmailAddress.clearFocus();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Gives all four views the same typeface constant. It must run after uiInitialize, because it
     * restyles whatever the fields currently hold.
     */
    public void setTypeface() {

        if(mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtLostPassword, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPlzEnterEmailAdd, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, edtEmailAddress, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnResetPassword, SyratixConstants.BRANDON_BLACK);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }
}
