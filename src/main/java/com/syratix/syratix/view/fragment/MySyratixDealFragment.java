/*
 * Shows the user's deals in a ListView under a styled heading, with a filter spinner. The host
 * activity comes from newInstance or onAttach, and the layout is inflated in onCreateView.
 * onActivityCreated binds the views through MySyratixDealFragment_ViewBinding, fills the list with
 * five generated deal strings through MyDealsAdapter, sets the heading font and sets up the
 * spinner. onDestroyView releases the binding through the Unbinder kept from that bind. A spinner
 * choice is logged and its row restyled; it does not change which deals are listed.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.adapter.ChallengeFilterAdapter;
import com.syratix.syratix.common.adapter.MyDealsAdapter;

import java.util.ArrayList;

public class MySyratixDealFragment extends Fragment {

    private String TAG = MySyratixDealFragment.class.getSimpleName();

    private Activity mActivity;
    private View rootView;
    @BindView(R.id.list_deals)
    ListView listDeals;
    @BindView(R.id.txtMyDeals)
    TextView txtMySyratixDeals;
    @BindView(R.id.spinner_deal_filter)
    Spinner spinnerFilter;


    /**
     * Returned by ButterKnife.bind in uiInitialize and used in onDestroyView to clear the bound
     * fields once the view is gone.
     */
    private Unbinder unbinder;

    public MySyratixDealFragment() {
        // Required empty public constructor
    }

    private ArrayList<String> getMyDeals() {
        ArrayList<String> myGivlings = new ArrayList<>();
        // Builds five entries whose percentage rises by 10 from 10: i = 0 gives 10% and i = 4
        // gives 50%.
        for (int i = 0; i < 5; i++) {
            String notice = "Buy One brownie and get another free on discount of: " + (10 + (i * 10)) + "%";
            myGivlings.add(notice);
        }
        return myGivlings;
    }

    /**
     * Initialize deal filter spinner
     */
    private void initializeFilter() {
        String[] filters = getResources().getStringArray(R.array.deal_filter);
        // Reuses the challenge history spinner row layout and adapter for the strings of the
        // deal_filter array.
        ChallengeFilterAdapter filterAdapter = new ChallengeFilterAdapter(this.mActivity, R.layout.lst_spinner_challenge_history, filters);
        spinnerFilter.setAdapter(filterAdapter);
        // This clears the view's selected drawable state; it does not choose or clear a spinner
        // item.
        spinnerFilter.setSelected(false);
        spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Logger.e(TAG, "selected :" + position);
                // The selected row contains txtChallengeHistorySpinner. Its font is reapplied on
                // every selection once a row is laid out; a restored spinner selects before that.
                if (view != null) {
                    TextView textChallengeHistory = (TextView) view.findViewById(R.id.txtChallengeHistorySpinner);
                    FontManager.overrideFonts(mActivity, textChallengeHistory, SyratixConstants.BRANDON_BLACK);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * new instance of MySyratixDealFragment
     *
     * @param context will be host activity
     * @return new fragment
     */
    public static MySyratixDealFragment newInstance(Activity context) {
        MySyratixDealFragment fragment = new MySyratixDealFragment();
        // Kept on this instance only; onAttach replaces it with the activity the fragment actually
        // attaches to.
        fragment.mActivity = context;
        return fragment;
    }

    /**
     * set typeface of used fonts
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtMySyratixDeals, SyratixConstants.BRANDON_BLACK);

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
                // Binding must come before the adapter, font and filter steps, which all use the
                // bound fields.
                unbinder = ButterKnife.bind(this, view);
                ArrayList<String> challenges = getMyDeals();
                MyDealsAdapter myFriendsAdapter = new MyDealsAdapter(mActivity, R.layout.adapter_my_deals, challenges);
                listDeals.setAdapter(myFriendsAdapter);
                setTypeface();
                // initializeFilter calls getResources, which needs the fragment attached, as it is
                // by onActivityCreated.
                initializeFilter();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Error while initializing UI");
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            //Avoid keyboard overlapping the layout
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            try {
                // rootView comes from onCreateView, which runs before onActivityCreated.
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

        rootView = inflater.inflate(R.layout.fragment_my_syratix_deals, container,
                false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listDeals, txtMySyratixDeals and spinnerFilter, so the fragment drops the old
        // view tree once it is destroyed; unbinder is assigned only in uiInitialize.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
