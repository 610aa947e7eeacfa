package com.valrabex.redflydragon.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.WrapperActivity;
import com.valrabex.redflydragon.camp.CampFragment;
import com.valrabex.redflydragon.cart.CartFragment;
import com.valrabex.redflydragon.cart.event.CartEvent;
import com.valrabex.redflydragon.cart.event.CartNumEvent;
import com.valrabex.redflydragon.cart.event.MainEvent;
import com.valrabex.redflydragon.home.ui.HomeFragment;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.Logout;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.ui.MeFragment;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.sort.SortFragment;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.sort.widget.NoScrollViewPager;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.utils.PreferenceUtils;
import com.valrabex.redflydragon.widget.TitleView;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.winds.widget.lazy.LazyFragmentPagerAdapter;

/**
 * The main screen: five tabs (0 home, 1 categories, 2 camp, 3 cart, 4 me) over a bottom bar.
 * A MainEvent switches the tab; callers post it and bring this screen back to the front. A
 * CartNumEvent shows the cart count as a badge on the cart tab (hidden at 0). The me tab asks a
 * signed-out shopper to log in first (LoginActivity hands back the tab's index), and a Logout takes
 * the screen back to the home tab; a member whose login LoginActivity stored (login_enable) is
 * signed in again at start.
 */
public class MainActivity extends WrapperActivity {
    private static final int TABS = 5;
    private static final int TAB_ME = 4;
    private static final int REQUEST_LOGIN = 1;

    @BindView(R.id.vp_main)
    NoScrollViewPager vp_main;
    @BindView(R.id.ll_tabs)
    LinearLayout ll_tabs;
    @BindView(R.id.tv_cart_num)
    TextView tv_cart_num;

    /** Brings back the running main screen, if there is one, instead of stacking another. */
    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        vp_main.setOffscreenPageLimit(TABS);
        vp_main.setAdapter(new LazyFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItem(ViewGroup container, int position) {
                return newTab(position);
            }

            @Override
            public int getCount() {
                return TABS;
            }
        });
        for (int i = 0; i < TABS; i++) {
            final int index = i;
            ll_tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == TAB_ME && !WrapperApplication.isLogin()) {
                        startActivityForResult(LoginActivity.getIntent(mActivity, TAB_ME, 1), REQUEST_LOGIN);
                        return;
                    }
                    selectTab(index);
                }
            });
        }
        selectTab(0);
    }

    /** Signs in again with the identity and password that the last login stored. */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        String identity = PreferenceUtils.getPreference(mActivity, "identity", null);
        String password = PreferenceUtils.getPreference(mActivity, "password", null);
        if (WrapperApplication.isLogin() || !PreferenceUtils.getPreference(mActivity, "login_enable", false)
                || TextUtils.isEmpty(identity) || TextUtils.isEmpty(password)) {
            return;
        }
        presenter.setNeedDialog(false);
        presenter.postData("api/login/index", new ParamsMap().put("identity", identity)
                .put("password", password).put("isData", true).get(), MemberVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/login/index")) {
            // As after a login on LoginActivity.
            WrapperApplication.setMember((MemberVo) dataVo);
            EventBus.getDefault().post(new Login());
            Beta.init(getApplicationContext(), false);
            presenter.getData("api/common/setClientType", new ParamsMap().put("type", "MALL_MOBILE_ANDROID").get(), BaseVo.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK && data != null) {
            selectTab(data.getIntExtra("index", 0));
        }
    }

    private Fragment newTab(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return SortFragment.newInstance();
            case 2:
                return CampFragment.newInstance();
            case 3:
                return CartFragment.newInstance(false);
            default:
                return MeFragment.newInstance();
        }
    }

    /**
     * The QR scanner brings this screen back with the text it read: a web address opens in the
     * web page screen, other text is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String result = intent.getStringExtra("result");
        if (result == null) {
            return;
        }
        if (result.startsWith("http://") || result.startsWith("https://")) {
            startActivity(WebViewActivity.getIntent(mActivity, result, null));
        } else {
            showToast(result);
        }
    }

    @Subscribe
    public void onMainEvent(MainEvent event) {
        selectTab(event.index);
    }

    @Subscribe
    public void onLogout(Logout event) {
        selectTab(0);
    }

    @Subscribe
    public void onCartNumEvent(CartNumEvent event) {
        tv_cart_num.setText(String.valueOf(event.cartNum));
        tv_cart_num.setVisibility(event.cartNum > 0 ? View.VISIBLE : View.GONE);
    }

    private void selectTab(int index) {
        if (index < 0 || index >= TABS) {
            return;
        }
        vp_main.setCurrentItem(index, false);
        for (int i = 0; i < TABS; i++) {
            ll_tabs.getChildAt(i).setSelected(i == index);
        }
        // The cart tab loads only on a CartEvent, Login or Logout: showing it reloads the
        // signed-in member's cart.
        if (index == 3 && WrapperApplication.isLogin()) {
            EventBus.getDefault().post(new CartEvent(true));
        }
    }
}
