package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 邀请二维码
 *
 */
public class InviteVo extends BaseVo {

    /**
     * qrcode : 二维码地址
     */

    public String qrcode;
}
