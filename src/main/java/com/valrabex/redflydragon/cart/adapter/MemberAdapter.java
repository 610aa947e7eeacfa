/*
 * Shows member rows with an avatar, nickname, mobile number and a level label built from the
 * member's level.
 */
package com.valrabex.redflydragon.cart.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.cart.vo.MemberVo;

public class MemberAdapter extends BaseQuickAdapter<MemberVo.ListBean, BaseRecyclerHolder> {

    public MemberAdapter(){
        super(R.layout.item_member);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MemberVo.ListBean item) {
        // The avatar goes through loadAsBitMap with no placeholder drawable, unlike the goods
        // images in this package.
        ImageManager.loadAsBitMap(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.member_iv));
        helper.setText(R.id.member_name_tv, item.getNickname());
        helper.setText(R.id.member_phone_tv, item.getMobile());
        // The level is prefixed with "Lv", so level 3 reads "Lv3".
        helper.setText(R.id.member_level_tv, String.format("Lv%s", item.getLevel()));
    }
}
