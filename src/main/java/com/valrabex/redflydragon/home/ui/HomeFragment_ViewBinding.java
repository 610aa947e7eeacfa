package com.valrabex.redflydragon.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind() can remove its listener.
   */
  private View view2131755764;

  private View view2131755757;

  private View view2131755760;

  private View view2131755761;

  private View view2131755767;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // idv_message is bound as a field and also routed to click(). findRequiredView throws if an id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.idv_message, "field 'idv_message' and method 'click'");
    target.idv_message = Utils.castView(view, R.id.idv_message, "field 'idv_message'", ImageView.class);
    view2131755764 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mViewArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'mViewArrowDown'", ImageView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'mTop'", LinearLayout.class);
    target.ivSao = Utils.findRequiredViewAsType(source, R.id.iv_sao, "field 'ivSao'", ImageView.class);
    target.tvSao = Utils.findRequiredViewAsType(source, R.id.tv_sao, "field 'tvSao'", TextView.class);
    target.ivDui = Utils.findRequiredViewAsType(source, R.id.iv_dui, "field 'ivDui'", ImageView.class);
    target.tvDui = Utils.findRequiredViewAsType(source, R.id.tv_dui, "field 'tvDui'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.idv_qr, "method 'click'");
    view2131755757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'click'");
    view2131755760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_iv, "method 'click'");
    view2131755761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow_lin, "method 'click'");
    view2131755767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idv_message = null;
    target.dot = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mViewArrowDown = null;
    target.mTop = null;
    target.ivSao = null;
    target.tvSao = null;
    target.ivDui = null;
    target.tvDui = null;
    target.llBar = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131755764.setOnClickListener(null);
    view2131755764 = null;
    view2131755757.setOnClickListener(null);
    view2131755757 = null;
    view2131755760.setOnClickListener(null);
    view2131755760 = null;
    view2131755761.setOnClickListener(null);
    view2131755761 = null;
    view2131755767.setOnClickListener(null);
    view2131755767 = null;

    this.target = null;
  }
}
