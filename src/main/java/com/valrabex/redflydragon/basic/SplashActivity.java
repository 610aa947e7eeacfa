/*
 * Shows a start-up image and runs a storage-permission check. Each outcome of that check, other
 * than a pending rationale dialog, ends in a delayed move to the guide or main screen. loadData
 * first asks the server for the list of start-up images, then starts the permission check without
 * waiting for that response. SplashActivityPermissionsDispatcher calls back into applyStorage,
 * showRationaleForStorage, showDeniedForStorage or showNeverAskForStorage. The image URL picked
 * from the response is only saved to preferences, and initView shows it on a later launch.
 */
package com.valrabex.redflydragon.basic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperMvpActivity;
import com.valrabex.redflydragon.basic.bean.BootImageVo;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;

import java.util.Random;

import permissions.dispatcher.PermissionRequest;

public class SplashActivity extends WrapperMvpActivity<MvpBasePresenter> {

    @BindView(R.id.iv_bootImage)
    ImageView iv_bootImage;

    /**
     * Posts to a Handler on the calling thread's Looper, so startPage runs 2500 ms after the
     * permission step resolves. Every permission callback funnels through here.
     */
    private void enterHome() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPage();
            }
        }, 2500);
    }

    /**
     * "guide_enable" defaults to true, so a first run with nothing stored shows the guide.
     * finish() keeps Back from returning to the splash. overridePendingTransition is called after
     * startActivity and finish so the animation applies to this switch.
     */
    private void startPage() {
        //判断是否开启向导页
        if (PreferenceUtils.getPreference(mActivity, "guide_enable", true)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            startActivity(MainActivity.getIntent(mActivity));
            finish();
            overridePendingTransition(R.anim.magnify_fade_in, R.anim.magnify_fade_out);
        }
    }

    /**
     * Runs when read-storage is already held or has just been granted.
     */
    void applyStorage(){
        enterHome();
    }

    /**
     * The Allow button re-requests the permission, and the dispatcher then routes the result. The
     * Cancel button goes to showDeniedForStorage, which still leads home.
     */
    void showRationaleForStorage(final PermissionRequest request){
        new AlertDialog.Builder(this)
                .setMessage(String.format("允许%1$s向您的设备上读写缓存文件嘛?",getString(R.string.app_name)))
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * A denial does not block start-up: after the toast the app continues exactly as on a grant.
     */
    void showDeniedForStorage(){
        showToast("文件读写权限被拒绝");
        enterHome();
    }


    /**
     * A permanent denial goes home silently, with no toast.
     */
    void showNeverAskForStorage(){
        enterHome();
    }
    /**
     * Forwards the result so the dispatcher can match its request code and pick the storage
     * callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_splash;
    }

    /**
     * The preference holds a full URL saved by handleData on an earlier run. A null or empty value
     * falls back to ic_welcome. Glide also shows ic_welcome while loading and on failure, and
     * caches to disk so later launches can reuse the image.
     */
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        String path = PreferenceUtils.getPreference(mActivity, "splash_image", null);
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this)
                    .load(PreferenceUtils.getPreference(mActivity, "splash_image", null))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_welcome)
                    .error(R.drawable.ic_welcome)
                    .into(iv_bootImage);
        } else {
            iv_bootImage.setImageResource(R.drawable.ic_welcome);
        }
    }

    /**
     * The permission check is started right after the request, so navigation never depends on the
     * image response arriving.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(false);
        presenter.getData("api/common/getStartUpImage", BootImageVo.class);
        SplashActivityPermissionsDispatcher.applyStorageWithCheck(this);
    }

    /**
     * Only the start-up image response is handled; other URLs are ignored here.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/common/getStartUpImage")) {
            handleData(dataVo);
        }
    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    /**
     * A null or empty list leaves the stored URL untouched, so the last saved image keeps being
     * shown.
     */
    private void handleData(BaseVo dataVo) {
        BootImageVo imageVo = (BootImageVo) dataVo;
        if (imageVo.image != null && imageVo.image.size() > 0) {
            // nextInt(size) returns 0 to size-1, so any index is in range.
            String url = imageVo.image.get(new Random().nextInt(imageVo.image.size()));
            // Relative paths get one leading slash dropped and are joined to ApiConfig.HOST:
            // "/img/a.png" becomes HOST + "img/a.png". Values starting with "http", including
            // "https", are kept as they are.
            if (!url.startsWith("http")) {
                if (url.startsWith("/")) {
                    url = url.substring(1, url.length());
                }
                url = ApiConfig.HOST + url;
            }
            PreferenceUtils.putPreference(mActivity, "splash_image", url);
        }
    }

}
