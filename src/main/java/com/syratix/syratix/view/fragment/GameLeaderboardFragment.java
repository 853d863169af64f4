/*
 * Shows a team leaderboard with a toggle between the current and the previous period. After the
 * view is created, onActivityCreated binds the views and fills the award text from a stored payout
 * JSON. If the network is up, it then shows the loading view and starts the current-leaderboard
 * task. Both leaderboard tasks report to the shared iResponseCallback, which sends a success for
 * either request to executeGetGameLeaderboard. That method parses the records, gives tied scores
 * the same rank and hands the list to loadData, which creates the adapter once and afterwards only
 * swaps its data. The host activity is cast to CoreActivity for loading, error and unread-count
 * updates.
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
import app.model.UserRequest;
import app.model.ChallengeStatusResponse;
import app.api.task.GameLeaderboardTask;
import app.api.task.PreviousLeaderboardTask;
import app.teamrecord.TeamRecord;

import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.adapter.GameRecordAdapter;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLeaderboardFragment extends Fragment {

    /**
     * Host activity, set by newInstance and replaced in onAttach. The lifecycle methods, the click
     * handler and the response callbacks do nothing while it is null.
     */
    private Activity mActivity;
    private ListView mListView;
    private GameRecordAdapter mGameLeaderboardListAdapter;
    private TextView mTextGameLeaderboard, mTextGameAward, mTextNoGameRecordsFound;
    private View rootView;
    private Button mButtonGameLeaderboardCurrent, mButtonGameLeaderboardPrevious;

    /**
     * Replaced by a new list on each parsed response, then passed to the adapter by loadData.
     */
    private ArrayList<TeamRecord> mGameRecordList;

    /**
     * UI Init
     */
    private void uiInitialize(View v)
    {
        // Runs after onCreateView has stored rootView, so the lookups below search the inflated
        // layout; any exception here is recorded in Crashlytics and leaves the remaining fields
        // unset.
        if (mActivity != null) {
            try {

                mTextGameLeaderboard = v.findViewById(R.id.textGameLeaderboard);
                mTextGameAward = v.findViewById(R.id.textGameAward);
                mTextNoGameRecordsFound = v.findViewById(R.id.textNoGameRecordsFound);
                mListView = v.findViewById(R.id.listGameLeaderboard);
                mButtonGameLeaderboardCurrent = v.findViewById(R.id.buttonGameLeaderboardCurrent);
                mButtonGameLeaderboardPrevious = v.findViewById(R.id.buttonGameLeaderboardPrevious);

                FontManager.overrideFonts(mActivity, mTextGameLeaderboard, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mTextGameAward, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, mTextNoGameRecordsFound, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonGameLeaderboardCurrent, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonGameLeaderboardPrevious, SyratixConstants.BRANDON_BLACK);

                // Both buttons share one listener that switches on the view id.
                mButtonGameLeaderboardCurrent.setOnClickListener(onClick);
                mButtonGameLeaderboardPrevious.setOnClickListener(onClick);

                // Keep the parent from intercepting scroll gestures while the list is touched
                mListView.setOnTouchListener(new ListView.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        // Returning true stops the default dispatch, so the event is forwarded to
                        // the list by hand to keep its own scrolling and item handling working.
                        v.onTouchEvent(event);
                        return true;
                    }
                });

                // Needs mTextGameAward from the lookups above, so it must stay after them.
                setTextGameAwardValue();

            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener onClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Highlights the tapped tab in sky blue with white text, greys out the other tab, then
            // requests that period's leaderboard.
            if (mActivity != null) {
                try
                {
                    switch (v.getId())
                    {
                        case R.id.buttonGameLeaderboardCurrent:
                            mButtonGameLeaderboardCurrent.setBackgroundColor(mActivity.getResources().getColor(R.color.sky_blue));
                            mButtonGameLeaderboardCurrent.setTextColor(mActivity.getResources().getColor(R.color.white));
                            mButtonGameLeaderboardPrevious.setBackgroundColor(mActivity.getResources().getColor(R.color.light_gray));
                            mButtonGameLeaderboardPrevious.setTextColor(mActivity.getResources().getColor(R.color.black));

                            getLeaderboardData(true);
                            break;
                        case R.id.buttonGameLeaderboardPrevious:
                            mButtonGameLeaderboardCurrent.setBackgroundColor(mActivity.getResources().getColor(R.color.light_gray));
                            mButtonGameLeaderboardCurrent.setTextColor(mActivity.getResources().getColor(R.color.black));
                            mButtonGameLeaderboardPrevious.setBackgroundColor(mActivity.getResources().getColor(R.color.sky_blue));
                            mButtonGameLeaderboardPrevious.setTextColor(mActivity.getResources().getColor(R.color.white));

                            getLeaderboardData(false);
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Reads the stored user id (-1 if missing) and token into a request wrapped in a
     * ChallengeStatusResponse.
     */
    private void getLeaderboardData(boolean currentLeaderboard)
    {
        ChallengeStatusResponse model = new ChallengeStatusResponse();
        UserRequest json = new UserRequest();
        json.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity,SyratixConstants.PREF_USER_ID,-1));
        json.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
        model.setJson(json);
        // true starts the current-period task and false the previous one; either result arrives
        // later in iResponseCallback.
        if (currentLeaderboard)
            new GameLeaderboardTask(mActivity, iResponseCallback).execute();
        else
            new PreviousLeaderboardTask(mActivity, iResponseCallback).execute();
    }

    /**
     * Expects a JSONObject whose response and message fields match the true and OK constants,
     * ignoring case, and whose object field holds an array of team records; a response of any
     * other type leaves the screen unchanged.
     */
    private void executeGetGameLeaderboard(Object response)
    {
        // round counts distinct scores seen so far; lastValue holds the previous record's score.
        int round = 0, lastValue = 1000000;
        mGameRecordList = new ArrayList<>();
        Gson mGson = new Gson();
        try {
            if(response instanceof JSONObject)
            {
                JSONObject jsonObject = (JSONObject) response;
                String resp = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
                String msg = jsonObject.getString(SyratixConstants.JSON_MESSAGE);

                if (resp.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && msg.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(SyratixConstants.JSON_OBJ);
                    if (jsonArray.length() > 0)
                    {
                        // Teams with equal scores share a ranking number
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            // Each element is read as a JSON string and mapped to TeamRecord by
                            // Gson; a malformed element throws JsonSyntaxException, which is not
                            // caught here and reaches the handler in onResponseSuccess.
                            TeamRecord gameRecordModel = mGson.fromJson(jsonArray.getString(i), TeamRecord.class);
                            // Only the previous record is compared, so ties share a rank only when
                            // equal scores arrive next to each other. For example, scores 90, 90,
                            // 75, 60, 60 get ranks 1, 1, 2, 3, 3, with no gaps. A first score of
                            // exactly 1000000 would match lastValue and get rank 0.
                            if (gameRecordModel.getTeamScore() == lastValue)
                            {
                                gameRecordModel.setRankingNumber(round);
                            }
                            else
                            {
                                lastValue = gameRecordModel.getTeamScore();
                                round++;
                                gameRecordModel.setRankingNumber(round);
                            }
                            mGameRecordList.add(gameRecordModel);
                        }

                        ((CoreActivity) mActivity).showLoadingView(false);
                        mTextNoGameRecordsFound.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        // Viewing a non-empty leaderboard also clears the stored
                        // unread-notification count and the activity's count, just below.
                        loadData();
                        // Reset the unread notification count
                        SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_UNREAD_NOTIFICATION, 0);
                        ((CoreActivity) mActivity).setUnreadCount(0);
                    }
                    else
                    {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        // An empty array shows the no-records text; the list is made INVISIBLE
                        // rather than GONE, so it keeps its layout space.
                        mTextNoGameRecordsFound.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                            getString(R.string.err_error_occurred));
                }
            }
        } catch (JSONException e) {
            // A missing field or a wrongly typed field ends here with the generic error; records
            // parsed before the failure stay in mGameRecordList but loadData is not called.
            e.printStackTrace();
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                    getString(R.string.err_error_occurred));
        }
    }

    /**
     * Shared by both leaderboard tasks; only the two leaderboard URLs lead to parsing.
     */
    ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseError(String url, String className, Object response)
        {
            if (mActivity != null) {
                try {
                    // isAdded() guards getResources(), which needs an attached fragment; when
                    // detached, a toast built from mActivity reports the error instead.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    }else{
                        Toast.makeText(mActivity,mActivity.getString(R.string.err_error_occurred),Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onResponseSuccess(String url, String className, Object response)
        {
            if (mActivity != null)
            {
                try {
                    // Dispatches on the exact request URL, so both leaderboard endpoints share one
                    // parser; any other URL only hides the loading view, and a null URL shows the
                    // generic error.
                    if (url != null)
                    {
                        switch (url)
                        {
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getGameLeaderboardCurrent":
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getGameLeaderboardPrevious":
                               executeGetGameLeaderboard(response);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    }else{
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                    }
                }catch (com.google.gson.JsonSyntaxException e) {
                    // Logs the URL, class name and raw response, then shows a server error; this
                    // branch does not hide the loading view.
                    Utility.logJsonException(mActivity, url, className, response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    // Any other failure hides the loading view and shows the generic error.
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_error_occurred), mActivity.getString(R.string.err_error_occurred));
                }
            }
        }
    };


    /**
     * Load data to Leaderboard
     */
    private void loadData() {
        if (mActivity != null) {
            try {
                // The adapter is created on the first non-empty response and bound to the list;
                // later responses, such as switching tabs, pass the new list to setNewData.
                if (mGameLeaderboardListAdapter == null) {
                    mGameLeaderboardListAdapter = new GameRecordAdapter(mActivity, R.layout.list_game_leaderboard, mGameRecordList);                  // create adapter
                    mListView.setAdapter(mGameLeaderboardListAdapter);
                } else {
                    mGameLeaderboardListAdapter.setNewData(mGameRecordList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Instantiates a new instance of this fragment
     *
     */
    public static GameLeaderboardFragment newInstance(Activity activity) {

        // Stores the activity directly; a fragment that the system recreates without this factory
        // gets mActivity only from onAttach.
        GameLeaderboardFragment leaderboardFragment = new GameLeaderboardFragment();
        leaderboardFragment.mActivity = activity;
        return leaderboardFragment;
    }


    /**
     * Set the game award info in the award TextView
     */
    private void setTextGameAwardValue() {
        // Parses the stored payout JSON, then its object field, then game_current_jackpot; a
        // missing preference, bad JSON or an absent key leaves jackpot null and shows the no-game
        // text.
        String payout = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_PAYOUT_DETAIL, SyratixConstants.BLANK_STRING);
        JSONObject jsonObject;
        String jackpot = null;
        try {
            jsonObject = new JSONObject(payout);
            jsonObject = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
            jackpot = jsonObject.getString("game_current_jackpot");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Locale.US keeps the format the same on every device; a jackpot of 250 renders as the
        // daily-award constant followed by " $250/Queue Points".
        if (jackpot != null)
            mTextGameAward.setText(String.format(Locale.US, "%s $%s/Queue Points", SyratixConstants.STRING_DAILY_AWARD, jackpot));
        else
            mTextGameAward.setText("There is no game at this time.");

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Once attached, getActivity() returns the current host, so this replaces any activity
        // passed to newInstance.
        if (getActivity() != null)
            mActivity = getActivity();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is set; with no network it shows an alert and
        // requests nothing, but the tab buttons are already wired and a tap still sends a request.
        if (mActivity != null) {
            try
            {
                uiInitialize(rootView);
                if (Utility.isNetworkAvailable(mActivity))
                {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    getLeaderboardData(true);
                }
                else
                {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and keeps the root; views are bound from rootView in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_game_leaderboard, container, false);
        return rootView;

    }

    @Override
    public void onDetach() {
        // mActivity is not cleared here, so responses that arrive after detach still pass the null
        // checks and take the isAdded branches.
        super.onDetach();

    }

}
