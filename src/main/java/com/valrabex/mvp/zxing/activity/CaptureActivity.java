package com.valrabex.mvp.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR-code scanner. The camera is a device, so a plain stand-in hands it the frame: the camera frame
 * comes from the image file named by the system property "capture.image", decoded with
 * BitmapFactory. A QR code found starts the activity named by the "className" extra with the text
 * in the extra "result" and closes; otherwise a notice stays until back.
 */
public class CaptureActivity extends AppCompatActivity {
    public static final String FRAME_PROPERTY = "capture.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = decode(System.getProperty(FRAME_PROPERTY));
        if (result != null) {
            Intent intent = new Intent()
                    .setClassName(this, getIntent().getStringExtra("className"))
                    .putExtra("result", result)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return;
        }
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("未发现二维码");
        setContentView(textView);
    }

    /** The QR text in the image file, or null when there is no file or no QR code in it. */
    private static String decode(String path) {
        if (path == null) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(binaryBitmap).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
