/*
 * Shows the user's name with a buy-coins button and a sound toggle, sends buy-coins clicks to the
 * host's fragment helper, and stores the toggle state as the sound-on preference. Every host call
 * casts the activity to CoreActivity, so the host must be one. newInstance stores the activity,
 * onCreateView inflates and keeps rootView, and onActivityCreated then looks up views and attaches
 * listeners through uiInitialize, applies fonts, hides the loading view and starts screen
 * tracking. onResume sets the toggle from the stored preference. A free-play click disables local
 * and host controls, plays a sound and particle bursts, and after two seconds re-enables them and
 * starts a new game.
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

import androidx.fragment.app.Fragment;

import com.plattysoft.leonids.ParticleSystem;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

/**
 * Details : BuyCoinsFragment, is holding some buttons like buy coins and Challenge
 * and the sound toggle.
 */
public class BuyCoinsFragment3 extends Fragment {

    private String TAG = BuyCoinsFragment3.class.getSimpleName();

    /**
     * Host activity, set by newInstance and replaced in onAttach when the fragment is attached;
     * the click, lifecycle and setup methods skip their work while it is null.
     */
    private Activity mActivity;
    private String from;
    /**
     * Layout inflated in onCreateView and kept so onActivityCreated can hand it to uiInitialize.
     */
    private View rootView;

    private TextView txtUserName;
    private TextView txtTimeOut;
    private TextView txtOfSyratixCoins;
    private TextView txtSyratixSite;
    private Button imgBtnBuyCoins;
    private Button imgBtnChallenge;
    private ToggleButton toggleBtnSound;

    public BuyCoinsFragment3() {
        // Required empty public constructor
    }

    /**
     * @param activity host activity
     * @param from Fragment name
     * @return the new fragment
     */
    public static BuyCoinsFragment3 newInstance(final Activity activity, final String from) {
        final BuyCoinsFragment3 fragment = new BuyCoinsFragment3();
        fragment.mActivity = activity;
        fragment.from = from;
        return fragment;
    }

