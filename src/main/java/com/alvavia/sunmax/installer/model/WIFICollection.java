/*
 * Holds a list of Wifi entries. The list is never created here, so it starts as null.
 */
package com.alvavia.sunmax.installer.model;

import java.util.ArrayList;

public class WIFICollection {

    ArrayList<Wifi> mCollection;

    public WIFICollection() {

    }

}
