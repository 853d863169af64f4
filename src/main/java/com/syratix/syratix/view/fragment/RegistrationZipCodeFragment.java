/*
 * Collects a zip code as one step of the registration wizard. onActivityCreated makes the window
 * resize for the keyboard, binds the field and button, sets fonts and creates a ZipCodeHandler. A
 * Next tap closes the keyboard and checks the entry. If fewer than five non-space characters were
 * typed, it sends message 14 to the handler, which flags the field. Otherwise it stores the entry
 * in the static CoreActivity.zipCode and asks the activity's fragmentHelper to load the
 * registration fragment.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;

import java.lang.ref.WeakReference;

public class RegistrationZipCodeFragment extends Fragment
{

		/**
		 * Variables Declaration
		 */
		private Activity mActivity;
		private Button nextButton;
		private View rootView;

		private EditText   zipCodeInput;
		private String 		zipCode;
		private TextView    wizardLabel;

		/**
		 * Created in onActivityCreated after uiInitialize has attached the click listener; a tap
		 * before that fails on null inside the silent catch.
		 */
		private ZipCodeHandler incomingHandler;

		private View.OnClickListener onClick = new View.OnClickListener()
		{
				@Override
				public void onClick(View v)
				{
						if (mActivity != null) {
								try
								{
										((CoreActivity) mActivity).closeKeyboard(v);
										switch (v.getId())
										{
												case R.id.btnZipCodeNext:
														zipCode = zipCodeInput.getText().toString();
														// Length is checked after trimming, but the
														// untrimmed text is what gets stored: "1234" is
														// rejected, while " 12345" passes and is saved with
														// its leading space. Neither a maximum length nor
														// digits-only is enforced.
														if (zipCode.trim().length() < 5){
																incomingHandler.sendEmptyMessage(14);
														}else{
																CoreActivity.zipCode = zipCode;
																((CoreActivity) mActivity).fragmentHelper.loadRegistrationFragment(mActivity);
														}

														break;

												default:
														break;
										}
								}
								catch (Exception e)
								{
								}
						}
				}
		};

		public static RegistrationZipCodeFragment newInstance(Activity activity)
		{
				RegistrationZipCodeFragment myFragment = new RegistrationZipCodeFragment();
				myFragment.mActivity = activity;
				return myFragment;
		}

		@Override public void onActivityCreated(Bundle savedInstanceState)
		{
				super.onActivityCreated(savedInstanceState);
				if (mActivity != null)
				{
						try
						{
								mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
								uiInitialize(rootView);
								setTypeface();
								incomingHandler = new ZipCodeHandler(this);

								AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationWizardName");

						}
						catch (Exception e)
						{
								e.printStackTrace();
						}
				}
		}

		@Override public void onAttach(Context context)
		{
				super.onAttach(context);
				// Once attached, getActivity() returns the current host, replacing any activity
				// passed to newInstance.
				if(getActivity()!= null)
						mActivity = getActivity();
		}

		@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
				rootView = inflater.inflate(R.layout.fragment_registration_wizard_zipcode, container, false);
				return rootView;
		}

		/**
		 * Set the app typography
		 */
		public void setTypeface()
		{

				FontManager.overrideFonts(mActivity, wizardLabel, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, nextButton, SyratixConstants.BRANDON_BLACK);

		}

		/**
		 * UI Init
		 */
		public void uiInitialize(View v)
		{
				zipCodeInput = (EditText) v.findViewById(R.id.editZipCode);
				wizardLabel = v.findViewById(R.id.wizardLabel);
				nextButton = (Button) v.findViewById(R.id.btnZipCodeNext);
				nextButton.setOnClickListener(onClick);
		}

		/**
		 * Class for Incoming Handler
		 */
		private static class ZipCodeHandler extends Handler
		{
				/**
				 * The weak reference does not keep the fragment alive while messages are pending;
				 * if get() returns null, the resulting exception is caught below.
				 */
				private WeakReference<RegistrationZipCodeFragment> yourActivityWeakReference;

				public ZipCodeHandler(RegistrationZipCodeFragment nameFragment)
				{
						yourActivityWeakReference = new WeakReference<>(nameFragment);
				}

				@Override
				public void handleMessage(Message msg)
				{
						if (yourActivityWeakReference != null) {
								try {
										RegistrationZipCodeFragment nameFragment = yourActivityWeakReference.get();

										// 14: the zip code field was left incomplete
										if (msg.what == 14) {
												// Focuses the field and shows the fill-out error on
												// it; no other message code does anything.
												nameFragment.zipCodeInput.requestFocus();
												nameFragment.zipCodeInput.setError(nameFragment.mActivity.getResources().getString(R.string.err_fill_out_field));
										}
								} catch (Exception e) {
										e.printStackTrace();
								}
						}
				}
		}
}
