/*
 * Shows a sign-up form, fills it from static fields on CoreActivity, and sends a SignUpTask once
 * every field passes a fixed chain of checks run by the submit click. Key presses in the nickname,
 * phone and email fields start a DuplicateCheckTask. The confirm-email and retype-password fields
 * are only compared locally, and their errors reach the views as ErrorMessageHandler messages.
 * Sign-up and duplicate-check replies both end in iResponseCallback, which reads three shared
 * flags to tell them apart; a successful sign-up opens a modal dialog that leads to authentication
 * or the home screen. mActivity comes from newInstance or onAttach, and uiInitialize must bind the
 * views in onActivityCreated before any handler, listener or callback touches them.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.task.DuplicateCheckTask;
import app.api.task.SignUpTask;
import app.callback.ResponseListener;
import app.log.Logger;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own OnKeyListener: uiInitialize registers this instance on five input
 * fields, and onKey tells them apart by view id.
 */
public class RegistrationFragment extends Fragment implements View.OnKeyListener{

    /**
     * Host activity, cast to CoreActivity wherever loading views, errors or navigation are needed.
     * newInstance sets it, and onAttach replaces it. Most methods do nothing when it is null.
     */
    private Activity mActivity;
    /**
     * Inflated in onCreateView and handed to uiInitialize by onActivityCreated, which the
     * lifecycle runs afterwards.
     */
    private View rootView;

    private EditText edtFirstName, edtLastName, edtEmail, edtConfirmEmail
            , edtNickName, edtCellPhone, edtPassword, edtReTypePassword, edtPromoCode,edtZipCode;
    private Button btnRegistrationSubmit;
    private TextView txtCreateYourAccount, txtTermsWarning;
    /**
     * Snapshots of the form text, taken by the submit click (all of them) or by onKey (one or two
     * per key). removeErrorFocus dereferences every one, so it must only run after the submit
     * click has filled them all.
     */
    private String firstName, lastName, email, nickName, cellNumber, password, reTypePassword,
            promoCode, zipCode, confirmEmail, newsletter;
    /**
     * Checkbox states captured at submit time; removeErrorFocus uses isConditionChecked to hide
     * the terms warning.
     */
    private boolean isConditionChecked, isNewsLatterChecked;
    private CheckBox chkNews, chkCondition;
    private TextView txtCondition, txtFirstName, txtLastName, txtNickName, txtCellPhone
            , txtEmail, txtConfirmEmail, txtPassword, txtReTypePassword, txtPromoCode,txtZipCode;
    /**
     * The three flags tell iResponseCallback which request a reply belongs to.
     * duplicateCheckCallback sets exactly one while it delegates. All three false means the reply
     * is treated as the sign-up result.
     */
    private boolean isDuplicateNickNameCheck = false;
    private boolean isDuplicatePhoneCheck = false;
    private boolean isDuplicateEmailCheck = false;

    /**
     * Successful sign-up response, kept so the dialog's button can pass it to authentication after
     * the callback has returned.
     */
    private Object registrationResult;

    /**
     * Created in onActivityCreated. onKey posts error codes to it instead of setting errors
     * directly.
     */
    private ErrorMessageHandler incomingHandler;

    /**
     * Turns message codes into a focused field plus an error string: 0 empty nickname, 1 nickname
     * too long, 2 empty email, 3 invalid email, 4 empty confirm email, 5 invalid confirm email, 6
     * emails differ, 7 empty phone, 8 phone not ten digits, 9 empty retyped password, 10 passwords
     * differ. Any other code is ignored.
     */
    private static class ErrorMessageHandler extends Handler {

        /**
         * A weak reference, so a message still waiting in the queue does not keep the fragment
         * alive.
         */
        private WeakReference<RegistrationFragment> yourActivityWeakReference;

