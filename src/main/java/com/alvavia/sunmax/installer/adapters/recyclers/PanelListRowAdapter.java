/*
 * Lists a site's panel locations in a RecyclerView, followed by two fixed rows: one that opens the
 * scan screen to add a panel, and one for instructions. A location row shows a check and a MAC
 * address when a panel is installed. It offers to delete the panel (by long press or swipe,
 * through onSwipeShow/onSwipeHide) or to delete an empty location (by long press, unless the site
 * status is "installed"). The chosen delete mode is saved on the PanelLocation, so setViewMode
 * restores it when a recycled row is rebound. Deletions run through SiteData's observables, with a
 * progress dialog and EventBus events reporting the outcome.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.dialogs.TaskProgressDialogHolder;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.screens.PanelScan;

import flow.Flow;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

import rx.Subscriber;

public class PanelListRowAdapter extends RecyclerView.Adapter implements ItemTouchHelperCallback {

    /**
     * Passed to every location row so its delete calls can reach SiteData.
     */
    DaggerConfig mDaggerConfig;
    /**
     * Null until setContents is called; while null, the adapter shows no rows at all.
     */
    public ArrayList<SiteData.PanelLocation> mPanelDetails;
    SiteData mSiteData;

    public PanelListRowAdapter(SiteData siteData, DaggerConfig config) {
        this.mSiteData = siteData;
        this.mDaggerConfig = config;
    }

    /**
     * Stores the caller's list by reference and does not notify the RecyclerView.
     */
    public void setContents(ArrayList<SiteData.PanelLocation> details) {
        this.mPanelDetails = details;
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too; a null list is left
     * as it is.
     */
    public void clearContents() {
        if (mPanelDetails != null)
            mPanelDetails.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 is a location row, 1 the add-panel row, and any other value the instructions
        // row.
        return viewType == 0 ?
                new ExistingPanelViewHolder(inflater.inflate(R.layout.row_scanned_panel, parent, false), mDaggerConfig, mSiteData, this) :
                viewType == 1 ?
                        new AddPanelViewHolder(inflater.inflate(R.layout.row_add_panel, parent, false)) :
                        new InstructionsViewHolder(inflater.inflate(R.layout.row_add_panel_directions, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only location rows take data; the add and instructions rows need no binding.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            SiteData.PanelLocation details = mPanelDetails.get(position);
            ((ExistingPanelViewHolder) holder).setPanelLocation(details);
            ((ExistingPanelViewHolder) holder).update();
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows follow the locations; for example, 3 locations give 5 rows. A null list
        // gives 0, so neither fixed row is shown.
        return mPanelDetails == null ? 0 : mPanelDetails.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 locations, positions 0 to 2 give type 0, position 3 gives 1 and position 4 gives
        // 2.
        return position < mPanelDetails.size() ? 0 : position == mPanelDetails.size() ? 1 : 2;
    }

    @Override
    public void onSwipeShow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ExistingPanelViewHolder) {
            ExistingPanelViewHolder existingHolder = (ExistingPanelViewHolder) holder;
            // As with the long press, the panel delete is offered only where there is a panel,
            // and the mode is stored so that a rebind keeps it.
            if (existingHolder.mPanelLocation.getPanel() != null) {
                existingHolder.showDelete();
                existingHolder.mPanelLocation.setViewMode(SiteData.PanelLocation.VIEW_MODE_DELETE_PANEL);
            }
        }
    }

    @Override
    public void onSwipeHide(RecyclerView.ViewHolder holder) {
        if (holder instanceof ExistingPanelViewHolder) {
            ExistingPanelViewHolder existingHolder = (ExistingPanelViewHolder) holder;
            existingHolder.hideDelete();
            // Only the panel-delete mode is cleared here; a location-delete mode stays set, and
            // hideDelete leaves the location button as it is.
            if (existingHolder.mPanelLocation.getViewMode() == SiteData.PanelLocation.VIEW_MODE_DELETE_PANEL) {
                existingHolder.mPanelLocation.setViewMode(SiteData.PanelLocation.VIEW_MODE_NORMAL);
            }
        }
    }

    public static class InstructionsViewHolder extends RecyclerView.ViewHolder {

        public InstructionsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Tapping the row opens PanelScan with no location id, unlike location rows, which pass their
     * location's id.
     */
    public static class AddPanelViewHolder extends RecyclerView.ViewHolder {

        public AddPanelViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Flow.get(view.getContext()).set(new PanelScan());
                }
            });
        }
    }

    public static class ExistingPanelViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.check)
        ImageView mCheck;

        @Bind(R.id.panel_label)
        TextView mPanelLabel;

        @Bind(R.id.mac_address)
        TextView mMacAddress;

        String mMacAddressValue;

        @Bind(R.id.delete)
        ImageView mDelete;

        @Bind(R.id.delete_location)
        ImageView mDeleteLocation;

        SiteData.PanelLocation mPanelLocation;

        SiteData mSiteData;

        DaggerConfig mDaggerConfig;
        PanelListRowAdapter mAdapter;

        /**
         * ButterKnife.bind has to run first, because the tinted image views are null until it
         * fills them; 0xffff0000 is opaque red, multiplied into each delete icon.
         */
        public ExistingPanelViewHolder(View itemView, DaggerConfig config, SiteData siteData, PanelListRowAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDelete.getDrawable().setColorFilter(0xffff0000, PorterDuff.Mode.MULTIPLY);
            mDeleteLocation.getDrawable().setColorFilter(0xffff0000, PorterDuff.Mode.MULTIPLY);
            this.mDaggerConfig = config;
            this.mSiteData = siteData;
            this.mAdapter = adapter;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the scan for this location only when it has no panel and neither
                    // delete button is showing, so a tap on a row in delete mode does not
                    // navigate.
                    if (mPanelLocation.getPanel() == null && (mDelete.getVisibility() == View.GONE) &&  (mDeleteLocation.getVisibility() == View.GONE))
                        Flow.get(view.getContext()).set(new PanelScan(mPanelLocation.getLocation().getId()));
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A row with a panel toggles the panel delete. An empty location toggles the
                    // location delete only when the site status is not "installed"; otherwise the
                    // long press does nothing visible.
                    if (mPanelLocation.getPanel() != null)
                        toggleDelete();
                    else if(!mSiteData.getStatus().equals("installed"))
                        toggleDeleteLocation();
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire for it.
                    return true;
                }
            });
        }

        public void setPanelLabel(String panelLabel) {
            this.mPanelLabel.setText(panelLabel);
        }

        /**
         * Also forces the text colour to opaque black each time it is set.
         */
        public void setMacAddress(String macAddress) {
            this.mMacAddress.setText(macAddress);
            this.mMacAddressValue = macAddress;
            mMacAddress.setTextColor(0xff000000);
        }

        public void setPanelLocation(SiteData.PanelLocation panelLocation) {
            this.mPanelLocation = panelLocation;
        }

        /**
         * Requires setPanelLocation first. An empty location shows no check and an empty MAC. The
         * label is a prefix string, a space, the name of the first entry stored under the
         * location's array id, then the position with no separator: an array named A at position 3
         * gives "<prefix> A3".
         */
        public void update() {
            setCheck(mPanelLocation.getPanel() != null);
            setMacAddress(mPanelLocation.getPanel() == null ? "" : mPanelLocation.getPanel().getMi_mac_address());
            Context context = mCheck.getContext();
            String panelLabel = (mPanelLocation.getPanel() != null ? context.getString(R.string.panel) : context.getString(R.string.empty_location)) + " " + mSiteData.getPanelArrays().get(mPanelLocation.getArrayId()).get(0).getName() + mPanelLocation.getLocation().getPosition();
            setPanelLabel(panelLabel);
            // Restores the delete mode saved on the location, so a recycled holder shows that
            // location's buttons rather than the previous one's.
            setViewMode(mPanelLocation.getViewMode());
        }

        public void showDelete() {
            // The deltas are absolute pixels, so the button slides from 1 px left to 1 px right
            // over 100 ms as it appears.
            TranslateAnimation animation = new TranslateAnimation(-1.0f, 1.0f, 0.0f, 0.0f);
            animation.setDuration(100);
            mDelete.setAnimation(animation);
            mDelete.setVisibility(View.VISIBLE);
        }

        public void hideDelete() {
            TranslateAnimation animation = new TranslateAnimation(1.0f, -1.0f, 0.0f, 0.0f);
            animation.setDuration(100);
            mDelete.setAnimation(animation);
            mDelete.setVisibility(View.GONE);
        }

        /**
         * Flips the button and the saved view mode together, so that a rebind through setViewMode
         * matches what is on screen.
         */
        public void toggleDelete() {
            if (mPanelLocation.getViewMode() == SiteData.PanelLocation.VIEW_MODE_DELETE_PANEL) {
                hideDelete();
                mPanelLocation.setViewMode(SiteData.PanelLocation.VIEW_MODE_NORMAL);
            } else {
                showDelete();
                mPanelLocation.setViewMode(SiteData.PanelLocation.VIEW_MODE_DELETE_PANEL);
            }
        }

        /**
         * Requires the location to have a panel; the progress step text and the delete call both
         * read it.
         */
        @OnClick(R.id.delete)
        public void delete() {
            Context context = mDelete.getContext();

            // A fresh random id names this task, which has a single "delete" step that starts in
            // progress.
            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                    .addStep(new TaskProgressEvent.Step("delete", context.getString(R.string.delete_panel) + " " + mPanelLocation.getPanel().getMi_mac_address() + ".", TaskProgressEvent.STEP_IN_PROGRESS));
            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(context, event);
            progress.show();
            mSiteData.deletePanel(mPanelLocation.getPanel(), mDaggerConfig)
                    .subscribe(new Subscriber<Response>() {
                        @Override
                        public void onCompleted() {
                            // 1 marks the step as succeeded
                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                            // The same event object is posted again, now with its step's new
                            // status, so EventBus subscribers see the result.
                            EventBus.getDefault().post(event);
                            // On success, the dialog closes itself after a delay; on error, it
                            // stays open with the positive button enabled.
                            progress.dismissAfterDelay();
                        }

                        @Override
                        public void onError(Throwable e) {
                            progress.positiveButton.setEnabled(true);
                            // 2 marks the step as failed
                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                            event.getSteps().get(0).setError(e.getMessage());
                            EventBus.getDefault().post(event);
                        }

                        // The response body is ignored; only completion or error changes the
                        // dialog.
                        @Override
                        public void onNext(Response response) {

                        }
                    });
        }

        /**
         * Works like toggleDelete, but for the location button and without an animation.
         */
        public void toggleDeleteLocation() {
            if (mPanelLocation.getViewMode() == SiteData.PanelLocation.VIEW_MODE_DELETE_LOCATION) {
                mDeleteLocation.setVisibility(View.GONE);
                mPanelLocation.setViewMode(SiteData.PanelLocation.VIEW_MODE_NORMAL);
            } else {
                mDeleteLocation.setVisibility(View.VISIBLE);
                mPanelLocation.setViewMode(SiteData.PanelLocation.VIEW_MODE_DELETE_LOCATION);
            }
        }

        @OnClick(R.id.delete_location)
        public void deleteLocation() {
            // The context is taken from mDelete, which belongs to the same row as the location
            // button.
            Context context = mDelete.getContext();

            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                    .addStep(new TaskProgressEvent.Step("delete", context.getString(R.string.delete_panel_location) + ".", TaskProgressEvent.STEP_IN_PROGRESS));
            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(context, event);
            progress.show();
            // Passes the whole location rather than a panel, since an empty location has none.
            mSiteData.deletePanelLocation(mPanelLocation, mDaggerConfig)
                    .subscribe(new Subscriber<Response>() {
                        @Override
                        public void onCompleted() {
                            // 1 marks the step as succeeded
                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                            EventBus.getDefault().post(event);
                            progress.dismissAfterDelay();
                        }

                        @Override
                        public void onError(Throwable e) {
                            progress.positiveButton.setEnabled(true);
                            // 2 marks the step as failed
                            event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                            event.getSteps().get(0).setError(e.getMessage());
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onNext(Response response) {

                        }
                    });
        }

        public void setCheck(boolean check) {
            // INVISIBLE rather than GONE keeps the check's space reserved in the layout.
            this.mCheck.setVisibility(check ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Hides both buttons first, then shows at most one, so a recycled row cannot keep a button
         * left over from another location's mode.
         */
        public void setViewMode(int viewMode) {
            mDelete.setVisibility(View.GONE);
            mDeleteLocation.setVisibility(View.GONE);
            if (viewMode == SiteData.PanelLocation.VIEW_MODE_DELETE_PANEL)
                mDelete.setVisibility(View.VISIBLE);
            else if (viewMode == SiteData.PanelLocation.VIEW_MODE_DELETE_LOCATION)
                mDeleteLocation.setVisibility(View.VISIBLE);
        }

    }
}
