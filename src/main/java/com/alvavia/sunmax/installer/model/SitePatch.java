/*
 * Carries the editable site fields as public strings: name, country number and code, coordinates
 * and address. It has value semantics: the copy constructor duplicates a patch, and equals and
 * hashCode cover all six fields. A copy therefore equals its source until either one is changed.
 */
package com.alvavia.sunmax.installer.model;

public class SitePatch {

    public String name;
    public String country_number;
    public String country_code;
    public String latitude;
    public String longitude;
    public String address;

    public SitePatch() {
    }

    /**
     * Copy constructor
     * @param copy original SitePatch to copy
     */
    public SitePatch(SitePatch copy) {
        // References are copied. Strings are immutable, so changing a field of the copy never
        // changes the source.
        this.name = copy.name;
        this.country_number = copy.country_number;
        this.country_code = copy.country_code;
        this.latitude = copy.latitude;
        this.longitude = copy.longitude;
        this.address = copy.address;
    }

    /**
     * Compares all fields.
     * @param o Object to compare with
     * @return true if equal, otherwise false
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SitePatch sitePatch = (SitePatch) o;

        // Each field test is null-safe: two nulls match, while a null and a non-null value do not.
        if (name != null ? !name.equals(sitePatch.name) : sitePatch.name != null) {
            return false;
        }
        if (country_number != null ? !country_number.equals(sitePatch.country_number) : sitePatch.country_number != null) {
            return false;
        }
        if (country_code != null ? !country_code.equals(sitePatch.country_code) : sitePatch.country_code != null) {
            return false;
        }
        if (latitude != null ? !latitude.equals(sitePatch.latitude) : sitePatch.latitude != null) {
            return false;
        }
        if (longitude != null ? !longitude.equals(sitePatch.longitude) : sitePatch.longitude != null) {
            return false;
        }
        // The last test is negated, so the method returns true only when address also matches.
        return !(address != null ? !address.equals(sitePatch.address) : sitePatch.address != null);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, with a null field counted as 0. Equal patches
        // therefore always hash alike.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (country_number != null ? country_number.hashCode() : 0);
        result = 31 * result + (country_code != null ? country_code.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }
}
