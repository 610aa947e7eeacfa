/*
 * Looks up the fifteen views of a SingleDetailsActivity layout by id and writes them into the
 * activity's fields, then clears them again on unbind. The constructor must run after the layout
 * exists, because every lookup is required and fails if its view is missing. unbind is the
 * matching teardown and may run only once per binding.
 */
package com.valrabex.redflydragon.me.ui.activity.talent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;

public class SingleDetailsActivity_ViewBinding<T extends SingleDetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public SingleDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name is only used in the error message when the view is absent or of another type. The
    // activity's fields are assigned directly, so they cannot be private.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_num_title = Utils.findRequiredViewAsType(source, R.id.tv_num_title, "field 'tv_num_title'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tv_good_name'", TextView.class);
    target.tv_good_num = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tv_good_num'", TextView.class);
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_tiaoxing = Utils.findRequiredViewAsType(source, R.id.iv_tiaoxing, "field 'iv_tiaoxing'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", LinearLayout.class);
    target.layout_goods_name = Utils.findRequiredViewAsType(source, R.id.layout_goods_name, "field 'layout_goods_name'", LinearLayout.class);
    target.layout_good_num = Utils.findRequiredViewAsType(source, R.id.layout_good_num, "field 'layout_good_num'", LinearLayout.class);
    target.layout_order_money = Utils.findRequiredViewAsType(source, R.id.layout_order_money, "field 'layout_order_money'", LinearLayout.class);
    target.tv_no_title = Utils.findRequiredViewAsType(source, R.id.tv_no_title, "field 'tv_no_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references means the activity no longer keeps its views reachable through
    // these fields.
    target.tv_num = null;
    target.tv_num_title = null;
    target.tv_type = null;
    target.tv_name = null;
    target.tv_good_name = null;
    target.tv_good_num = null;
    target.tv_order_money = null;
    target.tv_date = null;
    target.iv_tiaoxing = null;
    target.tv_no = null;
    target.layout_name = null;
    target.layout_goods_name = null;
    target.layout_good_num = null;
    target.layout_order_money = null;
    target.tv_no_title = null;

    this.target = null;
  }
}