    /**
     * Shared listener for the buttons and the toggle; it closes the keyboard first, then
     * dispatches on the clicked view's id.
     */
    private final View.OnClickListener onClick = new View.OnClickListener() {

        @Override public void onClick(final View view) {
            // Without a host there is nothing to cast for the keyboard or fragment helper calls,
            // so the click is ignored.
            if (null == mActivity) {
                return;
            }
            ((CoreActivity) mActivity).closeKeyboard(view);
            switch (view.getId()) {
                // Opens the buy-coins form, passing this class's simple name as the caller.
                case R.id.imgBtnBuyLCoins:
                    ((CoreActivity) mActivity).fragmentHelper
                            .loadBuyCoinsFormFragment(mActivity, BuyCoinsFragment3.class.getSimpleName());
                    break;

                case R.id.imgBtnFreePlay:
                    // startAnimation disables the controls and fires the effects at once; the
                    // runnable below undoes the disabling 2000 ms later, the same time the
                    // particles live.
                    startAnimation((Button) view);
                    // Handler() binds to the looper of the calling thread, the main thread here
                    // since clicks arrive there, so the delayed runnable may touch views.
                    new Handler().postDelayed(new Runnable() {

                        @Override public void run() {
                            // Re-enables the same seven controls that startAnimation disabled: two
                            // local buttons and five host controls.
                            imgBtnBuyCoins.setEnabled(true);
                            imgBtnChallenge.setEnabled(true);
                            ((CoreActivity) mActivity).rltNotification.setEnabled(true);
                            ((CoreActivity) mActivity).btnMenu.setEnabled(true);
                            ((CoreActivity) mActivity).btnUser.setEnabled(true);
                            ((CoreActivity) mActivity).imgBtnSyratixLogo.setEnabled(true);
                            ((CoreActivity) mActivity).btnAccountClose.setEnabled(true);
                            // The new free-play game is set up only after the controls are usable
                            // again.
                            if (mActivity != null) {
                                ((CoreActivity) mActivity).setNewGameData(mActivity, true,
                                        "FreePlay");

                            }
                        }
                    }, 2000);

                    break;
                case R.id.toggleBtnSound:
                    // A ToggleButton flips its state before calling the listener, so isChecked
                    // already gives the new state; that value is saved as the sound-on preference
                    // that onResume reads back.
                    if (toggleBtnSound.isChecked()) {
                        SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);
                    } else {
                        SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, false);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Applies the black face to the name, time-out and coin labels and the regular face to the
     * site label; uiInitialize must have run first so these fields are set.
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTimeOut, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtOfSyratixCoins, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtSyratixSite, SyratixConstants.BRANDON_REGULAR);
        }
    }

    /**
     * Locks the two local buttons and five host controls so no other action can start during the
     * effect, plays the fireworks sound, then emits three one-shot bursts of 50 particles from the
     * button, one for each star drawable, each particle living 2000 ms.
     */
    private void startAnimation(Button button) {
        imgBtnBuyCoins.setEnabled(false);
        imgBtnChallenge.setEnabled(false);
        ((CoreActivity) getActivity()).rltNotification.setEnabled(false);
        ((CoreActivity) getActivity()).btnMenu.setEnabled(false);
        ((CoreActivity) getActivity()).btnUser.setEnabled(false);
        ((CoreActivity) getActivity()).imgBtnSyratixLogo.setEnabled(false);
        ((CoreActivity) getActivity()).btnAccountClose.setEnabled(false);

        Utility.playSound(getActivity(), R.raw.fire_works_one);

        new ParticleSystem(mActivity, 50, R.drawable.star_a, 2000).setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1.0f, 3.0f).oneShot(button, 50);
        new ParticleSystem(mActivity, 50, R.drawable.star_b, 2000).setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1.0f, 3.0f).oneShot(button, 50);
        new ParticleSystem(mActivity, 50, R.drawable.star_c, 2000).setSpeedRange(0.1f, 0.5f)
                .setScaleRange(1.0f, 3.0f).oneShot(button, 50);
    }

    /**
     * Looks up the views in the inflated layout and attaches the shared listener to the buy-coins
     * button and the sound toggle; the challenge button is looked up but is given no listener
     * here.
     */
    private void uiInitialize(final View view) {
        if (mActivity != null && view != null) {
            txtUserName = (TextView) view.findViewById(R.id.txtUserName);
            txtTimeOut = (TextView) view.findViewById(R.id.txtTimeOut);
            txtOfSyratixCoins = (TextView) view.findViewById(R.id.txtOfSyratixCoins);
            txtSyratixSite = (TextView) view.findViewById(R.id.txtSyratixSite);
            imgBtnBuyCoins = (Button) view.findViewById(R.id.imgBtnBuyLCoins);
            toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);
            imgBtnChallenge = (Button) view.findViewById(R.id.imgBtnChallenge);

            imgBtnBuyCoins.setOnClickListener(onClick);
            toggleBtnSound.setOnClickListener(onClick);

            // Fills the user-name label through Utility.
            Utility.setUsername(mActivity, txtUserName);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override public void onActivityCreated(final Bundle savedInstanceState) {
        // Runs after onCreateView, so rootView is already inflated when it is passed to
        // uiInitialize.
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {

            // ADJUST_RESIZE makes the window shrink above the soft keyboard instead of panning the
            // content.
            mActivity.getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Must come before setTypeface, which styles the views this call looks up.
            uiInitialize(rootView);

            setTypeface();
            if (mActivity != null) {
                ((CoreActivity) mActivity).showLoadingView(false);
            }
            // Tracking screen view
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("BuyCoins");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override public void onAttach(final Context context) {
        // Replaces the activity given to newInstance with the one the fragment is attached to; if
        // getActivity still returns null, the earlier value is kept.
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_buy_coins, container, false);
        return rootView;

    }

    @Override public void onResume() {
        super.onResume();

        if (mActivity != null) {

            // Defaults to true, so the toggle shows sound on when no preference has been saved
            // yet.
            if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {
                toggleBtnSound.setChecked(true);
            } else {
                toggleBtnSound.setChecked(false);
            }
            ((CoreActivity) mActivity).showLoadingView(false);
        }
    }
}
