/*
 * Holds three version fields as strings, so the version code is text, not a number.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class VersionVo extends BaseVo {
	public String version_code;//版本号
	public String url;//下载地址
	public String description;//更新内容

}
