/*
 * Shows a splash advertisement with a header, scrollable body, logo and one link button, plus a
 * close button that returns to the start fragment. newInstance stores the advert in a static
 * field, and onActivityCreated fills the views, applies fonts and reports the view to the server.
 * The view response supplies a tracking id that later button clicks send back. The button opens
 * the advert URL, or for the value "COIN" pops this fragment and opens the coin purchase screen;
 * with no URL it acts like close.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.api.task.LoadLogoImageTask;
import app.api.task.SplashOfferClickTask;
import app.api.task.ViewSplashAdvertisementTask;
import app.advert.SplashScreen;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that manages the Splash image advertisements.
 *
 */
public class SplashAdvertisingFragment extends Fragment {

    private Activity mActivity;
    /**
     * Static, so it is shared by every instance, overwritten by each newInstance call, and kept
     * when the fragment is re-created. Null means there is no advert to show.
     */
    private static SplashScreen splashVo;
    private View rootView;
    private TextView headerText;
    private TextView bodyText;
    private Button btnSplashLink;
    private ImageButton imgButtonClose;
    private ImageView logoImg;
    private String btnUri;
    /**
     * Stays 0 until the viewed-splash response sets it; button clicks are reported only while it
     * is positive.
     */
    private int splashTrackingDetailId = 0;

    public SplashAdvertisingFragment() {
    }

    /**
     * Get new instances of the Class.
     *
     * @param mActivity The activity to set up resources and elements.
     * @param splashVo  The data value object for the Splash advert.
     * @return {@link SplashAdvertisingFragment}
     */
    public static SplashAdvertisingFragment newInstance(Activity mActivity, SplashScreen splashVo) {
        SplashAdvertisingFragment fragment = new SplashAdvertisingFragment();
        SplashAdvertisingFragment.splashVo = splashVo;
        fragment.mActivity = mActivity;
        return fragment;
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {

            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(v);

                    switch (v.getId()) {

                        case R.id.imageButtonClose: {
                            ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                            break;
                        }

                        case R.id.btnSplashLink:
                            // A null or empty advert URL makes the link button behave like close.
                            if (btnUri != null && btnUri.length() > 0) {
                                if (splashTrackingDetailId > 0) {
                                    SplashOfferClickTask splashOfferClickTask = new SplashOfferClickTask(mActivity, splashTrackingDetailId, iResponseCallback);
                                    splashOfferClickTask.execute();
                                }

                                // "COIN" is matched exactly, not as a URL. The host loading view
                                // is shown and this fragment popped before the purchase
                                // interstitial loads.
                                if (btnUri.equals("COIN")) {
                                    ((CoreActivity) mActivity).showLoadingView(true);
                                    getFragmentManager().popBackStack();
                                    ((CoreActivity) mActivity).fragmentHelper.loadPurchaseInterstitial(mActivity, "BuyCoins");
                                } else {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(btnUri));
                                    startActivity(i);
                                }

                            } else {
                                ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                            }
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Failures here are only printed, so a failed navigation leaves the splash on
                    // screen.
                    e.printStackTrace();
                }
            }
        }
    };

    private void uiInitialize(View rootView) {

        if (mActivity != null) {
            try {

                ///////////////////////////		FIND & SETUP VIEWS		///////////////////////////
                headerText = (TextView) rootView.findViewById(R.id.txtHeaderContent);
                bodyText = (TextView) rootView.findViewById(R.id.txtBodyContent);
                btnSplashLink = (Button) rootView.findViewById(R.id.btnSplashLink);
                imgButtonClose = (ImageButton) rootView.findViewById(R.id.imageButtonClose);
                logoImg = (ImageView) rootView.findViewById(R.id.imageLogo);

                ///////////////////////////		SETUP CLICK LISTENER		///////////////////////////
                imgButtonClose.setOnClickListener(onClick);
                btnSplashLink.setOnClickListener(onClick);
                if (splashVo == null) {
                    // No advert to show, so behave like close, once the fragment manager has
                    // finished moving this fragment (it refuses popBackStackImmediate until then).
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                        }
                    });
                    // Returning early skips the view report, so splashTrackingDetailId stays 0.
                    return;
                }
                // Views are filled before the view is reported, so a failure in
                // setAdvertisementValues skips the report through the catch below.
                setAdvertisementValues(splashVo);
                ViewSplashAdvertisementTask viewSplashAdvertisementTask = new ViewSplashAdvertisementTask(mActivity, splashVo.getSplashId(), iResponseCallback);
                viewSplashAdvertisementTask.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                // Fonts are applied after uiInitialize because the text views are found there;
                // this still runs when there is no advert.
                setTypeface();
                ((CoreActivity) mActivity).showLoadingView(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_advertising_splash, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the host loading view on every resume, including after returning from the browser.
        if (mActivity != null) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set a value for the Advert details.
     *
     * @param splashVo The data value object for the splash advert.
     */
    public void setAdvertisementValues(SplashScreen splashVo) {
        headerText.setText(splashVo.getHeaderText());
        bodyText.setText(splashVo.getSplashBodyText());
        bodyText.setMovementMethod(new ScrollingMovementMethod());
        logoImg.setImageURI(Uri.parse(splashVo.getImgUrl()));
        btnSplashLink.setText(splashVo.getSplashButtonText());
        // Kept for the click handler; null or empty here makes the link button act as close.
        btnUri = splashVo.getAdvertUrl();
        // The logo is also loaded from the same URL by LoadLogoImageTask, which is given the image
        // view.
        new LoadLogoImageTask(logoImg).execute(splashVo.getImgUrl());
    }

    /**
     * Method to set the type face of the resource elements.
     */
    public void setTypeface() {

        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, headerText, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, bodyText, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, btnSplashLink, SyratixConstants.BRANDON_REGULAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Responses are matched by callId, which equals the request URL; only the viewed-splash
     * response is processed, and errors are ignored.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseSuccess(String callId, String requestId, Object result) {
            switch (callId) {
                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=viewedSplashAdvertisement": {
                    executeViewedSplashAdvertisement(result);
                    break;
                }
                case "https://api.trivia.example/app/ajaxCom.php?ajax_command=clickedSplashAdvertisementOffer": {
                    break;
                }
            }
        }

        @Override
        public void onResponseError(String callId, String requestId, Object error) {

        }
    };

    /**
     * Reads the tracking id from a successful viewed-splash response; any other result type, a
     * mismatched status, or a missing field leaves the id unchanged.
     */
    private void executeViewedSplashAdvertisement(Object result) {
        try {
            if (result instanceof JSONObject) {
                Utility.getGson();
                JSONObject jsonObject = (JSONObject) result;
                String response = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
                String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);

                // Both fields must match, ignoring case, before the nested object is read.
                if ((response.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) && (message.equalsIgnoreCase(SyratixConstants.JSON_SUCCESS))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);

                    if (jsonObject1 != null) {
                        // getInt throws when the field is missing or not numeric, and the ignored
                        // catch keeps the id at its previous value.
                        splashTrackingDetailId = jsonObject1.getInt("splash_tracking_detail_id");
                    }
                }
            }

        } catch (JSONException ignored) {
        }
    }
}
