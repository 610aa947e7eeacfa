/*
 * Plain bean with two int ids and getters and setters for the JSON writer; a field never set is
 * written as 0.
 */
package com.valrabex.redflydragon.sort.vo;

/**
 * 收藏/取消收藏参数，以 JSON 数组 pid=[{"oid":…,"pid":…}] 发送
 */
public class CollectionBean {
    private int oid;
    private int pid;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
