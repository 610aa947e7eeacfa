/*
 * Generic row for a sectioned list that adds a section id, a section position, a footer flag and a
 * slogan to the library's SectionEntity header/item entry. Header constructors take the title plus
 * whichever extras the row needs. Fields that are not passed stay 0, false or null.
 */
package com.valrabex.redflydragon.me.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionBean<T> extends SectionEntity<T> {
    public int headerid;
    public int headerPosition;
    public boolean isFooter;
    public String slogan;

    public SectionBean(boolean isHeader, String header, int headerid) {
        super(isHeader, header);
        this.headerid = headerid;
    }

    public SectionBean(boolean isHeader, String header, int headerid, int headerPosition) {
        super(isHeader, header);
        this.headerid = headerid;
        this.headerPosition = headerPosition;
    }

    public SectionBean(boolean isHeader, String header, int headerid, int headerPosition, String slogan) {
        super(isHeader, header);
        this.headerid = headerid;
        this.headerPosition = headerPosition;
        this.slogan = slogan;
    }

    public SectionBean(boolean isHeader, String header, int headerid, int headerPosition, boolean isFooter) {
        super(isHeader, header);
        this.headerid = headerid;
        this.headerPosition = headerPosition;
        this.isFooter = isFooter;
    }

    /**
     * Item row: the arguments come in the order position then id, the reverse of the header
     * constructors.
     */
    public SectionBean(T t, int headerPosition, int headerid) {
        super(t);
        this.headerPosition = headerPosition;
        this.headerid = headerid;
    }

    /**
     * Item row with no section id or position, so both stay 0.
     */
    public SectionBean(T t) {
        super(t);
    }

    public boolean isHeader() {
        return isHeader;
    }
}
