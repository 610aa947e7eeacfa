/*
 * Connects AboutActivity's view fields and click handler to the layout found under source. The
 * constructor looks up each required view and stores it on the target. For the four clickable
 * views it installs a debouncing listener that forwards to target.click, and it keeps those views
 * in fields so unbind can detach the listeners. unbind clears every reference and can succeed only
 * once per binding.
 */
package com.valrabex.redflydragon.me.ui.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131755210;

  private View view2131755211;

  private View view2131755214;

  private View view2131755207;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is absent
    // from source, so the layout must contain every view looked up here.
    target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_introduction, "field 'tv_introduction' and method 'click'");
    target.tv_introduction = Utils.castView(view, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    view2131755210 = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely before
    // passing it to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'click'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
    view2131755211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_copyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tv_copyright'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'click'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    view2131755214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvRecordNum = Utils.findRequiredViewAsType(source, R.id.tv_recordNum, "field 'tvRecordNum'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionName'", TextView.class);
    // The icon is bound for clicks only, and the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'click'");
    view2131755207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_ad = null;
    target.tv_introduction = null;
    target.tv_version = null;
    target.tv_copyright = null;
    target.tv_agreement = null;
    target.tvRecordNum = null;
    target.mVersionName = null;

    // Removing the listeners stops these views from holding the target through their anonymous
    // listeners.
    view2131755210.setOnClickListener(null);
    view2131755210 = null;
    view2131755211.setOnClickListener(null);
    view2131755211 = null;
    view2131755214.setOnClickListener(null);
    view2131755214 = null;
    view2131755207.setOnClickListener(null);
    view2131755207 = null;

    this.target = null;
  }
}
