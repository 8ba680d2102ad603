/*
 * Backs a RecyclerView listing a site's gateway locations, one row each, with a fixed add row and
 * a fixed instructions row at the end. Gateway rows take their check mark, name label and MAC from
 * the bound SiteData.GatewayLocation. Whether the delete button shows is stored in that location's
 * view mode, so a recycled holder restores it. Long presses and the swipe callbacks switch the
 * mode. Tapping delete asks SiteData to remove the gateway while a progress dialog tracks a posted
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
import com.alvavia.sunmax.installer.screens.GatewayConnectOptions;

import flow.Flow;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

import rx.Subscriber;

/**
 * Positions under mGateways.size() are gateway rows, the position equal to the size is the add
 * row, and the one after it is the instructions row.
 */
public class GatewayListRowAdapter extends RecyclerView.Adapter implements ItemTouchHelperCallback{

    public ArrayList<SiteData.GatewayLocation> mGateways = new ArrayList<>();

    SiteData mSiteData;
    DaggerConfig mDaggerConfig;

    public GatewayListRowAdapter(SiteData siteData, DaggerConfig config){
        mSiteData = siteData;
        mDaggerConfig = config;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and issues no change notification.
     */
    public void setContents(ArrayList<SiteData.GatewayLocation> gateways){
        mGateways = gateways;
    }
    /**
     * Clears the shared list in place, so its owner sees it emptied; a null list is left alone.
     */
    public void clearContents(){
        if(mGateways!=null){
            mGateways.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 builds a gateway row with the site and config used for deletion, and type 1 the
        // add row. Every other type gets the instructions row.
        return viewType == 0 ? new GatewayViewHolder(inflater.inflate(R.layout.row_scanned_gateway, parent, false), mDaggerConfig, mSiteData, GatewayListRowAdapter.this):
                viewType == 1 ? new AddGatewayViewHolder(inflater.inflate(R.layout.row_add_gateway, parent, false)) :
                        new InstructionsViewHolder(inflater.inflate(R.layout.row_add_gateway_directions, parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Only gateway rows bind data; the gateway is set before update reads it.
        if(viewType == 0){
            ((GatewayViewHolder)holder).setGateway(mGateways.get(position));
            ((GatewayViewHolder)holder).update();
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are added to the list size: two gateways give 4, none give 2, and a
        // null list gives 0.
        return mGateways==null ? 0:mGateways.size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        // With two gateways, positions 0 and 1 give 0, position 2 gives 1 and position 3 gives 2.
        return position < mGateways.size() ? 0 :
                position == mGateways.size() ? 1: 2;
    }



    public static class GatewayViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.check)
        ImageView mCheck;
        @Bind(R.id.gateway_label)
        TextView mGatewayLabel;
        @Bind(R.id.mac_address)
        TextView mMacAddress;
        @Bind(R.id.delete)
        ImageView mDelete;

        String mMacAddressValue;
        SiteData.GatewayLocation mGateway;

        SiteData mSiteData;
        DaggerConfig mDaggerConfig;
        GatewayListRowAdapter mAdapter;

        public GatewayViewHolder(View itemView, DaggerConfig config, SiteData siteData, GatewayListRowAdapter adapter) {
            super(itemView);
            // Must run before the next line, which uses mDelete.
            ButterKnife.bind(this, itemView);
            mDelete.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            mDaggerConfig = config;
            mSiteData = siteData;
            mAdapter = adapter;

            // Ignored until a gateway location is bound; returning true marks the long press
            // handled so no click fires after it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(mGateway!=null) {
                        toggleDelete();
                    }
                    return true;
                }
            });
        }

        public void setGatewayLabel(String label){
            mGatewayLabel.setText(label);
        }
        public void setMacAddress(String macAddress){
            mMacAddress.setText(macAddress);
            mMacAddressValue = macAddress;
            mMacAddress.setTextColor(Color.BLACK);
        }
        public void setGateway(SiteData.GatewayLocation gateway){
            mGateway = gateway;
        }
        /**
         * A present gateway shows the check, its MAC and its name. A missing one hides the check,
         * blanks the MAC and shows (no gateway). The stored view mode then decides the delete
         * button.
         */
        public void update(){
            setCheck(mGateway.getGateway()==null ? false:true);
            setMacAddress(mGateway.getGateway()==null ? "":mGateway.getGateway().getMac_address());
            setGatewayLabel(mGateway.getGateway() == null ? "(no gateway)" : mGateway.getGateway().getName());
            setViewMode(mGateway.getViewMode());
        }

