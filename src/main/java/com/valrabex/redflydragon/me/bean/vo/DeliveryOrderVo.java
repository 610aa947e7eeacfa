/*
 * Express-tracking response: a list whose entries hold freight, and freight's express holds the
 * carrier code and the waybill number. The other nested classes declare no fields.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 快递订单追踪
 *
 */
public class DeliveryOrderVo extends BaseVo {

    /**
     * list : [{"sender":{"name":"Power"},"consignee":{"name":"客户","mobile":"123456","address":"客户地址"},"warehouse":{"name":"仓库"},"org":{"name":"ok机构"},"express":{"code":"CB","status":{"desc":"物流状态"},"no":"018309239"}}]
     */

    public List<ListBean> list;

    public static class ListBean {

        /**
         * Numbers are read as list.get(i).freight.express.no. A missing freight or express object
         * leaves null along that chain, so each link needs a null check.
         */
        public FreightBean freight;

        public static class FreightBean {
            public ExpressBean express;

            public static class SenderBean {
            }

            public static class ExpressBean {
                public String code;
                public String no;

                public static class StatusBean {
                }
            }

            public static class ConsigneeBean {
            }
        }

        public static class WarehouseBean {
        }

        public static class OrgBean {
        }

        public static class OperateBean {
        }
    }
}
