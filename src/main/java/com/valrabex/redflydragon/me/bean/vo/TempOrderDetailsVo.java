/*
 * Declares a BaseVo response type built only from nested static bean classes, none of which
 * declares a field or method. PaymentBean, FreightBean and FreightBean's ExpressBean each nest
 * further beans. ProductListBean is the only class here that implements Serializable, so it is the
 * only one whose instances fit where java.io.Serializable is required.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;

public class TempOrderDetailsVo extends BaseVo {

	public static class ProductListBean implements Serializable {

		public static class ProductBean {
		}
	}

	public static class IdentityCertBean {
	}

	public static class OperateBean {
	}

	public static class SellerBean {
	}

	public static class GroupBuyBean {
	}

	public static class ProductListTotalBean {
	}

	public static class WarehouseBean {
	}

	public static class BuyerBean {
	}

	public static class PaymentBean {

		public static class InvoiceBean {
		}
	}

	public static class BarterStatusBean {
	}

	public static class FreightBean {

		public static class ConsigneeBean {
		}

		public static class ExpressBean {

			public static class StatusBean {
			}
		}
	}
}
