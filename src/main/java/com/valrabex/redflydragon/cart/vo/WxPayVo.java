/*
 * Holds the pay reply as one nested bean of string fields, read back through accessors to fill a
 * pay request. Each field, timestamp included, is a String, so values pass on without number
 * parsing.
 */
package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * Server response whose signParams are the WeChat SDK pay request fields.
 */
public class WxPayVo extends BaseVo {
    /**
     * The only field; a reply without signParams leaves it null, so check it before reading the
     * fields below.
     */
    private SignParamsBean signParams;

    public SignParamsBean getSignParams() {
        return signParams;
    }

    public void setSignParams(SignParamsBean signParams) {
        this.signParams = signParams;
    }

    public static class SignParamsBean {
        /**
         * appid : wx0000000000000000
         * partnerid : 1900000109
         * prepayid : wx201410272009395522657a690389285100
         * package : Sign=WXPay
         * noncestr : 5K8264ILTKCH16CQ2502SI8ZNMTM67VS
         * timestamp : 1412000000
         * sign : C380BEC2BFD727A4B6845133519F3AD6
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        // package is a Java keyword; getPackage/setPackage keep the JSON key "package".
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String like the sample value, so it is passed on without parsing and cannot
         * overflow an int.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        /**
         * Returns packageX; callers filling a pay request take the package value from here, as
         * there is no getPackageX.
         */
        public String getPackage() {
            return packageX;
        }

        public void setPackage(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
