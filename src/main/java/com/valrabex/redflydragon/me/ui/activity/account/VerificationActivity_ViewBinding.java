/*
 * Binds VerificationActivity's views by id from a source view and routes taps on the retry and
 * confirm views to the activity's click method. The constructor looks up each required view,
 * stores it on the target and attaches a debouncing listener. The two view fields keep the
 * clickable views so that unbind can detach those listeners. unbind nulls the target, so a second
 * call throws.
 */
package com.valrabex.redflydragon.me.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

public class VerificationActivity_ViewBinding<T extends VerificationActivity> implements Unbinder {
  protected T target;

  private View view2131755360;

  private View view2131755224;

  @UiThread
  public VerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Looked up once and reused for both the field cast and the listener, so the same view
    // instance is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'click'");
    target.tv_retry = Utils.castView(view, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    view2131755360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'click'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131755224 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_mobile = null;
    target.et_code = null;
    target.tv_retry = null;
    target.btn_confirm = null;

    // The listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture target.
    view2131755360.setOnClickListener(null);
    view2131755360 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;

    this.target = null;
  }
}
