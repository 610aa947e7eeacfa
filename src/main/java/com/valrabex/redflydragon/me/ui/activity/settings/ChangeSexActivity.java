/*
 * Lets the user pick one of three options for the account's sex setting and saves each choice at
 * once. The current value arrives in the launch intent and selects a checkmark. Each tap moves the
 * checkmark through setSelector, which also records index, and then updata posts the mapped value
 * to api/member_setting/editCustomer. When that post succeeds, setBackResult maps index again to a
 * value returned to the caller and finishes. Both mappings read the same index field, so
 * setSelector must run before either of them.
 */
package com.valrabex.redflydragon.me.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

public class ChangeSexActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.iv_picker_0)
    ImageView iv_picker_0;
    @BindView(R.id.iv_picker_1)
    ImageView iv_picker_1;
    @BindView(R.id.iv_picker_2)
    ImageView iv_picker_2;

    /**
     * Selected option, 0 to 2, and the single source for both the posted value and the returned
     * result.
     */
    private int index;

    /**
     * The caller's current value travels under the same extra key that initView reads and
     * setBackResult writes.
     */
    public static Intent getIntent(Context context, String sex) {
        return new Intent(context, ChangeSexActivity.class).putExtra("", sex);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_change_sex;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("");
        String sex = intent.getStringExtra("");
        // sex.equals throws if the extra is missing, so callers must launch through getIntent with
        // a non-null value. A value that matches no branch leaves the checkmarks as the layout set
        // them and leaves index at 0.
        if (sex.equals("")) {
            setSelector(0);
        } else if (sex.equals("")) {
            setSelector(1);
        } else if ("".equals(sex)) {
            setSelector(2);
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/member_setting/editCustomer")) {
            showToast("", R.drawable.ic_complete);
            setBackResult();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @OnClick({R.id.layout_picker_0, R.id.layout_picker_1, R.id.layout_picker_2})
    public void click(View view) {
        // Every tap posts at once, even when the tapped option is already selected.
        switch (view.getId()) {
            case R.id.layout_picker_0:
                setSelector(0);
                updata();
                break;
            case R.id.layout_picker_1:
                setSelector(1);
                updata();
                break;
            case R.id.layout_picker_2:
                setSelector(2);
                updata();
                break;
            default:
                break;
        }
    }

    /**
     * For 0, 1 or 2, exactly one checkmark is visible. Any other index is still stored but changes
     * no view.
     */
    private void setSelector(int index) {
        this.index = index;
        switch (index) {
            case 0:
                iv_picker_0.setVisibility(View.VISIBLE);
                iv_picker_1.setVisibility(View.GONE);
                iv_picker_2.setVisibility(View.GONE);
                break;
            case 1:
                iv_picker_0.setVisibility(View.GONE);
                iv_picker_1.setVisibility(View.VISIBLE);
                iv_picker_2.setVisibility(View.GONE);
                break;
            case 2:
                iv_picker_0.setVisibility(View.GONE);
                iv_picker_1.setVisibility(View.GONE);
                iv_picker_2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Index 1 posts WOMEN and index 2 posts SECRECY. An index outside 0 to 2 posts str's initial
     * value.
     */
    private void updata() {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        String str = "";
        switch (index) {
            case 0:
                str = "";
                break;
            case 1:
                str = "WOMEN";
                break;
            case 2:
                str = "SECRECY";
                break;
            default:
                break;
        }
        params.put("", str);
        presenter.postData("api/member_setting/editCustomer", params, BaseVo.class);
    }

    private void setBackResult() {
        String sex = "";
        switch (index) {
            case 0:
                sex = "";
                break;
            case 1:
                sex = "";
                break;
            case 2:
                sex = "";
                break;
            default:
                break;
        }
        // This runs from showContentView, so the screen returns RESULT_OK and closes only after
        // the server has accepted the change.
        setResult(RESULT_OK, new Intent().putExtra("", sex));
        finish();
    }
}
