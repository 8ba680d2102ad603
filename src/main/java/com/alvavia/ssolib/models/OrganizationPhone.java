/*
 * Holds one phone number and its type so Android can pass it between components as a Parcelable.
 * writeToParcel writes the type and then the number, and CREATOR rebuilds the object through the
 * Parcel constructor, which must read the two strings in that same order.
 */
package com.alvavia.ssolib.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Phone number of an organization; the type is the key it has in the organization's phone object.
 */
public class OrganizationPhone implements Parcelable {

    private String mType;
    private String mNumber;

    public OrganizationPhone(String type, String number) {
        mType = type;
        mNumber = number;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: type, number.
     */
    public OrganizationPhone(Parcel parcel) {
        mType = parcel.readString();
        mNumber = parcel.readString();
    }

    public String getType() {
        return mType;
    }

    public String getNumber() {
        return mNumber;
    }

    @Override
    public String toString() {
        return "OrganizationPhone{" +
                "mType='" + mType + '\'' +
                ", mNumber='" + mNumber + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mType);
        parcel.writeString(mNumber);
    }

    /**
     * Android looks this field up by name to unparcel the class, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<OrganizationPhone> CREATOR
                        = new Creator<OrganizationPhone>() {
        public OrganizationPhone createFromParcel(Parcel in) {
            return new OrganizationPhone(in);
        }

        public OrganizationPhone[] newArray(int size) {
            return new OrganizationPhone[size];
        }
    };
}
