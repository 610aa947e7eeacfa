/*
 * Edits the user's nickname. The current name is prefilled from the launch intent, and the title
 * bar's right text submits it to api/member_setting/editCustomer. A successful reply returns the
 * new name to the caller and closes the screen. The nick_name field carries the submitted text
 * from the click to setBackResult.
 */
package com.valrabex.redflydragon.me.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.widget.TitleView;

import java.io.Serializable;

public class ModifyNameActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.et_nick)
    EditText et_nick;

    String nick_name;

    public static Intent getIntent(Context context, String nick) {
        return new Intent(context, ModifyNameActivity.class).putExtra("nick", nick);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("").setRightText("");
        titleView.title_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nick_name = et_nick.getText().toString();
                // An empty field only shows a toast, so no request is sent and nick_name holds the
                // empty text.
                if (TextUtils.isEmpty(nick_name)) {
                    showToast("");
                } else {
                    updata(nick_name);
                }
            }
        });
        et_nick.setText(intent.getStringExtra("nick"));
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

    /**
     * Clearing the field does not submit anything.
     */
    @OnClick(R.id.iv_delete)
    public void click() {
        et_nick.setText("");
    }

    private void updata(String nick_name) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("nick_name", nick_name);
        presenter.postData("api/member_setting/editCustomer", params, BaseVo.class);
    }

    private void setBackResult() {
        // Returns the text as it was submitted rather than re-reading the field, so edits made
        // while the request was pending are not returned.
        setResult(RESULT_OK, new Intent().putExtra("nick", nick_name));
        finish();
    }
}
