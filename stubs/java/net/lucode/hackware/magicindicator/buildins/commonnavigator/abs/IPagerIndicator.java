// Stand-in for the MagicIndicator library's indicator interface: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    /**
     * How many titles the navigator shows.
     */
    void setTitleCount(int count);

    void onPageSelected(int position);
}
