package com.brataza.funnydatelibrary.view.magicindicator;

import android.content.Context;

/**
 * Supplies the title count, each title and the indicator. CommonNavigator calls it again on every
 * attach.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
