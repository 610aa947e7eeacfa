/*
 * Shows the member profile page: avatar, name, order badges and asset figures, plus sections shown
 * or hidden by the member's role, with taps opening other screens. Data comes from the
 * "api/member_center/index" request through the presenter into showContentView, which stores the
 * MemberVo in WrapperApplication and repaints through fillMemberInfo. fillMemberInfo paints only
 * from that cached member, and when isLogin() is false it sends the request instead.
 * Pull-to-refresh and the OrdersChanged, InfoChanged and Login events re-run the request or the
 * repaint, and onError ends the refresh indicator.
 */
package com.valrabex.redflydragon.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.WrapperApplication;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.me.bean.InfoChanged;
import com.valrabex.redflydragon.me.bean.Login;
import com.valrabex.redflydragon.me.bean.OrdersChanged;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.ui.activity.CollectActivity;
import com.valrabex.redflydragon.me.ui.activity.MessageActivity;
import com.valrabex.redflydragon.me.ui.activity.MyFootStepActivity;
import com.valrabex.redflydragon.me.ui.activity.capital.MyBalanceActivity;
import com.valrabex.redflydragon.me.ui.activity.capital.MyDbiNewActivity;
import com.valrabex.redflydragon.me.ui.activity.coupon.CouponActivity;
import com.valrabex.redflydragon.me.ui.activity.order.OrdersActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.ApplyTalentActivty;
import com.valrabex.redflydragon.me.ui.activity.privilege.GrowthValueActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.InviteActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.MyMemberCardActivity;
import com.valrabex.redflydragon.me.ui.activity.privilege.PlusUpgradeActivity;
import com.valrabex.redflydragon.me.ui.activity.refund.RefundActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.SettingsActivity;
import com.valrabex.redflydragon.me.ui.activity.settings.UserInfoActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.CommisionOutActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.MyCommisionActivity;
import com.valrabex.redflydragon.me.ui.activity.talent.TalentOrdersActivity;
import com.valrabex.redflydragon.sort.ValetGoodActivity;
import com.valrabex.redflydragon.sort.view.WebViewActivity;
import com.valrabex.redflydragon.utils.Utils;
import com.valrabex.redflydragon.widget.GlideCircleTransform;
import com.valrabex.redflydragon.widget.usage.ImageDotView;
import com.valrabex.redflydragon.widget.usage.NormalImageView;
import com.valrabex.redflydragon.widget.usage.ThreeImageView;

import me.winds.widget.lazy.LazyFragmentPagerAdapter;
import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * Uses the plain MvpBasePresenter, is Laziable for a LazyFragmentPagerAdapter and acts as its own
 * refresh listener.
 */
