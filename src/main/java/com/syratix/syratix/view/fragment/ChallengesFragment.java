/*
 * Shows the signed-in user's pending challenges in a list, fetching them from the server each time
 * the fragment resumes. The lifecycle order matters: newInstance or onAttach supplies mActivity,
 * onCreateView inflates rootView, onActivityCreated binds the views from it, and onResume starts
 * the request, so the views exist before any reply is handled. The request is built from the user
 * id and token in shared preferences and run by UserChallengeTask, which reports back through
 * iResponseCallback. A successful reply is parsed with Gson, pushes counts to the host
 * CoreActivity, switches between the list and the empty message, and is passed to loadData to fill
 * the adapter.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.task.UserChallengeTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ChallengeInfo2;
import app.model.ChallengeStatusResponse;
import app.model.GetUserChallengeResponse;
import app.model.UserRequest;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.adapter.ChallengeRequestAdapter;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;

/**
 * Class implement for the functionalities of ChallengesFragment
 */
public class ChallengesFragment extends Fragment
{
    /**
     * Log tag, the simple class name, passed to Logger.e in the onActivityCreated and loadData
     * error paths.
     */
    private String TAG = ChallengesFragment.class.getSimpleName();

    /**
     * Set in onCreateView and kept so onActivityCreated can find the child views once the layout
     * exists.
     */
    private View rootView;

    private TextView txtChallenges;
    private TextView txtNoChallenges;

    private ListView mListView;

    /**
     * Host activity, set by newInstance or by onAttach; each method skips its work when it is
     * null, and it is cast to CoreActivity for the loader, error views and counters.
     */
    private Activity mActivity;
    /**
     * Set true when a fetch starts; set back to false once a success reply is processed, or when
     * an error arrives while the fragment is attached.
     */
    private boolean isNotificationCount = false;

    /**
     * Static, so one value is shared by every instance; when the network is unavailable it is
     * handed to loadData in place of a fresh fetch.
     */
    public static GetUserChallengeResponse responseGetUserChallengeVo;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already inflated when uiInitialize searches it;
        // any exception is logged and swallowed so the screen still opens.
        try {
            if (mActivity != null) {
                // Adjust-resize makes the window shrink for the soft keyboard instead of letting
                // it cover the content.
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Challenges");
            }
        }
        catch (Exception ex) {
            Logger.e(TAG, "Error at onCreateView");
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // After super.onAttach, getActivity returns the host; the check keeps any activity set by
        // newInstance if it were null.
        if (getActivity() != null) {
            this.mActivity = getActivity();
        }
    }

    /**
     * Static method to return this fragment
     * */
    public static ChallengesFragment newInstance(Activity mActivity) {
        // Storing the activity here makes mActivity usable even before onAttach runs.
        ChallengesFragment privacyPolicyFragment = new ChallengesFragment();
        privacyPolicyFragment.mActivity = mActivity;
        return privacyPolicyFragment;
    }

