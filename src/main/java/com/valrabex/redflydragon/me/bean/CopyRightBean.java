package com.valrabex.redflydragon.me.bean;

import com.valrabex.mvp.model.BaseVo;

/**
 * 我的：网站版权信息
 *
 */
public class CopyRightBean extends BaseVo {

    /**
     * icp_code : okOKcode
     */

    public String icp_code;

}
