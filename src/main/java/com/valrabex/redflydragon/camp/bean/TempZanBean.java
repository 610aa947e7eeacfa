/*
 * Mutable like/comment header row for CampDetailsAdapter, whose count and hasGood addZan changes
 * in place.
 */
package com.valrabex.redflydragon.camp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TempZanBean implements MultiItemEntity {

    public boolean hasGood;
    public boolean hasComment;
    public int count;

    public TempZanBean(int count, boolean hasGood, boolean hasComment) {
        this.count = count;
        this.hasGood = hasGood;
        this.hasComment = hasComment;
    }

    @Override
    public int getItemType() {
        // Type 2 is the header type that addZan checks for before casting.
        return 2;
    }
}
