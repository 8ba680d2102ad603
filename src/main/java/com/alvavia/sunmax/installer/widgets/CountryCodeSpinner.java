/*
 * Wraps a list of string and integer pairs, loaded from a resource by CountryCodeParser, as a list
 * adapter, such as for a spinner. The static factory builds the adapter and fills it through the
 * private setter. Each row shows only the pair's string.
 */
package com.alvavia.sunmax.installer.widgets;

import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavia.sunmax.installer.R;

import java.util.ArrayList;

public class CountryCodeSpinner extends BaseAdapter {

    ArrayList<Pair<String, Integer>> mCountryCodes;

    public static CountryCodeSpinner generateCountryCodeSpinner(Resources res, int resource, String tag) {

        ArrayList<Pair<String, Integer>> countryCodes = new CountryCodeParser().loadCountryCodes(res, resource, tag);

        CountryCodeSpinner spinner = new CountryCodeSpinner();
        spinner.setCountryCodes(countryCodes);
        return spinner;
    }

    private void setCountryCodes(ArrayList<Pair<String, Integer>> countryCodes) {
        this.mCountryCodes = countryCodes;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter with no codes set shows nothing.
        return (mCountryCodes != null ? mCountryCodes.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return mCountryCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position gets id 0, so views cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates a new one only when none is. The
        // cast below needs the root of the row layout to be a TextView.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_country, parent, false);
        }
        ((TextView) convertView).setText(mCountryCodes.get(position).first);
        return convertView;
    }
}
