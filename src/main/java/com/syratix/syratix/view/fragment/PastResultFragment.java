/*
 * Shows the signed-in user's past results in a list whose header holds a 24 hour team summary. On
 * resume it either binds a result list passed to newInstance or, when that list is empty and the
 * network is up, shows the activity's loading view and starts PastResultsTask with
 * iResponseCallback. The callback routes each reply by its URL to executePastResult or
 * executeLeaderBoard, which parse the JSON with Gson into value-object lists, bind the adapter,
 * hide the loading view and call displayResultData to fill the header. The host activity is used
 * through casts to CoreActivity for loading, error and leader board calls, and uiInitialize runs
 * in onActivityCreated so the views exist before any reply writes to them.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.api.task.PastResultsTask;
import app.model.IndividualPastResultVO;
import app.model.LeaderBoardTopTwentyFourVO;
import app.model.ResultLeaderBoardPartnerVO;

import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.adapter.PastResultsAdapter;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *         Fragment showing the user's past results and the current 24 hour team leader board
 *
 */
public class PastResultFragment extends Fragment {
    // ############# CLASS MEMBERS ############# //
    //region CLASS MEMBERS
    private static final String TAG = PastResultFragment.class.getSimpleName();

    /**
     * Host activity, used as context and cast to CoreActivity; set by newInstance and again by
     * onAttach, and the lifecycle methods and callbacks below do nothing while it is null.
     */
    private Activity mActivity;
    /**
     * Read from the JSON_GIVLINGID field of the leader board reply and shown in the header; it
     * keeps the int default of 0 until such a reply is parsed.
     */
    private int syratixId;
    /**
     * rootView comes from onCreateView; headerView is the inflated 24 hour header added to
     * lstPastResult, kept so displayResultData can remove it again.
     */
    private View rootView, headerView;

    /**
     * Past result rows, either handed in through newInstance or rebuilt by executePastResult;
     * while it holds at least one entry, onResume binds it and sends no request.
     */
    private ArrayList<IndividualPastResultVO> getIndividualPastResultsVOs;
    /**
     * Leader board entries rebuilt by executeLeaderBoard; displayResultData reads only the first
     * entry.
     */
    private ArrayList<LeaderBoardTopTwentyFourVO> getLeaderBoardTopTwentyfourVOs;
    private PastResultsAdapter mAdapter;
    private boolean isPastResult = false;

    /**
     * {@link ListView} to show Past result records
     */
    private ListView lstPastResult;
    /**
     * {@link LinearLayout} to show Past result parent layout
     */
    private LinearLayout lnrPastResult, lnrTop24Root;
    /**
     * {@link TextView} to show user full name
     */
    private TextView txtPastResultUserName;


    /**
     * {@link TextView} to show Leader board result current today winning
     */
    private TextView txtPastResult24HourRecent, txtPastResultCurrent24HourTeam;
    /**
     * Header views for the team number, the team score and up to three members with their points:
     * User1 is the entry's first nickname, User2 and User3 are its first and second partners.
     */
    private TextView txt24HourSyratixNo, txt24HourSyratixNoValue, txt24HourTeamScore, txt24HourTeamScoreValue, txt24HourTeamMembersScores;
    private TextView txt24HourUser1, txt24HourUser1Point, txt24HourUser2, txt24HourUser2Point, txt24HourUser3, txt24HourUser3Point;

    /**
     * {@link Button} to open the leader board
     */
    private Button btnPastResultsMillionaire;

    /**
     * {@link TextView} To show Past result
     */
    private TextView txtPastResults;
    //endregion

    // ############# CLASS LIFE CYCLE ############# //
    //region CLASS LIFE CYCLE
    public static PastResultFragment newInstance(Activity activity) {
        // The activity is stored in a field rather than in fragment arguments, so a fragment
        // recreated by the framework through the empty constructor gets it only from onAttach.
        PastResultFragment fragment = new PastResultFragment();
        fragment.mActivity = activity;
        return fragment;
    }

