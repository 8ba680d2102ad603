package com.alvavia.sunmax.installer.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Intended to maintain a set of PanelDetails for a given arrayID
 */
public class PanelArrayDetails implements SystemTestVisitable {

    String mPanelArrayName;
    /**
     * The list keeps panels in insertion order and the map finds them by key; setPanelDetails adds
     * to both.
     */
    ArrayList<PanelDetails> mPanelDetailsArrayList = new ArrayList<>();
    HashMap<String, PanelDetails> mPanelDetailsHashMap = new HashMap<>();

    public PanelArrayDetails(){}

    public ArrayList<PanelDetails> getPanelDetailsArrayList() {
        return mPanelDetailsArrayList;
    }

    /**
     * Replaces only the list, so the map keeps its old entries.
     */
    public void setPanelDetailsArrayList(ArrayList<PanelDetails> panelDetailsArrayList) {
        this.mPanelDetailsArrayList = panelDetailsArrayList;
    }

    public String getPanelArrayName() {
        return mPanelArrayName;
    }

    public void setPanelArrayName(String panelArrayName) {
        mPanelArrayName = panelArrayName;
    }

    /**
     * Checks if Panelletter and number is already added to the Array. If it does then it just updates the status. If it doesn't then it adds it.
     */
    public void setPanelDetails(PanelDetails pi){

        // The key joins letter and number as text, so "A" and 1 give "A1"; "A1" with 1 and "A"
        // with 11 both give "A11" and collide.
        if(mPanelDetailsHashMap.containsKey(pi.sequence_letter+pi.sequence_number)){
            PanelDetails updateDetails = mPanelDetailsHashMap.get(pi.sequence_letter+pi.sequence_number);
            updateDetails.setIsOnline(pi.isOnline());
            // Only online state and current power are copied; the MAC address and other fields
            // keep their first values.
            updateDetails.setPower_current(pi.getPower_current());
        }else{
            mPanelDetailsHashMap.put(pi.sequence_letter+pi.sequence_number, pi);
            mPanelDetailsArrayList.add(pi);
        }

    }

    @Override
    public void accept(SystemTestVisitor visitor) {
        visitor.visit(this);
    }
}
