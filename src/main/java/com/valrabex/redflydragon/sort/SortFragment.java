/*
 * Shows a two-pane category browser: a left list of top-level names and a right three-column grid
 * of sections. The grid is topped by a header holding one banner ad and a row of recommended ads.
 * loadData requests categories and ads, and showContentView receives both and fills the adapters.
 * Tapping a left name scrolls the grid to its section, and scrolling the grid selects the name of
 * the section at the top. The isNameClick flag keeps these two paths from fighting until the user
 * drags. Ad taps are routed by their url type to a web page, a goods list or a goods detail
 * screen.
 */
package com.valrabex.redflydragon.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.mvp.zxing.activity.CaptureActivity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.me.bean.SectionBean;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.sort.adapter.SortAdapter;
import com.valrabex.redflydragon.sort.adapter.SortNameAdapter;
import com.valrabex.redflydragon.sort.adapter.SortRightAdapter;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.sort.vo.SortAdsVo;
import com.valrabex.redflydragon.sort.vo.SortVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.utils.Utils;
import com.joooonho.SelectableRoundedImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortFragment extends WrapperMvpFragment<MvpBasePresenter> implements View.OnClickListener, FamiliarRecyclerView.OnItemClickListener {

    /**
     * The banner and the recommended-ad list live in headView, not in the fragment layout, so they
     * are looked up from it rather than bound.
     */
    private SelectableRoundedImageView headAdsIv;
    private FamiliarRecyclerView headRecyclerView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNameRecyclerView)
    RecyclerView mNameRecyclerView;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.errorLayout)
    FrameLayout errorLayout;
    @BindView(R.id.recycle_lin)
    LinearLayout recycleLin;

    View headView;
    MaterialDialog exchageDialog;
    EditText editText;
    private SortAdsVo sortAdsVo;

    /**
     * Latest category response. onError also reads it to decide whether a failure should replace
     * the content with the empty view.
     */
    private SortVo sortVo;

    private SortNameAdapter mNameAdapter;
    private SortAdapter mSortThreeAdapter;
    private SortRightAdapter mAdapter;

    /**
     * Query parameters for the category request, created in loadData. getData overwrites the same
     * two keys on each call.
     */
    private ArrayMap<String, Serializable> mParams;
    /**
     * Level-1 entries taken from the sorted category data. Selection flags set on these entries
     * drive the left list's highlight after notifyDataSetChanged.
     */
    List<SortVo.DataBean> mNameList;
    private boolean isNameClick;//左侧名称列表  大标题列表是否点击

    public static SortFragment newInstance() {
        SortFragment fragment = new SortFragment();
        return fragment;
    }

    public SortFragment() {
        // Required empty public constructor
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置statusBar 为透明占位
        int statusHeight = Utils.getStatusBarHeight(getActivity());
        // Sizes the bar to the status bar height so the content starts below it.
        ViewGroup.LayoutParams layoutParams = llBar.getLayoutParams();
        layoutParams.height = statusHeight;
        llBar.setLayoutParams(layoutParams);

        // Inflated without a parent because it is handed to the grid adapter as its single header
        // view. scrollTo and the scroll listener both rely on that header sitting before the data.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.view_sort_head, null);
        headAdsIv = headView.findViewById(R.id.head_ads_iv);
        headAdsIv.setOnClickListener(this);
        headRecyclerView = headView.findViewById(R.id.recyclerView);
        headRecyclerView.setOnItemClickListener(this);


        //初始化 Adapter
        mNameAdapter = new SortNameAdapter();
        mNameRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mNameRecyclerView.setAdapter(mNameAdapter);

        mSortThreeAdapter = new SortAdapter(Glide.with(this));
        mSortThreeAdapter.addHeaderView(headView);
        // Section headers take all three grid columns so each title spans a full row, while items
        // take one column each.
        mSortThreeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                SectionBean<SortVo.DataBean> item = mSortThreeAdapter.getItem(position);
                if (item.isHeader()) {
                    return 3;
                }
                return 1;
            }
        });

        mNameRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag and marks the tapped name. isNameClick is set before scrolling
                // so the scroll listener does not reselect names while the jump runs.
                for (SortVo.DataBean bean : mNameList)
                    bean.setSelect(false);
                mNameList.get(position).setSelect(true);
                mNameAdapter.notifyDataSetChanged();
                isNameClick = true;
                //大标题  类似三级分类
                scrollTo(mNameList.get(position).getName());
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mRecyclerView.setAdapter(mSortThreeAdapter);
        //三级分类
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionBean<SortVo.DataBean> item = mSortThreeAdapter.getItem(position);
                // Section headers are not clickable. An item opens the goods list for that
                // category's name and id.
                if (!item.isHeader())
                    startActivity(GoodListActivity.getIntent(getContext(), mSortThreeAdapter.getData().get(position).t.getName(), mSortThreeAdapter.getData().get(position).t.getId(), null, 0));
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager is a LinearLayoutManager, so this branch runs for the grid
                // used here.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int last = linearManager.findLastVisibleItemPosition();//找到最后一个可见的view的位置
                    int first = linearManager.findFirstVisibleItemPosition();//找到第一个可见view的位置
                    int headerCount = mSortThreeAdapter.getHeaderLayoutCount();
                    LogUtils.info("--> first" + first + " last --> " + last + "  -- " + headerCount);
                    // Only positions past the header view map to data, and subtracting headerCount
                    // turns the adapter position into a section index. With one header and first
                    // at 5, index 4 is looked up, and if it is a section title that name is
                    // selected.
                    if (first > headerCount - 1) {
                        SectionBean<SortVo.DataBean> section = mSortThreeAdapter.getSection(first - headerCount);
                        if (section.isHeader()) {
                            setSelectName(section.header);
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A drag hands control back to scroll-driven name selection and drops any pending
                // jump. If a jump left a target below the visible range, the second move runs when
                // the first scroll settles, after it has brought the target into view.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isNameClick = false;
                    mShouldScroll = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && mShouldScroll) {
                        mShouldScroll = false;
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                smoothMoveToPosition(mToPosition);
                            }
                        });
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        //二级广告
        mAdapter = new SortRightAdapter();
        headRecyclerView.setAdapter(mAdapter);

        mParams = new ArrayMap<>();
        getData(0, 0);
        presenter.getData("api/product_category/ads", SortAdsVo.class);//广告
    }


    private void getData(int level, int parent_id) {

        // ArrayMap.put replaces earlier values, so the map only ever holds the latest level and
        // parent_id.
        mParams.put("level", level);
        mParams.put("parent_id", parent_id);

        presenter.getData("api/product_category/category", mParams, SortVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof SortVo) {
            sortVo = (SortVo) dataVo;
            // An empty category list changes nothing and leaves whatever view is already showing.
            if (sortVo.getData().size() > 0) {
                setData();
                errorLayout.setVisibility(View.GONE);
                recycleLin.setVisibility(View.VISIBLE);
            }
        } else if (dataVo instanceof SortAdsVo) {
            sortAdsVo = (SortAdsVo) dataVo;
            // Only the first top ad is used. It is stored as the image's tag so onClick can act on
            // it, and without one the banner is hidden.
            if (sortAdsVo.getTopAd() != null && sortAdsVo.getTopAd().size() > 0) {
                ImageManager.loadBitmap(getContext(), sortAdsVo.getTopAd().get(0).getImg(), R.drawable.ic_placeholder_2, headAdsIv);
                headAdsIv.setTag(sortAdsVo.getTopAd().get(0));
            } else
                headAdsIv.setVisibility(View.GONE);
            mAdapter.setNewData((sortAdsVo.getRecommend()));
            errorLayout.setVisibility(View.GONE);
            recycleLin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_ads_iv://二级栏目头部广告
                dealAdsClickAction(((SortAdsVo.SortAdsBean) headAdsIv.getTag()));
                break;
        }
    }

    @OnClick({R.id.idv_qr, R.id.layout_search, R.id.exchange_iv})
    void onViewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.idv_qr://二维码
                intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("className", MainActivity.class.getName());
                break;
            case R.id.layout_search://搜索
                intent = new Intent(getContext(), SearchActivity.class);
                break;
            case R.id.exchange_iv://兑换券
                // Redeeming a voucher requires login. A logged-out user is sent to the login
                // screen and no dialog opens.
                if (!WrapperApplication.isLogin()) {
                    startActivity(LoginActivity.getIntent(getContext(), 0, 1));
                    return;
                }
                showExchange();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void setData() {
        // Sorts ascending by level before handing the list to the section adapter and collecting
        // the level-1 names.
        Collections.sort(sortVo.getData(), new DataComparator());
        mSortThreeAdapter.setSection(sortVo.getData());
        mNameList = new ArrayList<>();
        for (int i = 0; i < sortVo.getData().size(); i++) {
            if (sortVo.getData().get(i).getLevel() == 1)
                mNameList.add(sortVo.getData().get(i));
        }
        // Pre-selects the first entry of the sorted list, which holds the lowest level present.
        sortVo.getData().get(0).setSelect(true);
        mNameAdapter.setNewData(mNameList);
    }

    private void setSelectName(String name) {

        // While a tap-driven jump is in progress, the scroll listener must not override the tapped
        // name. A drag clears the flag.
        if (isNameClick)
            return;
        // Selects the matching name, clears the others, then refreshes the list. If the match is
        // already selected it returns early and skips the refresh, which matters because scrolling
        // within one section reports the same header repeatedly.
        for (SortVo.DataBean data : mNameList) {
            if (data.getName().equals(name)) {
                if (!data.isSelect())
                    data.setSelect(true);
                else {
                    return;
                }
            } else {
                data.setSelect(false);
            }
        }
        mNameAdapter.notifyDataSetChanged();
    }

    /**
     * 点击某一位置   滚动至指定位置
     *
     * @param name 名称
     */
    private void scrollTo(String name) {

        List<SectionBean<SortVo.DataBean>> beans = mSortThreeAdapter.getData();
        for (SectionBean<SortVo.DataBean> bean : beans) {
            if (bean.isHeader()) {
                if (name.equals(bean.header)) {
                    // The data index plus one for the header view gives the adapter position. For
                    // example, a header at index 7 is moved to at position 8.
                    int position = beans.indexOf(bean);
                    smoothMoveToPosition(position + 1);
                    break;
                }
            }
        }

    }

    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * smoothScrollToPosition only brings a target into view, at the top when scrolling up and at
     * the bottom when scrolling down. Visible targets are instead scrolled by their top offset so
     * they end up pinned to the top. Targets below the view are scrolled to and then finished when
     * that scroll settles.
     */
    private void smoothMoveToPosition(int n) {
        // The layout positions of the first and last attached children bound the visible range.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (n < firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // Example: with children for positions 4 to 12 and a target of 8, the target is child
            // 4. If its top is 300 pixels, scrolling by 300 brings it to the top.
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(n);
            // Remembered for onScrollStateChanged, which repeats the move once this scroll settles
            // and the target is visible.
            mToPosition = n;
            mShouldScroll = true;
        }
    }


    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        dealAdsClickAction(mAdapter.getItem(position));
    }

    /**
     * Needs a non-empty type and url, and skips any url containing '#'. The three category and
     * product types expect the url to be a numeric id; if parsing fails, matchesUrl may open it as
     * a web page instead. Unknown types do nothing. For example, PRODUCT with url 42 opens the
     * detail screen for id 42.
     */
    private void dealAdsClickAction(SortAdsVo.SortAdsBean adsItemEntity) {
        Intent intent = null;
        String urlType = adsItemEntity.getUrlType();
        String url = adsItemEntity.getUrl();
        if (TextUtils.isEmpty(urlType)) return;
        if (TextUtils.isEmpty(adsItemEntity.getUrl())) return;
        if (adsItemEntity.getUrl().contains("#")) return;
        switch (urlType) {
            case "URL":
                intent = WebViewActivity.getIntent(_mActivity, url, adsItemEntity.getName());
                break;
            case "CATE":
                try {
                    int id = Integer.parseInt(adsItemEntity.getUrl());
                    intent = GoodListActivity.getIntent(_mActivity, adsItemEntity.getName(), id, null, 0);
                } catch (Exception e) {
                    matchesUrl(adsItemEntity);
                }
                break;
            case "PRODUCT":
                try {
                    int id = Integer.parseInt(adsItemEntity.getUrl());
                    intent = GoodDetailActivity.getIntent(_mActivity, id);
                } catch (Exception e) {
                    matchesUrl(adsItemEntity);
                }
                break;
            case "PRODUCT_CATE":
                try {
                    int id = Integer.parseInt(adsItemEntity.getUrl());
                    intent = GoodListActivity.getIntent(_mActivity, adsItemEntity.getName(), id, null, 0);
                } catch (Exception e) {
                    matchesUrl(adsItemEntity);
                }
                break;
        }
        if (intent != null) startActivity(intent);
    }

    private void matchesUrl(SortAdsVo.SortAdsBean adsItemEntity) {
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        if (adsItemEntity.getUrl().matches(regex)) {
            startActivity(WebViewActivity.getIntent(_mActivity, adsItemEntity.getUrl(), adsItemEntity.getName()));
        }
    }

    static class DataComparator implements Comparator<SortVo.DataBean> {
        /**
         * Sorts ascending by level. Collections.sort is stable, so entries of the same level keep
         * the server's order.
         */
        public int compare(SortVo.DataBean p1, SortVo.DataBean p2) {// 实现接口中的方法
            return p1.getLevel() - p2.getLevel();
        }
    }


    private void showExchange() {
        // The dialog and its text field are built once and reused. Each showing clears the text
        // and reattaches the button listeners.
        if (exchageDialog == null) {
            exchageDialog = new MaterialDialog.Builder(getContext())
                    .customView(R.layout.dialog_exchange, false)
                    .cancelable(true)
                    .build();
            exchageDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
            // Width and height are given in auto-layout design units, scaled to the screen width.
            exchageDialog.getWindow().setLayout(AutoUtils.getPercentWidthSize(541), AutoUtils.getPercentWidthSize(307));
            editText = (EditText) exchageDialog.findViewById(R.id.et_content);
        }
        editText.setText("");
        ButterKnife.findById(exchageDialog, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchageDialog.dismiss();
            }
        });
        ButterKnife.findById(exchageDialog, R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("请输入兑换券码");
                } else {
                    // Sends the entered text as the code parameter. An empty field only shows a
                    // toast and posts nothing.
                    presenter.postData("api/promo_voucher/recevice", new ParamsMap().put("code", editText.getText().toString()).get(), BaseVo.class);
                }
            }
        });
        exchageDialog.show();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Once categories have loaded, other failures leave the lists in place.
        if (sortVo != null && sortVo.getData().size() > 0)
            return;
        // Otherwise the empty view covers the content area and the lists are hidden. A later
        // successful response hides it again.
        errorLayout.removeAllViews();
        errorLayout.addView(getEmptyView1(mRecyclerView));
        errorLayout.setVisibility(View.VISIBLE);
        recycleLin.setVisibility(View.GONE);
    }
}
