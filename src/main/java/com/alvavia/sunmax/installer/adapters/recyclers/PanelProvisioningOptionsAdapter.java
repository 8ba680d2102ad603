/*
 * Shows a list of provisioning choices, each an Options value holding an icon, a title, a subtitle
 * and the Flow screen to open. onCreateViewHolder inflates a row and binds its views, and
 * onBindViewHolder copies the option at that position into the holder. A tap on the row sets the
 * holder's stored Path on the Flow found from the view's context. generateDefaultAdapter builds
 * the usual two choices.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.PanelLayout;
import com.alvavia.sunmax.installer.screens.PanelList;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;

public class PanelProvisioningOptionsAdapter extends
        RecyclerView.Adapter<PanelProvisioningOptionsAdapter.PanelProvisioningOptionsViewHolder> {

    public ArrayList<Options> mDefaultOptions = new ArrayList<>();

    /**
     * The given list is kept by reference, so later changes the caller makes to it change what the
     * adapter reports, though rows only redraw once RecyclerView is notified.
     */
    public PanelProvisioningOptionsAdapter(ArrayList<Options> list) {
        mDefaultOptions = list;
    }

    /**
     * The order here fixes the row order: position 0 opens PanelLayout and position 1 opens
     * PanelList.
     */
    public static PanelProvisioningOptionsAdapter generateDefaultAdapter() {
        ArrayList<Options> list = new ArrayList<>();
        list.add(Options.generateOptionForExistingGeometry());
        list.add(Options.generateOptionForBenchModeProvisioning());
        return new PanelProvisioningOptionsAdapter(list);
    }

    @Override
    public PanelProvisioningOptionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View parent = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_panel_provisioning_option, viewGroup, false);
        PanelProvisioningOptionsViewHolder holder = new PanelProvisioningOptionsViewHolder(parent);
        ButterKnife.bind(holder, parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(PanelProvisioningOptionsViewHolder holder, int i) {
        holder.updateFromOption(mDefaultOptions.get(i));
    }

    @Override
    public int getItemCount() {
        return mDefaultOptions.size();
    }

    public static class Options {
        public final int DRAWABLE_RESOURCE_ID;
        public final int STRING_RESOURCE_TITLE_ID;
        public final int STRING_RESOURCE_SUBTITLE_ID;
        public final Path NEXT_SCREEN;

        public Options(int drawableID, int titleID, int subtitle, Path nextPath) {
            DRAWABLE_RESOURCE_ID = drawableID;
            STRING_RESOURCE_TITLE_ID = titleID;
            STRING_RESOURCE_SUBTITLE_ID = subtitle;
            NEXT_SCREEN = nextPath;
        }

        public static Options generateOptionForExistingGeometry() {
            return new Options(R.drawable.ic_exisitinglayout, R.string.using_existing_layout_title,
                    R.string.using_existing_layout_subtitle, new PanelLayout());
        }

        public static Options generateOptionForBenchModeProvisioning() {
            return new Options(R.drawable.ic_scanwithoutlayout, R.string.scan_without_layout_title,
                    R.string.scan_without_layout_subtitle, new PanelList());
        }
    }

    public static class PanelProvisioningOptionsViewHolder extends RecyclerView.ViewHolder {
        /**
         * mPath is null until updateFromOption has run, so navigation relies on onBindViewHolder
         * having bound an option first.
         */
        @OnClick(R.id.row)
        public void onClick(View view){
            Flow.get(view.getContext()).set(mPath);
        }

        Path mPath;
        @Bind(R.id.panel_provision_type_image)
        ImageView mImageView;
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.subtitle)
        TextView mSubtitle;

        public PanelProvisioningOptionsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Storing the Path here ties a recycled holder's click to its current position rather than
         * to the option it showed earlier.
         */
        public void updateFromOption(Options option) {
            mPath = option.NEXT_SCREEN;
            mImageView.setImageResource(option.DRAWABLE_RESOURCE_ID);
            mTitle.setText(option.STRING_RESOURCE_TITLE_ID);
            mSubtitle.setText(option.STRING_RESOURCE_SUBTITLE_ID);
        }
    }
}
