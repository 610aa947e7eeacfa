/* Stand-in for ConvenientBanner 2.0.5 (not served by Maven Central), written for this project: only the members this app calls. */
package com.bigkoo.convenientbanner.holder;

/** Makes one Holder per banner page. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
