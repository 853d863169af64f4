package com.syratix.syratix.common.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.api.task.LogEmailTask;
import app.api.task.SendExceptionTask;
import app.log.CommonUtil;
import app.log.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.syratix.syratix.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers shared by the screens: the app's alert dialogs, sounds, the stored login and name,
 * images, and the reports that go to the developers by mail.
 */
public class Utility {

    private static final String TAG = Utility.class.getSimpleName();

    /**
     * Sounds started by playSound that have not finished yet. playSound(context, 0) stops them all.
     */
    private static final Set<MediaPlayer> playingSounds = new HashSet<>();

    /**
     * Shows the message of the given string resource in the app's alert dialog.
     */
    public static void alertDialog(Activity activity, int messageId, boolean cancelable) {
        if (activity != null) {
            alertDialog(activity, activity.getString(messageId), cancelable);
        }
    }

    /**
     * Shows the message in the app's alert dialog, which closes with its accept button. When
     * cancelable is false, Back and touches outside leave it open.
     */
    public static void alertDialog(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.SignInDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(cancelable);
        TextView txtInfo = dialog.findViewById(R.id.txtInfo);
        txtInfo.setText(message);
        FontManager.overrideFonts(activity, txtInfo, SyratixConstants.BRANDON_REGULAR);
        dialog.findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offers to send the app's log to the developers. The button mails it through LogEmailTask.
     */
    public static void showErrorAlertDialog(final Activity activity, String logFileName, String message, String buttonText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.SignInDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_email);
        TextView txtDetail = dialog.findViewById(R.id.txtDetail);
        TextView txtSendEmail = dialog.findViewById(R.id.txtSendEmail);
        txtDetail.setText(message);
        txtSendEmail.setText(buttonText);
        FontManager.overrideFonts(activity, txtDetail, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(activity, txtSendEmail, SyratixConstants.BRANDON_BLACK);
        txtSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Logger.i(TAG, "Sending the log " + logFileName);
                new LogEmailTask(activity).execute();
            }
        });
        dialog.show();
    }

    /**
     * Starts the raw sound and returns its player, or null when the player has turned sounds off
     * (the sound toggles store PREF_IS_SOUND_ON, which counts as on until set). Passing 0 plays
     * nothing and stops every sound still playing.
     */
    public static MediaPlayer playSound(Context context, int rawId) {
        if (rawId == 0) {
            for (MediaPlayer mediaPlayer : new HashSet<>(playingSounds)) {
                stopSound(mediaPlayer);
            }
            return null;
        }
        if (context == null || !SharedPrefUtils.getSharedPrefBoolean(context, SyratixConstants.PREF_IS_SOUND_ON, true)) {
            return null;
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer != null) {
            playingSounds.add(mediaPlayer);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stopSound(player);
                }
            });
            mediaPlayer.start();
        }
        return mediaPlayer;
    }

    /**
     * Stops and releases a player from playSound. A null player, or one already stopped, is left
     * alone.
     */
    public static void stopSound(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null && playingSounds.remove(mediaPlayer)) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    public static Gson getGson() {
        return new Gson();
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtil.isNetAvailable(context);
    }

    /**
     * A player counts as logged in while the user id and token from sign-in are stored.
     */
    public static boolean isLoggedIn(Context context) {
        return SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_USER_ID, SyratixConstants.ERROR_INDICATOR) != SyratixConstants.ERROR_INDICATOR
                && !SharedPrefUtils.getSharedPrefString(context, SyratixConstants.JSON_USER_TOKEN, SyratixConstants.BLANK_STRING).trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows the stored nickname, or the full name when no nickname is stored.
     */
    public static void setUsername(Activity activity, TextView txtUserName) {
        String name = SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_USER_NICKNAME, SyratixConstants.BLANK_STRING);
        if (name == null || name.trim().isEmpty()) {
            name = SharedPrefUtils.getSharedPrefString(activity, SyratixConstants.PREF_USER_FULL_NAME, SyratixConstants.BLANK_STRING);
        }
        txtUserName.setText(name);
    }

    /**
     * Draws the contents as a black on white barcode of the given format and size in pixels.
     */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }

    /**
     * Scales the bitmap to the given size. The height comes before the width.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Reports a reply that could not be parsed: to the log, as a "Server Error" analytics event
     * and by mail to the developers, with the request, the raw reply and the parser's message.
     */
    public static void logJsonException(Activity activity, String url, String request, String response, String message) {
        Logger.e(TAG, "JSON exception at " + url + " : " + message + " in " + response);
        if (activity == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(SyratixConstants.EVENT_JSON_EXCEPTION_API_KEY, url);
        params.putString(SyratixConstants.EVENT_JSON_EXCEPTION_REQUEST_KEY, request);
        params.putString(SyratixConstants.EVENT_JSON_EXCEPTION_RESPONSE_KEY, response);
        FirebaseAnalytics.getInstance(activity).logEvent(SyratixConstants.EVENT_JSON_EXCEPTION, params);
        new SendExceptionTask(activity).execute(url, request, response, message);
    }

    /**
     * Mails the subject and body to the developers in the background.
     */
    public static void sendEmail(String subject, String body) {
        mailDevelopers(subject + "\n\n" + body);
    }

    /**
     * Mails the failed request's URL and HTTP status code (0 when no reply came) to the
     * developers in the background.
     */
    public static void sendErrorReport(int errorCode, String url) {
        mailDevelopers("ajaxCall : " + url + "\n\nError code : " + errorCode);
    }

    private static void mailDevelopers(final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtil.sendException(SyratixConstants.EMAIL_ADREESS_FROM, SyratixConstants.EMAIL_ADREESS_PASSWORD, SyratixConstants.EMAIL_ADDRESS_TO, message);
                } catch (Exception e) {
                    Logger.e(TAG, "Mail not sent: " + e);
                }
            }
        }).start();
    }
}
