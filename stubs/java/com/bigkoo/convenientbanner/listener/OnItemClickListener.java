/* Stand-in for ConvenientBanner 2.0.5 (not served by Maven Central), written for this project: only the members this app calls. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index of the clicked page's data. */
    void onItemClick(int position);
}
