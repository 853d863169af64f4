/*
 * Free-play screen with a user name, a redeem-code field, redeem and cancel buttons, a sound
 * toggle and a hidden free-play button. One click listener handles all of them and passes the real
 * work to the host CoreActivity. Redeem with a code calls setNewGameData. Redeem without a code
 * shows a dialog whose OK calls setPlayerGameInfo, the same call Cancel makes. The sound toggle
 * writes PREF_IS_SOUND_ON to shared preferences, and onResume reads it back to set the toggle.
 * Views are bound in onActivityCreated from the rootView that onCreateView inflated.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.core.CoreActivity;

public class FreePlayFragment extends Fragment {
    private TextView imgBtnFreePlay;
    private Button btnRedeemFreePlay;
    private Button btnRedeemCancel;
    private ToggleButton toggleBtnSound;
    private TextView txtUserName, txtFreePlayOverview, txtCode;
    private EditText edtRedeemCode;
    /**
     * The simple class name, passed to setNewGameData along with the activity and the flag.
     */
    private String TAG = FreePlayFragment.class.getSimpleName();
    private Activity mActivity;
    private View rootView;

    /**
     * Closes the keyboard, then dispatches on view id. Exceptions are printed and swallowed, so a
     * missing view or a failed CoreActivity cast just leaves the screen unchanged.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mActivity != null) {

                try {
                    ((CoreActivity) mActivity).closeKeyboard(v);
                    switch (v.getId()) {

                        case R.id.btnRedeemFreePlay:

                            // Any text that does not equal BLANK_STRING, ignoring case, starts a
                            // new game through setNewGameData. Otherwise the incorrect-code dialog
                            // appears, and its OK leads to setPlayerGameInfo.
                            if (!edtRedeemCode.getText().toString().equalsIgnoreCase(SyratixConstants.BLANK_STRING)){
                                //Redeem code
                                ((CoreActivity) mActivity).setNewGameData(mActivity, true, TAG);
                            }
                            else
                                alertDialog(mActivity, R.string.err_new_game_incorrectFreePlayCode);
                            break;

                        // Cancel makes the same setPlayerGameInfo call as the OK button of the
                        // incorrect-code dialog.
                        case R.id.btnRedeemCancel:
                            ((CoreActivity) mActivity).setPlayerGameInfo();
                            break;

                        // A ToggleButton flips its checked state before its click listener runs.
                        // isChecked is therefore the new state, and that is what gets stored under
                        // PREF_IS_SOUND_ON.
                        case R.id.toggleBtnSound:
                            if (toggleBtnSound.isChecked()) {

                                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);
                            } else {

                                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, false);
                            }

                            break;

                        // uiInitialize hides this button with GONE, so this case runs only while
                        // something has made it visible.
                        case R.id.imgBtnFreePlay:

                            ((CoreActivity) mActivity).setFreePlayGameData(mActivity);
                            break;

                    }
                } catch (Exception exp) {
                    exp.printStackTrace();

                }
            }
        }
    };

    /**
     * Builds a one-button dialog from a string resource. Dismissing it with OK also calls
     * setPlayerGameInfo, so the incorrect-code path ends where Cancel does. The guard checks
     * mActivity, but resources and the builder come from the activity argument.
     */
    private void alertDialog(final Activity activity, int message) {
        if (mActivity != null) {
            try {
                String msg = activity.getResources().getString(message);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                // Add the buttons
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ((CoreActivity) mActivity).setPlayerGameInfo();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.setMessage(msg);
                alertDialog.show();

                // getButton is read after show(), so the positive button exists at this point.
                // Making it non-focusable keeps focus off it.
                Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setFocusable(false);  // To prevent the button to get focus
            } catch (Exception exp) {
                exp.printStackTrace();

            }
        }
    }

    /**
     * Stores the activity before attachment; onAttach later replaces it when getActivity() is
     * non-null.
     */
    public static FreePlayFragment newInstance(Activity activity) {
        FreePlayFragment freePlayFragment = new FreePlayFragment();
        freePlayFragment.mActivity = activity;
        return freePlayFragment;
    }


    /**
     * The name and both buttons get the black weight; the overview, code label and code field get
     * the regular one. The toggle and the free-play button keep their layout fonts.
     */
    private void setTypeface() {

        if (mActivity != null) {

            try {
                FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFreePlayOverview, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCode, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtRedeemCode, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, btnRedeemFreePlay, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnRedeemCancel, SyratixConstants.BRANDON_BLACK);
            } catch (Exception exp) {
                exp.printStackTrace();

            }
        }
    }

    /*
        * Purpose : To initialize the compoents
        * */

    private void uiInitialize(View view) {

        if (mActivity != null) {

            try {
                // These ids must exist in fragment_free_play. Four views share the onClick
                // listener; the free-play button is hidden right after its listener is set.
                txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                txtFreePlayOverview = (TextView) view.findViewById(R.id.txtFreePlayOverview);
                txtCode = (TextView) view.findViewById(R.id.txtCode);
                edtRedeemCode = (EditText) view.findViewById(R.id.edtRedeemCode);
                imgBtnFreePlay = (TextView) view.findViewById(R.id.imgBtnFreePlay);
                btnRedeemFreePlay = (Button) view.findViewById(R.id.btnRedeemFreePlay);
                btnRedeemCancel = (Button) view.findViewById(R.id.btnRedeemCancel);
                toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);
                btnRedeemFreePlay.setOnClickListener(onClick);
                btnRedeemCancel.setOnClickListener(onClick);
                toggleBtnSound.setOnClickListener(onClick);
                imgBtnFreePlay.setOnClickListener(onClick);
                // The user name is filled through Utility.setUsername at bind time.
                imgBtnFreePlay.setVisibility(View.GONE);

                Utility.setUsername(mActivity, txtUserName);

            } catch (Exception exp) {
                exp.printStackTrace();

            }
        }
    }

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // ADJUST_RESIZE is set on the host activity's window, so the layout shrinks above
                // the keyboard. The mode belongs to the window and stays after this fragment
                // leaves unless something changes it.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("FreePlay");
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

        // If inflation throws, the exception is printed and whatever rootView already held is
        // returned.
        try {
            rootView = inflater.inflate(R.layout.fragment_free_play, container, false);
        } catch (Exception exp) {
            exp.printStackTrace();

        }
        return rootView;
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mActivity != null) {
            try {
                // Syncs the toggle with the stored preference, treating "never set" as sound on.
                // This runs after onActivityCreated has bound toggleBtnSound, then hides the
                // host's loading view.
                if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {

                    toggleBtnSound.setChecked(true);
                } else {

                    toggleBtnSound.setChecked(false);
                }

                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception exp) {
                exp.printStackTrace();

            }
        }
    }
}
