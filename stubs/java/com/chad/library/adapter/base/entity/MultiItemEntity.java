/* Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by Maven Central), written for this project: only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** An item that tells BaseMultiItemQuickAdapter which row type (and layout) it needs. */
public interface MultiItemEntity {
    int getItemType();
}
