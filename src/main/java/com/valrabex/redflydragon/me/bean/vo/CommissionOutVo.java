/*
 * Withdrawal result with a status code, such as 200 or 400, and a message.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 提现申请反馈
 *
 */
public class CommissionOutVo extends BaseVo {

    /**
     * code : 200,400
     * msg : 推广佣金不足,提交异常！
     */

    public int code;
    public String msg;
}
