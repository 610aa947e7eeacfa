/*
 * Detail response for one refund, wrapped in a single order object. The order carries an id, a
 * number, creation and check times, remarks, the total price, status text, and raw status and
 * type. It also holds buyer-side freight, seller-side freight and allowed-action flags. Nested
 * beans mirror objects of the sample above. Classes that declare no fields leave the matching
 * objects unread, and any missing object leaves its field null.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 退款：详情
 *
 */
public class RefundDetailsVo extends BaseVo {


    /**
     * order : {"id":2346244,"no":"DI19122702204","createTime":1577443205,"remark":"","checkTime":0,"checkRemark":"","totalPrice":54.12,"statusName":"未审核","freight":{"express":{"no":"","name":"申通"},"consignee":{}},"sellerFreight":{"express":{"name":"","no":""},"consignee":{"mobile":"","name":"","regionName":"------"}},"operate":{"isCanRebateFreight":true,"isCanRebateConfirmAccept":false},"product_list":[{"itemTypeStr":"product","item":"notDelete","itemName":"托尿素","itemQty":1,"product":{}}],"bank":{}}
     */

    public OrderBean order;

    public static class OrderBean {
        /**
         * id : 2346244
         * no : DI19122702204
         * createTime : 1577443205
         * remark :
         * checkTime : 0
         * checkRemark :
         * totalPrice : 54.12
         * statusName : 未审核
         * freight : {"express":{"no":"","name":"申通"},"consignee":{}}
         * sellerFreight : {"express":{"name":"","no":""},"consignee":{"mobile":"","name":"","regionName":"------"}}
         * operate : {"isCanRebateFreight":true,"isCanRebateConfirmAccept":false}
         * product_list : [{"itemTypeStr":"product","item":"notDelete","itemName":"托尿素","itemQty":1,"product":{}}]
         * bank : {}
         */

        public int id;
        public String no;
        public int createTime;
        public String remark;
        /**
         * checkTime is 0 in the sample and is held as an int, like createTime.
         */
        public int checkTime;
        public String checkRemark;
        public double totalPrice;
        public String statusName;
        public FreightBean freight;
        /**
         * Null when the response has no sellerFreight object, so reads such as
         * sellerFreight.consignee.name need a check at each step.
         */
        public SellerFreightBean sellerFreight;
        public OperateBean operate;
        /**
         * status and type are kept as text beside statusName.
         */
        public String status;
        public String type;


        /**
         * Buyer-side freight: only the express number and the carrier name are read, and the
         * nested ConsigneeBean has no fields.
         */
        public static class FreightBean {
            /**
             * express : {"no":"","name":"申通"}
             * consignee : {}
             */

            public ExpressBean express;


            public static class ExpressBean {
                /**
                 * no :
                 * name : 申通
                 */

                public String no;
                public String name;

                public static class StatusBean {

                }
            }

            public static class ConsigneeBean {

            }
        }

        /**
         * Seller-side freight, which also reads a consignee with mobile, name and region name. Its
         * classes carry an X suffix and are separate from the buyer-side classes of the same role.
         */
        public static class SellerFreightBean {
            /**
             * express : {"name":"","no":""}
             * consignee : {"mobile":"","name":"","regionName":"------"}
             */

            public ExpressBeanX express;
            public ConsigneeBeanX consignee;


            public static class ExpressBeanX {
                /**
                 * name :
                 * no :
                 */

                public String name;
                public String no;

                public static class StatusBeanX {

                }
            }

            public static class ConsigneeBeanX {
                /**
                 * mobile :
                 * name :
                 * regionName : ------
                 */

                public String mobile;
                public String name;
                /**
                 * Region name as text; the sample value is dashes.
                 */
                public String regionName;

            }
        }

        /**
         * Action flags. Only isCanRebateFreight and isCanRebateConfirmAccept appear in the sample;
         * the other two stay false when absent.
         */
        public static class OperateBean {
            /**
             * isCanRebateFreight : true
             * isCanRebateConfirmAccept : false
             */
            public boolean isCanRebateFreight;
            public boolean isCanPass;
            public boolean isCanRebateConfirmAccept;
            public boolean isCanBackMoneyCheck;

        }

        public static class ProductListBean {

            public static class ProductBean {

            }
        }

        public static class SellerBean {

        }

        public static class BuyerBean {

        }
    }
}
