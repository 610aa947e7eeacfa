/*
 * Binds the views of a GoodDetailFragment layout to the fragment's fields, wires its click
 * handling, and later undoes both. The constructor takes the fragment and the root view of its
 * layout, looks up each id under that root, casts the view to the field's type and assigns it.
 * Nine clickable views each get a DebouncingOnClickListener that forwards to the fragment's single
 * onViewClicked(View). Those clickable views are also kept in this object's own fields so unbind
 * can detach their listeners. unbind nulls every bound field, clears each listener and drops the
 * target, and it can run only once per binding.
 */
package com.valrabex.redflydragon.sort.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.sort.widget.SlideDetailsLayout;
import com.valrabex.redflydragon.widget.SolvePagerView;
import com.valrabex.redflydragon.widget.usage.GoodsDeatilImageView;
import com.joooonho.SelectableRoundedImageView;

/**
 * T is the fragment type, so a subclass of GoodDetailFragment can reuse these bindings.
 */
public class GoodDetailFragment_ViewBinding<T extends GoodDetailFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which is also how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Each of these holds one clickable view so unbind can remove the listener set on it; they are
     * declared in the order the constructor assigns them.
     */
    private View view2131755390;
    private View view2131755392;
    private View view2131755414;
    private View view2131755415;
    private View view2131755416;
    private View view2131755420;
    private View view2131755418;
    private View view2131755419;
    private View view2131755412;

    /**
     * Must run on the UI thread with source already holding the fragment's inflated layout; an id
     * missing under source, or a view of another class, makes the lookup throw, so the layout must
     * contain every id used here with the matching class.
     */
    @UiThread
    public GoodDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable lookup: the view is found once, cast into the fragment field,
        // kept in its own field and given the listener.
        View view;
        // The quoted text names the field only for the exception message when the lookup fails.
        target.relDetail = Utils.findRequiredViewAsType(source, R.id.rel_detail, "field 'relDetail'", RelativeLayout.class);
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", SlideDetailsLayout.class);
        target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
        target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollPagerView, "field 'rollPagerView'", SolvePagerView.class);
        target.sellOutIv = Utils.findRequiredViewAsType(source, R.id.sell_out_iv, "field 'sellOutIv'", ImageView.class);
        target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
        target.goodPointTv = Utils.findRequiredViewAsType(source, R.id.good_point_tv, "field 'goodPointTv'", TextView.class);
        target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
        target.plusTv = Utils.findRequiredViewAsType(source, R.id.plus_tv, "field 'plusTv'", TextView.class);
        target.goodMarkPriceTv = Utils.findRequiredViewAsType(source, R.id.good_mark_price_tv, "field 'goodMarkPriceTv'", TextView.class);
        // The spec view is both a field and a click target, so its description names the field and
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.spec_tv, "field 'specTv' and method 'onViewClicked'");
        target.specTv = Utils.castView(view, R.id.spec_tv, "field 'specTv'", TextView.class);
        view2131755390 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, then forwards to onViewClicked, which must tell the views apart by id since all
        // nine share it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.activityTv = Utils.findRequiredViewAsType(source, R.id.activity_tv, "field 'activityTv'", TextView.class);
        target.activityDescTv = Utils.findRequiredViewAsType(source, R.id.activity_desc_tv, "field 'activityDescTv'", TextView.class);
        // A layout rather than a text view, yet its clicks reach the same handler.
        view = Utils.findRequiredView(source, R.id.activity_lay, "field 'activityLay' and method 'onViewClicked'");
        target.activityLay = Utils.castView(view, R.id.activity_lay, "field 'activityLay'", LinearLayout.class);
        view2131755392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // customer_iv, collection_iv and shopcart_iv are cast to GoodsDeatilImageView, so the
        // layout must declare them with that class.
        view = Utils.findRequiredView(source, R.id.customer_iv, "field 'customerIv' and method 'onViewClicked'");
        target.customerIv = Utils.castView(view, R.id.customer_iv, "field 'customerIv'", GoodsDeatilImageView.class);
        view2131755414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_iv, "field 'collectionIv' and method 'onViewClicked'");
        target.collectionIv = Utils.castView(view, R.id.collection_iv, "field 'collectionIv'", GoodsDeatilImageView.class);
        view2131755415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopcart_iv, "field 'shopcartIv' and method 'onViewClicked'");
        target.shopcartIv = Utils.castView(view, R.id.shopcart_iv, "field 'shopcartIv'", GoodsDeatilImageView.class);
        view2131755416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are only looked up, cast and assigned.
        target.flGood = Utils.findRequiredViewAsType(source, R.id.fl_good, "field 'flGood'", FrameLayout.class);
        target.optionsLay = Utils.findRequiredViewAsType(source, R.id.options_lay, "field 'optionsLay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dbi_tv, "field 'dbiTv' and method 'onViewClicked'");
        target.dbiTv = Utils.castView(view, R.id.dbi_tv, "field 'dbiTv'", TextView.class);
        view2131755420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Lookup order has no effect on the result; a reorder here only changes which missing view
        // is reported first.
        target.goodSecurityLay = Utils.findRequiredViewAsType(source, R.id.good_security_lay, "field 'goodSecurityLay'", LinearLayout.class);
        target.goodGlobalLay = Utils.findRequiredViewAsType(source, R.id.good_global_lay, "field 'goodGlobalLay'", LinearLayout.class);
        target.countryIv = Utils.findRequiredViewAsType(source, R.id.country_iv, "field 'countryIv'", SelectableRoundedImageView.class);
        target.countryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'countryTv'", TextView.class);
        target.bondedTv = Utils.findRequiredViewAsType(source, R.id.bonded_tv, "field 'bondedTv'", TextView.class);
        target.importTv = Utils.findRequiredViewAsType(source, R.id.import_tv, "field 'importTv'", TextView.class);
        target.wholseTv = Utils.findRequiredViewAsType(source, R.id.wholse_tv, "field 'wholseTv'", TextView.class);
        target.layStock = Utils.findRequiredViewAsType(source, R.id.lay_stock, "field 'layStock'", LinearLayout.class);
        target.stockTv = Utils.findRequiredViewAsType(source, R.id.stock_tv, "field 'stockTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_cart_tv, "field 'addCartTv' and method 'onViewClicked'");
        target.addCartTv = Utils.castView(view, R.id.add_cart_tv, "field 'addCartTv'", TextView.class);
        view2131755418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.once_shop_tv, "field 'onceShopTv' and method 'onViewClicked'");
        target.onceShopTv = Utils.castView(view, R.id.once_shop_tv, "field 'onceShopTv'", TextView.class);
        view2131755419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The recyclerView field is bound from the swipe_target id, so renaming that id in the
        // layout breaks this lookup.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", FamiliarRecyclerView.class);
        target.mGoodLin = Utils.findRequiredViewAsType(source, R.id.good_lin, "field 'mGoodLin'", LinearLayout.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", NestedScrollView.class);
        // stock_iv has no field in the fragment; it is looked up only to receive the click
        // listener, and view2131755412 is the reference unbind uses to detach it.
        view = Utils.findRequiredView(source, R.id.stock_iv, "method 'onViewClicked'");
        view2131755412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding its views once they are released.
        target.relDetail = null;
        target.svContainer = null;
        target.linearTop = null;
        target.rollPagerView = null;
        target.sellOutIv = null;
        target.goodNameTv = null;
        target.goodPointTv = null;
        target.goodPriceTv = null;
        target.plusTv = null;
        target.goodMarkPriceTv = null;
        target.specTv = null;
        target.activityTv = null;
        target.activityDescTv = null;
        target.activityLay = null;
        target.customerIv = null;
        target.collectionIv = null;
        target.shopcartIv = null;
        target.flGood = null;
        target.optionsLay = null;
        target.dbiTv = null;
        target.goodSecurityLay = null;
        target.goodGlobalLay = null;
        target.countryIv = null;
        target.countryTv = null;
        target.bondedTv = null;
        target.importTv = null;
        target.wholseTv = null;
        target.layStock = null;
        target.stockTv = null;
        target.addCartTv = null;
        target.onceShopTv = null;
        target.recyclerView = null;
        target.mGoodLin = null;
        target.myScrollView = null;

        // Each listener captured target, so removing it stops the views from keeping the fragment
        // reachable; the stored view is then released too.
        view2131755390.setOnClickListener(null);
        view2131755390 = null;
        view2131755392.setOnClickListener(null);
        view2131755392 = null;
        view2131755414.setOnClickListener(null);
        view2131755414 = null;
        view2131755415.setOnClickListener(null);
        view2131755415 = null;
        view2131755416.setOnClickListener(null);
        view2131755416 = null;
        view2131755420.setOnClickListener(null);
        view2131755420 = null;
        view2131755418.setOnClickListener(null);
        view2131755418 = null;
        view2131755419.setOnClickListener(null);
        view2131755419 = null;
        view2131755412.setOnClickListener(null);
        view2131755412 = null;

        // Cleared last, after the fields and listeners, so a later unbind is rejected by the check
        // above.
        this.target = null;
    }
}
