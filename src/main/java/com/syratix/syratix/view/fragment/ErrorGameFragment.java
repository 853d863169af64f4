/*
 * Shows a game error screen: the display message goes into a text view, and the continue button
 * picks from the raw error message whether to go back to login, open the contact screen, open the
 * store listing or reload the game. The host activity, cast to CoreActivity, carries out every one
 * of these navigations. Setup follows the lifecycle: onAttach stores the activity, onCreateView
 * inflates and keeps the root view, onActivityCreated binds the views and then sets the name,
 * error text and fonts, and onResume copies the saved sound preference into the toggle. The toggle
 * writes its state back to that same shared preference.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

public class ErrorGameFragment extends Fragment {

    /**
     * Host activity, set by newInstance or by onAttach; each method below except onAttach and
     * onCreateView does nothing while it is null.
     */
    private Activity mActivity;
    /**
     * Kept from onCreateView so that onActivityCreated can bind views out of it.
     */
    private View rootView;

    private TextView txtError;
    private TextView txtUserName;
    private Button btnContinue;
    private ToggleButton toggleBtnSound;
    /**
     * Raw message that selects the continue action and the timeout case; errorDisplayMessage is
     * the text actually shown.
     */
    private String errorMessage;
    private String errorDisplayMessage;

    private String TAG = ErrorGameFragment.class.getSimpleName();

    /**
     * Stores the activity and both messages straight into fields, not into an arguments Bundle, so
     * an instance the system rebuilds with the no-argument constructor starts with both messages
     * null.
     */
    public static ErrorGameFragment newInstance(Activity mActivity, String errorDisplayMessage, String errorMessage) {
        ErrorGameFragment fragment = new ErrorGameFragment();
        fragment.mActivity = mActivity;
        fragment.errorDisplayMessage = errorDisplayMessage;
        fragment.errorMessage = errorMessage;
        return fragment;
    }

    /**
     * Opens the contact screen only when the clicked view is the error text view; any other view
     * ID falls through the switch with no action.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {

        @Override
        public void onClick(View textView) {
            if (mActivity != null) {
                try {
                    switch (textView.getId()) {


                        case R.id.txtError:
                            ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Keeps the default link colouring from the superclass but turns the underline off.
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    int id = v.getId();
                    switch (id) {

                        case R.id.btnContinue:
                            // Checks run in order and the first match wins, using case-sensitive
                            // substring tests; for example a message containing both the
                            // not-logged-in marker and "versionUpdate" goes to login, and one
                            // matching none of the three reloads the game.
                            if (errorMessage.contains(SyratixConstants.JSON_NOT_LOGGED_IN)) {
                                ((CoreActivity) mActivity).loadLoginAgain();
                            } else if (errorMessage.contains("Please contact support")) {
                                ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                            } else if (errorMessage.contains("versionUpdate")) {
                                ((CoreActivity) mActivity).fragmentHelper.openAppInGooglePlay(mActivity);
                            } else {
                                ((CoreActivity) mActivity).reloadGame();
                            }
                            break;

                        // Saves the toggle's new checked state; onResume reads the same key back,
                        // with true as its default.
                        case R.id.toggleBtnSound:
                            if (toggleBtnSound.isChecked()) {
                                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);
                            } else {
                                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, false);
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
     * The button is always made visible with the default continue label first, and the branches
     * below then override it per case.
     */
    private void setErrorText() {
        if (mActivity != null) {
            try {
                txtError.setText(errorDisplayMessage);
                btnContinue.setVisibility(View.VISIBLE);
                btnContinue.setText(getResources().getString(R.string.txt_continue));
                // Unlike the click handler's substring tests, the timeout case needs the whole
                // message to match, ignoring case. With a network connection and the fragment both
                // added and visible, a dialog offers to send the log file; otherwise a short toast
                // reports that there is no internet.
                if (errorMessage.equalsIgnoreCase(SyratixConstants.MESSAGE_TIMEOUT_ERROR)) {
                    if (Utility.isNetworkAvailable(mActivity) && isAdded() && isVisible()) {
                        Utility.showErrorAlertDialog(mActivity, SyratixConstants.LOG_FILE_NAME, mActivity.getString(R.string.msg_report_log), getString(R.string.btn_send_txt));
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.err_internet), Toast.LENGTH_SHORT).show();
                    }
                } else if (errorDisplayMessage.contains("Please contact support")) {
                    btnContinue.setText("SUPPORT");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtError, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every view must be bound before setUsername and setErrorText run, since both use these
     * fields; if any step throws, the catch prints it and the later steps are skipped.
     */
    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                txtError = (TextView) view.findViewById(R.id.txtError);
                txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                btnContinue = (Button) view.findViewById(R.id.btnContinue);
                toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);
                btnContinue.setOnClickListener(onClick);
                toggleBtnSound.setOnClickListener(onClick);

                setUsername();
                setErrorText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after onCreateView, so rootView is already inflated when uiInitialize binds views from
     * it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (mActivity != null) {
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ErrorGame");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps any activity already set by newInstance when getActivity() returns
        // null.
        if(getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_error_game, container, false);
        return rootView;
    }

    /**
     * Refreshes the toggle on each resume from the stored sound setting, which counts as on when
     * it was never saved, and tells the host to hide its loading view.
     */
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {

                boolean isSoundEnabled = SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);

                ((CoreActivity) mActivity).showLoadingView(false);
                if (isSoundEnabled)
                    toggleBtnSound.setChecked(true);
                else
                    toggleBtnSound.setChecked(false);


            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Logged-in users see the sound toggle and their name. Otherwise the toggle becomes INVISIBLE
     * and keeps its space in the layout, while the name becomes GONE and takes no space.
     */
    public void setUsername() {
        if (mActivity != null) {
            try {
                if (Utility.isLoggedIn(mActivity)) {
                    toggleBtnSound.setVisibility(View.VISIBLE);
                    txtUserName.setVisibility(View.VISIBLE);
                    Utility.setUsername(mActivity, txtUserName);

                } else {
                    toggleBtnSound.setVisibility(View.INVISIBLE);
                    txtUserName.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
