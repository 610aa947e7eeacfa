package com.valrabex.redflydragon.basic.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.valrabex.mvp.presenter.MvpBasePresenter;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * A wrapper screen that picks a photo from the album or the camera; the result goes to
 * {@link #takeSuccess(TResult)} of the screen.
 */
public abstract class WrapperPickerActivity<P extends MvpBasePresenter> extends SwipeWrapperActivity<P>
        implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** At most 200 KB and 800 px on the longer side. */
    public CompressConfig getCompressConfig() {
        return new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(800).create();
    }

    /** A square crop on the library's own crop screen. */
    public CropOptions getCropOptions() {
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
    }

    /** A new file in the cache dir for the camera to write to. */
    public Uri getFileUri() {
        return Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
    }

    /** Chooses between the album and the camera; one image either way. */
    protected void showPickerDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTakePhoto().onEnableCompress(getCompressConfig(), true);
                        if (which == 0) {
                            getTakePhoto().onPickMultipleWithCrop(1, getCropOptions());
                        } else {
                            getTakePhoto().onPickFromCaptureWithCrop(getFileUri(), getCropOptions());
                        }
                    }
                })
                .show();
    }

    /** Compresses the image with Luban (third gear); the listener hears the result. */
    protected void compress(String path, OnCompressListener listener) {
        Luban.get(this)
                .putGear(Luban.THIRD_GEAR)
                .load(new File(path))
                .setCompressListener(listener)
                .launch();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showToast("图片获取失败");
    }

    @Override
    public void takeCancel() {
    }
}
