/*
 * Shows the signed-in member's invite page with a scannable code and lets them share an invite
 * link. loadData fires two requests, and showContentView sorts the replies by URL: the invite
 * reply fills the code area, and the share reply is kept in thirdShareVo. A tap on the share row
 * opens ShareDialog, and the chosen platform is passed to share(). share() builds a web card from
 * thirdShareVo, so nothing is shared until that reply has arrived. onActivityResult forwards
 * platform results to the share SDK.
 */
package com.valrabex.redflydragon.me.ui.activity.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.me.bean.vo.InviteVo;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.bean.vo.ThirdShareVo;
import com.valrabex.redflydragon.me.ui.dialog.ShareDialog;
import com.valrabex.redflydragon.utils.ImageLoader;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.widget.TitleView;
import com.joooonho.SelectableRoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * <pre>
 *     desc   :我的邀请
 * </pre>
 */

public class InviteActivity extends SwipeWrapperActivity<MvpBasePresenter> {

    @BindView(R.id.iv_header)
    SelectableRoundedImageView iv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_erweima)
    ImageView iv_erweima;
    @BindView(R.id.layout_my_friend)
    LinearLayout layout_my_friend;
    @BindView(R.id.layout_share)
    LinearLayout layout_share;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_fun_tip)
    TextView tv_fun_tip;

    /**
     * Set by the member_spread reply; onError checks it to tell whether the invite content is
     * already on screen.
     */
    InviteVo inviteVo;
    /**
     * Stays null until the third_share reply arrives, and share() does nothing while it is null.
     */
    ThirdShareVo thirdShareVo;

    @Override
    public int getViewLayout() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView(Bundle bundle, TitleView titleView, Intent intent) {
        titleView.setCenterText("邀请好友");
        // Filled from locally held member data, so the avatar and name show without waiting for a
        // network reply.
        fillMemberInfo();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Matched by substring, so each branch must name a path that the other request URL does
        // not contain.
        if (url.contains("api/member_spread")) {
            inviteVo = (InviteVo) dataVo;
            // Removes an empty view that an earlier failed request may have added, such as a
            // third_share error that came back before this reply.
            hideEmptyView1();
            tv_tip.setText("邀请好友扫码成为会员");
            tv_fun_tip.setText("扫一扫    二维码");
            ImageLoader.load(mActivity, iv_erweima, inviteVo.qrcode);
        } else if (url.contains("api/third_share")) {
            thirdShareVo = (ThirdShareVo) dataVo;
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent getIntent) {
        // The two requests are independent, and either reply may arrive first.
        presenter.getData("api/member_spread", InviteVo.class);
        // Asks the server for share content of type RELATION, the relation share.
        presenter.postData("api/third_share", new ParamsMap().put("type", "RELATION").get(), ThirdShareVo.class);
    }

    @OnClick({R.id.layout_my_friend, R.id.layout_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_my_friend:
                startActivity(new Intent(mActivity, MyFriendActivity.class));
                break;
            case R.id.layout_share:
                new ShareDialog(this)
                        .setOnDialogClickListener(new ShareDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View dialog, int position) {
                                // Dialog positions 0 to 3 map to WeChat chat, WeChat Moments, QQ
                                // and QZone. Any other position falls through and shares nothing.
                                switch (position) {
                                    case 0:
                                        share(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case 1:
                                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case 2:
                                        share(SHARE_MEDIA.QQ);
                                        break;
                                    case 3:
                                        share(SHARE_MEDIA.QZONE);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK opens other apps and gets their results only through this forward. Without
        // it the callbacks in share() would not fire for platforms that return through an activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void fillMemberInfo() {
        // When no member is signed in, the header and name keep their layout defaults.
        if (WrapperApplication.isLogin()) {
            MemberVo memberVo = WrapperApplication.getMember();
            ImageLoader.load(mActivity, iv_header, memberVo.avatar);
            tv_name.setText(memberVo.name);
        }
    }

    private void share(SHARE_MEDIA shareMedia) {
        // A tap made before the third_share reply arrives, or after that request fails, is
        // silently ignored.
        if (thirdShareVo != null) {
            //设置分享内容
            UMWeb umWeb = new UMWeb(thirdShareVo.linkUrl);
            umWeb.setTitle(thirdShareVo.title);
            umWeb.setDescription(thirdShareVo.description);
            umWeb.setThumb(new UMImage(mActivity, thirdShareVo.imgUrl));

            // The callback toasts on success or error. Start and cancel are ignored.
            new ShareAction(mActivity).setPlatform(shareMedia)
                    .withMedia(umWeb)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            showToast("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            showToast("分享异常");
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    }).share();
        }

    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // A failed request adds the generic empty view into the container once, unless the
        // invite content has already loaded.
        if (inviteVo == null) {
            // Once inviteVo is set, a later failure, such as the third_share request failing,
            // leaves the loaded QR code visible.
            showEmptyView1();
        }
    }
}
