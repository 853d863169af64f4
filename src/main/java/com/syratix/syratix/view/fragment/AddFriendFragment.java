/*
 * Lets the user name a friend by email or by phone, checks the entry, and then either looks that
 * friend up for a challenge or sends them an invite, depending on the mode held in fromWhere. The
 * lifecycle drives it in order: newInstance or onAttach supplies the activity and mode,
 * onCreateView inflates the layout, onActivityCreated binds views and either fetches the invite
 * code or shows the mode's dialogs, and onResume rebuilds the contact suggestions and focus. The
 * Next button runs validateUser, then executeClick, then a network task, and each task's result
 * comes back through iResponseCallback, which picks a parser by request URL. The contacts
 * permission controls whether the two fields get suggestions from the device contacts, and almost
 * every method does nothing until mActivity is set.
 */
package com.syratix.syratix.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.api.task.InviteUserTask;
import app.api.task.UserInviteCodeTask;
import app.api.task.ValidateEmailTask;
import app.callback.ResponseListener;
import app.callback.SelectListener;
import app.log.Logger;
import app.model.ChallengeStatusResponse;
import app.model.ChallengedUserInfoRequestVO;
import app.model.ChallengedUserInfoResponse;
import app.model.Contact;
import app.model.RulesResponse;
import app.model.InviteCodeResponse;
import app.model.InviteResponse;
import app.model.InviteUserResponse;
import app.model.UserCredentials;
import app.model.UserDetails;
import app.model.UserRequest;

