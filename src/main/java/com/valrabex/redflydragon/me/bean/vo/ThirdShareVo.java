/*
 * Holds link, image URL, title and description strings as a BaseVo payload.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class ThirdShareVo extends BaseVo {
	public String linkUrl;
	public String description;
	public String imgUrl;
	public String title;
}
