/*
 * Shows a list of loan entries parsed from a cached JSON payout response in shared preferences,
 * and opens a dialog with an entry's bio text when a row is tapped. The host activity comes from
 * newInstance or onAttach, and each step checks it for null before touching views. onCreateView
 * stores the inflated layout in rootView. onActivityCreated then looks up the views and applies
 * fonts. It parses the cached JSON into a PayoutParams whose flattened loan list feeds a
 * QueueAdapter, and wires the row click listener. Parse or lookup failures are printed and
 * swallowed, so the list may be left without an adapter.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.model.LoanParams;
import app.model.PayoutParams;
import app.model.TopThreeFunders;

import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.adapter.QueueAdapter;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for the loan list screen; analytics tracks it under the screen name "Loans Funded".
 */
public class QueueFragment extends Fragment {

    private String                  TAG                         = QueueFragment.class.getSimpleName();
    /**
     * Host activity used for preferences, fonts, dialogs, analytics and the loading view; every
     * method here does nothing when it is null.
     */
    private Activity                mActivity;
    private ListView                listQueue;
    private TextView                txtTheQueue, txtHeader;
    /**
     * Payout data from the last parse; getCurrentSyratixSeries replaces it on each call, starting
     * from a new empty PayoutParams before the status check.
     */
    private PayoutParams            getPayoutParamsVO;
    private TopThreeFunders         getTopThreeFundersVO        = null;
    private View                    rootView;

    /**
     * Stores the activity directly on the instance so mActivity is usable before onAttach runs;
     * onAttach later overwrites it with getActivity() when that is non-null.
     */
    public static QueueFragment newInstance(Activity mActivity) {
        QueueFragment fragment = new QueueFragment();
        fragment.mActivity = mActivity;
        return fragment;
    }

