/*
 * Shows the home screen with sign-in and join buttons and opens the sign-in dialog on request.
 * onActivityCreated looks up the views, wires one shared click listener, styles the text and
 * starts screen tracking. Each method here checks that mActivity is non-null and catches its own
 * exceptions. The sign-in dialog is built here, but the dialog and its views are stored on the
 * host CoreActivity. The same listener handles the dialog's buttons, handing forgot-password and
 * login to that host, and onResume hides the host's loading view.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;

/*
 * Home screen with the sign-in and join actions
 */
public class HomeFragment extends Fragment{

    private String TAG = HomeFragment.class.getSimpleName();
    private View rootView;
    //Activity
    private Activity mActivity;

    private TextView txtFundYourOwnDreems,txtSyratixDetails,txtProgress;
    private Button btnSignin,btnJoinPlay;
    /**
     * Keeps only the activity, outside the fragment arguments, so a fragment the framework
     * recreates gets mActivity from onAttach alone.
     */
    public static HomeFragment newInstance(Activity activity, int position) {
        HomeFragment viewFCPF = new HomeFragment();
        viewFCPF.mActivity = activity;
        return viewFCPF;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            this.mActivity = getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an activity nothing is set up. Any exception is printed, and the screen is left
        // as far as setup got.
        if(mActivity != null){
            try{

                uiInitialize(rootView);
                // Runs after uiInitialize because it styles the views that method assigns.
                setTypeface();

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Home");

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void uiInitialize(View v){
        if(mActivity != null){
            try{
                txtFundYourOwnDreems = (TextView)v.findViewById(R.id.txtFundYourOwnDreems);
                txtSyratixDetails= (TextView)v.findViewById(R.id.txtSyratixDetails);

                btnSignin= (Button)v.findViewById(R.id.btnSignIn);
                btnJoinPlay= (Button)v.findViewById(R.id.btnJoinPlay);
                txtProgress= (TextView)v.findViewById(R.id.txtProgress);
                // The progress label starts at the zero-percent constant each time the view is set
                // up.
                txtProgress.setText(SyratixConstants.STRING_ZERO_PERCENT);

                // Both buttons share onClick, which dispatches by view id.
                btnSignin.setOnClickListener(onClick);
                btnJoinPlay.setOnClickListener(onClick);

                ((CoreActivity)mActivity).toggleMenuIcon();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setTypeface(){
        if(mActivity != null){
            try{
                FontManager.overrideFonts(mActivity, txtFundYourOwnDreems, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSyratixDetails, SyratixConstants.BITTER_REGULAR);
                FontManager.overrideFonts(mActivity, btnSignin, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, btnJoinPlay, SyratixConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtProgress, SyratixConstants.BRANDON_BLACK);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Serves the home buttons and also the dialog views that showSignInDialog wires: btnLogin,
     * btnForgotPassword, rltFBLogin and btnFBLogin. Any id without a case leaves the switch with
     * no action.
     */
    private View.OnClickListener onClick =  new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            if(mActivity!=null){
                try{
                    switch (v.getId()) {
                        case R.id.btnSignIn:
                            // The dialog opens only if Utility reports that the user is not logged
                            // in.
                            showSignInDialog();
                            break;

                        case R.id.btnJoinPlay:
                            ((CoreActivity)mActivity).fragmentHelper.loadRegistrationWizardFragment(mActivity);
                            break;

                        case R.id.btnForgotPassword:
                            ((CoreActivity)mActivity).forgotPasswordAction();
                            break;

                        case R.id.btnLogin:
                            ((CoreActivity)mActivity).loginAction();
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    };

    /*
            * Shows the SignInDialog
            * */
    private void showSignInDialog(){

        // Each call creates a new Dialog and replaces the host's signInDialog, so the host always
        // refers to the latest one.
        if(mActivity!=null){
            try{
                // For a logged-in user nothing happens. Exceptions here are caught and discarded
                // without output.
                if(!Utility.isLoggedIn(mActivity)){


                    ((CoreActivity)mActivity).setNotificationIcon();

                    ((CoreActivity)mActivity).signInDialog = new Dialog(mActivity, R.style.SignInDialog);

                    ((CoreActivity)mActivity).signInDialog.setContentView(R.layout.dialog_sign_in);
                    ((CoreActivity)mActivity).signInDialog.setCanceledOnTouchOutside(true);

                    // Views are looked up only after setContentView has inflated dialog_sign_in.
                    // This row stays local, while the others go into host fields before
                    // setSignInTypeface is called.
                    RelativeLayout rltFBLogin = (RelativeLayout)((CoreActivity)mActivity).signInDialog.findViewById(R.id.rltFBLogin);
                    ((CoreActivity)mActivity).txtLogin=(TextView)((CoreActivity)mActivity).signInDialog.findViewById(R.id.txtLogin);
                    ((CoreActivity)mActivity).edtUsername=(EditText)((CoreActivity)mActivity).signInDialog.findViewById(R.id.edtUsername);
                    ((CoreActivity)mActivity).edtPassword=(EditText)((CoreActivity)mActivity).signInDialog.findViewById(R.id.edtPassword);
                    ((CoreActivity)mActivity).btnLogin=(Button)((CoreActivity)mActivity).signInDialog.findViewById(R.id.btnLogin);
                    ((CoreActivity)mActivity).btnFBLogin=(Button)((CoreActivity)mActivity).signInDialog.findViewById(R.id.btnFBLogin);
                    ((CoreActivity)mActivity).btnForgotPassword=(Button)((CoreActivity)mActivity).signInDialog.findViewById(R.id.btnForgotPassword);

                    ((CoreActivity)mActivity).setSignInTypeface();
                    ((CoreActivity)mActivity).signInDialog.show();

                    ((CoreActivity)mActivity).btnForgotPassword.setOnClickListener(onClick);
                    ((CoreActivity)mActivity).btnLogin.setOnClickListener(onClick);
                    // Listeners are attached after show(), and all four use the shared onClick.
                    rltFBLogin.setOnClickListener(onClick);
                    ((CoreActivity)mActivity).btnFBLogin.setOnClickListener(onClick);

                }
            }catch (Exception e){
            }
        }

    }

    /***
     * Hides the loading view when the fragment resumes
     *
     * */
    @Override
    public void onResume() {
        super.onResume();

        // On every resume the host is told to hide its loading view.
        if(mActivity!=null){
            try{
                ((CoreActivity)mActivity).showLoadingView(false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
