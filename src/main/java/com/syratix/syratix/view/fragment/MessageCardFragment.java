/*
 * Shows the user's message list. The list starts with a "Current Game" card built from a cached
 * payout JSON in shared preferences, followed by cards parsed from a server response. After the
 * view is created, onActivityCreated binds the widgets, then either shows the loading card and
 * starts MessagesTask or, with no network, shows an alert. The task reports back through
 * iResponseCallback, which routes the messages URL to executeGetMessageCards. That method builds
 * the list, hides the loading card, binds the list to the ListView through a reused adapter and
 * resets the unread notification count to zero. Errors surface through the host CoreActivity's
 * error and loading views, and the close button returns to the start screen.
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
import app.data.api.model.message.MessageCard;
import app.api.task.MessagesTask;
import com.google.gson.JsonSyntaxException;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.adapter.MessageCardAdapter;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCardFragment extends Fragment {

    /**
     * Host Activity, set by newInstance and refreshed in onAttach. Every method here casts it to
     * CoreActivity.
     */
    private Activity mActivity;

    private TextView mTextNoMessageCardsFound;
    private ListView mListView;
    private Button mCloseButton;

    private View rootView;

    /**
     * Created on the first load and reused afterwards, so the ListView keeps one adapter instance
     * across responses.
     */
    private MessageCardAdapter mMessageCardAdapter;
    /**
     * Rebuilt from scratch on each response, with the current-game card always at index 0.
     */
    private ArrayList<MessageCard> mMessageCardList;

    /**
     * Stores the Activity directly; a fragment re-created by the system gets it from onAttach
     * instead.
     */
    public static MessageCardFragment newInstance(Activity activity) {
        MessageCardFragment messageCardFragment = new MessageCardFragment();
        messageCardFragment.mActivity = activity;
        return messageCardFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Replaces the factory's reference with the host the fragment is attached to.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_card, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The try covers both uiInitialize and the start of the request. Any exception is recorded
        // to Crashlytics and printed, and the screen stays as inflated.
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                //*** check net connectivity
                if (Utility.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);
                    // The loading card stays visible until a response handler or
                    // executeGetMessageCards hides it.
                    getMessageCardData();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    // Offline, no request is made, so no list is built and no adapter is set.
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
            } catch (Exception e) {
                // Trip Fire Crashlytics
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Binds the empty-state text, the list and the close button, sets their fonts and attaches the
     * listeners. A failure at any step is recorded to Crashlytics, and the steps after it are
     * skipped.
     */
    private void uiInitialize(View parent) {
        if (mActivity != null) {
            try {
                mTextNoMessageCardsFound = parent.findViewById(R.id.textNoMessageCardsFound);
                mListView = parent.findViewById(R.id.listMessageCard);
                mCloseButton = parent.findViewById(R.id.btnMessagesClose);

                //**************//
                // Set Type Face
                //**************//
                FontManager.overrideFonts(mActivity, mTextNoMessageCardsFound, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, mCloseButton, SyratixConstants.BRANDON_BLACK);

                //****************//
                // Add Listener
                //****************//
                mCloseButton.setOnClickListener(onClick);

                //*************************************************************//
                //Disable parent view vertical scroll If ListView is on it
                //*************************************************************//
                mListView.setOnTouchListener(new View.OnTouchListener() {
                    // Setting on Touch Listener for handling the touch inside ScrollView
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Disallow the touch request for parent scroll on touch of child view
                        switch (event.getAction()) {
                            // On press, the parent is told not to intercept, so an enclosing
                            // scroll container does not take the gesture away from the list.
                            case MotionEvent.ACTION_DOWN:
                                // Disallow ScrollView to intercept touch events
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            // On release, the parent may intercept touch events again.
                            case MotionEvent.ACTION_UP:
                                // Allow ScrollView to intercept touch events again
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        // Handle ListView touch events
                        v.onTouchEvent(event);
                        // The event is passed to the list's own onTouchEvent by hand and then
                        // consumed, so the list still scrolls and takes clicks without the
                        // framework handling the event a second time.
                        return true;
                    }
                });
            } catch (Exception e) {
                // Trip Fire Crashlytics
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a UserRequest from the stored user id (default -1) and token and sets it on a local
     * ChallengeStatusResponse. It then starts MessagesTask with the Activity and the callback, and
     * the results arrive in iResponseCallback.
     */
    private void getMessageCardData() {
        ChallengeStatusResponse challengeResponse = new ChallengeStatusResponse();

        UserRequest request = new UserRequest();
        request.setUserId(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1));
        request.setUserToken(SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.JSON_USER_TOKEN, ""));
        challengeResponse.setJson(request);

        new MessagesTask(mActivity, iResponseCallback).execute();
    }

    /**
     * Callback for MessagesTask. Both paths check mActivity and catch exceptions, so a failing
     * handler does not crash the screen.
     */
    ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseError(String url, String tag, Object error) {
            if (mActivity != null) {
                try {
                    // isAdded guards getResources, which throws while the fragment is detached. A
                    // detached fragment falls back to a Toast built from the Activity's own
                    // strings.
                    if (isAdded()) { // check fragment existence to prevent crash
                        // Handle error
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
        public void onResponseSuccess(String url, String tag, Object response) {
            if (mActivity != null) {
                try {
                    // Responses are routed by request URL. Only the messages endpoint is handled;
                    // any other URL just hides the loading card, and a null URL also shows the
                    // generic error.
                    if (url != null) {
                        switch (url) {
                            case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getMessages":
                                executeGetMessageCards(response);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed card element in executeGetMessageCards throws
                    // JsonSyntaxException out to here. It is logged with the URL, tag and raw
                    // response text before the server error view is shown.
                    Utility.logJsonException(mActivity, url, tag, response.toString(), e.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                }
            }
        }
    };

    /**
     * Builds the list with the current-game card first, then each element of the response's object
     * array, decoded by Gson into a MessageCard. Cards are added only when the response flag
     * matches the true constant and the message matches the OK constant, ignoring case. Otherwise,
     * or when the response is not a JSONObject, the list holds only the current-game card. For
     * example, a successful response with a two-element array yields three cards.
     */
    private void executeGetMessageCards(Object object) {
        mMessageCardList = new ArrayList<>();
        mMessageCardList.add(getCurrentGameCard());

        try {
            if (object instanceof JSONObject) {
                MessageCard messageCard;
                Gson gson = new Gson();

                JSONObject jsonObj = (JSONObject) object;
                String resp = jsonObj.getString(SyratixConstants.JSON_RESPONSE);
                String message = jsonObj.getString(SyratixConstants.JSON_MESSAGE);

                if (resp.equalsIgnoreCase(SyratixConstants.JSON_TRUE) && message.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                    JSONArray jsonArray = jsonObj.getJSONArray(SyratixConstants.JSON_OBJ);

                    // getJSONArray throws instead of returning null when the key is missing, so
                    // that case ends in the JSONException catch and keeps the cards added so far.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is read back as a string and decoded by Gson. A
                            // malformed element throws JsonSyntaxException, which is not caught
                            // here, so it ends in the callback's handler before loadData runs.
                            messageCard = gson.fromJson(jsonArray.getString(i), MessageCard.class);
                            mMessageCardList.add(messageCard);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Ignore malformed response
        }

        //**************************************//
        // Hide Loading Card
        //**************************************//
        ((CoreActivity) mActivity).showLoadingView(false);

        // Runs even after a JSONException, so at least the current-game card is shown.
        loadData();

        // Reset PREF_UNREAD_NOTIFICATION
        SharedPrefUtils.setSharedPrefInteger(mActivity, SyratixConstants.PREF_UNREAD_NOTIFICATION, 0);
        ((CoreActivity) mActivity).setUnreadCount(0);
    }

    /**
     * Reads the cached payout JSON and takes game_current_jackpot from its object field, building
     * a card with id 0 and the title "Current Game". If the stored text does not parse or either
     * key is absent, the amount stays null and the body says there is no game. For example, an
     * amount of "250" gives the daily-award constant followed by " $250/Queue Points".
     */
    private MessageCard getCurrentGameCard() {
        String challengeResultString = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_PAYOUT_DETAIL, SyratixConstants.BLANK_STRING);

        String accumulatedJackpotAmount = null;
        JSONObject challengeResultObj;
        MessageCard messageCard = new MessageCard();

        messageCard.setMessageId(0);
        messageCard.setMessageTitle("Current Game");

        try {
            challengeResultObj = new JSONObject(challengeResultString);
            JSONObject jsonObj = challengeResultObj.getJSONObject(SyratixConstants.JSON_OBJ);
            accumulatedJackpotAmount = jsonObj.getString("game_current_jackpot");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        messageCard.setMessageBody(accumulatedJackpotAmount != null ?
                String.format(Locale.US, "%s $%s/Queue Points", SyratixConstants.STRING_DAILY_AWARD, accumulatedJackpotAmount)
                : "There is no game at this time.");

        return messageCard;
    }

    /**
     * Shows the list built by executeGetMessageCards, so it must run after that method has set
     * mMessageCardList.
     */
    private void loadData() {
        if (mActivity != null) {
            try {
                // The adapter is created once; later responses pass the new list through
                // setNewData. The list is bound each time, as a return from the back stack rebuilds it.
                if (mMessageCardAdapter == null) {
                    mMessageCardAdapter = new MessageCardAdapter(mActivity, R.layout.list_message_card, mMessageCardList);
                } else
                    mMessageCardAdapter.setNewData(mMessageCardList);
                mListView.setAdapter(mMessageCardAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //***************************************************//
    // Close Messages
    //***************************************************//
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(v);
                    // Only the close button is wired to this listener, and the keyboard is closed
                    // first for any tap.
                    switch (v.getId()) {
                        //***************************************************//
                        // Close Messages
                        //***************************************************//
                        case R.id.btnMessagesClose:
                            // Switch to Game Screen
                            ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
