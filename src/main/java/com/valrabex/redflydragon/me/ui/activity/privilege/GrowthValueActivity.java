/*
 * Growth-value page that shows the logged-in member's avatar, name, VIP background and level badge
 * from cached member data. It then fetches the growth figures and draws them on a dial. The member
 * part is filled synchronously in initView, while the growth part arrives later through
 * showContentView after the request in loadData. A failed request adds an empty-state view to the
 * container.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.GrowthVo;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.widget.TitleView;

import me.winds.widget.disc.DiscView;

public class GrowthValueActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.mDiscView)
    DiscView mDiscView;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.layout_member)
    LinearLayout layout_member;
    @BindView(R.id.iv_member_flag)
    ImageView iv_member_flag;
    @BindView(R.id.tv_member_flag)
    TextView tv_member_flag;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_value)
    TextView tv_value;

    @Override
    public int getViewLayout() {
        return R.layout.activity_growth_value;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("成长值");
        fillMemberInfo();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Only the growth response is handled; a response for any other URL is ignored here.
        if (url.contains("api/member_growth")) {
            GrowthVo growthVo = (GrowthVo) dataVo;
            // Maps growth to a dial value piece by piece with integer division. Examples: 100
            // gives 33, 300 gives 100, 720 gives (720-360)/6+120 = 180, 1080 gives 240, and 2080
            // gives (2080-1080)/50+240 = 260.
            int value;
            // A negative growth falls into the second branch and gives a value of zero or below,
            // for example -5 / 3 = -1.
            if (growthVo.growth == 0) {
                value = 0;
            } else if (growthVo.growth <= 120) {
                value = growthVo.growth / 3;
            } else if (growthVo.growth <= 360) {
                value = growthVo.growth / 3;
            } else if (growthVo.growth <= 1080) {
                value = ((growthVo.growth - 360) / 6) + 120;
            } else {
                value = ((growthVo.growth - 1080) / 50) + 240;
            }
            // Values above 360 are drawn as 358. Example: growth 7129 gives 6049/50 + 240 = 360,
            // drawn as is, while 7130 gives 361, drawn as 358. The second argument is 500 for
            // values up to 60 and 800 above.
            mDiscView.setValue(value > 360 ? 358 : value, value <= 60 ? 500 : 800);
            // The number shown is needExp from the response, not the growth used for the dial.
            tv_value.setText(String.valueOf(growthVo.needExp));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // A GET with no parameters; the result comes back through showContentView, and failures
        // come back through onError.
        presenter.getData("api/member_growth", GrowthVo.class);
    }

    @OnClick(R.id.layout_member)
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Uses the member cached by the application, so no request is needed; when not logged in, the
     * header views keep their layout defaults.
     */
    private void fillMemberInfo() {
        if (WrapperApplication.isLogin()) {
            MemberVo memberVo = WrapperApplication.getMember();
            Glide.with(this)
                    .load(memberVo.avatar)
                    .into(iv_header);
            tv_nick_name.setText(memberVo.name);
            // VIP members get the coloured badge background; other members get the grey one.
            layout_member.setBackgroundResource(memberVo.isVip ? R.drawable.user_mark_bg2 : R.drawable.user_mark_bg2_gray);
            // Levels 0 to 2 have their own badges; level 3 and above, and any negative level, all
            // use the grade 3 image.
            switch (memberVo.level) {
                case 0:
                    iv_level.setImageResource(R.drawable.user_mark_grade0);
                    break;
                case 1:
                    iv_level.setImageResource(R.drawable.user_mark_grade1);
                    break;
                case 2:
                    iv_level.setImageResource(R.drawable.user_mark_grade2);
                    break;
                case 3:
                    iv_level.setImageResource(R.drawable.user_mark_grade3);
                    break;
                case 4:
                    iv_level.setImageResource(R.drawable.user_mark_grade3);
                    break;
                default:
                    iv_level.setImageResource(R.drawable.user_mark_grade3);
                    break;
            }
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        // The base error handling runs first, then the empty-state view is appended to the
        // container.
        super.onError(responseInfo);
        container.addView(getEmptyView1());
    }
}
