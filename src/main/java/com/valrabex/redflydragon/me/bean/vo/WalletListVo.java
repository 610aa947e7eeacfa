/*
 * Carries expense and income totals and an entry count as plain fields beside the list; nothing
 * here derives them from the entries.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class WalletListVo extends BaseVo {
	public double expense;
	public double income;
	public int count;
	public List<ListBean> list;

	public static class ListBean {
		public double amount;//金额
		public String date;//日期
		public boolean is_income;//是否是收入
		public String description;//描述
	}
}
