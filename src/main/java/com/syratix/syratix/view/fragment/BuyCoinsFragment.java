/*
 * Shows the buy-coins screen. It inflates its layout, binds the text views and buttons, applies
 * fonts, shows the user name and keeps a sound toggle whose state is stored in shared preferences.
 * Setup runs in onActivityCreated only once an Activity reference is held, and that Activity is
 * cast to CoreActivity throughout for loading, keyboard and navigation controls. Taps go through
 * one click listener that switches on the view id. The buy button opens the purchase form, the
 * toggle saves the sound preference, and the free-play id plays a fireworks effect, locks the
 * shared controls for two seconds, then unlocks them and loads new game data.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.core.CoreActivity;

import com.plattysoft.leonids.ParticleSystem;

public class BuyCoinsFragment extends Fragment {

    /**
     * Activity used by every call here. newInstance sets it, and onAttach replaces it with the
     * attached host, because a fragment re-created by the system skips newInstance.
     */
    private Activity mActivity;

    private View rootView;
    private String TAG = BuyCoinsFragment.class.getSimpleName();

    private String from;

    private TextView txtUserName, txtTimeOut, txtSyratixSite;
    private TextView txtOfSyratixCoins;
    private Button imgBtnChallenge;
    private Button imgBtnBuyCoins;

    /* Toggle Button */
    private ToggleButton toggleBtnSound;

    /**
     * Fields are set directly instead of through a Bundle, so they hold only on this instance;
     * onAttach refreshes mActivity for re-created ones.
     */
    public static BuyCoinsFragment newInstance(Activity activity, String from) {
        BuyCoinsFragment buyCoinsFragment = new BuyCoinsFragment();
        buyCoinsFragment.mActivity = activity;
        buyCoinsFragment.from = from;
        return buyCoinsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Takes the host the fragment is now attached to, so a missing reference from a re-created
        // fragment is filled in.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_coins, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The whole setup is skipped when no Activity is held, which leaves the view fields unset.
        if (mActivity != null) {
            //***************************************************//
            // Resize the layout when the keyboard shows
            //***************************************************//
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // uiInitialize must run before setTypeface, which reads the text view fields assigned
            // there.
            uiInitialize(rootView);
            setTypeface();
            //**************************************//
            // Hide Loading Card
            //**************************************//
            if (mActivity != null) {
                ((CoreActivity) mActivity).showLoadingView(false);
            }

            // Track Analytics screen
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("BuyCoins");

        }
    }

    /**
     * Binds the widgets from the inflated root and wires the shared click listener.
     * imgBtnChallenge is bound here so the free-play path can disable and re-enable it.
     */
    private void uiInitialize(View parent) {
        if (mActivity != null && parent != null) {

            /* TextView Initialize */
            txtUserName = parent.findViewById(R.id.txtUserName);

            txtTimeOut = parent.findViewById(R.id.txtTimeOut);
            txtOfSyratixCoins = parent.findViewById(R.id.txtOfSyratixCoins);
            txtSyratixSite = parent.findViewById(R.id.txtSyratixSite);

            /* Image Button */
            imgBtnBuyCoins = parent.findViewById(R.id.imgBtnBuyLCoins);

            //************************//
            // Toggle Button Iniitialize
            //************************//
            toggleBtnSound = parent.findViewById(R.id.toggleBtnSound);

            imgBtnChallenge = parent.findViewById(R.id.imgBtnChallenge);

            //************************//
            // Add Listener
            //************************//
            imgBtnBuyCoins.setOnClickListener(onClick);
            // The toggle's checked state has already flipped when onClick runs, so the listener
            // stores the new value.
            toggleBtnSound.setOnClickListener(onClick);

            Utility.setUsername(mActivity, txtUserName);
        }
    }

    /**
     * Single listener for this screen. It first closes the soft keyboard for any tapped view, then
     * dispatches on the view id. An id with no case only closes the keyboard.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                //***************************************************//
                // For Closing the Hidden Keyboard
                //***************************************************//
                ((CoreActivity) mActivity).closeKeyboard(v);

                switch (v.getId()) {
                    // Opens the purchase form and passes this class's simple name as the origin
                    // label.
                    case R.id.imgBtnBuyLCoins:
                        ((CoreActivity) mActivity).fragmentHelper.loadBuyCoinsFormFragment(mActivity, BuyCoinsFragment.class.getSimpleName());
                        break;
                    case R.id.toggleBtnSound:
                        //***************************************************//
                        // If sound enable then true otherwise false
                        //***************************************************//
                        SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON,
                                toggleBtnSound.isChecked() ? true : false);
                        break;
                    // Free-play path: startAnimation disables the buy and challenge buttons and
                    // five host controls, and 2000 ms later the runnable below enables them again
                    // and requests free-play game data. The delay matches the 2000 ms particle
                    // lifetime.
                    case R.id.imgBtnFreePlay:
                        startAnimation((Button) v);

                        // A Handler built with no argument posts to the current thread's looper,
                        // which here is the main thread, so the runnable may touch views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imgBtnBuyCoins.setEnabled(true);
                                imgBtnChallenge.setEnabled(true);

                                ((CoreActivity) mActivity).rltNotification.setEnabled(true);
                                ((CoreActivity) mActivity).btnMenu.setEnabled(true);
                                ((CoreActivity) mActivity).btnUser.setEnabled(true);
                                ((CoreActivity) mActivity).imgBtnSyratixLogo.setEnabled(true);
                                ((CoreActivity) mActivity).btnAccountClose.setEnabled(true);

                                if (mActivity != null) {
                                    // Load New Game Data
                                    ((CoreActivity) mActivity).setNewGameData(mActivity, true, "FreePlay");
                                }
                            }
                        }, 2000);
                        break;
                }
            }
        }
    };

    /**
     * Applies fonts to the four text views. It must run after uiInitialize has assigned them.
     */
    private void setTypeface() {
        if (mActivity != null) {

            //*****************************************//
            // Set Type Face For Texts
            //*****************************************//
            FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTimeOut, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtOfSyratixCoins, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtSyratixSite, SyratixConstants.BRANDON_REGULAR);

        }
    }

    /**
     * Syncs the toggle from the stored preference each time the screen resumes, so a change made
     * elsewhere shows here. When nothing is stored it defaults to on. It also hides the loading
     * card again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mActivity != null) {
            //***************************************************//
            // If sound enable then true otherwise false
            //***************************************************//
            if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {
                toggleBtnSound.setChecked(true);
            } else {
                toggleBtnSound.setChecked(false);
            }

            //**************************************//
            // Hide Loading Card
            //**************************************//
            ((CoreActivity) mActivity).showLoadingView(false);
        }
    }

    /**
     * Locks the buy and challenge buttons and five host controls so nothing can be tapped during
     * the effect, then plays the fireworks sound and fires three particle bursts from the tapped
     * view. This method reads getActivity() where the rest of the class uses mActivity.
     */
    private void startAnimation(Button view) {
        imgBtnBuyCoins.setEnabled(false);
        imgBtnChallenge.setEnabled(false);

        ((CoreActivity) getActivity()).rltNotification.setEnabled(false);
        ((CoreActivity) getActivity()).btnMenu.setEnabled(false);
        ((CoreActivity) getActivity()).btnUser.setEnabled(false);
        ((CoreActivity) getActivity()).imgBtnSyratixLogo.setEnabled(false);
        ((CoreActivity) getActivity()).btnAccountClose.setEnabled(false);

        Utility.playSound(getActivity(), R.raw.fire_works_one);

        // Each ParticleSystem holds at most 50 particles of one star drawable, each living 2000
        // ms, with speeds from 0.1 to 0.5 and scales from 1 to 3. oneShot emits 50 from the view
        // at once, so the three systems together give a mixed burst of 150 stars.
        new ParticleSystem(mActivity, 50, R.drawable.star_a, 2000)
                .setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1.0f, 3.0f)
                .oneShot(view, 50);
        new ParticleSystem(mActivity, 50, R.drawable.star_b, 2000)
                .setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1.0f, 3.0f)
                .oneShot(view, 50);
        new ParticleSystem(mActivity, 50, R.drawable.star_c, 2000)
                .setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1.0f, 3.0f)
                .oneShot(view, 50);
    }
}
