/* Stand-in for RollViewPager 1.4.x (not served by Maven Central), written for this project: only the members this app calls. */
package com.jude.rollviewpager;

/** The page hint shown by a RollPagerView; to be shown it must be a View. */
public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
