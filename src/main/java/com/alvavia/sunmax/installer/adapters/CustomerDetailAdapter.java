/*
 * Gives a list view one row per site detail item. The row layout is inflated only when no recycled
 * view is offered, and its subviews are kept in a holder stored as the view's tag. The list is
 * held by reference, so changes to it appear once the adapter is notified.
 */
package com.alvavia.sunmax.installer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.SiteDetailItem;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Rows of a site's details: icon, label and value, in the row layout given.
 */
public class CustomerDetailAdapter extends BaseAdapter {

    final int mRowLayout;
    final ArrayList<SiteDetailItem> mItems;

    public CustomerDetailAdapter(int rowLayout, ArrayList<SiteDetailItem> items) {
        mRowLayout = rowLayout;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SiteDetailItem getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than items.
        return i;
    }

    static public class DetailView {
        @Bind(R.id.icon)
        ImageView mIcon;
        @Bind(R.id.label)
        TextView mLabel;
        @Bind(R.id.text)
        TextView mText;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view already carries its holder, so the tag read below works both for new
        // views and for recycled ones.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(mRowLayout, viewGroup, false);
            DetailView holder = new DetailView();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        }
        DetailView holder = (DetailView) view.getTag();
        SiteDetailItem item = getItem(i);
        holder.mIcon.setImageResource(item.getSiteDrawableResourceID());
        holder.mLabel.setText(item.getLabel());
        holder.mText.setText(item.getText());
        return view;
    }
}
