/*
 * Feeds a list of Display items to a RecyclerView, using three visitors to choose between a single
 * panel and a panel array. getItemViewType runs a type visitor that records 1 for a panel and 2
 * for an array. onCreateViewHolder turns that number back into a placeholder Display of the same
 * kind and runs a creation visitor on it, which inflates the matching holder. onBindViewHolder
 * runs an update visitor that casts the holder and copies the item's label and bounds into it. The
 * visitors are reused fields, so their parent, holder or type is set just before each accept call
 * and read just after.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.Display;
import com.alvavia.sunmax.installer.model.PanelArrayDisplay;
import com.alvavia.sunmax.installer.model.PanelDisplay;
import com.alvavia.sunmax.installer.model.Visitor;
import com.alvavia.sunmax.installer.screens.PanelScan;
import com.alvavia.sunmax.installer.util.PanelLabelDrawable;
import com.alvavia.sunmax.installer.view.PanelLayoutView;

import flow.Flow;

import java.util.ArrayList;

public class PanelLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One instance for all items, so its type must be reset before each check.
     */
    DisplayTypeVisitor mDisplayVisitor = new DisplayTypeVisitor();
    UpdateVisitor mUpdateVisitor = new UpdateVisitor();

    GenerateTypeVisitor mCreationTypeVisitor = new GenerateTypeVisitor();

    /**
     * Stored by reference, not copied; when null, getItemCount reports no rows.
     */
    ArrayList<Display> mPanelLayout;

    public PanelLayoutAdapter(ArrayList<Display> panelLayout) {
        this.mPanelLayout = panelLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // Resetting first means an item whose accept reaches neither visit method yields -1 rather
        // than the previous item's type.
        mDisplayVisitor.reset();
        mPanelLayout.get(position).accept(mDisplayVisitor);
        return mDisplayVisitor.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mCreationTypeVisitor.setParent(parent);
        // The placeholder only decides which visit method runs, and GenerateTypeVisitor ignores
        // its contents. For a viewType other than 1 or 2, getStaticInstance returns null and this
        // accept call throws a NullPointerException.
        mDisplayVisitor.getStaticInstance(viewType).accept(mCreationTypeVisitor);
        return mCreationTypeVisitor.getViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be the kind created for this item's type: a PanelDisplay needs a
        // SolarPanel and a PanelArrayDisplay needs a SolarArray, or the cast inside the visitor
        // fails.
        mUpdateVisitor.setDisplay(holder);
        mPanelLayout.get(position).accept(mUpdateVisitor);
    }

    @Override
    public int getItemCount() {
        return mPanelLayout == null ? 0 : mPanelLayout.size();
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller has to
     * trigger the refresh.
     */
    public void setData(ArrayList<Display> data) {
        mPanelLayout = data;
    }

    /**
     * Copies one item's data into the holder last given to setDisplay, so setDisplay must be
     * called before accept.
     */
    public static class UpdateVisitor implements Visitor {

        RecyclerView.ViewHolder mHolder;

        public void setDisplay(RecyclerView.ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void visit(PanelDisplay display) {
            ((SolarPanel) mHolder).updateLayoutBounds(display);
        }

        @Override
        public void visit(PanelArrayDisplay display) {
            ((SolarArray) mHolder).bind(display);
        }

    }

    /**
     * Inflates the holder that matches the visited display kind. setParent must be called before
     * accept, and getViewHolder returns the result until the next accept replaces it.
     */
    public static class GenerateTypeVisitor implements Visitor {

        ViewGroup mParent;
        RecyclerView.ViewHolder mViewHolder;

        @Override
        public void visit(PanelDisplay display) {
            mViewHolder = SolarPanel.getView(mParent);
        }

        @Override
        public void visit(PanelArrayDisplay display) {
            // Passing false leaves attaching to the RecyclerView; the parent only supplies the
            // layout params for the inflated row.
            View view = LayoutInflater.from(mParent.getContext()).inflate(R.layout.row_panel_array, mParent, false);
            mViewHolder = new SolarArray(view);
        }

        public ViewGroup getParent() {
            return mParent;
        }

        public void setParent(ViewGroup parent) {
            this.mParent = parent;
        }

        public RecyclerView.ViewHolder getViewHolder() {
            return mViewHolder;
        }

        public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
            this.mViewHolder = viewHolder;
        }
    }

    /**
     * This is used to check the view type of the display item using the Visitor API.
     */
    public static class DisplayTypeVisitor implements Visitor {

        /**
         * -1 means no type has been recorded since the last reset.
         */
        int mType = -1;
        /**
         * Single shared placeholders returned by getStaticInstance, one per type, reused for every
         * holder creation.
         */
        PanelDisplay mPanelDisplay = new PanelDisplay();
        PanelArrayDisplay mPanelArrayDisplay = new PanelArrayDisplay();

        public int getType() {
            return mType;
        }

        public void reset() {
            this.mType = -1;
        }

        @Override
        public void visit(PanelDisplay display) {
            mType = 1;
        }

        @Override
        public void visit(PanelArrayDisplay display) {
            mType = 2;
        }

        /**
         * Reverses the numbering used by the visit methods: 1 gives the panel placeholder, 2 the
         * array placeholder, and any other value null.
         */
        public Display getStaticInstance(int type) {
            Display tempDisplay;
            switch (type) {
                case 1:
                    tempDisplay = mPanelDisplay;
                    break;
                case 2:
                    tempDisplay = mPanelArrayDisplay;
                    break;
                default:
                    tempDisplay = null;
            }
            return tempDisplay;
        }

    }

    /**
     * This is a `RecyclerView.ViewHolder` that serves as a template for
     * viewing a solar panel inside the `PanelLayoutView` ViewGroup.
     */
    public static class SolarPanel extends RecyclerView.ViewHolder {

        @Bind(R.id.panel_wrapper)
        RelativeLayout mRelativeLayout;

        @Bind(R.id.panel)
        ImageView mPanel;

        StateListDrawable mStateListDrawable;
        PanelLabelDrawable mDrawable;

        PanelDisplay mPanelDisplay;

        /**
         * Builds a panel row with its own drawables: a pressed-state drawable in black and a
         * normal one in the accent colour with white. They are wrapped in a StateListDrawable and
         * handed to a new holder before ButterKnife binds its views.
         */
        public static SolarPanel getView(ViewGroup parent){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Resources res = parent.getContext().getResources();
            PanelLabelDrawable drawable = new PanelLabelDrawable(res.getColor(R.color.accentColor), res.getColor(R.color.white), 10, 65, false);
            PanelLabelDrawable pressedDrawable = new PanelLabelDrawable(res.getColor(R.color.black), res.getColor(R.color.black), 10, 65, false);
            StateListDrawable mainDrawable = new StateListDrawable();
            mainDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
            // StateListDrawable uses the first state set that matches, so the wildcard must be
            // added after the pressed state; in the other order, the wildcard would also match
            // presses and the black drawable would never show.
            mainDrawable.addState(StateSet.WILD_CARD, drawable);
            View view = inflater.inflate(R.layout.row_pane, parent, false);
            // The holder keeps only the normal drawable as mDrawable, so label and completed
            // updates reach the normal state and not the pressed one.
            SolarPanel panel = new SolarPanel(view, mainDrawable, drawable);
            //Do the view binding
            ButterKnife.bind(panel, view);
            return panel;
        }

        public SolarPanel(View itemView, StateListDrawable stateListDrawable, PanelLabelDrawable drawable) {
            super(itemView);
            mStateListDrawable = stateListDrawable;
            mDrawable = drawable;
        }

        /**
         * Stores the display for onClick, updates the label drawable, then copies the display's
         * bounds into the wrapper's layout params. For example, left 100 and right 250 give a
         * width of 150.
         */
        public void updateLayoutBounds(PanelDisplay display){
            mPanelDisplay = display;
            mDrawable.setCompleted(display.isProvisioned());
            mDrawable.setLabel(display.getLabel());
            // The params are PanelLayoutParams only when the row sits inside a PanelLayoutView; in
            // any other parent, the bounds step is skipped and only the drawable and background
            // change.
            if(mRelativeLayout.getLayoutParams() instanceof PanelLayoutView.PanelLayoutParams){
                PanelLayoutView.PanelLayoutParams params = (PanelLayoutView.PanelLayoutParams) mRelativeLayout.getLayoutParams();
                params.bounds.left = display.getLeft();
                params.bounds.top = display.getTop();
                params.bounds.right = display.getRight();
                params.bounds.bottom = display.getBottom();
                params.width = display.getRight() - display.getLeft();
                params.height = display.getBottom() - display.getTop();
            }
            // Putting the literal first makes a null orientation fall through to the landscape
            // image instead of throwing.
            if("portrait".equals(display.getOrientation())){
                mPanel.setBackgroundResource(R.drawable.img_panel_small);
            } else {
                mPanel.setBackgroundResource(R.drawable.img_panel_small_land);
            }
            mPanel.setImageDrawable(mStateListDrawable);
        }

        @OnClick(R.id.panel)
        public void onClick(){
            // mPanelDisplay is set only by updateLayoutBounds, so this relies on the holder having
            // been bound. Provisioned panels ignore the tap.
            if(!mPanelDisplay.isProvisioned()){
                // Navigates to the scan screen for this panel's id.
                Flow.get(mRelativeLayout.getContext()).set(new PanelScan(mPanelDisplay.getId()));
            }
        }

    }

    /**
     * This is a `RecyclerView.ViewHolder` that serves as a template for
     * viewing a panel array (i.e. a row or series of panels) inside a
     * `PanelLayoutView` ViewGroup.
     */
    public static class SolarArray extends RecyclerView.ViewHolder {

        TextView mLabel;

        public SolarArray(View itemView) {
            super(itemView);
            // The inflated array row's root must itself be a TextView, or this cast throws.
            mLabel = (TextView) itemView;
        }

        public void bind(PanelArrayDisplay display){
            mLabel.setText(display.getLabel());
            if(mLabel.getLayoutParams() instanceof PanelLayoutView.PanelLayoutParams){
                PanelLayoutView.PanelLayoutParams params = (PanelLayoutView.PanelLayoutParams) mLabel.getLayoutParams();
                params.bounds.left = display.getLeft();
                params.bounds.top = display.getTop();
                params.bounds.right = display.getRight();
                params.bounds.bottom = display.getBottom();
                params.width = display.getRight() - display.getLeft();
                params.height = display.getBottom() - display.getTop();
                // Set only for array labels; panel rows never touch this flag.
                params.takeupFullWidth = true;
            }
        }

    }

}
