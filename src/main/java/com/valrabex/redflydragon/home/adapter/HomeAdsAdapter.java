package com.valrabex.redflydragon.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.home.vo.HomeIndexVo;
import com.valrabex.redflydragon.me.ui.activity.WebAgreementActivity;
import com.valrabex.redflydragon.sort.GoodListActivity;
import com.valrabex.redflydragon.sort.view.GoodDetailActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

@Deprecated
public class HomeAdsAdapter extends LoopPagerAdapter implements View.OnClickListener {
    private List<HomeIndexVo.IndexSlideBean.AdsListBean> adsEntities;
    private Context context;


    public HomeAdsAdapter(Context context, RollPagerView viewPager, List<HomeIndexVo.IndexSlideBean.AdsListBean> adsEntities) {
        super(viewPager);
        this.context = context;
        this.adsEntities = adsEntities;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is inflated on every call; no view is reused.
        ImageView imageView = (ImageView) View.inflate(context, R.layout.item_image, null);
        // The position is stored under the ads_pager key so that onClick can look up the same ad
        // entry.
        imageView.setTag(R.id.ads_pager,position);
        HomeIndexVo.IndexSlideBean.AdsListBean adsEntity = adsEntities.get(position);
        imageView.setOnClickListener(this);
        // The image is loaded as a bitmap straight into the page's view.
        Glide.with(context).load(adsEntity.img)
                .asBitmap()
                .into(imageView);
        return imageView;
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero ads, so the banner has no pages.
        return adsEntities == null ? 0 : adsEntities.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.ads_pager);
        HomeIndexVo.IndexSlideBean.AdsListBean adsEntity = adsEntities.get(position);
        Intent intent = null;
        // PRODUCT_CATE and CATE both open the goods list with url as "cid"; PRODUCT and OTHER open
        // product detail with url as "good_id"; URL opens WebAgreementActivity, also with url
        // under "good_id". A null urlType makes the string switch throw NullPointerException.
        switch (adsEntity.urlType) {
            case "PRODUCT_CATE":
                intent = new Intent(context, GoodListActivity.class);
                intent.putExtra("cid", adsEntity.url);
                break;
            case "PRODUCT":
                intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("good_id", adsEntity.url);
                break;
            case "CATE":
                intent = new Intent(context, GoodListActivity.class);
                intent.putExtra("cid", adsEntity.url);
                break;
            case "URL":
                intent = new Intent(context, WebAgreementActivity.class);
                intent.putExtra("good_id", adsEntity.url);
                break;
            case "OTHER":
                intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("good_id", adsEntity.url);
                break;
            default:
                break;
        }
        // unknown ad types have no target screen
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
