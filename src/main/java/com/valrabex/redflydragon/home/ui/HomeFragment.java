package com.valrabex.redflydragon.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.zxing.activity.CaptureActivity;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.MainActivity;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.home.adapter.HomeCategoryAdapter;
import com.valrabex.redflydragon.home.popwindow.CommonPopupWindow;
import com.valrabex.redflydragon.home.popwindow.MyOnclickListener;
import com.valrabex.redflydragon.home.popwindow.PopupAdapter;
import com.valrabex.redflydragon.home.vo.CateNavVo;
import com.valrabex.redflydragon.me.bean.InfoChanged;
import com.valrabex.redflydragon.me.bean.OrdersChanged;
import com.valrabex.redflydragon.me.ui.activity.MessageActivity;
import com.valrabex.redflydragon.me.ui.activity.account.LoginActivity;
import com.valrabex.redflydragon.sort.SearchActivity;
import com.valrabex.redflydragon.utils.DateUtil;
import com.valrabex.redflydragon.utils.ParamsMap;
import com.valrabex.redflydragon.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Date;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Home tab: a category pager with a tab indicator, a drop-down grid of the same categories, and
 * the scan, search, voucher-exchange and message entries. Acts as ViewInterface so the drop-down
 * popup can hand back its inflated layout.
 */
