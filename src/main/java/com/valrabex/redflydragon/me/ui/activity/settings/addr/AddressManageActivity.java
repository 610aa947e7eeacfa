/*
 * Form for adding or editing one delivery address, where the "sign" extra picks the mode: 1001
 * adds (the default), 1002 edits an address passed in and prefills the fields, 1003 returns the
 * entered address to the caller without saving it, and 1004 saves it and then returns it. On
 * confirm the fields are checked in order, and save() either posts to "customer/delivery/save" or
 * returns the address directly. The region is chosen in a bottom dialog that goes down one level
 * per tap by asking "api/Region/getChildren" for the tapped id. A getChildren failure with state
 * -1 is taken as reaching the last level: the names in map are joined into tv_area and
 * pendingRegionId becomes regionId.
 */
package com.valrabex.redflydragon.me.ui.activity.settings.addr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.UpdateAddressEvent;
import com.valrabex.redflydragon.cart.view.ConfirmOrderActivity;
import com.valrabex.redflydragon.me.adapter.AreaSelectorAdapter;
import com.valrabex.redflydragon.me.bean.vo.AddressListVo;
import com.valrabex.redflydragon.me.bean.vo.RegionChildrenVo;
import com.valrabex.redflydragon.me.bean.vo.RegionParentVo;
import com.valrabex.redflydragon.me.bean.vo.RegionVo;
import com.valrabex.redflydragon.me.ui.AddressManagePresenter;
import com.valrabex.redflydragon.utils.CommonTools;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.valrabex.redflydragon.widget.divider.RecycleDivider;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressManageActivity extends SwipeWrapperActivity<AddressManagePresenter> {


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_details)
    EditText et_details;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.tv_set_default)
    TextView tv_set_default;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.tv_area)
    TextView tv_area;
    /**
     * Back arrow inside the region dialog; it is looked up again each time the dialog is built and
     * is shown once the user has gone below the top level.
     */
    View iv_back;
    /**
     * Region list adapter, created anew for each dialog; showContentView fills it only while the
     * dialog is showing.
     */
    AreaSelectorAdapter adapter;
    int sign;
    /**
     * Region name per level for the current picker session; onError reads it with keys 1 to size()
     * in order.
     */
    Map<Integer, String> map;
    AddressListVo.AddressVo addressVo;//添加出入参数

    private int regionId;//地区Id
    /**
     * Id of the last tapped region, held here until the last level is confirmed.
     */
    private int pendingRegionId;

    public static Intent getIntent(Context context) {
        return new Intent(context, AddressManageActivity.class).putExtra("sign", 1001);//自己添加一个地址1001
    }

    /**
     * Lets the caller pick any mode code, such as 1003 or 1004, which change what happens on
     * confirm.
     */
    public static Intent getIntent(Context context, int type) {
        return new Intent(context, AddressManageActivity.class).putExtra("sign", type);
    }

    public static Intent getIntent(Context context, AddressListVo.AddressVo addressVo) {
        return new Intent(context, AddressManageActivity.class).putExtra("addressVo", addressVo).putExtra("sign", 1002);//修改地址
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_address_manage;
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("地址管理");
        // A missing "sign" extra falls back to add mode 1001.
        sign = intent.getIntExtra("sign", 1001);
        // Only edit mode prefills the form; regionId keeps the existing region, so saving without
        // opening the picker again sends the old region id.
        if (sign == 1002) {//修改地址
            addressVo = (AddressListVo.AddressVo) intent.getSerializableExtra("addressVo");
            regionId = addressVo.regionId;
            et_name.setText(addressVo.name);
            et_mobile.setText(addressVo.mobile);
            tv_area.setText(addressVo.regionName);
            et_details.setText(addressVo.address);
            btnConfirm.setText("保存");
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/Region/ajaxGetRegionList")) {
            // A reply that arrives after the dialog was closed is dropped.
            if (dialogPlus != null && dialogPlus.isShowing() && adapter != null) {
                RegionParentVo regionVo = (RegionParentVo) dataVo;
                adapter.setList(regionVo.region_list, 1);
            }
        } else if (url.contains("api/Region/getChildren")) {
            if (dialogPlus != null && dialogPlus.isShowing() && adapter != null) {
                // Children are shown one level below the current one; for example, tapping an item
                // on level 1 loads its children as level 2.
                int level = adapter.getLevel();
                RegionChildrenVo regionVo = (RegionChildrenVo) dataVo;
                adapter.setList(regionVo.data, ++level);
                iv_back.setVisibility(View.VISIBLE);
            }
        } else if (url.contains("customer/delivery/save")) {//保存地址
            showToast(sign == 1002 ? "修改成功" : "保存成功");
            // UpdateAddressEvent is posted only after an edit, not after an add.
            if (sign == 1002) {
                EventBus.getDefault().post(new UpdateAddressEvent());
            }
            setResultBack();
        }
    }

    private void setResultBack() {
        // Mode 1004 hands back the addressVo that save() just filled, so the caller gets the saved
        // values without loading them again.
        if (sign == 1004) {
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("addressVo", addressVo);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick({R.id.iv_close, R.id.layout_area_picker, R.id.tv_set_default, R.id.btn_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                et_name.setText("");
                break;
            case R.id.layout_area_picker:
                showAreaSelector();
                break;
            // Tapping this label only ever checks the box; unchecking needs the checkbox itself.
            case R.id.tv_set_default:
                mCheckBox.setChecked(true);
                break;
            case R.id.btn_confirm: {
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入收货人姓名");
                    return;
                }
                String mobile = et_mobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入收货人联系方式");
                    return;
                }
                // After the empty check, the number must also pass CommonTools.matcherMobile, or
                // the save is stopped.
                if (!CommonTools.matcherMobile(mobile)) {
                    showToast("请输入有效的联系方式");
                    return;
                }
                // The area text serves as the region name and is non-empty only after a region was
                // picked or prefilled in edit mode.
                String address = tv_area.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    showToast("请选择省市区");
                    return;
                }
                String details = et_details.getText().toString();
                if (TextUtils.isEmpty(details)) {
                    showToast("请输入详细地址");
                    return;
                }
                save(name, mobile, regionId, address, details, mCheckBox.isChecked());
                break;
            }
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        // Only this case is handled here: a getChildren request answered with state -1 while the
        // dialog is open. Every other error goes to the base class.
        if (!TextUtils.isEmpty(responseInfo.getUrl()) && responseInfo.getUrl().contains("api/Region/getChildren") && responseInfo.getState() == -1) {
            if (dialogPlus != null && dialogPlus.isShowing()) {
                StringBuilder builder = new StringBuilder();
                // Names are joined in level order with no separator; for example, map {1:"A",
                // 2:"B", 3:"C"} gives "ABC".
                for (int i = 1; i <= map.size(); i++) {
                    builder.append(TextUtils.isEmpty(map.get(i)) ? "" : map.get(i));
                }
                // The region id is committed only here, so closing the dialog midway leaves the
                // earlier regionId in place.
                regionId = pendingRegionId;
                tv_area.setText(builder.toString());
                dialogPlus.dismiss();
            }
        } else
            super.onError(responseInfo);
    }

    private void save(String name, String mobile, int regionId, String regionName, String details, boolean isDefault) {
        // Add modes build a new object, while edit mode updates the one passed in, so its id is
        // kept for the request.
        if (addressVo == null) {
            addressVo = new AddressListVo.AddressVo();
        }
        addressVo.name = name;
        addressVo.mobile = mobile;
        addressVo.address = details;
        addressVo.regionName = regionName;
        addressVo.regionId = regionId;

        // Every mode except 1003 goes to the server; 1003 only passes the filled addressVo back to
        // the caller.
        if (sign != 1003) {
            ArrayMap<String, Serializable> params = new ParamsMap().put("name", name).put("mobile", mobile).put("regionId", regionId).put("address", details).put("isDefault", isDefault).get();
            if (sign == 1002) {//修改地址
                // The id is sent only in edit mode, which tells the save request which existing
                // address to change.
                params.put("id", addressVo.id);
            }
            presenter.postData("customer/delivery/save", params, BaseVo.class);
        } else {//返回订单页面，不保存
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("addressVo", addressVo);
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    DialogPlus dialogPlus;

    /**
     * 区域选择
     */
    private void showAreaSelector() {
        // A new dialog, adapter and map are made on each open, so the picker always starts from
        // the top level with no earlier choices.
        View view = UIUtils.inflate(R.layout.dialog_area_selector);
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogPlus.show();
        iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter.onBack() returns the level reached after going back; at level 1 or above
                // it there is nothing further back, so the arrow is hidden.
                if (adapter.onBack() <= 1) {//退到最外层
                    iv_back.setVisibility(View.GONE);
                }

            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null && dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
            }
        });
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.colorDivider)));

        adapter = new AreaSelectorAdapter();
        mRecyclerView.setAdapter(adapter);

        map = new HashMap<>();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RegionVo item = (RegionVo) adapter.getItem(position);
                int level = item.level;
                // Picking at a level drops every deeper level already recorded; for example,
                // choosing again on level 2 when levels 1 to 3 are set leaves only levels 1 and 2.
                map.put(level, item.name);
                for (int i = level + 1; map.containsKey(i); i++) {
                    map.remove(i);
                }
                LogUtils.info("--> " + level + " " + item.name);
                // The last tapped item's id is kept and copied to regionId once the leaf is
                // reached, so regionId is the deepest region chosen.
                pendingRegionId = item.id;
                // A successful reply lists the children in showContentView, and a state -1 failure
                // ends the selection in onError.
                presenter.getData("api/Region/getChildren", new ParamsMap().put("id", item.id).get(), RegionChildrenVo.class);
            }
        });
        // Loads the top-level regions, which showContentView places in the adapter at level 1.
        presenter.getData("api/Region/ajaxGetRegionList", RegionParentVo.class);
    }

}
