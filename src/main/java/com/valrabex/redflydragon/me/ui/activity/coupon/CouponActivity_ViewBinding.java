/*
 * Butter Knife binding for CouponActivity. The constructor looks up each required view in the
 * source view, assigns it to the activity's fields, and attaches debounced click listeners that
 * forward to exchangeOnClick and click. unbind clears those fields and listeners again. The two
 * clickable views are kept in exchangeView and backView so unbind can detach their listeners. The
 * constructor must run before the activity uses its bound fields, and unbind works only once.
 */
package com.valrabex.redflydragon.me.ui.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener that refers to target.
   */
  private View exchangeView;

  private View backView;

  @UiThread
  public CouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // description string names the field in that error.
    target.mTitleIndicator = Utils.findRequiredViewAsType(source, R.id.mTitleIndicator, "field 'mTitleIndicator'", MagicIndicator.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.et_coupon = Utils.findRequiredViewAsType(source, R.id.et_coupon, "field 'et_coupon'", EditText.class);
    // btn_coupon is taken from R.id.btn_exchange, so the button the text watcher enables or
    // disables is the same view whose taps call exchangeOnClick.
    View view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btn_coupon' and method 'exchangeOnClick'");
    target.btn_coupon = Utils.castView(view, R.id.btn_exchange, "field 'btn_coupon'", Button.class);
    exchangeView = view;
    // The debouncing listener drops repeated taps that arrive before the previous tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchangeOnClick();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SolveViewPager.class);
    // mCoupon_edit is looked up by R.id.coupon_edit.
    target.mCoupon_edit = Utils.findRequiredViewAsType(source, R.id.coupon_edit, "field 'mCoupon_edit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleIndicator = null;
    target.mIndicator = null;
    target.et_coupon = null;
    target.btn_coupon = null;
    target.mViewPager = null;
    target.mCoupon_edit = null;

    // Detaching the listeners drops the references they hold to target through the anonymous
    // classes.
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target marks this binding as spent and is what the guard above checks.
    this.target = null;
  }
}
