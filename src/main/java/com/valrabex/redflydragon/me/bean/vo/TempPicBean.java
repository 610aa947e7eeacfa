/*
 * Pairs an id and path with a flag that the no-argument constructor sets false and the
 * two-argument constructor sets true.
 */
package com.valrabex.redflydragon.me.bean.vo;

public class TempPicBean {
	public int id;
	public String path;
	public boolean state;

	public TempPicBean() {
		state = false;
	}

	public TempPicBean(int id, String path) {
		this.id = id;
		this.path = path;
		this.state = true;
	}
}