    /**
     * Override default methods
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_challenges, container, false);
        return rootView;
    }

    /**
     * This method for set fonts to all Views
     */
    private void setTypeface() {
        if(mActivity!=null){
            try{
                FontManager.overrideFonts(mActivity,txtChallenges, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity,txtNoChallenges, SyratixConstants.BRANDON_REGULAR);
            }catch (Exception ex){ex.printStackTrace();}
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Fetches on every resume, so coming back to this screen refreshes the list and the
        // counters.
        if (mActivity != null) {
            try {
                getPendingChallengeCount();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * This method used to call the webservice for requested challenges count
     */
    private void getPendingChallengeCount() {
        if(mActivity != null){
            try{
                isNotificationCount = true;

                // When online, the loader is shown and the request is sent; the callback hides the
                // loader again.
                if (Utility.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);

                    ChallengeStatusResponse request = new ChallengeStatusResponse();
                    UserRequest reqData = new UserRequest();
                    // If the preferences are missing, the defaults given here are sent unchanged.
                    reqData.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                    reqData.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
                    request.setJson(reqData);

                    // The task runs asynchronously and reports to iResponseCallback, which is
                    // declared as a field below.
                    UserChallengeTask task = new UserChallengeTask(mActivity, request, iResponseCallback);
                    task.execute();
                }
                else {
                    // Loader hid.
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // If responseGetUserChallengeVo is still null, the loadData call below fails
                    // inside its own try block, where the failure is caught and logged and the
                    // list stays unchanged.
                    Utility.alertDialog(mActivity, R.string.err_internet, false);

                    // Load previous data.
                    loadData(responseGetUserChallengeVo);
                }
            }
            catch (Exception e){
                // Any failure while building or starting the request hides the loader so it does
                // not stay on screen.
                e.printStackTrace();
                ((CoreActivity) mActivity).showLoadingView(false);
            }
        }
    }

    /**
     * This method used to initialize variables with layout components
     *
     * @param view : view which child contains layout components
     */
    private void uiInitialize(View view) {
        if(mActivity!=null){
            try {
                // findViewById returns null for an id missing from the layout, which would leave
                // the field null.
                txtChallenges = view.findViewById(R.id.txtChallenges);
                txtNoChallenges = view.findViewById(R.id.txtNoChallenges);
                mListView = view.findViewById(R.id.lstChallenges);

                //set Fonts
                setTypeface();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for webservice responses
     */
    ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseSuccess(String url, String message, Object response) {
            if (mActivity != null) {
                try {
                    if (url != null) {
                        // Matches the exact request URL; only the user-challenge endpoint is
                        // handled, and any other URL or a null one hides the loader and shows the
                        // generic error view.
                        switch (url) {
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallenge":
                                executeGetUserChallenges(response);
                                break;

                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                                break;
                        }
                    }
                    else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                    }
                }
                catch (JsonSyntaxException ex) {
                    // A malformed body from the Gson parse in executeGetUserChallenges lands here;
                    // the raw reply is logged and a server error is shown, and the loader was
                    // already hidden before parsing.
                    Utility.logJsonException(mActivity, url, message, response.toString(), ex.getMessage());

                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                }
                catch (Exception e) {
                    // Any other failure hides the loader and shows the generic error.
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);

                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                }
            }
        }

        @Override
        public void onResponseError(String url, String message, Object response) {
            if (mActivity != null) {
                try {
                    // The fragment's getResources needs it to be attached, so the error view is
                    // shown only then; when detached, a toast built from the activity's strings is
                    // used instead.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                        isNotificationCount = false;
                    }else{
                        Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * This method used to process the get user challenges result
     *
     * @param result - contains result of the api call
     */
    private void executeGetUserChallenges(Object result) {
        Gson gson = new Gson();
        isNotificationCount = false;

        // Hide loading.
        ((CoreActivity) mActivity).showLoadingView(false);

        // A malformed body makes fromJson throw JsonSyntaxException, which propagates to
        // onResponseSuccess.
        GetUserChallengeResponse getUserChallengeVO = gson.fromJson(result.toString(), GetUserChallengeResponse.class);

        // A false isResponse means the server reported failure, and its message is passed to
        // showServerError.
        if (getUserChallengeVO.isResponse())
        {
            // The list is read only after isResponse is checked.
            ArrayList<ChallengeInfo2> getUserChallenges = (ArrayList<ChallengeInfo2>) getUserChallengeVO.getJson().getGetUserChallengeVOs();
            ((CoreActivity) mActivity).setNotificationCount(getUserChallenges.size());
            ((CoreActivity) mActivity).setUnreadCount(getUserChallengeVO.getJson().getChallenge_noti_count().getChallengeCount());

            // Example: a reply with three challenges sets the notification count to 3 and the
            // unread count from challenge_noti_count, shows the title and list, and fills the
            // adapter; zero challenges shows only the empty message and skips loadData, so any
            // older adapter stays in place but hidden.
            if (getUserChallenges.size() > 0) {
                txtNoChallenges.setVisibility(View.GONE);
                txtChallenges.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);

                loadData(getUserChallengeVO);
            }
            else {
                txtNoChallenges.setVisibility(View.VISIBLE);
                txtChallenges.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            }
        }
        else {
            // Hide loading.
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showServerError(getUserChallengeVO.getMessage());
        }
    }

    /**
     * This method used to load the list view with challenge items
     */
    public void loadData(GetUserChallengeResponse getUserChallengeVO) {
        if (mActivity != null) {
            try {
                // A null argument or null list fails or is skipped here; either way the current
                // adapter stays in place.
                ArrayList<ChallengeInfo2> getUserChallenges = (ArrayList<ChallengeInfo2>) getUserChallengeVO.getJson().getGetUserChallengeVOs();

                if (getUserChallenges != null && getUserChallenges.size() > 0) {
                    // A new adapter is built on each call from the list together with both labels
                    // and the list view.
                    ChallengeRequestAdapter adapter = new ChallengeRequestAdapter(mActivity, R.layout.adapter_challenges, getUserChallenges, txtNoChallenges, txtChallenges, mListView);
                    mListView.setAdapter(adapter);
                    // Adds an empty, selectable header at position 0, so list positions seen by
                    // item callbacks are offset by one. It is added only once.
                    if (mListView.getHeaderViewsCount() == 0) {
                        mListView.addHeaderView(new View(mActivity), null, true);
                    }
                }
            }
            catch (Exception e) {
                // Failures are printed and logged, and the screen keeps whatever it showed before.
                e.printStackTrace();
                Logger.e(TAG, "Error at loadData");
            }
        }
    }
}
