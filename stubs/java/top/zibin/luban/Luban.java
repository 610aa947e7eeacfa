/* Stand-in for Luban 1.0.x (not served by Maven Central), written for this project:
   compresses one image file to a JPEG in the cache dir on a background thread. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private static final int MAX_SIDE = 1280;

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int gear = THIRD_GEAR;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        cacheDir = context.getCacheDir();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Reports onStart, compresses on a background thread, then reports onSuccess or onError; all reports run on the main looper. */
    public Luban launch() {
        final OnCompressListener l = listener;
        final File source = file;
        // Third gear compresses harder than first gear; both keep the longer side at most 1280 px.
        final int quality = gear == THIRD_GEAR ? 60 : 80;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(source, quality);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (l != null) l.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (l != null) l.onError(e);
                        }
                    });
                }
            }
        }, "Luban").start();
        return this;
    }

    /** Samples the image down by powers of two until its longer side is at most 1280 px and writes it as a JPEG. */
    private File compress(File source, int quality) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File out = File.createTempFile("luban_", ".jpg", cacheDir);
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }
}
