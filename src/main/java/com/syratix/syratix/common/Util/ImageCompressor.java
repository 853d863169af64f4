package com.syratix.syratix.common.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

	/**
	 * Picks a decode subsampling factor from the rounded ratios, then raises it until the sampled
	 * image has at most twice the requested pixels. Example: 4000x3000 for 612x459 gives ratios 7
	 * and 7; 12,000,000 / 49 ≈ 244,900 is under the cap of 561,816, so 7 is returned.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		final float totalPixels = width * height;

		// Anything more than 2x the requested pixels we'll sample down further
		final float totalReqPixelsCap = reqWidth * reqHeight * 2;

		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}

		return inSampleSize;
	}

	public static String compressImage(String imageUri) {
		Bitmap scaledBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: this fills outWidth/outHeight and returns null, so bmp stays null
		// until the second decode.
		options.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);
		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;

		// Returns an empty string when the file's bounds can't be read.
		if (actualHeight <= 0) {
			return "";
		}
		// Fits into a 612x816 box by the side that overflows more: 4000x3000 (ratio 1.33 > 0.75)
		// becomes 612x459, and 3000x4000 becomes 612x816. Images already inside the box keep their
		// size.
		float imgRatio = (float) actualWidth / (float) actualHeight;
		float maxHeight = 816.0f;
		float maxWidth = 612.0f;
		float maxRatio = maxWidth / maxHeight;

		if (actualHeight > maxHeight || actualWidth > maxWidth) {
			if (imgRatio < maxRatio) {
				imgRatio = maxHeight / actualHeight;
				actualWidth = (int) (imgRatio * actualWidth);
				actualHeight = (int) maxHeight;
			} else if (imgRatio > maxRatio) {
				imgRatio = maxWidth / actualWidth;
				actualHeight = (int) (imgRatio * actualHeight);
				actualWidth = (int) maxWidth;
			} else {
				actualHeight = (int) maxHeight;
				actualWidth = (int) maxWidth;

			}
		}
		options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
		options.inJustDecodeBounds = false;
		options.inTempStorage = new byte[16 * 1024];

		try {
			// This decode overwrites outWidth/outHeight with the subsampled size, which the scale
			// ratios below depend on. On OutOfMemoryError an empty path is returned.
			bmp = BitmapFactory.decodeFile(imageUri, options);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
			return "";
		}
		try {
			scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
			return "";
		}

		// Stretches the decoded bitmap to exactly the target size about the centre, e.g. 1000
		// decoded pixels into 612 gives 0.612. The draw offsets centre the unscaled bitmap so that
		// this scale fills the canvas.
		float ratioX = actualWidth / (float) options.outWidth;
		float ratioY = actualHeight / (float) options.outHeight;
		float middleX = actualWidth / 2.0f;
		float middleY = actualHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2,
				middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(imageUri);
			// EXIF orientations 6, 3 and 8 become 90, 180 and 270 degree rotations. Any other
			// value, including the default 0 for a missing tag, leaves the image unrotated. A 90
			// or 270 turn swaps width and height.
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 0);
			Log.d("EXIF", "Exif: " + orientation);
			Matrix matrix1 = new Matrix();
			if (orientation == 6) {
				matrix1.postRotate(90);
				Log.d("EXIF", "Exif: " + orientation);
			} else if (orientation == 3) {
				matrix1.postRotate(180);
				Log.d("EXIF", "Exif: " + orientation);
			} else if (orientation == 8) {
				matrix1.postRotate(270);
				Log.d("EXIF", "Exif: " + orientation);
			}
			scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
					scaledBitmap.getWidth(), scaledBitmap.getHeight(),
					matrix1, true);
		} catch (IOException e) {
			// If the EXIF data can't be read, the unrotated bitmap is written.
			e.printStackTrace();
		}

		String outputFileUri = getFilename();
		FileOutputStream file = null;
		try {
			file = new FileOutputStream(outputFileUri);
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return outputFileUri;

	}

	/**
	 * Files go in the public Pictures/Syratix directory and are named by millisecond timestamp, so
	 * two calls in the same millisecond get the same name.
	 */
	private static String getFilename() {
		File file = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Syratix");
		if (!file.exists()) {
			file.mkdir();
		}
		String uriSting = (file.getAbsolutePath() + "/"
				+ System.currentTimeMillis() + "compressed.jpg");
		return uriSting;
	}
}
