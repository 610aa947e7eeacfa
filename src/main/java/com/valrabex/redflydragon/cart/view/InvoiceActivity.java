/*
 * Lets the user choose no invoice or an electronic one and, for an electronic invoice, a personal
 * or company title with a company name and number, then returns the choice as an activity result.
 * goIntent packs a previous choice into extras. initView reads them back and replays the invoice
 * choice by clicking its view, so onViewClicked sets the selection and visibility. The radio-group
 * listener tracks the title type. Confirm hands all four values back through setRestltData under
 * the same extra keys.
 */
package com.valrabex.redflydragon.cart.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.widget.DeleteEditText;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.widget.TitleView;

public class InvoiceActivity extends SwipeWrapperActivity<MvpBasePresenter> {
    @BindView(R.id.no_invoice_tv)
    TextView noInvoiceTv;
    @BindView(R.id.electronic_invoice_tv)
    TextView electronicInvoiceTv;
    @BindView(R.id.personal_rt)
    RadioButton personalRt;
    @BindView(R.id.company_rt)
    RadioButton companyRt;
    @BindView(R.id.company_name_tv)
    DeleteEditText companyNameTv;
    @BindView(R.id.company_no_tv)
    DeleteEditText companyNoTv;
    @BindView(R.id.look_tv)
    TextView lookTv;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    /**
     * 0 means no invoice and 1 means electronic; it is set by the two invoice clicks and read for
     * company-field visibility and validation.
     */
    private int mInvoiceType;
    /**
     * 0 means personal title and 1 means company; only a value of 1 ever shows linearContent.
     */
    private int mLookType;
    private String mCompanyName;
    private String mCompanyNo;

    @Override
    public int getViewLayout() {
        return R.layout.activity_invoice;
    }

    /**
     * Uses the same four keys that initView reads and setRestltData writes, so a returned result
     * can be passed straight back in to reopen with it.
     */
    public static Intent goIntent(Context context, int invoiceType, int lookType, String companyName, String companryNo) {
        Intent intent = new Intent(context, InvoiceActivity.class);
        intent.putExtra("invoiceType", invoiceType);
        intent.putExtra("lookType", lookType);
        intent.putExtra("companyName", companyName);
        intent.putExtra("companyNo", companryNo);
        return intent;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String code, BaseVo vo) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("发票信息");
        // Missing int extras fall back to 0, which opens with no invoice and a personal title.
        mInvoiceType = intent.getIntExtra("invoiceType", 0);
        mLookType = intent.getIntExtra("lookType", 0);
        mCompanyName = intent.getStringExtra("companyName");
        mCompanyNo = intent.getStringExtra("companyNo");
        // performClick runs onViewClicked, so selection and visibility are set in one place;
        // mLookType is read first, so the electronic branch already shows the company fields when
        // it is 1.
        if (mInvoiceType == 0) {
            noInvoiceTv.performClick();
        } else {
            electronicInvoiceTv.performClick();
        }

        // Runs after the click and may override linearContent: for example, invoiceType 0 with
        // lookType 1 checks company but keeps the fields hidden.
        if (mLookType == 0) {
            personalRt.setChecked(true);
            linearContent.setVisibility(View.GONE);
        } else {
            companyRt.setChecked(true);
            linearContent.setVisibility(mInvoiceType == 0 ? View.GONE : View.VISIBLE);
        }
        companyNameTv.setText(mCompanyName);
        companyNoTv.setText(mCompanyNo);

        // Registered after the initial setChecked calls, so restoring the saved title does not
        // pass through this listener.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == R.id.personal_rt) {
                    mLookType = 0;
                    linearContent.setVisibility(View.GONE);
                } else if (checkedId == R.id.company_rt) {
                    mLookType = 1;
                    linearContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Handles the two invoice choices and confirm; switching between personal and company is
     * handled by the radio-group listener instead.
     */
    @OnClick({R.id.no_invoice_tv, R.id.electronic_invoice_tv, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_invoice_tv:
                mInvoiceType = 0;
                noInvoiceTv.setSelected(true);
                electronicInvoiceTv.setSelected(false);
                lookTv.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
                linearContent.setVisibility(View.GONE);
                break;
            case R.id.electronic_invoice_tv:
                mInvoiceType = 1;
                noInvoiceTv.setSelected(false);
                electronicInvoiceTv.setSelected(true);
                lookTv.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                // Choosing electronic again restores the company fields only if the company title
                // was the last one picked.
                if (mLookType == 1) {
                    linearContent.setVisibility(View.VISIBLE);
                } else {
                    linearContent.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_confirm:
                // Both fields are read and returned even for a personal title. They must be
                // non-empty only for an electronic invoice with a company title, with the name
                // checked first. A failed check shows a toast and leaves the screen open.
                mCompanyName = companyNameTv.getText().toString();
                mCompanyNo = companyNoTv.getText().toString();
                if (mInvoiceType == 1 && mLookType == 1) {
                    if (TextUtils.isEmpty(mCompanyName)) {
                        showToast("单位名称不能为空");
                        break;
                    } else if (TextUtils.isEmpty(mCompanyNo)) {
                        showToast("纳税人识别号不能为空");
                        break;
                    }
                }
                setRestltData();
                break;
        }
    }

    /**
     * Writes the same extra keys as goIntent, then finishes with RESULT_OK; the caller receives
     * them only if it started this screen for a result.
     */
    private void setRestltData() {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("invoiceType", mInvoiceType);
        intent.putExtra("lookType", mLookType);
        intent.putExtra("companyName", mCompanyName);
        intent.putExtra("companyNo", mCompanyNo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
