/*
 * Shared base for order screens that asks for order cancellation or receipt confirmation, looks up
 * an order's shipment and opens its tracking page, and starts the customer-service chat. Each
 * network call goes out through the generic presenter, and the result comes back through the
 * presenter's callbacks rather than through these methods. The chat entry point,
 * conversationWrapper, first checks camera and external-storage write permissions. If either is
 * missing, it requests both with request code 1, and onRequestPermissionsResult retries the same
 * entry point once the user grants them.
 */
package com.valrabex.redflydragon.me.ui.activity.order.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.DeliveryOrderVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.me.ui.activity.order.TransInfoActivity;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

/**
 * Description：订单ACTIVITY基类
 */

public abstract class BaseOrdersActivity<M extends MvpBasePresenter> extends SwipeWrapperActivity<M> {

    /**
     * Builds and shows a two-button dialog; nothing is sent unless the user presses the confirm
     * button, while the cancel button has no listener and only closes the dialog.
     */
    protected void showCancelDialog(final int id) {
        new AlertTipsDialog(mActivity)
                .setContent("确定取消此条订单？")
                .showImage()
                .setCancel("暂不", null)
                .setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
                    @Override
                    public void onClick() {
                        // The final id captured by the anonymous listener is the only link to the
                        // order; the response type is the plain BaseVo, so only success or failure
                        // is expected back.
                        presenter.postData("sales/order/cancel",new ParamsMap().put("id",id).get(), BaseVo.class);
                    }
                }).show();
    }

    /**
     * Same dialog shape as showCancelDialog, but the confirm button marks the order as received.
     */
    protected void showConfirmDialog(final int id) {
        new AlertTipsDialog(mActivity)
                .setContent("是否确认收货？")
                .showImage()
                .setCancel("取消", null)
                .setConfirm("确定", new AlertTipsDialog.OnAlertClickListener() {
                    @Override
                    public void onClick() {
                        presenter.postData("sales/order/confirmAccept", new ParamsMap().put("id",id).get(), BaseVo.class);
                    }
                }).show();
    }

    /**
     * Shipments are looked up by the order number sent as "sourceOrderNos"; the answer is parsed
     * as a DeliveryOrderVo and should then be passed to handleDelivery.
     */
    protected void getDeliveryList(String orderNo) {
        ParamsMap paramsMap = new ParamsMap().put("sourceOrderNos", orderNo);
        presenter.getData("carrier/shipping_order/getList", paramsMap.get(), DeliveryOrderVo.class);
    }

    /**
     * Precondition: dataVo must be the DeliveryOrderVo produced by getDeliveryList's request,
     * otherwise the cast throws. A null or empty list does nothing; otherwise only the first
     * shipment's express number and code are used, any further shipments are ignored.
     */
    protected void handleDelivery(BaseVo dataVo) {
        DeliveryOrderVo deliveryVo = (DeliveryOrderVo) dataVo;
        if (deliveryVo.list != null) {
            if (deliveryVo.list.size() > 0) {
                DeliveryOrderVo.ListBean listBean = deliveryVo.list.get(0);
                DeliveryOrderVo.ListBean.FreightBean.ExpressBean express = listBean.freight.express;
                getDeliveryDetails(express.no, express.code);
            }
        }
    }

    /**
     * The tracking screen's intent factory takes the code before the number, the reverse of this
     * method's parameter order.
     */
    protected void getDeliveryDetails(String no, String code) {
        startActivity(TransInfoActivity.getIntent(mActivity, code, no));
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled, the code conversationWrapper uses when asking for
        // permissions; any other code is ignored.
        switch (requestCode) {
            case 1:
                // Starting from length > 0 makes an empty result array, as delivered when the
                // request is interrupted, count as denied. Example: [GRANTED, DENIED] gives true,
                // then true, then false, so the toast is shown.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    // Calls the wrapper again rather than conversation directly, so both
                    // permissions are checked once more before the chat opens.
                    conversationWrapper();
                } else {
                    MQUtils.show(mActivity, R.string.mq_sdcard_no_permission);
                }
                break;
        }
    }

    protected void conversationWrapper() {
        int checkPermissionReadExStorage = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkPermissionCamera = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);

        // The chat opens at once only when both camera and storage write access are already held;
        // one missing permission is enough to trigger the request for both.
        if (checkPermissionReadExStorage == PackageManager.PERMISSION_GRANTED
                && checkPermissionCamera == PackageManager.PERMISSION_GRANTED) {
            conversation();
        } else {
            // The request code 1 here must match the case in onRequestPermissionsResult, or the
            // grant would never lead back to the chat.
            ActivityCompat.requestPermissions(
                    mActivity,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    //美洽
    protected void conversation() {
        //进入会话
        Intent intent = new MQIntentBuilder(mActivity).build();
        // Opens the chat screen built from this activity with default builder settings.
        startActivity(intent);
    }

}
