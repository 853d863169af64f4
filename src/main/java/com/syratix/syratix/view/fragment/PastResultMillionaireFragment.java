/*
 * Shows a list of individual past results under two header blocks, a 24-hour team block and a
 * champion team block, both filled from a single leaderboard object. newInstance stores the result
 * list, the leaderboard and an activity in fields. onCreateView inflates the root layout.
 * onActivityCreated then runs uiInitialize, which finds the views, adds both headers, sets the
 * adapter and calls displayResultData; after that, setTypeface applies the font to the fields that
 * pass assigned. onResume only clears the host's loading view. Each step catches and prints its
 * own exceptions, so a failure leaves the screen partly filled rather than crashing.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.model.IndividualPastResultVO;
import app.model.LeaderBoardTopThreeVO;
import app.model.LeaderBoardTopTwentyFourVO;
import app.model.LeaderBoardVO;
import app.model.ResultLeaderBoardPartnerVO;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.adapter.PastResultsAdapter;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the header views in fields so that displayResultData and setTypeface can reach them after
 * uiInitialize has looked them up once.
 */
public class PastResultMillionaireFragment extends Fragment {

    /**
     * Host activity used for inflating, fonts, preferences and the loading view; every lifecycle
     * step here returns early while it is null.
     */
    private Activity mActivity;
    private TextView txtPastResultsMillionaire, txtPastResultCurrentChampionTeam, txtPastResultRecent;
    /**
     * Champion block labels from view_past_result_list_header. User1 holds the top nickname, and
     * User2 and User3 hold the first two partners.
     */
    private TextView txtMillionaireDateTime, txtMillionaireDateTimeValue, txtMillionaireSyratixNo, txtMillionaireSyratixNoValue,
            txtMillionaireTeamScore, txtMillionaireTeamScoreValue, txtMillionaireTeamMembersScores, txtMillionaireUser1,
            txtMillionaireUser1Point, txtMillionaireUser2, txtMillionaireUser2Point, txtMillionaireUser3, txtMillionaireUser3Point;
    private TextView txtPastResultCurrent24HourTeam, txtPastResult24HourRecent;
    /**
     * These have the same roles as the champion fields, but they are looked up in the 24-hour
     * header instead.
     */
    private TextView txt24HourSyratixNo, txt24HourSyratixNoValue, txt24HourTeamScore, txt24HourTeamScoreValue, txt24HourTeamMembersScores,
            txt24HourUser1, txt24HourUser1Point, txt24HourUser2, txt24HourUser2Point, txt24HourUser3, txt24HourUser3Point;
    /**
     * headerView24 is added to the list first, so it sits above headerView.
     */
    private View headerView, headerView24, rootView;
    private ListView lstPastResultMillionaire;
    private PastResultsAdapter mAdapter;
    /**
     * Set only through newInstance. When it is null the recent label is hidden, and it is still
     * handed to the adapter as is.
     */
    private ArrayList<IndividualPastResultVO> getIndividualPastResultsVOs;
    /**
     * Set only through newInstance; it is the source of both header blocks and of the shared
     * SyratixID.
     */
    private LeaderBoardVO getLeaderBoardVO;

    /**
     * Lives in the root layout rather than in a header, and is filled from the stored full name.
     */
    private TextView txtUserName;
    private LinearLayout lnrTop24Root;

    public PastResultMillionaireFragment() {
        // Required empty public constructor
    }

