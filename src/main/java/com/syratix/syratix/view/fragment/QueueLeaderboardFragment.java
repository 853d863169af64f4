/*
 * Displays a queue leaderboard with five tabs, each loading its own list from the server, and a
 * header that shows the current loan holder and the current 10K box holder. On creation,
 * uiInitialize binds the views and reads cached payout JSON from shared preferences to find
 * currentLoanParams. It then starts the current-loan request and fills the header from that cached
 * data, after which onActivityCreated loads the default combined tab. Every background task
 * reports to the single iResponseCallback, which routes by request URL. Leaderboard replies go to
 * executeGetQueueLeaderboard, which rebuilds mRecordList and pushes it into the adapter, and the
 * current-loan reply goes to executeGetCurrent50k, which overwrites header text. Tab clicks go
 * through onClick, which shows the loading view, highlights the tab through updateTabs and starts
 * the matching task.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.model.QueueType;
import app.model.ChallengeStatusResponse;
import app.model.LeaderboardRecord;
import app.model.LoanParams;
import app.model.PayoutParams;
import app.model.UserRequest;
import app.api.task.CurrentLoanDataTask;
import app.api.task.FetchLeaderboardTask;
import app.api.task.FreeLeaderboardTask;
import app.api.task.GreenLeaderboardTask;
import app.api.task.LeaderboardTask;
import app.api.task.OrangeLeaderboardTask;

import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.adapter.LeaderboardAdapter;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows Current Queue Leader board
 */
public class QueueLeaderboardFragment extends Fragment {

    private TextView mTextQueueLeaderboard;
    private TextView mTextNoQueueRecordsFound;
    private ListView mListView;
    /**
     * The tab buttons are bound in uiInitialize and all share the onClick listener, which tells
     * them apart by view id.
     */
    private Button mButtonQueueLeaderboardYellow;
    private Button mButtonQueueLeaderboardOrange;
    private Button mButtonQueueLeaderboardGreen;
    private Button mButtonQueueLeaderboardGreenOrange;
    private Button mButtonQueueLeaderboard10K;

    /**
     * Used for every context call and cast to CoreActivity for the loading and error views. It is
     * null until newInstance or onAttach sets it, and most methods do nothing while it is null.
     */
    private Activity mActivity;

    private View rootView;

    /**
     * Holds the rows shown now. executeGetQueueLeaderboard replaces it with a fresh list on every
     * leaderboard reply, so it holds only the reply that arrived last.
     */
    private ArrayList<LeaderboardRecord> mRecordList;

    private LeaderboardAdapter mQueueLeaderboardListAdapter;

    /**
     * Holds every tab button. updateTabs walks it to reset all tabs before highlighting one, so
     * uiInitialize must fill it before any fetch method runs.
     */
    private List<Button> ButtonList;

    private ImageView imgCurrentLoanUser;
    private TextView txtCurrentLoan;
    private TextView txtCurrentLoanFullName;
    private TextView txtCurrentLoanTownState;

    private TextView txtCurrent10kFullName;
    private TextView txtCurrent10kHomeTown;
    private TextView txtCurrent10kLabel;

    /**
     * This frame surrounds the current loan picture, and setUserValues picks its background
     * drawable from the loan's queue type.
     */
    private RelativeLayout layoutImageBorder;
    private String current50kLoanFullName;
    private PayoutParams getPayoutParamsVO;
    /**
     * Set by getPayoutParams from cached data. setUserValues reads it straight away, and
     * executeGetCurrent50k reads it when its reply arrives, showing the 10K holder's name only
     * when the queue type is 4. It stays null when the cache is missing or has no matching entry.
     */
    private LoanParams currentLoanParams;


