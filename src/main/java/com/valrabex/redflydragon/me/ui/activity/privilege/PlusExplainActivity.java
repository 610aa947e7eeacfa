/*
 * Fetches a fixed article by code and shows its subject and subhead on a background drawable set
 * on the container. The request is built with a plain ArrayMap instead of ParamsMap. No onError
 * override is present, so failures get only the base class handling.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.PlusMemberExplainVo;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : PLUS会员说明
 * </pre>
 */
@Deprecated
public class PlusExplainActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_sub_head)
    TextView tvSubHead;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_sub_end)
    TextView tvSubEnd;

    @Override
    public int getViewLayout() {
        return R.layout.activity_plus_explain;
    }

    @Override
    protected void initView(Bundle bundle, TitleView titleView, Intent intent) {
        titleView.setCenterText("PLUS会员说明");
        // The background is set on the container view, not on the content layout.
        getContainerView().setBackgroundResource(R.drawable.plus_bg);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/common/getArticle")){
            // Only subject and subhead are written. tvDesc and tvSubEnd keep their layout
            // contents.
            PlusMemberExplainVo vo = (PlusMemberExplainVo) dataVo;
            tvSubject.setText(vo.subject);
            tvSubHead.setText(vo.subhead);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent getIntent) {
        ArrayMap<String,Serializable> params=new ArrayMap<>();
        // The code string is sent exactly as written, trailing space included.
        params.put("code","whatPLUS ");
        presenter.getData("api/common/getArticle", params, PlusMemberExplainVo.class);
    }
}
