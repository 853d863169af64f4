/*
 * A contact form that collects a name, email, subject and message, checks them in that order, and
 * sends them through ContactSupportTask, whose answer comes back through iResponseCallback. The
 * host activity is stored in mActivity, either by newInstance or by onAttach, and is cast to
 * CoreActivity to show and hide its loading and error views. The order of setup matters:
 * onCreateView inflates rootView, then onActivityCreated binds the views, attaches listeners and
 * creates the handler that onKey posts to. The email field is also checked on its own when Enter
 * or an IME action is used on it, with errors shown through IncomingHandler messages.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.api.task.ContactSupportTask;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.view.HomeActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnKeyListener lets the fragment itself be registered as the key listener on the
 * email field in uiInitialize.
 */
public class ContactUsFragment extends Fragment implements View.OnKeyListener {

    /**
     * Every handler checks this for null before use and casts it to CoreActivity, so the host must
     * be a CoreActivity or the cast throws and only a stack trace is printed.
     */
    private Activity mActivity;
    private View rootView;
    private TextView txtContact, txtPlzCompleteTheForm, txtAllFielsRequired;
    private Button btnSubmit;
    private EditText edtName, edtEmail, edtMessage, edtSubject;
    /**
     * These hold the field text captured at submit time; removeErrorFocus reads them, so it must
     * only run after onClick has assigned all four.
     */
    private String name, email, message, subject;
    /**
     * Created in onActivityCreated after the views are bound; onKey sends its messages here.
     */
    private IncomingHandler incomingHandler;

