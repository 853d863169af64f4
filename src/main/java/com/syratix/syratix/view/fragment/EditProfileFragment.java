/*
 * Edits the signed-in player's email, phone, zip code and password, and changes the profile
 * picture. uiInitialize fills the fields from shared preferences. Save runs saveProfile, which
 * validates the fields on the device and starts UpdateProfileTask. A gallery pick comes back in
 * onActivityResult, which shows a preview and starts ProfilePictureUploadTask. Both tasks report
 * to the one iResponseCallback, which tells them apart by the url argument and passes the profile
 * reply to executeUpdateProfile. The click, reply and result handlers check mActivity for null
 * before touching the screen.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.task.LoadLogoImageTask;
import app.api.task.UpdateProfileTask;
import app.callback.ResponseListener;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.BitmapLoader;
import com.syratix.syratix.common.Util.CircleProgress;
import com.syratix.syratix.common.Util.DeviceUtils;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.ProfilePictureUploadTask;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen of a logged-in player: changes the email address, phone, zip code and password
 * with UpdateProfileTask, and uploads a picture chosen from the gallery with
 * ProfilePictureUploadTask. Blank password fields leave the password as it is.
 */
public class EditProfileFragment extends Fragment {

    /**
     * Request code given to startActivityForResult for the gallery pick; onActivityResult ignores
     * results that carry any other code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 2001;
    /**
     * The response listener treats a reply whose url equals this constant as the picture upload's
     * reply; any other url is not the upload.
     */
    private static final String URL_UPDATE_PROFILE_PICTURE = "https://api.trivia.example/app/ajaxCom.php?ajax_command=updateProfilePicture";

    private Activity mActivity;
    private View rootView;
    private TextView txtEditProfile;
    private ImageView imgProfilePicture;
    private CircleProgress circleProgress;
    private Button btnChangePicture, btnSave;
    private EditText edtEmail, edtPhone, edtPassword, edtReTypePassword, edtZipCode;
    /**
     * Values read by the last saveProfile call. executeUpdateProfile stores email, phone and
     * zipCode from here rather than from the fields, which may have been edited while the request
     * ran.
     */
    private String email, phone, password, reTypePassword, zipCode;

    /**
     * Keeps the given activity before the fragment is attached; onAttach replaces it with the host
     * activity once getActivity returns one.
     */
    public static EditProfileFragment newInstance(Activity activity) {
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.mActivity = activity;
        return fragment;
    }

