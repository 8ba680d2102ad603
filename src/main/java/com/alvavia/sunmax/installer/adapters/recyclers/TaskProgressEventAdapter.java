/*
 * Lists the steps of one TaskProgressEvent, one row per step. setContents stores the event, and
 * getItemCount and onBindViewHolder read its step list. Each StepViewHolder maps the step's status
 * to an icon and shows its description and any error text.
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

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;

public class TaskProgressEventAdapter extends RecyclerView.Adapter   {

    public TaskProgressEvent event;


    /**
     * Only the reference is replaced; rows change on screen once the RecyclerView is told the data
     * changed.
     */
    public void setContents(TaskProgressEvent event) {
        this.event = event;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task_step, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StepViewHolder h = (StepViewHolder)holder;
        TaskProgressEvent.Step s = event.getSteps().get(position);
        h.setStep(s);
        h.update();
    }

    @Override
    public int getItemCount() {

        // Returning 0 for a null event keeps onBindViewHolder, which reads event without a check,
        // from running before setContents.
        return event == null ? 0 : event.getSteps().size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class StepViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.status_indicator) ImageView mStatusIndicator;
        @Bind(R.id.description) TextView mDescription;
        @Bind(R.id.error) TextView mError;

        private TaskProgressEvent.Step mStep;

        public StepViewHolder(View view ) {
            super( view );
            ButterKnife.bind(this, view);
        }

        public void setStep(TaskProgressEvent.Step s) {
            mStep = s;
        }

        /**
         * STEP_IN_PROGRESS shows the unchecked box, STEP_OK shows the checked one, and any other
         * status falls through to the alert icon.
         */
        public void update() {
            int image = 0;
            if ( mStep.getStatus() == TaskProgressEvent.STEP_IN_PROGRESS ){
                image = R.drawable.ic_inv_check_off;
            } else if ( mStep.getStatus() == TaskProgressEvent.STEP_OK ){
                image = R.drawable.ic_inv_check_on;
            } else {
                image = R.drawable.ic_panel_alert;
            }
            mStatusIndicator.setImageResource(image);

            mDescription.setText(mStep.getDescription());

            // An empty error string hides the error view with GONE so it takes no space; any other
            // text is shown, and VISIBLE is set again because a recycled holder may have hidden
            // it.
            if ( mStep.getError().equals("") ) {
                mError.setVisibility(View.GONE);
            } else {
                mError.setText(mStep.getError());
                mError.setVisibility(View.VISIBLE);
            }
        }

    }
}
