package app.log;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.syratix.syratix.common.Util.SyratixConstants;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Static helpers shared across the app. The dialog lives in a static field, so it is shared by the
 * whole process.
 */
public class CommonUtil {

    /**
     * ALERT DIALOG - This is the default alert dialog to be used for notification
     */
    public static AlertDialog alertDialog;

    /**
     * variable globally to hold netavailable status and location
     */
    private static boolean isNetAvailable;
    private static Location loc;

 /* To generate 4 digit random numbers
  * */

    public static String generateOTP() {
        // Draws ten distinct values from 0 to 9998, because nextInt's bound is exclusive, and
        // returns only the first.
        Random rand = new SecureRandom();
        List<Integer> list = new ArrayList<Integer>();
        int n;
        // The do-while draws again until it gets a value not already in the list, so the list
        // never holds duplicates.
        for (int i = 0; i < 10; i++) {
            do {
                n = rand.nextInt(9999);
            } while (list.contains(n));
            list.add(n);
        }
        // Zero padding keeps the result four characters long: 7 becomes 0007 and 9998 stays 9998.
        return String.format("%04d", list.get(0));

    }

    /*Returns the current time in milliseconds*/
    public static long getCurrentDate() {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        // Epoch milliseconds of the current moment, with no formatting applied.
        long yourmilliseconds = cal.getTimeInMillis();

        return yourmilliseconds;
    }

    /**
     * Absolute count of calendar days between the given epoch time and now, by day-of-year in the
     * default time zone. Time of day is ignored, so 23:59 to 00:01 the next day counts as 1.
     */
    public static int getDaysDifferent(long miliseocnds) {
        Calendar currentdate = Calendar.getInstance();
        Calendar pickedDate = Calendar.getInstance();
        pickedDate.setTimeInMillis(miliseocnds);

        //Cloned currentdate Date
        Calendar now = (Calendar) currentdate.clone();

        //Cloned pickedDate Date
        Calendar dueDate = (Calendar) pickedDate.clone();

        //If days are in same year then difference is simply subtraction
        if (now.get(Calendar.YEAR) == dueDate.get(Calendar.YEAR)) {
            // Within one year the difference of day-of-year values is the answer, and abs makes
            // the order irrelevant.
            return Math.abs(now.get(Calendar.DAY_OF_YEAR) - dueDate.get(Calendar.DAY_OF_YEAR));
        }

        //Swaping dueDate and now to calculate difference if dueDate > now
        if (dueDate.get(Calendar.YEAR) > now.get(Calendar.YEAR)) {
            // After the swap, now always holds the later year, and the loop below walks it
            // backwards.
            Calendar temp = dueDate;
            dueDate = now;
            now = temp;
        }
        int extraDays = 0;
        int laterDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        // Each pass moves now back one year and adds that year's length, 365 or 366.
        while (now.get(Calendar.YEAR) > dueDate.get(Calendar.YEAR)) {

            //Step back one year and add the number of days of that year
            now.add(Calendar.YEAR, -1);
            extraDays += (now.getActualMaximum(Calendar.DAY_OF_YEAR));
        }
        // Example: picked date is day 365 of a 365-day year and now is day 2 of the next year. The
        // loop adds 365, so the result is 365 - 365 + 2 = 2.
        extraDays = extraDays - dueDate.get(Calendar.DAY_OF_YEAR) + laterDayOfYear;
        return extraDays;
    }

    // return formated date
    public static String getFormatedDate(long currentTime) {
        // Create an instance of SimpleDateFormat used for formatting
        // the string representation of date month/day/year hours/minuts/second
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        // Get the date for the given time using Calendar object.
        Calendar cal1 = Calendar.getInstance();
        // Formatted in the device's default time zone. HH gives 24-hour time.
        cal1.setTimeInMillis(currentTime);
        // Using DateFormat format method we can create a string
        // representation of a date with the defined format.
        return dateFormat.format(cal1.getTime()).toString();
    }

