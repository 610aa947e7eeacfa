/*
 * Shows one camp article with its cover image, HTML body, like count, linked products and a
 * comment list, and lets the user like it, comment on it and share it. The header views are
 * inflated by hand and placed above the comment list. The list, the comment input and its layout
 * are bound by ButterKnife. loadData sends the info and comment-list requests with one shared
 * parameter map. Every answer comes back through showContentView, which picks a branch by the
 * answer's class or, for plain BaseVo answers, by its url. A successful comment sends both first
 * requests again with the same map, while a successful like only updates the views locally.
 */
package com.valrabex.redflydragon.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.valrabex.mvp.manager.ImageManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.utils.UIUtils;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.home.adapter.CampCommentInfoAdapter;
import com.valrabex.redflydragon.camp.bean.CampCommentListVo;
import com.valrabex.redflydragon.camp.bean.CampDetailsVo;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.valrabex.redflydragon.widget.TitleView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 营地详情
 */
@Deprecated
public class CampInfoDetailActivity extends SwipeWrapperActivity<MvpBasePresenter> implements View.OnClickListener, UMShareListener {

    ImageView campImgIv;
    TextView dateAndSourceTv;
    WebView campArticleWv;
    TextView likeTotalTv;
    Button likeBtn;
    TextView commentTotalTv;
    LinearLayout campProductLayout;

    @BindView(R.id.camp_comment_recycler)
    FamiliarRecyclerView campCommentRecycler;
    @BindView(R.id.comment_content_et)
    TextView commentContentEt;

    @BindView(R.id.comment_add_layout)
    RelativeLayout commentAddLayout;

    private CampCommentInfoAdapter adapter;
    private CampDetailsVo campDetailVo;
    private CampDetailsVo.ArticleBean article;
    /**
     * Article id from the launching intent, 0 when the extra is absent; it is put in the map both
     * as "id" and as "article_id".
     */
    private int id;

