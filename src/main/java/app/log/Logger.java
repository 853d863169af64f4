package app.log;

import android.util.Log;

import com.syratix.syratix.common.Util.SyratixConstants;

/** This class provides functionality to log the application log on log cat.
 * Every message is prefixed with the current time stamp and is only logged while LOG_ENABLE is set.
 */

public class Logger {


	/**
	 * Public and mutable, so any caller can switch off every Logger method at once; it is read on
	 * each call, not once at startup.
	 */
	public static boolean LOG_ENABLE = true;

	/** This method is used to log a debug message.
	 * @param tag Target
	 * @param msg the message you would like logged.
	 */
	public static void d(String tag, String msg) {

		// The timestamp is built only while logging is on, so a disabled logger does no date
		// formatting. If getCurrentTimeStamp returns null, the line starts with the text null.
		if (LOG_ENABLE)
			Log.d(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg);
	}

	/** This method is used to log a debug message and a throwable
	 * @param tag Target
	 * @param msg the message you would like logged.
	 * @param tr	throwable
	 */
	public static void d(String tag, String msg, Throwable tr) {
		// The throwable is passed to Log as its own argument, so its stack trace is printed after
		// the message.
		if (LOG_ENABLE)
			Log.d(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg, tr);
	}


	/** This method is used to log an error message.
	 * @param tag Target
	 * @param msg the message you would like logged.
	 */
	public static void e(String tag, String msg) {
		// Errors obey the same LOG_ENABLE switch, so turning it off hides errors too.
		if (LOG_ENABLE)
			Log.e(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg);
	}

	/** This method is used to log an error message and a throwable
	 * @param tag Target
	 * @param msg the message you would like logged.
	 * @param tr	throwable
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if (LOG_ENABLE)
			Log.e(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg, tr);
	}


	/** This method is used to log an information message
	 * @param tag Target
	 * @param msg the message you would like logged.
	 */
	public static void i(String tag, String msg) {
		if (LOG_ENABLE) {
			Log.i(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg);
		}
	}

	/** This method is used to log an information message and a throwable
	 * @param tag Target
	 * @param msg the message you would like logged.
	 * @param tr	throwable
	 */
	public static void i(String tag, String msg, Throwable tr) {
		if (LOG_ENABLE)
			Log.i(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg, tr);
	}

	/** This method is used to log a verbose message
	 * @param tag Target
	 * @param msg the message you would like logged.
	 */
	public static void v(String tag, String msg) {
		if (LOG_ENABLE)
			Log.v(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg);
	}

	/** This method is used to log a verbose message and a throwable
	 * @param tag Target
	 * @param msg the message you would like logged.
	 * @param tr	throwable
	 */
	public static void v(String tag, String msg, Throwable tr) {
		if (LOG_ENABLE)
			Log.v(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg, tr);
	}

	/** This method is used to log a warn message
	 * @param tag Target
	 * @param msg the message you would like logged.
	 */
	public static void w(String tag, String msg) {
		if (LOG_ENABLE)
			Log.w(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg);
	}

	/** This method is used to log a warn message and a throwable
	 * @param tag Target
	 * @param msg the message you would like logged.
	 * @param tr	throwable
	 */
	public static void w(String tag, String msg, Throwable tr) {
		if (LOG_ENABLE)
			Log.w(tag, LogWriter.getCurrentTimeStamp() + SyratixConstants.SPACE_STRING + msg, tr);
	}

}