    /**
     * This method is used to check the Network connection Availability.
     *
     * @param context (Context) Represents the current context of the activity/service which calls this method.
     * @return boolean Returns a flag with the status of the Network connection.
     */
    public static boolean isNetAvailable(Context context) {

        // True whenever an active network is reported; its connected state is not checked.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Checks if the given input matches the given reg exp
     *
     * @param input
     * @param regExp
     * @return boolean flag which states if the input mathces the given reg exp
     */
    public static boolean match(String input, String regExp) {
        // The pattern is compiled on every call. matches() requires the whole input to match, not
        // a substring, and a null input throws.
        Pattern pattern = Pattern.compile(regExp);
        Matcher matchFlag = pattern.matcher(input);
        return matchFlag.matches();
    }


    // Method to show Alert DIalog
    public static void showDialog(CharSequence message) {
        // alertDialog must be assigned before this call or this line throws. The same dialog is
        // reused, so each call replaces its message and button.
        alertDialog.setMessage(message);
        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The SMTP host or port: the system property "syratix.smtp.host" or "syratix.smtp.port" when
     * it is set (RunApp and the tests point them at a local mail server), else the given default.
     */
    private static String smtpSetting(String name, String defaultValue) {
        return System.getProperty("syratix.smtp." + name, defaultValue);
    }

    public static void sendEmail(final String subject, final String emailAddress, final String password, String receipt, String filePath) throws AddressException, MessagingException {
        Logger.e("EmailUtil", "Log file name: " + filePath);
        // These settings go into the JVM-wide system properties, so they stay set for later calls
        // and for any other code that reads them.
        Properties props = System.getProperties();
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.smtp.host", smtpSetting("host", "smtp.gmail.com"));
        props.put("mail.smtp.user", emailAddress);
        props.put("mail.smtp.password", password);
        props.put("mail.smtp.port", smtpSetting("port", "587"));
        props.put("mail.smtp.auth", "true");

        Log.i("Check", "done pops");

        // Authenticates as emailAddress against Gmail SMTP on port 587 with STARTTLS.
        Session session = Session.getInstance(props,
                new javax.mail.Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(emailAddress, password);
                    }
                });

        try {

            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(emailAddress));
            // InternetAddress.parse accepts a comma-separated list, so receipt may name several
            // recipients.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receipt));
            message.setSubject(subject);
            message.setText(SyratixConstants.EMAIL_ADREESS_MESSAGE);
            MimeBodyPart messageBodyPart = new MimeBodyPart();
            Multipart multipart = new MimeMultipart();
            messageBodyPart = new MimeBodyPart();
            FileDataSource source = new FileDataSource(filePath);
            messageBodyPart.setDataHandler(new DataHandler(source));
            messageBodyPart.setFileName(SyratixConstants.EMAIL_ADREESS_FILENAME);
            multipart.addBodyPart(messageBodyPart);
            message.setContent(multipart);
            // Transport.send blocks on the network, so Android does not allow it on the main
            // thread.
            Transport.send(message);
            System.out.println("Done");
        } catch (MessagingException e) {
            // Failures are rethrown unchecked, so callers get a RuntimeException instead of the
            // declared MessagingException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same SMTP setup as sendEmail, but sends message as plain text with a fixed subject and no
     * attachment.
     */
    public static void sendException(final String emailAddress, final String password, String receipt, String message) throws AddressException, MessagingException {
        Properties props = System.getProperties();
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.smtp.host", smtpSetting("host", "smtp.gmail.com"));
        props.put("mail.smtp.user", emailAddress);
        props.put("mail.smtp.password", password);
        props.put("mail.smtp.port", smtpSetting("port", "587"));
        props.put("mail.smtp.auth", "true");

        Log.i("Check", "done pops");

        Session session = Session.getInstance(props,
                new javax.mail.Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(emailAddress, password);
                    }
                });

        try {

            MimeMessage mmessage = new MimeMessage(session);
            mmessage.setFrom(new InternetAddress(emailAddress));
            mmessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receipt));
            mmessage.setSubject(SyratixConstants.EMAIL_SUBJECT_SERVER_EXCEPTION);
            mmessage.setText(message);
            Transport.send(mmessage);
            System.out.println("Done");
        } catch (MessagingException e) {
            throw new RuntimeException(e);
        }
    }
}
