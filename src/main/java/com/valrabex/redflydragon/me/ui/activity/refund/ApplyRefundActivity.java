/*
 * After-sales request form for one product of an order. initView fills the product card from the
 * intent extras, starts the quantity at the full item count, and sets up the radio group and a
 * horizontal picture strip. A picked photo goes through compress and then upload, and the upload
 * response adds it to the strip using the path saved in upload. Submitting checks the chosen kind
 * and the reason, builds the items and pic strings, and posts the request. On success it posts an
 * OrdersChanged event and closes.
 */
package com.valrabex.redflydragon.me.ui.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperPickerActivity;
import com.valrabex.redflydragon.me.adapter.ApplyRefundAdapter;
import com.valrabex.redflydragon.me.bean.OrdersChanged;
import com.valrabex.redflydragon.me.bean.TempRefundBean;
import com.valrabex.redflydragon.me.bean.vo.OrderDetailsVo;
import com.valrabex.redflydragon.me.bean.vo.TempPicBean;
import com.valrabex.redflydragon.me.bean.vo.UploadImageVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ApplyRefundActivity extends WrapperPickerActivity<MvpBasePresenter> {
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_cut)
    ImageView iv_cut;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_flag)
    TextView tv_flag;
    @BindView(R.id.rb_refund_0)
    RadioButton rb_refund_0;
    @BindView(R.id.rb_refund_1)
    RadioButton rb_refund_1;
    @BindView(R.id.rb_refund_2)
    RadioButton rb_refund_2;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_refund_num)
    TextView tv_refund_num;
    @BindView(R.id.tv_can_refund)
    TextView tv_can_refund;

    @BindView(R.id.view_refund)
    View layout_refund;
    @BindView(R.id.rg_refund)
    RadioGroup mRadioGroup;
    @BindView(R.id.rv_images)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content)
    EditText et_content;

    ApplyRefundAdapter adapter;


    @BindView(R.id.tv_refund_tip)
    TextView tv_refund_tip;

    /**
     * Order number from the intent, sent as orderNo.
     */
    String no;
    /**
     * Starts as the intent's value, but every submit that passes the sign check replaces it with
     * the type derived from sign.
     */
    String type;
    OrderDetailsVo.ProductListBean bean;
    /**
     * Stays -1 until a radio button is checked. Values 0, 1 and 2 follow rb_refund_0 to
     * rb_refund_2 and pick the request type on submit.
     */
    int sign = -1;

    public static Intent getIntent(Context context, OrderDetailsVo.ProductListBean bean, String no, String type) {
        return new Intent(context, ApplyRefundActivity.class).putExtra("no", no).putExtra("bean", bean).putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("售后申请");
        bean = (OrderDetailsVo.ProductListBean) intent.getSerializableExtra("bean");
        no = intent.getStringExtra("no");
        type = intent.getStringExtra("type");
        // The "bean" extra has to be present, because its fields are read here without a check.
        ImageManager.load(this, iv_image, bean.pic);
        tv_name.setText(bean.name);
        tv_flag.setText(bean.promoInfo + " " + bean.spec);
        // The quantity starts at the full count, and the amount shown starts at totalActualPrice
        // to match it.
        num = bean.itemQty;
        tv_num.setText(String.valueOf(num));
        tv_refund_num.setText(String.format("%1$.2f", bean.totalActualPrice));
        tv_can_refund.setText(String.format("最多可申请退款￥%1$.2f", bean.totalActualPrice));
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_refund_0:
                        sign = 0;
                        // Only the first option shows layout_refund; the other two hide it.
                        layout_refund.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_refund_1:
                        sign = 1;
                        layout_refund.setVisibility(View.GONE);
                        break;
                    case R.id.rb_refund_2:
                        sign = 2;
                        layout_refund.setVisibility(View.GONE);
                        break;
                }
            }
        });
        adapter = new ApplyRefundAdapter(5);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        // addLast runs once here. Tapping an item whose state is false opens the picker, and
        // delete acts only on items whose state is true.
        adapter.addLast();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TempPicBean picBean = adapter.getItem(position);
                if (!picBean.state) {
                    showPickerDialog();
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        if (adapter.getItem(position).state)
                            adapter.removeItem(position);
                        break;
                }
            }
        });
    }


    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/common/uploadImage")) {
            UploadImageVo imageVo = (UploadImageVo) dataVo;
            // path is the field set by the most recent upload call, so the new entry pairs the
            // returned id with that file.
            adapter.addItem(new TempPicBean(imageVo.id, path));
        } else if (url.contains("after/barter_order/apply")) {
            showToast("提交成功，请等候审核", R.drawable.ic_complete);
            // Other screens are told the orders changed before this one closes.
            EventBus.getDefault().post(new OrdersChanged(5));
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void takeSuccess(TResult result) {
        // The picked image's original path is compressed before it is uploaded.
        compress(result.getImage().getOriginalPath());
    }

    int num;

    @OnClick({R.id.iv_cut, R.id.iv_add, R.id.btn_submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_cut:
                // num stays within 1 to itemQty. The amount is actualPrice times num, e.g. 12.50
                // with num 3 shows "37.50".
                if (num > 1) {
                    tv_num.setText(String.valueOf(--num));
                    tv_refund_num.setText(String.format("%1$.2f", bean.actualPrice * num));
                }
                break;
            case R.id.iv_add:
                if (num < bean.itemQty) {
                    tv_num.setText(String.valueOf(++num));
                    tv_refund_num.setText(String.format("%1$.2f", bean.actualPrice * num));
                }
                break;
            case R.id.btn_submit:
                // The checks run in order, kind first and then reason. Either failure shows a
                // toast and sends nothing.
                if (sign == -1) {
                    showToast("请选择售后类型");
                    return;
                }
                // sign is 0, 1 or 2 here because -1 returned above. 0 and 1 map to their own
                // codes, and anything else maps to the third.
                if (sign == 0) {
                    type = "BARTER_SALES_BACK_MONEY";
                } else if (sign == 1) {
                    type = "BARTER_SALES_REBATE_MONEY";
                } else {
                    type = "BARTER_SALES_REBATE";
                }
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请描述申请售后原因");
                    return;
                }
                // The quantity sent is the stepped num, which can be less than bean.itemQty.
                String items = new TempRefundBean(bean.id, num).convert();
                String pic = adapter.getConvert();
                applyRefund(no, type, content, items, pic);
                break;
        }
    }


    public void compress(final String path) {
        // Luban compresses the file outside this call. onStart shows the loading view, and both
        // success and failure lead to upload.
        Luban.get(this)
                .putGear(3)
                .load(new File(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(File file) {
                        upload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original file is uploaded instead, so the
                        // picked photo is not dropped.
                        upload(new File(path));
                    }
                }).launch();
    }

    /**
     * Written by upload and read by showContentView when the upload reply arrives.
     */
    private String path;

    private void upload(File file) {
        path = file.getAbsolutePath();
        // The file object itself goes into the params under filedata, with type orderBarter.
        ArrayMap<String, Serializable> params = new ParamsMap().put("type", "orderBarter").put("filedata", file).get();
        presenter.postData("api/common/uploadImage", params, UploadImageVo.class);
    }

    private void applyRefund(String orderNo, String type, String remark, String items, String pic) {
        ArrayMap<String, Serializable> params = new ParamsMap().put("orderNo", orderNo).
                put("type", type).put("remark", remark).put("items", items).putWithoutEmpty("pic", pic).get();
        presenter.postData("after/barter_order/apply", params, BaseVo.class);
    }
}
