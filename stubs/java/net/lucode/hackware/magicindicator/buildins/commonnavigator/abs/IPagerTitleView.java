/* Stand-in for MagicIndicator 1.5/1.6 (not served by Maven Central), written for this project: only the members this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title in a CommonNavigator; must be a View. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
