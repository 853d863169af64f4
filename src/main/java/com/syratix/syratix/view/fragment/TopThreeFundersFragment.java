/*
 * Shows the server's list of top funders in a ListView under a styled header. onActivityCreated
 * binds the views, sets the header font and hides the loading view, then calls getTopThreeFunders.
 * When online, that method shows the loading view again and starts GetTopThreeFundersTask with
 * iResponseCallback. On success the callback turns the funders array into Funder objects, stores
 * them in getTopThreeFundersVO and calls setFunderList, which binds a FunderAdapter or hides the
 * list. mActivity is shared by every step and cast to CoreActivity for the loading and error
 * views.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.task.GetTopThreeFundersTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.Funder;
import app.model.TopThreeFunders;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.adapter.FunderAdapter;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TopThreeFundersFragment extends Fragment {

    private String TAG = TopThreeFundersFragment.class.getSimpleName();
    /**
     * Set in onCreateView and read by onActivityCreated to bind the child views.
     */
    private View rootView = null;
    private Activity mActivity;


    private TextView txtTopFunderHeader;
    private ListView listFunder;
    /**
     * Replaced on each successful parse; setFunderList reads it, so it must be assigned before
     * that call.
     */
    private TopThreeFunders getTopThreeFundersVO = null;


    public TopThreeFundersFragment() {
        // Required empty public constructor
    }


    /**
     * Presets the host on the new fragment; it is not kept in arguments, so after recreation
     * onAttach supplies it.
     */
    public static TopThreeFundersFragment newInstance(Activity activity) {
        TopThreeFundersFragment newInstance = new TopThreeFundersFragment();
        newInstance.mActivity = activity;
        return newInstance;
    }


    /**
     * Must run after uiInitialize; before then txtTopFunderHeader is null, and the resulting
     * exception is only printed.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtTopFunderHeader, SyratixConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Needs rootView from onCreateView; with a null view the lookup throws inside the try, the
     * error is printed, and both fields stay null.
     */
    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                txtTopFunderHeader = view.findViewById(R.id.txtFunderHeader);
                listFunder = view.findViewById(R.id.list_funder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Public, so it can be called again to refresh; each call starts a new task whose result
     * replaces getTopThreeFundersVO. When offline, the loading view is hidden and an alert is
     * shown without a request.
     */
    public void getTopThreeFunders() {
        if (mActivity != null) {
            try {
                if (Utility.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    new GetTopThreeFundersTask(mActivity, iResponseCallback).execute();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseError(String url, String name, Object errorObject) {
            if (mActivity != null) {
                // Every failure hides the loading view and shows the timeout message, whatever the
                // cause.
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String name, Object responseObject) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // The cast throws ClassCastException for a response that is not a JSONObject,
                    // which falls to the generic catch below.
                    JSONObject jsonObject = (JSONObject) responseObject;
                    String response = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
                    // Funders are read only when response matches JSON_TRUE ignoring case;
                    // otherwise the unknown-error view is shown and the list is left as it was.
                    if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {

                        JSONObject jsonObj = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);

                        if (jsonObj != null) {

                            // getJSONArray throws JSONException when obj has no funders array,
                            // which leads to the server-error branch; an empty array gives an
                            // empty list, and setFunderList then hides the ListView.
                            JSONArray fundersJsonArray = jsonObj.getJSONArray(SyratixConstants.JSON_FUNDERS);
                            getTopThreeFundersVO = new TopThreeFunders();
                            ArrayList<Funder> fundersVOList = new ArrayList<>();

                            for (int i = 0; i < fundersJsonArray.length(); i++) {

                                Funder getFunderVO = new Funder();
                                JSONObject funderJsonObject = fundersJsonArray.getJSONObject(i);

                                // Missing fields fall back to -1 or SyratixConstants.ERROR_STRING
                                // instead of failing the whole list, so a funder without a user_id
                                // still appears.
                                getFunderVO.setUser_id(funderJsonObject.optInt(SyratixConstants.JSON_USER_ID, -1));
                                getFunderVO.setEmail(funderJsonObject.optString(SyratixConstants.JSON_EMAIL, SyratixConstants.ERROR_STRING));
                                getFunderVO.setFullName(funderJsonObject.optString(SyratixConstants.JSON_FULL_NAME, SyratixConstants.ERROR_STRING));
                                // optInt also converts numeric strings, so a funded_amount of "25"
                                // becomes 25 while "abc" becomes -1.
                                getFunderVO.setFunded_amount(funderJsonObject.optInt(SyratixConstants.JSON_FUNDED_AMOUNT, -1));
                                getFunderVO.setNickname(funderJsonObject.optString(SyratixConstants.JSON_NICKNAME, SyratixConstants.ERROR_STRING));

                                fundersVOList.add(getFunderVO);
                            }
                            // Every element of the array becomes a row; the count is whatever the
                            // server sends and is not capped here.
                            getTopThreeFundersVO.setFundersVOs(fundersVOList);
                            setFunderList();
                        }
                    } else {
                        ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_error_occurred),
                                SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                    }
                } catch (JSONException e) {
                    // Thrown by any of the required getString, getJSONObject or getJSONArray calls
                    // above. The raw response is logged before the server-error view appears, and
                    // funders parsed before the failure are dropped because setFunderList is never
                    // reached.
                    Utility.logJsonException(mActivity, url, name, responseObject.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_error_occurred),
                            SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                ((CoreActivity) mActivity).showLoadingView(false);
                // Called right after the loading view is hidden; when online it shows the loading
                // view again while the request runs.
                getTopThreeFunders();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Top Funders");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach runs first so that getActivity() returns the host being attached.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_top_three_funders, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a fresh FunderAdapter over the stored list on each call. When there is no
     * TopThreeFunders, the list is null or empty, or an exception occurs, the ListView is hidden
     * and the case is logged under TAG.
     */
    public void setFunderList() {

        try {
            if (getTopThreeFundersVO != null) {

                ArrayList<Funder> getFunderVOs = getTopThreeFundersVO.getFundersVOs();
                if (getFunderVOs != null && getFunderVOs.size() > 0) {

                    FunderAdapter funderAdapter = new FunderAdapter(mActivity, R.layout.adapter_queue_funder, getFunderVOs);
                    listFunder.setAdapter(funderAdapter);
                } else {
                    Logger.e(TAG, "fundersVOs is null");
                    listFunder.setVisibility(View.GONE);
                }
            } else {
                Logger.e(TAG, "getTopThreeFundersVO is null");
                listFunder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.e(TAG, "error at setFunderUI");
            listFunder.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
