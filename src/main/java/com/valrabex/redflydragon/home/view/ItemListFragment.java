/*
 * Shows the products of one category id and, in home mode, a header image taken from that
 * category's ads. newInstance stores the id and mode as arguments. initView reads them and adds
 * the header only in home mode. loadData sends two requests, a product list and the category ads,
 * and both responses come back through showContentView, which tells them apart by type. The first
 * list response creates the adapter and later ones replace its data; tapping a row opens the
 * detail screen for that row's product.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.mvp.view.MvpFragment;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.adapter.HomeItemAdapter;
import com.valrabex.redflydragon.home.vo.HomeItemAdsListVo;
import com.valrabex.redflydragon.home.vo.HomeItemListVo;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class ItemListFragment extends MvpFragment<MvpBasePresenter> implements FamiliarRecyclerView.OnItemClickListener {

    @BindView(R.id.item_recycler)
    FamiliarRecyclerView itemRecycler;
    /**
     * Created on the first list response, so it is null until then.
     */
    private HomeItemAdapter adapter;
    private Bundle arguments;
    /**
     * Set only in home mode and null otherwise, which showContentView checks before loading an ad
     * image into it.
     */
    private ImageView headerImg;

    /**
     * initView and loadData read the "id" and "homeMode" keys back, so the fragment must be built
     * here or given the same keys.
     */
    public static ItemListFragment newInstance(String id, boolean homeMode) {
        ItemListFragment itemListFragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("homeMode", homeMode);
        itemListFragment.setArguments(bundle);
        return itemListFragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_item_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Kept in a field so loadData can read the id; getBoolean is called directly, so arguments
        // must have been set, as newInstance does.
        arguments = getArguments();
        if (arguments.getBoolean("homeMode")) {
            View headerLayout = UIUtils.inflate(R.layout.home_item_list_header);
            headerImg = headerLayout.findViewById(R.id.header_img_iv);
            itemRecycler.addHeaderView(headerLayout);
        }
        itemRecycler.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // One map serves both requests: the list request sends the id under "cid", then the map is
        // cleared and refilled under "id" for the ads request.
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        String id = null;
        if (null != arguments) {
            id = arguments.getString("id");
            params.put("cid", id);
        }
        presenter.getData("api/product_product/list", params, HomeItemListVo.class);
        // Clearing drops "cid" so the ads request carries only "id"; if arguments were null, both
        // requests go out with a null id.
        params.clear();
        params.put("id", id);
        presenter.getData("api/product_category/cateAds", params, HomeItemAdsListVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Any response that is not a HomeItemListVo is cast to HomeItemAdsListVo, so only these two types
        // may arrive here.
        if (dataVo instanceof HomeItemListVo) {
            HomeItemListVo homeItemListVo = (HomeItemListVo) dataVo;
            List<HomeItemListVo.ItemEntity> list = homeItemListVo.getList();
            // The adapter is built from the first list and refreshed with updateAll after that, so
            // it is never replaced.
            if (adapter == null) {
                adapter = new HomeItemAdapter(list, getContext());
                itemRecycler.setAdapter(adapter);
            } else {
                adapter.updateAll(list);
            }
        } else {
            HomeItemAdsListVo adsListVo = (HomeItemAdsListVo) dataVo;
            List<HomeItemAdsListVo.AdsBean> ads = adsListVo.ads;
            // the header image only exists in home mode
            if (ads != null && ads.size() > 0 && headerImg != null) {
                headerImg.setVisibility(View.VISIBLE);
                ImageManager.load(getContext(), ads.get(0).img, headerImg);
            }
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        Intent intent = new Intent(getContext(), GoodDetailActivity.class);
        // The product id of the tapped row goes to the detail screen under the "good_id" extra.
        intent.putExtra("good_id", adapter.getDataSet().get(position).getId());
        startActivity(intent);
    }
}
