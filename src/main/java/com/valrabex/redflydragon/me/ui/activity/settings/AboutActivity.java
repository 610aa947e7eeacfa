package com.valrabex.redflydragon.me.ui.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.service.MainService;
import com.valrabex.mvp.utils.PackageUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.CopyRightBean;
import com.valrabex.redflydragon.me.bean.vo.VersionVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusArticleActivity;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;
import com.tencent.bugly.beta.Beta;

public class AboutActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.tv_ad)
    TextView tv_ad;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_copyright)
    TextView tv_copyright;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tvRecordNum)
    TextView tvRecordNum;
    @BindView(R.id.mVersionName)
    TextView mVersionName;

    /**
     * Request code passed with the storage permission request made from the update dialog.
     */
    public static int REQUESTPERMISSION = 110;

    /**
     * 版本更新
     */
    private AlertTipsDialog updateDialog;

    @Override
    public int getViewLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("");
        mVersionName.setText("" + PackageUtils.getVersionName());
        setInterceptable(false);//avoid intercepting event.
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/version/androidApp")) {
            VersionVo versionVo = (VersionVo) dataVo;
            // version_code must be a decimal integer string for parseInt. The dialog shows only
            // when that number exceeds the installed version code.
            if (!TextUtils.isEmpty(versionVo.version_code)
                    && Integer.parseInt(versionVo.version_code) > PackageUtils.getVersionCode()) {
                showUpadataDialog(versionVo);
            }
        } else if (url.contains("api/common/getOrgConfig")) {
            CopyRightBean copyRightBean = (CopyRightBean) dataVo;
            if (!TextUtils.isEmpty(copyRightBean.icp_code)) {
                PreferenceUtils.putPreference(this, "copyRightKey", copyRightBean.icp_code);
                setCopyRight(copyRightBean.icp_code);
            }
        }
    }

    /**
     * Splits at the last space. For "Abc Co ICP-1", num is 6, so tv_copyright gets "Abc Co" and
     * tvRecordNum gets " ICP-1", including the space. With no space (num -1) or a space only at
     * position 0, the whole string goes to tv_copyright. The index is taken from the trimmed
     * string but applied to the original.
     */
    private void setCopyRight(String str) {
        int num = str.trim().lastIndexOf(" ");
        if (num <= 0 || num >= str.length()) {
            tv_copyright.setText(str);
        } else {
            tv_copyright.setText(str.substring(0, num));
            tvRecordNum.setText(str.substring(num, str.length()));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getCopyRightInfo();
    }

    private void getCopyRightInfo() {
        String str = PreferenceUtils.getPreference(this, "copyRightKey", null);
        if (!TextUtils.isEmpty(str)) {
            setCopyRight(str);
        }
        presenter.setNeedDialog(false);
        presenter.getData("api/common/getOrgConfig", CopyRightBean.class);
    }

    @OnClick({R.id.iv_icon, R.id.tv_introduction, R.id.tv_version, R.id.tv_agreement})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                showApkInfoDialog();
                break;
            case R.id.tv_introduction:
                startActivity(PlusArticleActivity.getIntent(mActivity, "about_us", ""));
                break;
            case R.id.tv_version:
                // Delegates the upgrade check to Bugly's Beta module.
                Beta.checkUpgrade(true, false);
                break;
            case R.id.tv_agreement:
                startActivity(PlusArticleActivity.getIntent(mActivity, "regist_agreement", ""));
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and its confirm listener are built on the first call only. Later calls show the
     * same dialog, with the description and download url captured on that first call.
     */
    private void showUpadataDialog(final VersionVo versionVo) {
        if (updateDialog == null) {
            updateDialog = new AlertTipsDialog(this)
                    .setContent(versionVo.description)
                    .setCancel("", null)
                    .setConfirm("", new AlertTipsDialog.OnAlertClickListener() {
                        @Override
                        public void onClick() {
                            //判断是否有存储权限
                            if (ContextCompat.checkSelfPermission(AboutActivity.this,
                                    "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                //申请存储权限以下载安装包
                                ActivityCompat.requestPermissions(AboutActivity.this,
                                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                        REQUESTPERMISSION);
                                // This branch does not start the download, so the user must
                                // confirm again after granting the permission.
                                showToast("请允许权限进行下载安装");
                            } else {
                                new MainService();
                                // Starts the APK download from versionVo.url once write access is
                                // already granted.
                                MainService.startActionApkUpdate(AboutActivity.this, versionVo.url);
                            }
                        }
                    });
        }
        updateDialog.show();
    }

    /**
     * times holds the last six tap timestamps, oldest first. Each tap shifts them left and appends
     * the current time. If the oldest is less than 1000 ms old, six taps fell within one second.
     * For example, with taps at t, t+150 and so on up to t+750, the sixth tap finds times[0] equal
     * to t, which is above t+750-1000, so the dialog opens.
     */
    private void showApkInfoDialog() {
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = SystemClock.uptimeMillis();
        if (times[0] > (SystemClock.uptimeMillis() - 1000)) {
            // Clearing the array means six fresh taps are needed before the dialog opens again.
            times = new long[6];
            // The message is formatted from the version code, the version name and the API host.
            new AlertDialog.Builder(mActivity).setMessage(String.format("",
                    PackageUtils.getVersionCode(),
                    PackageUtils.getVersionName(),
                    ApiConfig.HOST,
                    "")).setCancelable(false).setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    long[] times = new long[6];
}
