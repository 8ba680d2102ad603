/*
 * Shows sites in two-line list rows, in the order callers add them through addCustomer after an
 * optional clear; getCustomerIndex finds a site's row by id. The second line of each row joins the
 * address with the modified time, printed by the formatter given at construction.
 */
package com.alvavia.sunmax.installer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavia.sunmax.installer.model.Site;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Rows of sites in the order they are added: the name, and below it the address and the day the
 * site was last changed.
 */
public class SitesAdapter extends BaseAdapter {

    ArrayList<Site> mSites = new ArrayList<Site>();
    final DateTimeFormatter mFormatter;

    public SitesAdapter(DateTimeFormatter formatter) {
        mFormatter = formatter;
    }

    public void clear() {
        mSites.clear();
    }

    public void addCustomer(Site site) {
        mSites.add(site);
    }

    /**
     * The row of the site with the same id, or -1.
     */
    public int getCustomerIndex(Site site) {
        for (int i = 0; i < mSites.size(); i++) {
            // Rows whose id is null never match. A null id on the searched site matches nothing
            // either, since by the equals contract a non-null id is not equal to null.
            if (mSites.get(i).getId() != null && mSites.get(i).getId().equals(site.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mSites.size();
    }

    @Override
    public Site getItem(int i) {
        return mSites.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so a site's id changes when the list is cleared and filled again in
        // another order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        Site site = getItem(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(site.getName());
        // A missing address gives an empty first part, so with a modified time the detail starts
        // with the separator, e.g. " · " followed by the printed date.
        String detail = site.getAddress() == null ? "" : site.getAddress();
        if (site.getModified() != null) {
            detail += " · " + mFormatter.print(new DateTime(site.getModified()));
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(detail);
        return view;
    }
}
