/*
 * Feeds a RecyclerView with one row per end-run location of a site, followed by a fixed add row
 * and a fixed instructions row. Row holders draw the check, label and MAC from the bound
 * SiteData.EndrunLocation. They keep the delete button's visibility in that location's view mode,
 * so it survives recycling. Long presses and the swipe callbacks flip that mode. Tapping the
 * delete button asks SiteData to delete the end-run, with progress reported through a posted
 * TaskProgressEvent.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.content.Context;
import android.graphics.Color;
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
import com.alvavia.sunmax.installer.screens.EndrunScan;

import flow.Flow;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

import rx.Subscriber;

/**
 * Indexes below mEndruns.size() are end-run rows, the index equal to the size is the add row, and
 * the next index is the instructions row.
 */
public class EndrunListRowAdapter extends RecyclerView.Adapter implements ItemTouchHelperCallback {

    public ArrayList<SiteData.EndrunLocation> mEndruns = new ArrayList<>();

    SiteData mSiteData;
    DaggerConfig mDaggerConfig;
    public EndrunListRowAdapter(SiteData siteData, DaggerConfig config){
        mSiteData = siteData;
        mDaggerConfig = config;
    }

    /**
     * Replaces the list by reference; the adapter does not notify the RecyclerView itself.
     */
    public void setContents(ArrayList<SiteData.EndrunLocation> endruns){
        mEndruns = endruns;
    }
    /**
     * Clears in place, so a list handed to setContents is emptied for its owner too.
     */
    public void clearContents(){
        if(mEndruns!=null){
            mEndruns.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 is an end-run row and type 1 the add row, which captures the default panel array
        // ID once at creation; any other type is the instructions row.
        return viewType == 0 ? new EndrunViewHolder(inflater.inflate(R.layout.row_scanned_endrun, parent, false), mDaggerConfig, mSiteData, EndrunListRowAdapter.this):
                viewType == 1 ? new AddEndrunViewHolder(inflater.inflate(R.layout.row_add_endrun, parent, false),mSiteData.getDefaultPanelArrayID()) :
                        new InstructionsViewHolder(inflater.inflate(R.layout.row_add_endrun_directions, parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Only end-run rows carry data; setEndrun must come before update, which reads it.
        if(viewType == 0){
            ((EndrunViewHolder)holder).setEndrun(mEndruns.get(position));
            ((EndrunViewHolder)holder).update();
        }
    }

    @Override
    public int getItemCount() {
        // Three end-runs give 5 rows, an empty list gives 2, and a null list gives 0.
        return mEndruns==null ? 0:mEndruns.size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        // With three end-runs, positions 0 to 2 give 0, position 3 gives 1 and position 4 gives 2.
        return position < mEndruns.size() ? 0 :
                position == mEndruns.size() ? 1: 2;
    }



    public static class EndrunViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.check)
        ImageView mCheck;
        @Bind(R.id.endrun_label)
        TextView mEndrunLabel;
        @Bind(R.id.mac_address)
        TextView mMacAddress;
        @Bind(R.id.delete)
        ImageView mDelete;

        String mMacAddressValue;
        SiteData.EndrunLocation mEndrun;

        SiteData mSiteData;
        DaggerConfig mDaggerConfig;
        EndrunListRowAdapter mAdapter;

        public EndrunViewHolder(View itemView, DaggerConfig config, SiteData siteData, EndrunListRowAdapter adapter) {
            super(itemView);
            // Binding comes first because the next line dereferences mDelete.
            ButterKnife.bind(this, itemView);
            mDelete.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            mDaggerConfig = config;
            mSiteData = siteData;
            mAdapter = adapter;

            // Toggles only once a location is bound; returning true consumes the press so no click
            // follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(mEndrun!=null) {
                        toggleDelete();
                    }
                    return true;
                }
            });
        }

        public void setEndrunLabel(String label){
            mEndrunLabel.setText(label);
        }
        public void setMacAddress(String macAddress){
            mMacAddress.setText(macAddress);
            mMacAddressValue = macAddress;
            mMacAddress.setTextColor(Color.BLACK);
        }
        public void setEndrun(SiteData.EndrunLocation endrun){
            mEndrun = endrun;
        }
        /**
         * With an end-run present, the check shows, the MAC is its address and the label reads
         * EC-EU. Without one, the check hides, the MAC is empty and the label reads (no EC-EU).
         * The stored mode then sets the delete button.
         */
        public void update(){
            setCheck(mEndrun.getEndrun() == null ? false : true);
            setMacAddress(mEndrun.getEndrun() == null ? "" : mEndrun.getEndrun().getMac_address());
            setEndrunLabel(mEndrun.getEndrun() == null ? "(no EC-EU)" : "EC-EU");
            setViewMode(mEndrun.getViewMode());
        }

        public void showDelete(){
            // Float arguments are absolute pixel deltas, so the button shifts from -1 to +1 px
            // over 100 ms as it appears.
            TranslateAnimation anim = new TranslateAnimation(-1f, 1f, 0f, 0f);
            anim.setDuration(100);
            mDelete.setAnimation(anim);
            mDelete.setVisibility(View.VISIBLE);
        }
        public void hideDelete(){
            TranslateAnimation anim = new TranslateAnimation(1f, -1f, 0f, 0f);
            anim.setDuration(100);
            mDelete.setAnimation(anim);
            mDelete.setVisibility(View.GONE);
        }
        /**
         * Needs a bound location; updating both the button and the stored mode keeps the next bind
         * consistent.
         */
        public void toggleDelete(){
            // view mode 2 shows the delete button, 1 hides it
            if(mEndrun.getViewMode()==SiteData.EndrunLocation.VIEW_MODE_DELETE_ENDRUN){
                hideDelete();
                mEndrun.setViewMode(SiteData.EndrunLocation.VIEW_MODE_NORMAL);
            }else{
                showDelete();
                mEndrun.setViewMode(SiteData.EndrunLocation.VIEW_MODE_DELETE_ENDRUN);

            }
        }

        /**
         * Shows a one-step progress dialog, then deletes this row's end-run through SiteData and
         * reports the outcome by updating that step and posting the event.
         */
        @OnClick(R.id.delete)
        public void delete(){

            Context context = mDelete.getContext();
            // The dialog and both posts below share this event, identified by a fresh random UUID.
            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                    .addStep(new TaskProgressEvent.Step("delete",context.getString(R.string.delete_endrun), TaskProgressEvent.STEP_IN_PROGRESS));
            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(context, event);
            progress.show();

            mSiteData.deleteEndrun(mEndrun.getEndrun(), mDaggerConfig).subscribe(new Subscriber<Response>() {
                @Override
                public void onCompleted() {

                    event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                    EventBus.getDefault().post(event);

                    // Only success closes the dialog; on error it stays open.
                    progress.dismissAfterDelay();

                }

                @Override
                public void onError(Throwable e) {

                    // On failure the dialog's positive button is enabled and the single step is
                    // marked failed with the error message.
                    progress.positiveButton.setEnabled(true);

                    event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                    event.getSteps().get(0).setError(e.getMessage());
                    EventBus.getDefault().post(event);
                }

                // The response is ignored; only completion or error changes the step.
                @Override
                public void onNext(Response response) {

                }
            });

        }

        public void setCheck(boolean on){
            // INVISIBLE keeps the check's layout space.
            mCheck.setVisibility(on ? View.VISIBLE:View.INVISIBLE);
        }
        /**
         * Any mode but delete hides the button, and unlike showDelete and hideDelete, no animation
         * runs on rebinding.
         */
        public void setViewMode(int mode){
            mDelete.setVisibility(View.GONE);
            if(mode== SiteData.EndrunLocation.VIEW_MODE_DELETE_ENDRUN){
                mDelete.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The add row opens the EndrunScan screen through Flow for the panel array ID given at
     * construction.
     */
    public static class AddEndrunViewHolder extends RecyclerView.ViewHolder{
        public AddEndrunViewHolder(View itemView, final String panelArrayID) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Flow.get(v.getContext()).set(new EndrunScan(panelArrayID));
                }
            });
        }
    }
    public static class InstructionsViewHolder extends RecyclerView.ViewHolder{
        public InstructionsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only end-run rows react; add and instructions rows are ignored.
     */
    @Override
    public void onSwipeShow(RecyclerView.ViewHolder vh) {
        if(vh instanceof EndrunViewHolder){
            EndrunViewHolder holder = (EndrunViewHolder)vh;
            holder.showDelete();
            // stored as toggleDelete does, so that a rebind and a long press agree with it
            holder.mEndrun.setViewMode(SiteData.EndrunLocation.VIEW_MODE_DELETE_ENDRUN);

        }
    }
    @Override
    public void onSwipeHide(RecyclerView.ViewHolder vh) {
        if(vh instanceof EndrunViewHolder){
            EndrunViewHolder holder = (EndrunViewHolder)vh;
            holder.hideDelete();
            holder.mEndrun.setViewMode(SiteData.EndrunLocation.VIEW_MODE_NORMAL);
        }
    }
}