public class HomeFragment extends WrapperMvpFragment<MvpBasePresenter> implements CommonPopupWindow.ViewInterface {
    @BindView(R.id.idv_message)
    ImageView idv_message;
    @BindView(R.id.dot)
    View dot;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_arrow_down)
    ImageView mViewArrowDown;
    @BindView(R.id.top_lin)
    LinearLayout mTop;
    @BindView(R.id.iv_sao)
    ImageView ivSao;
    @BindView(R.id.tv_sao)
    TextView tvSao;
    @BindView(R.id.iv_dui)
    ImageView ivDui;
    @BindView(R.id.tv_dui)
    TextView tvDui;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    PagerAdapter adapter;
    private MaterialDialog exchageDialog;
    private EditText editText;
    private PopupAdapter mAdapter;
    private CommonPopupWindow popupWindow;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLine();
    }

    /**
     * 初始化顶部栏
     */
    private void initLine() {
        int statusHeight = Utils.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTop.getLayoutParams();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llBar.getLayoutParams();
        // Header height is the status bar height plus 72 design units, scaled by AutoUtils, so the
        // header content sits below the status bar.
        params.height = AutoUtils.getPercentHeightSize(statusHeight+72);
        // The spacer bar takes the status bar height as is, without AutoUtils scaling, because it
        // only has to match the system bar.
        params1.height = statusHeight;
        // The sign of this day difference against the fixed cutoff picks one of two header styles.
        // llBar is resized and shown only in the else branch.
        long dayDiff = DateUtil.dayDiff(new Date(), DateUtil.string2Date("2018/03/03", "yyyy/MM/dd"));
        if (dayDiff >= 0) {//保持原来的图片方案
            mTop.setLayoutParams(params);
        } else {
            // Alternate style: a visible status-bar spacer, a white header, dark icons and grey
            // text, and a fixed scaled height of 98.
            llBar.setVisibility(View.VISIBLE);
            mTop.setBackgroundColor(Color.parseColor("#ffffff"));
            mTop.setVerticalGravity(Gravity.CENTER_VERTICAL);
            ivSao.setImageResource(R.drawable.scancode_icon);
            ivDui.setImageResource(R.drawable.duhuan_icon);
            tvSao.setTextColor(Color.parseColor("#707070"));
            tvDui.setTextColor(Color.parseColor("#707070"));
            params.height = AutoUtils.getPercentHeightSize(98);
            mTop.setLayoutParams(params);
            llBar.setLayoutParams(params1);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Pager, drop-down grid and indicator (getCount) all read CateNavVo.getAdapterData(), so
        // their indices line up.
        adapter = new HomeCategoryAdapter(getChildFragmentManager(), CateNavVo.getAdapterData());
        // mAdapter is null until this runs. The arrow click checks for that, but tab clicks and
        // onPageSelected call mAdapter.setIndex without a check.
        mAdapter = new PopupAdapter(getActivity(), CateNavVo.getAdapterData());
        mViewPager.setAdapter(adapter);
        // The navigator was attached in initIndicator. It must be refreshed here so it rebuilds
        // its titles from the category data.
        mIndicator.getNavigator().notifyDataSetChanged();
    }

    @Override
    public void showContentView(String tag, BaseVo dataVo) {
        // Matched on the request path. Only showExchange posts this request, so exchageDialog has
        // already been built when this branch runs.
        if (tag.contains("api/promo_voucher/recevice")) {
            showToast("\u5151\u6362\u6210\u529f");
            if (exchageDialog.isShowing())
                exchageDialog.dismiss();
        }
    }

    @Subscribe
    public void ordersChanged(OrdersChanged ordersChanged) {
        showDotVible();
    }

    @Subscribe
    public void infoChanged(InfoChanged infoChanged) {
        showDotVible();
    }

    /**
     * Updates the dot only when logged in. When logged out, the dot keeps whatever visibility it
     * already had.
     */
    private void showDotVible() {
        if (WrapperApplication.isLogin()) {
            dot.setVisibility(WrapperApplication.getMember().unreadMessageNum>0?View.VISIBLE:View.GONE);
        }
    }

    @OnClick({R.id.idv_qr, R.id.layout_search, R.id.exchange_iv, R.id.idv_message, R.id.arrow_lin})
    void click(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.idv_qr:
                intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("className", MainActivity.class.getName());
                break;
            case R.id.layout_search:
                intent = new Intent(getContext(), SearchActivity.class);
                break;
            case R.id.exchange_iv:
                // Voucher exchange needs a logged-in user. Otherwise the login screen opens and
                // nothing else happens.
                if (!WrapperApplication.isLogin()) {
                    startActivity(LoginActivity.getIntent(getContext(), 0, 1));
                    return;
                }
                showExchange();
                break;
            case R.id.idv_message:
                intent = new Intent(getContext(), MessageActivity.class);
                break;
            case R.id.arrow_lin:
                if (mAdapter != null) {
                    showDownPop();
                    // Rotates the arrow up over 300 ms while the popup is open. The dismiss
                    // listener in showDownPop rotates it back to 0.
                    mViewArrowDown.animate().rotation(-180).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mViewArrowDown.setEnabled(true);
                        }
                    }).start();
                }
            // arrow_lin has no break and falls into default, which only breaks, so intent stays
            // null and no activity starts.
            default:
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    private void initIndicator() {
        CommonNavigator subtitleNavigator = new CommonNavigator(_mActivity);
        subtitleNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return CateNavVo.getAdapterData().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(CateNavVo.getAdapterData().get(index).name);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setPadding(AutoUtils.getPercentWidthSize(29), 0, AutoUtils.getPercentWidthSize(29), 0);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(_mActivity, R.color.textSuper));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(_mActivity, R.color.me_dbi));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps without a smooth scroll. onPageSelected then updates the popup
                        // highlight as well.
                        mViewPager.setCurrentItem(index, false);
                        mAdapter.setIndex(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(AutoUtils.getPercentWidthSize(4));
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(_mActivity, R.color.me_dbi));
                return indicator;
            }
        });
        mIndicator.setNavigator(subtitleNavigator);
        // Drives the indicator's scroll and selection from the pager. The listener below keeps the
        // drop-down grid's selected index in step with swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mAdapter.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void showExchange() {
        // The dialog and its EditText are built once and reused. Each call clears the text and
        // reattaches the button listeners, replacing the previous ones.
        if (exchageDialog == null) {
            exchageDialog = new MaterialDialog.Builder(getContext())
                    .customView(R.layout.dialog_exchange, false)
                    .cancelable(true)
                    .build();
            exchageDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
            // Width and height are both scaled by width, so the dialog keeps a 541:307 ratio on
            // any screen.
            exchageDialog.getWindow().setLayout(AutoUtils.getPercentWidthSize(541),
                    AutoUtils.getPercentWidthSize(307));
            editText = (EditText) exchageDialog.findViewById(R.id.et_content);
        }
        editText.setText("");
        ButterKnife.findById(exchageDialog, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchageDialog.dismiss();
            }
        });
        ButterKnife.findById(exchageDialog, R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a prompt and sends no request. The dialog stays open until
                // showContentView sees a successful response.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("\u8bf7\u8f93\u5165\u5151\u6362\u5238\u7801");
                } else {
                    presenter.postData("api/promo_voucher/recevice", new ParamsMap().put("code", editText.getText().toString()).get(), BaseVo.class);
                }
            }
        });
        exchageDialog.show();
    }

    public void showDownPop() {
        // A new popup is built only when none is showing, so a second tap while it is open does
        // nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            //通过View构造PopupWindow
            popupWindow = new CommonPopupWindow.Builder(getActivity())
                    .setView(R.layout.popup_down)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(true)
                    .create();
            int[] positions = new int[2];
            mViewArrowDown.getLocationOnScreen(positions);
            // Placed with NO_GRAVITY, 140 scaled units from the top of the window and at the left
            // edge.
            popupWindow.showAtLocation(mViewArrowDown, Gravity.NO_GRAVITY, 0, AutoUtils.getPercentWidthSize(140));//这里是popwindow的显示坐标
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The ViewPropertyAnimator starts on its own, without start(), and returns the
                    // arrow to its resting angle.
                    mViewArrowDown.animate().rotation(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mViewArrowDown.setEnabled(true);
                        }
                    });
                    popupWindow.dismiss();
                }
            });
        }

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called with the inflated popup layout. Only popup_down is handled.
        switch (layoutResId) {
            case R.layout.popup_down:
                RecyclerView recycle_view = view.findViewById(R.id.recycle_view);
                View mTouMing = view.findViewById(R.id.touming);
                // Four categories per row, backed by the same mAdapter that tab and page changes
                // update.
                recycle_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                recycle_view.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new MyOnclickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The popup is dismissed before the page changes, which also runs the
                        // arrow's rotate-back animation.
                        if (null != popupWindow) {
                            popupWindow.dismiss();
                        }
                        mViewPager.setCurrentItem(position, false);
                    }
                });

                // The area outside the grid closes the popup.
                mTouMing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != popupWindow) {
                            popupWindow.dismiss();
                        }
                    }
                });
                break;
        }
    }
}
