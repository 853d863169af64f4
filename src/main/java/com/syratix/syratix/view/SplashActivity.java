/*
 * Shows the splash screen while payout parameters are fetched, then opens HomeActivity with a play
 * count. On resume, if online, getCurrentSyratixSeries starts a JackpotProgressTask and arms two
 * timers: at 10 seconds one calls Utility.sendEmail, and at 30 seconds the other shows a dialog
 * offering to send an email. The response callback cancels both timers. executePayoutParams stores
 * the response, flattens the nested loan-queue arrays into LoanParams, and takes the play count
 * from the first entry whose status matches STRING_ONE before handing off to HomeActivity.
 * Offline, a 3-second delayed runnable does the hand-off instead, and onPause cancels all pending
 * callbacks.
 */
package com.syratix.syratix.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.api.task.JackpotProgressTask;
import app.callback.ResponseListener;
import app.log.LogWriter;
import app.log.Logger;
import app.model.LoanParams;
import app.model.PayoutParams;
import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The splash class which is launched first when the user launches the app<br>
 * Here the user is shown the loading screen while the syratix play count is fetched from the server<br>
 * It also creates the log writer
 */
public class SplashActivity extends CoreActivity {

    private TextView txtSplashLine, txtSplashTagLine;
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Static, so it outlives this activity; it is only assigned in onDestroy.
     */
    public static LogWriter logWriter;
    /**
     * Both timer handlers stay null until the first request; onPause, onResume and the callback
     * check for that.
     */
    private Handler trackTimeHandler10;
    private Handler trackTimeHandler30;
    /**
     * Created with the activity, so onPause can cancel the offline hand-off even if no request was
     * ever made.
     */
    private final Handler offlineHandler = new Handler();
    private Dialog emailDialog;
    /**
     * Timestamps use "yyyy-MM-dd HH:mm:ss": the start is set when the request begins, each end
     * when its timer fires, and both go into the email body.
     */
    private String startformattedDate, endFormattedDate, endFormattedDate30;