public class MeFragment extends WrapperMvpFragment<MvpBasePresenter> implements LazyFragmentPagerAdapter.Laziable, NestedRefreshLayout.OnRefreshListener {
	@BindView(R.id.idv_messages)
	ImageDotView idv_messages;
	@BindView(R.id.idv_settings)
	ImageDotView idv_settings;
	@BindView(R.id.iv_header)
	ImageView iv_header;
	@BindView(R.id.iv_member_flag)
	ImageView iv_member_flag;
	@BindView(R.id.tv_nick_name)
	TextView tv_nick_name;
	@BindView(R.id.niv_wait_pay)
	NormalImageView niv_wait_pay;
	@BindView(R.id.niv_orders_refund)
	NormalImageView niv_orders_refund;
	@BindView(R.id.niv_wait_delivery)
	NormalImageView niv_wait_delivery;
	@BindView(R.id.niv_wait_receipe)
	NormalImageView niv_wait_receipe;
	@BindView(R.id.niv_wait_avaluate)
	NormalImageView niv_wait_avaluate;
	@BindView(R.id.siv_account_balance)
	ThreeImageView siv_account_balance;
	@BindView(R.id.siv_my_coupons)
	ThreeImageView siv_my_coupons;
	@BindView(R.id.siv_my_dbi)
	ThreeImageView siv_my_dbi;
	@BindView(R.id.tv_commision)
	TextView tv_commision;
	@BindView(R.id.tv_growth_value)
	TextView tv_growth_value;
	@BindView(R.id.niv_upgrade_plus)
	NormalImageView niv_upgrade_plus;
	@BindView(R.id.niv_plus_privilege)
	NormalImageView niv_plus_privilege;
	@BindView(R.id.niv_talent_apply)
	NormalImageView niv_talent_apply;
	@BindView(R.id.niv_memeber_card)
	NormalImageView niv_memeber_card;
	@BindView(R.id.niv_memeber_invite)
	NormalImageView niv_memeber_invite;
	@BindView(R.id.niv_my_history)
	NormalImageView niv_my_history;
	@BindView(R.id.niv_goods_collect)
	NormalImageView niv_goods_collect;
	@BindView(R.id.layout_talent)
	LinearLayout layout_talent;
	@BindView(R.id.mSolveRefreshLayout)
	SolveRefreshLayout mSolveRefreshLayout;
	@BindView(R.id.layout_talent_center)
	LinearLayout layout_talent_center;
	@BindView(R.id.layout_talent_area)
	LinearLayout layout_talent_area;
	/**
	 * Divider that follows the same expert-or-employee rule as the talent sections.
	 */
	@BindView(R.id.mLine)
	View mLine;
	@BindView(R.id.iv_level)
	ImageView iv_level;
	@BindView(R.id.layout_salesman)
	LinearLayout layout_salesman;
	@BindView(R.id.layout_member)
	LinearLayout layout_member;
	@BindView(R.id.layout_sv)
	NestedScrollView layout_sv;
	@BindView(R.id.layout_content)
	LinearLayout layout_content;
	@BindView(R.id.tv_talent_title)
	TextView tv_talent_title;
	@BindView(R.id.tv_member_flag)
	TextView tv_member_flag;
	@BindView(R.id.tv_talent_flag)
	TextView tv_talent_flag;
	@BindView(R.id.iv_talent_flag)
	ImageView iv_talent_flag;
	/**
	 * Spacer whose height initView sets to the status bar height.
	 */
	@BindView(R.id.llBar)
	LinearLayout llBar;
	@BindView(R.id.niv_orders_info)
	NormalImageView niv_orders_info;
	@BindView(R.id.niv_commission)
	NormalImageView niv_commission;
	@BindView(R.id.layout_mall_orders)
	LinearLayout layout_mall_orders;
	@BindView(R.id.niv_valet_order)
	NormalImageView niv_valet_order;

	/**
	 * Sets no arguments Bundle; all content comes from the cached member or the request.
	 */
	public static MeFragment newInstance() {
		MeFragment meFragment = new MeFragment();
		return meFragment;
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_me_new;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Sizes the top spacer to the status bar, e.g. a 72 px status bar gives llBar a 72 px
		// height.
		int statusHeight = Utils.getStatusBarHeight(getActivity());
		ViewGroup.LayoutParams params = llBar.getLayoutParams();
		params.height = statusHeight;
		llBar.setLayoutParams(params);
		mSolveRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		// Set before fillMemberInfo so that a request it sends when logged out already uses this
		// setting.
		presenter.setNeedDialog(false);
		fillMemberInfo();
	}

	@Override
	public void showContentView(String url, BaseVo info) {
		// Only the member center response is handled. The member is cached app-wide first, because
		// fillMemberInfo reads it back from WrapperApplication rather than taking it as an
		// argument.
		if (url.contains("api/member_center/index")) {
			WrapperApplication.setMember((MemberVo) info);
			// When the bound views are gone, refreshFinish and the repaint are skipped, but the
			// member stays cached.
			if (mSolveRefreshLayout != null) {
				mSolveRefreshLayout.refreshFinish();
				fillMemberInfo();
			}
		}
	}

