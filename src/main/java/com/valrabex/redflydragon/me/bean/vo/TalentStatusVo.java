/*
 * Carries eight public, mutable String fields on top of the BaseVo response base.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class TalentStatusVo extends BaseVo{
	public String contact;
	public String email;
	public String nickName;
	public String qq;
	public String realName;
	public String reason;
	public String sex;
	public String status;
}