    /**
     * Keeps the given activity so the fragment can use it before onAttach runs. A fragment rebuilt
     * by the system without this factory gets its activity only from onAttach.
     */
    public static QueueLeaderboardFragment newInstance(Activity activity) {

        QueueLeaderboardFragment frag = new QueueLeaderboardFragment();
        frag.mActivity = activity;
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any activity stored by newInstance with the host that is actually attached,
        // which keeps mActivity valid after the fragment is recreated.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is kept in rootView because uiInitialize looks up every child from it later, in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_queue_leaderboard, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When no activity is known, nothing is bound or fetched and the inflated layout stays
        // empty.
        if (mActivity != null) {
            try {
                // Views must be bound first, because getLeaderboardData calls updateTabs, which
                // walks ButtonList, and loadData sets the adapter on mListView. uiInitialize also
                // starts the current-loan request whether or not a network is available.
                uiInitialize(rootView);

                // Without a connection the default tab is never fetched: the loading view is
                // hidden and an alert is shown instead.
                if (Utility.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    getLeaderboardData();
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

    private void getCurrent50kData() {

        ChallengeStatusResponse uploadRequest = new ChallengeStatusResponse();
        UserRequest leaderboardRequest = new UserRequest();

        // Reads the stored user id, falling back to -1 when none is saved, together with the
        // stored token.
        int user_id = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1);
        String user_token = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, "");

        leaderboardRequest.setUserId(user_id);
        leaderboardRequest.setUserToken(user_token);

        uploadRequest.setJson(leaderboardRequest);

        // Run the request in the background
        CurrentLoanDataTask currentLoanDataTask = new CurrentLoanDataTask(mActivity, iResponseCallback);
        // The task answers through iResponseCallback, whose URL switch hands this reply to
        // executeGetCurrent50k.
        currentLoanDataTask.execute();
    }

    /**
     * Fills the header from the current-loan reply, which must carry a true response flag and an
     * OK message; otherwise nothing changes. It uses the first entry of current_50k for the main
     * box and the first entry of current_10k for the 10K box. Any JSONException, such as a missing
     * key or an empty array, ends the method without a message, and text set before the failing
     * read stays on screen.
     */
    private void executeGetCurrent50k(Object response) {

        try {
            if (response instanceof JSONObject) {

                JSONObject mJsonReponseObject = (JSONObject) response;
                // getString throws when either key is missing, which sends control straight to the
                // catch at the end.
                String result = mJsonReponseObject.getString(SyratixConstants.JSON_RESPONSE);
                String message = mJsonReponseObject.getString(SyratixConstants.JSON_MESSAGE);
                if (result.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                    JSONObject objectsJSONArray = mJsonReponseObject.getJSONObject(SyratixConstants.JSON_OBJ);
                    if (objectsJSONArray != null) {
                        // Parsing the fetched Json String to JSON Object
                        JSONArray jsonArray50k = objectsJSONArray.getJSONArray("current_50k");
                        JSONArray jsonArray10k = objectsJSONArray.getJSONArray("current_10k");

                        if (jsonArray50k != null) {
                            // Only the first element is read. An empty array throws here, which
                            // also leaves the 10K box untouched because the method exits.
                            JSONObject jsonObject = jsonArray50k.getJSONObject(0);

                            txtCurrentLoanFullName.setText(jsonObject.getString("full_name"));

                            String townState = jsonObject.getString("home_town");
                            // org.json returns the text "null" for a JSON null field, so both that
                            // text and an empty value clear the line instead of printing the word
                            // null.
                            if (!"null".equals(townState) && !"".equals(townState)) {
                                txtCurrentLoanTownState.setText(townState);
                            } else {
                                txtCurrentLoanTownState.setText("");
                            }

                            String loanName = "";
                            int loanType = jsonObject.getInt("queue_type");
                            // Maps the numeric queue type to the box title. For example, 2 gives
                            // the Partners title, and any value other than 1, 2 or 3 blanks it.
                            switch (loanType) {
                                case 3:
                                    loanName = "Free $50K\nFunding Box";
                                    break;
                                case 2:
                                    loanName = "Partners $50K\nFunding Box";
                                    break;
                                case 1:
                                    loanName = "Crowdfund $50K\nFunding Box";
                                    break;
                                default:
                                    loanName = "";
                            }

                            txtCurrentLoan.setText(loanName);

                        }

                        // The placeholder is set before the array is read. It remains whenever
                        // currentLoanParams is null or its queue type is not 4, and also when the
                        // 10K array is empty.
                        txtCurrent10kFullName.setText("In process of selecting...");
                        txtCurrent10kHomeTown.setText("");

                        if (jsonArray10k != null) {
                            JSONObject jsonObject = jsonArray10k.getJSONObject(0);

                            double loan_amount = jsonObject.getDouble("loan_amount");
                            // Compares exact doubles against whole amounts. A loan_amount of
                            // 10000.0 gives the $10K label and 5000.0 the $5K label, while
                            // anything else, such as 7500, gives the generic label. The 10K tab
                            // button text changes to match.
                            if (loan_amount == 10000) {
                                txtCurrent10kLabel.setText("Free $10K\nFunding Box");
                                mButtonQueueLeaderboard10K.setText("Free\n$10K");
                            } else if (loan_amount == 5000) {
                                txtCurrent10kLabel.setText("Free $5K\nFunding Box");
                                mButtonQueueLeaderboard10K.setText("Free\n$5K");
                            } else {
                                txtCurrent10kLabel.setText("Free\nFunding Box");
                                mButtonQueueLeaderboard10K.setText("Free");
                            }

                            // The 10K holder's name and town are revealed only when the cached
                            // current loan has queue type 4. This relies on getPayoutParams having
                            // run synchronously in uiInitialize before the request was started.
                            if (currentLoanParams != null && currentLoanParams.getQueueType() == 4) {
                                txtCurrent10kFullName.setText(jsonObject.getString("full_name"));

                                String townState = jsonObject.getString("home_town");
                                if (!"null".equals(townState) && !"".equals(townState)) {
                                    txtCurrent10kHomeTown.setText(townState);
                                } else {
                                    txtCurrent10kHomeTown.setText("");
                                }
                            }

                        }


                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Fetch Leaderboard from server in background
     */
    private void getLeaderboardData() {

        ChallengeStatusResponse uploadRequest = new ChallengeStatusResponse();
        UserRequest leaderboardRequest = new UserRequest();

        int user_id = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1);
        String user_token = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, "");

        leaderboardRequest.setUserId(user_id);
        leaderboardRequest.setUserToken(user_token);
        uploadRequest.setJson(leaderboardRequest);
        // The combined tab is highlighted before the request starts, so the selection changes even
        // if the fetch later fails.
        updateTabs(mButtonQueueLeaderboardGreenOrange);

        // Run the request in the background
        FetchLeaderboardTask fetchLeaderboardTask = new FetchLeaderboardTask(mActivity, iResponseCallback);
        // The reply comes back through iResponseCallback and is parsed by
        // executeGetQueueLeaderboard, like every other tab.
        fetchLeaderboardTask.execute();
    }

    /**
     * Fetch Leaderboard 10K from server in background
     */
    private void getLeaderboardData10K() {

        ChallengeStatusResponse uploadRequest = new ChallengeStatusResponse();
        UserRequest leaderboardRequest = new UserRequest();

        // Reads the same stored id and token as the other fetch methods; only the highlighted tab
        // and the task class differ between them.
        int user_id = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1);
        String user_token = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, "");

        leaderboardRequest.setUserId(user_id);
        leaderboardRequest.setUserToken(user_token);
        uploadRequest.setJson(leaderboardRequest);
        // Highlights the 10K tab, whose label executeGetCurrent50k may already have changed to a
        // $10K, $5K or generic text.
        updateTabs(mButtonQueueLeaderboard10K);

        // Run the request in the background
        LeaderboardTask leaderboardTask = new LeaderboardTask(mActivity, iResponseCallback);
        leaderboardTask.execute();
    }


    /**
     * Fetch Leaderboard Free from server in background
     */
    private void getLeaderboardDataFree() {

        ChallengeStatusResponse uploadRequest = new ChallengeStatusResponse();
        UserRequest leaderboardRequest = new UserRequest();

        int user_id = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1);
        String user_token = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, "");

        leaderboardRequest.setUserId(user_id);
        leaderboardRequest.setUserToken(user_token);
        uploadRequest.setJson(leaderboardRequest);
        // The yellow tab is tied to the free leaderboard task.
        updateTabs(mButtonQueueLeaderboardYellow);

        // Run the request in the background
        FreeLeaderboardTask freeLeaderboardTask = new FreeLeaderboardTask(mActivity, iResponseCallback);
        freeLeaderboardTask.execute();
    }


    /**
     * Reads the payout details cached in shared preferences under PREF_PAYOUT_DETAIL instead of
     * calling the server, and derives currentLoanParams from them. The loan queue status is an
     * array of arrays. Each inner entry is converted by Gson into a LoanParams and collected, and
     * an entry with loan status "1" and percent "0" becomes the current loan. When several entries
     * match, the last one read wins. A missing cache shows an alert, while a parse failure is only
     * printed and leaves currentLoanParams unchanged.
     */
    private void getPayoutParams() {
        if (mActivity == null) {
            return;
        }
        try {
            String payoutparams = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_PAYOUT_DETAIL, null);
            if (payoutparams != null) {
                try {
                    Gson gson = Utility.getGson();
                    JSONObject mJsonResponseObject = new JSONObject(payoutparams);
                    String result = mJsonResponseObject.getString(SyratixConstants.JSON_RESPONSE);
                    // Reset to an empty object first, so it is non-null even when the response
                    // flag is not true.
                    getPayoutParamsVO = new PayoutParams();
                    if (result.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                        JSONObject payoutDetailsObj = mJsonResponseObject.getJSONObject(SyratixConstants.JSON_OBJ);
                        getPayoutParamsVO = gson.fromJson(payoutDetailsObj.toString(), PayoutParams.class);
                        JSONArray queueStatusArray = payoutDetailsObj.getJSONArray(SyratixConstants.JSON_LOAN_Q_STATUS);
                        JSONArray tempArray;
                        ArrayList<LoanParams> getPayoutParamsLoanQ = new ArrayList<>();
                        if (queueStatusArray.length() > 0) {
                            for (int i = 0; i < queueStatusArray.length(); i++) {
                                tempArray = queueStatusArray.getJSONArray(i);

                                for (int j = 0; j < tempArray.length(); j++) {
                                    JSONObject loanStatusObj = tempArray.getJSONObject(j);
                                    LoanParams payParamsPayoutVOs = gson.fromJson(loanStatusObj.toString(), LoanParams.class);
                                    getPayoutParamsLoanQ.add(payParamsPayoutVOs);

                                    // A null status or percent throws here. The catch below then
                                    // ends the scan, so later entries are neither collected nor
                                    // considered as the current loan.
                                    if (payParamsPayoutVOs.getLoan_status().equals("1") && payParamsPayoutVOs.getPer_cent().equals("0")) {
                                        //Current Loan Details
                                        currentLoanParams = payParamsPayoutVOs;
                                    }
                                }
                            }
                            // The collected list replaces whatever Gson set from the payout
                            // object, and it is stored only when the outer array is non-empty.
                            getPayoutParamsVO.setPayoutParamsLoanQStatusVOs(getPayoutParamsLoanQ);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without cached payout data the header cannot be filled: the user sees an alert,
                // and setUserValues later finds currentLoanParams null.
                Utility.alertDialog(mActivity, R.string.err_queue_fetch_data, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch Leaderboard Orange from server in background
     */
    private void getLeaderboardDataOrange() {

        ChallengeStatusResponse uploadRequest = new ChallengeStatusResponse();
        UserRequest leaderboardRequest = new UserRequest();

        int user_id = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1);
        String user_token = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, "");

        leaderboardRequest.setUserId(user_id);
        leaderboardRequest.setUserToken(user_token);
        uploadRequest.setJson(leaderboardRequest);
        // Highlights the orange tab before its own task starts.
        updateTabs(mButtonQueueLeaderboardOrange);

        // Run the request in the background
        OrangeLeaderboardTask orangeLeaderboardTask = new OrangeLeaderboardTask(mActivity, iResponseCallback);
        orangeLeaderboardTask.execute();
    }

    /**
     * Fetch Leaderboard Green from server in background
     */
    private void getLeaderboardDataGreen() {

        ChallengeStatusResponse uploadRequest = new ChallengeStatusResponse();
        UserRequest leaderboardRequest = new UserRequest();

        int user_id = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1);
        String user_token = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, "");

        leaderboardRequest.setUserId(user_id);
        leaderboardRequest.setUserToken(user_token);
        uploadRequest.setJson(leaderboardRequest);
        // Highlights the green tab before its own task starts.
        updateTabs(mButtonQueueLeaderboardGreen);

        // Run the request in the background
        GreenLeaderboardTask greenLeaderboardTask = new GreenLeaderboardTask(mActivity, iResponseCallback);
        greenLeaderboardTask.execute();
    }


    /**
     * Called after all the sever communication done, show the fetched data on UI
     */
    private void loadData() {

        // Runs after each successful leaderboard reply. The first call creates the adapter and
        // attaches it to the list, and later calls pass the new list to setNewData, so the same
        // adapter and ListView stay in place.
        if (mActivity != null) {
            try {
                if (mQueueLeaderboardListAdapter == null) {

                    mQueueLeaderboardListAdapter = new LeaderboardAdapter(mActivity, R.layout.list_queue_leaderboard, mRecordList);
                    mListView.setAdapter(mQueueLeaderboardListAdapter);
                } else {
                    mQueueLeaderboardListAdapter.setNewData(mRecordList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the current-loan header from currentLoanParams and does nothing when it is null. It
     * loads the user picture, writes the town and state, and colours the picture border by queue
     * type. The town text set here can later be replaced by executeGetCurrent50k, whose reply
     * arrives asynchronously and carries home_town only.
     */
    private void setUserValues() {
        if (currentLoanParams != null) {

            // The image path from the loan entry is appended to the app base address and passed
            // through SyratixConstants.serverUrl before loading.
            String url = SyratixConstants.serverUrl("https://api.trivia.example/app/" + currentLoanParams.getImage_url());

            // The bear avatar shows while loading and on failure. Disk caching is off, so no
            // stored disk copy of the picture is reused.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.img_bear_avatar)
                    .error(R.drawable.img_bear_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);

            Glide.with(mActivity)
                    .load(url)
                    .apply(requestOptions)
                    .into(imgCurrentLoanUser);

            // Both parts must be present, or the line is cleared. For example, town "Springfield"
            // and state "IL" give "Springfield, IL".
            if (currentLoanParams.getHome_town() != null && currentLoanParams.getHome_state() != null) {
                txtCurrentLoanTownState.setText(String.format(Locale.US, "%s, %s", currentLoanParams.getHome_town(), currentLoanParams.getHome_state()));
            } else {
                txtCurrentLoanTownState.setText("");
            }

            // Four queue types get a coloured border; any other type leaves the border the layout
            // defines.
            if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.NonCompetitive)) {
                layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.orange_round_selector));
            } else if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Free)) {
                layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.yellow_round_selector));
            } else if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Competitive)) {
                layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.green_round_selector));
            } else if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Free10K)) {
                layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.purple_10k_round_selector));
            }

        }
    }

    /**
     * Initialize UI
     *
     * @param rootView root view of the Fragment
     */
    private void uiInitialize(View rootView) {

        // Binding happens only when an activity is known. Any exception is reported to Crashlytics
        // and stops the rest of the setup, including the header data loads.
        if (mActivity != null) {

            try {
                mTextQueueLeaderboard = rootView.findViewById(R.id.textQueueLeaderboard);
                mTextNoQueueRecordsFound = rootView.findViewById(R.id.textNoQueueRecordsFound);
                mListView = rootView.findViewById(R.id.listQueueLeaderboard);

                mButtonQueueLeaderboardGreenOrange = rootView.findViewById(R.id.buttonQueueLeaderboardGreenOrange);
                mButtonQueueLeaderboardYellow = rootView.findViewById(R.id.buttonQueueLeaderboardYellow);
                mButtonQueueLeaderboardOrange = rootView.findViewById(R.id.buttonQueueLeaderboardOrange);
                mButtonQueueLeaderboardGreen = rootView.findViewById(R.id.buttonQueueLeaderboardGreen);
                mButtonQueueLeaderboard10K = rootView.findViewById(R.id.button10kLeaderboard);

                mButtonQueueLeaderboardGreenOrange.setOnClickListener(onClick);
                mButtonQueueLeaderboardYellow.setOnClickListener(onClick);
                mButtonQueueLeaderboardGreen.setOnClickListener(onClick);
                mButtonQueueLeaderboardOrange.setOnClickListener(onClick);
                mButtonQueueLeaderboard10K.setOnClickListener(onClick);

                // The order here does not matter to updateTabs, which picks each tab's colour by
                // id; the list only has to contain every tab.
                ButtonList = new ArrayList<>();
                ButtonList.add(mButtonQueueLeaderboardOrange);
                ButtonList.add(mButtonQueueLeaderboardGreenOrange);
                ButtonList.add(mButtonQueueLeaderboardGreen);
                ButtonList.add(mButtonQueueLeaderboardYellow);
                ButtonList.add(mButtonQueueLeaderboard10K);

                imgCurrentLoanUser = rootView.findViewById(R.id.imgCurrentLoanUser);
                layoutImageBorder = rootView.findViewById(R.id.layoutCurrentLoanImageBorder);

                txtCurrentLoan = rootView.findViewById(R.id.txtCurrentLoan);
                txtCurrentLoanFullName = rootView.findViewById(R.id.txtCurrentLoanFullName);
                txtCurrentLoanTownState = rootView.findViewById(R.id.txtCurrentLoanTownState);

                txtCurrent10kHomeTown = rootView.findViewById(R.id.txtCurrent10kTownState);
                txtCurrent10kFullName = rootView.findViewById(R.id.txtCurrent10kFullName);
                txtCurrent10kLabel = rootView.findViewById(R.id.txtCurrent10kLabel);

                // Headings and tab labels get the black font weight, while the town and name lines
                // below get the regular weight.
                FontManager.overrideFonts(mActivity, mTextQueueLeaderboard, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mTextNoQueueRecordsFound, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonQueueLeaderboardGreenOrange, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonQueueLeaderboardYellow, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonQueueLeaderboardGreen, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonQueueLeaderboardOrange, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mButtonQueueLeaderboard10K, SyratixConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, txtCurrentLoan, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrent10kLabel, SyratixConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, txtCurrentLoanTownState, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCurrentLoanTownState, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCurrent10kFullName, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtCurrent10kHomeTown, SyratixConstants.BRANDON_REGULAR);

                // Order matters here. getPayoutParams sets currentLoanParams, which setUserValues
                // reads straight away and executeGetCurrent50k reads when its reply arrives.
                // getCurrent50kData only starts the request, so the header first shows the cached
                // data.
                getPayoutParams();
                getCurrent50kData();
                setUserValues();

                // On touch down, the parent is told not to intercept touches, and on release it is
                // allowed to again. This lets the list scroll on its own while a finger is on it
                // instead of the parent taking vertical drags.
                mListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // Disallow the parent to intercept touch events.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;

                            case MotionEvent.ACTION_UP:
                                // Allow the parent to intercept touch events.
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }

                        // Handle ListView touch events.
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

    /**
     * Implementation of the callback
     * Subscribe Callbacks for server communication
     */
    ResponseListener iResponseCallback = new ResponseListener() {

        // Routes each reply by the request URL it came from. The five leaderboard endpoints all
        // share executeGetQueueLeaderboard, the current-loan endpoint goes to
        // executeGetCurrent50k, and any other URL only hides the loading view. A null URL shows
        // the generic error. Gson syntax errors raised while parsing are logged with the URL, key
        // and raw reply and shown as a server error, and any other exception shows the generic
        // error.
        @Override
        public void onResponseSuccess(String url, String key, Object response) {

            if (mActivity != null) {

                try {
                    if (url != null) {
                        // Matching uses the full URL text, so if a task changes its endpoint or
                        // version suffix, its replies fall to the default branch and nothing is
                        // parsed.
                        switch (url) {
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboard_v1_10_0":
                                executeGetQueueLeaderboard(response);
                                break;
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboardGreen_v1_9_1":
                                executeGetQueueLeaderboard(response);
                                break;
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboardFree_v1_9_1":
                                executeGetQueueLeaderboard(response);
                                break;
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getQueueLeaderboardOrange_v1_9_1":
                                executeGetQueueLeaderboard(response);
                                break;
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=get10kLeaderboard":
                                executeGetQueueLeaderboard(response);
                                break;
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getCurrentLoanData_v1_10_0":
                                executeGetCurrent50k(response);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {

                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                                getString(R.string.err_error_occurred));
                    }

                } catch (com.google.gson.JsonSyntaxException e) {
                    Utility.logJsonException(mActivity, url, key, response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_server),
                            SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.err_error_occurred),
                            mActivity.getString(R.string.err_error_occurred));
                }
            }
        }

        // Used for failed requests of any kind and shows the timeout message as the error detail.
        @Override
        public void onResponseError(String url, String key, Object errorMsg) {

            if (mActivity != null) {

                try {
                    // getResources works only while the fragment is attached, so a detached
                    // fragment falls back to a short Toast built from the activity.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                                SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Parse the response and populate the list
     *
     * @param response
     */
    private void executeGetQueueLeaderboard(Object response) {

        // The list is replaced before parsing, so a rejected or failed reply leaves mRecordList
        // empty. The adapter keeps showing its previous data, because loadData is called only on
        // success.
        mRecordList = new ArrayList<>();
        try {
            if (response instanceof JSONObject) {

                Gson gson = new Gson();
                JSONObject mJsonReponseObject = (JSONObject) response;
                String result = mJsonReponseObject.getString(SyratixConstants.JSON_RESPONSE);
                String message = mJsonReponseObject.getString(SyratixConstants.JSON_MESSAGE);
                // Both the response flag and the message must match. For example, a true flag with
                // a different message goes to the error view.
                if (result.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                    JSONArray objectsJSONArray = mJsonReponseObject.getJSONArray(SyratixConstants.JSON_OBJ);
                    if (objectsJSONArray != null) {
                        // Parsing the fetched Json String to JSON Object
                        for (int i = 0; i < objectsJSONArray.length(); i++) {
                            // Each element is read as a JSON string and converted by Gson. A
                            // malformed element throws JsonSyntaxException, which this catch does
                            // not handle, so it reaches the handler in onResponseSuccess.
                            String json = objectsJSONArray.getString(i);
                            LeaderboardRecord leaderboardRecord = gson.fromJson(json, LeaderboardRecord.class);

                            mRecordList.add(leaderboardRecord);
                        }
                        ((CoreActivity) mActivity).showLoadingView(false);
                        loadData();
                        // A successful load on any tab also clears the stored unread notification
                        // count and the activity's badge count.
                        SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_UNREAD_NOTIFICATION, 0);
                        ((CoreActivity) mActivity).setUnreadCount(0);
                    } else {

                        ((CoreActivity) mActivity).showLoadingView(false);
                        mTextNoQueueRecordsFound.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                    }

                } else {

                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                            getString(R.string.err_error_occurred));
                }
            }
        } catch (JSONException e) {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                    getString(R.string.err_error_occurred));
        }
    }

    /**
     * Updates the state of the tabs in Leader Board
     *
     * @param button the selected tab
     */
    private void updateTabs(Button button) {
        // Resets every tab to the grey background and to its own text colour, chosen by view id.
        // ButtonList must already be filled, so this can run only after uiInitialize has reached
        // that point.
        for (Button tmpButton : ButtonList) {
            tmpButton.setBackgroundColor(Color.parseColor("#e4e4e4"));
            switch (tmpButton.getId()) {
                case R.id.buttonQueueLeaderboardGreenOrange:
                    tmpButton.setTextColor(getResources().getColor(R.color.black));
                    break;
                case R.id.buttonQueueLeaderboardGreen:
                    tmpButton.setTextColor(getResources().getColor(R.color.competitive_green));
                    break;
                case R.id.buttonQueueLeaderboardOrange:
                    tmpButton.setTextColor(getResources().getColor(R.color.light_orange));
                    break;
                case R.id.buttonQueueLeaderboardYellow:
                    tmpButton.setTextColor(getResources().getColor(R.color.queue_yellow));
                    break;
                case R.id.button10kLeaderboard:
                    tmpButton.setTextColor(getResources().getColor(R.color.purple_10K));
                    break;
            }
        }

        // Applied after the loop so the selected tab's sky blue background and white text override
        // the reset above.
        button.setBackgroundColor(getResources().getColor(R.color.sky_blue));
        button.setTextColor(getResources().getColor(R.color.white));


    }

    /**
     * Implement on click listetner for the whole fragment
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Each tab shows the loading view before starting its request, and
            // executeGetQueueLeaderboard or an error path hides it again. Clicking the tab already
            // selected fetches its list again.
            if (mActivity != null) {
                try {
                    switch (view.getId()) {
                        case R.id.buttonQueueLeaderboardGreen:
                            ((CoreActivity) mActivity).showLoadingView(true);
                            getLeaderboardDataGreen();
                            break;
                        case R.id.buttonQueueLeaderboardGreenOrange:
                            ((CoreActivity) mActivity).showLoadingView(true);
                            getLeaderboardData();
                            break;
                        case R.id.buttonQueueLeaderboardOrange:
                            ((CoreActivity) mActivity).showLoadingView(true);
                            getLeaderboardDataOrange();
                            break;
                        case R.id.buttonQueueLeaderboardYellow:
                            ((CoreActivity) mActivity).showLoadingView(true);
                            getLeaderboardDataFree();
                            break;
                        case R.id.button10kLeaderboard:
                            ((CoreActivity) mActivity).showLoadingView(true);
                            getLeaderboardData10K();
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
     * Show a custom help dialog with the given message
     *
     * @param msg
     */
    public void showHelpDialog(String msg) {
        // The dialog is shown only while the fragment is attached. It cannot be cancelled by back
        // or by a touch outside it, so the accept button is the only way to close it.
        if (mActivity != null && isAdded()) {
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_invite_user);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView detail = dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = dialog.findViewById(R.id.btnAccept);
            detail.setText(msg);

            FontManager.overrideFonts(mActivity, detail, SyratixConstants.BRANDON_REGULAR);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
