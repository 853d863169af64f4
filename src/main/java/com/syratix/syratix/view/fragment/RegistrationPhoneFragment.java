/*
 * Collects a ten-digit cell phone number for the registration wizard. Key events on the field
 * reach onKey: once the input holds exactly ten digits and the network is up, a DuplicateCheckTask
 * sends the number to the server, and iResponseCallback then sets or clears an error on the field
 * from the reply. Pressing Next runs the click listener, which stops while the field shows an
 * error, posts a field-error message to PhoneFragmentHandler for an empty or wrongly sized number,
 * and otherwise stores the digits in CoreActivity.cellPhoneNumber and loads the email step. An
 * invalid or duplicate result from the server therefore blocks Next until the field is edited.
 * onActivityCreated must run first, since it wires the views, the listeners and the handler.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.task.DuplicateCheckTask;
import app.callback.ResponseListener;
import app.log.Logger;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration wizard step that asks for the cell phone number and
 * checks it on the server.
 */

public class RegistrationPhoneFragment extends Fragment implements View.OnKeyListener {

	/**
	 * Host activity, set by newInstance and replaced in onAttach; the click, key and setup paths
	 * do nothing while it is null.
	 */
	private Activity mActivity;
	private View rootView;
    private TextView wizardLabel;
    private Button nextButton;
    private EditText cellPhoneInput;
    private ScrollView mainView;
	/**
	 * Created in onActivityCreated after uiInitialize; the click and key paths post field errors
	 * through it, so they depend on it being set.
	 */
	private PhoneFragmentHandler incomingHandler;

    /**
     * Last number read from the field: the click path keeps the formatted text, while the key path
     * keeps only the digits.
     */
    String cellNumber;

	public RegistrationPhoneFragment() {
		// Required empty public constructor
	}

	/**
	 * Turns message codes into errors on the fragment's phone field: 7 for an empty field and 8
	 * for a number without ten digits. Because messages are posted, the focus and error changes
	 * run on the handler's looper after the current click or key event has finished.
	 */
	private static class PhoneFragmentHandler extends Handler {
		private WeakReference<RegistrationPhoneFragment> yourActivityWeakReference;

		public PhoneFragmentHandler(RegistrationPhoneFragment actv) {
			super();
			yourActivityWeakReference = new WeakReference<>(actv);
		}

