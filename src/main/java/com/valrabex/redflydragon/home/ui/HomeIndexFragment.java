/*
 * Builds the home screen as one refreshable RecyclerView whose headers, multi-type items and
 * footer come from two server responses. A refresh sends an index request and an activity request,
 * and showContentView tells the replies apart by URL. The index reply fills an auto-turning banner
 * header. The activity reply rebuilds the recommendation and new-goods headers, the footer and the
 * adapter's item list. Header views and the latest replies are kept in fields so the next refresh
 * can drop old headers and click handlers can read current data, while a Handler ticks a
 * once-per-second countdown inside the recommendation header.
 */
package com.valrabex.redflydragon.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.StringUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.HomeIndexAdapter;
import com.valrabex.redflydragon.home.vo.HomeCateVo;
import com.valrabex.redflydragon.home.vo.HomeIndexVo;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.widget.WrapperLinearLayoutManager;

import java.util.List;

import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

/**
 * 功能描述：首页
 */
public class HomeIndexFragment extends WrapperMvpFragment<MvpBasePresenter> implements View.OnClickListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.nestedRefreshLayout)
    SolveRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Adapter holding the banner header at position 0, the activity headers after it, the
     * multi-type list from the activity reply and one footer.
     */
    private HomeIndexAdapter adapter;
    /**
     * Latest index reply that had a non-empty ads list; banner page clicks read it by position, so
     * it must line up with the pages last set on the banner.
     */
    private HomeIndexVo homeIndexVo;
    /**
     * Latest activity reply; onClick reads its activity_new and activity_recommend, so those
     * clicks assume an activity reply has already arrived.
     */
    private HomeCateVo homeCateVo;
    /**
     * Bound when the banner header is inflated and null until then, which is why onResume and
     * onPause check it before starting or stopping the page turning.
     */
    private ConvenientBanner mConvenientBanner;
    /**
     * The banner header is created once and reused; the three fields after it are rebuilt on every
     * activity reply and kept only so the old views can be removed first.
     */
    private View bannerView;
    private View recomView;
    private View newGoodsView;
    private View footer;
    /**
     * Countdown digits found inside the recommendation header; they stay null until that header is
     * inflated, and setCountdownText checks for this.
     */
    private TextView tv_hour, tv_minute, tv_second;
    /**
     * Created lazily the first time a countdown starts, and reused across refreshes so there is
     * only one message chain to cancel.
     */
    private CountdownHanler mCountdownHanler;

    public static HomeIndexFragment newInstance() {

        HomeIndexFragment fragment = new HomeIndexFragment();
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }

    /**
     * Wires the refresh callback, a linear list and item click routing; no data is requested here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new WrapperLinearLayoutManager(_mActivity));
        adapter = new HomeIndexAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Items come from the adapter's multi-type list, and the item type picks both the
                // cast and the target screen.
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                switch (item.getItemType()) {
                    case 2://全球特卖
                        // Type 2 items are cast to the today-activity list bean, and its id opens
                        // that sale's detail screen.
                        HomeCateVo.ActivityTodayBean.ListBean listBean = (HomeCateVo.ActivityTodayBean.ListBean) item;
                        startActivity(GlobalSpecialSaleItemActivity.getIntent(_mActivity, listBean.id));
                        break;
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                // Type 1 items are outdoor activity blocks; the clicked child view's id picks the
                // target.
                if (item.getItemType() == 1) {//户外
                    HomeCateVo.ActivityOutdoorBean bean = (HomeCateVo.ActivityOutdoorBean) item;
                    switch (view.getId()) {
                        case R.id.tv_topic_name:
                        case R.id.tv_more:
                        case R.id.iv_more:
                            // The topic name, more text, more icon and topic image all open the
                            // goods list filtered by the activity's info id.
                            startActivity(GoodListActivity.getIntent(_mActivity, bean.info.name, 0, null, bean.info.id));
                            break;
                        case R.id.iv_topic:
                            startActivity(GoodListActivity.getIntent(_mActivity, bean.info.name, 0, null, bean.info.id));
                            break;
                        case R.id.layout_topic_0:
                            // Each layout_topic_N cell opens product N of bean.product, so cell N
                            // is only valid when the list holds at least N+1 products.
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.product.get(0).productId));
                            break;
                        case R.id.layout_topic_1:
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.product.get(1).productId));
                            break;
                        case R.id.layout_topic_2:
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.product.get(2).productId));
                            break;
                        case R.id.layout_topic_3:
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.product.get(3).productId));
                            break;
                        case R.id.layout_topic_4:
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.product.get(4).productId));
                            break;
                        case R.id.layout_topic_5:
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.product.get(5).productId));
                            break;
                        case R.id.layout_topic_6:
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.product.get(6).productId));
                            break;
                        case R.id.layout_topic_7:
                            startActivity(GoodDetailActivity.getIntent(_mActivity, bean.product.get(7).productId));
                          break;
                    }

                }
            }
        });
    }

    /**
     * No request is sent here directly; both requests are sent only from onRefresh, once the
     * refresh layout is put into its refreshing state.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        mNestedRefreshLayout.froceRefreshToState(true);
        presenter.setNeedDialog(false);
    }

    /**
     * Replies are told apart by substring match on the request URL; any other URL is ignored.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/index/indexInfo")) {
            HomeIndexVo indexVo = (HomeIndexVo) dataVo;
            // An index reply with no ads leaves both homeIndexVo and the banner untouched, so the
            // banner keeps showing the previous pages.
            if (indexVo.indexSlide.adsList != null && indexVo.indexSlide.adsList.size() > 0) {
                homeIndexVo = indexVo;
                // The banner header goes in at index 0, so it stays on top even when the activity
                // reply arrived first and its headers were added before it.
                if (bannerView == null) {
                    bannerView = addHomeIndexBannerView();
                    adapter.addHeaderView(bannerView, 0);
                }
                setHomeIndexConvenientBanner(homeIndexVo.indexSlide.adsList);
            }
        } else if (url.contains("api/index/activity")) {
            // Old activity headers and footer are removed before new ones are added; without this
            // every refresh would stack another copy of each.
            if (newGoodsView != null) {
                adapter.removeHeaderView(newGoodsView);
                newGoodsView = null;
            }
            if (recomView != null) {
                adapter.removeHeaderView(recomView);
                recomView = null;
            }
            if (footer != null) {
                adapter.removeFooterView(footer);
                footer = null;
            }
            adapter.notifyDataSetChanged();
            homeCateVo = (HomeCateVo) dataVo;

            //首页3个推荐图片
            List<HomeCateVo.ActivityRecommendBean> activity_recommend = homeCateVo.activity_recommend;
            // The recommendation header is added only when there is at least one recommendation,
            // but the new-goods header and footer are always added.
            if (activity_recommend != null && activity_recommend.size() > 0) {
                recomView = addRecomView(activity_recommend, homeCateVo.activity_time_limited);
                adapter.addHeaderView(recomView);
            }
            //品牌推荐
            newGoodsView = addNewGoodsView(homeCateVo.activity_new);
            adapter.addHeaderView(newGoodsView);

            footer = LayoutInflater.from(_mActivity).inflate(R.layout.foot_commom, mRecyclerView, false);
            adapter.addFooterView(footer);

            // The spinner is stopped only here, after the activity reply is applied; an index
            // reply alone does not end the refresh.
            adapter.setMultiItemList(homeCateVo);
            mNestedRefreshLayout.refreshFinish();
        }
    }

    /**
     * Handles clicks from views inside the banner, recommendation and new-goods headers, which all
     * register this fragment as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.tv_new_goods_more:
                // Both the header title and its more link open the new-goods list for the
                // activity_new info id.
                startActivity(NewGoodsRecomActivity.getIntent(_mActivity, homeCateVo.activity_new.info.id));
                break;
            case R.id.funtion_newuser:
                // The new-user entry needs more than two recommendations, uses the one at index 1,
                // and opens it in a web view only when its type is "URL" (any case) and its target
                // is non-empty.
                if (homeCateVo.activity_recommend != null && homeCateVo.activity_recommend.size() > 2) {
                    HomeCateVo.ActivityRecommendBean bean = homeCateVo.activity_recommend.get(1);
                    if (bean.type.equalsIgnoreCase("URL") && !TextUtils.isEmpty(bean.targetId)) {
                        startActivity(WebViewActivity.getIntent(_mActivity, bean.targetId, "新人有礼"));
                    }
                }
                break;
            case R.id.funtion_dbi:
                // Logged-out users go to login; logged-in users open the points mall with their
                // total points passed as the "dbiNum" extra.
                if (!WrapperApplication.isLogin()) {
                    startActivity(LoginActivity.getIntent(getContext(), 0, 1));
                } else {
                    Intent intent = new Intent(_mActivity, DbiMallNewActivity.class);
                    intent.putExtra("dbiNum", WrapperApplication.getMember().assets.totalPoint);
                    startActivity(intent);
                }
                break;
            case R.id.funtion_shiti:
                startActivity(WebViewActivity.getIntent(_mActivity, "http://www.shop.example/mobile/help/view/id/80", "门店地址"));
                break;
            case R.id.iv_recom_top:
                startActivity(new Intent(_mActivity, LimitSaleActivity.class));
                break;
            case R.id.iv_recom_left:
                startActivity(new Intent(_mActivity, LowPriceActivity.class));
                break;
            case R.id.iv_recom_right:
                // The group-buy page is built by joining the API host with a fixed path and shown
                // in a web view.
                startActivity(WebViewActivity.getIntent(_mActivity, CommonTools.join(ApiConfig.HOST, "mobile/groupbuy/list"), "拼团"));
                break;
        }
    }

    /**
     * Both requests are posted to the RecyclerView's message queue and sent one after the other;
     * the order of the replies is not fixed, which the header handling in showContentView allows
     * for.
     */
    @Override
    public void onRefresh() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                presenter.getData("api/index/indexInfo", HomeIndexVo.class);
                presenter.getData("api/index/activity", HomeCateVo.class);
            }
        });
    }

    /**
     * Restarts page turning every 5000 ms when the fragment comes back, but only once the banner
     * exists and is not already turning.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mConvenientBanner != null && !mConvenientBanner.isTurning()) {
            mConvenientBanner.startTurning(5000);
        }
    }

    /**
     * Stops page turning while the fragment is hidden, so the banner does not keep switching pages
     * in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mConvenientBanner != null && mConvenientBanner.isTurning()) {
            mConvenientBanner.stopTurning();
        }
    }

    /**
     * Clears pending countdown messages; otherwise the handler would keep re-posting itself every
     * second after the views are gone.
     */
    @Override
    public void onDestroy() {
        if (mCountdownHanler != null) mCountdownHanler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //轮播图
    private void setHomeIndexConvenientBanner(final List<HomeIndexVo.IndexSlideBean.AdsListBean> list) {
        // Each page gets its own ImageView from item_image, and UpdateUI loads the image for that
        // position from the captured list instead of using the data argument. The two indicator
        // drawables mark normal and current dots, and turning starts at 5000 ms. mConvenientBanner
        // must already be bound, which showContentView ensures by inflating the header before this
        // call.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new Holder<HomeIndexVo.IndexSlideBean.AdsListBean>() {
                    ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        imageView = (ImageView) LayoutInflater.from(_mActivity).inflate(R.layout.item_image, null);
                        return imageView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, HomeIndexVo.IndexSlideBean.AdsListBean data) {
                        Glide.with(_mActivity).load(list.get(position).img).placeholder(R.drawable.ic_placeholder_2).into(imageView);
                    }
                };
            }
        }, list).setPageIndicator(new int[]{R.drawable.shape_dot_normal, R.drawable.shape_dot_checked})
                .startTurning(5000);
    }

    //首页顶部
    private View addHomeIndexBannerView() {
        // Inflates the top header, binds the banner field, wires the three function entries to
        // onClick and fills the new-user text with the "88" amount highlighted in #d03519.
        return getInflateView(mRecyclerView, R.layout.header_home_index_banner, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                mConvenientBanner = view.findViewById(R.id.mConvenientBanner);
                view.findViewById(R.id.funtion_newuser).setOnClickListener(HomeIndexFragment.this);
                view.findViewById(R.id.funtion_dbi).setOnClickListener(HomeIndexFragment.this);
                view.findViewById(R.id.funtion_shiti).setOnClickListener(HomeIndexFragment.this);
                TextView mNewuser = view.findViewById(R.id.detail_newuser);
                mNewuser.setText(StringUtils.getValueText("#d03519", "注册即送", "88", "元大礼"));
                mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The clicked position indexes homeIndexVo, the latest stored reply, and
                        // the call returns early when urlType or url is empty.
                        HomeIndexVo.IndexSlideBean.AdsListBean bean = homeIndexVo.indexSlide.adsList.get(position);
                        if (TextUtils.isEmpty(bean.urlType) || TextUtils.isEmpty(bean.url)) {
                            return;
                        }
                        switch (bean.urlType) {
                            case "PRODUCT"://商品
                                // For PRODUCT the url is parsed as an integer product id; a value
                                // such as "12ab" fails the parse and falls through to matchesUrl
                                // instead.
                                try {
                                    int productId = Integer.parseInt(bean.url);
                                    startActivity(GoodDetailActivity.getIntent(_mActivity, productId));
                                } catch (Exception e) {
                                    matchesUrl(bean.url);
                                }
                                break;
                            case "PRODUCT_CATE"://二级分类
                                try {
                                    int productCateId = Integer.parseInt(bean.url);
                                    // Second-level categories pass their parsed id and the banner
                                    // name as the list title.
                                    startActivity(GoodListActivity.getIntent(_mActivity, bean.name, productCateId, null, 0));
                                } catch (Exception e) {
                                    matchesUrl(bean.url);
                                }
                                break;
                            case "URL"://链接
                                startActivity(WebViewActivity.getIntent(_mActivity, bean.url, bean.name));
                                break;
                            case "CATE"://一级分类
                                try {
                                    int firstCategoryId = Integer.parseInt(bean.url);
                                    // First-level categories take the same path as second-level
                                    // ones, and any other urlType value does nothing.
                                    startActivity(GoodListActivity.getIntent(_mActivity, bean.name, firstCategoryId, null, 0));
                                } catch (Exception e) {
                                    matchesUrl(bean.url);
                                }
                        break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Fallback for banner url values that are not numeric ids: the url opens in a web view with no
     * title only if the whole string matches the http or https pattern, letters in any case.
     * Anything else is silently ignored.
     */
    private void matchesUrl(String url) {
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        if (url.matches(regex)) {
            startActivity(WebViewActivity.getIntent(_mActivity, url, null));
        }
    }

    //首页3个推荐图片部分
    private View addRecomView(final List<HomeCateVo.ActivityRecommendBean> list, final HomeCateVo.ActivityTimeLimitedBean timeBean) {
        // Builds the recommendation header with three image entries and a countdown, and binds the
        // countdown text fields as a side effect. All three images route through onClick.
        return getInflateView(mRecyclerView, R.layout.header_home_recom_new, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                if (list != null) {
                    ImageView iv_recom_top = view.findViewById(R.id.iv_recom_top);
                    ImageView iv_recom_left = view.findViewById(R.id.iv_recom_left);
                    ImageView iv_recom_right = view.findViewById(R.id.iv_recom_right);

                    tv_hour = view.findViewById(R.id.tv_hour);
                    tv_minute = view.findViewById(R.id.tv_minute);
                    tv_second = view.findViewById(R.id.tv_second);

                    iv_recom_top.setOnClickListener(HomeIndexFragment.this);
                    iv_recom_left.setOnClickListener(HomeIndexFragment.this);
                    iv_recom_right.setOnClickListener(HomeIndexFragment.this);

                    //倒计时
                    if (timeBean != null && timeBean.endTime != 0) {
                        // Pending messages are cleared before a new countdown starts; without this
                        // a refresh would leave two chains running, each decrementing its own
                        // value every second.
                        if (mCountdownHanler == null) mCountdownHanler = new CountdownHanler();
                        mCountdownHanler.removeCallbacksAndMessages(null);
                        // The start-to-end difference becomes msg.what, which the handler treats
                        // as seconds left.
                        mCountdownHanler.sendEmptyMessage(timeBean.endTime - timeBean.startTime);
                    } else if (mCountdownHanler != null) {
                        mCountdownHanler.removeCallbacksAndMessages(null);
                        setCountdownText(0, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Does nothing until the recommendation header has bound all three views; %02d pads each
     * value, so 5 shows as "05".
     */
    private void setCountdownText(int hour, int minutes, int second) {
        if (tv_hour == null || tv_minute == null || tv_second == null) return;
        tv_hour.setText(String.format("%02d", hour));
        tv_minute.setText(String.format("%02d", minutes));
        tv_second.setText(String.format("%02d", second));
    }

    //品牌推荐
    private View addNewGoodsView(final HomeCateVo.ActivityNewBean bean) {
        // Builds the new-goods header, and builds nothing inside it unless both bean and bean.info
        // are present. The title is set only when the name is non-empty.
        return getInflateView(mRecyclerView, R.layout.home_goods_recommend, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                if (bean != null && bean.info != null) {
                    if (bean.info != null && !TextUtils.isEmpty(bean.info.name)) {
                        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.info.name);
                    }
                    RecyclerView rv_goods = view.findViewById(R.id.rv_goods);
                    // An empty or missing product list hides the horizontal list, and the title
                    // click stays wired either way.
                    if (bean.product == null || bean.product.isEmpty()) {
                        rv_goods.setVisibility(View.GONE);
                    } else {
                        rv_goods.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
                        rv_goods.setAdapter(new BaseQuickAdapter<HomeCateVo.ActivityNewBean.ProductBean, BaseRecyclerHolder>(R.layout.item_home_channel_goods, bean.product) {

                            @Override
                            protected void convert(BaseRecyclerHolder helper, HomeCateVo.ActivityNewBean.ProductBean item) {

                                helper.setImageManager(mContext, R.id.iv_image, item.pic, R.drawable.ic_placeholder_1);

                                helper.setText(R.id.tv_name, item.name);
                                // Prices show two decimals, so 12.5 becomes "￥12.50"; the
                                // old-price view is hidden for every row.
                                helper.setText(R.id.tv_price, String.format("￥%1$.2f", item.price));
                                helper.setVisible(R.id.tv_old_price, false);
                            }
                        });
                        rv_goods.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The click position indexes the same bean.product list given to
                                // the adapter, so it maps straight to the clicked product.
                                HomeCateVo.ActivityNewBean.ProductBean product = bean.product.get(position);
                                startActivity(GoodDetailActivity.getIntent(_mActivity, product.productId));
                            }
                        });
                    }
                    // Title clicks go to onClick, which opens the new-goods list using homeCateVo
                    // rather than this bean.
                    view.findViewById(R.id.tv_title).setOnClickListener(HomeIndexFragment.this);
                }
            }
        });
    }

    /**
     * Counts msg.what down by one each second and shows it as hours, minutes and seconds. Whole
     * days are dropped, so 90061 seconds shows as 01:01:01. After showing 0 it sends -1, which
     * shows zeros and ends the chain.
     */
    class CountdownHanler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what < 0) {
                setCountdownText(0, 0, 0);
            } else {
                // Worked example with msg.what 3725: 3725 % 86400 = 3725, hour 3725 / 3600 = 1,
                // minutes 125 / 60 = 2, second 125 % 60 = 5, shown as 01:02:05.
                int hour = msg.what % 86400 / 3600;
                int minutes = msg.what % 86400 % 3600 / 60;
                int second = msg.what % 86400 % 3600 % 60;
                setCountdownText(hour, minutes, second);
                // The next message carries one second less and is delayed 1000 ms, so the display
                // moves about once per second until the value drops below zero.
                sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    }


    /**
     * Any failed request ends the refresh spinner and sets the adapter's empty view.
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        adapter.setEmptyView(getEmptyView1(mRecyclerView));
    }
}