        public ErrorMessageHandler(RegistrationFragment activity) {
            yourActivityWeakReference = new WeakReference<RegistrationFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (yourActivityWeakReference != null) {
                // Any exception while applying an error (for example views not bound yet) is
                // printed and the message is dropped.
                try {

                    RegistrationFragment yourActivity = yourActivityWeakReference.get();

                    switch (msg.what) {
                        case 0:
                            yourActivity.edtNickName.requestFocus();
                            yourActivity.edtNickName.setError(yourActivity.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;
                        case 1:
                            yourActivity.edtNickName.requestFocus();
                            yourActivity.edtNickName.setError(yourActivity.mActivity.getResources().getString(R.string.err_nickname_too_long));
                            break;
                        case 2:
                            yourActivity.edtEmail.clearFocus();
                            yourActivity.edtEmail.requestFocus();
                            yourActivity.edtEmail.setError(yourActivity.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;
                        case 3:
                            yourActivity.edtEmail.clearFocus();
                            yourActivity.edtEmail.requestFocus();
                            yourActivity.edtEmail.setError(yourActivity.mActivity.getResources().getString(R.string.err_valid_email_add));
                            break;
                        case 4:
                            yourActivity.edtConfirmEmail.clearFocus();
                            yourActivity.edtConfirmEmail.requestFocus();
                            yourActivity.edtConfirmEmail.setError(yourActivity.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;
                        case 5:
                            yourActivity.edtConfirmEmail.clearFocus();
                            yourActivity.edtConfirmEmail.requestFocus();
                            yourActivity.edtConfirmEmail.setError(yourActivity.mActivity.getResources().getString(R.string.err_valid_email_add));
                            break;
                        case 6:
                            yourActivity.edtConfirmEmail.clearFocus();
                            yourActivity.edtConfirmEmail.requestFocus();
                            yourActivity.edtConfirmEmail.setError(yourActivity.mActivity.getResources().getString(R.string.err_reg_email_match));
                            break;
                        case 7:
                            yourActivity.edtCellPhone.clearFocus();
                            yourActivity.edtCellPhone.requestFocus();
                            yourActivity.edtCellPhone.setError(yourActivity.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;
                        case 8:
                            yourActivity.edtCellPhone.clearFocus();
                            yourActivity.edtCellPhone.requestFocus();
                            yourActivity.edtCellPhone.setError(yourActivity.mActivity.getResources().getString(R.string.err_cell_number));
                            break;
                        case 9:
                            yourActivity.edtReTypePassword.clearFocus();
                            yourActivity.edtReTypePassword.requestFocus();
                            yourActivity.edtReTypePassword.setError(yourActivity.mActivity.getResources().getString(R.string.err_fill_out_field));
                            break;
                        case 10:
                            yourActivity.edtReTypePassword.clearFocus();
                            yourActivity.edtReTypePassword.requestFocus();
                            yourActivity.edtReTypePassword.setError(yourActivity.mActivity.getResources().getString(R.string.err_re_pass_match));
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * The platform rebuilds fragments through this no-argument constructor. In that case
     * newInstance never runs, and only onAttach supplies mActivity.
     */
    public RegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the activity before the fragment is attached, so mActivity is set even before
     * onAttach replaces it.
     */
    public static RegistrationFragment newInstance(Activity mActivity) {
        RegistrationFragment registrationFragment = new RegistrationFragment();
        registrationFragment.mActivity = mActivity;
        return registrationFragment;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so rootView is already inflated. uiInitialize must come
        // before setTypeface, which styles the fields it binds.
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            try {
                // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the lower form
                // fields can still be scrolled into view.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);
                setTypeface();
                incomingHandler = new ErrorMessageHandler(this);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationForm");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // After super.onAttach the fragment has a host, and that host takes the place of any
        // activity passed to newInstance.
        if (getActivity() != null) {
            mActivity = getActivity();
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_registration_form, container, false);
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides any loading view still showing, such as one left by a request, whenever the form
        // comes back to the foreground.
        if (mActivity != null) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the error marker and the focus from every input field, regardless of its content. It
     * does nothing when mActivity is null.
     */
    public void removeErrorIndicator() {
        if (mActivity != null) {
            try {
                edtFirstName.setError(null);
                edtFirstName.clearFocus();
                edtLastName.setError(null);
                edtLastName.clearFocus();
                edtNickName.setError(null);
                edtNickName.clearFocus();
                edtCellPhone.setError(null);
                edtCellPhone.clearFocus();
                edtEmail.setError(null);
                edtEmail.clearFocus();
                edtConfirmEmail.setError(null);
                edtConfirmEmail.clearFocus();
                edtPassword.setError(null);
                edtPassword.clearFocus();
                edtReTypePassword.setError(null);
                edtReTypePassword.clearFocus();
                edtPromoCode.setError(null);
                edtPromoCode.clearFocus();
                edtNickName.setError(null);
                edtNickName.clearFocus();
                edtZipCode.setError(null);
                edtZipCode.clearFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Headline, terms warning and submit button get BRANDON_BLACK, while inputs, checkboxes and
     * the terms text get BRANDON_REGULAR. The field labels are styled in uiInitialize instead.
     */
    public void setTypeface() {
        if (mActivity != null) {
            try {

                FontManager.overrideFonts(mActivity, txtCreateYourAccount, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTermsWarning, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnRegistrationSubmit, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, edtFirstName, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtLastName, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtNickName, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtEmail, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtConfirmEmail, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtCellPhone, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtPassword, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtReTypePassword, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtPromoCode, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, chkNews, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, chkCondition, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCondition, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtZipCode, SyratixConstants.BRANDON_REGULAR);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every view, wires the submit and key listeners, styles the labels, builds the linked
     * terms text and finally prefills the fields. It returns early if there is no activity or no
     * inflated view.
     */
    private void uiInitialize(View v) {
        if (mActivity == null || v == null) return;
        try {

            txtCreateYourAccount = (TextView) v.findViewById(R.id.txtCreateYourAccount);
            txtTermsWarning = (TextView) v.findViewById(R.id.txtTermsWarning);
            txtCondition = (TextView) v.findViewById(R.id.txtCondition);
            btnRegistrationSubmit = (Button) v.findViewById(R.id.btnRegistrationSubmit);
            edtFirstName = (EditText) v.findViewById(R.id.edtFirstName);
            edtLastName = (EditText) v.findViewById(R.id.edtLastName);
            edtNickName = (EditText) v.findViewById(R.id.edtNickName);
            edtCellPhone = (EditText) v.findViewById(R.id.edtCellPhone);
            edtEmail = (EditText) v.findViewById(R.id.edtEmail);
            edtConfirmEmail = (EditText) v.findViewById(R.id.edtConfirmEmail);
            edtPassword = (EditText) v.findViewById(R.id.edtPassword);
            edtReTypePassword = (EditText) v.findViewById(R.id.edtReTypePassword);
            edtPromoCode = (EditText) v.findViewById(R.id.edtPromoCode);
            chkNews = (CheckBox) v.findViewById(R.id.chkNews);
            chkCondition = (CheckBox) v.findViewById(R.id.chkCondition);
            edtZipCode = (EditText) v.findViewById(R.id.edtZipCode);
            txtPromoCode = (TextView) v.findViewById(R.id.txtPromoCode);
            txtFirstName = (TextView) v.findViewById(R.id.txtFirstName);
            txtLastName = (TextView) v.findViewById(R.id.txtLastName);
            txtNickName = (TextView) v.findViewById(R.id.txtNickName);
            txtCellPhone = (TextView) v.findViewById(R.id.txtCellPhone);
            txtEmail = (TextView) v.findViewById(R.id.txtEmail);
            txtConfirmEmail = (TextView) v.findViewById(R.id.txtConfirmEmail);
            txtPassword = (TextView) v.findViewById(R.id.txtPassword);
            txtReTypePassword = (TextView) v.findViewById(R.id.txtReTypePassword);
            txtZipCode = (TextView) v.findViewById(R.id.txtZipCode);

            // The submit button shares one listener object, which acts only when the clicked
            // view's id is the submit button.
            btnRegistrationSubmit.setOnClickListener(onClick);

            // Only these five fields get the key listener; they are the ids onKey's switch
            // handles.
            edtNickName.setOnKeyListener(this);
            edtCellPhone.setOnKeyListener(this);
            edtEmail.setOnKeyListener(this);
            edtConfirmEmail.setOnKeyListener(this);
            edtReTypePassword.setOnKeyListener(this);

            FontManager.overrideFonts(mActivity, txtPromoCode, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtFirstName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtLastName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtNickName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtCellPhone, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtEmail, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtConfirmEmail, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtPassword, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtReTypePassword, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtZipCode, SyratixConstants.BRANDON_BLACK);

            // Builds the terms sentence from a string resource so one fixed character range of it
            // can be made clickable.
            SpannableString ss = new SpannableString(getResources().getString(R.string.txt_create_account_condition_checkbox));
            // Tapping the linked range opens the rules page through CoreActivity.fragmentHelper.
            // The cast means the host must be a CoreActivity.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, SyratixConstants.URL_GAMERULESANDPOLICIES, true);
                }
            };
            ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    ((CoreActivity) mActivity).fragmentHelper.loadPrivacyPolicyFragment(mActivity, "");
                }
            };


            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.light_black));
            ForegroundColorSpan foregroundColorSpanPrivacyPolicy = new ForegroundColorSpan(getResources().getColor(R.color.light_black));


            // All three spans cover offsets 27 up to (but not including) 66, which is 39
            // characters. The resource text, in every language, must be at least 66 characters
            // long with the link words at those positions. A shorter text makes setSpan throw, and
            // the catch below then skips setText, the movement method and setValues.
            ss.setSpan(clickableSpan, 27, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(foregroundColorSpan, 27, 66, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 27, 66, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            txtCondition.setText(ss);
            // ClickableSpan taps are only delivered when the TextView uses LinkMovementMethod.
            txtCondition.setMovementMethod(LinkMovementMethod.getInstance());

            // Prefilling runs last, so it happens only if every binding and styling step above
            // succeeded.
            setValues();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores values kept in static CoreActivity fields, so a recreated form shows what was
     * entered before. Both email fields get the same stored email, so they start out matching. A
     * null static value shows as empty text, because TextView.setText treats null as an empty
     * string.
     */
    private void setValues() {
        edtFirstName.setText(CoreActivity.firstName);
        edtLastName.setText(CoreActivity.lastName);
        edtEmail.setText(CoreActivity.email);
        edtNickName.setText(CoreActivity.nickname);
        edtConfirmEmail.setText(CoreActivity.email);
        edtCellPhone.setText(CoreActivity.cellPhoneNumber);
        edtPromoCode.setText(CoreActivity.inviteCode);
        edtPassword.setText(CoreActivity.regPassword);
        edtReTypePassword.setText(CoreActivity.reTypePassword);
        edtZipCode.setText(CoreActivity.zipCode);
    }

    /**
     * After the submit click has flagged one field, this clears the error and focus of every field
     * that now passes its rule. Only the failing field keeps its marker: with a blank first name,
     * for example, the first clause is skipped and that field's error stays while the others are
     * cleared.
     */
    private void removeErrorFocus() {
        if (mActivity != null) {
            try {
                if (firstName.trim().length() != 0) {
                    edtFirstName.setError(null);
                    edtFirstName.clearFocus();
                }
                if (lastName.trim().length() != 0) {
                    edtLastName.setError(null);
                    edtLastName.clearFocus();
                }
                // Email markers are cleared only as a pair, and only when both fields are
                // non-empty, equal and valid. A valid email with a different confirmation keeps
                // both markers.
                if (email.length() != 0) {
                    if (confirmEmail.length() != 0) {
                        if (email.equals(confirmEmail) && Utility.isValidEmail(email)) {
                            edtEmail.setError(null);
                            edtEmail.clearFocus();
                            edtConfirmEmail.setError(null);
                            edtConfirmEmail.clearFocus();
                        }
                    }
                }
                if (nickName.trim().length() != 0) {
                    // Nicknames of 1 to 12 characters pass; 13 or more keep the too-long error.
                    if (nickName.length() < 13) {
                        edtNickName.setError(null);
                        edtNickName.clearFocus();
                    }
                }
                // Any promo code under 11 characters passes, including an empty one, because the
                // field is optional.
                if (promoCode.length() < 11) {
                    edtPromoCode.setError(null);
                    edtPromoCode.clearFocus();
                }

                // Passes only when the stripped number is exactly 10 characters, as onClick
                // requires.
                if (cellNumber.length() == 10) {
                    edtCellPhone.setError(null);
                    edtCellPhone.clearFocus();
                }
                if (password.trim().length() != 0) {
                    edtPassword.setError(null);
                    edtPassword.clearFocus();
                }
                if (reTypePassword.trim().length() != 0) {
                    edtReTypePassword.setError(null);
                    edtReTypePassword.clearFocus();
                }

                // Same rule as onClick: exactly five characters after trimming.
                if (zipCode.trim().length() == 5) {
                    edtZipCode.setError(null);
                    edtZipCode.clearFocus();
                }
                // The terms warning disappears once the box was checked at submit time; nothing
                // here makes it visible again.
                if (isConditionChecked) {
                    txtTermsWarning.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes a snapshot of every field, then runs an if/else chain that stops at the first failing
     * rule. The order is first name, last name, nickname, phone, email, confirm email, email
     * match, password, retyped password, password match, zip code, promo code, and finally the
     * terms box. Each failing branch focuses and marks its field. Most failing branches then call
     * removeErrorFocus, but the two mismatch branches mark both fields and leave other markers as
     * they were.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(v);
                    if (v.getId() == R.id.btnRegistrationSubmit) {

                        firstName = edtFirstName.getText().toString();
                        lastName = edtLastName.getText().toString();
                        nickName = edtNickName.getText().toString();
                        cellNumber = edtCellPhone.getText().toString();
                        // Strips whitespace, parentheses and hyphens before the length check.
                        // "(555) 123-4567" becomes "5551234567", which is 10 characters and
                        // passes; "+1 555 123 4567" becomes "+15551234567", which is 12 and fails.
                        cellNumber = cellNumber.replaceAll("\\s+", "");
                        cellNumber = cellNumber.replace("(", "");
                        cellNumber = cellNumber.replace(")", "");
                        cellNumber = cellNumber.replace("-", "");

                        email = edtEmail.getText().toString();
                        zipCode = edtZipCode.getText().toString();
                        confirmEmail = edtConfirmEmail.getText().toString();
                        password = edtPassword.getText().toString();
                        reTypePassword = edtReTypePassword.getText().toString();
                        promoCode = edtPromoCode.getText().toString();
                        // Captured here because removeErrorFocus reads isConditionChecked and has
                        // no access to the checkbox state otherwise.
                        isConditionChecked = chkCondition.isChecked();
                        isNewsLatterChecked = chkNews.isChecked();

                        if (firstName.trim().length() == 0) {
                            edtFirstName.requestFocus();
                            edtFirstName.setError(getResources().getString(R.string.err_fill_out_field));
                            removeErrorFocus();
                        } else if (lastName.trim().length() == 0) {
                            edtLastName.requestFocus();
                            edtLastName.setError(getResources().getString(R.string.err_fill_out_field));
                            removeErrorFocus();
                        } else if (nickName.trim().length() == 0) {
                            edtNickName.requestFocus();
                            edtNickName.setError(getResources().getString(R.string.err_fill_out_field));
                            removeErrorFocus();
                        } else if (nickName.trim().length() >= 13) {
                            edtNickName.requestFocus();
                            edtNickName.setError(getResources().getString(R.string.err_nickname_too_long));
                            removeErrorFocus();
                        } else if (cellNumber.trim().length() == 0) {
                            edtCellPhone.requestFocus();
                            edtCellPhone.setError(getResources().getString(R.string.err_fill_out_field));
                            removeErrorFocus();
                        } else if (cellNumber.trim().length() != 10) {
                            edtCellPhone.requestFocus();
                            edtCellPhone.setError(getResources().getString(R.string.err_cell_number));
                            removeErrorFocus();
                        } else if (email.trim().length() == 0) {
                            edtEmail.requestFocus();
                            edtEmail.setError(getResources().getString(R.string.err_fill_out_field));
                            removeErrorFocus();
                        } else if (email.trim().length() != 0 && !Utility.isValidEmail(email)) {
                            edtEmail.requestFocus();
                            edtEmail.setError(getResources().getString(R.string.err_valid_email_add));
                            removeErrorFocus();
                        } else if (confirmEmail.trim().length() == 0) {
                            edtConfirmEmail.requestFocus();
                            edtConfirmEmail.setError(getResources().getString(R.string.err_fill_out_field));
                            removeErrorFocus();
                        } else if (confirmEmail.trim().length() != 0 && !Utility.isValidEmail(confirmEmail)) {
                            edtConfirmEmail.requestFocus();
                            edtConfirmEmail.setError(getResources().getString(R.string.err_valid_email_add));
                            removeErrorFocus();
                        } else if (!email.equals(confirmEmail)) {
                            edtConfirmEmail.requestFocus();
                            edtEmail.setError(getResources().getString(R.string.err_reg_email_match));
                            edtConfirmEmail.setError(getResources().getString(R.string.err_reg_email_match));
                        } else if (password.trim().length() == 0) {
                            edtPassword.requestFocus();
                            edtPassword.setError(getResources().getString(R.string.err_fill_out_field));
                            removeErrorFocus();
                        } else if (reTypePassword.trim().length() == 0) {
                            edtReTypePassword.requestFocus();
                            edtReTypePassword.setError(getResources().getString(R.string.err_fill_out_field));
                            removeErrorFocus();
                        } else if (!password.equals(reTypePassword)) {
                            edtReTypePassword.requestFocus();
                            edtPassword.setError(getResources().getString(R.string.err_reg_pwd_match));
                            edtReTypePassword.setError(getResources().getString(R.string.err_reg_pwd_match));
                        } else if (zipCode.trim().length() != 5) {
                            edtZipCode.requestFocus();
                            edtZipCode.setError(getResources().getString(R.string.err_zip_code));
                            removeErrorFocus();
                        } else if (promoCode.trim().length() >= 11) {
                            edtPromoCode.requestFocus();
                            edtPromoCode.setError(getResources().getString(R.string.err_valid_promo_code));
                            removeErrorFocus();
                        } else {

                            /*Check if the checkbox is checked then going to request the service */
                            if (!isConditionChecked) {
                                txtTermsWarning.setVisibility(View.VISIBLE);
                                return;
                            }

                            btnRegistrationSubmit.requestFocus();

                            removeErrorFocus();

                            // All flags are cleared so that iResponseCallback treats the coming
                            // reply as the sign-up result rather than as a duplicate check.
                            isDuplicateNickNameCheck = false;
                            isDuplicatePhoneCheck = false;
                            isDuplicateEmailCheck = false;

                            // The newsletter choice is sent as SyratixConstants.STRING_ONE or
                            // STRING_ZERO.
                            newsletter = chkNews.isChecked() ? SyratixConstants.STRING_ONE : SyratixConstants.STRING_ZERO;

                            removeErrorFocus();

                            // Offline, the user gets an alert and no loading view or request is
                            // started.
                            if (Utility.isNetworkAvailable(mActivity)) {

                                ((CoreActivity) mActivity).showLoadingView(true);

                                // The result arrives in iResponseCallback, which hides the loading
                                // view shown just above.
                                new SignUpTask(mActivity, firstName, lastName, email, nickName, cellNumber, password, reTypePassword, newsletter, promoCode,zipCode, iResponseCallback).execute();
                            } else {
                                Utility.alertDialog(mActivity, R.string.err_internet, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Reacts to key codes 5, 3 and 6 on any action, or to Enter on ACTION_DOWN only, because &&
     * binds tighter than ||. Shift+Enter is ignored. Offline, it shows an alert and returns false.
     * Online, it returns true even when the view's id matches no case.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (mActivity != null) {
            try {
                if (keyCode == 5 || keyCode == 3 || keyCode == 6 || event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!event.isShiftPressed()) {

                        if (Utility.isNetworkAvailable(mActivity)) {
                            switch (v.getId()) {

                                // Empty or too-long nicknames are reported through the handler.
                                // Otherwise the nickname is sent for a duplicate check, and its
                                // flag is marked as the pending check.
                                case R.id.edtNickName:
                                    nickName = edtNickName.getText().toString();
                                    if (nickName.trim().length() == 0) {
                                        incomingHandler.sendEmptyMessage(0);
                                    } else if (nickName.trim().length() >= 13) {
                                        incomingHandler.sendEmptyMessage(1);
                                    } else {
                                        isDuplicateNickNameCheck = true;
                                        isDuplicateEmailCheck = false;
                                        isDuplicatePhoneCheck = false;

                                        // DuplicateCheckTask takes email, nickname and phone in
                                        // that order, as the three calls show, with BLANK_STRING
                                        // in the unused positions. duplicateCheckCallback(0)
                                        // routes the reply to the nickname branch.
                                        new DuplicateCheckTask(mActivity, SyratixConstants.BLANK_STRING, nickName, SyratixConstants.BLANK_STRING, duplicateCheckCallback(0)).execute();
                                    }
                                    break;

                                // Uses the same separator stripping as the submit click, so "(555)
                                // 123-4567" is checked as "5551234567".
                                case R.id.edtCellPhone:
                                    cellNumber = edtCellPhone.getText().toString();
                                    cellNumber = cellNumber.replaceAll("\\s+", "");
                                    cellNumber = cellNumber.replace("(", "");
                                    cellNumber = cellNumber.replace(")", "");
                                    cellNumber = cellNumber.replace("-", "");
                                    if (cellNumber.trim().length() == 0) {
                                        incomingHandler.sendEmptyMessage(7);
                                    } else if (cellNumber.trim().length() != 10) {
                                        incomingHandler.sendEmptyMessage(8);
                                    } else {
                                        isDuplicateNickNameCheck = false;
                                        isDuplicateEmailCheck = false;
                                        isDuplicatePhoneCheck = true;

                                        new DuplicateCheckTask(mActivity, SyratixConstants.BLANK_STRING, SyratixConstants.BLANK_STRING, cellNumber, duplicateCheckCallback(1)).execute();
                                    }
                                    break;

                                case R.id.edtEmail:
                                    email = edtEmail.getText().toString();
                                    if (email.trim().length() == 0) {
                                        incomingHandler.sendEmptyMessage(2);
                                    } else if (!Utility.isValidEmail(email)) {
                                        incomingHandler.sendEmptyMessage(3);
                                    } else {

                                        isDuplicateNickNameCheck = false;
                                        isDuplicateEmailCheck = true;
                                        isDuplicatePhoneCheck = false;

                                        // Only an email that passes the local checks is sent; code
                                        // 2 or 3 is posted instead otherwise.
                                        new DuplicateCheckTask(mActivity, email, SyratixConstants.BLANK_STRING, SyratixConstants.BLANK_STRING, duplicateCheckCallback(2)).execute();
                                    }
                                    break;

                                // Checked locally only, with no server call. The mismatch test
                                // runs before the validity test, so when both fail, code 6 is
                                // shown rather than 5.
                                case R.id.edtConfirmEmail:
                                    confirmEmail = edtConfirmEmail.getText().toString();
                                    email = edtEmail.getText().toString();
                                    if (confirmEmail.trim().length() == 0) {
                                        incomingHandler.sendEmptyMessage(4);
                                    } else if (!confirmEmail.equals(email)) {
                                        incomingHandler.sendEmptyMessage(6);
                                    } else if (!Utility.isValidEmail(confirmEmail)) {
                                        incomingHandler.sendEmptyMessage(5);
                                    }
                                    break;

                                // Compares against the password field's current text. A matching
                                // retyped password posts nothing and leaves any existing marker
                                // alone.
                                case R.id.edtReTypePassword:
                                    reTypePassword = edtReTypePassword.getText().toString();
                                    password = edtPassword.getText().toString();
                                    if (reTypePassword.trim().length() == 0) {
                                        incomingHandler.sendEmptyMessage(9);
                                    } else if (!reTypePassword.equals(password)) {
                                        incomingHandler.sendEmptyMessage(10);
                                    }
                                    break;

                            }

                            // Returning true consumes the key event, so the EditText's own
                            // handling of that key does not run.
                            return true;

                        } else {
                            Utility.alertDialog(mActivity, R.string.err_internet, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Routes a duplicate-check reply to iResponseCallback with only the matching flag set
     * (0 nickname, 1 phone, 2 email), then clears all flags.
     */
    private ResponseListener duplicateCheckCallback(final int checkType) {
        return new ResponseListener() {
            @Override
            public void onResponseError(String requestTag, String requestName, Object error) {
                // Errors are passed on unchanged; the shared error handler hides the loader and
                // clears all three flags.
                iResponseCallback.onResponseError(requestTag, requestName, error);
            }

            @Override
            public void onResponseSuccess(String requestTag, String requestName, Object response) {
                // The flags are restored from the checkType captured for this request just before
                // delegating, so each reply goes to its own field even if another check or the
                // sign-up changed the flags in the meantime.
                isDuplicateNickNameCheck = checkType == 0;
                isDuplicatePhoneCheck = checkType == 1;
                isDuplicateEmailCheck = checkType == 2;
                iResponseCallback.onResponseSuccess(requestTag, requestName, response);
                isDuplicateNickNameCheck = false;
                isDuplicatePhoneCheck = false;
                isDuplicateEmailCheck = false;
            }
        };
    }

    /**
     * One listener shared by SignUpTask and every DuplicateCheckTask. The three flags decide
     * whether a success reply updates one field's marker or is handled as the sign-up result.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseError(String requestTag, String requestName, Object error) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                    // Clearing the flags here keeps a failed duplicate check from making the next
                    // sign-up reply look like a duplicate-check reply.
                    isDuplicateEmailCheck = false;
                    isDuplicateNickNameCheck = false;
                    isDuplicatePhoneCheck = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String requestTag, String requestName, Object response) {
            try {
                String jsonResponse, jsonMessage;
                ((CoreActivity) mActivity).showLoadingView(false);
                // The reply must be a JSONObject that has both keys. A missing key throws
                // JSONException and shows the server error; a wrong type goes to the generic
                // catch.
                JSONObject jObj = (JSONObject) response;
                jsonResponse = jObj.getString(SyratixConstants.JSON_RESPONSE);
                jsonMessage = jObj.getString(SyratixConstants.JSON_MESSAGE);

                Logger.d("RegistrationFormFragment", "Registration Response:: " + jsonResponse);

                // A nickname or email check has two outcomes: true with OK clears the marker, and
                // any other pair marks the field as a duplicate.
                if (isDuplicateNickNameCheck) {
                    if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                        edtNickName.setError(null);
                        edtNickName.clearFocus();
                    } else {
                        edtNickName.requestFocus();
                        edtNickName.setError(getResources().getString(R.string.err_msg_duplicate_nickname));
                    }
                } else if (isDuplicatePhoneCheck) {
                    // A phone check has three outcomes: false with JSON_INVALID marks the phone
                    // invalid, true with OK clears it, and any other pair marks it as a duplicate.
                    if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_INVALID)) {
                        edtCellPhone.requestFocus();
                        edtCellPhone.setError(getResources().getString(R.string.err_msg_invalid_phone));
                    } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                        edtCellPhone.setError(null);
                        edtCellPhone.clearFocus();
                    } else {
                        edtCellPhone.requestFocus();
                        edtCellPhone.setError(getResources().getString(R.string.err_msg_duplicate_phone));
                    }
                } else if (isDuplicateEmailCheck) {
                    if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                        edtEmail.setError(null);
                        edtEmail.clearFocus();
                    } else {
                        edtEmail.requestFocus();
                        edtEmail.setError(getResources().getString(R.string.err_msg_duplicate_email));
                    }
                } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                    registrationResult = response;

                    showDialog();

                    addSignUpToCrashAnalytics();
                } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_NOT_LOGGED_IN)) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_user_not_logged_in), SyratixConstants.JSON_NOT_LOGGED_IN);
                } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase(SyratixConstants.JSON_VALIDATION_ERROR)) {
                    // JSON_OBJ holds [field, reason] pairs. Reasons JSON_DUPLICATE and
                    // JSON_INVALID are collected, and other reasons are ignored. For [[JSON_PHONE,
                    // JSON_DUPLICATE], [JSON_EMAIL_ADDRESS, JSON_DUPLICATE]], both phone and email
                    // are marked and focus ends on email, since each requestFocus replaces the
                    // last.
                    JSONArray jsonArray = jObj.getJSONArray(SyratixConstants.JSON_OBJ);
                    ArrayList<String> objDuplicateValue = new ArrayList<String>();
                    ArrayList<String> objInvalidValue = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                        // Index 1 is the reason and index 0 the field name. A pair with fewer than
                        // two entries throws JSONException and shows the server error.
                        String duplicateValue = jsonArray1.getString(1);
                        if (duplicateValue.equalsIgnoreCase(SyratixConstants.JSON_DUPLICATE)) {
                            objDuplicateValue.add(jsonArray1.getString(0));
                        } else if (duplicateValue.equalsIgnoreCase(SyratixConstants.JSON_INVALID)) {
                            objInvalidValue.add(jsonArray1.getString(0));
                        }
                    }

                    for (String str : objDuplicateValue) {
                        if (str.equalsIgnoreCase(SyratixConstants.JSON_PHONE)) {
                            edtCellPhone.requestFocus();
                            edtCellPhone.setError(getResources().getString(R.string.err_msg_duplicate_phone));
                        } else if (str.equalsIgnoreCase(SyratixConstants.JSON_EMAIL_ADDRESS)) {
                            edtEmail.requestFocus();
                            edtEmail.setError(getResources().getString(R.string.err_msg_duplicate_email));
                        } else if (str.equalsIgnoreCase(SyratixConstants.JSON_NICKNAME)) {
                            edtNickName.requestFocus();
                            edtNickName.setError(getResources().getString(R.string.err_msg_duplicate_nickname));
                        }
                    }

                    // Runs after the duplicate loop, so if phone is reported both ways, the
                    // invalid message overwrites the duplicate one and keeps the focus.
                    for (String str : objInvalidValue) {
                        if (str.equalsIgnoreCase(SyratixConstants.JSON_PHONE)) {
                            edtCellPhone.requestFocus();
                            edtCellPhone.setError(getResources().getString(R.string.err_msg_invalid_phone));
                        }
                    }


                } else if (jsonResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && jsonMessage.equalsIgnoreCase("invalidCode")) {
                    edtPromoCode.requestFocus();
                    edtPromoCode.setError("Invalid Invite Code");
                }
            } catch (JSONException je) {
                je.printStackTrace();
                // The raw response text is logged along with the parse error before the server
                // error is shown.
                Utility.logJsonException(mActivity, requestTag, requestName, response.toString(), je.getMessage());
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
            } catch (Exception e) {
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
            }
        }

    };

    /**
     * Shows a non-cancelable dialog whose only way out is txtPlayGame. If the stored response has
     * a non-null JSON_OBJ, it goes to executeUserAuthentication(response, true, false); otherwise
     * it loads the home fragment with 1.
     */
    public void showDialog() {
        if (mActivity != null) {

            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_registration);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtDetail = (TextView) dialog.findViewById(R.id.txtDetail);
            TextView txtPlayGame = (TextView) dialog.findViewById(R.id.txtPlayGame);
            txtDetail.setText(mActivity.getString(R.string.txt_msg_sign_up));
            FontManager.overrideFonts(mActivity, txtDetail, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtPlayGame, SyratixConstants.BRANDON_REGULAR);

            txtPlayGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // instanceof is also false when no response was stored, which leads to the
                    // home-fragment branch.
                    if (registrationResult instanceof JSONObject) {
                        if (!((JSONObject) registrationResult).isNull(SyratixConstants.JSON_OBJ)) {
                            ((CoreActivity) mActivity).executeUserAuthentication(registrationResult, true, false);
                        } else {
                            ((CoreActivity) mActivity).fragmentHelper.loadHomeFragment(mActivity, 1);
                        }
                    } else {
                        ((CoreActivity) mActivity).fragmentHelper.loadHomeFragment(mActivity, 1);
                    }
                }
            });
            dialog.show();
        }
    }

    public void addSignUpToCrashAnalytics() {
    }

    /**
     * The message comes from a resource id. The positive button dismisses the dialog and calls
     * loadLoginAgain on the host.
     */
    private void alertDialog(Activity activity, int message) {
        if (mActivity != null) {
            try {
                String msg = activity.getResources().getString(message);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setPositiveButton(getResources().getString(R.string.txt_buy_coins_return_to_game), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((CoreActivity) mActivity).loadLoginAgain();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setMessage(msg);
                dialog.show();
                // AlertDialog buttons only exist once show() has built the dialog, so this call
                // has to come after show.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
