/*
 * Settings screen that sends each row tap to its own screen, clears Glide's disk cache, and logs
 * the user out. Logout runs in steps. The confirm button opens a confirmation dialog, and that
 * dialog's confirm callback calls logout, which asks the presenter for the logout endpoint. The
 * presenter's reply arrives in showContentView, which clears the cached member and saved
 * credentials, broadcasts a Logout event and closes the screen. Nothing is loaded when the screen
 * opens, so loadData is empty.
 */
package com.valrabex.redflydragon.me.ui.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.Logout;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.me.ui.activity.account.CipherChangeActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.addr.AddressActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.auth.IDCardListActivity;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.layout_user_info)
    LinearLayout layout_user_info;//个人资料
    @BindView(R.id.layout_user_auth)
    LinearLayout layout_user_auth;//实名认证
    @BindView(R.id.layout_change_cipher)
    LinearLayout layout_change_cipher;//密码修改
    @BindView(R.id.layout_message_push)
    LinearLayout layout_message_push;//消息推送
    @BindView(R.id.layout_delivery_address)
    LinearLayout layout_delivery_address;//收货地址
    @BindView(R.id.layout_clear_cache)
    LinearLayout layout_clear_cache;//清除缓存
    @BindView(R.id.layout_user_feedback)
    LinearLayout layout_user_feedback;//意见反馈
    @BindView(R.id.layout_about_us)
    LinearLayout layout_about_us;//关于我们
    @BindView(R.id.btn_confirm)
    Button btn_confirm;


    @Override
    public int getViewLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setCenterText("设置");
    }

    @Override
    public void showContentView(String apiKey, BaseVo data) {
        if (apiKey.contains("api/login/logout")) {
            WrapperApplication.setMember(null);
            PreferenceUtils.removePreference(mActivity, "identity");
            PreferenceUtils.removePreference(mActivity, "password");
            PreferenceUtils.putPreference(mActivity, "login_enable", false);
            showToast("退出成功");
            EventBus.getDefault().post(new Logout());
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * One handler serves every bound row and the confirm button, and the switch picks the action
     * by view id. The clear-cache row shows a toast only when clearCacheDiskSelf returns true.
     */
    @OnClick({R.id.layout_user_info, R.id.layout_user_auth, R.id.layout_change_cipher, R.id.layout_delivery_address, R.id.layout_clear_cache, R.id.layout_user_feedback, R.id.layout_about_us, R.id.btn_confirm})
    void click(View view) {
        switch (view.getId()) {
            case R.id.layout_user_info://个人资料
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            case R.id.layout_user_auth://实名认证
                startActivity(new Intent(mActivity, IDCardListActivity.class));
                break;
            case R.id.layout_change_cipher://密码修改
                startActivity(new Intent(mActivity, CipherChangeActivity.class));
                break;
            case R.id.layout_delivery_address://收货地址
                startActivity(new Intent(mActivity, AddressActivity.class));
                break;
            case R.id.layout_clear_cache://清除缓存
                boolean cleared = clearCacheDiskSelf();
                if (cleared) {
                    showToast("清除缓存成功");
                }
                break;
            case R.id.layout_user_feedback://意见反馈
                startActivity(new Intent(mActivity, UserFeedbackActivity.class));
                break;
            case R.id.layout_about_us://关于我们
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.btn_confirm:
                showQuiteDialog();
                break;
        }
    }

    /**
     * Glide refuses to clear its disk cache on the main thread. When called from the UI thread,
     * the work moves to a new thread and the method returns true as soon as that thread starts,
     * not when clearing ends. When called from a background thread, it clears inline. An exception
     * thrown while starting the work gives false.
     */
    public boolean clearCacheDiskSelf() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(mActivity).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(mActivity).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return false;
            } catch (Exception e2) {
            }
        }
        return false;
    }

    /**
     * Builds the confirmation dialog. Only its confirm button calls logout, and the cancel button
     * is given a null listener.
     */
    private void showQuiteDialog() {
        new AlertTipsDialog(mActivity)
                .setContent("确定退出当前账号？")
                .showImage()
                .setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
                    @Override
                    public void onClick() {
                        logout();
                    }
                })
                .setCancel("取消", null)
                .show();
    }

    /**
     * Sends the logout request. Its result comes back through showContentView under this same key.
     */
    private void logout() {
        presenter.getData("api/login/logout", BaseVo.class);
    }
}
