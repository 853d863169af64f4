package com.syratix.syratix.common.Util;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

public final class DeviceUtils {

	/**
	 * Returns the DATA column of the first row, or null when the query gives no cursor or no row.
	 * managedQuery ties the cursor to the activity's lifecycle.
	 */
	public static String getPath(Activity activity, Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(uri, projection, null, null,
				null);
		if (cursor != null) {
			// Reads the file path column of the first row
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (!cursor.moveToFirst())
				return null;
			return cursor.getString(column_index);
		} else
			return null;
	}

	/**
	 * Copies in 1 KB chunks until end of stream. Neither stream is closed here; the caller owns
	 * both.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		// The 0.5 offset makes a later int cast round to the nearest pixel. At density 1.5, 3dp
		// gives 5.0, which becomes 5 rather than 4.
		return dp * scale + 0.5f;
	}

	public static float sp2px(Resources resources, float sp) {
		final float scale = resources.getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font-size setting. No rounding offset is added here.
		return sp * scale;
	}

	private DeviceUtils() {
	}
}
