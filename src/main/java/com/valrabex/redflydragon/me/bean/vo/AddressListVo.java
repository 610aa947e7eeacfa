/*
 * Shipping-address list response: a list of AddressVo entries, each with a contact name, mobile,
 * region id and name, address text and a default flag.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 *
 */
public class AddressListVo extends BaseVo implements Serializable {

    /**
     * list : [{"id":8,"name":"","mobile":"","province_id":23,"city_id":31,"area_id":225,"regionName":"","address":"","isDefault":"1"}]
     */

    public List<AddressVo> list;


    /**
     * Both this entry and the outer response implement Serializable, so either can go through Java
     * serialization; the list must then be a serializable List implementation.
     */
    public static class AddressVo implements Serializable{
        /**
         * id : 8
         * name :
         * mobile :
         * province_id : 23
         * city_id : 31
         * area_id : 225
         * regionName :
         * address :
         * isDefault : 1
         */

        public int id;
        public String name;
        public String mobile;
        public int regionId;
        public String regionName;
        public String address;
        public boolean isDefault;

    }
}
