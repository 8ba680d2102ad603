/*
 * Converts between numeric MAC addresses and their colon-separated text form. It also checks
 * scanned barcode text for a dash, or for a value that parses as hexadecimal.
 */
package com.alvavia.sunmax.installer.util;

import com.google.common.primitives.Longs;

import java.util.Arrays;

public class BarCodeUtils {

    public String convertLongToMacFormatting(Long macAsLong) {
        // Keeps the low six of the eight big-endian bytes and prints each as two uppercase hex
        // digits. For example, 0x0011223344AAL gives "00:11:22:33:44:AA".
        byte[] macArray = Arrays.copyOfRange(Longs.toByteArray(macAsLong), 2, 8);
        StringBuilder builder = new StringBuilder();

        for (byte value : macArray) {
            builder.append(String.format("%02X:", value));
        }

        String value = builder.toString();
        return value.substring(0, value.length() - 1);
    }

    public boolean qrCodeContainsDash(String content) {
        return content != null && content.contains("-");
    }

    public boolean macInCorrectFormat(String hopefulHexValue) {
        boolean valid = false;
        try {
            // Accepts any text Long.parseLong reads in base 16, with no length or colon check, so
            // "0011223344AA" is true; null or non-hex input such as "00:11" gives false.
            Long.parseLong(hopefulHexValue, 16);
            valid = true;
        } catch (NumberFormatException e) {
            // We do nothing
        }
        return valid;
    }

}
