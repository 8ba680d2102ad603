/*
 * Jackson bean for one country's settings: number, code, regulation, nominal frequency and
 * voltage, and an end_run_device flag. The fields are private, so the JSON names come from the
 * underscore getters and setters; for example, setCountry_number maps to country_number.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CountrySetting {

    /**
     * Boxed types leave a setting null when the JSON omits it, rather than 0 or false.
     */
    private Integer mCountryNumber;
    private String mCountryCode;
    private String mRegulation;
    private Integer mNominalFrequency;
    private Integer mNominalVoltage;
    private Boolean mEndRunDevice;

    public Integer getCountry_number() {
        return mCountryNumber;
    }

    public void setCountry_number(Integer countryNumber) {
        mCountryNumber = countryNumber;
    }

    public String getCountry_code() {
        return mCountryCode;
    }

    public void setCountry_code(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getRegulation() {
        return mRegulation;
    }

    public void setRegulation(String regulation) {
        mRegulation = regulation;
    }

    public Integer getNominal_frequency() {
        return mNominalFrequency;
    }

    public void setNominal_frequency(Integer nominalFrequency) {
        mNominalFrequency = nominalFrequency;
    }

    public Integer getNominal_voltage() {
        return mNominalVoltage;
    }

    public void setNominal_voltage(Integer nominalVoltage) {
        mNominalVoltage = nominalVoltage;
    }

    public Boolean getEnd_run_device() {
        return mEndRunDevice;
    }

    public void setEnd_run_device(Boolean end_run_device) {
        mEndRunDevice = end_run_device;
    }
}
