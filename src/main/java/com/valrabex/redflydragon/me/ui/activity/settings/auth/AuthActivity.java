/*
 * Shows a form for a name, an 18-character ID number and front and back card images, used to add a
 * new record, view an existing one read-only, or edit it after the title button is pressed. The
 * mode is held in `sign`: initView sets up the widgets for it, loadData requests the record (view
 * mode only) and an explanatory article, and showContentView picks its handling by the request
 * URL. An upload button sets `type` before the picker opens. takeSuccess then compresses and
 * uploads the image, and the upload response stores the returned image id in `list` at `type`.
 * Submit validates the text fields and posts both image ids as a JSON array.
 */
package com.valrabex.redflydragon.me.ui.activity.settings.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.WrapperPickerActivity;
import com.valrabex.redflydragon.me.bean.AuthChanged;
import com.valrabex.redflydragon.me.bean.vo.ArticleVo;
import com.valrabex.redflydragon.me.bean.vo.AuthDetailsVo;
import com.valrabex.redflydragon.me.bean.vo.UploadImageVo;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.OnCompressListener;

public class AuthActivity extends WrapperPickerActivity<MvpBasePresenter> {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card_id)
    EditText et_card_id;
    @BindView(R.id.iv_zhengmian)
    ImageView iv_zhengmian;
    @BindView(R.id.iv_fanmian)
    ImageView iv_fanmian;
    @BindView(R.id.tv_upload_zhengmian)
    TextView tv_upload_zhengmian;
    @BindView(R.id.tv_upload_fanmian)
    TextView tv_upload_fanmian;
    @BindView(R.id.iv_delete_zhengmian)
    ImageView iv_delete_zhengmian;
    @BindView(R.id.iv_delete_fanmian)
    ImageView iv_delete_fanmian;
    @BindView(R.id.layout_submit)
    View layout_submit;
    @BindView(R.id.layout_tip)
    LinearLayout layout_tip;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_auth_description)
    TextView tv_auth_description;

    // 10001: add new, 10002: view existing, 10003: edit existing
    int sign;
    /**
     * Record id from the intent, used to fetch the details in view mode and sent with the apply
     * request when not adding.
     */
    int id;
    /**
     * Image slot targeted by the current pick: 0 front, 1 back; stays -1 until an upload button is
     * pressed.
     */
    int type = -1;
    AuthDetailsVo detailsVo;
    /**
     * Absolute path of the file last sent for upload, read back when the upload response arrives
     * to display the image.
     */
    String path;
    /**
     * Two image ids, index 0 front and index 1 back, with -1 marking an empty slot; initView fills
     * both so index-based remove and add always find a slot.
     */
    List<Integer> list = new ArrayList<Integer>(2);

    /**
     * Opens view mode for an existing record.
     */
    public static Intent getIntent(Context context, int id) {
        return new Intent(context, AuthActivity.class)
                .putExtra("id", id)
                .putExtra("sign", 10002);
    }

    /**
     * Opens add mode with no id extra, so `id` keeps its default and submit sends null instead.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, AuthActivity.class)
                .putExtra("sign", 10001);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText("身份证信息");
        // A missing extra falls back to view mode.
        sign = intent.getIntExtra("sign", 10002);
        if (sign == 10002) {
            id = intent.getIntExtra("id", -1);
            iv_delete_zhengmian.setVisibility(View.GONE);
            iv_delete_fanmian.setVisibility(View.GONE);
            tv_upload_zhengmian.setVisibility(View.GONE);
            tv_upload_fanmian.setVisibility(View.GONE);
            layout_tip.setVisibility(View.GONE);
            layout_submit.setVisibility(View.GONE);
            et_name.setEnabled(false);
            et_card_id.setEnabled(false);
            // Pressing the title button switches to edit mode (10003) and undoes the read-only
            // setup above, so a later submit carries the record id.
            titleView.setRightText("编辑").title_tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sign = 10003;
                    iv_delete_zhengmian.setVisibility(View.VISIBLE);
                    iv_delete_fanmian.setVisibility(View.VISIBLE);
                    tv_upload_zhengmian.setVisibility(View.VISIBLE);
                    tv_upload_fanmian.setVisibility(View.VISIBLE);
                    layout_submit.setVisibility(View.VISIBLE);
                    layout_tip.setVisibility(View.VISIBLE);
                    et_name.setEnabled(true);
                    et_card_id.setEnabled(true);
                    setFocusable(et_name, true);
                    setFocusable(et_card_id, true);
                }
            });
        }
        list.add(-1);
        list.add(-1);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Requests are told apart by a substring of their URL.
        if (url.contains("api/common/uploadImage")) {
            UploadImageVo imageVo = (UploadImageVo) dataVo;
            // Removing then inserting at the same index replaces the slot and keeps the size at 2,
            // e.g. type 1 with returned id 57 turns [-1,-1] into [-1,57].
            list.remove(type);
            list.add(type, imageVo.id);
            // The local file is shown, not a server copy.
            Glide.with(this).load(path).into(type == 0 ? iv_zhengmian : iv_fanmian);
        } else if (url.contains("api/member_identity/apply")) {
            showToast("提交成功", R.drawable.ic_complete);
            // Tells subscribers such as the ID list screen to reload.
            EventBus.getDefault().post(new AuthChanged());
            finish();
        } else if (url.contains("api/member_identity/info")) {
            detailsVo = (AuthDetailsVo) dataVo;
            et_name.setText(detailsVo.name);
            et_card_id.setText(detailsVo.no);
        } else if (url.contains("api/common/getArticle")) {
            ArticleVo articleVo = (ArticleVo) dataVo;
            tv_subject.setText(articleVo.subject);
            tv_auth_description.setText(Html.fromHtml(articleVo.description));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        if (sign == 10002)
            presenter.postData("api/member_identity/info", new ParamsMap().put("id", id).get(), AuthDetailsVo.class);
        presenter.getData("api/common/getArticle", new ParamsMap().put("code", "whyIdentity").get(), ArticleVo.class);
    }

    @Override
    public void takeSuccess(TResult result) {
        // A local copy of the original path, so the error callback can upload the uncompressed
        // file when compression fails.
        final String path = result.getImage().getOriginalPath();
        compress(path, new OnCompressListener() {
            @Override
            public void onStart() {
                // The loading view appears when compression starts and covers the following
                // upload.
                AuthActivity.this.showLoadingView();
            }

            @Override
            public void onSuccess(File file) {
                AuthActivity.this.uploadImage(file);
            }

            @Override
            public void onError(Throwable e) {
                AuthActivity.this.uploadImage(new File(path));
            }
        });
    }

    @OnClick({R.id.iv_delete_zhengmian, R.id.tv_upload_zhengmian, R.id.iv_delete_fanmian, R.id.tv_upload_fanmian, R.id.btn_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_zhengmian:
                iv_zhengmian.setImageResource(R.drawable.idcard_positive);
                // Deleting resets the slot to -1 and restores the placeholder image.
                list.remove(0);
                list.add(0, -1);
                break;

            case R.id.tv_upload_zhengmian:
                // The slot is recorded before picking so the later upload response knows which
                // image it belongs to.
                type = 0;
                showPickerDialog();
                break;

            case R.id.iv_delete_fanmian:
                iv_fanmian.setImageResource(R.drawable.idcard_back);
                list.remove(1);
                list.add(1, -1);
                break;

            case R.id.tv_upload_fanmian:
                type = 1;
                showPickerDialog();
                break;

            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Checks only that the name is non-empty and the ID is exactly 18 characters; image slots
     * still at -1 are sent as they are, e.g. "[-1,57]".
     */
    private void submit() {
        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写真实姓名");
            return;
        }
        String idcard = et_card_id.getText().toString();
        if (TextUtils.isEmpty(idcard)) {
            showToast("请填写18位身份证号");
            return;
        }
        if (idcard.length() != 18) {
            showToast("请输入有效的身份证号码");
            return;
        }

        // New records pass null as the id and edits pass the record id.
        apply(name, idcard, JSON.toJSONString(list), sign == 10001 ? null : id);
    }

    private void apply(String name, String no, String image, Serializable id) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("name", name)
                .put("no", no)
                .put("image", image)
                .putWithoutEmpty("id", id);
        presenter.postData("api/member_identity/apply", paramsMap.get(), BaseVo.class);
    }

    private void uploadImage(File file) {
        // Stored before posting because showContentView reads it when the response arrives.
        this.path = file.getAbsolutePath();
        ArrayMap<String, Serializable> params = new ParamsMap()
                .put("type", "identity")
                .put("filedata", file)
                .get();
        presenter.postData("api/common/uploadImage", params, UploadImageVo.class);
    }

    /**
     * @param view
     * @param focusable true表获取焦点,false 表失去焦点
     */
    public void setFocusable(EditText view, boolean focusable) {
        // Both flags are set so the field can take focus from touch as well as from keys; the
        // title button calls this for the name and then the ID field, so the ID field ends up
        // focused.
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
        if (focusable) {
            view.requestFocus();
            view.requestFocusFromTouch();
        }
    }

}
