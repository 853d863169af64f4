package app.api.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.log.Logger;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at params[0] and shows it in the given view. A failed download leaves the
 * view as it was.
 */
public class LoadLogoImageTask extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;

    public LoadLogoImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream is = new URL(params[0]).openStream()) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Logger.e(LoadLogoImageTask.class.getSimpleName(), "Logo not loaded: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
