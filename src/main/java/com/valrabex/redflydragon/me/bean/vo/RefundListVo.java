/*
 * Refund-list response: a count and one ListBean per refund, with an id, a number, a creation
 * time, status text and product lines. Most nested classes declare no fields, so the sample's
 * freight, seller-freight, operate and bank objects are not read, and only ProductListBean carries
 * data. A missing product list leaves productList null. Each product line holds a picture, a name,
 * a spec and a quantity.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 退款：列表
 *
 */
public class RefundListVo extends BaseVo {

    /**
     * count : 1
     * list : [{"id":34878846,"no":"DI19122603202","RefundType":"仅退款","createTime":1577294407,"status":2,"statusName":"待处理","freight":{"express":{"no":"","name":"申通"},"consignee":{}},"sellerFreight":{"express":{"name":"","no":""},"consignee":{"mobile":"","name":"","regionName":"------"}},"operate":{"isCanRebateFreight":true,"isCanRebateConfirmAccept":false},"product_list":[{"pic":"/Public/Admin/images/default_pic.gif","name":"波奇联名猫包","spec":"","itemQty":1}],"bank":{}}]
     */

    public int count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 34878846
         * no : DI19122603202
         * RefundType : 仅退款
         * createTime : 1577294407
         * status : 2
         * statusName : 待处理
         * freight : {"express":{"no":"","name":"申通"},"consignee":{}}
         * sellerFreight : {"express":{"name":"","no":""},"consignee":{"mobile":"","name":"","regionName":"------"}}
         * operate : {"isCanRebateFreight":true,"isCanRebateConfirmAccept":false}
         * product_list : [{"pic":"/Public/Admin/images/default_pic.gif","name":"波奇联名猫包","spec":"","itemQty":1}]
         * bank : {}
         */

        public int id;
        public String no;
        /**
         * Creation time as an int; values past 2147483647 would not fit.
         */
        public int createTime;
        /**
         * Display text of the status. The sample also has a numeric status, which is not kept.
         */
        public String statusName;
        /**
         * Lines read from each refund. The nested ProductBean declares no fields, so a line's
         * product object is ignored.
         */
        public List<ProductListBean> productList;

        public static class FreightBean {

            public static class ExpressBean {

                public static class StatusBean {

                }
            }

            public static class ConsigneeBean {

            }
        }

        public static class SellerFreightBean {

            public static class ExpressBeanX {

                public static class StatusBeanX {

                }
            }

            public static class ConsigneeBeanX {

            }
        }

        public static class OperateBean {
        }

        /**
         * Unlike the list beans of other responses, lines here carry no price.
         */
        public static class ProductListBean {
            /**
             * pic : /Public/Admin/images/default_pic.gif
             * name : 波奇联名猫包
             * spec :
             * itemQty : 1
             */

            public String pic;
            public String name;
            public String spec;
            /**
             * Quantity per line as an int, 1 in the sample.
             */
            public int itemQty;

            public static class ProductBean {

            }
        }

        public static class SellerBean {
        }

        public static class BuyerBean {
        }
    }
}
