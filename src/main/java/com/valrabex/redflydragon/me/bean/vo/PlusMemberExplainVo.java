/*
 * Plus-membership application explanation response with a subject and a subhead, both plain
 * strings.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 会员PLUS：申请说明
 *
 */
public class PlusMemberExplainVo extends BaseVo {
    /**
     * subject : 标题12312
     * subhead : 121231231
     */

    public String subject;
    public String subhead;
}
