/*
 * Shows one year-month of wallet records from "api/member_assets/walletDetail" as a paged list,
 * with a header giving the period and its expense and income totals. onRefresh stores the chosen
 * year and month, resets paging and asks for page 1. showContentView passes the reply to handle,
 * which replaces the list on page 1 and appends on later pages. onLoadMoreRequested asks for the
 * next page while pages remain, and onError steps page back after a failed later page. The fields
 * page, totalpage, year and month are shared by all of these, and showDateDialog feeds a new
 * period into onRefresh.
 */
package com.valrabex.redflydragon.me.ui.activity.capital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.SpendDetailsAdapter;
import com.valrabex.redflydragon.me.bean.vo.WalletListVo;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.divider.RecycleDivider;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import me.winds.widget.wheel.WheelView;

/**
 * describe:消费明细
 */

public class SpendDetailsActivity extends SwipeWrapperActivity<MvpBasePresenter> implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.iv_date_choic)
    ImageView iv_date_choic;
    private SpendDetailsAdapter adapter;
    /**
     * The last page requested, not the last page received: onRefresh sets it to 1, load-more
     * increments it before each request, and onError decrements it.
     */
    private int page=0;
    /**
     * Only set from a first page with a non-zero count, using a page size of 10.
     */
    private int totalpage=0;
    /**
     * year and month hold the period as plain strings; they are joined with "-" for the request
     * and with 年/月 for the labels.
     */
    private String year;
    private String month;
    /**
     * Kept as a field so the dialog's button listeners can dismiss it; each call to showDateDialog
     * replaces it.
     */
    private DialogPlus dialogPlus;
    @Override
    public int getViewLayout() {
        return R.layout.activity_spend_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("消费明细");
        adapter=new SpendDetailsAdapter(Glide.with(this));
        // Binds load-more to mRecyclerView so onLoadMoreRequested runs when the list is scrolled
        // to its end.
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable.layer_divider_line_30));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Replies from any other URL are ignored.
        if(url.contains("api/member_assets/walletDetail") ){
            WalletListVo listVo= (WalletListVo) dataVo;
            handle(listVo);
        }
    }
    private void handle(WalletListVo listVo){
        // A page of 1 marks the reply to onRefresh, so the list and header are rebuilt rather than
        // extended.
        if (page == 1)
        {
            if (listVo.count == 0)
            {
                // The list is still replaced when the count is 0, so rows from the previous period
                // are cleared before the empty view shows.
                adapter.setNewData(listVo.list);
                adapter.setEmptyView(getEmptyView());
            }
            else
            {
                totalpage = CommonTools.getTotalPage(listVo.count, 10);
                adapter.setNewData( listVo.list);
            }
            tv_date.setText(CommonTools.join(year,"年",month,"月"));
            // %1$.2f and %2$.2f round expense and income to two decimals, so an expense of 12.5
            // shows as 12.50; the \b characters are kept inside the text as written.
            tv_details.setText(String.format("支出\b￥%1$.2f\b\b\b\b\b\b 收入\b￥%2$.2f",Double.valueOf(listVo.expense),Double.valueOf(listVo.income)));
        }
        else
        {
            // loadMoreComplete re-arms the footer so the next scroll to the end can request
            // another page.
            adapter.addData(listVo.list);
            adapter.loadMoreComplete();
        }
    }
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Calendar.MONTH counts from zero, so adding 1 gives 1–12, the same unpadded form the
        // month wheel returns.
        onRefresh(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),String.valueOf(Calendar.getInstance().get(Calendar.MONTH)+1));
    }
    @OnClick(R.id.iv_date_choic)
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_date_choic:
                showDateDialog();
                break;
        }
    }

    public void onRefresh(String year,String month) {
        this.year=year;
        this.month=month;
        // Resetting to 0 and then pre-incrementing sends page 1 and leaves page at 1, which handle
        // reads as the first-page case.
        page = 0;
        getList(++page, CommonTools.join(year,"-",month));
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3, page 2 requests page 3, while page 3 ends load-more.
        if (totalpage > page)
        {
            getList(++page,CommonTools.join(year,"-",month));
        }
        else
        {
            adapter.loadMoreEnd();
        }
    }
    /**
     * A failed later page steps page back and ends load-more with a retry state.
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // A failure on page 1 leaves page unchanged; on a later page, stepping back lets the retry
        // request the same page again.
        if (page > 1)
        {
            page--;
            adapter.loadMoreFail();
        }
    }
    private void getList(int page,String data) {
        // Sends only the page number and the joined period string; no page size goes with the
        // request.
        ParamsMap paramsMap=new ParamsMap()
                .put("page",page)
                .put("date",data);
        presenter.getData("api/member_assets/walletDetail", paramsMap.get(), WalletListVo.class);
    }

    private View getEmptyView() {
        // The tip text reads the year and month fields at inflate time, so it names the period
        // that returned no rows.
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.empty_details);
                ((TextView) view.findViewById(R.id.tv_tip)).setText(CommonTools.join(year,"年",month,"月","没有明细记录"));
            }
        });
    }
    /**
     * 底部选择日期弹窗
     */
    private void showDateDialog()
    {
        AutoLinearLayout view = (AutoLinearLayout) UIUtils.inflate(R.layout.dialog_date_picker);
        // -1 is MATCH_PARENT for the width; the height is the design value 550 scaled by
        // AutoUtils.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, AutoUtils.getPercentHeightSize(550));
        view.setLayoutParams(params);
        dialogPlus = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM).create();
        final WheelView wv_year = view.findViewById(R.id.wv_year);
        final WheelView wv_month = view.findViewById(R.id.wv_month);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Years run in ascending order from 2000 up to the current year, so the last index
        // (years.size() - 1) selects the current year.
        List<String> years = mackYear(year, 2000);
        wv_year.setItems(years);
        wv_month.setItems(mackMonth());
        wv_year.setSeletion(years.size() - 1);
        // month - 1 turns month 1–12 into an index 0–11 in the list from mackMonth.
        wv_month.setSeletion(month - 1);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                dialogPlus.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                dialogPlus.dismiss();
                // The selected strings go straight to onRefresh, in the same form the first load
                // uses.
                String year = wv_year.getSeletedItem();
                String month = wv_month.getSeletedItem();
                onRefresh(year,month);
            }
        });
        dialogPlus.show();
    }
    /**
     * Inclusive range from bottom up to top; the list is empty if top is below bottom.
     */
    private List<String> mackYear(int top, int bottom)
    {
        List<String> year = new ArrayList<>();
        for (int i = bottom; i <= top; i++)
        {
            year.add(String.valueOf(i));
        }
        return year;
    }
    private List<String> mackMonth()
    {
        String[] month = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
        // Arrays.asList returns a fixed-size list backed by the array.
        return Arrays.asList(month);
    }
}
