/*
 * Shows one message's title, time and content, taken from the bean passed in the launching intent.
 * It makes no request, so the response and load callbacks do nothing.
 */
package com.valrabex.redflydragon.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.MessageListVo;
import com.valrabex.redflydragon.widget.TitleView;

public class MessageDetialsActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.tv_titls)
    TextView tv_titls;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    MessageListVo.ListBean message;

    /**
     * The "message" key must match the one initView reads. The bean goes in as a Serializable
     * extra.
     */
    public static Intent getIntent(Context context,MessageListVo.ListBean message) {
        return new Intent(context, MessageDetialsActivity.class).putExtra("message", message);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("详情");
        // If the activity starts without this extra, message is null and the setText calls below
        // throw.
        message= (MessageListVo.ListBean) intent.getSerializableExtra("message");
        tv_titls.setText(message.title);
        tv_date.setText(message.time);
        tv_desc.setText(message.content);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }
}
