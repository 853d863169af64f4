/*
 * Collects a fresh debug log and mails it. doInBackground empties the QuizApp log folder reported
 * by the shared log writer, asks that writer to record the activity log at DEBUG level, waits 30
 * seconds, then calls getLogFile. getLogFile mails the file QuizApp.txt.0 through
 * CommonUtil.sendEmail, with sender, recipient and subject taken from constants plus the app
 * version. sendEmailWithMultipleAttachments is a separate route that opens the system chooser with
 * an email intent instead.
 */
package app.api.task;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.view.SplashActivity;

import app.log.CommonUtil;
import app.log.LogException;
import app.log.LogLevel;
import app.log.Logger;

import java.io.File;
import java.util.ArrayList;

public class LogEmailTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public LogEmailTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            Logger.e("APP VERSION : ", context.getString(R.string.app_version));
            // The same path is fetched again in getLogFile, so both calls must agree on the
            // QuizApp folder name.
            String AppImageDirectory = SplashActivity.logWriter.getFilePath(context, "QuizApp");
            File f = new File(AppImageDirectory);
            if (f.exists()) {
                File[] files = f.listFiles();
                Logger.e("Total Files", "" + files.length);
                for (int i = 0; i < files.length; i++) {
                    // Every file in the folder is deleted first, so the mailed log holds only what
                    // is written next; failed deletes are logged, not retried.
                    boolean isDeleted = files[i].delete();
                    Logger.e("Deleted Files", files[i].getName() + " : " + isDeleted);
                }
            }

            SplashActivity.logWriter.writeActivityLogToFile(context, "QuizApp", LogLevel.DEBUG);

            // Give the log writer time to fill the file before it is mailed
            Thread.sleep(30000);

            getLogFile();

        } catch (Exception e) {
            e.printStackTrace();

            Logger.e("Files", "exception");
        }
        return null;

    }

    public void getLogFile() throws LogException {
        String AppImageDirectory = SplashActivity.logWriter.getFilePath(context, "QuizApp");
        File f = new File(AppImageDirectory);
        // Mail is sent only when the QuizApp folder exists; the attachment path itself comes from
        // getFilePath with an empty name, plus QuizApp.txt.0.
        if (f.exists()) {
            File[] files = f.listFiles();
            ArrayList al = new ArrayList();
            Logger.e("Files", "Size: " + files.length);
            String[] files2 = new String[3];
            files2[0] = SplashActivity.logWriter.getFilePath(context, "") + File.separator + "QuizApp.txt.0";
            try {
                CommonUtil.sendEmail(SyratixConstants.EMAIL_ADREESS_SUBJECT + context.getString(R.string.app_version),
                        SyratixConstants.EMAIL_ADREESS_FROM,
                        SyratixConstants.EMAIL_ADREESS_PASSWORD,
                        SyratixConstants.EMAIL_ADDRESS_TO,
                        files2[0]
                );
            } catch (Exception e) {
                // A mail failure is printed and not rethrown, so doInBackground still finishes
                // normally.
                e.printStackTrace();
            }

        } else {
            Logger.e("Files", "File does not exists");
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Opens a chooser rather than sending directly, and always returns true once it is started; an
     * ActivityNotFoundException from startActivity reaches the caller.
     */
    public boolean sendEmailWithMultipleAttachments(Context context, String[] toAddresses, String[] ccAddresses, String[] bccAddresses, String subject, String body, ArrayList<String> attachmentPaths) throws ActivityNotFoundException {
        Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, toAddresses);
        i.putExtra(Intent.EXTRA_CC, ccAddresses);
        i.putExtra(Intent.EXTRA_BCC, bccAddresses);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);

        ArrayList<String> body_list = new ArrayList<String>();

        body_list.add("Your text here");

        i.putStringArrayListExtra(Intent.EXTRA_TEXT, body_list);

        if (attachmentPaths != null) {
            ArrayList<Uri> uris = new ArrayList<Uri>();

            for (String path : attachmentPaths) {
                File file = new File(path);
                // Paths with no file behind them are skipped silently, so the attachment list can
                // be shorter than the input, or empty.
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    uris.add(uri);
                }
            }
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        context.startActivity(Intent.createChooser(i, "Sent mail"));
        return true;
    }
}