import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.adapter.ContactSuggestionAdapter;
import com.syratix.syratix.common.adapter.EmailContactAdapter;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AddFriendFragment extends Fragment {

    /**
     * Log tag used for the Logger.e calls in the catch blocks.
     */
    private String TAG = AddFriendFragment.class.getSimpleName();

    private TextView imgBtnNext;
    private ToggleButton toggleBtnSound;

    private TextView txtUserName;
    private TextView txtChallengeFriend;
    private TextView txtChallengeFriendDetail, txtOR;

    private AutoCompleteTextView emailAutoCompleteView, phoneAutoCompleteView;
    private ImageButton btnEmailClose, btnPhoneClose;

    private RelativeLayout rltEmail, rltPhone;

    /**
     * Host activity, set by newInstance and again in onAttach. Most methods cast it to
     * CoreActivity for loading views, errors, the keyboard and navigation, so the host must be a
     * CoreActivity.
     */
    private Activity mActivity;
    private View rootView;

    /**
     * Static, so every instance shares this flag and it outlives this fragment. A contact pick
     * sets it, and only a phone value that passes validation clears it. While it is set, the picked
     * contact's number is used as long as the phone field still shows that contact's name.
     */
    private static boolean isAutoSelected = false;
    // 1: challenge a friend, 2: invite a friend, 3: challenge again
    private int fromWhere;
    /**
     * Last values read by validateUser. removeErrorFocus reads these fields, not the text views,
     * so it has to run after validateUser has set them.
     */
    private String email = SyratixConstants.ERROR_STRING, phone = SyratixConstants.ERROR_STRING;

    private TextView txtPromoCOde, txtPromoCodeDetail;
    private RelativeLayout lnrPromoCOde;

    private ImageButton imgCoin;

    /**
     * Each flag is set true just before its request starts and set false when its response is
     * parsed; isUserInfo is also cleared in onResponseError.
     */
    private boolean isUserInfo = false, isInviteUser = false, isInviteCode = false;

    /**
     * Tag for the contacts permission request, checked in onRequestPermissionsResult so results
     * for other requests are ignored.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 124;

    /**
     * Contact chosen from the phone suggestions. validateUser takes its number while the phone
     * field still shows its name.
     */
    private Contact selectedChallengeFriendNameVO;

    /**
     * Copy of PREF_IS_SHOWN_INFO. In invite mode it decides whether showDialogs shows the info
     * dialog or goes straight to the permission request.
     */
    private boolean isInfo = false;
    /**
     * hasContactPermission is read again in onActivityCreated, in onResume and after each
     * permission result. Together with canRequestContactPermission it decides whether a permission
     * prompt is shown.
     */
    private boolean hasContactPermission = false, canRequestContactPermission = true;

    /**
     * The signed-in user's own email and phone, read in uiInitialize. validateUser compares
     * entries against them, ignoring case, so users cannot challenge or invite themselves.
     */
    private String currentUserEmail, currentUserPhone;


    /**
     *
     * Factory method to create AddFriendFragment object
     *
     * @param mActivity context of activity
     * @param fromWhere user came from where
     * @return instance of AddFriendFragment
     */
    public static AddFriendFragment newInstance(Activity mActivity, int fromWhere) {

        // fromWhere is also kept in the fragment arguments, so a fragment the system rebuilds from
        // its no-arg constructor restores it in onAttach, where it also gets mActivity.
        AddFriendFragment mInstance = new AddFriendFragment();
        mInstance.mActivity = mActivity;
        mInstance.fromWhere = fromWhere;
        Bundle args = new Bundle();
        args.putInt("fromWhere", fromWhere);
        mInstance.setArguments(args);

        return mInstance;
    }

    /**
     *
     * Method to initialize the UI components
     *
     * @param view reference of the root layout
     */
    private void uiInitialize(final View view) {

        // With no activity nothing is bound, and the later methods that touch these views rely on
        // this having run first.
        if (mActivity != null) {

            try {

                // Both default to BLANK_STRING, so the equalsIgnoreCase checks in validateUser
                // always have a non-null value to compare with.
                currentUserEmail = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_EMAIL, SyratixConstants.BLANK_STRING);
                currentUserPhone = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_PHONE, SyratixConstants.BLANK_STRING);

                txtUserName = view.findViewById(R.id.txtUserName);

                txtChallengeFriend = view.findViewById(R.id.txtChallengeFriend);
                txtChallengeFriendDetail = view.findViewById(R.id.txt_challenge_detail);
                txtOR = view.findViewById(R.id.txt_or);

                imgBtnNext = view.findViewById(R.id.imgBtnNext);
                toggleBtnSound = view.findViewById(R.id.toggleBtnSound);

                btnEmailClose = view.findViewById(R.id.imgEmailClose);
                btnPhoneClose = view.findViewById(R.id.imgPhoneClose);

                emailAutoCompleteView = view.findViewById(R.id.edt_email);
                phoneAutoCompleteView = view.findViewById(R.id.edt_phone);

                rltEmail = view.findViewById(R.id.rlt_email);
                rltPhone = view.findViewById(R.id.rlt_phone);

                txtPromoCOde = view.findViewById(R.id.txt_promo_code);
                txtPromoCodeDetail = view.findViewById(R.id.txt_Promo_code_detail);

                lnrPromoCOde=   view.findViewById(R.id.lnr_promo_code);

                imgCoin = view.findViewById(R.id.icn_coin);

                // Mode setup sets the heading, the detail text, the promo-code row and the button
                // label. The coin icon is hidden in all three modes, and any other fromWhere value
                // keeps the layout defaults.
                switch(fromWhere) {

                    case SyratixConstants.FROM_CAF:
                        txtChallengeFriend.setText(getString(R.string.txt_challenge_friend));
                        txtChallengeFriendDetail.setText(getString(R.string.txt_challenge_friend_detail));
                        lnrPromoCOde.setVisibility(View.GONE);
                        imgCoin.setVisibility(View.GONE);
                        imgBtnNext.setText("NEXT");
                        break;

                    // Only invite mode shows the promo-code row. getUserInviteCode or the cached
                    // preference fills it in later.
                    case SyratixConstants.FROM_IAF:
                        txtChallengeFriend.setText(getString(R.string.txt_invite_friend));
                        txtChallengeFriendDetail.setText(getString(R.string.txt_invite_friend_detail));
                        lnrPromoCOde.setVisibility(View.VISIBLE);
                        imgCoin.setVisibility(View.GONE);
                        imgBtnNext.setText("INVITE");
                        break;

                    // Challenge-again mode fills the email field with the challenged user's email
                    // saved in preferences and focuses it, so the user can resend to the same
                    // person.
                    case SyratixConstants.FROM_CAF_GAME_OVER:
                        txtChallengeFriend.setText(getString(R.string.txt_challenge_friend));
                        txtChallengeFriendDetail.setText(getString(R.string.txt_challenge_friend_detail));
                        lnrPromoCOde.setVisibility(View.GONE);
                        imgCoin.setVisibility(View.GONE);
                        imgBtnNext.setText("NEXT");

                        String value= SharedPrefUtils.getSharedPrefString(mActivity, "select",SyratixConstants.ERROR_STRING);
                        String email= SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_C_EMAIL_CHALLENGED_USER,SyratixConstants.ERROR_STRING);

                        emailAutoCompleteView.setText(email);
                        emailAutoCompleteView.requestFocus();
                        break;
                }

                Utility.setUsername(mActivity, txtUserName);

                // set on click listener
                imgBtnNext.setOnClickListener(onClick);
                toggleBtnSound.setOnClickListener(onClick);

                btnEmailClose.setOnClickListener(onClick);
                btnPhoneClose.setOnClickListener(onClick);

                // Shows the soft keyboard on any touch. On finger-up inside the right compound
                // drawable the field is cleared and the touch is consumed, so the text cursor does
                // not move.
                emailAutoCompleteView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(emailAutoCompleteView, 1);

                        // Index 2 picks the right drawable, because getCompoundDrawables returns
                        // them in the order left, top, right, bottom.
                        final int DRAWABLE_RIGHT = 2;

                        if(event.getAction() == MotionEvent.ACTION_UP) {

                            // The hit zone starts one drawable width left of the view's right
                            // edge. For example, with getRight() at 1000 and a 60-pixel icon,
                            // touches at rawX 940 or more clear the field.
                            if(event.getRawX() >= (emailAutoCompleteView.getRight() - emailAutoCompleteView.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                emailAutoCompleteView.setText(SyratixConstants.BLANK_STRING);
                                return true;
                            }
                        }

                        return false;
                    }
                });

                // Same clear-on-icon behaviour as the email field, applied to the phone field.
                phoneAutoCompleteView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(phoneAutoCompleteView, 1);

                        final int DRAWABLE_RIGHT = 2;

                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            if (event.getRawX() >= (phoneAutoCompleteView.getRight() - phoneAutoCompleteView.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                phoneAutoCompleteView.setText(SyratixConstants.BLANK_STRING);
                                return true;
                            }
                        }

                        return false;
                    }
                });

                // Email starts as the active field with the white background. From then on,
                // onFocusChangeListener swaps the two backgrounds whenever focus moves.
                rltEmail.requestFocus();
                rltEmail.setBackgroundResource(R.drawable.white_auto_complete_email_selector);
                emailAutoCompleteView.setOnFocusChangeListener(onFocusChangeListener);
                phoneAutoCompleteView.setOnFocusChangeListener(onFocusChangeListener);

            } catch (Exception e) {

                Logger.e(TAG, "Error at uiInitialize");
                e.printStackTrace();
            }
        }
    }


    /**
     *
     * Method to request the contacts permission
     *
     */
    private void requestContactsPermission() {

        // Only asks on API 23 and later, and only while READ_CONTACTS is not granted. Using the
        // fragment's requestPermissions sends the answer to this fragment's
        // onRequestPermissionsResult.
        if (mActivity != null) {

            try {

                //check if api version is at least marshmallow and user permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                    //request for contacts permission
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     *
     * Initiate TextView with font face
     *
     */
    private void setTypeface() {

        // Applies the black weight to headings, the user name, the promo code and the button, and
        // the regular weight to body text and inputs.
        if (mActivity != null) {

            FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);

            FontManager.overrideFonts(mActivity, txtChallengeFriend, SyratixConstants.BRANDON_BLACK);

            FontManager.overrideFonts(mActivity, txtChallengeFriendDetail, SyratixConstants.BRANDON_REGULAR);

            FontManager.overrideFonts(mActivity, txtOR, SyratixConstants.BRANDON_REGULAR);

            FontManager.overrideFonts(mActivity, emailAutoCompleteView, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, phoneAutoCompleteView, SyratixConstants.BRANDON_REGULAR);

            FontManager.overrideFonts(mActivity, txtPromoCOde, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(mActivity, txtPromoCodeDetail, SyratixConstants.BRANDON_BLACK);

            FontManager.overrideFonts(mActivity, imgBtnNext, SyratixConstants.BRANDON_BLACK);
        }
    }

    /**
     *
     * Perform click action
     *
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        // The keyboard is closed before any action, so error popups and dialogs are not hidden
        // behind it.
        @Override
        public void onClick(View view) {

            ((CoreActivity) mActivity).closeKeyboard(view);

            switch (view.getId()) {

                // Next only validates; validateUser decides whether a request is actually sent.
                case R.id.imgBtnNext:
                    validateUser();
                    break;

                case R.id.imgEmailClose:
                    emailAutoCompleteView.setText(SyratixConstants.BLANK_STRING);
                    break;

                case R.id.imgPhoneClose:
                    phoneAutoCompleteView.setText(SyratixConstants.BLANK_STRING);
                    break;

                // Stores the toggle's new state in PREF_IS_SOUND_ON. onResume reads it back,
                // defaulting to on, to restore the toggle.
                case R.id.toggleBtnSound:

                    if (mActivity != null) {

                        if (toggleBtnSound.isChecked())
                            SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);

                        else
                            SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, false);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     *
     *  Show Dialogs related to each fragment according to sent to which screen
     *
     */
    public void showDialogs() {

        // Runs only while the fragment is visible. Challenge modes go straight to the permission
        // request. Invite mode shows the info dialog until the user has accepted it once, and only
        // after that asks for permission.
        if (mActivity != null && isVisible()) {

            switch(fromWhere) {

                case SyratixConstants.FROM_CAF:
                case SyratixConstants.FROM_CAF_GAME_OVER:

                    if (!hasContactPermission && canRequestContactPermission)
                        requestContactsPermission();
                    break;

                case SyratixConstants.FROM_IAF:

                    if (!isInfo)
                        showInviteDialog();

                    else {

                        if (!hasContactPermission && canRequestContactPermission)
                            requestContactsPermission();
                    }
                    break;

                default:

                    Logger.e(TAG, "Error at showing dialogs");
                    break;
            }
        }
    }

    /**
     *
     * Validate the entered email or phone and proceed with it
     *
     */
    public void validateUser() {

        // Email takes priority: a non-empty email is checked and sent, and the phone is used only
        // when the email field is empty. Every error path sets an error on one field and returns
        // without sending anything.
        if (mActivity != null) {

            try {

                // Read fresh on every press, because the focus listener may have replaced either
                // field's text.
                email = emailAutoCompleteView.getText().toString().trim();

                // After a contact pick the field holds a name, so the number comes from the picked
                // contact while the field still shows that name; otherwise the typed text is used.
                if (isAutoSelected && selectedChallengeFriendNameVO != null
                        && phoneAutoCompleteView.getText().toString().equals(selectedChallengeFriendNameVO.getContactName())) {

                    phone = selectedChallengeFriendNameVO.getContactPhone().trim();

                } else {

                    phone = phoneAutoCompleteView.getText().toString().trim();

                }

                // Both fields empty: the error goes on whichever field has focus. If neither field
                // has focus, nothing is flagged and the method simply returns.
                if (email.trim().length() == 0) {

                    if (phone.trim().length() == 0) {

                        if (emailAutoCompleteView.hasFocus()) {

                            if (email.trim().length() == 0 && phone.trim().length() == 0) {

                                emailAutoCompleteView.requestFocus();
                                emailAutoCompleteView.setError(getResources().getString(R.string.err_fill_out_field));

                                removeErrorFocus();

                                phoneAutoCompleteView.setError(null);
                                phoneAutoCompleteView.clearFocus();
                            }

                        } else if (phoneAutoCompleteView.hasFocus()) {

                            if (phone.trim().length() == 0) {

                                if (phone.trim().length() != 0) {

                                    return;
                                }

                                phoneAutoCompleteView.requestFocus();
                                phoneAutoCompleteView.setError(getResources().getString(R.string.err_fill_out_field));

                                removeErrorFocus();

                                emailAutoCompleteView.setError(null);
                                emailAutoCompleteView.clearFocus();
                            }
                        }

                        return;
                    }

                    // A phone number is accepted only when it is exactly 10 characters and
                    // NumberUtils.isNumber accepts it. For example, 5551234567 passes, while
                    // 555-123-4567 fails on its 12-character length.
                    if (phone.trim().length() == 10 && org.apache.commons.lang3.math.NumberUtils.isNumber(phone)) {

                        // Own number: the error text depends on the mode, and no request is sent.
                        if (currentUserPhone.equalsIgnoreCase(phone)) {

                            phoneAutoCompleteView.requestFocus();

                            if (fromWhere == SyratixConstants.FROM_CAF || fromWhere == SyratixConstants.FROM_CAF_GAME_OVER)
                                phoneAutoCompleteView.setError(getResources().getString(R.string.server_err_invalid_caf_detail_passed));

                            else if (fromWhere == SyratixConstants.FROM_IAF)
                                phoneAutoCompleteView.setError(getResources().getString(R.string.server_err_invalid_iaf_detail_passed));

                        } else {

                            if (phoneAutoCompleteView.getText() == null)
                                return;

                            // Clears the contact-pick flag once a phone number has been accepted.
                            // The next press then uses the typed text unless the user picks a
                            // contact again.
                            isAutoSelected = false;

                            // Records under the "select" key that the phone was used.
                            SharedPrefUtils.setSharedPrefString(mActivity, "select", "phone");

                            // Email is empty on this path, so only the phone identifies the
                            // friend.
                            executeClick(email, phone);
                            return;
                        }

                    } else {

                        phoneAutoCompleteView.requestFocus();
                        phoneAutoCompleteView.setError(getResources().getString(R.string.err_msg_invalid_phone));
                    }

                } else {

                    // A non-empty email takes precedence, and the phone value is not sent with it.
                    if (Utility.isValidEmail(email)) {

                        // Own email is rejected with the same mode-specific messages as own phone.
                        if (!currentUserEmail.equalsIgnoreCase(email)) {

                            if (emailAutoCompleteView.getText() == null)
                                return;

                            // Records under the "select" key that the email was used.
                            SharedPrefUtils.setSharedPrefString(mActivity, "select", "email");

                            executeClick(email, SyratixConstants.BLANK_STRING);
                            return;

                        } else {

                            emailAutoCompleteView.requestFocus();

                            if (fromWhere == SyratixConstants.FROM_CAF || fromWhere == SyratixConstants.FROM_CAF_GAME_OVER)
                                emailAutoCompleteView.setError(getResources().getString(R.string.server_err_invalid_caf_detail_passed));

                            else if (fromWhere == SyratixConstants.FROM_IAF)
                                emailAutoCompleteView.setError(getResources().getString(R.string.server_err_invalid_iaf_detail_passed));
                        }

                    } else {

                        emailAutoCompleteView.requestFocus();
                        emailAutoCompleteView.setError(getResources().getString(R.string.err_valid_email_add));
                    }
                }

                // Reached only after an error branch. Clears the error on whichever field now
                // holds a valid value that is not the user's own.
                removeErrorFocus();

            } catch(Exception e) {

                Logger.e(TAG, "exception at validateUser");
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same tests as validateUser: a valid email, or a phone of 10 numeric characters,
     * that differs from the user's own. A field is cleared of its error and focus only when its
     * value passes.
     */
    private void removeErrorFocus() {

        if (mActivity != null) {

            if (email.length() != 0 && Utility.isValidEmail(email) && !currentUserEmail.equalsIgnoreCase(email)) {

                emailAutoCompleteView.setError(null);
                emailAutoCompleteView.clearFocus();
            }

            if (phone.length() != 0 && phone.length() == 10 && org.apache.commons.lang3.math.NumberUtils.isNumber(phone) && !currentUserPhone.equalsIgnoreCase(phone)) {

                phoneAutoCompleteView.setError(null);
                phoneAutoCompleteView.clearFocus();
            }
        }
    }

    /**
     * validateUser calls this either with the trimmed, empty email plus the accepted phone, or
     * with the accepted email plus BLANK_STRING.
     */
    public void executeClick(final String email, final String phone) {

        if (mActivity != null) {

            // FROM_CAF and FROM_CAF_GAME_OVER both look up the challenged user, FROM_IAF sends an
            // invite, and other values do nothing.
            switch(fromWhere) {

                case SyratixConstants.FROM_CAF:

                case SyratixConstants.FROM_CAF_GAME_OVER:

                    getChallengedUserInfo(email, phone);
                    break;

                case SyratixConstants.FROM_IAF:

                    inviteUser(email, phone);
                    break;

            }
        }
    }


    /**
     * Keeps only one input active at a time. A field gaining focus turns white and wipes the other
     * field's text and error. A field losing focus has its own text replaced with ERROR_STRING.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean b) {

            switch (view.getId()) {

                case R.id.edt_email:

                    // Backgrounds are set as opposites, so exactly one container looks active
                    // after each change.
                    rltEmail.setBackgroundResource(b ? R.drawable.white_auto_complete_email_selector : R.drawable.grey_auto_complete_email_selector);
                    rltPhone.setBackgroundResource(b ? R.drawable.grey_auto_complete_email_selector : R.drawable.white_auto_complete_email_selector);

                    if (b) {

                        phoneAutoCompleteView.setText(SyratixConstants.ERROR_STRING);

                        phoneAutoCompleteView.setError(null);
                        phoneAutoCompleteView.clearFocus();

                    } else
                        emailAutoCompleteView.setText(SyratixConstants.ERROR_STRING);
                    break;

                // Mirror of the email case, with the roles of the two fields swapped.
                case R.id.edt_phone:

                    rltEmail.setBackgroundResource(b ? R.drawable.grey_auto_complete_email_selector : R.drawable.white_auto_complete_email_selector);
                    rltPhone.setBackgroundResource(b ? R.drawable.white_auto_complete_email_selector : R.drawable.grey_auto_complete_email_selector);

                    if (b) {

                        emailAutoCompleteView.setText(SyratixConstants.ERROR_STRING);

                        emailAutoCompleteView.setError(null);
                        emailAutoCompleteView.clearFocus();

                    } else
                        phoneAutoCompleteView.setText(SyratixConstants.ERROR_STRING);
                    break;
            }
        }
    };

    /**
     *
     * Remove Error Indicator
     *
     */
    public void removeErrorIndicator() {

        // Clears errors and focus on both fields, whether or not their values are valid.
        if (mActivity != null) {

            emailAutoCompleteView.setError(null);
            emailAutoCompleteView.clearFocus();

            phoneAutoCompleteView.setError(null);
            phoneAutoCompleteView.clearFocus();
        }
    }

    /**
     * Shared by the invite-code, invite and challenged-user lookup tasks. Successful responses are
     * routed by request URL to the matching parser.
     */
    ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseError(String requestUrl, String requestType, Object failureResponse) {

            if (mActivity != null) {

                try {

                    // getResources needs the fragment to be attached. When it is detached, the
                    // activity's own strings are used for a toast instead.
                    if (isAdded()) {

                        ((CoreActivity)mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity)mActivity).showLoadingView(false);

                        // Lets another lookup start after a failed one.
                        isUserInfo = false;

                    } else
                        Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String requestUrl, String requestType, Object successResponse) {

            if (mActivity != null) {

                try {

                    if (requestUrl != null) {

                        // Each case matches the fixed URL of one task. Any other URL hides the
                        // loading view and shows a generic error.
                        switch (requestUrl) {

                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserEmail":
                                executeUserInfo(successResponse);
                                break;

                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=inviteUser":
                                executeInviteUser(successResponse);
                                break;

                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserInviteCode":
                                executeInviteCode(successResponse);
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


                } catch (com.google.gson.JsonSyntaxException je) {

                    // Gson parse errors from the parsers arrive here. The raw response is logged
                    // through Utility.logJsonException and a server error is shown.
                    Utility.logJsonException(mActivity, requestUrl, requestType, successResponse.toString(), je.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);

                } catch (Exception e) {

                    e.printStackTrace();

                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                }
            }
        }
    };

    /**
     * Looks up the entered friend for a challenge. The loading view stays up until
     * iResponseCallback reports back. When offline, an alert is shown and no request is made.
     */
    public void getChallengedUserInfo(String email, String phone) {

        if (mActivity != null) {

            try {

                isUserInfo = true;

                if (Utility.isNetworkAvailable(mActivity)) {

                    ((CoreActivity) mActivity).showLoadingView(true);

                    int userId = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1);

                    // The request goes inside a RulesResponse wrapper. Its
                    // ChallengedUserInfoRequestVO carries the friend's email or phone along with
                    // the user's id and token.
                    RulesResponse userRequest = new RulesResponse();
                    ChallengedUserInfoRequestVO userRequestVO = new ChallengedUserInfoRequestVO();

                    // A value equal to BLANK_STRING, ignoring case, is sent as null, so the server
                    // receives only the identifier that was actually entered.
                    if (!email.equalsIgnoreCase(SyratixConstants.BLANK_STRING))
                        userRequestVO.setChallengedEmail(email);

                    else
                        userRequestVO.setChallengedEmail(null);

                    if (!phone.equalsIgnoreCase(SyratixConstants.BLANK_STRING))
                        userRequestVO.setChallengedPhone(phone);

                    else
                        userRequestVO.setChallengedPhone(null);

                    // Saves 0 in PREF_C_FROM when the friend was found by email and 1 when found
                    // by phone only, for code that reads that preference later.
                    if (!email.equalsIgnoreCase(SyratixConstants.BLANK_STRING))
                        SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_C_FROM, 0);
                    else
                        SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_C_FROM, 1);

                    userRequestVO.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                    userRequestVO.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));

                    userRequest.setJson(userRequestVO);

                    // Runs asynchronously; executeUserInfo handles a successful result.
                    new ValidateEmailTask(mActivity, userRequest, iResponseCallback).execute();

                } else {

                    ((CoreActivity)mActivity).showLoadingView(false);
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }

            } catch (Exception e) {

                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * Used only in invite mode. When online, the code is shown and showDialogs runs after the
     * response arrives. When offline, both happen at once from the cached preference, so the
     * dialogs always follow the code either way.
     */
    public void getUserInviteCode() {

        if (mActivity != null) {

            try {

                isInviteCode = true;

                if (Utility.isNetworkAvailable(mActivity)) {

                    ((CoreActivity) mActivity).showLoadingView(true);

                    ChallengeStatusResponse inviteCodeRequest = new ChallengeStatusResponse();
                    UserRequest inviteCodeRequestVO = new UserRequest();

                    inviteCodeRequestVO.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                    inviteCodeRequestVO.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));

                    inviteCodeRequest.setJson(inviteCodeRequestVO);

                    new UserInviteCodeTask(mActivity, inviteCodeRequest, iResponseCallback).execute();

                } else {

                    ((CoreActivity)mActivity).showLoadingView(false);

                    Utility.alertDialog(mActivity, R.string.err_internet, false);

                    showDialogs();

                    // The code cached by an earlier executeInviteCode is shown while there is no
                    // network.
                    String code = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_PROMO_CODE, SyratixConstants.ERROR_STRING);

                    txtPromoCodeDetail.setText(code.trim());
                }

            } catch (Exception e) {

                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * Sends the invite with either the email or the phone, nulling the one equal to BLANK_STRING,
     * plus the user's id and token inside an InviteResponse wrapper. executeInviteUser handles a
     * successful result.
     */
    public void inviteUser(String email, String phone) {

        if (mActivity != null) {

            try {

                isInviteUser = true;

                if (Utility.isNetworkAvailable(mActivity)) {

                    ((CoreActivity) mActivity).showLoadingView(true);

                    InviteResponse inviteUserRequest = new InviteResponse();
                    UserCredentials inviteUserRequestVO = new UserCredentials();

                    if (!email.equalsIgnoreCase(SyratixConstants.BLANK_STRING))
                        inviteUserRequestVO.setEmail(email);
                    else
                        inviteUserRequestVO.setEmail(null);

                    if (!phone.equalsIgnoreCase(SyratixConstants.BLANK_STRING))
                        inviteUserRequestVO.setPhone(phone);
                    else
                        inviteUserRequestVO.setPhone(null);

                    inviteUserRequestVO.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                    inviteUserRequestVO.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));

                    inviteUserRequest.setJson(inviteUserRequestVO);

                    new InviteUserTask(mActivity, inviteUserRequest, iResponseCallback).execute();

                } else {

                    ((CoreActivity)mActivity).showLoadingView(false);
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }

            } catch (Exception e) {

                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     *
     * Parse response for user information object
     *
     * @param response json data to be parse and format
     */
    public void executeUserInfo(Object response) {

        // Cleared before parsing, so a later lookup can start even if this parse throws.
        isUserInfo = false;

        Gson userInfoGson = new Gson();
        ChallengedUserInfoResponse userInfoResponse = userInfoGson.fromJson(response.toString(), ChallengedUserInfoResponse.class);

        // On success the host saves the challenged user's details and moves on to the challenge
        // screen. On failure the loading view is hidden and the server's message is shown.
        if (userInfoResponse.isResponse()) {

            UserDetails challengedUserInfoVO = userInfoResponse.getJson();

            ((CoreActivity)mActivity).saveChallengedUserInfo(mActivity, challengedUserInfoVO);

            ((CoreActivity)mActivity).fragmentHelper.loadChallengeFriendFragment(mActivity);

        } else {

            ((CoreActivity)mActivity).showLoadingView(false);
            ((CoreActivity)mActivity).showServerError(userInfoResponse.getMessage());
        }
    }

    /**
     *
     * Parse response for invite code object
     *
     * @param response json data to be parse and format
     */
    private void executeInviteCode(Object response) {

        // On success, the code is saved to PREF_PROMO_CODE, which getUserInviteCode uses offline,
        // and is shown in the promo row.
        Gson userInfoGson = new Gson();
        isInviteCode = false;
        InviteCodeResponse userInfoResponse = userInfoGson.fromJson(response.toString(), InviteCodeResponse.class);

        if (userInfoResponse != null) {

            if (userInfoResponse.isResponse()) {

                ((CoreActivity)mActivity).showLoadingView(false);

                Logger.e(TAG, "Invite User Code : " + userInfoResponse.getJson().getCode());

                SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_PROMO_CODE, userInfoResponse.getJson().getCode());

                txtPromoCodeDetail.setText(userInfoResponse.getJson().getCode());

            } else {

                ((CoreActivity)mActivity).showLoadingView(false);
                ((CoreActivity)mActivity).showServerError(userInfoResponse.getMessage());
            }

        } else {

            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
        }

        // Runs whether or not the fetch succeeded, so the info dialog or permission prompt follows
        // the code fetch in every case.
        showDialogs();
    }

    /**
     *
     * Parse response for invite user object
     *
     * @param response json data to be parse and format
     */
    private void executeInviteUser(Object response) {

        // Any true response shows the success dialog. The two known failure messages, compared
        // ignoring case, are passed to showServerError as keys, and any other message is passed
        // through as it is.
        isInviteUser = false;

        Gson inviteUserGson = new Gson();
        InviteUserResponse inviteUserResponse = inviteUserGson.fromJson(response.toString(), InviteUserResponse.class);

        if (inviteUserResponse != null) {

            if (inviteUserResponse.isResponse()) {

                Logger.e(TAG, "Invite User : " + response.toString());

                ((CoreActivity)mActivity).showLoadingView(false);

                // The user continues from the success dialog, whose button reloads the game.
                showSuccesInviteDialog();

            } else if (!inviteUserResponse.isResponse() && inviteUserResponse.getMessage().equalsIgnoreCase("emailAddressAlreadyExists")) {

                ((CoreActivity)mActivity).showLoadingView(false);
                ((CoreActivity)mActivity).showServerError("emailAddressAlreadyExists");

            } else if (inviteUserResponse.isResponse() || inviteUserResponse.getMessage().equalsIgnoreCase("phoneNumberAlreadyExists")) {

                ((CoreActivity)mActivity).showLoadingView(false);
                ((CoreActivity)mActivity).showServerError("phoneNumberAlreadyExists");

            } else {

                ((CoreActivity)mActivity).showLoadingView(false);
                ((CoreActivity)mActivity).showServerError(inviteUserResponse.getMessage());
            }

        } else {

            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
        }
    }

    /**
     *
     *  Show dialog having information about inviting friends
     *
     */
    public void showInviteDialog() {

        // Shown at most until accepted, because accepting sets PREF_IS_SHOWN_INFO. It cannot be
        // cancelled or closed by touching outside, so the user must press accept, which then leads
        // into the permission request.
        if  (mActivity != null) {

            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView txtInvite = dialog.findViewById(R.id.txtDetail);
            ImageButton imgBtnAccept = dialog.findViewById(R.id.btnAccept);

            FontManager.overrideFonts(mActivity, txtInvite, SyratixConstants.BRANDON_REGULAR);

            imgBtnAccept.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                    // Asks for contacts only when PREF_IS_PERMITTED is not set and requests are
                    // still allowed.
                    boolean isPermitted = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_PERMITTED, false);

                    SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SHOWN_INFO, true);

                    // Reads the flag back from preferences so later showDialogs calls skip this
                    // dialog.
                    isInfo = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SHOWN_INFO, false);

                    if (!isPermitted && canRequestContactPermission)
                        requestContactsPermission();
                }
            });

            dialog.show();
        }
    }

    /**
     * Unlike the info dialog, this one can be dismissed by touching outside. Only the accept
     * button calls reloadGame.
     */
    public void showSuccesInviteDialog() {

        if  (mActivity != null) {

            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_success_invite_user);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            TextView txtInvite = dialog.findViewById(R.id.txtDetail);
            ImageButton imgBtnAccept = dialog.findViewById(R.id.btnAccept);

            imgBtnAccept.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                    ((CoreActivity)mActivity).reloadGame();
                }
            });

            FontManager.overrideFonts(mActivity, txtInvite, SyratixConstants.BRANDON_REGULAR);

            dialog.show();
        }
    }


    /**
     * With permission, reads every email address in the contacts into a HashSet, which removes
     * duplicates but does not keep contact order. Without permission the adapter stays null, which
     * removes any earlier suggestions.
     */
    public void autocompleteEmail() {

        EmailContactAdapter adapter = null;

        if (mActivity != null) {

            if (hasContactPermission) {

                Cursor cursor = mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);

                Set<String> set = new HashSet<String>();

                cursor.moveToFirst();

                while(!cursor.isAfterLast()) {
                    set.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)));

                    cursor.moveToNext();
                }

                ArrayList<String> contactsName = new ArrayList<String>(set);

                cursor.close();

                adapter = new EmailContactAdapter(mActivity, R.layout.adapter_challenge_friend_name_contact_item, contactsName);

                // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions appear
                // from the first typed character.
                emailAutoCompleteView.setThreshold(0);

                emailAutoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        ((CoreActivity) mActivity).closeKeyboard(emailAutoCompleteView);
                    }
                });
            }

            emailAutoCompleteView.setAdapter(adapter);
        }
    }

    /**
     * Builds two lists from the same contact rows. The display names are de-duplicated for the
     * suggestions, and a Contact holding name and cleaned number is kept for every row with a
     * number, so a name with two numbers yields two Contacts. Without permission the adapter is
     * removed.
     */
    public void autocompletePhone() {

        if (mActivity != null) {

            if (hasContactPermission) {

                Cursor cursor = mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

                Set<String> set = new HashSet<String>();
                ArrayList<Contact> contacts = new ArrayList<Contact>();

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String phoneDisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                    if (phoneDisplayName != null )
                        set.add(phoneDisplayName);

                    if (phoneNumber != null) {

                        // Strips hyphens, parentheses and spaces, then keeps the last 10
                        // characters. For example, +1 (555) 123-4567 becomes +15551234567 (12
                        // characters) and then 5551234567. Shorter numbers are kept whole.
                        phoneNumber = phoneNumber.replaceAll("-", "");
                        phoneNumber = phoneNumber.replaceAll("\\(", "");
                        phoneNumber = phoneNumber.replaceAll("\\)", "");
                        phoneNumber = phoneNumber.replaceAll(" ", "");

                        phoneNumber = phoneNumber.length() >= 10 ? phoneNumber.substring(phoneNumber.length() - 10, phoneNumber.length()) : phoneNumber.substring(0, phoneNumber.length());

                        Contact phoneContact = new Contact();

                        // A null display name is not added to the suggestion set, but the Contact
                        // is still kept with a null name.
                        phoneContact.setContactName(phoneDisplayName);
                        phoneContact.setContactPhone(phoneNumber);

                        contacts.add(phoneContact);
                    }

                    cursor.moveToNext();
                }

                ArrayList<String> contactsName = new ArrayList<String>(set);

                cursor.close();

                SelectListener selectListener = new SelectListener() {

                    @Override
                    public void onSelected(Contact contact) {

                        // The flag is set before the name replaces the number in the field.
                        // validateUser will then send this contact's cleaned number for as long as
                        // the field keeps showing this name.
                        isAutoSelected = true;

                        phoneAutoCompleteView.setText(contact.getContactName());
                        selectedChallengeFriendNameVO = contact;
                        phoneAutoCompleteView.dismissDropDown();
                    }
                };

                ContactSuggestionAdapter adapter = new ContactSuggestionAdapter(mActivity, R.layout.adapter_challenge_friend_name_contact_item, contactsName, contacts, selectListener);

                phoneAutoCompleteView.setThreshold(0);

                phoneAutoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        ((CoreActivity) mActivity).closeKeyboard(phoneAutoCompleteView);
                    }
                });

                phoneAutoCompleteView.setAdapter(adapter);

            } else
                phoneAutoCompleteView.setAdapter(null);
        }
    }

    /**
     * Restores the activity and the mode after the system recreates the fragment. The mode falls
     * back to the current field value when the key is missing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null)
            this.mActivity = getActivity();

        if (getArguments() != null)
            fromWhere = getArguments().getInt("fromWhere", fromWhere);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in rootView because the views are bound later, in onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_add_friend, container, false);
        return rootView;
    }

    /**
     * The resize mode lets the layout shrink above the keyboard. Views must be bound before
     * setTypeface, and isInfo and hasContactPermission must be read before showDialogs, which
     * reads them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {

            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            try {

                uiInitialize(rootView);
                setTypeface();

                isInfo = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SHOWN_INFO, false);
                hasContactPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

                // Invite mode defers showDialogs until the invite code arrives, or until the
                // offline fallback in getUserInviteCode.
                if (fromWhere == SyratixConstants.FROM_IAF)
                    getUserInviteCode();

                else
                    showDialogs();

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("AddFriend");

            } catch (Exception e) {

                Logger.e(TAG, "Error at onCreateView");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only this fragment's request code is handled. The adapters are rebuilt either way,
        // filled on grant and cleared on denial.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                hasContactPermission = true;

            else
                hasContactPermission = false;

            autocompleteEmail();
            autocompletePhone();
        }
    }

    /**
     * Re-reads the info flag and the permission, since either may have changed while paused, for
     * example in system settings. It then restores the sound toggle and rebuilds both suggestion
     * adapters.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mActivity != null) {

            try {

                boolean isSoundOn = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);
                isInfo = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SHOWN_INFO, false);
                hasContactPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

                if (isSoundOn)
                    toggleBtnSound.setChecked(true);

                else
                    toggleBtnSound.setChecked(false);

                autocompleteEmail();
                autocompletePhone();

                // Focus goes to the phone field only when it already has text. The focus listener
                // then clears the other field, so only one input keeps its value.
                if (phoneAutoCompleteView.getText() != null && phoneAutoCompleteView.getText().length() > 0) {

                    emailAutoCompleteView.clearFocus();
                    phoneAutoCompleteView.requestFocus();

                } else {

                    phoneAutoCompleteView.clearFocus();
                    emailAutoCompleteView.requestFocus();
                }

                ((CoreActivity)mActivity).showLoadingView(false);

            } catch (Exception e) {

                Logger.e(TAG, "Error at onResume");
                e.printStackTrace();
            }
        }
    }
}
