/* Stand-in for MagicIndicator 1.5/1.6 (not served by Maven Central), written for this project: only the members this app calls. */
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator hosts: receives the pager callbacks and can rebuild itself. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
