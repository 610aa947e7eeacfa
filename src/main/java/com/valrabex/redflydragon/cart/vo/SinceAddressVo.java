package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.redflydragon.me.bean.vo.AddressListVo;

import java.util.List;

/**
 * Response model for the pickup-point list: count is the server's total and list holds one page of
 * entries. In each entry, the warehouse id and the org name are what the picker returns; address
 * may be null.
 */
public class SinceAddressVo extends BaseVo {
    public int count;
    public List<ListBean> list;

    public static class ListBean {
        public WarehouseBean warehouse;
        public AddressListVo.AddressVo address;
        public WarehouseBean org;

        public static class WarehouseBean {
            public int id;
            public String name;
        }

        public static class AddressBean {
        }
    }
}
