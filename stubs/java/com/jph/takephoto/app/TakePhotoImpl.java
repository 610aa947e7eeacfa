/* Stand-in for TakePhoto 4.0.x (not served by Maven Central), written for this project.
   The camera and the gallery are devices, so a pick or capture takes the image file named by
   the system property "takephoto.image"; cropping is an interactive step and is skipped. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final String IMAGE_PROPERTY = "takephoto.image";

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickFromGallery() {
        take(null);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        take(outPutUri);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        // The stand-in source holds one image, which is within any limit >= 1.
        take(null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        take(outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stand-in's picks start no screen, so no result comes back to it.
    }

    /** Copies the source image (to outPutUri when it is a file: Uri), compresses it if enabled, and reports on the main looper. */
    private void take(Uri outPutUri) {
        String sourcePath = System.getProperty(IMAGE_PROPERTY);
        if (sourcePath == null || !new File(sourcePath).isFile()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.takeCancel();
                }
            });
            return;
        }
        File source = new File(sourcePath);
        try {
            File target;
            if (outPutUri != null && "file".equals(outPutUri.getScheme())) {
                target = new File(outPutUri.getPath());
                target.getParentFile().mkdirs();
            } else {
                target = File.createTempFile("takephoto_", extension(source.getName()), activity.getCacheDir());
            }
            copy(source, target);
            TImage image = TImage.of(target.getAbsolutePath());
            if (compressConfig != null) {
                image.setCompressPath(compress(target, compressConfig).getAbsolutePath());
            }
            final TResult result = TResult.of(image);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.takeSuccess(result);
                }
            });
        } catch (final IOException e) {
            final TResult result = TResult.of(TImage.of(sourcePath));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.takeFail(result, e.getMessage());
                }
            });
        }
    }

    /** Scales the image down so its longer side fits the config's max pixel size and writes a JPEG (quality 80) into the cache dir. */
    private File compress(File file, CompressConfig config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int maxPixel = config.getMaxPixel();
        // Sample down by powers of two while the result stays at least maxPixel, then scale exactly.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxPixel > 0 && longer / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        int sampledLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && sampledLonger > maxPixel) {
            float scale = (float) maxPixel / sampledLonger;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = File.createTempFile("takephoto_compress_", ".jpg", activity.getCacheDir());
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : ".jpg";
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