	@OnClick({R.id.niv_plus_privilege, R.id.iv_header, R.id.layout_member, R.id.idv_settings, R.id.idv_messages, R.id.tv_growth_value, R.id.layout_talent_center, R.id.niv_commission, R.id.niv_valet_order, R.id.niv_orders_info, R.id.layout_mall_orders, R.id.niv_wait_pay, R.id.niv_wait_delivery, R.id.niv_wait_receipe, R.id.niv_wait_avaluate, R.id.niv_orders_refund, R.id.siv_account_balance, R.id.siv_my_coupons, R.id.siv_my_dbi, R.id.niv_upgrade_plus, R.id.niv_talent_apply, R.id.niv_memeber_card, R.id.niv_memeber_invite, R.id.niv_my_history, R.id.niv_goods_collect, R.id.niv_goods_kanjia})
	void click(View view) {
		// Each id in the @OnClick list has its own case that starts one screen; niv_goods_kanjia
		// opens a fixed web page in WebViewActivity, and the default case does nothing.
		switch (view.getId()) {
			case R.id.niv_plus_privilege://Dbi超值专享
				// Passes the same 10002 code that a VIP's tap on layout_member uses.
				startActivity(PlusUpgradeActivity.getIntent(_mActivity, 10002));
				break;
			case R.id.iv_header://资料
				startActivity(new Intent(_mActivity, UserInfoActivity.class));
				break;
			case R.id.layout_member://点击会员昵称
				// memberVo is set only when fillMemberInfo runs while logged in, so a tap before
				// that does nothing; VIPs get 10002 and others 10001, matching niv_plus_privilege
				// and niv_upgrade_plus.
				if (memberVo != null) {
					if (memberVo.isVip)
						startActivity(PlusUpgradeActivity.getIntent(_mActivity, 10002));
					else
						startActivity(PlusUpgradeActivity.getIntent(_mActivity, 10001));

				}
				break;
			case R.id.idv_settings://设置
				startActivity(new Intent(_mActivity, SettingsActivity.class));
				break;
			case R.id.idv_messages://消息中心
				startActivity(new Intent(_mActivity, MessageActivity.class));
				break;
			case R.id.tv_growth_value://成长值
				startActivity(new Intent(_mActivity, GrowthValueActivity.class));
				break;
			case R.id.layout_talent_center://收益说明(奖金明细)
				startActivity(new Intent(_mActivity, MyCommisionActivity.class));
				break;
			case R.id.niv_commission://达人佣金提现
				startActivity(new Intent(_mActivity, CommisionOutActivity.class));
				break;
			case R.id.niv_valet_order:
				startActivity(new Intent(_mActivity, ValetGoodActivity.class));
				break;
			case R.id.niv_orders_info://业务订单
				startActivity(new Intent(_mActivity, TalentOrdersActivity.class));
				break;
			case R.id.layout_mall_orders:
				startActivity(new Intent(_mActivity, OrdersActivity.class));
				break;
			case R.id.niv_wait_pay:
				// The four status buttons pass 1 to 4 in order, while layout_mall_orders starts
				// OrdersActivity with no such value.
				startActivity(OrdersActivity.getIntent(_mActivity, 1));
				break;
			case R.id.niv_wait_delivery:
				startActivity(OrdersActivity.getIntent(_mActivity, 2));
				break;
			case R.id.niv_wait_receipe:
				startActivity(OrdersActivity.getIntent(_mActivity, 3));
				break;
			case R.id.niv_wait_avaluate:
				startActivity(OrdersActivity.getIntent(_mActivity, 4));
				break;
			case R.id.niv_orders_refund:
				startActivity(new Intent(_mActivity, RefundActivity.class));
				break;
			case R.id.siv_account_balance://余额
				startActivity(new Intent(_mActivity, MyBalanceActivity.class));
				break;
			case R.id.siv_my_coupons://优惠券
				startActivity(new Intent(_mActivity, CouponActivity.class));
				break;
			case R.id.siv_my_dbi://Dbi
				startActivity(new Intent(_mActivity, MyDbiNewActivity.class));
				break;
			case R.id.niv_upgrade_plus://升级超级会员
				startActivity(PlusUpgradeActivity.getIntent(_mActivity, 10001));
				break;
			case R.id.niv_talent_apply://申请达人
				startActivity(new Intent(_mActivity, ApplyTalentActivty.class));
				break;
			case R.id.niv_memeber_card://我的会员卡
				startActivity(new Intent(_mActivity, MyMemberCardActivity.class));
				break;
			case R.id.niv_memeber_invite://邀请注册
				startActivity(new Intent(_mActivity, InviteActivity.class));
				break;
			case R.id.niv_my_history://我的足迹
				startActivity(new Intent(_mActivity, MyFootStepActivity.class));
				break;
			case R.id.niv_goods_collect://我的收藏
				startActivity(new Intent(_mActivity, CollectActivity.class));
				break;
			case R.id.niv_goods_kanjia://我的砍价
				startActivity(WebViewActivity.getIntent(_mActivity, "https://www.shop.example/mobile/member_bargain/list", null));
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void ordersChanged(OrdersChanged ordersChanged) {
		// Forces the refresh indicator on before requesting; showContentView or onError finishes
		// it.
		mSolveRefreshLayout.froceRefreshToState(true);
		getMemberCenterInfo();
	}

	@Subscribe
	public void infoChanged(InfoChanged infoChanged) {
		// When isSwitch is true the request still runs, but the indicator is not forced on.
		if (!infoChanged.isSwitch) mSolveRefreshLayout.froceRefreshToState(true);//刷新
		getMemberCenterInfo();
	}

	@Subscribe
	public void login(Login login) {
		// Unlike the other two events this sends no request when logged in: it repaints from the
		// cached member, and it requests only when isLogin() is false.
		mSolveRefreshLayout.froceRefreshToState(true);
		fillMemberInfo();
	}

	@Override
	public void onRefresh() {
		// View.post queues the request to run after this refresh callback returns rather than
		// inside it.
		layout_sv.post(new Runnable() {
			@Override
			public void run() {
				getMemberCenterInfo();
			}
		});
	}

	@Override
	public void onError(ResponseInfo responseInfo) {
		// Base error handling runs first, then the indicator is stopped so a failed request does
		// not leave it showing.
		super.onError(responseInfo);
		mSolveRefreshLayout.refreshFinish();
	}

	/**
	 * Last member painted; it stays null until fillMemberInfo runs while logged in, and click()
	 * checks for that before using it.
	 */
	private MemberVo memberVo;

	private void fillMemberInfo() {
		if (WrapperApplication.isLogin()) {
			// Reads the app-wide cached member, so it reflects whatever showContentView stored
			// last; the code below needs order and assets to be non-null.
			memberVo = WrapperApplication.getMember();
			// The avatar is cropped through GlideCircleTransform, and head_portrait shows until
			// the image loads.
			Glide.with(this)
					.load(memberVo.avatar)
					.transform(new GlideCircleTransform(_mActivity))
					.crossFade()
					.placeholder(R.drawable.head_portrait)
					.into(iv_header);
			// A null or empty name falls back to the mobile number.
			if (memberVo.name != null && !memberVo.name.equals("")) {
				tv_nick_name.setText(memberVo.name);
			} else {
				tv_nick_name.setText(memberVo.mobile);
			}
			// Inserts growth after the label and two \b characters, e.g. growth 120 gives the
			// label, two backspaces, then 120.
			tv_growth_value.setText(String.format("成长值\b\b%1$d", memberVo.growth));
			//未读消息
			idv_messages.showDot(memberVo.unreadMessageNum);
			// Each order count goes to the badge of the button whose click opens that order status
			// or refunds.
			niv_wait_pay.setBedgeText(memberVo.order.waitPayQty);//待付款
			niv_wait_delivery.setBedgeText(memberVo.order.waitSendQty);
			niv_wait_receipe.setBedgeText(memberVo.order.sendQty);//待收货
			niv_wait_avaluate.setBedgeText(memberVo.order.waitEvaluateQty);
			niv_orders_refund.setBedgeText(memberVo.order.backQty);

			// Balance is shown to two decimals, e.g. 12.5 becomes "12.50"; totalProfit below is
			// formatted the same way with a 元 suffix.
			siv_account_balance.setFlagText(String.format("%1$.2f", memberVo.assets.availableAmount));
			siv_my_coupons.setFlagText(String.valueOf(memberVo.assets.voucherCount));//代金券数量
			siv_my_dbi.setFlagText(String.valueOf(memberVo.assets.totalPoint));//达币数量
			tv_commision.setText(String.format("%1$.2f元", memberVo.assets.totalProfit));
			//会员背景
			layout_member.setBackgroundResource(memberVo.isVip ? R.drawable.user_mark_bg2 : R.drawable.user_mark_bg2_gray);
			//是否为服务经理(业务员)
			//服务经理
			layout_salesman.setVisibility(memberVo.isEmployee ? View.VISIBLE : View.GONE);
			//会员
			layout_member.setVisibility(memberVo.isEmployee ? View.GONE : View.VISIBLE);
			//达人
			layout_talent.setVisibility(memberVo.isEmployee ? View.GONE : memberVo.isExpert ? View.VISIBLE : View.GONE);
			// By this point an employee sees layout_salesman but not layout_member or
			// layout_talent, while a non-employee sees layout_member, plus layout_talent only when
			// isExpert is true; the title follows the same employee test.
			tv_talent_title.setText(memberVo.isEmployee ? "业务员中心" : "达人中心");

			// isEmployee is tested first in this rule and the next three, so an employee never
			// sees upgrade, apply, privilege or the Dbi counter, whatever isVip or isExpert hold.
			niv_upgrade_plus.setVisibility(memberVo.isEmployee ? View.GONE : memberVo.isVip ? View.GONE : View.VISIBLE);
			// Shown only for a non-employee who is not yet an expert and has canApplyExpert, e.g.
			// isExpert true hides it even when canApplyExpert is true.
			niv_talent_apply.setVisibility(memberVo.isEmployee ? View.GONE : memberVo.isExpert ? View.GONE : memberVo.canApplyExpert ? View.VISIBLE : View.GONE);//可以申请
			//会员特权Dbi商城
			niv_plus_privilege.setVisibility(memberVo.isEmployee ? View.GONE : memberVo.isVip ? View.VISIBLE : View.GONE);//超值会员
			//会员Dbi奖励
			siv_my_dbi.setVisibility(memberVo.isEmployee ? View.GONE : View.VISIBLE);
			//奖金明细
			layout_talent_center.setVisibility(memberVo.isExpert || memberVo.isEmployee ? View.VISIBLE : View.GONE);//只有达人跟业务员才显示
			// This area, the bonus row above and the divider below share one condition, expert or
			// employee, so an employee does see them, unlike the entries above.
			layout_talent_area.setVisibility(memberVo.isExpert || memberVo.isEmployee ? View.VISIBLE : View.GONE);
			//分割线
			mLine.setVisibility(memberVo.isExpert || memberVo.isEmployee ? View.VISIBLE : View.GONE);

			// Levels 0 to 3 each get their own badge; any other value, whether above 3 or
			// negative, reuses the grade3 image.
			switch (memberVo.level) {//会员等级
				case 0:
					iv_level.setImageResource(R.drawable.user_mark_grade0);
					break;
				case 1:
					iv_level.setImageResource(R.drawable.user_mark_grade1);
					break;
				case 2:
					iv_level.setImageResource(R.drawable.user_mark_grade2);
					break;
				case 3:
					iv_level.setImageResource(R.drawable.user_mark_grade3);
					break;
				default:
					iv_level.setImageResource(R.drawable.user_mark_grade3);
					break;
			}
		} else {
			// The response reaches showContentView, which caches the member and calls this method
			// again.
			getMemberCenterInfo();//第一次显示，和取消登录后显示
		}

	}

	private void getMemberCenterInfo() {
		// The url given here must match the one showContentView checks, or the response is
		// ignored.
		presenter.getData("api/member_center/index", MemberVo.class);
	}

}
