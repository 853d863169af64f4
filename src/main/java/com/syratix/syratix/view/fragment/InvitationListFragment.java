/*
 * Shows the list of people who signed up through the user's invitation, fetched over the network.
 * The host activity is captured in newInstance or onAttach; onCreateView inflates the layout, and
 * onActivityCreated then finds the views and starts IafReportTask, whose result arrives in
 * iResponseCallback. The fragment moves between three view states held in the same fields: a
 * spinner while loading, the invitee list on a positive response, or txtInfo carrying a message
 * when offline, on a negative response or on an error. Each of these paths also toggles the host's
 * own loading view, so the host must be a CoreActivity or the cast throws.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.task.IafReportTask;
import app.callback.ResponseListener;
import app.model.Invitee;
import app.model.InviteListResponse;
import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.adapter.InviteeAdapter;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class InvitationListFragment extends Fragment {
    /**
     * Host activity used for the network check, the adapter and the loading overlay; while it is
     * null, onActivityCreated does nothing and no request is made.
     */
    private Activity mActivity;
    private View rootView;
    private ListView lstInvitee;
    private ProgressBar prbLoading;
    private TextView txtInfo;
    private InviteeAdapter inviteeAdapter;
    private TextView txtHeaderInvite;
    private ImageView imgMedal;
    /**
     * Invitees from the last positive response, also the data shown by inviteeAdapter.
     */
    private ArrayList<Invitee> inviteVOs;

    /**
     * Stores the caller's activity directly so it is usable before onAttach, which may later
     * replace it with the attached activity.
     */
    public static InvitationListFragment newInstance(Activity mActivity) {
        InvitationListFragment fragment = new InvitationListFragment();
        fragment.mActivity = mActivity;
        return fragment;

    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {

        // If inflation throws, the exception is only printed and rootView keeps its earlier value
        // (null on first creation), so the view lookups in uiInitialize fail and that failure is
        // caught in onActivityCreated.
        try {
            rootView = paramLayoutInflater.inflate(R.layout.fragment_invitation_list, paramViewGroup, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    private void uiInitialize(View paramView) {
        if (mActivity != null) {
            lstInvitee = (ListView) paramView.findViewById(R.id.lstInvitee);
            prbLoading = (ProgressBar) paramView.findViewById(R.id.prbLoading);
            txtInfo = (TextView) paramView.findViewById(R.id.txtInfo);
            txtHeaderInvite = (TextView) paramView.findViewById(R.id.txtHeaderInvite);
            FontManager.overrideFonts(getContext(), txtInfo, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(getContext(), txtHeaderInvite, SyratixConstants.BRANDON_BLACK);

            // Starts in the loading state, with the spinner shown and the list and message hidden
            // until the callback picks one.
            lstInvitee.setVisibility(View.INVISIBLE);
            prbLoading.setVisibility(View.VISIBLE);
            txtInfo.setVisibility(View.INVISIBLE);

            ((CoreActivity) mActivity).showLoadingView(true);
            // Without a connection no request is made and the fragment goes straight to the
            // message state, also clearing the overlay raised just above.
            if (Utility.isNetworkAvailable(mActivity)) {
                new IafReportTask(getActivity(),iResponseCallback).execute();
            } else {
                lstInvitee.setVisibility(View.INVISIBLE);
                prbLoading.setVisibility(View.INVISIBLE);
                txtInfo.setVisibility(View.VISIBLE);
                ((CoreActivity) mActivity).showLoadingView(false);
                txtInfo.setText("Internet is not available. Please connect to internet!");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // Runs after onCreateView, so rootView already holds the inflated layout here.
                uiInitialize(rootView);

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("About");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the outcome of IafReportTask and moves the views out of the loading state, either
     * to the list or to a message.
     */
    private ResponseListener iResponseCallback = new ResponseListener() {
        @Override
        public void onResponseSuccess(String strResult, String strAction, Object object) {
            // Only a JSONObject payload is handled; any other object leaves the spinner and
            // overlay as they are.
            if (object instanceof JSONObject) {
                JSONObject response = (JSONObject) object;
                Gson gson = new Gson();
                // The JSON is serialized back to text and mapped by Gson onto InviteListResponse.
                InviteListResponse inviteListResponse = gson.fromJson(response.toString(),InviteListResponse.class);
                // A flag equal to JSON_TRUE in any letter case shows the list; any other value is
                // reported as no invitees yet.
                if (inviteListResponse.getResposne().equalsIgnoreCase(SyratixConstants.JSON_TRUE)) {
                    inviteVOs=inviteListResponse.getInviteVOs();
                    // A new adapter is built for each positive response over the parsed invitee
                    // list.
                    inviteeAdapter = new InviteeAdapter(mActivity, 0, inviteVOs);

                    lstInvitee.setAdapter(inviteeAdapter);

                    lstInvitee.setVisibility(View.VISIBLE);
                    prbLoading.setVisibility(View.INVISIBLE);
                    txtInfo.setVisibility(View.INVISIBLE);
                    ((CoreActivity) mActivity).showLoadingView(false);
                } else {
                    lstInvitee.setVisibility(View.INVISIBLE);
                    prbLoading.setVisibility(View.INVISIBLE);
                    txtInfo.setVisibility(View.VISIBLE);
                    ((CoreActivity) mActivity).showLoadingView(false);
                    txtInfo.setText("There are no friends signed up using your invitation yet!");
                }
            }
        }

        @Override
        public void onResponseError(String strResult, String strAction, Object object) {

            // Any error reported by the task ends in the message state with a retry hint.
            lstInvitee.setVisibility(View.INVISIBLE);
            prbLoading.setVisibility(View.INVISIBLE);
            txtInfo.setVisibility(View.VISIBLE);
            ((CoreActivity) mActivity).showLoadingView(false);
            txtInfo.setText("Network Problem! Please try again.");
        }

    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // getActivity is checked so an attach without a host activity keeps the instance passed to
        // newInstance.
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }
}
