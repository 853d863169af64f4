/*
 * First step of a registration wizard: collects a nickname, rejects blank input with an inline
 * error, and otherwise stores the text in the static CoreActivity.nickname and asks the host's
 * fragmentHelper to show the password step. onCreateView inflates the layout. onActivityCreated
 * then makes the window resize for the keyboard, binds the views, applies fonts and creates the
 * error handler. The click listener reports blank input by posting message 0 to that handler,
 * which shows the error on the same input field.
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

public class RegistrationWizardNicknameFragment extends Fragment {

    private Activity mActivity;
    private Button nextButton;
    private EditText nicknameInput;
    private TextView wizardLabel;
    private View rootView;
    /**
     * Created in onActivityCreated after the views are bound. It receives message 0 to show the
     * blank-nickname error.
     */
    private RegistrationWizardNicknameFragment.NicknameErrorHandler incomingHandler;
    /**
     * Raw text read when Next is clicked. Only the blank check uses it; the value stored for later
     * steps is read from the input again.
     */
    private String nickname;

    public RegistrationWizardNicknameFragment() {

    }
    public static RegistrationWizardNicknameFragment newInstance(Activity cActivityParam) {
        RegistrationWizardNicknameFragment destAboutFragment = new RegistrationWizardNicknameFragment();
        destAboutFragment.mActivity = cActivityParam;
        return destAboutFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            try {
                // SOFT_INPUT_ADJUST_RESIZE shrinks the window when the keyboard opens, so the
                // input and Next button can stay visible.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);
                setTypeface();
                incomingHandler = new NicknameErrorHandler(this);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationWizardNickname");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_registration_wizard_nickname, container, false);
        return rootView;

    }

    public void setTypeface() {
        FontManager.overrideFonts(mActivity, wizardLabel, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, nextButton, SyratixConstants.BRANDON_BLACK);
    }

    /**
     * Must run before setTypeface, which styles the label and button found here. It also wires the
     * Next button to onClick.
     */
    public void uiInitialize(View rootView) {
        nicknameInput = rootView.findViewById(R.id.editNickname);
        wizardLabel = rootView.findViewById(R.id.wizardLabel);
        nextButton = rootView.findViewById(R.id.btnNicknameNext);
        nextButton.setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(v);
                    if (v.getId() == R.id.btnNicknameNext) {
                        nickname = nicknameInput.getText().toString();

                        // Whitespace-only input counts as empty: "  " trims to length 0 and shows
                        // the error, while " Ann " passes and is stored with its spaces.
                        if (nickname.trim().length() == 0) {
                            incomingHandler.sendEmptyMessage(0);
                        } else {
                            // Static field, so the nickname stays available after this fragment is
                            // replaced by the password step.
                            CoreActivity.nickname = nicknameInput.getText().toString();
                            ((CoreActivity) mActivity).fragmentHelper.
                                    loadRegistrationWizardPasswordFragment(mActivity);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        }
    };
    /**
     * Holds the fragment through a WeakReference, so pending messages do not keep a destroyed
     * fragment in memory.
     */
    private static class NicknameErrorHandler extends Handler {

        private WeakReference<RegistrationWizardNicknameFragment> yourActivityWeakReference;

        public NicknameErrorHandler(RegistrationWizardNicknameFragment myClassInstance) {
            yourActivityWeakReference = new WeakReference<>(myClassInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            if (yourActivityWeakReference != null) {
                try {
                    // get() returns null once the fragment is gone; the exception that follows is
                    // caught and printed.
                    RegistrationWizardNicknameFragment fragmentInstance = yourActivityWeakReference.get();
                    if (msg.what == 0) {
                        fragmentInstance.nicknameInput.requestFocus();
                        // requestFocus followed by setError shows the error on the input, with the
                        // message taken from resources.
                        fragmentInstance.nicknameInput.setError(fragmentInstance.mActivity.getResources().getString(R.string.err_fill_out_field));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
