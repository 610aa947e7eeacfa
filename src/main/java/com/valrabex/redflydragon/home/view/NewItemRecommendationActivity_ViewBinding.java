/*
 * Binds the banner image, tab layout and view pager from the given root view into the activity's
 * fields. unbind sets all three back to null and throws if called a second time. A layout missing
 * any of these ids makes findRequiredViewAsType fail during binding.
 */
package com.valrabex.redflydragon.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewItemRecommendationActivity_ViewBinding<T extends NewItemRecommendationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewItemRecommendationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bannerIv = Utils.findRequiredViewAsType(source, R.id.banner_iv, "field 'bannerIv'", ImageView.class);
    target.itemCateTabLayout = Utils.findRequiredViewAsType(source, R.id.item_cate_tab_layout, "field 'itemCateTabLayout'", SlidingTabLayout.class);
    target.itemFragmentVp = Utils.findRequiredViewAsType(source, R.id.item_fragment_vp, "field 'itemFragmentVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the null check and throws
    // instead of running again.
    this.target = null;

    target.bannerIv = null;
    target.itemCateTabLayout = null;
    target.itemFragmentVp = null;
  }
}
