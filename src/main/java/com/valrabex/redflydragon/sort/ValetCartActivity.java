/*
 * Hosts one cart fragment in a frame, passing it the serializable extra named valetCart from the
 * launching intent. The fragment is added only on first creation. After recreation, the one the
 * fragment manager restored is looked up instead, and the data hooks are left empty.
 */
package com.valrabex.redflydragon.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.cart.ValetCartFragment;
import com.valrabex.redflydragon.widget.TitleView;

public class ValetCartActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.valet_cart_frame)
    FrameLayout frameLayout;

    FragmentTransaction fragmentTransaction;
    private Fragment cartFragment;

    @Override
    public int getViewLayout() {
        return R.layout.activity_valet_cart;
    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Adding the fragment again on recreation would stack a second one over the restored
        // fragment.
        if (savedInstanceState != null) {
            cartFragment = getSupportFragmentManager().findFragmentById(R.id.valet_cart_frame);
            return;
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        cartFragment = ValetCartFragment.newInstance(intent.getSerializableExtra("valetCart"));
        fragmentTransaction.add(R.id.valet_cart_frame, cartFragment);
        // commitAllowingStateLoss lets the add go through even if state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }
}
