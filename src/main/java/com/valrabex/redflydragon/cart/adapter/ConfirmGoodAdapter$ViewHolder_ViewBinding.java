/*
 * Connects the ten views of one confirm-order goods row to the fields of
 * ConfirmGoodAdapter.ViewHolder. The constructor finds each view by id and checks its type. unbind
 * sets all ten fields back to null and drops the target, so a holder can be unbound only once.
 */
package com.valrabex.redflydragon.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;
import com.joooonho.SelectableRoundedImageView;

public class ConfirmGoodAdapter$ViewHolder_ViewBinding<T extends ConfirmGoodAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ConfirmGoodAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not the expected
        // class. The quoted field name is used in that error message.
        target.layWarehouse = Utils.findRequiredViewAsType(source, R.id.lay_warehouse, "field 'layWarehouse'", LinearLayout.class);
        target.warehouseTv = Utils.findRequiredViewAsType(source, R.id.warehouse_tv, "field 'warehouseTv'", TextView.class);
        target.goodImg = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", SelectableRoundedImageView.class);
        target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
        target.goodInfoTv = Utils.findRequiredViewAsType(source, R.id.good_info_tv, "field 'goodInfoTv'", TextView.class);
        target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
        target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
        target.relGood = Utils.findRequiredViewAsType(source, R.id.rel_good, "field 'relGood'", RelativeLayout.class);
        target.layRemark = Utils.findRequiredViewAsType(source, R.id.lay_remark, "field 'layRemark'", LinearLayout.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target shows that unbind already ran, so a repeated call throws rather than being
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the holder's references to the row's views.
        target.layWarehouse = null;
        target.warehouseTv = null;
        target.goodImg = null;
        target.goodNameTv = null;
        target.goodInfoTv = null;
        target.goodPriceTv = null;
        target.goodNumTv = null;
        target.relGood = null;
        target.layRemark = null;
        target.remarkEt = null;

        // Clearing target is what makes any later unbind call hit the exception above.
        this.target = null;
    }
}