    /**
     * The three values are stored by direct field assignment; nothing goes into the arguments
     * bundle, so they exist only on this instance.
     */
    public static PastResultMillionaireFragment newInstance(Activity activity, ArrayList<IndividualPastResultVO> getIndividualPastResultsVOs, LeaderBoardVO getLeaderBoardVO) {
        PastResultMillionaireFragment fragment = new PastResultMillionaireFragment();
        fragment.getIndividualPastResultsVOs = getIndividualPastResultsVOs;
        fragment.getLeaderBoardVO = getLeaderBoardVO;
        fragment.mActivity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_past_result_millionaire, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the activity given to newInstance with the actual host once attached, so later
        // steps work against the hosting activity.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity == null) {
            return;
        }
        // uiInitialize must run first because setTypeface reads the view fields it assigns. Both
        // catch their own exceptions, so screen tracking still runs even if either fails part way.
        try {
            uiInitialize(rootView);
            setTypeface();
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("PastResultMillionaire");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity == null) {
            return;
        }
        // If the host is not a CoreActivity the cast throws; the catch prints it and the loading
        // view is left as it was.
        try {
            ((CoreActivity) mActivity).showLoadingView(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTypeface() {
        if (mActivity == null) {
            return;
        }
        // Every label in both headers, plus the user name, gets the same typeface.
        try {
            FontManager.overrideFonts(mActivity, txtPastResultsMillionaire, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtPastResultCurrentChampionTeam, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtPastResultRecent, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);//Set in displayResultData()
            FontManager.overrideFonts(mActivity, txtMillionaireDateTime, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireDateTimeValue, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireSyratixNo, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireSyratixNoValue, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireTeamScore, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireTeamScoreValue, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireTeamMembersScores, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireUser1, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireUser1Point, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireUser2, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireUser2Point, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireUser3, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtMillionaireUser3Point, SyratixConstants.BRANDON_BLACK);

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

    private void uiInitialize(View itemView) {
        if (mActivity == null) {
            return;
        }
        try {
            txtPastResultsMillionaire = itemView.findViewById(R.id.txtPastResultsMillionaire);
            lstPastResultMillionaire = itemView.findViewById(R.id.lstPastResultMillionaire);

            headerView24 = View.inflate(mActivity, R.layout.view_past_result_list_24_hour_header, null);
            // Both headers are added before setAdapter, the order that older platform ListView
            // versions require.
            lstPastResultMillionaire.addHeaderView(headerView24);
            txtPastResultCurrent24HourTeam = headerView24.findViewById(R.id.txtPastResultCurrent24HourTeam);
            txtPastResult24HourRecent = headerView24.findViewById(R.id.txtPastResult24HourRecent);
            txt24HourSyratixNo = headerView24.findViewById(R.id.txt24HourSyratixNo);
            txt24HourSyratixNoValue = headerView24.findViewById(R.id.txt24HourSyratixNoValue);
            txt24HourTeamScore = headerView24.findViewById(R.id.txt24HourTeamScore);
            txt24HourTeamScoreValue = headerView24.findViewById(R.id.txt24HourTeamScoreValue);
            txt24HourTeamMembersScores = headerView24.findViewById(R.id.txt24HourTeamMembersScores);
            txt24HourUser1 = headerView24.findViewById(R.id.txt24HourUser1);
            txt24HourUser1Point = headerView24.findViewById(R.id.txt24HourUser1Point);
            txt24HourUser2 = headerView24.findViewById(R.id.txt24HourUser2);
            txt24HourUser2Point = headerView24.findViewById(R.id.txt24HourUser2Point);
            txt24HourUser3 = headerView24.findViewById(R.id.txt24HourUser3);
            txt24HourUser3Point = headerView24.findViewById(R.id.txt24HourUser3Point);
            // Looked up on itemView, the root layout, unlike the header lookups around it.
            txtUserName = itemView.findViewById(R.id.txtPastResultMUserName);

            // The 24-hour content block is forced visible and its recent label hidden, whatever
            // the data holds.
            lnrTop24Root = headerView24.findViewById(R.id.lnrTop24Root);
            lnrTop24Root.setVisibility(View.VISIBLE);
            txtPastResult24HourRecent.setVisibility(View.GONE);

            // Added second, so the champion block appears below the 24-hour block and above the
            // result rows.
            headerView = View.inflate(mActivity, R.layout.view_past_result_list_header, null);
            lstPastResultMillionaire.addHeaderView(headerView);

            txtPastResultCurrentChampionTeam = headerView.findViewById(R.id.txtPastResultCurrentChampionTeam);
            txtPastResultRecent = headerView.findViewById(R.id.txtPastResultRecent);

            txtMillionaireDateTime = headerView.findViewById(R.id.txtMillionaireDateTime);
            txtMillionaireDateTimeValue = headerView.findViewById(R.id.txtMillionaireDateTimeValue);
            txtMillionaireSyratixNo = headerView.findViewById(R.id.txtMillionaireSyratixNo);
            txtMillionaireSyratixNoValue = headerView.findViewById(R.id.txtMillionaireSyratixNoValue);
            txtMillionaireTeamScore = headerView.findViewById(R.id.txtMillionaireTeamScore);
            txtMillionaireTeamScoreValue = headerView.findViewById(R.id.txtMillionaireTeamScoreValue);
            txtMillionaireTeamMembersScores = headerView.findViewById(R.id.txtMillionaireTeamMembersScores);
            txtMillionaireUser1 = headerView.findViewById(R.id.txtMillionaireUser1);
            txtMillionaireUser1Point = headerView.findViewById(R.id.txtMillionaireUser1Point);
            txtMillionaireUser2 = headerView.findViewById(R.id.txtMillionaireUser2);
            txtMillionaireUser2Point = headerView.findViewById(R.id.txtMillionaireUser2Point);
            txtMillionaireUser3 = headerView.findViewById(R.id.txtMillionaireUser3);
            txtMillionaireUser3Point = headerView.findViewById(R.id.txtMillionaireUser3Point);

            // The recent label shows whenever a list was supplied, including an empty but non-null
            // one.
            if (getIndividualPastResultsVOs == null) {
                txtPastResultRecent.setVisibility(View.GONE);
            } else {
                txtPastResultRecent.setVisibility(View.VISIBLE);
            }

            mAdapter = new PastResultsAdapter(mActivity, R.layout.view_past_result, getIndividualPastResultsVOs);
            lstPastResultMillionaire.setAdapter(mAdapter);

            // Runs last, after every header field is assigned, because it writes to those fields
            // directly.
            displayResultData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the 24-hour block first, then the champion block, from getLeaderBoardVO. If no
     * leaderboard was passed, the first dereference throws and the catch leaves both headers
     * unfilled.
     */
    private void displayResultData() {
        try {

            // Both blocks show the same SyratixID from the leaderboard, not an ID per entry.
            txt24HourSyratixNoValue.setText(SyratixConstants.BLANK_STRING + getLeaderBoardVO.getSyratixID());

            // Only the first top-24 entry is shown. Without any entry the whole 24-hour header is
            // removed from the list.
            ArrayList<LeaderBoardTopTwentyFourVO> getLeaderBoardTopTwentyfourVOs = getLeaderBoardVO.getGetLeaderBoardTopTwentyfourVOs();
            if (getLeaderBoardTopTwentyfourVOs != null && getLeaderBoardTopTwentyfourVOs.size() > 0) {

                LeaderBoardTopTwentyFourVO objLeaderBoardTopTwentyFourVO = getLeaderBoardTopTwentyfourVOs.get(0);
                int game_score_24 = objLeaderBoardTopTwentyFourVO.getGame_score();
                txt24HourTeamScoreValue.setText(SyratixConstants.BLANK_STRING + game_score_24);
                // The nickname string is split on the comma constant and only its first part is
                // used, as the top user; the other names come from the partner list.
                List<String> userNicknames24 = Arrays.asList(objLeaderBoardTopTwentyFourVO.getNicknames().split(SyratixConstants.STRING_COMMA));
                String topUserNickName24 = userNicknames24.get(0);
                ArrayList<ResultLeaderBoardPartnerVO> getResultLeaderBoardPartnersVOs24 = objLeaderBoardTopTwentyFourVO.getResultLeaderBoardPartnersVOs();
                // With at least one partner, User1 shows the top nickname, User2 shows partner 0,
                // and User3 shows partner 1 when there is one. Otherwise both User3 views are
                // hidden.
                if (getResultLeaderBoardPartnersVOs24.size() > 0) {
                    txt24HourUser1.setText(SyratixConstants.BLANK_STRING + topUserNickName24 + SyratixConstants.STRING_COLON);
                    txt24HourUser2.setText(SyratixConstants.BLANK_STRING + getResultLeaderBoardPartnersVOs24.get(0).getUser_nickname() + SyratixConstants.STRING_COLON);
                    if (getResultLeaderBoardPartnersVOs24.size() > 1) {
                        txt24HourUser3.setText(SyratixConstants.BLANK_STRING + getResultLeaderBoardPartnersVOs24.get(1).getUser_nickname() + SyratixConstants.STRING_COLON);
                    } else {
                        txt24HourUser3.setVisibility(View.GONE);
                        txt24HourUser3Point.setVisibility(View.GONE);
                    }
                    int user2Score = getResultLeaderBoardPartnersVOs24.get(0).getGame_score();
                    int user3Score = getResultLeaderBoardPartnersVOs24.size() > 1 ? getResultLeaderBoardPartnersVOs24.get(1).getGame_score() : 0;
                    // The top user's points are derived as the team score minus the partners'
                    // scores. Example: a team score of 900 with partners at 300 and 250 gives 350.
                    // With a single partner at 400, user3Score is 0 and the result is 500.
                    int user1Score = game_score_24 - (user2Score + user3Score);
                    txt24HourUser1Point.setText(SyratixConstants.BLANK_STRING + user1Score + SyratixConstants.PTS_STRING);
                    txt24HourUser2Point.setText(SyratixConstants.BLANK_STRING + user2Score + SyratixConstants.PTS_STRING);
                    // Written even when the User3 views are hidden, so the 0 pts value appears
                    // only if they are made visible again.
                    txt24HourUser3Point.setText(SyratixConstants.BLANK_STRING + user3Score + SyratixConstants.PTS_STRING);
                } else {
                    // With no partners, the first row shows the empty-result message and every
                    // other row is hidden.
                    txt24HourUser1.setText(SyratixConstants.BLANK_STRING + getResources().getString(R.string.err_past_result_empty));
                    txt24HourUser1Point.setVisibility(View.GONE);
                    txt24HourUser2.setVisibility(View.GONE);
                    txt24HourUser2Point.setVisibility(View.GONE);
                    txt24HourUser3.setVisibility(View.GONE);
                    txt24HourUser3Point.setVisibility(View.GONE);
                }

            } else {
                // Removing the header, rather than hiding it, takes its row out of the list
                // entirely.
                lstPastResultMillionaire.removeHeaderView(headerView24);
            }

            txtMillionaireSyratixNoValue.setText(SyratixConstants.BLANK_STRING + getLeaderBoardVO.getSyratixID());

            ArrayList<LeaderBoardTopThreeVO> getLeaderBoardTopThreeVOs = getLeaderBoardVO.getGetLeaderBoardTopThreeVOs();
            // With no champion entries, the champion header is hidden and nothing more is filled.
            if (getLeaderBoardTopThreeVOs == null || getLeaderBoardTopThreeVOs.isEmpty()) {
                headerView.setVisibility(View.GONE);
                return;
            }
            // As in the 24-hour block, only the first entry is used.
            LeaderBoardTopThreeVO objLeaderBoardTopThreeVO = getLeaderBoardTopThreeVOs.get(0);
            // The completion time is shown as the raw value from the entry, with no formatting.
            txtMillionaireDateTimeValue.setText(SyratixConstants.BLANK_STRING + objLeaderBoardTopThreeVO.getTime_completed());

            int game_score = objLeaderBoardTopThreeVO.getGame_score();
            txtMillionaireTeamScoreValue.setText(SyratixConstants.BLANK_STRING + game_score);

            // Same split as the 24-hour block: only the first nickname is used, for User1.
            List<String> userNicknames = Arrays.asList(objLeaderBoardTopThreeVO.getNicknames().split(SyratixConstants.STRING_COMMA));
            String topUserNickName = userNicknames.get(0);
            ArrayList<ResultLeaderBoardPartnerVO> getResultLeaderBoardPartnersVOs = objLeaderBoardTopThreeVO.getResultLeaderBoardPartnersVOs();
            if (getResultLeaderBoardPartnersVOs.size() > 0) {
                txtMillionaireUser1.setText(SyratixConstants.BLANK_STRING + topUserNickName + SyratixConstants.STRING_COLON);
                txtMillionaireUser2.setText(SyratixConstants.BLANK_STRING + getResultLeaderBoardPartnersVOs.get(0).getUser_nickname() + SyratixConstants.STRING_COLON);
                if (getResultLeaderBoardPartnersVOs.size() > 1) {
                    txtMillionaireUser3.setText(SyratixConstants.BLANK_STRING + getResultLeaderBoardPartnersVOs.get(1).getUser_nickname() + SyratixConstants.STRING_COLON);
                } else {
                    txtMillionaireUser3.setVisibility(View.GONE);
                    txtMillionaireUser3Point.setVisibility(View.GONE);
                }

                int user2Score = getResultLeaderBoardPartnersVOs.get(0).getGame_score();
                int user3Score = getResultLeaderBoardPartnersVOs.size() > 1 ? getResultLeaderBoardPartnersVOs.get(1).getGame_score() : 0;

                // Same derivation as above. A team score of 1200 with partners at 500 and 400
                // leaves 300 for the top user; with one partner at 500 it leaves 700.
                int user1Score = game_score - (user2Score + user3Score);
                txtMillionaireUser1Point.setText(SyratixConstants.BLANK_STRING + user1Score + SyratixConstants.PTS_STRING);
                txtMillionaireUser2Point.setText(SyratixConstants.BLANK_STRING + user2Score + SyratixConstants.PTS_STRING);
                txtMillionaireUser3Point.setText(SyratixConstants.BLANK_STRING + user3Score + SyratixConstants.PTS_STRING);

                // The stored full name is written only in this with-partners branch; BLANK_STRING
                // is passed as the default for when the preference is absent.
                String userFullName = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_FULL_NAME, SyratixConstants.BLANK_STRING);
                if (userFullName != null) {
                    txtUserName.setText(SyratixConstants.BLANK_STRING + userFullName);
                }
            } else {
                // Same empty layout as the 24-hour block: the message goes in the first row and
                // all other rows are hidden.
                txtMillionaireUser1.setText(SyratixConstants.BLANK_STRING + getResources().getString(R.string.err_past_result_empty));
                txtMillionaireUser1Point.setVisibility(View.GONE);
                txtMillionaireUser2.setVisibility(View.GONE);
                txtMillionaireUser2Point.setVisibility(View.GONE);
                txtMillionaireUser3.setVisibility(View.GONE);
                txtMillionaireUser3Point.setVisibility(View.GONE);
            }

            // The champion team header is filled but kept hidden.
            headerView.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure, such as a missing leaderboard or nickname string, stops filling at that
            // point; fields already set keep their values.
            e.printStackTrace();
        }
    }
}
