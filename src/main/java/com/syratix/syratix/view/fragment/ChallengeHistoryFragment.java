/*
 * Shows the stored user's challenge history as a filterable list, ten rows per page.
 * onActivityCreated wires up the views and sends one history request. The response listener parses
 * the JSON into allChallengeHistoryVOs and selects the spinner's all-challenges entry. The
 * spinner's listener copies the matching rows into filteredChallengeHistoryVOs.
 * loadListAccordingToPage then slices one page into pagedChallengeHistoryVOs, gives it to a new
 * adapter, stretches the list to fit its rows, and calls reloadFooter to relabel and enable the
 * three numbered page buttons, which step through pages using the shared currentPage.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.task.UserChallengeHistoryTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ChallengeWithUser;
import app.model.ChallengeStatusResponse;
import app.model.ListResponse;
import app.model.UserRequest;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.adapter.ChallengeFilterAdapter;
import com.syratix.syratix.common.adapter.ChallengeHistoryAdapter;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.common.customcomponent.CustomTypefaceSpan;

import java.util.ArrayList;

/**
 * Expects mActivity to be set by newInstance or onAttach, and onCreateView to run before
 * onActivityCreated, since most methods do nothing without an activity and uiInitialize looks
 * views up in rootView.
 */
public class ChallengeHistoryFragment extends Fragment {

    /**
     * Kept from onCreateView so onActivityCreated can find the child views after inflation.
     */
    private View rootView;
    private TextView txtUserName, txtDate, txtUser, imgStatus, txtCoins, txtNoChallengesFound, txtChallengeHistory;
    private FrameLayout frameLayout;
    private String strUserName, strUserId;
    /**
     * Set in newInstance and again in onAttach; most methods check it for null before touching
     * views or preferences.
     */
    private Activity mActivity;
    private ToggleButton toggleBtnSound;
    private String TAG = ChallengeHistoryFragment.class.getSimpleName();
    private ListView mListView;
    private Button btnPrevious, btn1, btn2, btn3, btnNext;
    private ChallengeHistoryAdapter challengeHistoryAdapter;
    private Spinner spinnerFilter;

    /**
     * Holds the server rows unfiltered; filtering reads it again for each spinner change, so it is
     * never cleared by a filter.
     */
    private ArrayList<ChallengeWithUser> allChallengeHistoryVOs; // contains all challenge history
    private ArrayList<ChallengeWithUser> filteredChallengeHistoryVOs; // based on which filter user will select, the filtered data will be stored here
    /**
     * Cleared and refilled for each page, and this same list object is passed to each new
     * ChallengeHistoryAdapter.
     */
    private ArrayList<ChallengeWithUser> pagedChallengeHistoryVOs; // when user selects a page, the filtered challenge history will be stored here

    /**
     * Written by every branch of loadFilteredData; the default branch also records FILTER_ALL.
     */
    private int currentFilter = SyratixConstants.FILTER_ALL;
    /**
     * 1-based, and changed only when loadListAccordingToPage actually loads a page, so Next and
     * Previous step from the last page that was shown.
     */
    private int currentPage = 1;

