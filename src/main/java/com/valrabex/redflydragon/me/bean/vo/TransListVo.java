/*
 * Wraps a list of ListBean entries, each a name paired with an int id.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class TransListVo extends BaseVo {

	public List<ListBean> list;

	public static class ListBean {

		public String name;
		public int id;
	}
}
