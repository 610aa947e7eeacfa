/*
 * Wires a GoodDetailOldActivity to the views of its layout by looking each one up in source by id,
 * casting it to the type of the matching activity field and assigning it there. Each clickable
 * view also gets a debouncing listener that forwards to target.onViewClicked, and a private field
 * keeps that view so unbind can detach it later. The constructor runs once against a laid-out
 * hierarchy. unbind then clears the activity's fields, removes every listener and drops the
 * target, so a second unbind call throws.
 */
package com.valrabex.redflydragon.sort.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * The type parameter lets the same binding serve GoodDetailOldActivity or a subclass of it, while
 * every assignment still goes to fields that the activity declares.
 */
public class GoodDetailOldActivity_ViewBinding<T extends GoodDetailOldActivity> implements Unbinder {
	/**
	 * Holds the activity whose fields this binding fills. It stays set from the constructor until
	 * unbind, and null here is the only sign that unbinding has already happened.
	 */
	protected T target;
	/**
	 * Each of these seventeen fields keeps one view that received a click listener, since unbind
	 * needs the same instances to remove them. The field names carry numbers only and say nothing
	 * about which view they hold, so the pairing is found at the assignment in the constructor.
	 */
	private View view2131755390;
	private View view2131755392;
	private View view2131755414;
	private View view2131755415;
	private View view2131755416;
	private View view2131755420;
	private View view2131755418;
	private View view2131755419;
	private View view2131755396;
	private View view2131755408;
	private View view2131755397;
	private View view2131755409;
	private View view2131755399;
	private View view2131755410;
	private View view2131755400;
	private View view2131755403;
	private View view2131755412;

