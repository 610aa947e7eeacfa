/*
 * Shows the member's card: avatar, name and VIP-styled badge from local member data, plus a code,
 * barcode and QR image fetched from member_myCard. Taps on the avatar, name or badge open
 * GrowthValueActivity. Field binding and click wiring come from MyMemberCardActivity_ViewBinding,
 * which ButterKnife.bind in onCreate installs.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.MemberCardVo;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.utils.ImageLoader;
import com.valrabex.redflydragon.widget.TitleView;
import com.joooonho.SelectableRoundedImageView;

/**
 * <pre>
 *     desc   : 我的会员卡
 * </pre>
 */

public class MyMemberCardActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.iv_header)
    SelectableRoundedImageView iv_header;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.iv_member_flag)
    ImageView iv_member_flag;
    @BindView(R.id.tv_member_flag)
    TextView tv_member_flag;
    @BindView(R.id.layout_member)
    LinearLayout layout_member;
    @BindView(R.id.iv_tiao_xing_ma)
    ImageView iv_tiao_xing_ma;
    @BindView(R.id.iv_er_wei_ma)
    ImageView iv_er_wei_ma;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    public int getViewLayout() {
        return R.layout.activity_my_member_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent getIntent) {
        titleView.setCenterText("我的会员卡");
        fillMemberInfo();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // The only request this screen makes, so the check serves as a guard against unrelated
        // callbacks.
        if (url.contains("api/member_myCard")) {
            MemberCardVo cardVo = (MemberCardVo) dataVo;
            tv_code.setText(cardVo.code);
            tv_tip.setText("扫一扫 二维码");
            // Barcode and QR code arrive as image URLs and are loaded like other remote images.
            ImageLoader.load(mActivity, iv_tiao_xing_ma, cardVo.barcode);
            ImageLoader.load(mActivity, iv_er_wei_ma, cardVo.qrcode);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent getIntent) {
        presenter.getData("api/member_myCard", MemberCardVo.class);
    }

    @OnClick({R.id.iv_header, R.id.tv_nick_name, R.id.layout_member})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
            case R.id.tv_nick_name:
            case R.id.layout_member:
                // All three targets lead to the same growth-value screen.
                startActivity(new Intent(mActivity, GrowthValueActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout must already be set for the required views to
        // be found.
        ButterKnife.bind(this);
    }

    private void fillMemberInfo() {
        if (WrapperApplication.isLogin()) {
            MemberVo vo = WrapperApplication.getMember();
            // Glide is tied to this activity, so the load follows the activity's lifecycle.
            Glide.with(this).load(vo.avatar).into(iv_header);
            tv_nick_name.setText(vo.name);
            // Non-VIP members get the gray variant of the same badge background.
            layout_member.setBackgroundResource(vo.isVip?R.drawable.user_mark_bg2:R.drawable.user_mark_bg2_gray);
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Adds the generic empty view on each failure, with no check for existing content.
        container.addView(getEmptyView1());
    }
}
