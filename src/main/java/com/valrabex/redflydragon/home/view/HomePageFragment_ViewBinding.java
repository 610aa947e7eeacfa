/*
 * Binds the home page fragment's image buttons, tab strip and pager from its layout and routes
 * clicks on the scan icon, message icon and search area to the fragment's onViewClicked. The three
 * clickable views are kept in fields so unbind can remove their listeners. unbind then clears the
 * fragment's fields and its own target, and a second call throws.
 */
package com.valrabex.redflydragon.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.redflydragon.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
    protected T target;

    private View qrCodeIconView;
    private View messageIconView;
    private View searchLayoutView;

    @UiThread
    public HomePageFragment_ViewBinding(final T target , View source) {
        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.qr_code_icon_iv, "field 'qrCodeIconIv' and method 'onViewClicked'");
        target.qrCodeIconIv = Utils.castView(view, R.id.qr_code_icon_iv, "field 'qrCodeIconIv'", ImageView.class);
        qrCodeIconView = view;
        // The debouncing listener drops a tap that comes too soon after the last one before it
        // calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_icon_iv, "field 'messageIconIv' and method 'onViewClicked'");
        target.messageIconIv = Utils.castView(view, R.id.message_icon_iv, "field 'messageIconIv'", ImageView.class);
        messageIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.categoryTabLayout = Utils.findRequiredViewAsType(source, R.id.category_tab_layout, "field 'categoryTabLayout'", SlidingTabLayout.class);
        target.categoryItemFragmentVp = Utils.findRequiredViewAsType(source, R.id.category_item_fragment_vp, "field 'categoryItemFragmentVp'", ViewPager.class);

        // The search area has a click handler but no field in the fragment, so only this binding
        // keeps the view, for unbind.
        view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.qrCodeIconIv = null;
        target.messageIconIv = null;
        target.categoryTabLayout = null;
        target.categoryItemFragmentVp = null;

        // Listeners are removed so that the views no longer reach the fragment after unbinding.
        qrCodeIconView.setOnClickListener(null);
        qrCodeIconView = null;
        messageIconView.setOnClickListener(null);
        messageIconView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;

        // Clearing target makes any later unbind throw instead of running a second time.
        this.target = null;
    }
}
