/*
 * Shows the loan currently being paid out, using a payout response cached in shared preferences.
 * It displays the borrower's name, photo, hometown and bio, and a progress bar of how much of the
 * current goal has been paid. Once the view exists, onActivityCreated binds the views and then
 * calls getPayoutParams, setUserValues and setAnalyticProgress in that order. The first of these
 * fills currentLoanParams and getPayoutParamsVO, which the other two read. The current loan's
 * queue type picks the colour of both the photo border and the progress bar, and showHelpDialog
 * separately puts up a modal message with one dismiss button.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.model.LoanParams;
import app.model.PayoutParams;
import app.model.QueueType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentLoanFragment extends Fragment {
    /**
     * Set by newInstance and replaced in onAttach; the lifecycle and loading methods return early
     * or skip their work while it is null.
     */
    private Activity mActivity;
    private View rootView;
    /**
     * The loan that getPayoutParams picks as current. It stays null if no cached loan qualifies,
     * and then setUserValues leaves the profile views as the layout defines them.
     */
    private LoanParams currentLoanParams;
    /**
     * Parsed payout summary. It is a freshly constructed PayoutParams when the cached response
     * flag is not true, and null if no cache exists or parsing failed before it was created.
     */
    private PayoutParams getPayoutParamsVO;
    RelativeLayout layoutImageBorder;
    TextView txtBio, txtCurrentLoan, txtCurrentLoanFullName, txtCurrentLoanTownState, txtProgressArrow;
    /**
     * Percent of the current goal already paid. It is written in setAnalyticProgress and read
     * again later by the delayed arrow-positioning runnable.
     */
    private double percentage = 0;
    TextView txtQueueTitle;
    TextView txtTotalPaid;
    RelativeLayout rltAnalyticProgress;
    ProgressBar progressBarCurrentLoanPaid;
    TextView txtZeroAmount, txtTotalAmount;
    ImageView imgCurrentLoanUser;
    TextView txtAmountPaidRight, txtAmountPaidLeft, txtTotalAmount2;

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mActivity != null) {
                try {
                    int id = v.getId();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e) ;
                    e.printStackTrace() ;
                }
            }
        }
    } ;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context) ;
        if (getActivity() != null) {
            mActivity = getActivity() ;
        }
    }

    /**
     * Stores the activity directly so the fragment has it before attachment; onAttach later
     * overwrites it with the host activity.
     */
    public static CurrentLoanFragment newInstance(final Activity mActivity) {
        CurrentLoanFragment fragment = new CurrentLoanFragment() ;
        fragment.mActivity = mActivity ;
        return fragment ;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_current_loan, container, false) ;
        return rootView ;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a host activity nothing is bound or loaded. The whole body shares one try, so a
        // failure in any lookup or font call also skips the data loading that follows.
        if(mActivity!=null){
            try {
                txtCurrentLoan = rootView.findViewById(R.id.txtCurrentLoan);
                txtCurrentLoanFullName = rootView.findViewById(R.id.txtCurrentLoanFullName);
                txtCurrentLoanTownState = rootView.findViewById(R.id.txtCurrentLoanTownState);
                txtBio = rootView.findViewById(R.id.txtBio);

                FontManager.overrideFonts(mActivity, txtCurrentLoan, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentLoanFullName, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentLoanTownState, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtBio, SyratixConstants.BRANDON_REGULAR);

                //User profile image
                imgCurrentLoanUser = rootView.findViewById(R.id.imgCurrentLoanUser);
                //User image border
                layoutImageBorder = rootView.findViewById(R.id.layoutCurrentLoanImageBorder);

                txtQueueTitle = rootView.findViewById(R.id.txtQueueTitle);
                txtTotalPaid = rootView.findViewById(R.id.txtTotalPaid);
                txtZeroAmount = rootView.findViewById(R.id.txtZeroAmount);
                txtTotalAmount = rootView.findViewById(R.id.txtTotalAmount);
                txtAmountPaidRight = rootView.findViewById(R.id.txtAmountPaidRight);
                txtAmountPaidLeft = rootView.findViewById(R.id.txtAmountPaidLeft);
                txtTotalAmount2 = rootView.findViewById(R.id.txtTotalAmount2);
                txtProgressArrow = rootView.findViewById(R.id.txtArrowMiddle);

                FontManager.overrideFonts(mActivity, txtQueueTitle, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTotalPaid, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtZeroAmount, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalAmount, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtAmountPaidRight, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtAmountPaidLeft, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalAmount2, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtProgressArrow, SyratixConstants.BRANDON_REGULAR);

                rltAnalyticProgress = rootView.findViewById(R.id.rlt_analytic_progress);
                progressBarCurrentLoanPaid = rootView.findViewById(R.id.progressbar_currentloan_paid);

                // Order matters: getPayoutParams sets the two fields that setUserValues and
                // setAnalyticProgress depend on.
                getPayoutParams();
                setUserValues();
                setAnalyticProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void getPayoutParams(){
        if (mActivity == null) {
            return ;
        }

        try {
            // Reads the payout response saved earlier in shared preferences rather than calling
            // the server. A missing entry comes back as null and leads to the alert in the else
            // branch.
            String response = SharedPrefUtils.getSharedPrefString(mActivity,
                    SyratixConstants.PREF_PAYOUT_DETAIL, null) ;
            if (response != null) {
                try {

                    Gson gson = Utility.getGson() ;
                    JSONObject jsonObject = new JSONObject(response) ;
                    String dataFromServer = jsonObject.getString(SyratixConstants.JSON_RESPONSE);

                    getPayoutParamsVO = new PayoutParams();
                    // Only a response flag matching the true constant is unpacked; otherwise
                    // getPayoutParamsVO stays a freshly constructed object with nothing copied
                    // into it.
                    if (dataFromServer.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                        jsonObject = jsonObject.getJSONObject(SyratixConstants.JSON_OBJ) ;

                        getPayoutParamsVO = gson.fromJson(jsonObject.toString(), PayoutParams.class);

                        // The loan queue status is an array of arrays. Each inner entry is one
                        // loan, and all of them are flattened in order into one list.
                        JSONArray jsonLoanQStatus = jsonObject.getJSONArray(SyratixConstants.JSON_LOAN_Q_STATUS);
                        ArrayList<LoanParams> loanQStatusList = new ArrayList<>();
                        if (jsonLoanQStatus.length() > 0) {
                            for (int i = 0; i < jsonLoanQStatus.length(); i++) {
                                JSONArray jsonObj = jsonLoanQStatus.getJSONArray(i);
                                for (int j = 0; j < jsonObj.length(); j++) {
                                    LoanParams loanQStatus = gson.fromJson((jsonObj.getJSONObject(j)).toString(), LoanParams.class);
                                    loanQStatusList.add(loanQStatus);

                                    // A loan counts as current when its status is "1" and its
                                    // percent is "0". If several match, the last one in iteration
                                    // order wins because each match overwrites the field; for
                                    // example, [[A(1,0)],[B(1,0)]] leaves B as current.
                                    if (loanQStatus.getLoan_status().equals("1")) {
                                        if (loanQStatus.getPer_cent().equals("0")) {
                                            currentLoanParams = loanQStatus;
                                        }
                                    }
                                }
                            }
                            // The flattened list is attached only when the outer array is
                            // non-empty, so an empty queue leaves the summary's list as Gson set
                            // it.
                            getPayoutParamsVO.setPayoutParamsLoanQStatusVOs(loanQStatusList);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no cached payout data the user gets an alert and both fields stay null, so
                // setUserValues and setAnalyticProgress change nothing.
                Utility.alertDialog(mActivity, R.string.err_queue_fetch_data, false) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserValues(){
        if(currentLoanParams!=null){
            txtCurrentLoanFullName.setText(currentLoanParams.getFull_name());
            // Placeholder and error image are the same avatar. Disk caching is off, so the photo
            // is fetched again each time this view is built.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_bear_avatar)
                    .error(R.drawable.img_bear_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);
            // The image address is built from the loan's image path and passed through
            // SyratixConstants.serverUrl before loading.
            Glide.with(mActivity)
                    .load(SyratixConstants.serverUrl("https://api.trivia.example/app/" + currentLoanParams.getImage_url()))
                    .apply(options)
                    .into(imgCurrentLoanUser);

            String location = "";
            // Town and state are shown only as a pair, such as "Austin, TX". If either is null,
            // the field is set to an empty string.
            if(currentLoanParams.getHome_town()!= null && currentLoanParams.getHome_state()!=null) {
                location = String.format(Locale.US, "%s, %s", currentLoanParams.getHome_town(), currentLoanParams.getHome_state());
            }
            txtCurrentLoanTownState.setText(location);

            // A null bio leaves whatever text the layout already holds.
            if(currentLoanParams.getBio()!=null) {
                txtBio.setText(currentLoanParams.getBio());
            }
            // Border colour follows the queue type: orange for NonCompetitive, yellow for Free,
            // green for Competitive and purple for Free10K. Any other type keeps the layout's
            // default background.
            if(QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.NonCompetitive)){
                layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.orange_round_selector));
            }else if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Free)){
                layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.yellow_round_selector));
            } else if(QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Competitive)){
                layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.green_round_selector));
            }else if(QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Free10K)){
                layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.purple_10k_round_selector));
            }
        }
    }

    private void setAnalyticProgress(){
        try {
            if(getPayoutParamsVO != null){
                // The amounts arrive as strings and are parsed further down.
                String totalPaid = getPayoutParamsVO.getTotal_paid();
                String currentLoanPaid = getPayoutParamsVO.getCurrent_loan_paid();
                String currentGoal = getPayoutParamsVO.getRounded_current_goal();
                getPayoutParamsVO.getTotalPercentage();

                String queueTitle = getPayoutParamsVO.getCurrentGoalTitle();
                txtQueueTitle.setText(queueTitle);

                // A paid amount that is not a number counts as 0, so the bar shows nothing paid
                // instead of aborting.
                double amountPaid = 0;
                try {
                    amountPaid = Double.parseDouble(currentLoanPaid);
                } catch(NumberFormatException ne){
                }

                // Percent of the goal paid; for example, 250 paid of a 1000 goal gives 25.0. A
                // currentGoal that is not a number throws here, and the outer catch then hides the
                // whole progress section.
                percentage = (amountPaid * 100) / Double.parseDouble(currentGoal);
                progressBarCurrentLoanPaid.setMax(100);
                // The bar's max is fixed at 100, so the truncated percent maps straight to
                // progress; 25.9 shows as 25.
                progressBarCurrentLoanPaid.setProgress((int)percentage);
                // Uses the same colour choice as the photo border. This step reads
                // currentLoanParams, so it needs getPayoutParams to have found a current loan;
                // otherwise the exception reaches the outer catch and the progress section is
                // hidden.
                if(QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.NonCompetitive)){
                    progressBarCurrentLoanPaid.setProgressDrawable(mActivity.getDrawable(R.drawable.custom_progressbar_main_orange));
                }else if (QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Free)){
                    progressBarCurrentLoanPaid.setProgressDrawable(mActivity.getDrawable(R.drawable.custom_progressbar_main_yellow));
                } else if(QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Competitive)){
                    progressBarCurrentLoanPaid.setProgressDrawable(mActivity.getDrawable(R.drawable.custom_progressbar_main_green));
                }else if(QueueType.fromId(currentLoanParams.getQueueType()).equals(QueueType.Free10K)){
                    progressBarCurrentLoanPaid.setProgressDrawable(mActivity.getDrawable(R.drawable.custom_progressbar_main_purple));
                }

                // Runs half a second later on the main looper, after the bar has normally been
                // laid out. Before its first measure pass, getMeasuredWidth returns 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtProgressArrow.getLayoutParams();

                        int progressBarWidth = progressBarCurrentLoanPaid.getMeasuredWidth(); //get x value of progress bar
                        // Pixel offset of the filled end, computed from the truncated percent; an
                        // 800 px bar at 25% gives 200 px.
                        int progressWidth = (progressBarWidth * (int) percentage) / 100;

                        int[] location = new int[2];
                        progressBarCurrentLoanPaid.getLocationOnScreen(location);  // get location  on screen

                        // Above half the bar, the amount label is shown on the left side, and
                        // otherwise on the right; exactly 50 counts as right.
                        if(percentage > 50){
                            txtAmountPaidLeft.setVisibility(View.VISIBLE);
                            txtAmountPaidRight.setVisibility(View.GONE);
                        }else {
                            txtAmountPaidRight.setVisibility(View.VISIBLE);
                            txtAmountPaidLeft.setVisibility(View.GONE);
                        }

                        // Places the arrow 20 px left of the filled end, so 200 becomes a left
                        // margin of 180. The right and bottom margins are reset to 0.
                        int left = progressWidth - 20;
                        //new margin
                        layoutParams.setMargins(left, layoutParams.topMargin, 0, 0);
                        txtProgressArrow.setLayoutParams(layoutParams);
                    }
                }, 500);


                // Groups thousands with commas and shows no decimals, so 1234567 formats as
                // 1,234,567.
                DecimalFormat formatterInt = new DecimalFormat("#,###,###");

                try {
                    // Total paid is cast to int before formatting, so cents are cut off rather
                    // than rounded.
                    txtTotalAmount.setText(String.format(Locale.US, "$%s", formatterInt.format((int)(Double.parseDouble(totalPaid)))));
                    txtZeroAmount.setText("$0");
                    // The paid label combines the truncated percent with the paid amount, as in
                    // "25% : $250". Both side labels get the same text, and only one of them is
                    // visible.
                    String percentAmount = String.format(Locale.US, "%d%% : $%s", (int)percentage, formatterInt.format((int)(Double.parseDouble(currentLoanPaid))));

                    txtAmountPaidLeft.setText(percentAmount);
                    txtAmountPaidRight.setText(percentAmount);

                    // The goal is formatted as a double, so the pattern rounds it half-even to a
                    // whole number instead of truncating.
                    txtTotalAmount2.setText(String.format(Locale.US, "$%s", formatterInt.format(Double.parseDouble(currentGoal))));
                } catch(NumberFormatException nfe){
                    Log.e(getClass().getName(), "Number format exception");
                }
            }
        } catch(Exception e){

            e.printStackTrace() ;
            // Any other failure hides the whole progress section and is reported to Crashlytics.
            rltAnalyticProgress.setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().recordException(e) ;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach() ;
    }

    /**
     * Shows a modal with the given message. It ignores back presses and outside taps, so only the
     * accept button closes it, and nothing is shown when the fragment is not attached.
     */
    public void showHelpDialog(String message){
        if ((mActivity == null) || !isAdded()) {
            return ;
        }
        final Dialog imageDialog = new Dialog(mActivity, R.style.SignInDialog);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setContentView(R.layout.dialog_invite_user);
        imageDialog.setCanceledOnTouchOutside(false);
        imageDialog.setCancelable(false);
        TextView detailMessage = imageDialog.findViewById(R.id.txtDetail);

        ImageButton acceptButton = imageDialog.findViewById(R.id.btnAccept);

        detailMessage.setText(message);
        FontManager.overrideFonts(mActivity, detailMessage, SyratixConstants.BRANDON_REGULAR);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });
        imageDialog.show();
    }

}
