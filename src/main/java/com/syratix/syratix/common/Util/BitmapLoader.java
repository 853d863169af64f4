/*
 * Decodes an image from a drawable resource, a content or file URI, or a plain path, shrunk to fit
 * a requested width and height. Each load opens the source twice. computeSampleSize reads just the
 * bounds from the first stream to pick a subsampling factor. The second stream is then decoded
 * with that factor in RGB_565, and BitmapResizer scales the result to fit inside the requested
 * box.
 */
package com.syratix.syratix.common.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {


/**
 * Returns the ceiling of the larger width or height ratio. For example, 3000x2000 into 800x800
 * gives max(3.75, 2.5) = 3.75, so 4; an image already smaller than the box gives 1.
 */
private static int computeSampleSize(InputStream is,
                                     int requestedWidth, int requestedHeight) {

  BitmapFactory.Options o = new BitmapFactory.Options();
  // A bounds-only decode fills outWidth and outHeight without allocating pixels but consumes the
  // stream, which is why callers reopen the source.
  o.inJustDecodeBounds = true;

  BitmapFactory.decodeStream(is, null, o);

  double sampleSize = Math.max(o.outWidth / (double)requestedWidth,
                               o.outHeight / (double)requestedHeight);
  
  return (int)Math.ceil(sampleSize);
}

public static Bitmap loadFromDrawable(Context c, int drawableId,
                                      int requestedWidth, int requestedHeight)
                                                            throws IOException {

  BitmapFactory.Options o = new BitmapFactory.Options();
  // Turns off density scaling of the resource, so the sample size applies to the raw pixel size.
  o.inScaled = false;
  o.inPreferredConfig = Bitmap.Config.RGB_565;

  // Obtain size information only, without loading all the pixels
  InputStream is = new BufferedInputStream(c.getResources()
                                            .openRawResource(drawableId));

  try {
    o.inSampleSize = computeSampleSize(is, requestedWidth, requestedHeight);
  } finally {
    is.close();
  }


  // Obtain a new stream, because the other one was read already
  InputStream is2 = new BufferedInputStream(c.getResources()
                                            .openRawResource(drawableId));
  
  o.inDither      = false;
  // Must be cleared, or the second decode would again read only bounds and return no bitmap.
  o.inJustDecodeBounds = false;
  o.inPurgeable   = true;
  
  // Load the pixels from the drawable with the appropriate sampling size
  Bitmap bitmap;
  try {
    bitmap = BitmapFactory.decodeStream(is2, null, o);
  } finally {
    is2.close();
  }
  
  // A null result from an undecodable stream is returned to the caller as is.
  if(bitmap != null) {
    bitmap = BitmapResizer.resizeBitmap(bitmap, requestedWidth, requestedHeight);
  }

  return bitmap;
}

public static Bitmap loadFromUri(Context c, String resourceUri,
                                 int requestedWidth, int requestedHeight)
                                               throws IOException {
    
    
  BitmapFactory.Options o = new BitmapFactory.Options();
  o.inScaled = false;
  o.inPreferredConfig = Bitmap.Config.RGB_565;

  // Obtain size information only, without loading all the pixels
  InputStream is;

  // Strings starting with content or file are parsed as URIs for the ContentResolver; anything
  // else is opened as a file path. The second stream uses the same test, so both reads hit the
  // same source.
  if(resourceUri.startsWith("content") || resourceUri.startsWith("file")) {
    is = new BufferedInputStream(
            c.getContentResolver().openInputStream(Uri.parse(resourceUri)),
                                   16384);
  } else {
    is = new BufferedInputStream(new FileInputStream(new File(resourceUri)),
                                   16384);
  }
  


  try {
    o.inSampleSize = computeSampleSize(is, requestedWidth, requestedHeight);
  } finally {
    is.close();
  }

  // Obtain a new stream, because the other one was read already
  InputStream is2; 
    
  if(resourceUri.startsWith("content") || resourceUri.startsWith("file")) {
    is2 = new BufferedInputStream(
            c.getContentResolver().openInputStream(Uri.parse(resourceUri)),
                                   16384);
  } else {
    is2 = new BufferedInputStream(new FileInputStream(new File(resourceUri)),
                                   16384);
  }
  
  o.inDither = false;
  o.inJustDecodeBounds = false;
  o.inPurgeable = true;
  // Load the pixels with the appropriate sampling size
  Bitmap bitmap;
  try {
    bitmap = BitmapFactory.decodeStream(is2, null, o);
  } finally {
    is2.close();
  }
  
  if(bitmap != null) {
    bitmap = BitmapResizer.resizeBitmap(bitmap, requestedWidth, requestedHeight);  
  }
  
  

  return bitmap;
}
}
