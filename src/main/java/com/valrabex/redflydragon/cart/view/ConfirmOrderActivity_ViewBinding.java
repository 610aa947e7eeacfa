/*
 * Connects a ConfirmOrderActivity to the views under a given root view, and later disconnects it.
 * The constructor looks up each view by id under source, casts it to the declared type and stores
 * it in a field of target. Thirteen of those views also get a debounced click listener that
 * forwards to target.onViewClicked, and those thirteen are also kept in private fields here.
 * unbind reverses all of this: it clears every target field, detaches the thirteen listeners and
 * drops target. So the order of use is construct, use, then unbind exactly once, all on the UI
 * thread.
 */
package com.valrabex.redflydragon.cart.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;
import com.joooonho.SelectableRoundedImageView;

/**
 * Generic over T so the same field assignments bind any subclass of ConfirmOrderActivity;
 * implementing Unbinder lets the owner release the views through unbind.
 */
public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, and its null value is what
   * makes a second unbind throw.
   */
  protected T target;

  /**
   * Each of these private fields holds one clickable view, so unbind can remove exactly the
   * listener the constructor added; each is written once in the constructor and nulled in unbind.
   */
  private View view2131755309;

  private View view2131755310;

  private View view2131755325;

  private View view2131755328;

  private View view2131755318;

  private View view2131755333;

  private View view2131755335;

  private View view2131755346;

  private View view2131755305;

  private View view2131755312;

  private View view2131755313;

  private View view2131755314;

  private View view2131755316;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing under source, or a
   * view is not of the expected class, the Utils call throws rather than leaving a null field, so
   * the layout behind source must contain all forty bound views.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    // Stored so unbind can later clear this same activity's fields; the listeners below capture
    // the final parameter directly, not this field.
    this.target = target;

    // findRequiredViewAsType finds and casts in one call; the quoted string only names the field
    // in the error message when the lookup fails.
    target.valetRel = Utils.findRequiredViewAsType(source, R.id.valet_rel, "field 'valetRel'", RelativeLayout.class);
    // Clickable views are first found as a plain View, because the same reference is cast into the
    // target field and also kept for the listener; the message names both the field and the
    // handler method for the failure text.
    View view = Utils.findRequiredView(source, R.id.tourists_tv, "field 'touristsTv' and method 'onViewClicked'");
    // castView checks the view against TextView and throws with the field name if it has another
    // type; the local view still points at the same object.
    target.touristsTv = Utils.castView(view, R.id.tourists_tv, "field 'touristsTv'", TextView.class);
    // Kept only so unbind can detach this listener later.
    view2131755309 = view;
    // The debouncing listener ignores a click that arrives in quick succession after another
    // debounced click, across all such views, so rapid taps do not run onViewClicked back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same method with the clicked view, so any per-view
        // behaviour there has to come from the view passed in.
        target.onViewClicked(p0);
      }
    });
    // memberTv follows the same find, cast, keep and listen steps; the local view is reused for
    // every clickable lookup, so each keep must happen before the next findRequiredView overwrites
    // it.
    view = Utils.findRequiredView(source, R.id.member_tv, "field 'memberTv' and method 'onViewClicked'");
    target.memberTv = Utils.castView(view, R.id.member_tv, "field 'memberTv'", TextView.class);
    view2131755310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // memberLay is bound as LinearLayout; giving that id another view type in the layout would
    // make castView throw here.
    view = Utils.findRequiredView(source, R.id.member_lay, "field 'memberLay' and method 'onViewClicked'");
    target.memberLay = Utils.castView(view, R.id.member_lay, "field 'memberLay'", LinearLayout.class);
    view2131755325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layIdentity joins the same shared handler, and its kept reference is the one unbind
    // detaches.
    view = Utils.findRequiredView(source, R.id.lay_identity, "field 'layIdentity' and method 'onViewClicked'");
    target.layIdentity = Utils.castView(view, R.id.lay_identity, "field 'layIdentity'", LinearLayout.class);
    view2131755328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next eight lookups bind display-only views, which get no listener and no private field,
    // so unbind only nulls them.
    target.identityTv = Utils.findRequiredViewAsType(source, R.id.identity_tv, "field 'identityTv'", TextView.class);
    // memberIv must be a SelectableRoundedImageView; a plain ImageView under this id would fail
    // the cast.
    target.memberIv = Utils.findRequiredViewAsType(source, R.id.member_iv, "field 'memberIv'", SelectableRoundedImageView.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.rlAddresss = Utils.findRequiredViewAsType(source, R.id.rl_addresss, "field 'rlAddresss'", RelativeLayout.class);
    target.tvAddMsg = Utils.findRequiredViewAsType(source, R.id.tvAddMsg, "field 'tvAddMsg'", TextView.class);
    // Of the two similarly named ids, only ryAddress forwards clicks; rlAddresss above is only
    // bound.
    view = Utils.findRequiredView(source, R.id.ry_address, "field 'ryAddress' and method 'onViewClicked'");
    target.ryAddress = Utils.castView(view, R.id.ry_address, "field 'ryAddress'", RelativeLayout.class);
    view2131755318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // orderLay and scoreTv are display-only.
    target.orderLay = Utils.findRequiredViewAsType(source, R.id.order_lay, "field 'orderLay'", LinearLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    // relInvoice forwards its clicks to the shared handler like the other clickable rows.
    view = Utils.findRequiredView(source, R.id.rel_invoice, "field 'relInvoice' and method 'onViewClicked'");
    target.relInvoice = Utils.castView(view, R.id.rel_invoice, "field 'relInvoice'", RelativeLayout.class);
    view2131755333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // couponDiscount is display-only, although it sits between two clickable rows.
    target.couponDiscount = Utils.findRequiredViewAsType(source, R.id.coupon_discount, "field 'couponDiscount'", TextView.class);
    // relCoupon forwards clicks; the similarly named rlCoupon further down is display-only.
    view = Utils.findRequiredView(source, R.id.rel_coupon, "field 'relCoupon' and method 'onViewClicked'");
    target.relCoupon = Utils.castView(view, R.id.rel_coupon, "field 'relCoupon'", RelativeLayout.class);
    view2131755335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Twelve display-only views follow, and none is kept for unbind; myScrollView must be a
    // ScrollView for its cast to succeed.
    target.layAmount = Utils.findRequiredViewAsType(source, R.id.lay_amount, "field 'layAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvShoppingCost = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cost, "field 'tvShoppingCost'", TextView.class);
    target.tvExpressPrice = Utils.findRequiredViewAsType(source, R.id.tvExpressPrice, "field 'tvExpressPrice'", TextView.class);
    target.relTax = Utils.findRequiredViewAsType(source, R.id.rel_tax, "field 'relTax'", RelativeLayout.class);
    target.tvTaxPrice = Utils.findRequiredViewAsType(source, R.id.tvTaxPrice, "field 'tvTaxPrice'", TextView.class);
    target.tvPrivilegeCost = Utils.findRequiredViewAsType(source, R.id.tv_privilege_cost, "field 'tvPrivilegeCost'", TextView.class);
    target.relScore = Utils.findRequiredViewAsType(source, R.id.rel_score, "field 'relScore'", RelativeLayout.class);
    target.invoiceTv = Utils.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceTv'", TextView.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", ScrollView.class);
    target.tvPayOtherAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_other_amount, "field 'tvPayOtherAmount'", TextView.class);
    // btGoPay is cast to Button and routed to the same handler as every other clickable view.
    view = Utils.findRequiredView(source, R.id.bt_go_pay, "field 'btGoPay' and method 'onViewClicked'");
    target.btGoPay = Utils.castView(view, R.id.bt_go_pay, "field 'btGoPay'", Button.class);
    view2131755346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relConfrim is cast to LinearLayout, so the view with that id must be one.
    view = Utils.findRequiredView(source, R.id.relConfrim, "field 'relConfrim' and method 'onViewClicked'");
    target.relConfrim = Utils.castView(view, R.id.relConfrim, "field 'relConfrim'", LinearLayout.class);
    view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relDeliveryType is bound for display only.
    target.relDeliveryType = Utils.findRequiredViewAsType(source, R.id.rel_delivery_type, "field 'relDeliveryType'", RelativeLayout.class);
    // tvExpress and tvSince, just below, are both clickable text views that share the handler.
    view = Utils.findRequiredView(source, R.id.tv_express, "field 'tvExpress' and method 'onViewClicked'");
    target.tvExpress = Utils.castView(view, R.id.tv_express, "field 'tvExpress'", TextView.class);
    view2131755312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_since, "field 'tvSince' and method 'onViewClicked'");
    target.tvSince = Utils.castView(view, R.id.tv_since, "field 'tvSince'", TextView.class);
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // laySinceAddress takes clicks, while the tvSinceAddress bound after it only displays.
    view = Utils.findRequiredView(source, R.id.lay_since_address, "field 'laySinceAddress' and method 'onViewClicked'");
    target.laySinceAddress = Utils.castView(view, R.id.lay_since_address, "field 'laySinceAddress'", LinearLayout.class);
    view2131755314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSinceAddress = Utils.findRequiredViewAsType(source, R.id.tv_since_address, "field 'tvSinceAddress'", TextView.class);
    // laySinceTime takes clicks, while tvSinceTime only displays.
    view = Utils.findRequiredView(source, R.id.lay_since_time, "field 'laySinceTime' and method 'onViewClicked'");
    target.laySinceTime = Utils.castView(view, R.id.lay_since_time, "field 'laySinceTime'", LinearLayout.class);
    view2131755316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; once it succeeds, all forty target fields are non-null.
    target.tvSinceTime = Utils.findRequiredViewAsType(source, R.id.tv_since_time, "field 'tvSinceTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clearing below use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set is nulled here, clickable or not; a new binding has to be
    // added both here and in the constructor.
    target.valetRel = null;
    target.touristsTv = null;
    target.memberTv = null;
    target.memberLay = null;
    target.layIdentity = null;
    target.identityTv = null;
    target.memberIv = null;
    target.memberNameTv = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.rlAddresss = null;
    target.tvAddMsg = null;
    target.ryAddress = null;
    target.orderLay = null;
    target.scoreTv = null;
    target.relInvoice = null;
    target.couponDiscount = null;
    target.relCoupon = null;
    target.layAmount = null;
    target.tvAmount = null;
    target.tvShoppingCost = null;
    target.tvExpressPrice = null;
    target.relTax = null;
    target.tvTaxPrice = null;
    target.tvPrivilegeCost = null;
    target.relScore = null;
    target.invoiceTv = null;
    target.rlCoupon = null;
    target.myScrollView = null;
    target.tvPayOtherAmount = null;
    target.btGoPay = null;
    target.relConfrim = null;
    target.relDeliveryType = null;
    target.tvExpress = null;
    target.tvSince = null;
    target.laySinceAddress = null;
    target.tvSinceAddress = null;
    target.laySinceTime = null;
    target.tvSinceTime = null;

    // Each listener is removed before its kept reference is dropped, because once the field is
    // null the view can no longer be reached from here.
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755325.setOnClickListener(null);
    view2131755325 = null;
    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    view2131755318.setOnClickListener(null);
    view2131755318 = null;
    view2131755333.setOnClickListener(null);
    view2131755333 = null;
    view2131755335.setOnClickListener(null);
    view2131755335 = null;
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755312.setOnClickListener(null);
    view2131755312 = null;
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755314.setOnClickListener(null);
    view2131755314 = null;
    view2131755316.setOnClickListener(null);
    view2131755316 = null;

    // Cleared last; this null is the state the guard at the top checks.
    this.target = null;
  }
}
