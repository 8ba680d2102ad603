/*
 * Holds one wifi network as reported by a gateway scan, deserialized by Jackson with every value
 * kept as a string, numeric readings included. Unknown keys are ignored, and the underscored
 * getter and setter names give the JSON keys. createDefault builds a filled-in sample entry
 * without any scan.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Skipping unknown properties lets scan results with extra keys still deserialize instead of
 * throwing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WifiFromAirGateway {
    String auth_suites;
    String channel;
    String encryption;
    String essid;
    String frequency;
    String group_cipher;
    String mac;
    String mode;
    String mtik_name;
    String noise_level;
    String pairwise_ciphers;
    String quality;
    /**
     * Kept as text, for example "-65". A caller must parse it before comparing signal strengths
     * numerically.
     */
    String signal_level;

    public WifiFromAirGateway() {

    }

    /**
     * Sets only essid, encryption and signal_level. All other fields stay null, so code reading
     * channel, mac or quality from this entry gets null.
     */
    public static WifiFromAirGateway createDefault() {

        WifiFromAirGateway gateway = new WifiFromAirGateway();
        gateway.setEssid("Example_Office_Net");
        gateway.setEncryption("wpa");
        gateway.setSignal_level("-65");
        return gateway;
    }

    public String getAuth_suites() {
        return auth_suites;
    }

    public void setAuth_suites(String auth_suites) {
        this.auth_suites = auth_suites;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getGroup_cipher() {
        return group_cipher;
    }

    public void setGroup_cipher(String group_cipher) {
        this.group_cipher = group_cipher;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMtik_name() {
        return mtik_name;
    }

    public void setMtik_name(String mtik_name) {
        this.mtik_name = mtik_name;
    }

    public String getNoise_level() {
        return noise_level;
    }

    public void setNoise_level(String noise_level) {
        this.noise_level = noise_level;
    }

    public String getPairwise_ciphers() {
        return pairwise_ciphers;
    }

    public void setPairwise_ciphers(String pairwise_ciphers) {
        this.pairwise_ciphers = pairwise_ciphers;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getSignal_level() {
        return signal_level;
    }

    public void setSignal_level(String signal_level) {
        this.signal_level = signal_level;
    }
}
