/*
 * Shows a list of notifications under a styled heading. The host activity comes from newInstance
 * or onAttach, and the layout is inflated in onCreateView. onActivityCreated binds the views,
 * fills the list with five generated strings through NotificationAdapter and sets the heading
 * font. onDestroyView releases the binding through the Unbinder kept from that bind.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.adapter.NotificationAdapter;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {

    private String TAG = NotificationFragment.class.getSimpleName();

    private Activity mActivity;
    private View rootView;
    @BindView(R.id.list_notifications)
    ListView listNotifications;
    @BindView(R.id.txtNotification)
    TextView txtNotification;


    /**
     * Kept from the bind in uiInitialize so onDestroyView can clear listNotifications and
     * txtNotification.
     */
    private Unbinder unbinder;

    public NotificationFragment() {
        // Required empty public constructor
    }

    private ArrayList<String> getNotifications() {
        ArrayList<String> myGivlings = new ArrayList<>();
        // Five entries whose percentage rises by 10 from 10: i = 3 gives 10 + 30 = 40%.
        for (int i = 0; i < 5; i++) {
            String notice = "Greetings..!! Buy One brownie and get another free on discount of: " + (10 + (i * 10)) + "%";
            myGivlings.add(notice);
        }
        return myGivlings;
    }

    /**
     * new instance of NotificationFragment
     *
     * @param context will be host activity
     * @return new fragment
     */
    public static NotificationFragment newInstance(Activity context) {
        NotificationFragment fragment = new NotificationFragment();
        // Stored on this instance only; a fragment the system recreates skips newInstance and gets
        // its activity from onAttach.
        fragment.mActivity = context;
        return fragment;
    }

    /**
     * set typeface of used fonts
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtNotification, SyratixConstants.BRANDON_BLACK);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * initialize UI
     *
     * @param view for which Ui will be initialized
     */
    private void uiInitialize(final View view) {
        if (mActivity != null && view != null) {
            try {
                // Binding comes first because the adapter and font steps use the fields it fills.
                unbinder = ButterKnife.bind(this, view);
                ArrayList<String> challenges = getNotifications();
                NotificationAdapter myFriendsAdapter = new NotificationAdapter(mActivity, R.layout.adapter_notification, challenges);
                listNotifications.setAdapter(myFriendsAdapter);
                setTypeface();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Error while initializing UI");
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an activity the whole UI setup is skipped and the list stays empty.
        if (mActivity != null) {
            //Avoid keyboard overlapping the layout
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                uiInitialize(rootView);
            } catch (Exception e) {
                Log.e(TAG, "Error while initializing UI");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_notification, container,
                false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view tree is destroyed; a new view gets fresh bindings
        // in the next onActivityCreated.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
