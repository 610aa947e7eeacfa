package com.valrabex.redflydragon.me.adapter;

import android.support.v4.app.FragmentManager;

import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;

import java.util.List;

/**
 * The tab pager adapter under the name the talent screens use; CouponTabAdapter does the work.
 */
public class CommonTabAdapter extends CouponTabAdapter {

    public CommonTabAdapter(FragmentManager fm, List<WrapperMvpFragment> list) {
        super(fm, list);
    }
}
