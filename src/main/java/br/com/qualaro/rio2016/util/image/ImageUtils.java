package br.com.qualaro.rio2016.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    private static final int JPEG_QUALITY = 90;

    /**
     * Writes the bitmap as a JPEG into a new file of the temporary folder, which Android points at
     * the app's cache dir. Returns null when the file cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("rio2016_", ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the image at the Uri so that it fits inside maxWidth x maxHeight, keeping its
     * aspect ratio; a smaller image is returned at its own size. Null when it cannot be read.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, bounds);
            is.close();

            int sampleSize = 1;
            while (bounds.outWidth / (sampleSize * 2) >= maxWidth
                    && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            is = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
            if (bitmap == null) {
                return null;
            }

            float scale = Math.min((float) maxWidth / bitmap.getWidth(),
                    (float) maxHeight / bitmap.getHeight());
            if (scale >= 1f) {
                return bitmap;
            }
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
