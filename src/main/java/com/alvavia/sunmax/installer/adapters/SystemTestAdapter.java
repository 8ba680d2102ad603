/*
 * Feeds a list of device test results to a list view, one row per device, with three row kinds
 * that share one layout. For each position it asks a shared type visitor for the row type and
 * model object. It then hands these, with any recycled view, to one shared
 * SystemTestViewVisitorImp, which creates or reuses the row and its tagged holder and fills it.
 * Both visitors keep state between calls, so rows must be built one at a time.
 */
package com.alvavia.sunmax.installer.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.SystemTestTypeVisitor;
import com.alvavia.sunmax.installer.model.SystemTestVisitable;

import java.util.ArrayList;

public class SystemTestAdapter extends BaseAdapter {

    ArrayList<SystemTestVisitable> mItems;

    /**
     * The list is kept as given, not copied, so later changes to it are seen by getCount and
     * getView. Null is allowed and counts as empty.
     */
    public SystemTestAdapter(ArrayList<SystemTestVisitable> items) {
        mItems = new ArrayList<SystemTestVisitable>();
        setContents(items);
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Row holder for a gateway; the matching view binder fills its fields, and accept routes it to
     * the visitor's gateway overload.
     */
    static public class GatewayView implements SystemTestViewVisitable {
        @Bind(R.id.status_indicator)
        ImageView mIcon;
        @Bind(R.id.label)
        TextView mLabel;
        @Bind(R.id.serial_number)
        TextView mSerialNumber;
        @Bind(R.id.status_text)
        TextView mStatus;
        @Bind(R.id.faults)
        TextView mFaults;

        @Override
        public void accept(SystemTestViewVisitor systemTestViewVisitor) {
            systemTestViewVisitor.visit(this);
        }
    }

    static public class PanelView implements SystemTestViewVisitable {
        @Bind(R.id.status_indicator)
        ImageView mIcon;
        @Bind(R.id.label)
        TextView mLabel;
        @Bind(R.id.serial_number)
        TextView mSerialNumber;
        @Bind(R.id.status_text)
        TextView mStatus;
        @Bind(R.id.faults)
        TextView mFaults;

        @Override
        public void accept(SystemTestViewVisitor systemTestViewVisitor) {
            systemTestViewVisitor.visit(this);
        }
    }

    static public class EndrunView implements SystemTestViewVisitable {
        @Bind(R.id.status_indicator)
        ImageView mIcon;
        @Bind(R.id.label)
        TextView mLabel;
        @Bind(R.id.serial_number)
        TextView mSerialNumber;
        @Bind(R.id.status_text)
        TextView mStatus;
        @Bind(R.id.faults)
        TextView mFaults;

        @Override
        public void accept(SystemTestViewVisitor systemTestViewVisitor) {
            systemTestViewVisitor.visit(this);
        }
    }

    SystemTestTypeVisitor mSystemTestTypeVisitor = new SystemTestTypeVisitor();

    @Override
    public int getItemViewType(int position) {
        // The type returned here picks the recycle bin, so a recycled view passed to getView came
        // from a row of the same type. setView relies on this, because it fills whatever holder is
        // tagged on that view.
        SystemTestVisitable visitable = mItems.get(position);
        visitable.accept(mSystemTestTypeVisitor);
        return mSystemTestTypeVisitor.getReturnValue();
    }

    /**
     * Every value getItemViewType returns must lie between 0 and this count minus one. setView
     * handles types 0 to 3, and type 1 throws.
     */
    @Override
    public int getViewTypeCount() {
        // return the number of the returnType Visitors rows defined
        return 4;
    }

    SystemTestViewVisitorImp mLegitVisit = new SystemTestViewVisitorImp();

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // returnType visitor resets and visits the item
        mSystemTestTypeVisitor.resetReturnValue();
        SystemTestVisitable visitable = mItems.get(position);
        visitable.accept(mSystemTestTypeVisitor);

        // create the next view given object type and viewVisitor
        int type = mSystemTestTypeVisitor.getReturnValue();
        Object object = mSystemTestTypeVisitor.getType();
        // setView leaves the inflated or reused row in mView, which is read straight after, before
        // another row can overwrite it.
        mLegitVisit.setView(type, object, view, viewGroup);
        return mLegitVisit.mView;
    }

    public void setContents(ArrayList<SystemTestVisitable> newContents) {
        mItems = newContents;
    }

}
