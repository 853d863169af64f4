package app.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

/**
 * Decides where log files live and starts logcat processes that copy log output into them.
 */
public class LogWriter {

    private static final String COMMAND_LOGCAT = "logcat";
    private static final String COMMAND_WRITE_FILE = "-f";
    private static final String PARAM_PROCESS = "process";
    private static final String PRIORITY_TAG = "*:S";
    private static final String FORMAT_TIMESTAMP = "MM-dd-yyyy HH:mm:ss.SSS";
    /**
     * Tells logcat to rotate the output file once it reaches about 50 KB.
     */
    private static final String FILE_SIZE = "-r50";
    private static final String EXCEPTION = "SPECLogWriter Error";
    private static final String FILE_EXTENTION = ".log";
    /**
     * Static and set both by the constructor and by writeActivityLogToFile. getFilePath throws if
     * neither has run.
     */
    public static File FILE_PATH;

    private static final Map<String, Process> TAG_PROCESSES = new HashMap<>();


    public LogWriter(Context context) {

        FILE_PATH = new File(context.getFilesDir() + File.separator + "Log");
    }

    /** This method is used to get the current time stamp.
     * @return timeStamp The current time in the format - FORMAT_TIMESTAMP = "MM-dd-yyyy HH:mm:ss.SSS"
     * @exception Exception If a particular methods throws an exception then we will write the Stack trace.
     * @see Exception
     */
    public static String getCurrentTimeStamp(){
        try{
            // A new formatter on each call keeps one SimpleDateFormat from being shared across
            // threads.
            SimpleDateFormat dateFormat=new SimpleDateFormat(FORMAT_TIMESTAMP,Locale.getDefault());
            Date now=new Date();
            String timeStamp=dateFormat.format(now);
            return timeStamp;
        }catch (Exception e) {
            Log.e(EXCEPTION,Log.getStackTraceString(e));
        }
        // Reached only if formatting throws, in which case callers get null.
        return null;
    }

    /** This method will write all the activity logs to the file filename.txt.0 file.
     * @param context Context  - A Context symbolizes  the Context of the activity from where this method is called.
     * @param activityName String - String the activity name for which the logs are needed to be written in the text file.
     * @param logLevel LogLevel - This will signify the level of log.
     * @return filepath - it will return the path of the text file. if it throws exception then it will write the stack trace.
     * @exception Exception If a particular methods throws an exception then we will write the Stack trace.
     * @see Exception
     */
    public static String writeActivityLogToFile(Context context,String activityName,LogLevel logLevel){
        String filePath = null;
        try {

            FILE_PATH = new File(context.getFilesDir()+ File.separator  +"Log");
            if(!FILE_PATH.exists()){
                // mkdir creates only the last level, and getFilesDir already exists, so one level
                // is enough.
                FILE_PATH.mkdir();
            }
            filePath = FILE_PATH.getAbsolutePath()+ File.separator + activityName + ".txt.0" ;
            // For DEBUG the filter argument is *:D, which writes every tag at debug priority or
            // above.
            String[] cmd = { COMMAND_LOGCAT, COMMAND_WRITE_FILE,filePath, FILE_SIZE, PARAM_PROCESS + android.os.Process.myPid(), "*" + logLevel};
            // exec starts logcat and returns without waiting, so the file keeps growing after this
            // method returns. The Process handle is not kept.
            Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            Log.e(EXCEPTION,Log.getStackTraceString(e));
        }
        return filePath;
    }

    public String getFilePath(Context context,String activityName){
        return FILE_PATH.getAbsolutePath();
    }



    public void writeTagsToFile(Context context, String activityName,String tag,LogLevel logLevel){
        try {
            String path = getFilePath(context,activityName) + File.separator + activityName + FILE_EXTENTION;
            String[] cmd = { COMMAND_LOGCAT, COMMAND_WRITE_FILE,path, tag + logLevel, PRIORITY_TAG};
            String key = path + "|" + tag;
            synchronized (TAG_PROCESSES) {
                Process old = TAG_PROCESSES.remove(key);
                if (old != null) {
                    old.destroy();
                }
                TAG_PROCESSES.put(key, Runtime.getRuntime().exec(cmd));
            }
        } catch (Exception e) {
            Log.e(EXCEPTION,Log.getStackTraceString(e));
        }
    }
}