	@UiThread
	public GoodDetailOldActivity_ViewBinding(final T target, View source) {
		// The listeners below capture the final parameter, not this field, so clearing this field
		// in unbind does not release the activity from them; unbind has to remove the listeners
		// separately.
		this.target = target;

		target.relDetail = Utils.findRequiredViewAsType(source, R.id.rel_detail, "field 'relDetail'", RelativeLayout.class);
		target.relHead = Utils.findRequiredViewAsType(source, R.id.rel_head, "field 'relHead'", RelativeLayout.class);
		target.relCommentHead = Utils.findRequiredViewAsType(source, R.id.rel_comment_head, "field 'relCommentHead'", RelativeLayout.class);
		target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", SlideDetailsLayout.class);
		target.linearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'linearTop'", LinearLayout.class);
		target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollPagerView, "field 'rollPagerView'", SolvePagerView.class);
		target.sellOutIv = Utils.findRequiredViewAsType(source, R.id.sell_out_iv, "field 'sellOutIv'", ImageView.class);
		target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
		target.goodPointTv = Utils.findRequiredViewAsType(source, R.id.good_point_tv, "field 'goodPointTv'", TextView.class);
		target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
		target.plusTv = Utils.findRequiredViewAsType(source, R.id.plus_tv, "field 'plusTv'", TextView.class);
		target.goodMarkPriceTv = Utils.findRequiredViewAsType(source, R.id.good_mark_price_tv, "field 'goodMarkPriceTv'", TextView.class);
		// For a view that is both a field and a click target, the plain View is found once and
		// then cast, so the field and the listener refer to the same instance. The description
		// names both uses so a failed lookup reports the field and the method.
		View view = Utils.findRequiredView(source, R.id.spec_tv, "field 'specTv' and method 'onViewClicked'");
		target.specTv = Utils.castView(view, R.id.spec_tv, "field 'specTv'", TextView.class);
		// Kept only so unbind can later call setOnClickListener(null) on this exact view.
		view2131755390 = view;
		// The debouncing listener drops clicks that follow one another too quickly, so a double
		// tap on the spec view reaches the activity once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every listener in this constructor calls the same onViewClicked with the clicked
				// view, so the activity must tell the seventeen sources apart by the view's id.
				target.onViewClicked(p0);
			}
		});
		target.activityTv = Utils.findRequiredViewAsType(source, R.id.activity_tv, "field 'activityTv'", TextView.class);
		target.activityDescTv = Utils.findRequiredViewAsType(source, R.id.activity_desc_tv, "field 'activityDescTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.activity_lay, "field 'activityLay' and method 'onViewClicked'");
		target.activityLay = Utils.castView(view, R.id.activity_lay, "field 'activityLay'", LinearLayout.class);
		view2131755392 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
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
		target.goodSecurityLay = Utils.findRequiredViewAsType(source, R.id.good_security_lay, "field 'goodSecurityLay'", LinearLayout.class);
		target.goodGlobalLay = Utils.findRequiredViewAsType(source, R.id.good_global_lay, "field 'goodGlobalLay'", LinearLayout.class);
		target.countryIv = Utils.findRequiredViewAsType(source, R.id.country_iv, "field 'countryIv'", SelectableRoundedImageView.class);
		target.countryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'countryTv'", TextView.class);
		target.bondedTv = Utils.findRequiredViewAsType(source, R.id.bonded_tv, "field 'bondedTv'", TextView.class);
		target.importTv = Utils.findRequiredViewAsType(source, R.id.import_tv, "field 'importTv'", TextView.class);
		target.wholseTv = Utils.findRequiredViewAsType(source, R.id.wholse_tv, "field 'wholseTv'", TextView.class);
		target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
		target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
		// detailLine and commentLine are bound as plain View with no cast, so the layout may use
		// any view class for these ids.
		target.detailLine = Utils.findRequiredView(source, R.id.detail_line, "field 'detailLine'");
		target.commentLine = Utils.findRequiredView(source, R.id.comment_line, "field 'commentLine'");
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
		// The lookup goes by id alone, so the recyclerView field is filled from the view with id
		// swipe_target even though the names differ.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", FamiliarRecyclerView.class);
		// From here on the views are click targets only and have no field on the activity. The
		// private field is the only reference kept, and it exists just to detach the listener.
		view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
		view2131755396 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.return_iv, "method 'onViewClicked'");
		view2131755408 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_home, "method 'onViewClicked'");
		view2131755397 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_iv, "method 'onViewClicked'");
		view2131755409 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
		view2131755399 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
		view2131755410 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.detail_rel, "method 'onViewClicked'");
		view2131755400 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.comment_rel, "method 'onViewClicked'");
		view2131755403 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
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
		// The null check turns a second unbind into an immediate IllegalStateException instead of
		// a NullPointerException partway through.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling every bound field lets the activity drop its references to the old views. Any
		// later use of these fields inside the activity sees null.
		target.relDetail = null;
		target.relHead = null;
		target.relCommentHead = null;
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
		target.detailTv = null;
		target.commentTv = null;
		target.detailLine = null;
		target.commentLine = null;
		target.layStock = null;
		target.stockTv = null;
		target.addCartTv = null;
		target.onceShopTv = null;
		target.recyclerView = null;

		// Each listener still holds the activity through its captured target, so removing it
		// breaks the link from view to activity; the stored field is then cleared too.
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
		view2131755396.setOnClickListener(null);
		view2131755396 = null;
		view2131755408.setOnClickListener(null);
		view2131755408 = null;
		view2131755397.setOnClickListener(null);
		view2131755397 = null;
		view2131755409.setOnClickListener(null);
		view2131755409 = null;
		view2131755399.setOnClickListener(null);
		view2131755399 = null;
		view2131755410.setOnClickListener(null);
		view2131755410 = null;
		view2131755400.setOnClickListener(null);
		view2131755400 = null;
		view2131755403.setOnClickListener(null);
		view2131755403 = null;
		view2131755412.setOnClickListener(null);
		view2131755412 = null;

		// Cleared last, after all the work above, so the guard at the top only reports "already
		// cleared" once the bindings really are gone.
		this.target = null;
	}
}
