/*
 * Binds invite records to rows of item_my_friend, showing each friend's name, mobile number,
 * avatar, a profit figure that can be hidden, and a two-part date label whose form depends on how
 * recent the record is. The date is picked by checking the record's time against today, yesterday
 * and the current year in that order, so the first match wins.
 */
package com.valrabex.redflydragon.me.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.vo.InviteListVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.DateUtils;

public class MyFriendAdapter extends BaseQuickAdapter<InviteListVo.ListBean, BaseRecyclerHolder> {
    RequestManager manager;

    public MyFriendAdapter(RequestManager manager) {
        super(R.layout.item_my_friend);
        this.manager = manager;
    }

    /**
     * Each branch builds the millisecond value again from item.time. For example "1500000000"
     * becomes "1500000000000" before parsing. The field must hold digits only, or Long.parseLong
     * throws.
     */
    @Override
    protected void convert(BaseRecyclerHolder helper, InviteListVo.ListBean item) {
        // time is in seconds, append "000" for milliseconds
        if (DateUtils.isToday(Long.parseLong(CommonTools.join(item.time, "000")))) {
            // For today and yesterday the date line is blanked. For the current year it gets the
            // weekday, and for older records the four-digit year. tv_year gets the same
            // getFormatTime call in every branch.
            helper.setText(R.id.tv_date, "");
            helper.setText(R.id.tv_year, CommonTools.getFormatTime("", CommonTools.join(item.time, "000")));
        } else if (DateUtils.isYesterday(Long.parseLong(CommonTools.join(item.time, "000")))) {
            helper.setText(R.id.tv_date, "");
            helper.setText(R.id.tv_year, CommonTools.getFormatTime("", CommonTools.join(item.time, "000")));
        } else if (DateUtils.isSameYear(Long.parseLong(CommonTools.join(item.time, "000")))) {
            helper.setText(R.id.tv_date, DateUtils.getWeek(Long.parseLong(CommonTools.join(item.time, "000"))));
            helper.setText(R.id.tv_year, CommonTools.getFormatTime("", CommonTools.join(item.time, "000")));
        } else {
            helper.setText(R.id.tv_date, CommonTools.getFormatTime("yyyy", CommonTools.join(item.time, "000")));
            helper.setText(R.id.tv_year, CommonTools.getFormatTime("", CommonTools.join(item.time, "000")));
        }
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_mobile, item.mobile);
        helper.setText(R.id.tv_money, String.format("", item.totalProfit));
        // needShow only toggles visibility; the text is still set just above, so it is ready if a
        // later bind shows it.
        helper.setVisible(R.id.tv_money, item.needShow);
        // The avatar loads through mContext, not through the RequestManager passed to the
        // constructor.
        helper.setImageManager(mContext, R.id.iv_header, item.avatar);
    }
}
