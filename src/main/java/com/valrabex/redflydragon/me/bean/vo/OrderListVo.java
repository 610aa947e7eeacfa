/*
 * Order-list response: a count and one ListBean per order. Each order carries an id, a number,
 * totals, the buyer display name, amounts due, allowed-action flags, commission, quantity, type,
 * status text and its product lines, and each nested bean mirrors one object of the sample above.
 * The warehouse, seller, sales-customer and group-buy beans declare no fields, so those objects
 * are not read. Any nested object missing from a response leaves its field null.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 我的订单：列表
 *
 */
public class OrderListVo extends BaseVo {

    /**
     * count : 1
     * list : [{"id":232273290,"no":"FD1009244","productListTotal":{"totalQty":1,"totalActualPrice":0.1},"product_list":[{"pic":"/Public/Admin/images/default_pic.gif","name":"感胜后句","spec":"","itemQty":1,"actualPrice":0.1,"needPoint":0}],"warehouse":null,"seller":{"name":null},"buyer":{"showName":""},"salesCustomer":{},"groupBuy":[],"payment":{"needAmount":0.1,"needPoint":0},"operate":{"isCanCancel":false,"isCanPay":true,"isCanEvaluate":false,"isCanSeeFreight":false,"isCanBarter":false,"isCanConfirmAccept":false},"commission":0,"totalQty":1,"type":"ShopWechat","statusName":"待付款"}]
     */

    public int count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 232273290
         * no : FD1009244
         * productListTotal : {"totalQty":1,"totalActualPrice":0.1}
         * product_list : [{"pic":"/Public/Admin/images/default_pic.gif","name":"感胜后句","spec":"","itemQty":1,"actualPrice":0.1,"needPoint":0}]
         * warehouse : null
         * seller : {"name":null}
         * buyer : {"showName":""}
         * salesCustomer : {}
         * groupBuy : []
         * payment : {"needAmount":0.1,"needPoint":0}
         * operate : {"isCanCancel":false,"isCanPay":true,"isCanEvaluate":false,"isCanSeeFreight":false,"isCanBarter":false,"isCanConfirmAccept":false}
         * commission : 0
         * totalQty : 1
         * type : ShopWechat
         * statusName : 待付款
         */

        public int id;
        public String no;
        /**
         * Order-wide quantity and actual price.
         */
        public ProductListTotalBean productListTotal;
        /**
         * Only showName is read from the buyer.
         */
        public BuyerBean buyer;
        /**
         * Money and points due; the sample gives needAmount 0.1 with needPoint 0.
         */
        public PaymentBean payment;
        /**
         * Per-order action flags. The field is null when the operate object is missing, so check
         * it before reading a flag.
         */
        public OperateBean operate;
        public double commission;
        /**
         * This top-level totalQty sits beside productListTotal.totalQty; in the sample both are 1.
         */
        public int totalQty;
        /**
         * Order type kept as text, not as an enum.
         */
        public String type;
        public String statusName;
        /**
         * Product lines of this order, each with a picture, name, spec, quantity, actual price and
         * point cost.
         */
        public List<ProductListBean> productList;

        public static class ProductListTotalBean {
            /**
             * totalQty : 1
             * totalActualPrice : 0.1
             */

            public int totalQty;
            public double totalActualPrice;
        }

        public static class WarehouseBean {
        }

        public static class SellerBean {
        }

        public static class BuyerBean {
            /**
             * showName :
             */

            public String showName;
        }

        public static class SalesCustomerBean {
        }

        public static class GroupBuyBean {
        }

        public static class PaymentBean {
            /**
             * needAmount : 0.1
             * needPoint : 0
             */

            public double needAmount;
            public double needPoint;
        }

        /**
         * Six flags, one per action; in the sample only isCanPay is true.
         */
        public static class OperateBean {
            /**
             * isCanCancel : false
             * isCanPay : true
             * isCanEvaluate : false
             * isCanSeeFreight : false
             * isCanBarter : false
             * isCanConfirmAccept : false
             */
            public boolean isCanCancel;
            public boolean isCanPay;
            public boolean isCanEvaluate;
            public boolean isCanSeeFreight;
            public boolean isCanBarter;
            public boolean isCanConfirmAccept;
        }

        /**
         * These lines are not Serializable, unlike the product lines of the detail response.
         */
        public static class ProductListBean {
            /**
             * pic : /Public/Admin/images/default_pic.gif
             * name : 感胜后句
             * spec :
             * itemQty : 1
             * actualPrice : 0.1
             * needPoint : 0
             */

            public String pic;
            public String name;
            public String spec;
            public int itemQty;
            public double actualPrice;
            public double needPoint;
        }
    }
}
