/*
 * Connects an InvoiceActivity to its layout. The constructor looks up each required view in source
 * and stores it in the target's fields. It routes clicks on the two invoice text views and the
 * confirm button to the target's single onViewClicked method through debouncing listeners. The
 * three clicked views are also kept in this object so unbind can detach their listeners. The
 * constructor must run before the target uses those fields, and unbind may run only once, since a
 * second call throws.
 */
package com.valrabex.redflydragon.cart.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.mvp.widget.DeleteEditText;
import com.valrabex.redflydragon.R;

public class InvoiceActivity_ViewBinding<T extends InvoiceActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are held here as well as in the target because btn_confirm has no target field,
   * and unbind still needs to clear its listener.
   */
  private View view2131755463;

  private View view2131755464;

  private View view2131755224;

  @UiThread
  public InvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description text if the id is absent, so a layout missing
    // any of these views stops binding at that point.
    view = Utils.findRequiredView(source, R.id.no_invoice_tv, "field 'noInvoiceTv' and method 'onViewClicked'");
    target.noInvoiceTv = Utils.castView(view, R.id.no_invoice_tv, "field 'noInvoiceTv'", TextView.class);
    view2131755463 = view;
    // All three listeners call the same onViewClicked, which tells the sources apart by the view
    // passed in; the debouncing base drops a click that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.electronic_invoice_tv, "field 'electronicInvoiceTv' and method 'onViewClicked'");
    target.electronicInvoiceTv = Utils.castView(view, R.id.electronic_invoice_tv, "field 'electronicInvoiceTv'", TextView.class);
    view2131755464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lookTv = Utils.findRequiredViewAsType(source, R.id.look_tv, "field 'lookTv'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.personalRt = Utils.findRequiredViewAsType(source, R.id.personal_rt, "field 'personalRt'", RadioButton.class);
    target.companyRt = Utils.findRequiredViewAsType(source, R.id.company_rt, "field 'companyRt'", RadioButton.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyNameTv'", DeleteEditText.class);
    target.companyNoTv = Utils.findRequiredViewAsType(source, R.id.company_no_tv, "field 'companyNoTv'", DeleteEditText.class);
    // The confirm button is looked up only for its click, so it is never stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view2131755224 = view;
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
    // A null target means unbind already ran; this is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noInvoiceTv = null;
    target.electronicInvoiceTv = null;
    target.lookTv = null;
    target.radioGroup = null;
    target.personalRt = null;
    target.companyRt = null;
    target.linearContent = null;
    target.companyNameTv = null;
    target.companyNoTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back at the activity.
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
    view2131755464.setOnClickListener(null);
    view2131755464 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;

    this.target = null;
  }
}
