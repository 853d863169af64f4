/*
 * Shows a screen where the player enters another user's number to challenge them, checks that
 * number locally, then asks the server about that user through ValidateUserNumberTask. A click on
 * Next runs validateUser, then executeClick, then getChallengedUserInfo, which starts the task;
 * its answer comes back through iResponseCallback into executeUserInfo. On success,
 * executeUserInfo saves the challenged user in the host activity and loads the challenge-friend
 * fragment. The host is cast to CoreActivity for the keyboard, loading view, error views and
 * navigation, so it must be one. fromWhere decides whether the number field starts prefilled, and
 * a toggle reads and writes the sound preference.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import app.api.task.ValidateUserNumberTask;
import app.callback.ResponseListener;
import app.log.Logger;
import app.model.ChallengedUserInfoResponse;
import app.model.UserDetails;
import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddChallengeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddChallengeFragment extends Fragment {

  /**
   * Host activity, set by newInstance and again from getActivity in onAttach; the UI methods check
   * it for null before using it.
   */
  private Activity mActivity;

  private String TAG = AddChallengeFragment.class.getSimpleName();

  private TextView txtUserName;

  private TextView txtChallengeFriend;

  private TextView txtChallengeFriendDetail;

  private TextView imgBtnNext;

  private EditText txtCustomerNumber;

  private RelativeLayout rltCustomerNumber;

  /**
   * Id of the logged-in player, read in uiInitialize; validateUser rejects a number equal to it,
   * so a player cannot challenge themselves.
   */
  private Integer currentUserId;
  private ToggleButton toggleBtnSound;

  private View rootView;


  /**
   * Screen that opened this fragment; onAttach restores it from the arguments bundle, because a
   * fragment rebuilt by the framework through the empty constructor loses the value set by
   * newInstance.
   */
  private int fromWhere;

  /**
   * Last number parsed by validateUser; 0 stands for an empty field.
   */
  private Integer customerNumber = 0;
  private boolean isUserInfo = false;

  public AddChallengeFragment() {
    // Required empty public constructor
  }

  /**
   * @param mActivity Activity
   */
  public static AddChallengeFragment newInstance(Activity mActivity, int fromWhere) {
    AddChallengeFragment myFragment = new AddChallengeFragment();
    myFragment.mActivity = mActivity;
    myFragment.fromWhere = fromWhere;
    // fromWhere goes into the arguments as well as the field so that onAttach can read it back
    // after recreation; mActivity is not saved here because onAttach refills it.
    Bundle args = new Bundle();
    args.putInt("fromWhere", fromWhere);
    myFragment.setArguments(args);
    return myFragment;
  }

  /**
   * This method sets the selected custom font to all the widgets in this
   * fragment
   */

  private void setTypeface() {
    if (mActivity != null) {
      FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
      FontManager.overrideFonts(mActivity, txtChallengeFriend, SyratixConstants.BRANDON_BLACK);
      FontManager.overrideFonts(mActivity, txtChallengeFriendDetail, SyratixConstants.BRANDON_REGULAR);

      FontManager.overrideFonts(mActivity, txtCustomerNumber, SyratixConstants.BRANDON_REGULAR);
      FontManager.overrideFonts(mActivity, imgBtnNext, SyratixConstants.BRANDON_BLACK);
    }
  }

  /**
   * <p> This method initializes the all the UI specific objects and assigns
   * the values to the views in AddChallengeFragment :
   * <b/>
   * Objects like TextViews, EditText, ToggleButton. </p>
   */

  private void uiInitialize(View rootView) {
    if (mActivity != null) {
      try {


        // The default of -1 applies when no id is stored, and no positive entered number can equal
        // it.
        currentUserId = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_USER_ID, -1);

        txtUserName = (TextView) rootView.findViewById(R.id.txtUserName);
        txtChallengeFriend = (TextView) rootView.findViewById(R.id.txtChallengeFriend);
        txtChallengeFriendDetail = (TextView) rootView.findViewById(R.id.txt_challenge_detail);

        imgBtnNext = (TextView) rootView.findViewById(R.id.imgBtnNext);
        toggleBtnSound = (ToggleButton) rootView.findViewById(R.id.toggleBtnSound);
        txtCustomerNumber = (EditText) rootView.findViewById(R.id.edt_user_number);

        rltCustomerNumber = (RelativeLayout) rootView.findViewById(R.id.rlt_user_number);

        rltCustomerNumber.setBackgroundResource(R.drawable.white_auto_complete_email_selector);

        // FROM_CAF fills the field with ERROR_STRING and clears any error mark, and
        // FROM_CAF_GAME_OVER prefills the stored challenged-user id; any other value leaves the
        // field as the layout defines it.
        switch (fromWhere) {
          case SyratixConstants.FROM_CAF:
            txtCustomerNumber.setText(SyratixConstants.ERROR_STRING);
            txtCustomerNumber.setError(null);
            txtCustomerNumber.requestFocus();
            break;

          case SyratixConstants.FROM_CAF_GAME_OVER:
            // If no id is stored the field shows "-1", which validateUser then rejects because it
            // is not above 0.
            final Integer userId = SharedPrefUtils.getSharedPrefInteger(mActivity, SyratixConstants.PREF_C_USER_ID, -1);
            txtCustomerNumber.setText(userId.toString());
            txtCustomerNumber.requestFocus();
            break;

          default:
            break;
        }
        Utility.setUsername(mActivity, txtUserName);

        // Both views share one listener that branches on the clicked view's id.
        imgBtnNext.setOnClickListener(onClick);
        toggleBtnSound.setOnClickListener(onClick);


      } catch (Exception e) {
        Logger.e(TAG, "Error at uiInitialize");
        e.printStackTrace();
      }
    }
  }

  /**
   * <p> click event for this class
   * <b/>
   * Validates the entered number or toggles the sound setting
   */

  private View.OnClickListener onClick = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      ((CoreActivity) mActivity).closeKeyboard(v);

      switch (v.getId()) {

        case R.id.imgBtnNext:

          validateUser();

          break;

        // Stores the toggle's new checked state as the sound preference; onResume reads it back to
        // set the toggle.
        case R.id.toggleBtnSound:
          if (mActivity != null) {
            if (toggleBtnSound.isChecked()) {
              SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true);
            } else {
              SharedPrefUtils.setSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, false);

            }
          }
          break;
      }

    }


  };

  public void removeErrorIndicator() {

  }

  /**
   * Parses the field and starts the lookup only for a positive number other than the player's own.
   * With the player's id 42: "1234" calls executeClick(1234), "42" or an empty field (0) sets the
   * field error, and "abc" throws and reaches the catch, which sets the same error.
   */
  public void validateUser() {
    if (mActivity != null) {
      try {
        // parseInt throws for non-digit input or values above Integer.MAX_VALUE. The catch below
        // logs it and shows the field error.
        if (txtCustomerNumber.length() > 0) {
          customerNumber = Integer.parseInt(txtCustomerNumber.getText().toString());
        } else {
          customerNumber = 0;
        }
        // Both values are Integer objects, so equals compares their values rather than their
        // identity.
        if (customerNumber > 0 && !customerNumber.equals(currentUserId)) {
          executeClick(customerNumber);
        } else {
          txtCustomerNumber.setError(getResources().getString(R.string.err_fill_out_field));
        }

      } catch (Exception e) {
        Logger.e(TAG, "exception at validateUser");
        e.printStackTrace();
        txtCustomerNumber.setError(mActivity.getString(R.string.err_fill_out_field));
      }
    }

  }

  /**
   * Requests the info of the challenged user with the given customer number.
   */
  public void executeClick(int customerId) {

    // Starts nothing if the fragment has no host activity.
    if (mActivity != null) {
      getChallengedUserInfo(customerId);
    }

  }

  /**
   * This method handles the response of the number validation.
   * <br> </br>
   *
   * @param object => It is the object of response.
   */
  public void executeUserInfo(Object object) {
    // The response is read by running Gson over object.toString(). A JsonSyntaxException is not
    // caught here; it reaches the catch in onResponseSuccess. A true isResponse saves the user and
    // navigates on. Otherwise the loading view is hidden and the server's message is shown.
    isUserInfo = false;
    ChallengedUserInfoResponse response = new Gson().fromJson(object.toString(), ChallengedUserInfoResponse.class);
    if (response.isResponse()) {
      UserDetails json = response.getJson();
      ((CoreActivity) mActivity).saveChallengedUserInfo(mActivity, json);
      ((CoreActivity) mActivity).fragmentHelper.loadChallengeFriendFragment(mActivity);
    } else {
      ((CoreActivity) mActivity).showLoadingView(false);
      ((CoreActivity) mActivity).showServerError(response.getMessage());
    }
  }

  /**
   * This method is used to validate number on clicking on next.
   * <br> </br>
   */
  public void getChallengedUserInfo(int challengedId) {
    // Sets isUserInfo and checks the network first. With a connection it shows the loading view
    // and starts the asynchronous task, whose result arrives later in iResponseCallback. Without
    // one it hides the loading view, shows an alert and sends no request.
    if (mActivity != null) {
      try {
        isUserInfo = true;
        if (Utility.isNetworkAvailable(mActivity)) {
          ((CoreActivity) mActivity).showLoadingView(true);
          ValidateUserNumberTask validateUserNumberTask = new ValidateUserNumberTask(mActivity, challengedId, iResponseCallback);
          validateUserNumberTask.execute();
        } else {
          ((CoreActivity) mActivity).showLoadingView(false);
          Utility.alertDialog(mActivity, R.string.err_internet, false);
        }
      } catch (Exception e) {
        e.printStackTrace();
        ((CoreActivity) mActivity).showLoadingView(false);
      }
    }
  }

  //Response callback of asynctask
  ResponseListener iResponseCallback = new ResponseListener() {

    // Routes the result by the request URL that the task reports.
    @Override
    public void onResponseSuccess(String url, String command, Object json) {
      try {
        if (mActivity != null) {
          if (url != null) {
            switch (url) {
              // Only the number-validation endpoint's answer is passed to executeUserInfo; any
              // other URL, or a null one, hides the loading view and shows the generic error.
              case "https://api.trivia.example/app/ajaxCom.php?ajax_command=validateUserNumber":
                executeUserInfo(json);
                break;
              default:
                ((CoreActivity) mActivity).showLoadingView(false);
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
                break;
            }
          } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
          }
        }
      } catch (com.google.gson.JsonSyntaxException e) {
        // Gson parse failures from executeUserInfo end here; the raw payload is logged with its
        // url and command, and the server error view is shown.
        if (mActivity != null) {
          Utility.logJsonException(mActivity, url, command, json.toString(), e.getMessage());
          ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
        }
      } catch (Exception e) {
        e.printStackTrace();
        if (mActivity != null) {
          ((CoreActivity) mActivity).showLoadingView(false);
          ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
        }
      }
    }

    @Override
    public void onResponseError(String url, String command, Object json) {
      // Handles a failed request. While the fragment is attached it shows the timeout message and
      // hides the loading view. Once detached, it uses the activity's getString for a toast,
      // because the fragment's own getResources needs an attached context.
      try {
        if (mActivity != null) {
          if (isAdded()) {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
            ((CoreActivity) mActivity).showLoadingView(false);
            isUserInfo = false;
          } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.err_error_occurred), Toast.LENGTH_SHORT).show();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Re-reads the host and fromWhere on each attach, so both are set even when the fragment was
   * rebuilt without newInstance.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (getActivity() != null) {
      mActivity = getActivity();
    }
    if (getArguments() != null) {
      fromWhere = getArguments().getInt("fromWhere", fromWhere);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_add_challenge, container, false);
    return rootView;
  }

  /**
   * Runs the view setup here, after onCreateView has stored rootView. Resize mode lets the layout
   * shrink so the keyboard does not cover the number field. uiInitialize must come before
   * setTypeface, which styles the views it finds.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mActivity != null) {
      // Resize the layout when the keyboard is shown
      mActivity.getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      try {
        uiInitialize(rootView);
        setTypeface();
        AnalyticsUtil.getInstance(mActivity).startTrackingScreen("AddFriend");

      } catch (Exception e) {
        Logger.e(TAG, "Error at onCreateView");
        e.printStackTrace();
      }
    }
  }

  /**
   * Syncs the toggle with the stored preference on each resume; it defaults to on when the
   * preference was never written. If uiInitialize failed, the toggle is null and the catch absorbs
   * the error.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (mActivity != null) {
      try {
        if (SharedPrefUtils.getSharedPrefBoolean(mActivity, SyratixConstants.PREF_IS_SOUND_ON, true)) {
          toggleBtnSound.setChecked(true);
        } else {
          toggleBtnSound.setChecked(false);
        }
        ((CoreActivity) mActivity).showLoadingView(false);
      } catch (Exception e) {
        Logger.e(TAG, "Error at onResume");
        e.printStackTrace();
      }
    }
  }

  private void removeErrorFocus() {

  }

}
