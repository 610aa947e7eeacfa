/*
 * Shows cart items as rows in one of two modes. In view mode an item whose status is not "VALID"
 * shows a status label and its select box is disabled. In editor mode every row gets the quantity
 * editor and an enabled select box. The adapter does not change items itself. Selection taps and
 * plus or minus taps go to the registered CartAdapterCallback, and the adapter only updates the
 * quantity text on screen, so the callback's owner must update the data and redraw.
 */
package com.valrabex.redflydragon.cart.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.cart.vo.CartListVo;
import com.valrabex.redflydragon.utils.DoubleUtil;

public class CartAdapter extends BaseQuickAdapter<CartListVo.GoodsListBean, BaseRecyclerHolder> {
    /**
     * When true, every row shows the quantity editor instead of the fixed "X" count label.
     */
    private boolean isEditor;
    private CartAdapterCallback cartAdapterCallback;

    public CartAdapter() {
        super(R.layout.item_cart);
    }

    public void setIsEditor(boolean isEditor) {
        this.isEditor = isEditor;
        // Rebinds every visible row so that all of them switch mode at once.
        notifyDataSetChanged();
    }

    public void setCartCallback(CartAdapterCallback cartCallback) {
        this.cartAdapterCallback = cartCallback;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CartListVo.GoodsListBean item) {
        // In editor mode the select box is enabled even for items that are not VALID, so any item
        // can be chosen for editing actions.
        if (isEditor) {
            helper.setVisible(R.id.edit_rel, true);
            helper.setVisible(R.id.good_num_tv, false);
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.select_iv).setEnabled(true);
        } else {
            helper.setVisible(R.id.edit_rel, false);
            helper.setVisible(R.id.good_num_tv, true);
            helper.getView(R.id.tv_status).setVisibility(item.getStatus().equals("VALID") ? View.GONE : View.VISIBLE);
            helper.getView(R.id.select_iv).setEnabled(item.getStatus().equals("VALID"));
        }

        // Only items whose origin type is "BAOSHUI" show the global tag view.
        if (item.getProduct().getOriginType().equals("BAOSHUI")) helper.setVisible(R.id.global_tv, true);
        else helper.setVisible(R.id.global_tv, false);

        // The box's selected state mirrors the item's isChoose flag, with 1 meaning chosen.
        helper.getView(R.id.select_iv).setSelected(item.getIsChoose() == 1);

        helper.setText(R.id.good_name_tv, item.getName());
        helper.setImageManager(mContext, R.id.good_img, item.getPic());
        helper.setText(R.id.good_spec_tv, item.getSpec());
        helper.setText(R.id.good_price_tv, DoubleUtil.decimalToString(item.getActualPrice()));
        helper.setText(R.id.good_num_tv, String.format("X%s", item.getQty()));
        helper.setText(R.id.good_num_et, String.valueOf(item.getQty()));

        // The minus icon turns gray at quantity 1 and the plus icon turns gray once quantity
        // reaches stock. For example, qty 5 and stock 5 gives a gray plus icon.
        helper.setImageResource(R.id.reduce_iv, item.getQty() == 1 ? R.drawable.ic_list_quantity_less_gray : R.drawable.ic_list_quantity_less);
        helper.setImageResource(R.id.increase_iv, item.getQty() < item.getStockQty() ? R.drawable.ic_list_quantity_add : R.drawable.ic_list_quantity_add_gray);

        helper.getView(R.id.select_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the new wanted state, not the current one. A selected box
                // sends 0 and an unselected box sends 1. The position comes from indexOf, which
                // finds the first item equal to this one.
                cartAdapterCallback.onItemSelected(mData.indexOf(item), v.isSelected() ? 0 : 1);
            }
        });
        helper.getView(R.id.reduce_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the displayed texts change here, while item.getQty() is left as it was. For
                // example, qty 3 shows 2 and calls onPlusAndMins(false, 2, position), and further
                // taps keep computing from 3 until the data is refreshed.
                if (item.getQty() > 1) {
                    int num = item.getQty();
                    --num;
                    helper.setText(R.id.good_num_et, String.valueOf(num));
                    helper.setText(R.id.good_num_tv, String.format("X%s", num));
                    cartAdapterCallback.onPlusAndMins(false, num, mData.indexOf(item));
                }
            }
        });
        helper.getView(R.id.increase_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule applies upward, bounded by stock. For example, qty 4 and stock 5
                // shows 5 and calls onPlusAndMins(true, 5, position), while qty 5 does nothing.
                if (item.getQty() < item.getStockQty()) {
                    int num = item.getQty();
                    ++num;
                    helper.setText(R.id.good_num_et, String.valueOf(num));
                    helper.setText(R.id.good_num_tv, String.format("X%s", num));
                    cartAdapterCallback.onPlusAndMins(true, num, mData.indexOf(item));
                }
            }
        });
    }

    public interface CartAdapterCallback {
        void onItemSelected(int position, int select);

        void onPlusAndMins(boolean isPlus, int num, int position);
    }
}