    @Override
    public int getViewLayout() {
        return R.layout.activity_camp_info_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        setTitle("营地");
        titleView.setCenterText("营地").setRightImage(R.drawable.button_share)
                .title_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSelectDialog();
            }
        });

        initView(savedInstanceState, intent);
    }

    protected void initView(Bundle savedInstanceState, Intent intent) {
        // The header is its own layout, so its children are found with ButterKnife.findById on it
        // rather than on the activity.
        View headerView = UIUtils.inflate(R.layout.camp_detail_header_layout);
        campImgIv = ButterKnife.findById(headerView, R.id.camp_img_iv);
        dateAndSourceTv = ButterKnife.findById(headerView, R.id.date_and_source_tv);
        campArticleWv = ButterKnife.findById(headerView, R.id.camp_article_wv);
        likeTotalTv = ButterKnife.findById(headerView, R.id.like_total_tv);
        likeBtn = ButterKnife.findById(headerView, R.id.like_btn);
        // The like button reports to onClick below; the binding wires only the comment button to
        // onViewClicked.
        likeBtn.setOnClickListener(this);
        commentTotalTv = ButterKnife.findById(headerView, R.id.comment_total_tv);
        campProductLayout = ButterKnife.findById(headerView, R.id.camp_product_layout);
        // The adapter starts with no data; the comment-list answer fills it through updateAll.
        adapter = new CampCommentInfoAdapter(null, this);

        campCommentRecycler.addHeaderView(headerView);
        campCommentRecycler.setAdapter(adapter);

    }

    /**
     * One map shared by every request of this screen. Keys are added and never removed: after
     * loadData it holds id and article_id, after a comment also content, and each later call
     * passes whatever it holds at that moment.
     */
    private ArrayMap<String, Serializable> params;

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        params = new ArrayMap<>();
        id = intent.getIntExtra("id", 0);

        params.put("id", id);
        presenter.getData("api/camp/info", params, CampDetailsVo.class);

        // The comment list is requested with the same map object, now holding id and article_id
        // with the same value.
        params.put("article_id", id);
        presenter.getData("api/camp/commentList", params, CampCommentListVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Answers are told apart by class first; the addComment and addGood answers are both plain
        // BaseVo, so they fall through to the url check and the last branch.
        if (dataVo instanceof CampDetailsVo) {
            // An answer without an article is ignored, like a missing answer.
            if (((CampDetailsVo) dataVo).article == null) return;
            campDetailVo = (CampDetailsVo) dataVo;
            article = campDetailVo.article;

            dateAndSourceTv.setText(String.format("%s\t%s", article.createTime,
                    article.source));
            // For example, good 12 shows "赞 12".
            likeTotalTv.setText(String.format("赞 %d", article.good));
            ImageManager.load(this, article.attachment, campImgIv);

            // A selected like button means the user has already liked; both onClick and
            // onViewClicked check it before sending addGood.
            likeBtn.setSelected(article.hasGood);
            // The comment input is hidden once the user has commented; nothing in this class shows
            // it again.
            if (article.hasComment) {
                commentAddLayout.setVisibility(View.GONE);
            }

            // The description is rendered as an HTML document in UTF-8 with no base URL.
            campArticleWv.loadDataWithBaseURL(null,
                    article.description, "text/html", "utf-8", null);

            List<CampDetailsVo.ProductListBean> productEntities = campDetailVo.productList;
            if (productEntities != null) {
                // A second answer (after a comment) replaces the product views, not adds to them.
                campProductLayout.removeAllViews();
                for (CampDetailsVo.ProductListBean campProductEntity : productEntities) {
                    View proInfo = UIUtils.inflate(R.layout.camp_product_info_layout);
                    campProductLayout.addView(proInfo);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) proInfo.getLayoutParams();
                    // The cast holds because the card was just added to the LinearLayout; each
                    // card gets a top margin of 30 units scaled by AutoUtils.
                    lp.topMargin = AutoUtils.getPercentHeightSize(30);

                    ImageView imageView = ButterKnife.findById(proInfo, R.id.product_img_iv);
                    ImageManager.load(this, campProductEntity.img, imageView);

                    TextView nameTv = ButterKnife.findById(proInfo, R.id.product_name_tv);
                    nameTv.setText(campProductEntity.name);

                    TextView cateTv = ButterKnife.findById(proInfo, R.id.product_desc_tv);
                    cateTv.setText(campProductEntity.selling_point);

                    TextView priceTv = ButterKnife.findById(proInfo, R.id.product_price_tv);
                    // Two decimals and the yuan sign, e.g. price 12.5 shows "12.50元".
                    priceTv.setText(String.format(Locale.CHINESE, "%.2f元", campProductEntity.price));

                    TextView buyNowBtn = ButterKnife.findById(proInfo, R.id.buy_now_btn);
                    // The product id is kept as the tag; onClick's default case reads it back to
                    // open the product page.
                    buyNowBtn.setTag(campProductEntity.id);
                    buyNowBtn.setOnClickListener(this);

                }
            }

        } else if (dataVo instanceof CampCommentListVo) {
            CampCommentListVo campCommentListVo = (CampCommentListVo) dataVo;
            adapter.updateAll(campCommentListVo.list);
            // The count is shown bold after the label, e.g. count 5 renders 评论 followed by a bold
            // 5.
            commentTotalTv.setText(Html.fromHtml(String.format("评论 <strong>%s</strong>", campCommentListVo.count)));
            commentTotalTv.setVisibility(View.VISIBLE);

        } else if (url.contains("api/camp/addComment")) {
            showToast("评论成功!");
            commentAddLayout.setVisibility(View.GONE);
            // Both screen requests are sent again so the article and comment list come back with
            // the new comment; the map still holds the posted content.
            presenter.getData("api/camp/info", params, CampDetailsVo.class);

            // article_id is already in the map from loadData, so this put only sets the same value
            // again.
            params.put("article_id", id);
            presenter.getData("api/camp/commentList", params, CampCommentListVo.class);
        } else {
            showToast("点赞成功！");
            likeBtn.setSelected(true);
            // The like count is raised locally rather than fetched again; before an info answer
            // there is no count to raise, and the next info answer brings it.
            if (article == null) return;
            // Local increment, e.g. good 12 becomes 13 and the text reads "赞 13". The stored
            // article is updated too, so a later like answer counts from 13.
            int likeTotalTvInt = article.good;
            likeTotalTvInt += 1;
            article.good = likeTotalTvInt;
            likeTotalTv.setText(String.format("赞 %d", likeTotalTvInt));
        }
    }

    /**
     * The binding calls this only for the comment button.
     */
    @OnClick(R.id.add_comment_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_comment_btn:
                // Empty text shows a toast and sends nothing; otherwise the text goes into the
                // shared map under "content".
                String comment = commentContentEt.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    showToast("评论不能为空！");
                } else {
                    params.put("content", comment);
                    presenter.getData("api/camp/addComment", params, BaseVo.class);
                }
                break;
            case R.id.like_btn:
                if (!likeBtn.isSelected()) {
                    presenter.getData("api/camp/addGood", params, BaseVo.class);
                } else {
                    showToast("您已经点赞！");
                }
                break;
        }
    }

    /**
     * Builds a DialogPlus with a transparent background; one click listener handles every click
     * inside the share layout.
     */
    private void showShareSelectDialog() {
        DialogPlus dialogPlus = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.camp_share_dialog_layout))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Cancel closes the dialog; a platform tap starts sharing and leaves the
                        // dialog open.
                        if (view.getId() == R.id.cancel_share_btn) {
                            dialog.dismiss();
                            return;
                        }

                        // Before the info answer arrives there is nothing to share, so taps do
                        // nothing.
                        if (campDetailVo == null || campDetailVo.article == null) return;

                        CampDetailsVo.ArticleBean article = campDetailVo.article;

                        // The shared link is the article's share url, titled with its subhead and
                        // described with its HTML description text.
                        UMWeb web = new UMWeb(article.shareUrl);
                        web.setTitle(article.subhead);
                        web.setDescription(article.description);

                        ShareAction shareAction = new ShareAction(CampInfoDetailActivity.this).withMedia(web)
                                .setCallback(CampInfoDetailActivity.this);

                        // The tapped layout picks the platform: WeChat chat, WeChat moments, QQ or
                        // Qzone.
                        switch (view.getId()) {
                            case R.id.type_wechat_layout:
                                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                                break;
                            case R.id.type_friends_layout:
                                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case R.id.type_qq_layout:
                                shareAction.setPlatform(SHARE_MEDIA.QQ);
                                break;
                            case R.id.type_qzone_layout:
                                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                                break;
                        }
                        // The outcome arrives through this activity's UMShareListener methods
                        // below.
                        shareAction.share();
                    }
                }).setContentBackgroundResource(android.R.color.transparent).create();

        dialogPlus.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_iv:
                showShareSelectDialog();
                break;
            case R.id.like_btn:
                // Once a like has succeeded, a tap here sends nothing.
                if (!likeBtn.isSelected()) {
                    presenter.getData("api/camp/addGood", params, BaseVo.class);
                }
                break;
            default:
                Intent intent = new Intent(this, GoodDetailActivity.class);
                // Unboxes the tag set in showContentView and passes it to the product page as
                // "id".
                intent.putExtra("id", (int) view.getTag());
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Only success and error show a toast; start and cancel do nothing.
        showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
