package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 实名认证详情
 *
 */
public class AuthDetailsVo extends BaseVo {

    /**
     * name : 真实姓名
     * no : 234567890
     * image : {"front":"图片路径"}
     */

    public String name;
    /**
     * Kept as a String, so leading zeros in the number are not lost.
     */
    public String no;

    public static class ImageBean {
    }
}