    /**
     * One listener serves both buttons. The keyboard is closed first, and any exception is only
     * printed.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(view);
                    switch (view.getId()) {
                        case R.id.btnChangePicture:
                            // ACTION_PICK on the external images collection opens a gallery
                            // picker; the chosen image comes back in onActivityResult under
                            // REQUEST_CODE_PICK_IMAGE.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                            break;
                        case R.id.btnSave:
                            saveProfile();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Checks the fields in screen order; the first one that fails gets the focus and the error.
     */
    private void saveProfile() {
        // Email, phone and zip code are trimmed but the passwords are not, so leading or trailing
        // spaces stay part of a password.
        email = edtEmail.getText().toString().trim();
        phone = edtPhone.getText().toString().trim();
        password = edtPassword.getText().toString();
        reTypePassword = edtReTypePassword.getText().toString();
        zipCode = edtZipCode.getText().toString().trim();
        if (email.length() == 0) {
            showFieldError(edtEmail, R.string.err_fill_out_field);
        } else if (!Utility.isValidEmail(email)) {
            showFieldError(edtEmail, R.string.err_valid_email_add);
        } else if (phone.length() != 10) {
            showFieldError(edtPhone, R.string.err_cell_number);
        } else if (!password.equals(reTypePassword)) {
            showFieldError(edtReTypePassword, R.string.err_re_pass_match);
        } else if (zipCode.length() != 5) {
            showFieldError(edtZipCode, R.string.err_zip_code);
        } else if (Utility.isNetworkAvailable(mActivity)) {
            ((CoreActivity) mActivity).showLoadingView(true);
            // The stored newsletter setting, or 0 when none is stored, is sent as a string; for
            // example, 1 becomes "1".
            String newsletter = String.valueOf(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_NEWSLETTER, 0));
            new UpdateProfileTask(mActivity, email, phone, password, reTypePassword, newsletter, zipCode, iResponseCallback).execute();
        } else {
            Utility.alertDialog(mActivity, R.string.err_internet, false);
        }
    }

    /**
     * The field takes the focus and shows the message from the given string resource as its error.
     */
    private void showFieldError(EditText editText, int messageId) {
        editText.requestFocus();
        editText.setError(getString(messageId));
    }

    /**
     * Shared by both tasks: the url of each reply decides whether it belongs to the profile update
     * or to the picture upload.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseSuccess(String url, String command, Object result) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // The loading view has already been hidden above, whichever request this reply
                    // belongs to.
                    if (SyratixConstants.URL_UPDATE_OWN_PROFILE_INFO.equals(url)) {
                        executeUpdateProfile(result);
                    } else if (URL_UPDATE_PROFILE_PICTURE.equals(url)) {
                        // After an upload the progress view is hidden and the bar is enabled again
                        // before the toast is shown.
                        circleProgress.setVisibility(View.GONE);
                        ((CoreActivity) mActivity).enableBar(true);
                        Toast.makeText(mActivity, "Your profile picture has been updated.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showErrorView(getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                    Utility.logJsonException(mActivity, url, command, String.valueOf(result), e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showErrorView(getString(R.string.err_error_occurred), getString(R.string.msg_unknown_error));
                }
            }
        }

        @Override
        public void onResponseError(String url, String command, Object result) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // A failed picture upload gets a try-again alert and leaves the screen usable;
                    // any other failure shows the error view with the timeout message.
                    if (URL_UPDATE_PROFILE_PICTURE.equals(url)) {
                        circleProgress.setVisibility(View.GONE);
                        ((CoreActivity) mActivity).enableBar(true);
                        Utility.alertDialog(mActivity, R.string.err_try_again, false);
                    } else {
                        ((CoreActivity) mActivity).showErrorView(getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * On success the new values are stored and the password fields emptied. A validationError
     * reply lists [field, reason] pairs, marked on the email and phone fields as at sign-up.
     */
    private void executeUpdateProfile(Object result) throws JSONException {
        // getString throws JSONException when the response or message key is missing, and the
        // listener turns that into the server error view.
        JSONObject jsonResult = (JSONObject) result;
        String response = jsonResult.getString(SyratixConstants.JSON_RESPONSE);
        String message = jsonResult.getString(SyratixConstants.JSON_MESSAGE);
        // Success requires response to equal JSON_TRUE and message to equal JSON_OK, ignoring case
        // in both.
        if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
            // The stored profile is updated so that the next uiInitialize shows the new values;
            // the password is not stored.
            SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_EMAIL, email);
            SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_PHONE, phone);
            SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_ZIP_CODE, zipCode);
            // Both password fields are emptied, so the next save sends blank passwords unless they
            // are typed again.
            edtPassword.setText(SyratixConstants.BLANK_STRING);
            edtReTypePassword.setText(SyratixConstants.BLANK_STRING);
            Toast.makeText(mActivity, "Your profile has been updated.", Toast.LENGTH_SHORT).show();
        } else if (message.equalsIgnoreCase(SyratixConstants.JSON_VALIDATION_ERROR)) {
            JSONArray fields = jsonResult.getJSONArray(SyratixConstants.JSON_OBJ);
            for (int i = 0; i < fields.length(); i++) {
                // Each listed pair calls showFieldError, so when several fields are marked the
                // focus ends on the last one.
                String field = fields.getJSONArray(i).getString(0);
                boolean duplicate = fields.getJSONArray(i).getString(1).equalsIgnoreCase(SyratixConstants.JSON_DUPLICATE);
                if (field.equalsIgnoreCase(SyratixConstants.JSON_EMAIL_ADDRESS)) {
                    showFieldError(edtEmail, duplicate ? R.string.err_msg_duplicate_email : R.string.err_valid_email_add);
                } else if (field.equalsIgnoreCase(SyratixConstants.JSON_PHONE)) {
                    showFieldError(edtPhone, duplicate ? R.string.err_msg_duplicate_phone : R.string.err_msg_invalid_phone);
                }
            }
        } else {
            ((CoreActivity) mActivity).showServerError(message);
        }
    }

    /**
     * The picture chosen in the gallery is shown at once and uploaded; the upload compresses it
     * first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes, missing data or a detached fragment end here with
        // no message.
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || mActivity == null) {
            return;
        }
        try {
            Uri uri = data.getData();
            // The content uri is resolved to a file path; a null uri or a path that can't be
            // resolved gets the invalid-file toast.
            String path = uri == null ? null : DeviceUtils.getPath(mActivity, uri);
            if (path == null) {
                Toast.makeText(mActivity, "Invalid file. Please try again!", Toast.LENGTH_SHORT).show();
            } else if (Utility.isNetworkAvailable(mActivity)) {
                // The preview is decoded at 96dp on each side, in pixels, and shown before the
                // upload starts, so it stays on screen even if the upload then fails.
                int size = (int) DeviceUtils.dp2px(getResources(), 96);
                imgProfilePicture.setImageBitmap(BitmapLoader.loadFromUri(mActivity, path, size, size));
                circleProgress.setVisibility(View.VISIBLE);
                // The path goes to the task, which is also given the progress view and reports to
                // iResponseCallback.
                new ProfilePictureUploadTask(mActivity, circleProgress, iResponseCallback).execute(path);
            } else {
                Utility.alertDialog(mActivity, R.string.err_internet, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in rootView because the widgets are looked up later, in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Widgets are set up only when an activity is known; any exception is printed and the
        // screen is left as inflated.
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Edit Profile");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The fields start with the profile stored at sign-in; the password fields start empty.
     */
    private void uiInitialize(View view) {
        txtEditProfile = view.findViewById(R.id.txtEditProfile);
        imgProfilePicture = view.findViewById(R.id.imgProfilePicture);
        circleProgress = view.findViewById(R.id.circleProgress);
        btnChangePicture = view.findViewById(R.id.btnChangePicture);
        btnSave = view.findViewById(R.id.btnSave);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtPhone = view.findViewById(R.id.edtPhone);
        edtPassword = view.findViewById(R.id.edtPassword);
        edtReTypePassword = view.findViewById(R.id.edtReTypePassword);
        edtZipCode = view.findViewById(R.id.edtZipCode);
        btnChangePicture.setOnClickListener(onClick);
        btnSave.setOnClickListener(onClick);

        edtEmail.setText(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_EMAIL, SyratixConstants.BLANK_STRING));
        edtPhone.setText(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_PHONE, SyratixConstants.BLANK_STRING));
        edtZipCode.setText(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_ZIP_CODE, SyratixConstants.BLANK_STRING));
        // The bundled avatar is shown first. A stored avatar url that starts with http is then
        // passed to LoadLogoImageTask for the same view; a blank or other value keeps the bundled
        // image.
        imgProfilePicture.setImageResource(R.drawable.img_bear_avatar);
        String avatarUrl = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_AVATAR_URL, SyratixConstants.BLANK_STRING);
        if (avatarUrl != null && avatarUrl.startsWith("http")) {
            new LoadLogoImageTask(imgProfilePicture).execute(avatarUrl);
        }
    }

    private void setTypeface() {
        // Titles and buttons get the black face, and the input fields get the regular face.
        FontManager.overrideFonts(mActivity, txtEditProfile, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, btnChangePicture, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, btnSave, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, edtEmail, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, edtPhone, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, edtPassword, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, edtReTypePassword, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, edtZipCode, SyratixConstants.BRANDON_REGULAR);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity can return null here, and in that case the activity given to newInstance is
        // kept.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast and call sit inside try because, unlike the other handlers, this one does not
        // check mActivity for null first.
        try {
            ((CoreActivity) mActivity).showLoadingView(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
