/*
 * Detail response for one order. The top level carries identity, status text, quantity, tax,
 * commission, type and a pickup flag. Nested beans hold totals, shipping, payment with invoice,
 * allowed actions, the identity certificate, product lines, buyer and warehouse. Each nested bean
 * mirrors one object of the sample above. A nested field whose object is absent stays null, so a
 * read such as freight.express.price needs a null check at each step.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单：详情
 *
 */
public class OrderDetailsVo extends BaseVo {
    /**
     * id : 604200299
     * no : OHD19032604099
     * createTime : 1553565388
     * remark :
     * productListTotal : {"totalPrice":"0.00","totalDiscountAmount":"0.00","totalActualPrice":"0.00","totalQty":1}
     * totalQty : 1
     * totalTaxPrice : 0.00
     * statusName : 待付款
     * freight : {"consignee":{"name":"","regionName":"","address":"","mobile":""},"express":{"price":0,"freeInfo":"","status":{"status":0,"remark":"","log":""}}}
     * payment : {"needAmount":"0.00","needPoint":0,"payCode":"","payTime":0,"finishTime":0,"wallet":"0.00","invoice":{"remark":"不开发票","way":"0","taxpayerNumber":"","link":0}}
     * operate : {"isCanCancel":true,"isCanPay":true,"isCanEvaluate":true,"isCanSeeFreight":true,"isCanBarter":false,"isCanDel":false}
     * commission : 0
     * type : POS
     * isPickup : 0
     */

    public int id;
    public String no;
    /**
     * Kept as an int, which holds the sample value; anything past 2147483647 would not fit.
     */
    public int createTime;
    public String remark;
    public ProductListTotalBean productListTotal;
    public int totalQty;
    public double totalTaxPrice;
    public String statusName;
    public FreightBean freight;
    public PaymentBean payment;
    public OperateBean operate;
    public double commission;
    public String type;
    public int isPickup;
    /**
     * Identity certificate; null when the response has none.
     */
    public IdentityCertBean identityCert;
    public String evaluateStatus;

    public List<ProductListBean> productList;

    public BuyerBean buyer;

    public WarehouseBean warehouse;

    /**
     * Only the list price and the discount are read from the totals; the sample's other totals
     * have no field here and are not kept.
     */
    public static class ProductListTotalBean {
        /**
         * totalPrice : 0.00
         * totalDiscountAmount : 0.00
         * totalActualPrice : 0.00
         * totalQty : 1
         */

        public double totalPrice;
        public double totalDiscountAmount;
    }

    /**
     * Consignee address plus the express price and free-shipping note. The nested StatusBean
     * declares nothing, so the status object in the sample is not read.
     */
    public static class FreightBean {
        /**
         * consignee : {"name":"","regionName":"","address":"","mobile":""}
         * express : {"price":0,"freeInfo":"","status":{"status":0,"remark":"","log":""}}
         */
        public ConsigneeBean consignee;
        public ExpressBean express;


        public static class ConsigneeBean {
            /**
             * name :
             * regionName :
             * address :
             * mobile :
             */

            public String name;
            public String regionName;
            public String address;
            public String mobile;
        }

        public static class ExpressBean {
            /**
             * price : 0
             * freeInfo :
             * status : {"status":0,"remark":"","log":""}
             */

            public double price;
            public String freeInfo;


            public static class StatusBean {

            }
        }
    }

    /**
     * Amounts due in money and in points, the finish time and the invoice choice.
     */
    public static class PaymentBean {
        /**
         * needAmount : 0.00
         * needPoint : 0
         * payCode :
         * payTime : 0
         * finishTime : 0
         * wallet : 0.00
         * invoice : {"remark":"不开发票","way":"0","taxpayerNumber":"","link":0}
         */
        public double needAmount;
        public double needPoint;
        public String finishTime;
        public InvoiceBean invoice;


        /**
         * Invoice details, with every value held as a string.
         */
        public static class InvoiceBean {
            /**
             * remark : 不开发票
             * way : 0
             * taxpayerNumber :
             * link : 0
             */

            public String remark;
            public String way;
            public String wayName;
            public String link;
            public String taxpayerNumber;
        }
    }

    /**
     * Flags for which actions the order allows. When the operate object is absent the field itself
     * is null, not a set of false flags.
     */
    public static class OperateBean {
        /**
         * isCanCancel : true
         * isCanPay : true
         * isCanEvaluate : true
         * isCanSeeFreight : true
         * isCanBarter : false
         * isCanDel : false
         */
        public boolean isCanCancel;
        public boolean isCanPay;
        public boolean isCanEvaluate;
        public boolean isCanSeeFreight;
        public boolean isCanBarter;
        public boolean isCanConfirmAccept;
    }

    /**
     * Only the certificate number is read.
     */
    public static class IdentityCertBean {
        public String no;
    }

    /**
     * Product lines implement Serializable, as does the nested ProductBean. Java serialization of
     * a line also writes its product, so that class must stay Serializable or a
     * NotSerializableException follows.
     */
    public static class ProductListBean implements Serializable{

        /**
         * id : 381986687
         * actualPrice : 0.00
         * itemQty : 1
         * name : 这是一个极品“怂”人深夜到访，怪事连环侦破
         * pic : SPU352527PR641363659.jpg
         * needPoint : 0.00
         * spec :
         */

        public int id;
        public double actualPrice;
        public int itemQty;
        public String name;
        public String pic;
        /**
         * Point cost per line as a double, beside actualPrice in money.
         */
        public double needPoint;
        public String spec;
        public String promoInfo;
        public int returnedQty;
        public double salesPrice;
        public double totalActualPrice;
        /**
         * Nested product reference carrying only its own id, which is distinct from this line's
         * id.
         */
        public ProductBean product;

        public static class ProductBean implements Serializable{
            public int id;
        }
    }

    public static class GroupBuyBean {
    }

    public static class SellerBean {
    }

    public static class SalesCustomerBean {
    }

    /**
     * Buyer, read only for its nickname.
     */
    public static class BuyerBean {
        /**
         * nickName :
         */

        public String nickName;
    }

    /**
     * Warehouse, read only for its name.
     */
    public static class WarehouseBean {
        /**
         * name : root_warehouse
         */

        public String name;
    }
}