    /**
     * The activity goes into a field rather than the arguments Bundle, so a fragment recreated by
     * the system gets it back only through onAttach.
     */
    public static ContactUsFragment newInstance(Activity activity) {
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.mActivity = activity;
        return fragment;
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (null != mActivity) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(view);
                    switch (view.getId()) {
                        case R.id.btnSubmit:
                            // Connectivity is checked before reading the fields, so when offline
                            // no validation runs and only the internet alert appears.
                            if (Utility.isNetworkAvailable(mActivity)) {
                                name = edtName.getText().toString();
                                email = edtEmail.getText().toString();
                                subject = edtSubject.getText().toString();
                                message = edtMessage.getText().toString();
                                // The first failing field wins and only it gets an error; for
                                // example, with a name filled in and email "abc", the empty-email
                                // check passes, isValidEmail fails, and the email field shows
                                // err_valid_email_add.
                                if (0 == name.trim().length()) {
                                    edtName.requestFocus();
                                    edtName.setError(getResources().getString(R.string.err_fill_out_field));
                                    // removeErrorFocus then clears errors left on fields that are
                                    // now filled, so in the example above a stale error on the
                                    // name field goes away while the failing field keeps its
                                    // error.
                                    removeErrorFocus();
                                } else if (0 == email.trim().length()) {
                                    edtEmail.requestFocus();
                                    edtEmail.setError(getResources().getString(R.string.err_fill_out_field));
                                    removeErrorFocus();
                                } else if ((0 != email.trim().length()) && (!Utility.isValidEmail(email))) {
                                    edtEmail.requestFocus();
                                    edtEmail.setError(getResources().getString(R.string.err_valid_email_add));
                                    removeErrorFocus();
                                } else if (0 == subject.trim().length()) {
                                    edtSubject.requestFocus();
                                    edtSubject.setError(getResources().getString(R.string.err_fill_out_field));
                                    removeErrorFocus();
                                } else if (0 == message.trim().length()) {
                                    edtMessage.requestFocus();
                                    edtMessage.setError(getResources().getString(R.string.err_fill_out_field));
                                    removeErrorFocus();
                                } else {
                                    // With every field valid, focus moves to the button so no edit
                                    // field keeps focus while the request runs.
                                    btnSubmit.requestFocus();
                                    removeErrorFocus();
                                    if (Utility.isNetworkAvailable(mActivity)) {
                                        ((CoreActivity) mActivity).showLoadingView(true);
                                        // The task takes message before subject, which differs
                                        // from the order the fields are read in.
                                        new ContactSupportTask(mActivity, name, email, message, subject, iResponseCallback).execute();
                                    } else {
                                        Utility.alertDialog(mActivity, R.string.err_internet, false);
                                    }
                                }
                            } else {
                                Utility.alertDialog(mActivity, R.string.err_internet, false);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseSuccess(String url, String command, Object result) {

            if (null != mActivity) {
                try {
                    // A null url cannot be matched to a request, so it is treated as a general
                    // failure.
                    if (null == url) {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                        return;
                    }
                    // Responses are routed by request URL; only the contact-support endpoint is
                    // handled, and any other URL shows the generic error.
                    switch (url) {

                        case "https://api.trivia.example/app/ajaxCom.php?ajax_command=contactSupport":
                            executeContactUs(result);
                            break;

                        default:
                            ((CoreActivity) mActivity).showLoadingView(false);
                            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                            break;

                    }
                } catch (JSONException e) {
                    // A JSONException here comes from executeContactUs reading a missing or
                    // non-string key; it hides loading, shows the server error and logs the raw
                    // result text.
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                    Utility.logJsonException(mActivity, url, command, result.toString(), e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.msg_unknown_error));
                }
            }
        }

        @Override
        public void onResponseError(String url, String command, Object result) {
            // Every error callback shows the same timeout message, whatever the url or result.
            if (null != mActivity) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Expects a JSONObject with JSON_RESPONSE and JSON_MESSAGE strings; if either is missing,
     * getString throws and the caller's JSONException branch handles it.
     */
    private void executeContactUs(Object result) throws JSONException {
        if (result instanceof JSONObject) {
            JSONObject jsonResult = (JSONObject) result;
            String isSuccessResponse = jsonResult.getString(SyratixConstants.JSON_RESPONSE);
            String messageResponse = jsonResult.getString(SyratixConstants.JSON_MESSAGE);
            ((CoreActivity) mActivity).showLoadingView(false);
            // Both fields are compared case-insensitively, and success needs both JSON_TRUE and
            // JSON_OK at once.
            if (isSuccessResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE)
                    && messageResponse.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                Toast.makeText(mActivity, R.string.txt_msg_contact_us, Toast.LENGTH_LONG).show();
                // The form is cleared before navigating, so a logged-in user is sent to the start
                // fragment and anyone else to the home fragment with SYRATIX_PLAY_COUNTS.
                resetAllFields();
                if (Utility.isLoggedIn(mActivity))
                    ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                else
                    ((CoreActivity) mActivity).fragmentHelper.loadHomeFragment(mActivity, HomeActivity.SYRATIX_PLAY_COUNTS);

            } else if (isSuccessResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE)
                    && messageResponse.equalsIgnoreCase(SyratixConstants.JSON_NOT_LOGGED_IN)) {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_user_not_logged_in), SyratixConstants.JSON_NOT_LOGGED_IN);
            } else {
                // Any other pairing of response and message only shows a toast and keeps the form
                // text, so the user can submit again.
                Toast.makeText(mActivity, getString(R.string.msg_error_contacting_syratix), Toast.LENGTH_LONG).show();
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity)
                    .showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.msg_unknown_error));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != mActivity) {
            try {
                // Resize mode shrinks the layout when the keyboard opens, so the lower fields and
                // the button can still be reached.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // uiInitialize needs rootView from onCreateView, and setTypeface needs the views
                // that uiInitialize binds, so these calls must stay in this order.
                uiInitialize(rootView);
                setTypeface();
                incomingHandler = new IncomingHandler(this);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Contact Us");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetAllFields() {
        if (null != mActivity) {
            try {
                edtName.setText(SyratixConstants.BLANK_STRING);
                edtEmail.setText(SyratixConstants.BLANK_STRING);
                edtMessage.setText(SyratixConstants.BLANK_STRING);
                edtSubject.setText(SyratixConstants.BLANK_STRING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the views, then wires the submit button and both listeners on the email field; if any
     * lookup fails, the rest of the wiring is skipped.
     */
    private void uiInitialize(View rootView) {
        try {
            txtContact = (TextView) rootView.findViewById(R.id.txtContact);
            txtPlzCompleteTheForm = (TextView) rootView.findViewById(R.id.txtPlzCompleteTheForm);
            txtAllFielsRequired = (TextView) rootView.findViewById(R.id.txtAllFielsRequired);
            btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
            edtName = (EditText) rootView.findViewById(R.id.edtName);
            edtEmail = (EditText) rootView.findViewById(R.id.edtEmail);
            edtSubject = (EditText) rootView.findViewById(R.id.edtSubject);
            edtMessage = (EditText) rootView.findViewById(R.id.edtMessage);
            btnSubmit.setOnClickListener(onClick);
            edtEmail.setOnKeyListener(this);
            // NEXT, SEARCH and DONE actions are turned into a synthetic Enter key-down so the same
            // email check in onKey runs; returning false lets the keyboard still carry out its
            // usual action.
            edtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if ((EditorInfo.IME_ACTION_NEXT == actionId) || (EditorInfo.IME_ACTION_SEARCH == actionId)
                            || (EditorInfo.IME_ACTION_DONE == actionId)) {
                        onKey(v, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTypeface() {
        if (null != mActivity) {
            try {
                FontManager.overrideFonts(mActivity, txtContact, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPlzCompleteTheForm, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtAllFielsRequired, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, btnSubmit, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, edtName, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtEmail, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtSubject, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtMessage, SyratixConstants.BRANDON_REGULAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shows email field errors: 2 = empty email, 3 = invalid email.
    private static class IncomingHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued.
         */
        private WeakReference<ContactUsFragment> yourActivityWeakReference;

        public IncomingHandler(ContactUsFragment fragment) {
            yourActivityWeakReference = new WeakReference<ContactUsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (null != yourActivityWeakReference) {
                    final ContactUsFragment fragment = yourActivityWeakReference.get();
                    switch (msg.what) {
                        case 2:
                            // Focus is cleared and then requested again so the email field ends up
                            // focused showing the new error.
                            fragment.edtEmail.clearFocus();
                            fragment.edtEmail.requestFocus();
                            fragment.edtEmail.setError(fragment.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;
                        case 3:
                            fragment.edtEmail.clearFocus();
                            fragment.edtEmail.requestFocus();
                            fragment.edtEmail.setError(fragment.mActivity.getResources().getString(R.string.err_valid_email_add));
                            break;
                        default:
                            break;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            // Validates the email field when the user confirms input on it
            if ((KeyEvent.ACTION_DOWN == event.getAction()) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                // Shift+Enter skips the check and falls through to return false, so the key is not
                // consumed.
                if (!event.isShiftPressed()) {
                    if (Utility.isNetworkAvailable(mActivity)) {
                        // Only the email field is checked, but Enter on any view this listener is
                        // attached to returns true while online.
                        if (v.getId() == R.id.edtEmail) {
                            email = edtEmail.getText().toString();
                            if (0 == email.trim().length()) {
                                // The error is set through the handler, so it is applied on a
                                // later pass of the main looper, after the current key event has
                                // finished.
                                incomingHandler.sendEmptyMessage(2);
                            } else {
                                if (!Utility.isValidEmail(email))
                                    incomingHandler.sendEmptyMessage(3);
                            }
                        }
                        // Enter is consumed when online whether or not the email is valid; when
                        // offline, the alert is shown and false is returned.
                        return true;
                    } else {
                        Utility.alertDialog(mActivity, R.string.err_internet, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike removeErrorFocus, this clears the error and focus on all four fields without looking
     * at their text.
     */
    public void removeErrorIndicator() {
        if (mActivity != null) {
            try {
                edtName.setError(null);
                edtName.clearFocus();

                edtEmail.setError(null);
                edtEmail.clearFocus();

                edtMessage.setError(null);
                edtMessage.clearFocus();

                edtSubject.setError(null);
                edtSubject.clearFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This replaces any activity passed to newInstance with the one the fragment is actually
        // attached to, which covers recreation after a configuration change.
        if (null != getActivity()) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whenever the fragment returns to the foreground, the host's loading view is hidden so it
        // does not stay on screen after an earlier request.
        try {
            ((CoreActivity) mActivity).showLoadingView(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Clears the error and focus on every field whose text is not blank. For email, the text must
     * also be a valid address.
     */
    private void removeErrorFocus() {
        try {
            // Each field is checked separately, so a filled name loses its error even when a later
            // field such as subject is still blank.
            if (name.trim().length() != 0) {
                edtName.setError(null);
                edtName.clearFocus();
            }
            if (subject.trim().length() != 0) {
                edtSubject.setError(null);
                edtSubject.clearFocus();
            }
            if (message.trim().length() != 0) {
                edtMessage.setError(null);
                edtMessage.clearFocus();
            }
            if ((email.trim().length() != 0) && (Utility.isValidEmail(email))) {
                edtEmail.setError(null);
                edtEmail.clearFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
