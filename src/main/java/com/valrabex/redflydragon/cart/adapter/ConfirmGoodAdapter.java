/*
 * Lists the goods of one group on the confirm-order screen in a ListView-style adapter. setList
 * supplies the rows and the warehouse name, and setiGoodRemark supplies the remark callback and
 * the group index it reports. getView shows the warehouse header only on the first row and the
 * remark box only on the last. Non-empty remark text is sent back through IGoodRemark, tagged with
 * that group index. Points orders ("MALL_POINT") show a point cost with an icon in place of a
 * price.
 */
package com.valrabex.redflydragon.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.cart.vo.ConfirmOrderVo;
import com.valrabex.redflydragon.utils.DoubleUtil;
import com.joooonho.SelectableRoundedImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ConfirmGoodAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until setList is called, and getCount reports 0 rows while it is null.
     */
    private List<ConfirmOrderVo.OrdersBean.ListBean.ProductListBean> mList;
    private IGoodRemark iGoodRemark;
    /**
     * The group index passed to saveGoodRemark, which is not a row position within this list.
     */
    private int mIndex;
    /**
     * Checked with equals in getView, so it must be non-null before any row is drawn.
     */
    private String mType;
    private String wareHouse;

    public ConfirmGoodAdapter(Context context, String type) {
        mContext = context;
        mType = type;
    }

    /**
     * Only stores the values and does not call notifyDataSetChanged.
     */
    public void setList(List<ConfirmOrderVo.OrdersBean.ListBean.ProductListBean> list, String wareHouse) {
        mList = list;
        this.wareHouse = wareHouse;
    }

    public void setiGoodRemark(IGoodRemark iGoodRemark, int index) {
        this.iGoodRemark = iGoodRemark;
        this.mIndex = index;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A row is fresh only when it was just inflated. A recycled row already carries its text
        // watcher, and this flag keeps it from getting a second one.
        final boolean freshRow = view == null;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R
                    .layout.item_confirm_order_good, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ImageManager.loadBitmap(mContext, mList.get(position).getPic(), R.drawable.ic_placeholder_1, holder.goodImg);
        holder.goodNameTv.setText(mList.get(position).getName());
        holder.goodInfoTv.setText(mList.get(position).getSpec());
        // Points orders show getNeedPoint with the exchange icon drawn right of the number. Other
        // types show a formatted sales price after a yuan sign.
        if (mType.equals("MALL_POINT")) {
            holder.goodPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exchange_unit, 0);
            holder.goodPriceTv.setCompoundDrawablePadding(10);
            holder.goodPriceTv.setText(String.valueOf(mList.get(position).getNeedPoint()));
        } else
            holder.goodPriceTv.setText(String.format("￥%s", DoubleUtil.decimalToString(mList.get(position).getSalesPrice())));
        holder.goodNumTv.setText(String.format("x%s", mList.get(position).getItemQty()));

        // The warehouse header appears only above the first row, so the group is labeled once.
        if (position == 0) {
            holder.layWarehouse.setVisibility(View.VISIBLE);
            holder.warehouseTv.setText(wareHouse);
        } else holder.layWarehouse.setVisibility(View.GONE);

        // The remark box appears only on the last row. For example, with 3 goods only position 2
        // shows it.
        if (position == mList.size() - 1) holder.layRemark.setVisibility(View.VISIBLE);
        else holder.layRemark.setVisibility(View.GONE);

        ViewHolder remarkHolder = holder;
        // The watcher captures the holder from the row it was made for, and that holder stays tied
        // to the same view through reuse.
        if (freshRow) holder.remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is saved, so clearing the box to empty leaves the last
                // non-empty remark saved.
                if (!TextUtils.isEmpty(s.toString())) {
                    iGoodRemark.saveGoodRemark(mIndex, remarkHolder.remarkEt.getText().toString());
                }
            }
        });

        return view;
    }

    /**
     * Binds its fields with ButterKnife and then applies AutoUtils sizing to the row view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lay_warehouse)
        LinearLayout layWarehouse;
        @BindView(R.id.warehouse_tv)
        TextView warehouseTv;
        @BindView(R.id.good_img)
        SelectableRoundedImageView goodImg;
        @BindView(R.id.good_name_tv)
        TextView goodNameTv;
        @BindView(R.id.good_info_tv)
        TextView goodInfoTv;
        @BindView(R.id.good_price_tv)
        TextView goodPriceTv;
        @BindView(R.id.good_num_tv)
        TextView goodNumTv;
        @BindView(R.id.rel_good)
        RelativeLayout relGood;
        @BindView(R.id.lay_remark)
        LinearLayout layRemark;
        @BindView(R.id.remark_et)
        EditText remarkEt;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
        }
    }

    /**
     * Implemented by the screen that collects one remark per goods group.
     */
    public interface IGoodRemark {
        void saveGoodRemark(int position, String remark);
    }
}
