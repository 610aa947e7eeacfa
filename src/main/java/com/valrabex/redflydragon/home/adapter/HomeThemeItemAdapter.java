/*
 * Binds a mixed list of two kinds of rows. ActivityOutdoorEntity rows use view type 1, a theme
 * layout with a banner and up to four product slots. Every other row uses view type 2 and is cast
 * to InfoEntity. getItemViewType and onCreateViewHolder must agree on these type codes, and
 * bindData relies on the same split. Each clickable view gets this adapter as its listener and a
 * tag set during binding, and onClick reads that tag to choose which activity to open. The index
 * stored by setNextStartIndex decides which InfoEntity row shows the title bar and divider.
 */
package com.valrabex.redflydragon.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrabex.mvp.adapter.CommonRecyclerAdapter;
import com.valrabex.mvp.adapter.RecyclerViewHolder;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.view.GlobalSpecialItemActivity;
import com.valrabex.redflydragon.home.vo.HomeActivityInfoVo;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

@Deprecated
public class HomeThemeItemAdapter extends CommonRecyclerAdapter<Serializable> implements View.OnClickListener {

    /**
     * This stays 0 until setNextStartIndex is called, so only the row at position 0 shows a title.
     */
    private int nextStartIndex;

    public HomeThemeItemAdapter(List<Serializable> mDataList, Context mContext) {
        super(mDataList, mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not an ActivityOutdoorEntity gets type 2, and bindData casts it to
        // InfoEntity, so the list may hold only these two classes.
        Serializable serializable = mDataList.get(position);
        if (serializable instanceof HomeActivityInfoVo.ActivityOutdoorEntity){
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            return new RecyclerViewHolder(UIUtils.inflate(R.layout.home_theme_item_layout));
        }
        return new RecyclerViewHolder(UIUtils.inflate(R.layout.home_special_item_layout));
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, Serializable data, int position) {
        if (data instanceof HomeActivityInfoVo.ActivityOutdoorEntity){
            HomeActivityInfoVo.ActivityOutdoorEntity activityOutdoorEntity = (HomeActivityInfoVo.ActivityOutdoorEntity)data;
            holder.setText(R.id.theme_name_tv,activityOutdoorEntity.getInfo().getName());
            // The listener and the tag are set together because onClick casts the tag of
            // show_more_layout and theme_img_iv back to ActivityOutdoorEntity.
            holder.setOnClickListener(R.id.show_more_layout,this);
            holder.setTag(R.id.show_more_layout,activityOutdoorEntity);
            HomeActivityInfoVo.AlbumEntity albumEntity = activityOutdoorEntity.getAlbum();
            holder.setText(R.id.theme_main_title_tv,albumEntity.getSubject());
            holder.setText(R.id.theme_sub_title_tv,albumEntity.getSubtitle());
            holder.loadImageFromURL(R.id.theme_img_iv,albumEntity.getPic());
            holder.setOnClickListener(R.id.theme_img_iv,this);
            holder.setTag(R.id.theme_img_iv,activityOutdoorEntity);
            List<HomeActivityInfoVo.ProductEntity> product = activityOutdoorEntity.getProduct();
            if (product != null){
                View themeItemLayout = holder.getViewById(R.id.theme_item_layout);
                // Recycled holders may still show slots from an earlier row, so all four slots are
                // reset first. INVISIBLE keeps their space, so the grid layout does not shift.
                themeItemLayout.findViewById(R.id.theme_item_one_layout).setVisibility(View.INVISIBLE);
                themeItemLayout.findViewById(R.id.theme_item_two_layout).setVisibility(View.INVISIBLE);
                themeItemLayout.findViewById(R.id.theme_item_three_layout).setVisibility(View.INVISIBLE);
                themeItemLayout.findViewById(R.id.theme_item_four_layout).setVisibility(View.INVISIBLE);
                // Cases fall through so that every slot up to the product count is filled
                switch (product.size()){
                    case 4:
                        View view = initThemeItem(themeItemLayout.findViewById(R.id.theme_item_four_layout),product.get(3));
                        view.findViewById(R.id.divider_horizontal).setVisibility(View.GONE);
                        view.findViewById(R.id.divider).setVisibility(View.GONE);
                    case 3:
                        initThemeItem(themeItemLayout.findViewById(R.id.theme_item_three_layout),product.get(2)).findViewById(R.id.divider_horizontal).setVisibility(View.GONE);
                    case 2:
                        initThemeItem(themeItemLayout.findViewById(R.id.theme_item_two_layout),product.get(1)).findViewById(R.id.divider).setVisibility(View.GONE);
                    case 1:
                        initThemeItem(themeItemLayout.findViewById(R.id.theme_item_one_layout),product.get(0));
                        break;
                }
            }
        }else {
            HomeActivityInfoVo.InfoEntity infoEntity = (HomeActivityInfoVo.InfoEntity)data;
            holder.loadImageFromURL(R.id.special_theme_img_iv,infoEntity.getImg());
            holder.setText(R.id.desc_info_tv,infoEntity.getTag());
            holder.setOnClickListener(R.id.special_theme_img_iv,this);
            holder.setTag(R.id.special_theme_img_iv,infoEntity);
            holder.setText(R.id.theme_title_layout,infoEntity.getName());
            // Only the row at nextStartIndex shows its divider and title bar. Other rows hide
            // both, and the else branch shows them again on a recycled holder.
            if (position != nextStartIndex){
                holder.setViewGone(R.id.divider);
                holder.setViewGone(R.id.title_layout);
            }else {
                holder.getViewById(R.id.divider).setVisibility(View.VISIBLE);
                holder.getViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a product slot, fills its name, price and image, and makes it clickable. It returns
     * the slot so the caller can hide that slot's dividers in the same statement.
     */
    private View initThemeItem(View parent, HomeActivityInfoVo.ProductEntity productEntity) {
        parent.setVisibility(View.VISIBLE);
        // The product id is stored as the tag, and onClick's default branch casts it to Integer,
        // so getProductId must give an int or Integer.
        parent.setTag(productEntity.getProductId());
        parent.setOnClickListener(this);
        TextView nameTv = parent.findViewById(R.id.item_name_tv);
        nameTv.setText(productEntity.getName());
        TextView priceTv = parent.findViewById(R.id.item_price_tv);
        priceTv.setText(String.format(Locale.CHINESE,"￥%.2f",productEntity.getPrice()));
        ImageManager.load(parent.getContext(),productEntity.getPic(),parent.findViewById(R.id.item_img_iv));
        return parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Views are matched by id. Product slots have none of the listed ids, so they reach the
        // default branch and open the product detail.
        switch (v.getId()){
            case R.id.theme_img_iv:
            case R.id.show_more_layout:
                HomeActivityInfoVo.ActivityOutdoorEntity activityOutdoorEntity = (HomeActivityInfoVo.ActivityOutdoorEntity)v.getTag();
                intent = new Intent(mContext, GoodListActivity.class);
                HomeActivityInfoVo.InfoEntity info = activityOutdoorEntity.getInfo();
                // When the entity has no info, GoodListActivity still starts, just without the cid
                // and title extras.
                if (info != null){
                    intent.putExtra("cid",info.getId());
                    intent.putExtra("title",info.getName());
                }
                break;
            case R.id.special_theme_img_iv:
                intent = new Intent(mContext, GlobalSpecialItemActivity.class);
                intent.putExtra("id",((HomeActivityInfoVo.InfoEntity)v.getTag()).getId());
                break;
            default:
                intent = new Intent(mContext, GoodDetailActivity.class);
                intent.putExtra("good_id",(Integer)v.getTag());
        }
        mContext.startActivity(intent);
    }

    /**
     * Stores the index but does not notify the adapter, so rows that are already bound change only
     * when they are next bound.
     */
    public void setNextStartIndex(int size) {
        nextStartIndex = size;
    }
}
