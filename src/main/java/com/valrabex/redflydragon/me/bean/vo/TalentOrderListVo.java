/*
 * Declares a BaseVo response type whose nested ListBean groups nine empty static bean classes.
 * None of these classes declares a field or method, so a parsed instance carries only what BaseVo
 * itself holds.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class TalentOrderListVo extends BaseVo {

	public static class ListBean {

		public static class ProductListBean {
		}

		public static class OperateBean {
		}

		public static class SalesCustomerBean {
		}

		public static class SellerBean {
		}

		public static class GroupBuyBean {

		}

		public static class BuyerBean {
		}

		public static class PaymentBean {
		}

		public static class ProductListTotalBean {

		}

		public static class WarehouseBean {
		}

	}
}
