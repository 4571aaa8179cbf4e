// Stand-in for the MagicIndicator library's CommonNavigatorAdapter: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * null: no indicator under the titles.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
