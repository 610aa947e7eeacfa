package com.valrabex.mvp.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * QR-code scanner. The camera is a device, so a plain stand-in hands it the frame: the camera frame
 * comes from the file named by the system property "capture.image", read the way a camera preview
 * delivers it, as a greyscale luminance frame: a binary PGM file ("P5 width height 255" header, then
 * width*height bytes). A QR code found starts the activity named by the "className" extra with the
 * text in the extra "result" and closes; otherwise a notice stays until back.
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

    /** The QR text in the frame file, or null when there is no readable frame or no QR code in it. */
    private static String decode(String path) {
        if (path == null) return null;
        byte[] file;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            file = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        // Header: "P5", width, height, maxval, each followed by whitespace; the pixels follow.
        String[] header = new String[4];
        int pos = 0;
        for (int field = 0; field < 4; field++) {
            while (pos < file.length && Character.isWhitespace(file[pos])) pos++;
            int start = pos;
            while (pos < file.length && !Character.isWhitespace(file[pos])) pos++;
            header[field] = new String(file, start, pos - start);
        }
        pos++;
        if (!"P5".equals(header[0])) return null;
        int width;
        int height;
        try {
            width = Integer.parseInt(header[1]);
            height = Integer.parseInt(header[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        if (width <= 0 || height <= 0 || file.length - pos < width * height) return null;
        byte[] frame = Arrays.copyOfRange(file, pos, pos + width * height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)));
        try {
            return new QRCodeReader().decode(binaryBitmap).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
