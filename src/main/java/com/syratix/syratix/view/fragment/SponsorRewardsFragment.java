/*
 * Lists sponsor rewards fetched from the server in a scrollable list, with a close button that
 * returns to the start fragment. onActivityCreated binds the views and, when the network is up,
 * shows the host's loading view and starts ListSponsorRewardsTask with iResponseCallback. A
 * success for the rewards URL goes to executeGetSponsorRewards, which parses the JSON into
 * SponsorSpin items, sorts them, hides the loading view and passes them to loadData. loadData
 * creates the adapter once and updates it on later calls. mActivity, set by newInstance and
 * onAttach, is shared by every step and cast to CoreActivity.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.model.ChallengeStatusResponse;
import app.model.UserRequest;
import app.sponsor.SponsorSpin;
import app.api.task.ListSponsorRewardsTask;

import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.adapter.SponsorRewardAdapter;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorRewardsFragment extends Fragment {

    private Activity mActivity;
    private View mView;
    /**
     * Rebuilt as a new list on each parsed response; loadData passes the new instance to the
     * adapter.
     */
    private ArrayList<SponsorSpin> mSponsorRewardList;
    /**
     * Stays null until the first response; loadData uses that to choose between creating and
     * updating the adapter.
     */
    private SponsorRewardAdapter mSponsorAwardAdapter;
    private TextView mTextNoSponsorRewardsFound;
    private Button mCloseButton;
    private ListView mListView;

    /**
     * Receives the task's result, which can arrive after the fragment has been detached; that is
     * why the error path checks isAdded.
     */
    ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseError(String url, String name, Object errorObject) {
            if (mActivity != null) {
                try {
                    // getResources() throws IllegalStateException when the fragment is not
                    // attached, so a detached fragment falls back to a toast built from the
                    // Activity's own resources.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String name, Object responseObject) {
            if (mActivity != null) {
                try {
                    if (url != null) {
                        // Dispatch is by exact URL string; any other URL only hides the loading
                        // view, so the spinner is not left showing.
                        switch (url) {
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=listSponsorRewards":
                                executeGetSponsorRewards(responseObject);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    // Reached when Gson rejects an array element in executeGetSponsorRewards,
                    // since that method only catches JSONException; the raw response is logged
                    // before the server-error view is shown.
                    Utility.logJsonException(mActivity, url, name, responseObject.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    // Any other failure, such as a host that is not a CoreActivity, hides the
                    // loading view and shows the generic error.
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                }
            }
        }
    };

    /**
     * Presets the host on the new fragment; it is not kept in arguments, so after recreation
     * onAttach is what supplies it.
     */
    public static SponsorRewardsFragment newInstance(Activity mActivity) {
        SponsorRewardsFragment sponsorRewardsFragment = new SponsorRewardsFragment();
        sponsorRewardsFragment.mActivity = mActivity;
        return sponsorRewardsFragment;
    }

    /**
     * Must run after onCreateView, because the view passed in is mView. It binds the list, the
     * empty-state text and the close button, applies fonts, and installs both listeners. Any
     * exception is reported to Crashlytics and stops the rest of the setup.
     */
    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                mTextNoSponsorRewardsFound = view.findViewById(R.id.textNoSponsorRewardsFound);
                mListView = view.findViewById(R.id.listSponsorRewards);

                mCloseButton = view.findViewById(R.id.btnSponsorRewardsClose);

                FontManager.overrideFonts(mActivity, mTextNoSponsorRewardsFound, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mCloseButton, SyratixConstants.BRANDON_BLACK);

                mCloseButton.setOnClickListener(onClick);

                // Keeps the parent from intercepting touches while the list is being scrolled
                mListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only DOWN and UP are handled: DOWN claims the gesture for the list and
                        // UP releases it, while MOVE events pass through the switch unchanged.
                        switch(event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        // The listener returns true and so consumes the event, which means the
                        // list would not scroll unless the event is forwarded to it by hand here.
                        v.onTouchEvent(event);
                        return true;
                    }
                });

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(mView);
                // The loading view covers the screen until a callback hides it; when offline, the
                // view is hidden, an alert is shown instead, and no request is made.
                if (Utility.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    getSponsorRewardData();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sponsor_rewards, container, false);
        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(v);
                    // Only the close button uses this listener; closing swaps in the start
                    // fragment through the host's fragmentHelper.
                    switch (v.getId()) {
                        case R.id.btnSponsorRewardsClose:
                            ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Reads the stored user id and token, using the given fallbacks when nothing is stored, into a
     * UserRequest set on a ChallengeStatusResponse, then starts the task with the Activity and
     * callback. Results arrive later in iResponseCallback.
     */
    private void getSponsorRewardData() {

        ChallengeStatusResponse challengeStatus = new ChallengeStatusResponse();
        UserRequest json = new UserRequest();
        json.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
        json.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));

        challengeStatus.setJson(json);
        new ListSponsorRewardsTask(mActivity, iResponseCallback).execute();
    }

    /**
     * Builds the reward list from a JSONObject response; any other type leaves it empty. Items are
     * added only when response matches JSON_TRUE and message matches JSON_OK, both ignoring case;
     * otherwise the adapter still receives the list, now empty.
     */
    private void executeGetSponsorRewards(Object responseObject) {
        mSponsorRewardList = new ArrayList<>();
        try {

            if (responseObject instanceof JSONObject) {

                Gson gson = new Gson();
                JSONObject jsonObject = (JSONObject) responseObject;
                String response = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
                String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);

                if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                    JSONArray sponsorRewardArray = jsonObject.getJSONArray(SyratixConstants.JSON_OBJ);
                    if (sponsorRewardArray != null && sponsorRewardArray.length() > 0) {
                        // With a three-element array, i runs from 0 to 2 and three SponsorSpin
                        // objects are appended in server order before the sort.
                        for (int i = 0; i < sponsorRewardArray.length(); i++) {

                            // Each element is read as a string and mapped to SponsorSpin by Gson.
                            SponsorSpin spin = gson.fromJson(sponsorRewardArray.getString(i), SponsorSpin.class);
                            mSponsorRewardList.add(spin);
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }

        // Sorting uses SponsorSpin's natural ordering, so the server's order is not kept. A
        // JSONException above is swallowed, so the items parsed before it are still sorted and
        // shown.
        Collections.sort(mSponsorRewardList);
        ((CoreActivity) mActivity).showLoadingView(false);
        loadData();
    }

    /**
     * Creates the adapter on the first call and binds it to mListView; later calls hand the newly
     * built list to setNewData on the existing adapter. Requires uiInitialize to have bound
     * mListView.
     */
    private void loadData() {
        if (mActivity != null) {
            try {
                if (mSponsorAwardAdapter == null) {
                    mSponsorAwardAdapter = new SponsorRewardAdapter(mActivity, R.layout.list_sponsor_reward, mSponsorRewardList);
                    this.mListView.setAdapter(mSponsorAwardAdapter);
                } else {
                    mSponsorAwardAdapter.setNewData(mSponsorRewardList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