		@Override public void handleMessage(Message msg) {
            if (yourActivityWeakReference != null) {
                try {
                    final RegistrationPhoneFragment yourActivity = yourActivityWeakReference.get();
                    switch (msg.what) {
                        // Empty field
                        case 7:
                            // Clearing focus and then requesting it moves focus back onto the
                            // field so the error popup appears there.
                            yourActivity.cellPhoneInput.clearFocus();
                            yourActivity.cellPhoneInput.requestFocus();
                            yourActivity.cellPhoneInput.setError(yourActivity.mActivity.getResources().getString(
                                    R.string.err_fill_out_field));
                            break;

                        // Not a valid number
                        case 8:
                            yourActivity.cellPhoneInput.clearFocus();
                            yourActivity.cellPhoneInput.requestFocus();
                            yourActivity.cellPhoneInput.setError("Please enter a valid, 10 digit phone number");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}
	};

	/**
	 * The activity is set directly on the instance, and onAttach replaces it with the attached
	 * one.
	 */
	public static RegistrationPhoneFragment newInstance(Activity activity) {
		RegistrationPhoneFragment fragment = new RegistrationPhoneFragment();
		fragment.mActivity = activity;

		return fragment;
	}

	// Apply brandon font face to the wizard views
	private void setTypeface() {
		// Needs uiInitialize to have set the label, button and input fields first.
		FontManager.overrideFonts(mActivity, wizardLabel, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, nextButton, SyratixConstants.BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, cellPhoneInput, SyratixConstants.BRANDON_BLACK);
	}

	/*
     * OnClickListener
     */
	private final View.OnClickListener onClick = new View.OnClickListener() {

		// Handles only the Next button; the keyboard is closed before the input is checked.
		@Override public void onClick(View view) {
			if (mActivity == null) {
				return;
			}
			try {

                ((CoreActivity) mActivity).closeKeyboard(view);

				switch (view.getId()) {

					case R.id.btnCellPhoneSubmit:
                        // An error still shown on the field, whether from the server check or an
                        // earlier attempt, blocks moving on; editing the text clears it.
                        if ((cellPhoneInput.getError() != null && cellPhoneInput.getError().length()
                                > 0)) {
							return;
						}
                        cellNumber = cellPhoneInput.getText().toString();
                        // Input made only of spaces counts as empty and posts the fill-out-field
                        // error.
                        if (cellNumber.trim().length() == 0) {
                            incomingHandler.sendEmptyMessage(7);
                        }
                        // A valid number has exactly ten digits once formatting characters are removed
                        else if(cellNumber.replaceAll("[^\\d]", "").length() == 10)
                        {
                            // Example: "(555) 123-4567" strips to "5551234567", which has ten
                            // digits, so those digits are stored and the email step loads.
                            CoreActivity.cellPhoneNumber = cellPhoneInput.getText().toString().replaceAll("[^\\d]", "");
                            ((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardEmailFragment(mActivity);
                        }
                        else{
                            // Any other digit count, such as seven from "555-1234" or eleven with
                            // a leading country code, posts the ten-digit error.
                            incomingHandler.sendEmptyMessage(8);
                        }
						break;

					default:
						break;
				}
			} catch (Exception e) {}
		}
	};
    // response callback
    private final ResponseListener iResponseCallback = new ResponseListener() {

        /**
         * {@inheritDoc}
         */
        @Override public void onResponseError(final String mCode, final String mResponse,
                                              final Object mTaskParams) {
            // A failed request hides the loading view and shows the error view with the timeout
            // code; nothing happens if the fragment has no host.
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string
                            .err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override public void onResponseSuccess(final String mCode, final String mResponse,
                                                final Object mTaskParams) {
            // The parsed reply is read from mTaskParams, not mResponse, and is cast to JSONObject;
            // a missing response or message key throws a JSONException, which is handled below.
            try {
                // Close loading view
                ((CoreActivity) mActivity).showLoadingView(false);
                final JSONObject jsonObject = (JSONObject) mTaskParams;

                final String iResponse = jsonObject.getString(SyratixConstants.JSON_RESPONSE);
                final String iMessage = jsonObject.getString(SyratixConstants.JSON_MESSAGE);

                Logger.d("RegistrationFormFragment", "Registration Response:: " + iResponse);

                // Three outcomes: false with the invalid message marks the number as invalid, true
                // with OK clears the error, and any other pair is treated as a duplicate number.
                if (iResponse.equalsIgnoreCase(SyratixConstants.JSON_FALSE) && iMessage
                        .equalsIgnoreCase(SyratixConstants.JSON_INVALID)) {
                    cellPhoneInput.requestFocus();
                    cellPhoneInput.setError(getResources().getString(
                            R.string.err_msg_invalid_phone));
                } else if (iResponse.equalsIgnoreCase(SyratixConstants.JSON_TRUE)
                        && iMessage.equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                    // The number was accepted.
                    cellPhoneInput.setError(null);
                    cellPhoneInput.clearFocus();
                    // Returns without navigating; moving on is left to the Next button, which now
                    // finds no error on the field.
                    return;
                } else {
                    cellPhoneInput.requestFocus();
                    cellPhoneInput.setError(getResources().getString(
                            R.string.err_msg_duplicate_phone));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
                // The code, raw response and params are logged before the loading view is hidden
                // and the server-error view is shown.
                Utility.logJsonException(mActivity, mCode, mResponse, mTaskParams.toString(),
                        e.getMessage());
                // Close loading view
                ((CoreActivity) mActivity).showLoadingView(false);
                // Show error view
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_server),
                        SyratixConstants.JSON_ERROR_SERVER);
            } catch (final Exception e) {
                // Any other failure, such as params that are not a JSONObject, shows the generic
                // error instead of the server error.
                e.printStackTrace();
                // Close loading view
                ((CoreActivity) mActivity).showLoadingView(false);
                // Show error view
                ((CoreActivity) mActivity).showErrorView(
                        getResources().getString(R.string.err_error_occurred),
                        SyratixConstants.MESSAGE_UNKNOWN_ERROR);
            }
        }
    };

	/**
	 * Finds the label, button, input and scroll view, then attaches the formatting watcher, this
	 * fragment as key listener and the click listener; a failure is printed and leaves the later
	 * steps undone.
	 */
	private void uiInitialize(View view) {
		 if (mActivity != null) {
			try {

                wizardLabel = (TextView) view.findViewById(R.id.wizardLabel);
                nextButton = (Button) view.findViewById(R.id.btnCellPhoneSubmit);
                cellPhoneInput = (EditText) view.findViewById(R.id.cellPhoneInput);
                mainView = (ScrollView) view.findViewById(R.id.mainScrollView);

                // Formats the digits as a phone number while the user types, which is why both
                // input paths strip non-digit characters before counting.
                cellPhoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
                cellPhoneInput.setOnKeyListener(this);
                nextButton.setOnClickListener(onClick);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so rootView is already inflated for uiInitialize.
		super.onActivityCreated(savedInstanceState);

		if (mActivity != null) {
			try {
				// ADJUST_RESIZE keeps the input and the Next button above the soft keyboard.
				mActivity.getWindow()
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				// Screen Initialization
				uiInitialize(rootView);

				// Comes after uiInitialize, which sets the fields it styles; the handler is only
				// created after this, so a failure earlier in the block leaves it null.
				setTypeface();

				// Message Handler for field errors
				incomingHandler = new PhoneFragmentHandler(this);

				// Tracking screen view
				AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationForm");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void onAttach(Context context) {
		// Replaces the activity given to newInstance with the attached one, keeping the earlier
		// value if getActivity returns null.
		super.onAttach(context);
		if (this.getActivity() != null) {
			this.mActivity = this.getActivity();
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_registration_wizard, container, false);
		return rootView;
	}

	// Checks the phone number on the server once ten digits are entered
	@Override public boolean onKey(View view, int keyCode, KeyEvent event) {

		// Every path returns false, so the key is never consumed and the field still receives it.
		if (mActivity != null) {
			try {
				// Events with Shift held are skipped entirely.
				if (!event.isShiftPressed()) {

					// Without a network an alert is shown in place of the server check.
					if (Utility.isNetworkAvailable(mActivity)) {

						int id = view.getId();
						String phoneNumber;
						switch (id) {

							case R.id.cellPhoneInput:

                                // onKey runs before the field applies the key, so this reads the
                                // text as it was before the keystroke, with formatting removed:
                                // "(555) 123-4567" becomes "5551234567".
                                cellNumber = cellPhoneInput.getText().toString().trim().replaceAll("[^\\d]", "");
                                phoneNumber = cellNumber;
                                // Delete clears any error at once, since the number is being
                                // changed.
                                if (keyCode == KeyEvent.KEYCODE_DEL) {
                                    cellPhoneInput.setError(null);
                                    return false;
                                } else if (phoneNumber.length() != 10) {
                                    // If the cell phone number is not 10 digits there is no need to check.
                                    cellPhoneInput.setError(null);
                                    // Fewer or more than ten digits only clears the error; the
                                    // server is asked only about complete numbers.
                                    return false;
                                } else {
                                    if (cellNumber.length() == 0) {
                                        incomingHandler.sendEmptyMessage(7);
                                    } else if(cellNumber.length() != 10){
                                        // Need valid ten digit number.
                                        incomingHandler.sendEmptyMessage(8);
                                    }
                                    else {
                                        // The digits are sent to the server as the third argument,
                                        // the other two being blank, and the reply arrives in
                                        // iResponseCallback.
                                        new DuplicateCheckTask(mActivity,
                                                SyratixConstants.BLANK_STRING,
                                                SyratixConstants.BLANK_STRING,
                                                cellNumber,
                                                iResponseCallback)
                                                .execute();
                                    }
                                }
                                break;

							default:
								break;
						}
						// The event is not consumed, so it still reaches the EditText.
						return false;
					} else {
						// The alert is shown for each key event that arrives while the network is
						// down.
						Utility.alertDialog(mActivity, R.string.err_internet, false);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached with no host, with Shift held, with no network or after a caught exception.
		return false;
	}
}
