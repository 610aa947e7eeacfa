/*
 * Wraps the customer list of the reply in a single list field whose entries each hold avatar,
 * nickname, mobile and level; there is no logic beyond the accessors.
 */
package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Customers a valet order can be placed for (api/member_customer/chooseCustomer).
 */
public class MemberVo extends BaseVo {
    /**
     * list : [{"avatar":"","nickname":"客户","mobile":"123456","level":3}]
     */
    private List<ListBean> list;

    /**
     * Returns the stored list itself, so edits to it show through this object; null until set.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable, so the picked customer can be returned as an extra.
     */
    public static class ListBean implements Serializable {
        private String avatar;
        private String nickname;
        private String mobile;
        /**
         * An int, so a missing level reads as 0.
         */
        private int level;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