    /**
     * Measures every adapter row with an unspecified height spec and sets the ListView's layout
     * height to the sum of the rows plus the dividers between them. Example: three rows of 100 px
     * with a 2 px divider give 300 + 2 * 2 = 304 px. Returns without change when no adapter is
     * set; any exception is printed and the height is left as it was.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passes the previous row view back as convertView so the adapter may rebind one
                // view instead of inflating one per row; each height is read before the next
                // reuse.
                view = listAdapter.getView(i, view, listView);
                if (i == 0) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Math.max keeps the divider count at zero for an empty adapter instead of -1, so an
            // empty list gets height 0.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after uiInitialize, since it applies the font to the header views that method looks
     * up.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtTheQueue, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHeader, SyratixConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the header and list views in the inflated root; it is called from onActivityCreated
     * with rootView, so onCreateView must have run first.
     */
    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                txtTheQueue                         = (TextView) view.findViewById(R.id.txtTheQueue);
                listQueue                           = (ListView) view.findViewById(R.id.list_queue);
                txtHeader                           = view.findViewById(R.id.txt_queue_protocol_header_1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the cached payout response from shared preferences, parses it, and binds the resulting
     * loan list to listQueue through a new QueueAdapter. When nothing is cached it shows the
     * err_queue_fetch_data alert instead. Any parse error is printed, and no adapter is set.
     */
    public void getCurrentSyratixSeries() {
            if (mActivity != null) {
                try {
                    String getPayoutDetail = SharedPrefUtils.getSharedPrefString(mActivity, SyratixConstants.PREF_PAYOUT_DETAIL, null);
                    if (getPayoutDetail != null) {
                        try {
                            JSONObject jsonResponse             = null;
                            String jsonStatus;
                            JSONObject payoutDetailObj          = null;
                            JSONArray loanQStatusArray          = null;
                            ArrayList<LoanParams> payoutLoanArray  = null;
                            LoanParams payoutLoan                  = null;
                            Gson gson                           = Utility.getGson();

                            jsonResponse = new JSONObject(getPayoutDetail);
                            // getString throws JSONException when the status or message key is
                            // absent, which jumps to the catch without building an adapter.
                            jsonStatus      = jsonResponse.getString(SyratixConstants.JSON_RESPONSE);
                            // read only to fail when the message is missing
                            jsonResponse.getString(SyratixConstants.JSON_MESSAGE);
                            // A non-true status still reaches the adapter step, but with this
                            // empty PayoutParams rather than the previous result.
                            getPayoutParamsVO = new PayoutParams();
                            if (jsonStatus.equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                                payoutDetailObj = jsonResponse.getJSONObject(SyratixConstants.JSON_OBJ);
                                getPayoutParamsVO = gson.fromJson(payoutDetailObj.toString(), PayoutParams.class);
                                // The loan status field is an array of arrays, and the nested
                                // loops flatten it in order. Example: [[a, b], [c]] becomes the
                                // list a, b, c.
                                loanQStatusArray = payoutDetailObj.getJSONArray(SyratixConstants.JSON_LOAN_Q_STATUS);
                                // When the outer array is empty, no list is built here, so the
                                // adapter gets whatever getPayoutParamsLoanQStatusVOs returns from
                                // the Gson-parsed object.
                                if (loanQStatusArray.length() > 0) {
                                    payoutLoanArray = new ArrayList<>();
                                    for (int i = 0; i < loanQStatusArray.length(); i++) {
                                        JSONArray loanQStatusChildArray = loanQStatusArray.getJSONArray(i);
                                        for (int y = 0; y < loanQStatusChildArray.length(); y++) {
                                            payoutLoan = gson.fromJson(loanQStatusChildArray.getJSONObject(y).toString(), LoanParams.class);
                                            payoutLoanArray.add(payoutLoan);
                                        }
                                    }
                                    getPayoutParamsVO.setPayoutParamsLoanQStatusVOs(payoutLoanArray);
                                }
                            }
                            QueueAdapter queueAdapter               = null;
                            // listQueue must already be set by uiInitialize; if it is null,
                            // setAdapter throws and the catch leaves the screen without a list.
                            queueAdapter = new QueueAdapter(mActivity, R.layout.adapter_queue, getPayoutParamsVO.getPayoutParamsLoanQStatusVOs(), SyratixConstants.STRING_QUEUE);
                            listQueue.setAdapter(queueAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utility.alertDialog(mActivity, R.string.err_queue_fetch_data, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // The order matters: views are found before fonts are applied and before
                // getCurrentSyratixSeries sets the adapter on listQueue.
                uiInitialize(rootView);
                setTypeface();
                getCurrentSyratixSeries();
                listQueue = (ListView) rootView.findViewById(R.id.list_queue);
                listQueue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            if (mActivity != null) {
                                // The item is cast to LoanParams, the element type of the list
                                // given to QueueAdapter, and its bio is shown in the dialog.
                                LoanParams payoutLoan = (LoanParams) parent.getItemAtPosition(position);
                                showDialog(payoutLoan.getBio());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // This only warns about a missing connection; the list above is built from cached
                // data and is not refetched here.
                if (!Utility.isNetworkAvailable(mActivity)) {
                    Utility.alertDialog(mActivity, R.string.err_internet, false);
                }
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Loans Funded");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because onActivityCreated does its view lookups on it.
        rootView = inflater.inflate(R.layout.fragment_queue, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the host's loading view; a host that is not a CoreActivity makes the cast throw
        // ClassCastException, which is caught and printed.
        if(mActivity != null) {
            try {
                ((CoreActivity)mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Span applied by setSpans; updateDrawState keeps the default link styling and forces an
     * underline.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if(mActivity != null) {
                try {
                    switch (widget.getId()) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    };

    /**
     * Makes the first occurrence of clickableString inside textString clickable with
     * clickableSpan. Example: "Read the terms" with "terms" gives start 9 and stop 14. If
     * clickableString is absent, indexOf returns -1, setSpan throws, and txt is left unchanged.
     */
    public void setSpans(String textString, String clickableString, TextView txt) {
        if(mActivity != null) {
            try {
                int startIndex = textString.indexOf(clickableString);
                int stopIndex = startIndex + clickableString.length();
                SpannableString spans = new SpannableString(textString);
                spans.setSpan(clickableSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.setText(spans);
                // LinkMovementMethod lets the span receive taps, and the transparent highlight
                // hides the press color.
                txt.setMovementMethod(LinkMovementMethod.getInstance());
                txt.setHighlightColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows bio in a modal dialog that only btnAccept can close, since back press and outside taps
     * are both disabled. The isAdded check stops it from opening while the fragment is detached.
     */
    public void showDialog(String bio){
        if (mActivity != null && this.isAdded()) {
            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            // requestWindowFeature has to come before setContentView, or the platform rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_dialog_scrolling);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView txtDetail = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);

            // if button is clicked, close the custom dialog
            txtDetail.setText(bio);
            FontManager.overrideFonts(mActivity, txtDetail, SyratixConstants.BRANDON_REGULAR);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

}
