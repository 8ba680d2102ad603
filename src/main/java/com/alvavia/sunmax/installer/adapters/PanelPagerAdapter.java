/*
 * Pages a view pager through the default provisioning options. Each title comes from the option's
 * string resource, and each page is the view that MainActivity inflates for the option's next
 * screen. instantiateItem adds that view to the container and returns the view itself as the page
 * key, which is why isViewFromObject compares by identity. destroyItem removes the view and then
 * tears down its scope.
 */
package com.alvavia.sunmax.installer.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alvavia.sunmax.installer.MainActivity;
import com.alvavia.sunmax.installer.adapters.recyclers.PanelProvisioningOptionsAdapter;

import java.util.ArrayList;

/**
 * The pages of the panel pager, one per provisioning option: the layout, then the list. Each page
 * is the screen of the option's path.
 */
public class PanelPagerAdapter extends PagerAdapter {

    final Context mContext;
    /**
     * Read from the adapter that generateDefaultAdapter returns, so the page count and order
     * follow that list.
     */
    final ArrayList<PanelProvisioningOptionsAdapter.Options> mOptions =
            PanelProvisioningOptionsAdapter.generateDefaultAdapter().mDefaultOptions;

    public PanelPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(mOptions.get(position).STRING_RESOURCE_TITLE_ID);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = MainActivity.inflatePath(container.getContext(), mOptions.get(position).NEXT_SCREEN, container);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        MainActivity.destroyScope((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
