/*
 * Pairs a voucher count with a list of ListBean entries; count is a separate field, so nothing
 * here keeps it equal to list.size().
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class VocherListVo extends BaseVo {
	public int count;
	public List<ListBean> list;

	public static class ListBean {
		public String name;//代金券标题
		public String startTime;//有效期开始时间
		public String endTime;//有效期结束时间
		/**
		 * Held as an int, so this amount cannot carry a fractional part.
		 */
		public int amount;//代金券金额
		public String remark;//描述

	}
}
