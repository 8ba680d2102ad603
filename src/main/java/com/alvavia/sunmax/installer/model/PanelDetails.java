/*
 * Jackson bean for one panel's live details: an online flag, a current power string, a
 * microinverter MAC, and a sequence letter and number. PanelArrayDetails keys these by
 * sequence_letter joined with sequence_number, so "B" and 4 give "B4", and on a repeated key it
 * updates only online and power_current.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PanelDetails {
    /**
     * Primitive fields default to false and 0 when the JSON omits them.
     */
    boolean online;
    String power_current;
    String microinverter_mac;
    String sequence_letter;
    int sequence_number;
    public PanelDetails() {
    }

    public String getMicroinverter_mac() {
        return microinverter_mac;
    }

    public void setMicroinverter_mac(String microinverter_mac) {
        this.microinverter_mac = microinverter_mac;
    }

    public int getSequence_number() {
        return sequence_number;
    }

    public void setSequence_number(int sequence_number) {
        this.sequence_number = sequence_number;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getPower_current() {
        return power_current;
    }

    public void setPower_current(String power_current) {
        this.power_current = power_current;
    }


    public String getSequence_letter() {
        return sequence_letter;
    }

    public void setSequence_letter(String sequence_letter) {
        this.sequence_letter = sequence_letter;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Writes the same field as setOnline.
     */
    public void setIsOnline(boolean online) {
        this.online = online;
    }
}