        public void showDelete(){
            // These constructor arguments are absolute pixels, so the button moves from -1 to +1
            // px horizontally during its 100 ms appearance.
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
         * Assumes a bound gateway; button and stored mode change together so later binds match.
         */
        public void toggleDelete(){
            // view mode 2 shows the delete button, 1 hides it
            if(mGateway.getViewMode()==SiteData.GatewayLocation.VIEW_MODE_DELETE_GATEWAY){
                hideDelete();
                mGateway.setViewMode(SiteData.GatewayLocation.VIEW_MODE_NORMAL);
            }else{
                showDelete();
                mGateway.setViewMode(SiteData.GatewayLocation.VIEW_MODE_DELETE_GATEWAY);

            }
        }

        /**
         * Opens a one-step progress dialog, asks SiteData to delete this row's gateway, and
         * reports the result by changing that step and posting the event.
         */
        @OnClick(R.id.delete)
        public void delete(){

            Context context = mDelete.getContext();
            // A new random UUID tags the event that the dialog and both posts below share.
            final TaskProgressEvent event = new TaskProgressEvent(UUID.randomUUID())
                    .addStep(new TaskProgressEvent.Step("delete",context.getString(R.string.delete_gateway), TaskProgressEvent.STEP_IN_PROGRESS));
            final TaskProgressDialogHolder progress = new TaskProgressDialogHolder(context, event);
            progress.show();

            mSiteData.deleteGateway(mGateway.getGateway(), mDaggerConfig).subscribe(new Subscriber<Response>() {
                @Override
                public void onCompleted() {

                    event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_OK);
                    EventBus.getDefault().post(event);

                    // The delayed dismissal happens only on success; on error the dialog remains.
                    progress.dismissAfterDelay();

                }

                @Override
                public void onError(Throwable e) {

                    // On error the dialog's positive button is enabled, and step 0, the only step,
                    // is marked failed with the message.
                    progress.positiveButton.setEnabled(true);

                    event.getSteps().get(0).setStatus(TaskProgressEvent.STEP_FAILED);
                    event.getSteps().get(0).setError(e.getMessage());
                    EventBus.getDefault().post(event);
                }

                // Response contents are not used; completion and error drive the step.
                @Override
                public void onNext(Response response) {

                }
            });

        }

        public void setCheck(boolean on){
            // INVISIBLE hides the check but keeps its space in the layout.
            mCheck.setVisibility(on ? View.VISIBLE:View.INVISIBLE);
        }
        /**
         * Hides the button for every mode except delete, without animation, so rebinding applies
         * the state at once.
         */
        public void setViewMode(int mode){
            mDelete.setVisibility(View.GONE);
            if(mode==SiteData.GatewayLocation.VIEW_MODE_DELETE_GATEWAY){
                mDelete.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * The add row opens the GatewayConnectOptions screen through Flow when tapped.
     */
    public static class AddGatewayViewHolder extends RecyclerView.ViewHolder{
        public AddGatewayViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Flow.get(v.getContext()).set(new GatewayConnectOptions());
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
     * Ignores holders other than gateway rows.
     */
    @Override
    public void onSwipeShow(RecyclerView.ViewHolder vh) {
        if(vh instanceof GatewayViewHolder){
            GatewayViewHolder holder = (GatewayViewHolder)vh;
            holder.showDelete();
            // stored as toggleDelete does, so that a rebind and a long press agree with it
            holder.mGateway.setViewMode(SiteData.GatewayLocation.VIEW_MODE_DELETE_GATEWAY);
        }
    }
    @Override
    public void onSwipeHide(RecyclerView.ViewHolder vh) {
        if(vh instanceof GatewayViewHolder){
            GatewayViewHolder holder = (GatewayViewHolder)vh;
            holder.hideDelete();
            holder.mGateway.setViewMode(SiteData.GatewayLocation.VIEW_MODE_NORMAL);
        }
    }
}
