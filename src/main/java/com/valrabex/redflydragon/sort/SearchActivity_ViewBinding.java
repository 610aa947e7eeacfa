/*
 * Assigns SearchActivity's annotated view fields from the views under source and wires
 * confirm_tv's clicks to onViewClicked. unbind undoes all of it. The constructor has to run before
 * the activity touches any bound field. Each required lookup fails when its id is missing or its
 * view has the wrong type.
 */
package com.valrabex.redflydragon.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.mvp.widget.DrawableClickableTextView;
import com.valrabex.redflydragon.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View confirmTvView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    // The debouncing listener collapses rapid repeated taps, so onViewClicked is not run several
    // times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.historyTv = Utils.findRequiredViewAsType(source, R.id.history_tv, "field 'historyTv'", DrawableClickableTextView.class);
    target.historyLay = Utils.findRequiredViewAsType(source, R.id.history_lay, "field 'historyLay'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.confirmTv = null;
    target.flowLayout = null;
    target.historyTv = null;
    target.historyLay = null;

    // Detaching the listener stops the view from holding a reference to the activity through the
    // listener.
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;

    this.target = null;
  }
}
