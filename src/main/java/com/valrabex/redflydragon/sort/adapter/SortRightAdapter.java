/*
 * Binds category ad entries to item_sort_right cells with an image and a name. It builds its
 * holders itself instead of relying on the library to create them.
 */
package com.valrabex.redflydragon.sort.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.sort.vo.SortAdsVo;

public class SortRightAdapter extends BaseQuickAdapter<SortAdsVo.SortAdsBean, BaseRecyclerHolder> {

    public SortRightAdapter(){
        super(R.layout.item_sort_right);
    }
    /**
     * Constructs BaseRecyclerHolder directly so every row gets that holder type for convert.
     */
    @Override
    protected BaseRecyclerHolder createBaseViewHolder(View view) {
        return new BaseRecyclerHolder(view);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SortAdsVo.SortAdsBean item) {
        // Loads the ad image as a bitmap into sort_iv without a placeholder.
        ImageManager.loadAsBitMap(mContext,item.getImg(),(ImageView)helper.getView(R.id.sort_iv));
        helper.setText(R.id.sort_name_tv, item.getName());
    }
}
