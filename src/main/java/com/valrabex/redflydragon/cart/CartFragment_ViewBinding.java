/*
 * Connects a CartFragment to its layout: the constructor finds each required view in the source
 * hierarchy, stores it in a field of the fragment and sends clicks from five views to the
 * fragment's single onViewClicked method. The private view fields keep the clickable views so that
 * unbind can remove their listeners later. unbind clears the fragment's fields and the listeners,
 * then drops the target, so it can run only once per binding.
 */
package com.valrabex.redflydragon.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.redflydragon.R;

/**
 * The type parameter lets a subclass of CartFragment be bound while still reaching the fields
 * declared on CartFragment.
 */
public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  /**
   * Each private view field keeps one clickable view only so that unbind can remove its listener;
   * these fields are not read anywhere else.
   */
  private View view2131755595;

  private View view2131755748;

  private View view2131755749;

  private View view2131755751;

  private View view2131755722;

  @UiThread
  public CartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the ID is not in the layout, findRequiredView fails with an exception that includes this
    // description string, so a layout that lacks the view breaks at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131755595 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, which stops double taps from triggering the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners and the go_browse listener call the same method, and the fragment
        // tells the sources apart by view ID.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editor_tv, "field 'editorTv' and method 'onViewClicked'");
    target.editorTv = Utils.castView(view, R.id.editor_tv, "field 'editorTv'", TextView.class);
    view2131755748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", FamiliarRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.all_iv, "field 'allIv' and method 'onViewClicked'");
    target.allIv = Utils.castView(view, R.id.all_iv, "field 'allIv'", ImageView.class);
    view2131755749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sumAmountTv = Utils.findRequiredViewAsType(source, R.id.sum_amount_tv, "field 'sumAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settlement_tv, "field 'settlementTv' and method 'onViewClicked'");
    target.settlementTv = Utils.castView(view, R.id.settlement_tv, "field 'settlementTv'", TextView.class);
    view2131755751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.empty_lay, "field 'emptyLay'", LinearLayout.class);
    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recyclerview, "field 'likeRecyclerView'", FamiliarRecyclerView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // go_browse has no field on the target, so only its click is bound and the private field is
    // the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.go_browse, "method 'onViewClicked'");
    view2131755722 = view;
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
    // A second unbind call finds target null and fails here, because the last step of the first
    // call clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backIv = null;
    target.titleTv = null;
    target.editorTv = null;
    target.swipeTarget = null;
    target.allIv = null;
    target.sumAmountTv = null;
    target.settlementTv = null;
    target.emptyLay = null;
    target.likeRecyclerView = null;
    target.llBar = null;

    // The listeners are anonymous classes that capture the target, so clearing them stops the
    // views from keeping the fragment reachable.
    view2131755595.setOnClickListener(null);
    view2131755595 = null;
    view2131755748.setOnClickListener(null);
    view2131755748 = null;
    view2131755749.setOnClickListener(null);
    view2131755749 = null;
    view2131755751.setOnClickListener(null);
    view2131755751 = null;
    view2131755722.setOnClickListener(null);
    view2131755722 = null;

    this.target = null;
  }
}
