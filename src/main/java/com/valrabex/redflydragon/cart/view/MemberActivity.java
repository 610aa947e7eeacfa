/*
 * Lets the user search for and pick a member. The list is loaded from the chooseCustomer endpoint
 * when the screen loads and again each time the keyboard's search action is pressed, always
 * sending the current keyword under "name". Each response replaces the adapter's data. Tapping a
 * row returns that member to the caller as the "memberVo" extra with RESULT_OK and closes the
 * screen.
 */
package com.valrabex.redflydragon.cart.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.adapter.MemberAdapter;
import com.valrabex.redflydragon.cart.vo.MemberVo;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

public class MemberActivity extends SwipeWrapperActivity<MvpBasePresenter> implements FamiliarRecyclerView.OnItemClickListener {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recycler_view)
    FamiliarRecyclerView recyclerView;

    /**
     * Shared by the initial load and every search, so the "name" entry is overwritten on each
     * request rather than added.
     */
    private ArrayMap<String, Serializable> mParams;
    private MemberAdapter adapter;
    private String mKeywords;

    @Override
    public int getViewLayout() {
        return R.layout.activity_member;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("选择会员");
        mParams = new ArrayMap<>();
        adapter = new MemberAdapter();
        recyclerView.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        searchEt.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is saved in mKeywords so a later loadData call repeats the same
                    // search; an empty box sends an empty name.
                    mKeywords = searchEt.getText().toString();
                    mParams.put("name", mKeywords);
                    presenter.getData("api/member_customer/chooseCustomer", mParams, MemberVo.class);
                    return true;
                }
                // Returning false for other actions leaves them to the editor's default handling.
                return false;
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Relies on initView having created mParams; on the first load mKeywords is still null, so
        // "name" is sent with a null value.
        mParams.put("name", mKeywords);
        presenter.getData("api/member_customer/chooseCustomer", mParams, MemberVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        MemberVo memberVo = (MemberVo) dataVo;
        adapter.setNewData(memberVo.getList());
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        Intent intent=new Intent(this,ConfirmOrderActivity.class);
        // The item is cast to Serializable for the extra, so the adapter's element type must
        // implement it.
        intent.putExtra("memberVo",(Serializable)adapter.getData().get(position));
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // An empty-state view is added to the container after the default error handling runs.
        container.addView(getEmptyView1());
    }
}