    /**
     * A non-empty list passed here lets onResume show the rows at once without a network request.
     */
    public static PastResultFragment newInstance(Activity mActivity, ArrayList<IndividualPastResultVO> getIndividualPastResultsVOs) {
        PastResultFragment fragment = new PastResultFragment();
        fragment.getIndividualPastResultsVOs = getIndividualPastResultsVOs;
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * Public empty constructor that the framework needs to recreate the fragment.
     */
    public PastResultFragment() {
    }


    /**
     * Only inflates the layout; view lookups wait for onActivityCreated, when mActivity has been
     * set by onAttach or newInstance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_past_result, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // uiInitialize has to run before setTypeface, because setTypeface works on the view fields
        // that uiInitialize fills.
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Screen tracking sits outside the try, so it still runs when view setup threw.
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("PastResult");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Once attached, getActivity returns the current host, which replaces any activity given
        // to newInstance.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so with no stored results a new request is sent each time the
        // fragment comes back to the front.
        super.onResume();
        if (mActivity != null) {
            try {
                // A list handed in or parsed on an earlier resume is bound straight away with a
                // new adapter.
                if (getIndividualPastResultsVOs != null && getIndividualPastResultsVOs.size() > 0) {
                    mAdapter = new PastResultsAdapter(mActivity, R.layout.view_past_result, getIndividualPastResultsVOs);
                    lstPastResult.setAdapter(mAdapter);
                    lnrPastResult.setVisibility(View.VISIBLE);
                } else {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    // Offline, no task is started and the internet error alert is shown instead.
                    if (Utility.isNetworkAvailable(mActivity)) {
                        isPastResult = true;
                        // The task reports back through iResponseCallback, which picks the parser
                        // from the request URL.
                        new PastResultsTask(mActivity, iResponseCallback).execute();
                    } else {
                        Utility.alertDialog(mActivity, R.string.err_internet, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    // ############# PRIVATE METHODS ############# //
    //region PRIVATE METHODS

    private void setResultData() {
        if (mActivity != null) {
            try {
                // Reads the full name from shared preferences, falling back to BLANK_STRING when
                // none is stored; userId is read with ERROR_INDICATOR as its default.
                String userFirstName = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_FULL_NAME, SyratixConstants.BLANK_STRING);
                int userId = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR);
                txtPastResultUserName.setText(SyratixConstants.BLANK_STRING + userFirstName);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the BRANDON_BLACK font to the title, the user name, the button and each header text
     * view; all of them must already be looked up by uiInitialize.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtPastResults, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResultUserName, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnPastResultsMillionaire, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResultCurrent24HourTeam, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtPastResult24HourRecent, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourSyratixNo, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourSyratixNoValue, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamScore, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamScoreValue, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourTeamMembersScores, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser1, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser1Point, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser2, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser2Point, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser3, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txt24HourUser3Point, SyratixConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to initialize UI elements
     */
    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {
                txtPastResults = (TextView) rootView.findViewById(R.id.txtPastResults);
                txtPastResultUserName = (TextView) rootView.findViewById(R.id.txtPastResultUserName);
                btnPastResultsMillionaire = (Button) rootView.findViewById(R.id.btnPastResultsMillionaire);

                lstPastResult = (ListView) rootView.findViewById(R.id.lstPastResult);
                lnrPastResult = (LinearLayout) rootView.findViewById(R.id.lnr_past_result);

                // The header is inflated with no parent and added to the list before any adapter
                // is set in onResume or executePastResult, so it sits above the result rows.
                headerView = View.inflate(mActivity, R.layout.view_past_result_list_24_hour_header, null);
                lstPastResult.addHeaderView(headerView);

                // These lookups go through headerView, not rootView, because the views live in the
                // separately inflated header layout.
                txtPastResultCurrent24HourTeam = (TextView) headerView.findViewById(R.id.txtPastResultCurrent24HourTeam);
                txtPastResult24HourRecent = (TextView) headerView.findViewById(R.id.txtPastResult24HourRecent);
                txt24HourSyratixNo = (TextView) headerView.findViewById(R.id.txt24HourSyratixNo);
                txt24HourSyratixNoValue = (TextView) headerView.findViewById(R.id.txt24HourSyratixNoValue);
                txt24HourTeamScore = (TextView) headerView.findViewById(R.id.txt24HourTeamScore);
                txt24HourTeamScoreValue = (TextView) headerView.findViewById(R.id.txt24HourTeamScoreValue);
                txt24HourTeamMembersScores = (TextView) headerView.findViewById(R.id.txt24HourTeamMembersScores);

                txt24HourUser1 = (TextView) headerView.findViewById(R.id.txt24HourUser1);
                txt24HourUser1Point = (TextView) headerView.findViewById(R.id.txt24HourUser1Point);
                txt24HourUser2 = (TextView) headerView.findViewById(R.id.txt24HourUser2);
                txt24HourUser2Point = (TextView) headerView.findViewById(R.id.txt24HourUser2Point);
                txt24HourUser3 = (TextView) headerView.findViewById(R.id.txt24HourUser3);
                txt24HourUser3Point = (TextView) headerView.findViewById(R.id.txt24HourUser3Point);

                lnrTop24Root = (LinearLayout) headerView.findViewById(R.id.lnrTop24Root);

                // The button's listener hands the current past results to the activity's leader
                // board.
                btnPastResultsMillionaire.setOnClickListener(onClick);
                lnrTop24Root.setVisibility(View.VISIBLE);
                // setResultData runs last, after txtPastResultUserName has been found.
                setResultData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the past results reply. It goes on only when JSON_RESPONSE equals JSON_TRUE and
     * JSON_MESSAGE equals JSON_OK, both ignoring case; any other reply, or a response that is not
     * a JSONObject, hides the loading view and shows the unknown error view. A missing key makes
     * getString, getJSONObject or getJSONArray throw JSONException, which the callback turns into
     * the server error view.
     */
    private void executePastResult(Object responseObject) throws JSONException {
        JSONObject jsonObject;
        if (responseObject instanceof JSONObject) {
            Gson gson = Utility.getGson();

            jsonObject = (JSONObject) responseObject;

            final String response = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
            final String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);

            if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {

                // getJSONObject throws JSONException when JSON_OBJ is absent, so that case ends in
                // the callback's JSONException handler.
                final JSONObject objectResult = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);
                if (objectResult != null) {
                    JSONArray pastResultArray = objectResult.getJSONArray(SyratixConstants.JSON_PAST_RESULT);

                    if (pastResultArray.length() > 0) {
                        // A fresh list replaces any earlier one, so each reply alone defines the
                        // rows.
                        getIndividualPastResultsVOs = new ArrayList<>();
                        for (int i = 0; i < pastResultArray.length(); i++) {

                            final JSONObject pastResultDetailObject = pastResultArray.getJSONObject(i);
                            final IndividualPastResultVO individualPastResultVO = gson.fromJson(pastResultDetailObject.toString(), IndividualPastResultVO.class);
                            // Partners are read as a string under JSON_PARTNERS_JSON and parsed
                            // again into a JSONArray, whose elements are each mapped with Gson.
                            final String jPartners = pastResultDetailObject.getString(SyratixConstants.JSON_PARTNERS_JSON);

                            JSONArray jArrayPartners = new JSONArray(jPartners);
                            ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVO = new ArrayList<>();

                            for (int j = 0; j < jArrayPartners.length(); j++) {
                                final JSONObject partnerResultDetailObject = jArrayPartners.getJSONObject(j);
                                resultLeaderBoardPartnersVO.add(gson.fromJson(partnerResultDetailObject.toString(), ResultLeaderBoardPartnerVO.class));
                            }

                            // The partner list is attached to its result before the result joins
                            // the list, so each row carries its own partners.
                            individualPastResultVO.setResultLeaderBoardPartnersVOs(resultLeaderBoardPartnersVO);
                            getIndividualPastResultsVOs.add(individualPastResultVO);
                        }

                        // Binding a new adapter replaces whatever list was showing and makes the
                        // result layout visible.
                        mAdapter = new PastResultsAdapter(mActivity, R.layout.view_past_result, getIndividualPastResultsVOs);
                        lstPastResult.setAdapter(mAdapter);
                        lnrPastResult.setVisibility(View.VISIBLE);

                    } else {
                        ((CoreActivity) mActivity).setLeaderBoardData(getIndividualPastResultsVOs);
                    }

                    ((CoreActivity) mActivity).showLoadingView(false);
                    // The header is refreshed after each successful past results reply as well;
                    // with no leader board entries parsed yet, displayResultData removes the
                    // header.
                    displayResultData();
                }

            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * Parses the leader board reply into getLeaderBoardTopTwentyfourVOs and syratixId, with the
     * same response and message check as executePastResult. Partners here are read from
     * JSON_PARTNERS rather than JSON_PARTNERS_JSON. A response that is not a JSONObject hides the
     * loading view and shows the unknown error view.
     */
    private void executeLeaderBoard(Object responseObject) throws JSONException {
        JSONObject jsonObject;
        if (responseObject instanceof JSONObject) {
            Gson gson = Utility.getGson();

            jsonObject = (JSONObject) responseObject;

            final String response = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
            final String message = jsonObject.getString(SyratixConstants.JSON_MESSAGE);

            if (response.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {

                final JSONObject objectResult = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ);

                final JSONArray pastResultArray = objectResult.getJSONArray(SyratixConstants.JSON_TOP_TWENTY_FOUR);

                // An empty array leaves the previous list in place, so the header keeps the last
                // entries parsed.
                if (pastResultArray.length() > 0) {
                    getLeaderBoardTopTwentyfourVOs = new ArrayList<>();
                    for (int i = 0; i < pastResultArray.length(); i++) {
                        final JSONObject resultDetailObject = pastResultArray.getJSONObject(i);
                        final LeaderBoardTopTwentyFourVO leaderBoardTopTwentyFourVO = gson.fromJson(resultDetailObject.toString(), LeaderBoardTopTwentyFourVO.class);
                        final String jPartners = resultDetailObject.getString(SyratixConstants.JSON_PARTNERS);

                        JSONArray jArrayPartners = new JSONArray(jPartners);
                        ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVO = new ArrayList<>();

                        for (int j = 0; j < jArrayPartners.length(); j++) {
                            final JSONObject partnerResultDetailObject = jArrayPartners.getJSONObject(j);
                            resultLeaderBoardPartnersVO.add(gson.fromJson(partnerResultDetailObject.toString(), ResultLeaderBoardPartnerVO.class));
                        }

                        leaderBoardTopTwentyFourVO.setResultLeaderBoardPartnersVOs(resultLeaderBoardPartnersVO);
                        getLeaderBoardTopTwentyfourVOs.add(leaderBoardTopTwentyFourVO);
                    }
                }
                // syratixId is read whether or not the array had entries; a missing JSON_GIVLINGID
                // throws before the loading view is hidden here, and the callback's JSONException
                // handler hides it instead.
                syratixId = objectResult.getInt(SyratixConstants.JSON_GIVLINGID);
                ((CoreActivity) mActivity).showLoadingView(false);
                // displayResultData now sees the new entry list and syratixId.
                displayResultData();
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
        }
    }

    /**
     * Fills the 24 hour header from syratixId and the first leader board entry. It is called after
     * either response is parsed.
     */
    private void displayResultData() {
        if (mActivity != null) {
            try {
                // syratixId stays at its default of 0 until a leader board response has been
                // parsed.
                txt24HourSyratixNoValue.setText(SyratixConstants.BLANK_STRING + syratixId);

                // Without any leader board entries the whole header is removed from the list.
                if (getLeaderBoardTopTwentyfourVOs != null && getLeaderBoardTopTwentyfourVOs.size() > 0) {
                    final LeaderBoardTopTwentyFourVO leaderBoardTopTwentyFourVO = getLeaderBoardTopTwentyfourVOs.get(0);
                    int gameScore = leaderBoardTopTwentyFourVO.getGame_score();
                    txt24HourTeamScoreValue.setText(SyratixConstants.BLANK_STRING + gameScore);

                    // Nicknames arrive in one string split on STRING_COMMA; only the first piece
                    // is shown, for User1.
                    String[] userName = leaderBoardTopTwentyFourVO.getNicknames().split(SyratixConstants.STRING_COMMA);
                    List<String> userNames = Arrays.asList(userName);

                    final ArrayList<ResultLeaderBoardPartnerVO> leaderBoardPartnerVOs = leaderBoardTopTwentyFourVO.getResultLeaderBoardPartnersVOs();
                    // With partners, User1 shows the first nickname, User2 the first partner and
                    // User3 the second partner when one exists.
                    if (leaderBoardPartnerVOs != null && leaderBoardPartnerVOs.size() > 0) {

                        txt24HourUser1.setText(SyratixConstants.BLANK_STRING + userNames.get(0) + SyratixConstants.STRING_COLON);
                        txt24HourUser2.setText(SyratixConstants.BLANK_STRING + leaderBoardPartnerVOs.get(0).getUser_nickname() + SyratixConstants.STRING_COLON);
                        final boolean hasSecondPartner = leaderBoardPartnerVOs.size() > 1;
                        if (hasSecondPartner) {
                            txt24HourUser3.setText(SyratixConstants.BLANK_STRING + leaderBoardPartnerVOs.get(1).getUser_nickname() + SyratixConstants.STRING_COLON);
                        }

                        // The first user's points are the team score minus the partners' points
                        int userPoint1 = leaderBoardPartnerVOs.get(0).getGame_score();
                        // With one partner userPoint2 is 0. Example: a team score of 120 with
                        // partners at 50 and 30 shows 40, 50 and 30 pts; a score of 120 with one
                        // partner at 50 shows 70 and 50, and User3 is hidden.
                        int userPoint2 = hasSecondPartner ? leaderBoardPartnerVOs.get(1).getGame_score() : 0;
                        txt24HourUser1Point.setText(SyratixConstants.BLANK_STRING + (gameScore - (userPoint1 + userPoint2)) + SyratixConstants.PTS_STRING);
                        txt24HourUser2Point.setText(SyratixConstants.BLANK_STRING + userPoint1 + SyratixConstants.PTS_STRING);
                        txt24HourUser3Point.setText(SyratixConstants.BLANK_STRING + userPoint2 + SyratixConstants.PTS_STRING);
                        // User3 visibility is set on each call, so an entry with two partners
                        // shows it again after one with a single partner hid it.
                        txt24HourUser3.setVisibility(hasSecondPartner ? View.VISIBLE : View.GONE);
                        txt24HourUser3Point.setVisibility(hasSecondPartner ? View.VISIBLE : View.GONE);
                    } else {
                        // With no partners, the first row shows the empty-result message and the
                        // other user and point views are hidden.
                        txt24HourUser1.setText(SyratixConstants.BLANK_STRING + getResources().getString(R.string.err_past_result_empty));
                        txt24HourUser1Point.setVisibility(View.GONE);
                        txt24HourUser2.setVisibility(View.GONE);
                        txt24HourUser2Point.setVisibility(View.GONE);
                        txt24HourUser3.setVisibility(View.GONE);
                        txt24HourUser3Point.setVisibility(View.GONE);
                    }
                } else {
                    lstPastResult.removeHeaderView(headerView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    // ############# CALLBACKS/LISTERNERS  ############# //
    //region CALLBACKS/LISTENERS
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (mActivity != null) {
                try {
                    // Only the leader board button uses this listener; it hands the current past
                    // results list to the activity's leader board.
                    if (view.getId() == R.id.btnPastResultsMillionaire) {
                        ((CoreActivity) mActivity).setLeaderBoardData(getIndividualPastResultsVOs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Receives the task's replies on the fragment's behalf; each method does nothing once
     * mActivity is null.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseError(String apiName, String requestBody, Object error) {
            // Any request error hides the loading view and is shown as a timeout error.
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String requestBody, Object response) {
            if (mActivity != null) {
                try {
                    if (url != null) {
                        // Replies are routed by the exact request URL string; any other URL, or a
                        // null one, hides the loading view and shows the generic error view.
                        switch (url) {
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getIndividualPastResults":
                                executePastResult(response);
                                break;

                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getLeaderBoard":
                                executeLeaderBoard(response);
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
                } catch (JSONException e) {
                    // JSON failures are logged with the URL, request body and raw response before
                    // the loading view is hidden and the server error view is shown.
                    e.printStackTrace();
                    Utility.logJsonException(mActivity, url, requestBody, response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    // Any other exception from the parsers hides the loading view and shows the
                    // unknown error view.
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }
    };

    //endregion
}
