/*
 * Shows a two-column grid of goods fetched from the product endpoint, with an optional image
 * banner above it. loadData asks the presenter for the data, and the reply arrives in
 * showContentView. That method stores the response in listVo, rebuilds the header and hands the
 * product list to the adapter. The banner header reads its slides from listVo, so it depends on
 * that field being set first. Tapping a slide chooses a screen from the slide's urlType, and falls
 * back to a web page when the url is not a numeric id.
 */
package com.valrabex.redflydragon.me.ui.activity.capital;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.DbiMallAdapter;
import com.valrabex.redflydragon.me.bean.vo.DbGoodsListVo;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusArticleActivity;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.widget.TitleView;

import java.util.List;

/**
 * Description: d币商城
 */
@Deprecated
public class DbiMallActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private DbiMallAdapter adapter;
    private DbGoodsListVo listVo;

    @Override
    public int getViewLayout() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The right-side title image opens an article screen for the "d_introduce" key, with its
        // own title.
        titleView.setCenterText("D币商城").setRightImage(R.drawable.exchange_description).title_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PlusArticleActivity.getIntent(mActivity, "d_introduce", "D币商城介绍"));

            }
        });
        getContainerView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DbiMallAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // The url is matched by substring, so any reply whose address contains this path is cast
        // to DbGoodsListVo; other replies are ignored here.
        if (url.contains("api/product_product/d")) {
            listVo = (DbGoodsListVo) dataVo;
            // Headers are cleared on each reply, so a repeated load does not stack a second banner
            // above the grid.
            adapter.removeAllHeaderView();
            adapter.notifyDataSetChanged();
            // The banner is added only when there is at least one slide; a null or empty slideAds
            // list leaves the grid without a header.
            if (listVo.slideAds != null && listVo.slideAds.size() > 0)
                adapter.addHeaderView(getBannerView());
            adapter.setSection(listVo.productList);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.getData("api/product_product/d", DbGoodsListVo.class);
    }

    private View getBannerView() {
        // The inflate callback reads listVo.slideAds, which showContentView assigns before calling
        // this method.
        return getInflateView(mRecyclerView, R.layout.header_dbi_banner, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ConvenientBanner mConvenientBanner = view.findViewById(R.id.mConvenientBanner);
                setConvenientBanner(mConvenientBanner, listVo.slideAds);
            }
        });
    }

    //轮播图数据
    private void setConvenientBanner(ConvenientBanner mConvenientBanner, final List<DbGoodsListVo.SlideAdsBean> list) {
        // Each page holder inflates one ImageView, and Glide loads the slide's image into it,
        // showing the placeholder until the image arrives; the indicator uses the normal and
        // checked dot drawables.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new Holder<DbGoodsListVo.SlideAdsBean>() {
                    ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        imageView = (ImageView) LayoutInflater.from(mActivity).inflate(R.layout.item_image, null);
                        return imageView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, DbGoodsListVo.SlideAdsBean data) {
                        Glide.with(mActivity)
                                .load(list.get(position).img)
                                .placeholder(R.drawable.ic_placeholder_2)
                                .into(imageView);
                    }
                };
            }
        }, list).setPageIndicator(new int[]{R.drawable.shape_dot_normal, R.drawable.shape_dot_checked});
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //1.URL 2.CATE 3.PRODUCT 4.PRODUCT_CATE
                DbGoodsListVo.SlideAdsBean bean = list.get(position);
                // Slides with a null or empty urlType or url do nothing on tap, and any urlType
                // not listed in the switch is also ignored.
                if (!TextUtils.isEmpty(bean.urlType) && !TextUtils.isEmpty(bean.url)) {
                    switch (bean.urlType) {
                        case "URL":
                            startActivity(WebViewActivity.getIntent(mActivity, bean.url, null));
                            break;
                        case "CATE":
                            // url is read as a numeric category id, so "25" opens the goods list
                            // for id 25; a non-numeric value such as a web address throws, and is
                            // passed to matchesUrl instead.
                            try {
                                int id = Integer.parseInt(bean.url);
                                startActivity(GoodListActivity.getIntent(mActivity, bean.name, id, null, 0));//跳转商品列表
                            } catch (Exception e) {
                                matchesUrl(bean.url);
                            }
                            break;
                        case "PRODUCT":
                            // Same parsing, here for a product id; on failure matchesUrl decides
                            // whether to open the value as a web page.
                            try {
                                int id = Integer.parseInt(bean.url);
                                startActivity(GoodDetailActivity.getIntent(mActivity, id));//商品详情
                            } catch (Exception e) {
                                matchesUrl(bean.url);
                            }
                            break;
                        case "PRODUCT_CATE":
                            // PRODUCT_CATE takes the same path as CATE and opens the goods list
                            // for the parsed id.
                            try {
                                int id = Integer.parseInt(bean.url);
                                startActivity(GoodListActivity.getIntent(mActivity, bean.name, id, null, 0));//跳转商品列表
                            } catch (Exception e) {
                                matchesUrl(bean.url);
                            }
                            break;
                    }
                }
            }
        });

    }

    private void matchesUrl(String content) {
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        if (content.matches(regex))
            startActivity(WebViewActivity.getIntent(mActivity, content, null));
    }
}
