/*
 * Shows the after-sales detail screen for one order record and lets the buyer act on it. The id
 * from the launching intent is sent to the getInfo endpoint. The reply is turned into a stack of
 * header views on a RecyclerView adapter: status, return address or waybill, request details, and
 * at most one action button. Replies come back through showContentView, which routes them by
 * matching the request path. Submitting a waybill or confirming receipt posts a RefundChanged
 * event; its subscriber requests the details again, so the whole header stack is rebuilt from the
 * fresh data.
 */
package com.valrabex.redflydragon.me.ui.activity.refund;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.adapter.RefundResultAdapter;
import com.valrabex.redflydragon.me.adapter.TransPickerAdapter;
import com.valrabex.redflydragon.me.bean.RefundChanged;
import com.valrabex.redflydragon.me.bean.vo.RefundDetailsVo;
import com.valrabex.redflydragon.me.bean.vo.TransListVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.me.ui.activity.order.TransInfoActivity;
import com.valrabex.redflydragon.me.ui.dialog.BottomDialog;
import com.valrabex.redflydragon.me.ui.dialog.TransPickerDialog;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundResultActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    /**
     * Uses the common_recycler layout; everything on screen is added as adapter header views
     * rather than list items.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    RefundResultAdapter adapter;
    /**
     * Replaced with a fresh instance each time the courier picker opens, so the courier list reply
     * fills only the current dialog.
     */
    TransPickerAdapter transPickerAdapter;

    /**
     * Holds the most recently opened courier picker; showContentView checks it is still showing
     * before filling the list.
     */
    BottomDialog bottomDialog;

    /**
     * These two fields point at the views of the address/waybill header whose inflate callback ran
     * last. The courier picker writes the name view, and the submit button reads the number field.
     */
    TextView tv_trans_nam;
    EditText et_trans_no;

    /**
     * id is the after-sales record id, or -1 if the intent lacks it. trans_id stays 0 until a
     * courier is picked, and the submit button treats any value of 0 or less as none chosen.
     */
    int id, trans_id;

    /**
     * Latest details reply. Click handlers read it at click time, so they use the data from the
     * most recent refresh.
     */
    RefundDetailsVo detailsVo;

    /**
     * Builds the launch intent; the id extra is what initView reads back and onRefresh sends.
     */
    public static Intent getIntent(Context context, int id) {
        return new Intent(context, RefundResultActivity.class).putExtra("id", id);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("售后详情");
        // Read before any request is made, because onRefresh sends this field as the id parameter.
        id = intent.getIntExtra("id", -1);
        adapter = new RefundResultAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load and every later refresh go through the same request, so the screen is
        // always built by handleRefund.
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Matches by substring of the request path, so each branch corresponds to one getData call
        // made in this class.
        if (url.contains("after/barter_order/getInfo"))
            handleRefund(dataVo);
        else if (url.contains("carrier/express_company/getList")) {
            // A courier list that arrives after the picker was dismissed is dropped, since there
            // is no visible list to fill.
            if (null != bottomDialog && bottomDialog.isShowing() && null != transPickerAdapter) {
                TransListVo vo = (TransListVo) dataVo;
                transPickerAdapter.setNewData(vo.list);
            }
        } else if (url.contains("after/barter_order/back")) {
            showToast("提交成功");
            // Posting the event triggers refundChanged, which reloads the details so the status
            // and buttons reflect the submitted waybill.
            EventBus.getDefault().post(new RefundChanged());
        } else if (url.contains("after/barter_order/confirmAccept"))
            EventBus.getDefault().post(new RefundChanged());
    }

    @Subscribe
    public void refundChanged(RefundChanged refundChanged) {
        // Any RefundChanged event, including ones this screen posts itself, reloads the details.
        onRefresh();
    }

    private void handleRefund(BaseVo dataVo) {
        detailsVo = (RefundDetailsVo) dataVo;
        final RefundDetailsVo.OrderBean orderBean = detailsVo.order;
        // Clears the headers from the previous load. Without this, each refresh would append a
        // second copy of every section below the old ones.
        if (adapter.getHeaderLayoutCount() > 0) {
            adapter.removeAllHeaderView();
            adapter.notifyDataSetChanged();
        }

        // Call order sets the on-screen order: status first, then return info, details, and
        // finally the action button.
        handleStatus(orderBean);
        handleBackInfo(orderBean);
        handleRefundDetails(orderBean);
        handleBottomFun(orderBean);
    }

    private void handleBottomFun(RefundDetailsVo.OrderBean orderBean) {
        // At most one button is added. When both flags are set, the waybill submit button wins
        // over confirm receipt.
        if (orderBean.operate.isCanRebateFreight)
            addSubmitView(orderBean);
        else if (orderBean.operate.isCanRebateConfirmAccept)
            addConfirmView(orderBean);
    }

    private void handleRefundDetails(final RefundDetailsVo.OrderBean orderBean) {
        adapter.addHeaderView(getInflateView(mRecyclerView, R.layout.item_refund_details_1, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                // Buyer-facing courier name and number from freight.express appear only when
                // receipt can be confirmed.
                if (orderBean.operate.isCanRebateConfirmAccept) {
                    view.findViewById(R.id.layout_trans_name).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_trans_name)).setText(orderBean.freight.express.name);
                    view.findViewById(R.id.layout_trans_no).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_trans_no)).setText(orderBean.freight.express.no);
                }
                // For the exchange type the money row is hidden and the label text changes; other
                // types show the total. For example, a totalPrice of 12.5 is shown as "￥12.50".
                if (orderBean.type.equals("BARTER_SALES_REBATE")) {//换货
                    view.findViewById(R.id.layout_refund_money).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.tv_type_mark)).setText("换货说明");
                } else {
                    view.findViewById(R.id.layout_refund_money).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_amount)).setText(String.format("￥%1$.2f", detailsVo.order.totalPrice));
                }

                // This label is the fallback for any type other than the two matched below.
                String typeText = "退货退款";
                if (orderBean.type.equals("BARTER_SALES_BACK_MONEY"))
                    typeText = "退款";
                else if (orderBean.type.equals("BARTER_SALES_REBATE"))
                    typeText = "退货退换";
                ((TextView) view.findViewById(R.id.tv_type)).setText(typeText);
                ((TextView) view.findViewById(R.id.tv_mark)).setText(detailsVo.order.remark.trim());
                ((TextView) view.findViewById(R.id.tv_no)).setText(detailsVo.order.no);
                ((TextView) view.findViewById(R.id.tv_date)).setText(CommonTools.getFormatTime("yyyy-MM-dd HH:mm", CommonTools.join(detailsVo.order.createTime, "000")));
            }
        }));
    }

    /**
     * The return address header appears only while a waybill can be submitted. The waybill header
     * appears once the seller-side express record has both a name and a number. When both apply,
     * the address header is added first.
     */
    private void handleBackInfo(final RefundDetailsVo.OrderBean orderBean) {//退回信息
        //退货地址
        if (orderBean.operate.isCanRebateFreight)
            addTransView(1, orderBean.sellerFreight.consignee.name, orderBean.sellerFreight.consignee.mobile, orderBean.sellerFreight.consignee.regionName, null, null);

        //运单信息
        if (!TextUtils.isEmpty(orderBean.sellerFreight.express.no) && !TextUtils.isEmpty(orderBean.sellerFreight.express.name))
            addTransView(2, null, null, null, orderBean.sellerFreight.express.name, orderBean.sellerFreight.express.no);
    }

    /**
     * The first matching branch wins: the operate flags are checked before the status strings, and
     * an unrecognised status falls through to a plain header with an empty description.
     */
    private void handleStatus(final RefundDetailsVo.OrderBean orderBean) {
        if (orderBean.operate.isCanBackMoneyCheck)
            addStateView(R.drawable.returned_review, orderBean.statusName, "卖家会尽快退款到您的支付帐号上", Color.parseColor("#5BB688"));
        else if (orderBean.operate.isCanPass)
            addStateView(R.drawable.returned_review, orderBean.statusName, "审核完成后会立刻告知您", getResources().getColor(R.color.colorState));
        //被拒绝
        else if (orderBean.status.equals("REJECT"))
            addStateView_3(orderBean.statusName, orderBean.checkRemark);
        else if (orderBean.status.equals("FINISH")) {
            // A finished exchange shows only the status name. Any other finished type shows the
            // refunded total and the check time formatted as yyyy/MM/dd.
            if (orderBean.type.equals("BARTER_SALES_REBATE"))
                addStateView(R.drawable.returned_review_success, orderBean.statusName, "", Color.parseColor("#5BB688"));
            else//售后完成
                addStateView_2(R.drawable.returned_review_success, "退款成功", detailsVo.order.totalPrice, CommonTools.getFormatTime("yyyy/MM/dd", CommonTools.join(detailsVo.order.checkTime, "000")));
        } else if (orderBean.status.equals("BACK"))
            addStateView(R.drawable.returned_review_success, orderBean.statusName, "请您耐心等待，卖家处理中！", Color.parseColor("#5BB688"));
        else if (orderBean.status.equals("PASS"))
            addStateView(R.drawable.returned_review_success, orderBean.statusName, "请您尽快联系快递员寄回商品！", Color.parseColor("#5BB688"));
        else if (orderBean.status.equals("ACCEPT"))
            addStateView(R.drawable.returned_review_success, orderBean.statusName, "请等待卖家处理", Color.parseColor("#5BB688"));
        else if (orderBean.status.equals("SEND"))
            addStateView(R.drawable.returned_review_success, orderBean.statusName, "请您耐心等待快快递！", Color.parseColor("#5BB688"));
        else if (orderBean.status.equals("CONFIRM_ACCEPT"))
            addStateView(R.drawable.returned_review_success, orderBean.statusName, "请您尽快联系快递员寄回商品！", Color.parseColor("#5BB688"));
        else
            addStateView(R.drawable.returned_review, orderBean.statusName, "", getResources().getColor(R.color.colorState));
    }

    /**
     * 确认收货
     */
    private void confirmAccept(int id) {
        // The reply is handled in showContentView, which posts RefundChanged so the screen
        // reloads.
        presenter.getData("after/barter_order/confirmAccept", new ParamsMap().put("id", id).get(), BaseVo.class);
    }

    private void onRefresh() {
        // Sends the id read in initView. The reply reaches showContentView and is rendered by
        // handleRefund.
        presenter.getData("after/barter_order/getInfo", new ParamsMap().put("id", id).get(), RefundDetailsVo.class);
    }

    /**
     * Generic status header: icon, coloured result text and a description line, which may be
     * empty.
     */
    private void addStateView(final int resId, final String result, final String desc, final int color) {
        adapter.addHeaderView(getInflateView(mRecyclerView, R.layout.item_refund_state_1, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_result)).setImageResource(resId);
                ((TextView) view.findViewById(R.id.tv_result)).setText(result);
                ((TextView) view.findViewById(R.id.tv_result)).setTextColor(color);
                ((TextView) view.findViewById(R.id.tv_desc)).setText(desc);
            }
        }));
    }

    /**
     * Completed-refund header. The amount goes into the tv_reason view, formatted to two decimals
     * with a leading ￥.
     */
    private void addStateView_2(final int resId, final String result, final double amount, final String time) {
        adapter.addHeaderView(getInflateView(mRecyclerView, R.layout.item_refund_state_2, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_result)).setImageResource(resId);
                ((TextView) view.findViewById(R.id.tv_result)).setText(result);
                ((TextView) view.findViewById(R.id.tv_reason)).setText(String.format("￥%1$.2f", amount));
                ((TextView) view.findViewById(R.id.tv_time)).setText(time);
            }
        }));
    }

    /**
     * Rejection header with a fixed failure icon; the reviewer's remark is shown in tv_reason.
     */
    private void addStateView_3(final String result, final String checkRemark) {
        adapter.addHeaderView(getInflateView(mRecyclerView, R.layout.item_refund_refuse, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_result)).setImageResource(R.drawable.returned_review_failure);
                ((TextView) view.findViewById(R.id.tv_result)).setText(result);
                ((TextView) view.findViewById(R.id.tv_reason)).setText(checkRemark);
            }
        }));
    }

    /**
     * 添加退货地址/运单信息
     */
    private void addTransView(final int sign, final String name, final String mobile, final String address, final String transName, final String transNo) {
        // sign 1 gives an editable header whose courier row opens the picker. sign 2 gives a
        // read-only waybill header with a tracking link. Any other sign only fills the name and
        // address.
        adapter.addHeaderView(getInflateView(mRecyclerView, R.layout.item_refund_address_trans, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((TextView) view.findViewById(R.id.tv_name)).setText(String.format("%1$s\b\b\b\b%2$s", name, mobile));
                ((TextView) view.findViewById(R.id.tv_address)).setText(address);
                // Reassigned on every inflate, so whichever of these headers inflated last owns
                // the fields used by the picker and the submit button.
                tv_trans_nam = view.findViewById(R.id.tv_trans_nam);
                et_trans_no = view.findViewById(R.id.et_trans_no);
                switch (sign) {
                    case 1:
                        view.findViewById(R.id.layout_picker).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTransPickerDialog();
                            }
                        });
                        break;
                    case 2:
                        tv_trans_nam.setText(transName);
                        et_trans_no.setText(transNo);
                        // The number is filled in and locked, because the waybill has already been
                        // recorded on the server.
                        et_trans_no.setEnabled(false);
                        view.findViewById(R.id.tv_trans_view).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.iv_trans_arrow).setVisibility(View.GONE);
                        view.findViewById(R.id.layout_refund_saller_info).setVisibility(View.GONE);
                        view.findViewById(R.id.view_1).setVisibility(View.GONE);
                        view.findViewById(R.id.tv_trans_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tracking screen is opened with the courier name and waybill
                                // number captured when the header was built.
                                getDeliveryDetails(transNo, transName);
                            }
                        });
                        break;
                }
            }
        }));
    }

    private void getDeliveryDetails(String no, String code) {
        // The name arrives as code and is passed before the number, matching
        // TransInfoActivity.getIntent's argument order.
        startActivity(TransInfoActivity.getIntent(mActivity, code, no));
    }

    /**
     * 选择快递公司
     */
    private void showTransPickerDialog() {
        // A new adapter and dialog are built each time the picker opens, replacing the fields read
        // by showContentView.
        transPickerAdapter = new TransPickerAdapter();
        bottomDialog = new TransPickerDialog(mActivity).setAdapter(transPickerAdapter).setOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a courier updates the visible name and stores its id for the submit
                // check, then closes the picker.
                TransListVo.ListBean item = transPickerAdapter.getItem(position);
                tv_trans_nam.setText(item.name);
                trans_id = item.id;
                bottomDialog.dismiss();
            }
        }).setOnDialogCallback(new BottomDialog.OnDialogCallback() {
            @Override
            public void onCallback(Dialog dialog) {
                ((TextView) dialog.findViewById(R.id.tv_title)).setText("选择快递公司");
                // The courier list is requested only once the dialog reports it is set up. The
                // reply fills transPickerAdapter through showContentView.
                presenter.getData("carrier/express_company/getList", TransListVo.class);
            }
        });
        bottomDialog.show();
    }

    private void addSubmitView(final RefundDetailsVo.OrderBean orderBean) {
        adapter.addHeaderView(getInflateView(mRecyclerView, R.layout.footer_btn, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation order: a courier must be chosen first, then a non-empty
                        // waybill number is required. Each failure shows a toast and sends
                        // nothing.
                        if (trans_id <= 0)
                            showToast("请选择快递公司");
                        else {
                            // Read from whichever number field was bound last, which is the
                            // editable one when only the address header exists.
                            String trans_no = et_trans_no.getText().toString();
                            if (TextUtils.isEmpty(trans_no))
                                showToast("请输入快递单号");
                            else
                                uploadTransNo(detailsVo.order.id, trans_id, trans_no);
                        }
                    }
                });
            }
        }));
    }

    /**
     * Reuses the footer_btn layout with relabelled text; the click opens a confirmation dialog
     * instead of sending at once.
     */
    private void addConfirmView(final RefundDetailsVo.OrderBean orderBean) {
        adapter.addHeaderView(getInflateView(mRecyclerView, R.layout.footer_btn, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((Button) view.findViewById(R.id.btn_submit)).setText("确认收货");
                view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order id is captured when the header is built, so it belongs to the
                        // load that created this button.
                        showConfirmDialog(orderBean.id);
                    }
                });
            }
        }));
    }

    /**
     * 弹框确认是否收货
     */
    protected void showConfirmDialog(final int id) {
        // Cancel passes no listener, so only confirming sends the request.
        new AlertTipsDialog(mActivity).setContent("是否确认收货？").showImage().setCancel("取消", null).setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
            @Override
            public void onClick() {
                confirmAccept(id);
            }
        }).show();
    }

    /**
     * 上传快递单号
     */
    private void uploadTransNo(int id, int expCompanyId, String no) {
        // Sends the record id, the chosen courier id and the typed number. On reply,
        // showContentView shows a toast and posts RefundChanged.
        presenter.getData("after/barter_order/back", new ParamsMap().put("id", id).put("expCompanyId", expCompanyId).put("no", no).get(), BaseVo.class);
    }
}
