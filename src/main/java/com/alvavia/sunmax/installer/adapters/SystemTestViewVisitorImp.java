/*
 * Builds or refreshes one status row for a gateway, panel or endrun device. setView stores the
 * model and view in fields. If no view is recycled, it inflates the shared row layout with a
 * holder of the kind the type number selects. It then makes the tagged holder accept this visitor,
 * and the visit overload for the holder's class casts the stored model and writes the row's
 * widgets. Panels and endruns share formatFaults for their fault text.
 */
package com.alvavia.sunmax.installer.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.Endrun;
import com.alvavia.sunmax.installer.model.Gateway;
import com.alvavia.sunmax.installer.model.Panel;

import java.util.List;

public class SystemTestViewVisitorImp implements SystemTestViewVisitor{

    /**
     * These fields hold per-row state: setView writes them and the visit method it triggers reads
     * them. One instance serves all rows, so each setView call must finish before the next one
     * starts.
     */
    View mView;
    ViewGroup mViewGroup;
    Object mConcreteType;
    int mViewType;

    public SystemTestViewVisitorImp(){}

    public void setView(int viewType, Object concreteType, View view, ViewGroup viewGroup) {
        mView = view;
        mViewGroup = viewGroup;
        mConcreteType = concreteType;
        mViewType = viewType;
        if (mView == null) {
            LayoutInflater li = LayoutInflater.from(viewGroup.getContext());
            SystemTestViewVisitable adapterView = null;
            // The row is inflated against the parent for layout params but not attached, because
            // the list view adds the returned row itself.
            mView = li.inflate(R.layout.row_device_test_status, viewGroup, false);

            if (viewType == 0) {
                adapterView = new SystemTestAdapter.GatewayView();
            } else if (viewType == 1) {
                throw new RuntimeException("panel array test deprecated");
            } else if (viewType == 2) {
                adapterView = new SystemTestAdapter.PanelView();
            } else if (viewType == 3) {
                adapterView = new SystemTestAdapter.EndrunView();
            }
            ButterKnife.bind(adapterView, mView);
            mView.setTag(adapterView);
        }
        // Dispatch follows the holder's class, not viewType, so the model in mConcreteType must
        // match the tagged holder or the cast in visit fails.
        SystemTestViewVisitable visitable = (SystemTestViewVisitable) mView.getTag();
        visitable.accept(this);
    }

    @Override
    public void visit(SystemTestAdapter.GatewayView gatewayViewAdapter) {

        Gateway details = (Gateway) mConcreteType;

        SystemTestAdapter.GatewayView adapter = (SystemTestAdapter.GatewayView) mView.getTag();

        // A null online flag counts as offline.
        boolean online = (details.getOnline() != null && details.getOnline());
        adapter.mIcon.setImageResource(online ? R.drawable.ic_panel_online : R.drawable.ic_panel_alert);
        adapter.mLabel.setText(details.getName());
        adapter.mSerialNumber.setText(details.getMac_address());
        adapter.mStatus.setText(online ? R.string.online : R.string.offline);

        if (!online) {
            adapter.mFaults.setText(R.string.device_offline);
            adapter.mFaults.setVisibility(View.VISIBLE);
        } else {
            adapter.mFaults.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the offline text whenever online is not true, whatever the list holds. Otherwise
     * each code is read by Integer.decode, so it may be decimal or 0x hex, and is used as an index
     * into the fault_codes array. An empty list gives an empty string. The list must not be null
     * when online is true.
     */
    String formatFaults (Boolean online, List<String> faultList) {

        String faults;
        if (online == null || !online) {
            faults = mView.getContext().getString(R.string.device_offline);
        } else {
            faults = "";
            String[] fault_codes = mView.getResources().getStringArray(R.array.fault_codes);
            int faultIndex = 0;
            // A bad or out-of-range code is caught and adds "(?) " with no separator after it. A
            // good code gets ", " unless it is last, so ["1", "zz"] yields entry 1, then ", (?) ".
            for (String s : faultList) {
                try {
                    int index = Integer.decode(s);
                    faults += fault_codes[index];
                    if (faultIndex < faultList.size() - 1) faults += ", ";
                } catch (Exception e) {
                    faults += "(?) ";
                }
                faultIndex++;
            }
        }

        return faults;
    }

    @Override
    public void visit(SystemTestAdapter.PanelView panelViewAdapter) {

        Panel details = (Panel) mConcreteType;

        SystemTestAdapter.PanelView adapter = (SystemTestAdapter.PanelView) mView.getTag();

        String faults = formatFaults(details.getOnline(), details.getFault());

        boolean showAlertIcon = true;

        // Fault text includes the offline text that formatFaults returns for an offline panel, so
        // only an online panel with no faults gets the online icon.
        if (faults.length() > 0 || details.getOnline() == null || !details.getOnline()) {
            showAlertIcon = true;
        } else {
            showAlertIcon = false;
        }

        adapter.mIcon.setImageResource(showAlertIcon ? R.drawable.ic_panel_alert : R.drawable.ic_panel_online);

        // For example, sequence letter B and position 4 give the panel text followed by " B4".
        String label = mView.getContext().getString(R.string.panel) + " " + details.getSequence_letter() + details.getPosition();
        if (faults.length() > 0) {
            adapter.mFaults.setText(faults);
            adapter.mFaults.setVisibility(View.VISIBLE);
            adapter.mLabel.setText(label);
            // An online panel with faults reads fault, and any other panel with fault text reads
            // offline.
            adapter.mStatus.setText(details.getOnline() != null && details.getOnline() ? R.string.fault : R.string.offline);
        } else {
            adapter.mFaults.setVisibility(View.GONE);
            adapter.mLabel.setText(label);
            // With no faults the status shows current power to one decimal, for example "12.34"
            // shows as "12.3 W"; a panel that reports no power shows none.
            adapter.mStatus.setText(TextUtils.isEmpty(details.getPower_now()) ? "" : String.format("%.1f W", Double.parseDouble(details.getPower_now())));
        }

        adapter.mSerialNumber.setText(details.getMi_mac_address());
    }

    @Override
    public void
    visit(SystemTestAdapter.EndrunView endrunViewAdapter) {
        Endrun details = (Endrun) mConcreteType;

        SystemTestAdapter.EndrunView adapter = (SystemTestAdapter.EndrunView) mView.getTag();

        String faults = formatFaults(details.getOnline(), details.getFault());

        boolean showAlertIcon = true;

        // As for panels, an empty faults string only comes from an online endrun, so the else
        // branch below can show online without rechecking the flag.
        if (faults.length() > 0 || details.getOnline() == null || !details.getOnline()) {
            showAlertIcon = true;
        } else {
            showAlertIcon = false;
        }

        adapter.mIcon.setImageResource(showAlertIcon ? R.drawable.ic_panel_alert : R.drawable.ic_panel_online);
        adapter.mLabel.setText(R.string.endrun_short);

        if (faults.length() > 0) {
            adapter.mFaults.setText(faults);
            adapter.mFaults.setVisibility(View.VISIBLE);
            adapter.mStatus.setText(details.getOnline() != null && details.getOnline() ? R.string.fault : R.string.offline);
        } else {
            adapter.mFaults.setVisibility(View.GONE);
            adapter.mStatus.setText(R.string.online);
        }

        adapter.mSerialNumber.setText(details.getMac_address());
    }
}
