/*
 * Integer codes 1 to 6 naming the provisioning modes, one per public static field.
 */
package com.alvavia.sunmax.installer.util;

public class ProvisioningModes {
    public static int WIFI_PROVISION_MODE = 1;
    public static int ETHERNET_PROVISION_MODE = 2;
    public static int PLC_PROVISION_MODE = 3;
    public static int PLC_PUSH_BUTTON_MODE = 4;
    public static int PLC_MANUAL_CRED_MODE = 5;
    public static int AIRGATEWAY_MODE = 6;
}
