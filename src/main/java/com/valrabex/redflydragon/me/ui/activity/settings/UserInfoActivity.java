/*
 * Profile screen that loads the member's details on open and lets the user change avatar,
 * nickname, sex and birthday, or open the mobile-change screen. loadData requests the profile, and
 * its reply fills memberDataVo and the views. Nickname and sex are edited in child screens whose
 * results come back through onActivityResult, while avatar and birthday are posted to one shared
 * edit endpoint. Because those two uploads share an api key, the sign field records which one is
 * pending so showContentView knows what to update. Leaving the screen posts InfoChanged when
 * avatar or nickname changed, and a Logout event closes it.
 */
package com.valrabex.redflydragon.me.ui.activity.settings;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.WrapperPickerActivity;
import com.valrabex.redflydragon.me.bean.InfoChanged;
import com.valrabex.redflydragon.me.bean.Logout;
import com.valrabex.redflydragon.me.bean.vo.MemberDataVo;
import com.valrabex.redflydragon.me.ui.activity.account.MobileChangeActivity;
import com.valrabex.redflydragon.me.ui.dialog.PhotoChioceDialog;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoActivity extends WrapperPickerActivity<MvpBasePresenter> {
    @BindView(R.id.iv_header)
    ImageView iv_header;//头像图标
    @BindView(R.id.tv_header_tip)
    TextView tv_header_tip;//头像提示信息
    @BindView(R.id.tv_id)
    TextView tv_id;//用户名
    @BindView(R.id.tv_nick)
    TextView tv_nick;//昵称
    @BindView(R.id.tv_sex)
    TextView tv_sex;//性别
    @BindView(R.id.tv_birth)
    TextView tv_birth;//出生日期
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;//手机号

    MemberDataVo memberDataVo;


    @Override
    public int getViewLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setCenterText("个人资料");
    }

    @Override
    public void showContentView(String apiKey, BaseVo data) {
        if (apiKey.contains("api/member_setting/index")) {
            memberDataVo = (MemberDataVo) data;
            Glide.with(this)
                    .load(memberDataVo.avatar)
                    .asBitmap()
                    .placeholder(R.drawable.head_portrait)
                    .into(iv_header);
            tv_id.setText(memberDataVo.name);
            tv_nick.setText(memberDataVo.nickName);
            tv_sex.setText(memberDataVo.sex);
            tv_birth.setText(memberDataVo.birthday);
            if (WrapperApplication.isLogin())
                tv_mobile.setText(WrapperApplication.getMember().mobile);
        } else if (apiKey.contains("api/member_setting/editCustomer")) {
            if (sign == 10000) {
                refresh = true;
                Glide.with(this).load(path).into(iv_header);
            }
            if (sign == 10003) {
                tv_birth.setText(birth);
            }
            sign = 0;
        }
    }

    /**
     * Set when the avatar or nickname changes; finish reads it to decide whether to post
     * InfoChanged.
     */
    boolean refresh;
    String path;//头像路径
    /**
     * Tag of the pending edit request: 10000 for avatar, 10003 for birthday, 0 for none. It is
     * reset after each edit reply and on error.
     */
    int sign;
    String birth;

    @Override
    public void finish() {
        // Posting here covers every way out, including the Logout subscriber, which also calls
        // finish.
        if (refresh) EventBus.getDefault().post(new InfoChanged());
        super.finish();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getMemberInfo();
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        path = image.getCompressPath();
        sign = 10000;
        presenter.postData("api/member_setting/editCustomer", new ParamsMap()
                        .put("avatar", new File(path)).get(),
                BaseVo.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 10001:
                refresh = true;
                memberDataVo.nickName = data.getStringExtra("nick");
                tv_nick.setText(memberDataVo.nickName);
                break;
            case 10002:
                memberDataVo.sex = data.getStringExtra("sex");
                tv_sex.setText(memberDataVo.sex);
                break;
        }
    }

    @OnClick({R.id.iv_header, R.id.tv_header_tip, R.id.layout_nick, R.id.layout_sex, R.id.layout_birth, R.id.layout_mobile})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
            case R.id.tv_header_tip:
                showPickerDialog();
                break;
            case R.id.layout_nick://昵称
                if (memberDataVo == null) break;
                startActivityForResult(ModifyNameActivity.getIntent(mActivity, memberDataVo.nickName), 10001);
                break;
            case R.id.layout_sex://性别
                if (memberDataVo == null) break;
                startActivityForResult(ChangeSexActivity.getIntent(mActivity, memberDataVo.sex), 10002);
                break;
            case R.id.layout_birth://出生日期
                if (sign == 10000) break;
                showBirthSelector();
                break;
            case R.id.layout_mobile://手机号
                startActivity(MobileChangeActivity.getIntent(mActivity, WrapperApplication.getMember().mobile));
                break;
        }
    }

    @Override
    protected void showPickerDialog() {
        new PhotoChioceDialog(mActivity)
                .setClickCallback(new PhotoChioceDialog.ClickCallback() {
                    @Override
                    public void doAlbum() {
                        // 相册选择
                        getTakePhoto().onEnableCompress(getCompressConfig(), true);
                        getTakePhoto().onPickMultipleWithCrop(1, getCropOptions());
                    }

                    @Override
                    public void doCamera() {
                        // 拍照
                        getTakePhoto().onEnableCompress(getCompressConfig(), true);
                        getTakePhoto().onPickFromCaptureWithCrop(getFileUri(), getCropOptions());
                    }

                    @Override
                    public void doCancel() {

                    }
                })
                .show();
    }

    @Subscribe
    public void logout(Logout logout) {
        finish();
    }

    private void getMemberInfo() {
        presenter.getData("api/member_setting/index", MemberDataVo.class);
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Clearing sign means a failed upload no longer blocks the birthday picker.
        sign = 0;
        // After a failed request an empty view is added to the container, unless it is shown.
        showEmptyView1();
    }

    private void showBirthSelector() {
        // The dialog opens on today's date.
        Calendar mCalendar = Calendar.getInstance();
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Months are zero-based in the callback, so 1 is added. Month and day are
                        // padded to two digits: monthOfYear 8 becomes "09" and dayOfMonth 3
                        // becomes "03". The joined string then parses as a yyyyMMdd number that
                        // can be compared with today's.
                        String month = String.valueOf(monthOfYear + 1);
                        if (monthOfYear + 1 < 10) month = "0" + (monthOfYear + 1);
                        String day = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) day = "0" + dayOfMonth;
                        // A future date is rejected with a toast. If parsing throws, the check is
                        // skipped and the date is still saved.
                        try {
                            int birthDate = Integer.parseInt(String.format("%1$s%2$s%3$s", year, month, day));
                            int now = Integer.parseInt(CommonTools.getFormatTime("yyyyMMdd"));
                            if (birthDate > now) {
                                showToast("出生日期大于当前日期");
                                return;
                            }
                        } catch (Exception e) {
                        }
                        // Stored as year-month-day joined by dashes. The server receives this
                        // text, and showContentView displays it on success.
                        birth = CommonTools.join(year, "-", month, "-", day);

                        //上传出生日期
                        updataBirth();
                    }
                },
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE));
        mDatePickerDialog.show();
    }

    private void updataBirth() {
        // sign is set before posting so the reply can be recognised as the birthday update.
        sign = 10003;
        ArrayMap<String, Serializable> param = new ArrayMap<>();
        param.put("birth", birth);
        presenter.postData("api/member_setting/editCustomer", param, BaseVo.class);
    }
}
