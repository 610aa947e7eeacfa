/*
 * Shows one commission record in detail. getIntent puts the record id into the launch intent,
 * initView stores it in goodId, and loadData sends it to the member profit info endpoint. The
 * presenter's result arrives in showContentView, which fills the labels from a
 * SingleCommissionDetailVo. An "exchange" record shows only a negative amount, type and date. Any
 * other type also shows the order rows. loadData sends whatever goodId holds, so initView must run
 * before it.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.SingleCommissionDetailVo;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

public class SingleDetailsActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.tv_good_name)
    TextView tv_good_name;
    @BindView(R.id.tv_good_num)
    TextView tv_good_num;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_order_money)
    TextView tv_order_money;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_num_title)
    TextView tv_num_title;
    @BindView(R.id.layout_name)
    LinearLayout layout_name;
    @BindView(R.id.layout_goods_name)
    LinearLayout layout_goods_name;
    @BindView(R.id.layout_good_num)
    LinearLayout layout_good_num;
    @BindView(R.id.layout_order_money)
    LinearLayout layout_order_money;
    @BindView(R.id.iv_tiaoxing)
    ImageView iv_tiaoxing;
    @BindView(R.id.tv_no_title)
    TextView tv_no_title;

    /**
     * Record id sent as the "id" request parameter; it is -1 when the launch intent carried no
     * "goodId" extra.
     */
    private int goodId;

    /**
     * The "goodId" key written here must match the key read in initView, or the id falls back to
     * -1.
     */
    public static Intent getIntent(Context context, int goodId) {
        Intent intent = new Intent(context, SingleDetailsActivity.class);
        intent.putExtra("goodId", goodId);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_single_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; until this runs they are null, and showContentView writes to
        // them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("收支详情");
        getContainerView().setBackgroundColor(getResources().getColor(R.color.colorFore));
        // The -1 default is not checked, so a missing extra still produces a request with id -1.
        goodId = intent.getIntExtra("goodId", -1);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("id", goodId);
        presenter.getData("api/member_profit/info", params, SingleCommissionDetailVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Only responses whose url contains this path are handled; any other response is ignored.
        if (url.contains("api/member_profit/info")) {
            SingleCommissionDetailVo vo = (SingleCommissionDetailVo) dataVo;
            // Math.abs plus a fixed "-" makes the sign independent of how the amount is stored:
            // -12.5 or 12.5 both show as "-￥12.50".
            if (vo.type.equals("exchange")) {
                tv_num_title.setText("转出佣金:");
                tv_num.setText(String.format("-￥%1$.2f", Math.abs(vo.amount)));
            } else {
                // Order-related rows are only shown for commission income
                layout_name.setVisibility(View.VISIBLE);
                layout_goods_name.setVisibility(View.VISIBLE);
                layout_good_num.setVisibility(View.VISIBLE);
                layout_order_money.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.VISIBLE);
                tv_no_title.setVisibility(View.VISIBLE);
                tv_num_title.setText("获得佣金:");
                // Income is always shown positive with two decimals: an amount of 3.456 becomes
                // "￥3.46".
                tv_num.setText(String.format("￥%1$.2f", Math.abs(vo.amount)));
                tv_name.setText(vo.orderBuyer);
                tv_good_name.setText(vo.productNames);
                // A quantity of 2 is shown as "2件".
                tv_good_num.setText(String.format("%1$d件", vo.productQty));
                tv_order_money.setText(String.format("￥%1$.2f", vo.orderAmount));
                tv_no.setText(vo.orderNo);
            }
            // Type and date are set in both branches, so they appear for every record type.
            tv_type.setText(vo.profitType);
            tv_date.setText(vo.dateTime);
        }
    }

}
