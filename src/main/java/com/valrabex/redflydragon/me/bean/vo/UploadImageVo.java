/*
 * Returns an int id; its nested UrlsBean declares no members.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class UploadImageVo extends BaseVo {

	public int id;

	public static class UrlsBean {
	}
}
