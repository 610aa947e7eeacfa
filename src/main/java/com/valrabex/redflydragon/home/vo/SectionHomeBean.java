/*
 * Wraps an item for a sectioned list through the library's SectionEntity and exposes its header
 * flag. It is marked @Deprecated.
 */
package com.valrabex.redflydragon.home.vo;

import com.chad.library.adapter.base.entity.SectionEntity;

@Deprecated
public class SectionHomeBean<T> extends SectionEntity<T> {

    /**
     * Returns the isHeader field inherited from SectionEntity.
     */
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Protected, so only subclasses or classes in the same package can create one; it passes null
     * as the wrapped item.
     */
    protected SectionHomeBean() {
        super(null);
    }
}
