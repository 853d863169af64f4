package com.syratix.syratix.common.Util;

import android.graphics.Bitmap;

public class BitmapResizer {
    
    /**
     * Scales down only when a side exceeds its maximum and keeps the aspect ratio; otherwise the
     * same bitmap object is returned.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = maxWidth;
        int resizedHeight = maxHeight;
        boolean resized = false;
        
        if(originalWidth > maxWidth || originalHeight > maxHeight) {
            resized = true;
            
            // Images for which the width is the tighter limit fit to width, e.g. 2000x1000 into
            // 500x500 gives 500x250; all others fit to height.
            if((float)maxWidth / originalWidth < (float)maxHeight / originalHeight) {
                resizedWidth = maxWidth;
                resizedHeight = (int)(originalHeight * ((float)resizedWidth / originalWidth));
            } else {
                resizedHeight = maxHeight;
                resizedWidth = (int)(originalWidth * ((float)resizedHeight / originalHeight));
            }
        }
        
        if(resized) {
            bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
        }
        
        return bitmap;
    }
}