    /**
     * trackTimeRunnable10 - runs 10 seconds after the payout params request was started, unless the
     * response arrived first, and sends an email with the timing so the delay can be looked into.
     */
    private Runnable trackTimeRunnable10 = new Runnable() {
        @Override
        public void run() {
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => " + c.getTime());

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endFormattedDate = df.format(c.getTime());


            if (!String.valueOf(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR)).equals("")) {
                // The body pairs the request command with the start and 10-second timestamps and
                // the user id, so the delay can be matched to a request.
                Utility.sendEmail("Splash screen took longer than 10 seconds","URL: https://api.trivia.example/app/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_10_0" +
                        "\nStart Second: " + startformattedDate +
                        "\nEnd Second: " + endFormattedDate +
                        "\nUserID: " + String.valueOf(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR)));

            }
        }
    };

    /**
     * trackTimeRunnable30 - runs 30 seconds after the payout params request was started, unless the
     * response arrived first, and shows a dialog that lets the user send an email about the delay.
     */
    private Runnable trackTimeRunnable30 = new Runnable() {
        @Override
        public void run() {
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => " + c.getTime());

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endFormattedDate30 = df.format(c.getTime());

            // showDialog checks mActivity and whether the activity is finishing before it shows
            // anything.
            showDialog();


        }
    };

    /**
     * Offline hand-off posted from onResume; it passes whatever value
     * HomeActivity.SYRATIX_PLAY_COUNTS holds, since no payout response is read on this path.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class).putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
            finish();
        }
    };

    private void saveAppCount() {
        // Only logged-in opens are counted; with no stored value the default 0 gives 1 on the
        // first such open.
        if (Utility.isLoggedIn(mActivity)){
            int appCount = SharedPrefUtils.getSharedPrefInteger(mActivity,SyratixConstants.PREF_APP_OPEN_COUNT,0);
            SharedPrefUtils.setSharedPrefInteger(mActivity,SyratixConstants.PREF_APP_OPEN_COUNT,appCount+1);
        }
    }

    /***
     * Handles the ResponseCallBacks of our web service call
     */
    private ResponseListener responseCallback = new ResponseListener() {
        @Override
        public void onResponseSuccess(String result, String method, Object serviceResponse) {
            // Timers are removed before anything else, so any response arriving within 10 or 30
            // seconds suppresses the email and the dialog, whatever the result string is.
            if (trackTimeHandler10 != null && trackTimeRunnable10 != null) {
                trackTimeHandler10.removeCallbacks(trackTimeRunnable10);
            }
            if (trackTimeHandler30 != null && trackTimeRunnable30 != null) {
                trackTimeHandler30.removeCallbacks(trackTimeRunnable30);
            }
            if (result != null) {
                try {
                    switch (result) {
                        // Only this command is matched; for any other result string the switch
                        // does nothing and no hand-off starts here.
                        case "https://api.trivia.example/app/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_10_0":
                            executePayoutParams(serviceResponse);
                            break;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Utility.logJsonException(mActivity, result, method, serviceResponse.toString(), ex.getMessage());
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class).putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class).putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
                    finish();
                }
            }
        }

        @Override
        public void onResponseError(String result, String method, Object failureResponse) {
            try {
                // The timers are not removed here, but finish() leads to onPause, which removes
                // them; clearing the flag stops onResume from re-arming them.
                isCurrentSyratixSeries = false;
                startActivity(new Intent(SplashActivity.this, HomeActivity.class).putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
                finish();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    /***
     * executes the payout parameters.
     *
     * @param jsonObjectResponse response from the server
     */
    public void executePayoutParams(Object jsonObjectResponse) throws JSONException {
        // Any response that is not a JSONObject skips parsing and goes straight to the hand-off
        // below.
        if (jsonObjectResponse instanceof JSONObject) {
            Gson gson = new Gson();
            JSONObject json = (JSONObject) jsonObjectResponse;
            // Clearing the flag marks the request as finished, so a later onResume will not re-arm
            // the timers.
            isCurrentSyratixSeries = false;
            SharedPrefUtils.setSharedPrefString(this, SyratixConstants.PREF_PAYOUT_DETAIL, json.toString());
            // The raw response is stored in full, and the countdown is reset to 0 on every parsed
            // response.
            SharedPrefUtils.setSharedPrefLong(mActivity, SyratixConstants.PREF_COUNTDOWN_TIMER_MILLISECONDS, 0);
            String responseFromServer = json.getString(SyratixConstants.JSON_RESPONSE);
            PayoutParams payoutParamsVO = new PayoutParams();
            if (responseFromServer.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                JSONObject jObj = json.getJSONObject(SyratixConstants.JSON_OBJ);
                if (jObj != null) {
                    payoutParamsVO = gson.fromJson(jObj.toString(), PayoutParams.class);
                    // The loan-queue field is an array of arrays; every inner object becomes a
                    // LoanParams, and all are flattened in order, e.g. [[a,b],[c]] gives [a,b,c].
                    JSONArray payoutParamsLoanQStatusVOs = jObj.getJSONArray(SyratixConstants.JSON_LOAN_Q_STATUS);
                    // With an empty outer array the list is not replaced and keeps whatever Gson
                    // mapped from jObj.
                    if (payoutParamsLoanQStatusVOs.length() > 0) {
                        ArrayList<LoanParams> payoutParamsLoanQStatusArrayList = new ArrayList<>();
                        for (int h = 0; h < payoutParamsLoanQStatusVOs.length(); h++) {
                            JSONArray payoutParamsArrayObj = payoutParamsLoanQStatusVOs.getJSONArray(h);
                            for (int index = 0; index < payoutParamsArrayObj.length(); index++) {
                                JSONObject payoutParamsObj = payoutParamsArrayObj.getJSONObject(index);
                                LoanParams loanQStatusVO = gson.fromJson(payoutParamsObj.toString(), LoanParams.class);
                                payoutParamsLoanQStatusArrayList.add(loanQStatusVO);
                            }
                        }
                        payoutParamsVO.setPayoutParamsLoanQStatusVOs(payoutParamsLoanQStatusArrayList);
                    }
                }

                int totalLoan = getTotalLoansPaid(payoutParamsVO);
                // The total is stored under the literal key "totalPaid", not a SyratixConstants
                // key.
                SharedPrefUtils.setSharedPrefInteger(this, "totalPaid", totalLoan);
            }
            for (LoanParams loanQStatusVO : payoutParamsVO.getPayoutParamsLoanQStatusVOs()) {
                // The first entry whose status equals STRING_ONE sets the play count from its
                // per_cent; a non-numeric per_cent makes parseInt throw, and responseCallback's
                // generic catch then does the hand-off.
                if (loanQStatusVO.getLoan_status().equalsIgnoreCase(SyratixConstants.STRING_ONE)) {
                    HomeActivity.SYRATIX_PLAY_COUNTS = Integer.parseInt(loanQStatusVO.getPer_cent());
                    break;
                }
            }
        }
        // Reached on every path through this method that does not throw; finish() takes the splash
        // screen off the back stack.
        startActivity(new Intent(this, HomeActivity.class).putExtra(SyratixConstants.INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
        finish();
    }


    // Get current syratix series.
    public void getCurrentSyratixSeries() {

        // Handlers are recreated and both timers armed before the network check, so they also run
        // while the offline alert is shown.
        trackTimeHandler10 = new Handler();
        trackTimeHandler10.postDelayed(trackTimeRunnable10, 10*1000);

        trackTimeHandler30 = new Handler();
        trackTimeHandler30.postDelayed(trackTimeRunnable30, 30*1000);

        try {
            // Set before the request so that an onResume after a pause re-arms the timers instead
            // of starting a second request.
            isCurrentSyratixSeries = true;
            if (Utility.isNetworkAvailable(this)) {
                Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startformattedDate = df.format(c.getTime());

                // The outcome arrives through responseCallback, which cancels the timers and opens
                // HomeActivity.
                new JackpotProgressTask(this, responseCallback).execute();
            } else {
                // We are offline, tell the user.
                Utility.alertDialog(this, R.string.err_internet, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestFeature must run before setContentView, or Android throws.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_splash);

            Logger.LOG_ENABLE = true;

            // One-time reset: the profile is cleared only while PREF_IS_DATA_CLEARED is false,
            // then the flag is set so later launches skip it.
            if (!SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_DATA_CLEARED, false)) {
                clearUserProfile(mActivity);
                SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_DATA_CLEARED, true);
            }

            uiInitialize();
            saveAppCount();

        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the destroyed
        // activity.
        if (emailDialog != null && emailDialog.isShowing()) {
            emailDialog.dismiss();
        }
        try {
            logWriter = new LogWriter(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels both timers and the offline hand-off so none fire while the activity is
        // hidden; onResume posts them again.
        if (trackTimeHandler10 != null && trackTimeRunnable10 != null) {
            trackTimeHandler10.removeCallbacks(trackTimeRunnable10);
        }
        if (trackTimeHandler30 != null && trackTimeRunnable30 != null) {
            trackTimeHandler30.removeCallbacks(trackTimeRunnable30);
        }
        offlineHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline with no request pending, no request or timers start, and HomeActivity
        // opens after 3 seconds with the current play count.
        if (isCurrentSyratixSeries && trackTimeHandler10 != null) {
            // Re-arming counts a full 10 and 30 seconds from this resume, while startformattedDate
            // keeps the original request time; trackTimeHandler30 is not checked because both
            // handlers are created together.
            trackTimeHandler10.postDelayed(trackTimeRunnable10, 10*1000);
            trackTimeHandler30.postDelayed(trackTimeRunnable30, 30*1000);
        } else if (Utility.isNetworkAvailable(this)) {
            getCurrentSyratixSeries();
        } else {
            // Removing before posting leaves at most one pending hand-off after repeated resumes.
            offlineHandler.removeCallbacks(runnable);
            offlineHandler.postDelayed(runnable, 3000);
        }
    }


    public void showDialog() {

        if (mActivity != null) {
            // The dialog is neither cancelable nor closed by an outside touch, so it closes
            // through the send button or onDestroy.
            final Dialog dialog = new Dialog(this, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_send_email);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView detail = (TextView) dialog.findViewById(R.id.txtDetail);
            TextView send_email = (TextView) dialog.findViewById(R.id.txtSendEmail);

            FontManager.overrideFonts(this, detail, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(this, send_email, SyratixConstants.BRANDON_REGULAR);

            send_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Send the email
                    if (!String.valueOf(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR)).equals("")) {
                        Utility.sendEmail("Splash screen took longer than 10 seconds","URL: https://api.trivia.example/app/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_10_0" +
                                "\nStart Second: " + startformattedDate +
                                "\nEnd Second: " + endFormattedDate30 +
                                "\nUserID: " + String.valueOf(SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR)));

                    }
                }
            });

            // A dialog shown on a finishing activity has no valid window; keeping it in
            // emailDialog lets onDestroy dismiss it.
            if (!mActivity.isFinishing()) {
                emailDialog = dialog;
                dialog.show();
            }

        }
    }

    public void uiInitialize() {
        // Called from onCreate after setContentView, since findViewById needs the inflated layout.
        txtSplashLine = (TextView) findViewById(R.id.txt_splash);

        txtSplashTagLine = (TextView) findViewById(R.id.txt_splash_tag);

        FontManager.overrideFonts(this, txtSplashLine, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(this, txtSplashTagLine, SyratixConstants.BRANDON_BLACK);
    }
}
