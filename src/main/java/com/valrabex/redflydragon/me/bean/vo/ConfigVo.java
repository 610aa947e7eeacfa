package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 默认配置信息
 *
 */
public class ConfigVo extends BaseVo {

    /**
     * salesOrderCancelTimeStr : 1
     */

    public String salesOrderCancelTimeStr;
}
