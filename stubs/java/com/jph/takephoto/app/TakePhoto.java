/* Stand-in for TakePhoto 4.0.x (not served by Maven Central), written for this project:
   the picker calls this app makes, and the listener the results go to. */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Compress the following picks with this config; the dialog flag is accepted and not shown. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onPickFromGallery();

    void onPickFromCapture(Uri outPutUri);

    void onPickMultipleWithCrop(int limit, CropOptions options);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** The screen hands on its results here, for the picker screens that the library starts. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