    /**
     * OnClickListener for handling click of button1, button2, button3, buttonPrevious, buttonNext & the sound toggle
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks arriving with no activity are ignored, which leaves the footer untouched.
            if (mActivity != null) {
                switch (view.getId()) {
                    case R.id.btn1: {
                        // Clears every selection and re-enables all footer buttons so that
                        // reloadFooter, called by the page load, starts from a known state.
                        resetButtons();
                        // The page number is read back from the label that reloadFooter last
                        // wrote, so in a slid window btn1 may stand for page 3 or higher.
                        int pageNumber = Integer.parseInt(btn1.getText().toString());
                        loadListAccordingToPage(pageNumber);
                        break;

                    }
                    case R.id.btn2: {
                        resetButtons();
                        int pageNumber = Integer.parseInt(btn2.getText().toString());
                        loadListAccordingToPage(pageNumber);
                        break;
                    }
                    case R.id.btn3: {
                        resetButtons();
                        int pageNumber = Integer.parseInt(btn3.getText().toString());
                        loadListAccordingToPage(pageNumber);
                        break;
                    }
                    case R.id.btnNext: {
                        resetButtons();
                        // Next is allowed only when rows exist past the current page: with 25
                        // filtered rows on page 2, 25 > 20 loads page 3, but on page 3, 25 > 30
                        // fails and Next is disabled.
                        if (filteredChallengeHistoryVOs.size() > currentPage * 10) {
                            loadListAccordingToPage(currentPage + 1);
                        } else
                            btnNext.setEnabled(false);

                        break;
                    }
                    case R.id.btnPrevious: {
                        resetButtons();
                        // Previous on page 1 has no page to go to, so it only disables itself.
                        if (currentPage != 1) {
                            loadListAccordingToPage(currentPage - 1);
                        } else
                            btnPrevious.setEnabled(false);
                        break;
                    }
                    case R.id.toggleBtnSound: {
                        // The stored flag mirrors the toggle; onResume reads it back with true as
                        // the default.
                        if (toggleBtnSound.isChecked()) {
                            SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);
                        } else {
                            SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, false);
                        }
                        break;
                    }
                }
            }


        }
    };

    /**
     * ResponseCallback for work executed
     */
    ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseSuccess(String strApiName, String displayMessage, Object result) {
            // Responses arriving after the activity reference is gone are dropped.
            if (mActivity != null) {
                try {
                    if (strApiName != null) {
                        switch (strApiName) {

                            // Only the challenge-history request is expected on this listener; its
                            // raw result goes to executeGetChallengeHistory, and any other API
                            // name, or a null one, hides the loader and shows the generic error.
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getUserChallengeHistory":
                                executeGetChallengeHistory(result);
                                break;

                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                                        getString(R.string.err_error_occurred));
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                                getString(R.string.err_error_occurred));
                    }
                } catch (JsonSyntaxException e) {
                    // Gson parse failures thrown from executeGetChallengeHistory end up here; the
                    // raw result is logged and a server error is shown.
                    Utility.logJsonException(mActivity, strApiName, displayMessage, result.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                            getString(R.string.err_error_occurred));
                }
            }

        }

        @Override
        public void onResponseError(String strApiName, String displayMessage, Object result) {
            if (mActivity != null) {
                try {
                    // getResources needs the fragment to be attached, so a detached fragment falls
                    // back to a toast built from the activity's own resources.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                                SyratixConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else
                        Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Turns the raw response into allChallengeHistoryVOs and triggers the first render through the
     * spinner, or shows the server message or a generic error when the response is negative or
     * parses to null.
     */
    private void executeGetChallengeHistory(Object result) {

        Gson gson = new Gson();
        // A JsonSyntaxException from this call is not caught here; it propagates to the catch in
        // onResponseSuccess.
        ListResponse listResponse = gson.fromJson(result.toString(), ListResponse.class);
        if (listResponse != null) {
            if (listResponse.isResponse()) {
                // Replaces the empty list created in uiInitialize, so filters applied before this
                // point simply see no rows.
                allChallengeHistoryVOs = (ArrayList<ChallengeWithUser>) listResponse.getJson();
                ((CoreActivity) mActivity).showLoadingView(false);
                // Position 8 is the all-challenges entry in the spinner's listener, which then
                // runs loadFilteredData(FILTER_ALL, 1) to fill the list and footer.
                spinnerFilter.setSelection(8);
                // Once the history has loaded, the stored unread-notification count and the
                // activity's displayed count are both set to zero.
                SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_UNREAD_NOTIFICATION, 0);
                ((CoreActivity) mActivity).setUnreadCount(0);
            } else {
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showServerError(listResponse.getMessage());
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred),
                    getString(R.string.err_error_occurred));
        }
    }


    /**
     * Function to reset all button as enabled and deselected.
     */
    private void resetButtons() {
        // Sets every footer button enabled and unselected; callers then let reloadFooter or
        // loadFilteredData disable and select what applies.
        if (mActivity != null) {
            btnPrevious.setSelected(false);
            btnNext.setSelected(false);
            btn1.setSelected(false);
            btn2.setSelected(false);
            btn3.setSelected(false);
            btnPrevious.setEnabled(true);
            btnNext.setEnabled(true);
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
        }
    }

    /**
     * Gives the list and its frame the full height of all current rows, so the whole page shows at
     * once instead of scrolling inside its own box. Any exception is printed and the old sizes are
     * left in place.
     */
    public static void getListViewSize(ListView myListView, FrameLayout frameLayout) {
        try {
            ChallengeHistoryAdapter myListAdapter = (ChallengeHistoryAdapter) myListView.getAdapter();
            if (myListAdapter == null) {
                return;
            }
            // measure every row to get the total height
            int totalHeight = 0;
            View mView = null;
            // Each row is inflated and measured with an unspecified size, reusing the previous row
            // view as convertView, and the measured heights are added up.
            for (int size = 0; size < myListAdapter.getCount(); size++) {
                mView = myListAdapter.getView(size, mView, myListView);
                mView.measure(0, 0);
                totalHeight += (mView.getMeasuredHeight());
            }
            // apply the measured height to the list view and its frame
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
            // Dividers sit only between rows: three rows of 100 px with a 2 px divider give 304 px
            // for the list and 314 px for the frame, which gets 10 extra.
            params.height = totalHeight
                    + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
            frameParams.height = totalHeight
                    + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1)) + 10;
            myListView.setLayoutParams(params);
            // With no rows the sum becomes minus one divider, so the frame is resized only when
            // the result is positive.
            if ((frameParams.height > 0))
                frameLayout.setLayoutParams(frameParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Thin wrapper that loadFilteredData uses to show the requested page.
     */
    private void loadData(int currentPage){
        loadListAccordingToPage(currentPage);
    }
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; in that
     * case mActivity comes from onAttach.
     */
    public ChallengeHistoryFragment() {
    }

    /**
     * Stores the activity directly so the field is usable even before onAttach runs.
     */
    public static ChallengeHistoryFragment newInstance(Activity mActivity) {
        ChallengeHistoryFragment fragment = new ChallengeHistoryFragment();
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * Function to set typeface
     */
    private void setTypeface() {
        // Applies the bold face to the header, column titles and footer buttons, and the regular
        // face to the empty-list message.
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallengeHistory, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtDate, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUser, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, imgStatus, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtCoins, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btnPrevious, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btn1, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btn2, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btn3, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, btnNext, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtNoChallengesFound, SyratixConstants.BRANDON_REGULAR);
        }
    }

    /**
     * fetching username here from SharedPref
     */
    private void setUsername() {
        // Builds the greeting in txtUserName as the existing label text, then the nickname, an
        // exclamation mark, a space, a hash and the user id, styling the nickname part differently
        // from the surrounding text. Failures are printed and the label keeps its old text.
        if (mActivity != null) {
            try {
                strUserName = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_USER_NICKNAME, SyratixConstants.BLANK_STRING);
                // ERROR_INDICATOR is the fallback when no user id is stored, and it is shown after
                // the hash like a real id.
                strUserId = String.valueOf(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR));

                // Only the stored preference gets the default nickname; strUserName keeps the
                // blank value for the text built below.
                if (strUserName.equalsIgnoreCase(SyratixConstants.BLANK_STRING)) //no nickname stored, putting default name
                    SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_USER_NICKNAME, SyratixConstants.TEST_USER);

                Typeface tfBrandonBlack = Typeface.createFromAsset(mActivity.getAssets(), SyratixConstants.FONT_FILE_BRANDON_BLACK);
                Typeface tfBrandonRegular = Typeface.createFromAsset(mActivity.getAssets(), SyratixConstants.FONT_FILE_BRANDON_REGULAR);

                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(txtUserName.getText() + SyratixConstants.BLANK_STRING + strUserName +
                        SyratixConstants.BLANK_STRING + SyratixConstants.EXCLAMATION_STRING + SyratixConstants.SPACE_STRING + SyratixConstants.STRING_HASH + strUserId);

                // The bold span starts one character before the end of the label and runs to the
                // end of the nickname, so a label of length 10 and nickname of length 5 is bold
                // from 9 to 15.
                stringBuilder.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, tfBrandonBlack), txtUserName.getText().length() - 1, txtUserName.getText().length() + (strUserName.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The label, apart from its last character, gets the regular face.
                stringBuilder.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, tfBrandonRegular), 0, txtUserName.getText().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Everything after the nickname, meaning the exclamation mark, hash and id, gets
                // the regular face.
                stringBuilder.setSpan(new CustomTypefaceSpan(SyratixConstants.BLANK_STRING, tfBrandonRegular), txtUserName.getText().length() + (strUserName.length()), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The colour span uses a fixed start of 13 rather than the label length, so it
                // covers the nickname only when the label plus separator is exactly 13 characters.
                stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_orange)), 13, 13 + strUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                txtUserName.setText(stringBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Function to initialize view
     *
     * @param view
     */
    private void uiInitialize(View view) {
        // Sets up all views, lists and listeners; must run before the history request so the
        // response can reach the spinner and lists.
        if (mActivity != null && view != null) {

            // The lists are created before any listener is attached, so a spinner callback or
            // click that arrives before the server answers works on empty lists.
            filteredChallengeHistoryVOs = new ArrayList<>();
            pagedChallengeHistoryVOs = new ArrayList<>();
            allChallengeHistoryVOs = new ArrayList<>();

            txtUserName = (TextView) view.findViewById(R.id.txtUserName);
            toggleBtnSound = (ToggleButton) view.findViewById(R.id.toggleBtnSound);
            frameLayout = (FrameLayout) view.findViewById(R.id.frame);
            txtChallengeHistory = (TextView) view.findViewById(R.id.txtChallengeHistory);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtUser = (TextView) view.findViewById(R.id.txtUser);
            imgStatus = (TextView) view.findViewById(R.id.imgStatus);
            txtCoins = (TextView) view.findViewById(R.id.txtCoins);
            txtNoChallengesFound = (TextView) view.findViewById(R.id.txtNoChallengesFound);
            btnPrevious = (Button) view.findViewById(R.id.btnPrevious);
            btn1 = (Button) view.findViewById(R.id.btn1);
            btn2 = (Button) view.findViewById(R.id.btn2);
            btn3 = (Button) view.findViewById(R.id.btn3);
            btnNext = (Button) view.findViewById(R.id.btnNext);
            spinnerFilter = (Spinner) view.findViewById(R.id.spinner_challenge_filter);


            mListView = (ListView) view.findViewById(R.id.lstChallenge);
            // Keeps scroll gestures inside the list: on press the parent is told not to intercept
            // touches, and on release interception is allowed again.
            mListView.setOnTouchListener(new View.OnTouchListener() {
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
                    // The event has already been passed to the list itself, so returning true
                    // stops any other handling.
                    return true;
                }
            });


            // Spinner positions follow the order of the challenge_filter string array, and the
            // switch below maps each position to a filter constant.
            String[] values = getResources().getStringArray(R.array.challenge_filter);
            ChallengeFilterAdapter filterAdapter = new ChallengeFilterAdapter(mActivity, R.layout.lst_spinner_challenge_history, values);
            spinnerFilter.setAdapter(filterAdapter);
            spinnerFilter.setSelected(false);
            spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Logger.e(TAG, "selected :" + position);
                    // When the spinner reports no view, the selection is ignored and the current
                    // list stays as it was.
                    if (view != null) {
                        TextView txt = (TextView) view.findViewById(R.id.txtChallengeHistorySpinner);
                        FontManager.overrideFonts(mActivity, txt, SyratixConstants.BRANDON_BLACK);
                        filteredChallengeHistoryVOs.clear();
                        resetButtons();
                        if (allChallengeHistoryVOs != null && filteredChallengeHistoryVOs != null) {

                            // Every filter starts again from page 1; positions outside 0 to 8
                            // match no case and load nothing.
                            switch (position) {
                                case 0: {
                                    loadFilteredData(SyratixConstants.FILTER_RECEIVED, 1);
                                    break;
                                }
                                case 1: {
                                    loadFilteredData(SyratixConstants.FILTER_SENT, 1);
                                    break;
                                }
                                case 2: {
                                    loadFilteredData(SyratixConstants.FILTER_WON, 1);
                                    break;
                                }
                                case 3: {
                                    loadFilteredData(SyratixConstants.FILTER_LOST, 1);
                                    break;
                                }
                                case 4: {
                                    loadFilteredData(SyratixConstants.FILTER_PENDING, 1);
                                    break;
                                }
                                case 5: {
                                    loadFilteredData(SyratixConstants.FILTER_REJECTED, 1);
                                    break;
                                }
                                case 6: {
                                    loadFilteredData(SyratixConstants.FILTER_TIED, 1);
                                    break;
                                }
                                case 7: {
                                    loadFilteredData(SyratixConstants.FILTER_CANCELLED, 1);
                                    break;
                                }
                                case 8: {
                                    loadFilteredData(SyratixConstants.FILTER_ALL, 1);
                                    break;
                                }
                            }
                        } else Logger.e(TAG, "allChallengeHistoryVOs & filteredChallengeHistoryVOs is null");

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // One shared listener handles all footer buttons and the sound toggle by view id.
            btnPrevious.setOnClickListener(onClick);
            btn1.setOnClickListener(onClick);
            btn2.setOnClickListener(onClick);
            btn3.setOnClickListener(onClick);
            btnNext.setOnClickListener(onClick);
            toggleBtnSound.setOnClickListener(onClick);

            // The greeting label is filled by Utility.setUsername, not by this class's
            // setUsername.
            Utility.setUsername(mActivity, txtUserName);
        }


    }

    /**
     * filter the data according to filter value selected and store it in filteredChallengeHistoryVOs
     * if size > 0 then call loadListAccording to page
     * else show No challenges available
     *
     * @param filter
     */
    public void loadFilteredData(int filter, int pageNumber) {
        // Rebuilds filteredChallengeHistoryVOs from allChallengeHistoryVOs for the given filter,
        // then shows pageNumber, or shows the empty message with the footer locked. Any exception
        // is logged and the list is left as far as it got.
        try {
            // Received and sent split on hasChallenged being 0 or 1. Won, lost, pending, rejected,
            // tied and cancelled match winnerFlag values 1, 2, 0, 3, 4 and 5. All, and any unknown
            // filter, copy every row.
            switch (filter) {
                case SyratixConstants.FILTER_RECEIVED: {
                    currentFilter = SyratixConstants.FILTER_RECEIVED;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        if (history.getChallengeData().getHasChallenged() == 0) {
                            filteredChallengeHistoryVOs.add(history);
                        }
                    }
                    break;
                }
                case SyratixConstants.FILTER_SENT: {
                    currentFilter = SyratixConstants.FILTER_SENT;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        if (history.getChallengeData().getHasChallenged() == 1) {
                            filteredChallengeHistoryVOs.add(history);
                        }
                    }
                    break;
                }
                case SyratixConstants.FILTER_WON: {
                    currentFilter = SyratixConstants.FILTER_WON;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        if (history.getChallengeData().getWinnerFlag() == 1) {
                            filteredChallengeHistoryVOs.add(history);
                        }
                    }
                    break;
                }
                case SyratixConstants.FILTER_LOST: {
                    currentFilter = SyratixConstants.FILTER_LOST;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        if (history.getChallengeData().getWinnerFlag() == 2) {
                            filteredChallengeHistoryVOs.add(history);
                        }
                    }
                    break;
                }
                case SyratixConstants.FILTER_PENDING: {
                    currentFilter = SyratixConstants.FILTER_PENDING;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        if (history.getChallengeData().getWinnerFlag() == 0) {
                            filteredChallengeHistoryVOs.add(history);
                        }
                    }
                    break;
                }
                case SyratixConstants.FILTER_REJECTED: {
                    currentFilter = SyratixConstants.FILTER_REJECTED;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        if (history.getChallengeData().getWinnerFlag() == 3) {
                            filteredChallengeHistoryVOs.add(history);
                        }
                    }
                    break;
                }
                case SyratixConstants.FILTER_TIED: {
                    currentFilter = SyratixConstants.FILTER_TIED;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        if (history.getChallengeData().getWinnerFlag() == 4) {
                            filteredChallengeHistoryVOs.add(history);
                        }
                    }
                    break;
                }
                case SyratixConstants.FILTER_CANCELLED: {
                    currentFilter = SyratixConstants.FILTER_CANCELLED;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        if (history.getChallengeData().getWinnerFlag() == 5) {
                            filteredChallengeHistoryVOs.add(history);
                        }
                    }
                    break;
                }

                case SyratixConstants.FILTER_ALL: {
                    currentFilter = SyratixConstants.FILTER_ALL;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        filteredChallengeHistoryVOs.add(history);
                    }
                    break;
                }
                default: {
                    currentFilter = SyratixConstants.FILTER_ALL;
                    filteredChallengeHistoryVOs.clear();
                    for (ChallengeWithUser history : allChallengeHistoryVOs) {
                        filteredChallengeHistoryVOs.add(history);
                    }
                    break;
                }

            }

            // At least one row matches, so the list and frame are shown and the requested page is
            // rendered.
            if (filteredChallengeHistoryVOs.size() > 0) {
                txtNoChallengesFound.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.VISIBLE);
                loadData(pageNumber);
            } else {
                // No rows match: only the message is visible, and the footer shows a selected page
                // 1 with every other page button disabled.
                txtNoChallengesFound.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);

                btnPrevious.setEnabled(false);
                btnNext.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
                btn1.setSelected(true);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error at loadFilteredData()");
            e.printStackTrace();
        }
    }

    /**
     * load data according to the page selected, if size > lastIndex then load data from startIndex to lastIndex
     * else load data from startIndex to filteredChallengeHistoryVOs.size
     * if size <= startIndex then disable button next
     *
     * @param page
     */

    public void loadListAccordingToPage(int page) {
        // Copies the rows of a 1-based page, ten per page, into pagedChallengeHistoryVOs, then
        // sets a new adapter, resizes the list and refreshes the footer. A page beyond the data
        // keeps the current list and only disables Next.
        if (mActivity != null) {
            try {
                int pageStartIndex = (page - 1) * 10; // if current page is 3, then start index is 20
                int pageLastIndex = (page * 10) - 1; // if current is page 3, then last index is 30-1= 29

                // Page 1 always loads, even with zero rows, and Previous is disabled because there
                // is no earlier page.
                if (page == 1) {// for page 1 ie the first page, load first 10 data
                    pagedChallengeHistoryVOs.clear();
                    btnPrevious.setEnabled(false);
                    // Exactly 10 rows fail the > 10 test, but the else loop then copies all 10, so
                    // the result is the same.
                    if (filteredChallengeHistoryVOs.size() > 10) {
                        for (int index = 0; index < 10; index++) {
                            pagedChallengeHistoryVOs.add(filteredChallengeHistoryVOs.get(index));
                        }
                    } else {
                        for (int index = 0; index < filteredChallengeHistoryVOs.size(); index++) {
                            pagedChallengeHistoryVOs.add(filteredChallengeHistoryVOs.get(index));
                        }
                    }
                    // Only the page-1 adapter is kept in challengeHistoryAdapter; later pages use
                    // a local adapter.
                    challengeHistoryAdapter = new ChallengeHistoryAdapter(mActivity, R.layout.adapter_challenge_history, pagedChallengeHistoryVOs);
                    mListView.setAdapter(challengeHistoryAdapter);
                    // Resizing must follow setAdapter, because getListViewSize measures through
                    // the list's current adapter.
                    getListViewSize(mListView, frameLayout);
                    currentPage = page;
                    reloadFooter(1);
                } else {
                    // A page exists only if its first index is inside the list: with 25 rows, page
                    // 3 starts at 20 and copies indexes 20 to 24, while page 4 starts at 30 and is
                    // rejected.
                    if (page != 0 && filteredChallengeHistoryVOs.size() > pageStartIndex) {
                        pagedChallengeHistoryVOs.clear();
                        if (filteredChallengeHistoryVOs.size() > pageLastIndex) {
                            for (int index = pageStartIndex; index <= pageLastIndex; index++) {
                                pagedChallengeHistoryVOs.add(filteredChallengeHistoryVOs.get(index));
                            }
                        } else {
                            for (int index = pageStartIndex; index < filteredChallengeHistoryVOs.size(); index++) {
                                pagedChallengeHistoryVOs.add(filteredChallengeHistoryVOs.get(index));
                            }
                        }
                        ChallengeHistoryAdapter pageAdapter = new ChallengeHistoryAdapter(mActivity, R.layout.adapter_challenge_history, pagedChallengeHistoryVOs);
                        mListView.setAdapter(pageAdapter);
                        getListViewSize(mListView, frameLayout);
                        currentPage = page;
                        reloadFooter(page);
                    } else {
                        // The requested page starts past the last row, so the view stays on
                        // currentPage and Next is disabled.
                        Logger.e(TAG, "page requested has filteredChallengeHistoryVOs.size() > lastIndex");
                        btnNext.setEnabled(false);
                    }
                    // Any page other than 1 has a page before it, so Previous is re-enabled even
                    // when the request was rejected.
                    btnPrevious.setEnabled(true);
                }

            } catch (Exception e) {
                Logger.e(TAG, "Error at loadListAccordingToPage");
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // uiInitialize must come first, because setTypeface and the response handlers use
                // the views and lists it creates.
                uiInitialize(rootView);
                setTypeface();

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengeHistory");

                if (Utility.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    ChallengeStatusResponse challengeStatusResponse = new ChallengeStatusResponse();
                    UserRequest userRequest = new UserRequest();
                    // The request carries the stored user id and token, with -1 and an empty token
                    // as the defaults when nothing is stored.
                    userRequest.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
                    userRequest.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
                    challengeStatusResponse.setJson(userRequest);
                    // The task reports back through iResponseCallback, which hides the loader on
                    // every branch except a parse error.
                    new UserChallengeHistoryTask(mActivity, challengeStatusResponse, iResponseCallback).execute();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
            } catch (Exception e) {
                Logger.e(TAG, "Error at onCreateView");
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onAttach(Context context) {
        // Replaces any activity passed to newInstance with the host activity once attached.
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; views are looked up later in onActivityCreated through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_challenge_history, container, false);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            // Syncs the toggle with the stored flag, defaulting to on; toggleBtnSound is assigned
            // in uiInitialize, which runs before onResume.
            if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {
                toggleBtnSound.setChecked(true);
            } else {
                toggleBtnSound.setChecked(false);
            }
        }
    }

    /**
     * function to set the text for footer buttons and set other properties accordingly
     * row1: [ < ] [ 1 ] [ 2 ] [ 3 ] [ > ]
     * row2: [ < ] [ 2 ] [ 3 ] [ 4 ] [ > ]
     * ...................................
     */
    public void reloadFooter(int page) {
        // Sets Next and Previous for the page and relabels btn1 to btn3 as a sliding window of
        // three page numbers. The window is chosen from which button already shows the page.
        // Exceptions are printed and logged.
        try {
            int lastSecondValue = page * 10; // number of items up to and including this page
            // Next is enabled when rows exist beyond this page: on page 2, 25 rows exceed 20, so
            // Next is on.
            if (filteredChallengeHistoryVOs.size() > lastSecondValue) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }

            if (page == 1) {
                btnPrevious.setEnabled(false);
            } else {
                btnPrevious.setEnabled(true);
            }

            // Page 1 always resets the labels to 1, 2, 3. btn2 is enabled above 10 rows and btn3
            // above 20, so 15 rows enable only btn2.
            if (page == 1) {
                btn1.setText("1" + SyratixConstants.BLANK_STRING);
                btn2.setText("2" + SyratixConstants.BLANK_STRING);
                btn3.setText("3" + SyratixConstants.BLANK_STRING);
                btn1.setEnabled(true);
                btn1.setSelected(true);

                if (filteredChallengeHistoryVOs.size() <= lastSecondValue) {
                    btn2.setEnabled(false);
                    btn2.setSelected(false);
                    btn3.setEnabled(false);
                    btnNext.setEnabled(false);
                    btn3.setSelected(false);
                } else if (filteredChallengeHistoryVOs.size() > lastSecondValue && filteredChallengeHistoryVOs.size() <= lastSecondValue + 10) {
                    btn2.setEnabled(true);
                    btn2.setSelected(false);
                    btn3.setEnabled(false);
                    btn3.setSelected(false);
                } else if (filteredChallengeHistoryVOs.size() > lastSecondValue + 10 && filteredChallengeHistoryVOs.size() <= lastSecondValue + 20) {
                    btn2.setEnabled(true);
                    btn2.setSelected(false);
                    btn3.setEnabled(true);
                    btn3.setSelected(false);
                } else {
                    btn2.setEnabled(true);
                    btn2.setSelected(false);
                    btn3.setEnabled(true);
                    btn3.setSelected(false);
                }
            } else if (page == 2) {
                // Page 2 also keeps labels 1, 2, 3. btn3 is disabled when the list ends within
                // page 2 (11 to 20 rows) and enabled otherwise.
                btn2.setEnabled(true);
                btn2.setSelected(true);

                if (filteredChallengeHistoryVOs.size() > lastSecondValue - 10 && filteredChallengeHistoryVOs.size() <= lastSecondValue) {
                    btn3.setEnabled(false);
                    btn3.setSelected(false);
                    btn1.setEnabled(true);
                    btn1.setSelected(false);
                } else if (filteredChallengeHistoryVOs.size() > lastSecondValue - 10 && filteredChallengeHistoryVOs.size() <= lastSecondValue + 10) {
                    btn3.setEnabled(true);
                    btn3.setSelected(false);
                    btn1.setEnabled(true);
                    btn1.setSelected(false);
                } else {
                    btn3.setEnabled(true);
                    btn3.setSelected(false);
                    btn1.setEnabled(true);
                    btn1.setSelected(false);
                }
                // btn1 is unselected again here, whatever the size branch above set.
                btn1.setSelected(false);
                btn1.setText("1" + SyratixConstants.BLANK_STRING);
                btn2.setText("2" + SyratixConstants.BLANK_STRING);
                btn3.setText("3" + SyratixConstants.BLANK_STRING);

            } else {
                // For page 3 and beyond, the labels are compared with the page number built the
                // same way the labels are written, to find which button already shows it.
                String firstValue = page + SyratixConstants.BLANK_STRING;
                boolean firstSelected = btn1.getText().toString().equals(firstValue);
                boolean secondSelected = btn2.getText().toString().equals(firstValue);
                boolean thirdSelected = btn3.getText().toString().equals(firstValue);

                // The page sits on btn1, so btn2 and btn3 take the next two pages and are enabled
                // only where rows exist: on page 3 with 35 rows, btn2 (page 4) is on and btn3
                // (page 5) is off.
                if (firstSelected) {
                    btn1.setEnabled(true);
                    btn1.setSelected(true);
                    btn2.setSelected(false);
                    btn3.setSelected(false);
                    if (filteredChallengeHistoryVOs.size() <= lastSecondValue) {
                        btn2.setEnabled(false);
                        btn3.setEnabled(false);
                    } else if (filteredChallengeHistoryVOs.size() > lastSecondValue && filteredChallengeHistoryVOs.size() <= lastSecondValue + 10) {
                        btn2.setEnabled(true);
                        btn3.setEnabled(false);
                    } else if (filteredChallengeHistoryVOs.size() > lastSecondValue + 10 && filteredChallengeHistoryVOs.size() <= lastSecondValue + 20) {
                        btn2.setEnabled(true);
                        btn3.setEnabled(true);
                    } else {
                        btn2.setEnabled(true);
                        btn3.setEnabled(true);
                    }

                    btn1.setText(firstValue);
                    btn2.setText((Integer.parseInt(firstValue) + 1) + SyratixConstants.BLANK_STRING);
                    btn3.setText((Integer.parseInt(firstValue) + 2) + SyratixConstants.BLANK_STRING);
                } else if (secondSelected) {
                    // The page sits in the middle, so the window is page minus one, page, page
                    // plus one, and btn3 is enabled only when rows exist past this page.
                    btn2.setEnabled(true);
                    btn2.setSelected(true);
                    btn1.setSelected(false);
                    btn3.setSelected(false);
                    if (filteredChallengeHistoryVOs.size() <= lastSecondValue) {
                        btn3.setEnabled(false);
                    } else {
                        btn3.setEnabled(true);
                    }
                    btn1.setText((Integer.parseInt(firstValue) - 1) + SyratixConstants.BLANK_STRING);
                    btn2.setText(firstValue);
                    btn3.setText((Integer.parseInt(firstValue) + 1) + SyratixConstants.BLANK_STRING);
                } else if (thirdSelected) {
                    // The page sits on btn3, so the window is kept as the two pages before it plus
                    // this one.
                    btn3.setEnabled(true);
                    btn3.setSelected(true);
                    btn1.setSelected(false);
                    btn2.setSelected(false);
                    btn1.setText((Integer.parseInt(firstValue) - 2) + SyratixConstants.BLANK_STRING);
                    btn2.setText((Integer.parseInt(firstValue) - 1) + SyratixConstants.BLANK_STRING);
                    btn3.setText(firstValue);
                } else {
                    // No button shows the page, as after Next from the last window button, so the
                    // window slides forward: Next from page 3 on labels 1, 2, 3 gives page 4 and
                    // labels 2, 3, 4 with btn3 selected.
                    btn3.setEnabled(true);
                    btn3.setSelected(true);
                    btn1.setSelected(false);
                    btn2.setSelected(false);
                    btn1.setText((Integer.parseInt(firstValue) - 2) + SyratixConstants.BLANK_STRING);
                    btn2.setText((Integer.parseInt(firstValue) - 1) + SyratixConstants.BLANK_STRING);
                    btn3.setText(firstValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "Error at reloadFooter");
        }
    }


}
