package com.syratix.syratix.common.customcomponent.sponsor;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import app.callback.ResponseListener;
import app.api.task.NewGameTask;
import app.model.GameDataJsonResponse;
import app.model.GameData;
import app.model.GameSession;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog offering a sponsor free play; accepting it requests a new game when the network is
 * available, and the game screen opens with the reply.
 */
public class SponsorFreePlayDialog {

    /**
     * Single ton class instance
     */
    static private SponsorFreePlayDialog sponsorFreePlayDialog;

    /**
     * Parent Activity
     */
    private CoreActivity context;

    /**
     * Will create the dialog only once
     */
    public static SponsorFreePlayDialog newInstance(CoreActivity context) {
        // Later calls with the same activity return the existing instance; another activity
        // gets a new instance with itself as the parent.
        if (sponsorFreePlayDialog == null || sponsorFreePlayDialog.context != context)
            sponsorFreePlayDialog = new SponsorFreePlayDialog(context);

        return sponsorFreePlayDialog;
    }

    /**
     * Layout can built on it.
     */
    private Dialog dialog;

    /**
     * Parameterized Constructor will get the parent activity
     */
    public SponsorFreePlayDialog(CoreActivity context) {
        this.context = context;
        buildDialog();
    }

    /**
     * Build dialog and start the sponsor game when it is accepted.
     */
    private void buildDialog() {

        dialog = new Dialog(context, R.style.SignInDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sponsor_free_play);
        // Tapping outside or pressing back only cancels; just the accept button starts a game.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView txtDetail = dialog.findViewById(R.id.txtDetail);
        ImageButton btnAccept = dialog.findViewById(R.id.btnAccept);

        FontManager.overrideFonts(context, txtDetail, SyratixConstants.BRANDON_REGULAR);

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the request, so the dialog closes whether or not the network is
                // available.
                dialog.dismiss();
                startSponsorGame();
            }
        });
    }

    /**
     * create new sponsor free play
     */
    private void startSponsorGame() {
            try {
                if (Utility.isNetworkAvailable(context)) {
                    NewGameTask newGameTask = new NewGameTask(context, false, iResponseCallback);
                    newGameTask.execute();
                } else {
                    // Without network no request is sent; the user only sees this alert.
                    Utility.alertDialog(context, R.string.err_internet, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private ResponseListener iResponseCallback = new ResponseListener() {

        @Override
        public void onResponseError(String url, String responseCode, Object error) {

        }

        @Override
        public void onResponseSuccess(String url, String responseCode, Object response) {
            // switch on a null String would throw NullPointerException.
            if (url == null)
                return;

            try {
                switch (url) {
                    // Only a response for this exact url is handled; any other url is ignored.
                    case "https://api.trivia.example/app/ajaxCom.php?ajax_command=newGameMax_v1_10_0": {
                        executeSponsorFreePlay(response);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

                context.showLoadingView(false);
                context.showErrorView(context.getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                FirebaseCrashlytics.getInstance().recordException(e);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                context.showLoadingView(false);
                context.showErrorView(context.getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
                FirebaseCrashlytics.getInstance().recordException(e);

            }catch (Exception e) {
                e.printStackTrace();
                context.showLoadingView(false);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };

    private void executeSponsorFreePlay(Object response) throws JSONException {
        JSONObject jsonObject;
        // response.toString() must be the JSON text of a GameDataJsonResponse.
        GameDataJsonResponse apiResponse = new Gson().fromJson(response.toString(), GameDataJsonResponse.class);

        if (apiResponse.isResponse()) {
            // A null message throws here and is caught by the generic handler.
            if (apiResponse.getMessage().equalsIgnoreCase(SyratixConstants.JSON_OK)) {
                GameData gameJson = apiResponse.getJson();
                if (gameJson != null) {
                    GameSession gameStateholder = new Gson().fromJson(((JSONObject) response).getJSONObject(SyratixConstants.JSON_OBJ).toString(), GameSession.class);
                    String gameData = gameJson.getGameData();
                    // gameData that is not valid JSON throws JSONException, which the caller
                    // reports as a server error.
                    jsonObject = new JSONObject(gameData);
                    // The game opens as CoreActivity opens the reply to its own new-game request.
                    context.fragmentHelper.loadPlayGameFragment(context, gameStateholder, CoreActivity.advertisement);
                }
            }
        }
    }

    /**
     * Cancel the dialog if its showing
     */
    public void dismiss() {
        // The checks let dismiss and show be called repeatedly without effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Show dialog if its not showing
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
