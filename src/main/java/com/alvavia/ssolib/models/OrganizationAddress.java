/*
 * Holds one postal address of an organization and converts it between a JSON object, an Android
 * Parcel and plain getters and setters. The JSON constructor and toJson share the JSON_* key
 * constants. The type label travels outside the JSON: the caller passes it in, and toJson leaves
 * it out. The Parcel constructor and writeToParcel must agree on field order, because a Parcel is
 * read back by position.
 */
package com.alvavia.ssolib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvavia.ssolib.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationAddress implements Parcelable {

    /**
     * Kind of address, set by the caller rather than read from JSON; it is parcelled but never
     * written by toJson.
     */
    private String mType;

    private String mStreet;
    private String mPostalCode;
    private String mCity;
    private String mRegion;
    private String mCountry;

    public OrganizationAddress() {
        super();
    }

    /**
     * Sets only the type; every address field stays null until a setter fills it.
     */
    public OrganizationAddress(String type) throws JSONException {
        mType = type;
    }

    /**
     * Reads the five address fields from json through JSONUtils.getJSONString, so how a missing
     * key turns out is decided by that helper.
     */
    public OrganizationAddress(String type, JSONObject json) throws JSONException {
        mType = type;
        mStreet = JSONUtils.getJSONString(json, JSON_STREET);
        mPostalCode = JSONUtils.getJSONString(json, JSON_POSTAL_CODE);
        mCity = JSONUtils.getJSONString(json, JSON_CITY);
        mRegion = JSONUtils.getJSONString(json, JSON_REGION);
        mCountry = JSONUtils.getJSONString(json, JSON_COUNTRY);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: type, street, postal code,
     * city, region, country. Changing one order without the other shifts every value into the
     * wrong field.
     */
    public OrganizationAddress(Parcel parcel) {
        mType = parcel.readString();
        mStreet = parcel.readString();
        mPostalCode = parcel.readString();
        mCity = parcel.readString();
        mRegion = parcel.readString();
        mCountry = parcel.readString();
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    @Override
    public String toString() {
        return "OrganizationAddress{" +
                "mType='" + mType + '\'' +
                ", mStreet='" + mStreet + '\'' +
                ", mPostalCode='" + mPostalCode + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mRegion='" + mRegion + '\'' +
                ", mCountry='" + mCountry + '\'' +
                '}';
    }

    /**
     * Writes the five address fields under the JSON_* keys but not mType. With org.json, putting a
     * null value removes the key, so unset fields are simply absent from the result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put(JSON_STREET, mStreet);
        o.put(JSON_CITY, mCity);
        o.put(JSON_REGION, mRegion);
        o.put(JSON_POSTAL_CODE, mPostalCode);
        o.put(JSON_COUNTRY, mCountry);
        return o;
    }

    /**
     * Key names shared by the JSON constructor and toJson, so a change here alters both reading
     * and writing.
     */
    public static String JSON_STREET = "street";
    public static String JSON_CITY = "city";
    public static String JSON_REGION = "region";
    public static String JSON_POSTAL_CODE = "postalCode";
    public static String JSON_COUNTRY = "country";


    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mType);
        parcel.writeString(mStreet);
        parcel.writeString(mPostalCode);
        parcel.writeString(mCity);
        parcel.writeString(mRegion);
        parcel.writeString(mCountry);
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<OrganizationAddress> CREATOR
                        = new Creator<OrganizationAddress>() {
        public OrganizationAddress createFromParcel(Parcel in) {
            return new OrganizationAddress(in);
        }

        public OrganizationAddress[] newArray(int size) {
            return new OrganizationAddress[size];
        }
    };
}
