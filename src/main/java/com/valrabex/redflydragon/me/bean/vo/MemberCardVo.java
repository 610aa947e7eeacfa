package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 会员卡
 *
 */
public class MemberCardVo extends BaseVo {

    /**
     * qrcode : 二维码图片地址
     * barcode : 条形码地址
     * code : 1234567
     */

    public String qrcode;
    public String barcode;
    /**
     * Kept as text, so any leading zeros are not lost.
     */
    public String code;
}
