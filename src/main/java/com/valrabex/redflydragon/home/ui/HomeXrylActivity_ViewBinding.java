/*
 * Binds HomeXrylActivity's annotated fields by finding each view by id in the source view, and
 * fails when a required view is missing or of the wrong type. The go_home and getgift_default
 * views get debounced click listeners that forward to goUpgrade. References to those two views are
 * kept so unbind can detach their listeners after nulling every bound field; target is cleared
 * last, so a second unbind throws.
 */
package com.valrabex.redflydragon.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

public class HomeXrylActivity_ViewBinding<T extends HomeXrylActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; its null state is what the guard in unbind
   * checks.
   */
  protected T target;

  /**
   * Held only so unbind can remove the go_home click listener.
   */
  private View view2131755452;

  /**
   * Held only so unbind can remove the getgift_default click listener, since that view also backs
   * the unLogin field.
   */
  private View view2131755453;

  @UiThread
  public HomeXrylActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.dbilist = Utils.findRequiredViewAsType(source, R.id.dbi_list, "field 'dbilist'", FamiliarRecyclerView.class);
    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", FamiliarRecyclerView.class);
    target.freeList = Utils.findRequiredViewAsType(source, R.id.newuser_list, "field 'freeList'", FamiliarRecyclerView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.gift_price1, "field 'price1'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.gift_price2, "field 'price2'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.gift_price3, "field 'price3'", TextView.class);
    target.price4 = Utils.findRequiredViewAsType(source, R.id.gift_price4, "field 'price4'", TextView.class);
    target.desc1 = Utils.findRequiredViewAsType(source, R.id.gift_desc1, "field 'desc1'", TextView.class);
    target.desc2 = Utils.findRequiredViewAsType(source, R.id.gift_desc2, "field 'desc2'", TextView.class);
    target.desc3 = Utils.findRequiredViewAsType(source, R.id.gift_desc3, "field 'desc3'", TextView.class);
    target.desc4 = Utils.findRequiredViewAsType(source, R.id.gift_desc4, "field 'desc4'", TextView.class);
    // One lookup serves both the unLogin field and the goUpgrade click handler, so it is fetched
    // untyped and then cast.
    View view = Utils.findRequiredView(source, R.id.getgift_default, "field 'unLogin' and method 'goUpgrade'");
    target.unLogin = Utils.castView(view, R.id.getgift_default, "field 'unLogin'", TextView.class);
    view2131755453 = view;
    // The debouncing listener forwards the view it receives, so goUpgrade can still switch on the
    // clicked id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUpgrade(p0);
      }
    });
    target.userDesc = Utils.findRequiredViewAsType(source, R.id.userdesc_txt, "field 'userDesc'", TextView.class);
    target.logined = Utils.findRequiredViewAsType(source, R.id.logined_lin, "field 'logined'", LinearLayout.class);
    // go_home has no field and is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.go_home, "method 'goUpgrade'");
    view2131755452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUpgrade(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dbilist = null;
    target.couponList = null;
    target.freeList = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
    target.price4 = null;
    target.desc1 = null;
    target.desc2 = null;
    target.desc3 = null;
    target.desc4 = null;
    target.unLogin = null;
    target.userDesc = null;
    target.logined = null;

    // Listeners are detached before the references are dropped, so the views no longer call
    // goUpgrade on a target whose fields are null.
    view2131755453.setOnClickListener(null);
    view2131755453 = null;
    view2131755452.setOnClickListener(null);
    view2131755452 = null;

    this.target = null;
  }
}
