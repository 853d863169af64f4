/*
 * Hosts the deals screen, inflating its layout and binding it through ButterKnife in onCreateView.
 * Once the activity exists, onActivityCreated sets the host window to resize for the soft
 * keyboard, runs the view setup and starts screen tracking; onResume then clears the host's
 * loading overlay, which requires the host to be a CoreActivity. Neither step runs while no
 * activity has been captured by newInstance or onAttach.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.log.Logger;

import butterknife.ButterKnife;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.core.CoreActivity;

public class MyDealsFragment extends Fragment {
	private String TAG = MyDealsFragment.class.getSimpleName();
	private Activity mActivity;

	/**
	 * Stores the activity at creation so it is usable even before onAttach runs.
	 */
	public static MyDealsFragment newInstance(Activity mActivity) {
		MyDealsFragment fragment = new MyDealsFragment();
		fragment.mActivity = mActivity;
		return fragment;
	}

	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View rootView = paramLayoutInflater.inflate(
				R.layout.fragment_my_syratix_deals, paramViewGroup, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	private void uiInitialize() {
		if (mActivity != null) {
			setTypeface();
		}
	}

	private void setTypeface() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (mActivity != null) {
			// Adjust-resize shrinks the window's content area when the keyboard opens instead of
			// letting the keyboard cover it.
			mActivity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			try {
				uiInitialize();
				AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Analytic Progress");
			} catch (Exception e) {
				Logger.e(TAG, "Error at onCreateView");
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mActivity != null) {
			// Hides the host's loading overlay on every resume; the catch logs and repeats the
			// same call.
			try {
				((CoreActivity) mActivity).showLoadingView(false);
			} catch (Exception e) {
				Logger.e(TAG, "Error at onResume");
				((CoreActivity) mActivity).showLoadingView(false);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Replaces the stored activity only when one is attached, otherwise keeping the one from
		// newInstance.
		if (getActivity() != null) {
			mActivity = getActivity();
		}
	}
}
