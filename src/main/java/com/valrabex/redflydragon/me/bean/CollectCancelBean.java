/*
 * Builds the parameters for cancelling a favourite from one favourites entry, copying orgId into
 * oid and pid into pid. Equality and hash both use the two ids, so two beans for the same entry
 * match in hash-based collections.
 */
package com.valrabex.redflydragon.me.bean;

import com.valrabex.redflydragon.me.bean.vo.CollectVo;

/**
 * 取消收藏参数
 *
 */
public class CollectCancelBean {
    public int oid;
    public int pid;

    public CollectCancelBean(CollectVo.ListBean item) {
        oid = item.orgId;
        pid = item.pid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;

        CollectCancelBean that = (CollectCancelBean) o;

        return oid == that.oid && pid == that.pid;
    }

    @Override
    public int hashCode() {
        // Example: oid 4 and pid 6 give 31*4+6 = 130.
        int result = oid;
        result = 31 * result + pid;
        return result;
    }
}
