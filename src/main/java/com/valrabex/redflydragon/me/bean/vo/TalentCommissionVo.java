/*
 * Holds four commission amounts as public doubles, returned as a BaseVo response payload.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class TalentCommissionVo extends BaseVo {
	public double estimateAmount;//预估收益
	public double availableAmount;//可提现佣金
	public double exchangeAmount;//正在提现中的佣金
	public double historyAmount;//已提现奖励
}
