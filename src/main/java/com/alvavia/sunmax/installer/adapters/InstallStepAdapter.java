/*
 * Feeds a list view with install steps kept in one list, which callers fill through clear and
 * addInstallStep. Neither of these notifies the list view, so callers must do that after changing
 * the list. getView inflates a row only when no view is given for reuse, binds a holder to it and
 * stores the holder as the view's tag, so a reused row skips the lookups.
 */
package com.alvavia.sunmax.installer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.InstallStep;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Rows of the install steps of a site, each with its icon and label.
 */
public class InstallStepAdapter extends BaseAdapter {

    ArrayList<InstallStep> mInstallSteps = new ArrayList<InstallStep>();

    public void clear() {
        mInstallSteps.clear();
    }

    public void addInstallStep(InstallStep step) {
        mInstallSteps.add(step);
    }

    @Override
    public int getCount() {
        return mInstallSteps.size();
    }

    @Override
    public InstallStep getItem(int i) {
        return mInstallSteps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the step's own number rather than its position, so two steps with the same
        // number share an id.
        return mInstallSteps.get(i).getStep();
    }

    static public class InstallStepView {
        @Bind(R.id.status_indicator)
        ImageView mIcon;
        @Bind(R.id.description)
        TextView mLabel;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with attachToRoot false, because the list view adds the row itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_task_step, viewGroup, false);
            InstallStepView holder = new InstallStepView();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        }
        InstallStepView holder = (InstallStepView) view.getTag();
        InstallStep step = getItem(i);
        holder.mIcon.setImageResource(step.getImageResource());
        holder.mLabel.setText(step.getLabel());
        return view;
    }
}
