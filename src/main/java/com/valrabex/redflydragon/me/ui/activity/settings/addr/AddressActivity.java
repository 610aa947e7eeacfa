/*
 * Shows the user's delivery addresses from "customer/delivery/getList" with pull-to-refresh, and
 * lets the user delete, set default, edit or add addresses, with add and edit handled by
 * AddressManageActivity. Every server reply arrives in showContentView and is told apart by a URL
 * substring, while failures go to onError. A successful delete or set-default, and any RESULT_OK
 * from the edit screen, requests the whole list again. When opened through getPickerIntent (state
 * 1), tapping a row returns that address to the caller and closes this screen.
 */
package com.valrabex.redflydragon.me.ui.activity.settings.addr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.event.ConfirmEvent;
import com.valrabex.redflydragon.me.adapter.AddressAdapter;
import com.valrabex.redflydragon.me.bean.vo.AddressListVo;
import com.valrabex.redflydragon.me.ui.AlertTipsDialog;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;

import me.winds.widget.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends SwipeWrapperActivity<MvpBasePresenter> implements View.OnClickListener, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Launch mode read from the "state" extra: 1 is picker mode, and 0 (extra absent) is plain
     * management, where a row tap does nothing.
     */
    private int state;

    /**
     * Use with startActivityForResult; the chosen address comes back under the "addressVo" extra.
     */
    public static Intent getPickerIntent(Context context) {
        return new Intent(context, AddressActivity.class).putExtra("state", 1);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_classes_refresh;
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("地址管理").setRightText("添加");
        titleView.title_tv_right.setOnClickListener(this);
        state = intent.getIntExtra("state", 0);

        mNestedRefreshLayout.setOnRefreshListener(this);

        // The adapter is a field because the item listener, showContentView and onError all read
        // its rows.
        adapter = new AddressAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                AddressListVo.AddressVo item = AddressActivity.this.adapter.getItem(position);
                switch (state) {
                    case 1://返回
                        setBackResult(item);
                        break;

                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final AddressListVo.AddressVo item = AddressActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete://删除地址
                        // The delete request is sent only after the dialog's confirm button is
                        // pressed, using the id captured from the tapped row.
                        new AlertTipsDialog(AddressActivity.this)
                                .setContent("确定删除这条地址")
                                .showImage()
                                .setCancel("取消", null)
                                .setConfirm("删除", new AlertTipsDialog.OnAlertClickListener() {
                                    @Override
                                    public void onClick() {
                                        presenter.postData("customer/delivery/delete", new ParamsMap().put("id", item.id).get(), BaseVo.class);
                                    }
                                }).show();

                        break;
                    case R.id.iv_default://设置默认
                    case R.id.tv_default:
                        // No request is sent for an address that is already the default; the user
                        // only gets a toast.
                        if (item.isDefault) {
                            showToast("当前已是默认地址啦");
                            return;
                        }
                        presenter.getData("customer/delivery/setDefault", new ParamsMap().put("id", item.id).get(), BaseVo.class);
                        break;
                    case R.id.iv_edit:
                        // Request code 10002 marks an edit, and onActivityResult reloads the list
                        // when it returns RESULT_OK.
                        startActivityForResult(AddressManageActivity.getIntent(mActivity, AddressActivity.this.adapter.getItem(position)), 10002);//修改地址
                        break;
                }
            }
        });

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // All requests report back through this one callback, so the URL decides how dataVo is
        // cast and handled.
        if (url.contains("customer/delivery/getList")) {
            AddressListVo listVo = (AddressListVo) dataVo;
            // The refresh spinner is stopped here and in onError; a loaded list takes the error view away.
            mNestedRefreshLayout.refreshFinish();
            hideEmptyView1();
            adapter.setNewData(listVo.list);

            // The empty view is set after the data, so it shows only when the new list has no
            // rows.
            adapter.setEmptyView(addEmptyView());
            // In picker mode an empty list posts ConfirmEvent so that other subscribers learn
            // there is no address to pick.
            if (listVo.list.size() == 0) {
                if (state == 1) {
                    EventBus.getDefault().post(new ConfirmEvent());
                }
            }
        } else if (url.contains("customer/delivery/setDefault")) {
            // The list is fetched again so the default flag is redrawn from the server's state.
            refresh();
            showToast("设置成功");
            EventBus.getDefault().post(new ConfirmEvent());
        } else if (url.contains("customer/delivery/delete")) {
            refresh();
            showToast("删除成功");
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    AddressAdapter adapter;

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit leaves the list as it is; only RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    refresh();
                    break;
                case 10002:
                    refresh();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_right://新增
                startActivityForResult(AddressManageActivity.getIntent(mActivity), 10001);
                break;
        }
    }

    /**
     * Builds the empty-list view, whose button opens the add screen with request code 10001, the
     * same code the title's right button uses.
     */
    private View addEmptyView() {
        return getInflateView(mRecyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((TextView) view.findViewById(R.id.tv_tip)).setText("地址是空的，添加一个吧");
                TextView tv_fun = view.findViewById(R.id.tv_fun);
                tv_fun.setVisibility(View.VISIBLE);
                tv_fun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(AddressManageActivity.getIntent(mActivity), 10001);
                    }
                });
            }
        });
    }

    /**
     * No parameters are sent; the request returns the current user's whole list, which replaces
     * the adapter data on success.
     */
    private void refresh() {
        presenter.getData("customer/delivery/getList", AddressListVo.class);
    }

    /**
     * The caller reads the picked address from the "addressVo" extra, and this screen closes at
     * once.
     */
    private void setBackResult(AddressListVo.AddressVo addressVo) {
        setResult(RESULT_OK, new Intent().putExtra("addressVo", addressVo));
        finish();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        // The error view is shown only when no rows are on screen; rows that were already loaded
        // stay visible after a failed refresh.
        if (adapter.getData().isEmpty()) {
            showEmptyView1();
        } else {
            hideEmptyView1();
        }
    }
}
