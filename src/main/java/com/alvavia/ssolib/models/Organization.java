/*
 * Holds an organization's profile and moves it between three forms: JSON read by updateFromJson,
 * JSON written by toJson, and an Android Parcel written by writeToParcel and read back by the
 * Parcel constructor. The usesUwn, usesPromoText and usesInvoice flags record whether those nested
 * objects were present in the parsed JSON, and they decide whether toJson writes them back. Phones
 * and addresses are held as lists of typed entries built from keyed JSON objects and turned back
 * into keyed objects on output. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.alvavia.ssolib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.alvavia.ssolib.util.JSONUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Organization implements Parcelable {
    /**
     * Tag for android.util.Log messages, used when the time zone value cannot be read.
     */
    public static final String LOG_TAG = Organization.class.getName();

    // json constants
    public static  String JSON_ID = "id";
    public static  String JSON_CREATED_AT = "createdAt";
    public static  String JSON_UPDATED_AT = "updatedAt";
    public static  String JSON_BUSINESS_NAME = "businessName";
    public static  String JSON_BUSINESS_EMAIL = "businessEmail";
    public static  String JSON_SLUG = "slug";
    public static  String JSON_BUSINESS_URL = "businessUrl";
    public static  String JSON_TWITTER = "twitter";
    public static  String JSON_TIME_ZONE = "timeZone";
    public static  String JSON_CURRENCY = "currency";
    public static  String JSON_COLOR_SET = "colorSet";
    public static  String JSON_COVERAGE_AREAS = "coverageAreas";
    public static  String JSON_ADDRESS = "address";
    /**
     * Keys of the two address sub-objects; updateFromJson also passes them as the address type,
     * and toJson keys each address by that type, so addresses round-trip under the same names.
     */
    public static  String JSON_PRIMARY = "primary";
    public static  String JSON_SECONDARY = "secondary";
    public static  String JSON_PHONE = "phone";
    public static  String JSON_SLOGAN = "slogan";
    public static  String JSON_UWN = "uwn";
    /**
     * Keys inside the nested uwn object rather than the top-level object; likewise hiRes and loRes
     * sit under logo, slogan, quote and cite under promoText, and header, note, tos and ccOrg
     * under invoice.
     */
    public static  String JSON_UWN_PUBLISHED = "published";
    public static  String JSON_UWN_BLOCKED = "blocked";
    public static  String JSON_UWN_STATE = "state";
    public static  String JSON_LOGO = "logo";
    public static  String JSON_HI_RES = "hiRes";
    public static  String JSON_LO_RES = "loRes";
    public static  String JSON_QUOTE = "quote";
    public static  String JSON_CITE = "cite";
    public static  String JSON_HEADER = "header";
    public static  String JSON_INVOICE = "invoice";
    public static  String JSON_PROMO_TEXT = "promoText";
    public static  String JSON_NOTE = "note";
    public static  String JSON_TOS = "tos";
    public static  String JSON_CC_ORG = "ccOrg";
    public static String JSON_SOLAR_STATUS = "solarStatus";
    public static String JSON_IS_DEFAULT_ORG = "isDefaultOrg";

    private String id;
    private String createdAt;
    private String updatedAt;
    private String businessName;
    private String businessUrl;
    private String businessEmail;
    private String slug;
    private String twitter;
    /**
     * The no-argument constructor, updateFromJson and the setters never leave this null, because
     * each falls back to the device default zone; toJson relies on this when it calls getID.
     */
    private TimeZone timeZone;
    private String currency;
    private String colorSet;
    private String coverageAreas;
    
    /**
     * Replaced by a new list on each updateFromJson call and in the Parcel constructor; setPhones
     * stores the caller's list as given.
     */
    private List<OrganizationPhone> phones;
    private List<OrganizationAddress> addresses;

    // UWN
    private boolean uwnBlocked;
    private boolean uwnPublished;
    private String uwnState;
    /**
     * Transient only affects Java serialization; the Parcel methods write these three flags
     * explicitly as ints.
     */
    private transient boolean usesUwn;

    // LOGO
    private String logoHiRes;
    private String logoLoRes;

    // Promo Text
    private String promoTextSlogan;
    private String promoTextQuote;
    private String promoTextCite;
    private transient boolean usesPromoText;

    // Invoice
    private String invoiceHeader;
    private String invoiceNote;
    private String invoiceTos;
    private boolean invoiceCcOrg;
    private transient boolean usesInvoice;

    // Solar status
    private String solarStatus;

    // Default org flag
    private Boolean isDefault;

    /**
     * Starts empty, with all three optional sections off, so toJson on a fresh instance writes
     * empty phone and address objects, a logo object of nulls, and no uwn, promoText or invoice
     * objects.
     */
    public Organization () {
        setTimeZone(getDefaultTimeZone());
        phones = new ArrayList<>();
        addresses = new ArrayList<>();
        usesUwn = false;
        usesPromoText = false;
        usesInvoice = false;
    }

    public Organization (JSONObject json) throws JSONException {
        // Lists, flags and time zone are all set by updateFromJson, so this constructor does not
        // need the no-argument one's initialisation.
        updateFromJson(json);
    }

    //the json should be the organization json object
    public void updateFromJson(JSONObject json) throws JSONException {
        // Every field is reassigned on each call, so calling this again on a live instance
        // replaces all previous values rather than merging with them.
        id = JSONUtils.getJSONString(json, JSON_ID);
        createdAt = JSONUtils.getJSONString(json, JSON_CREATED_AT);
        updatedAt = JSONUtils.getJSONString(json, JSON_UPDATED_AT);
        slug = JSONUtils.getJSONString(json, JSON_SLUG);
        businessName = JSONUtils.getJSONString(json, JSON_BUSINESS_NAME);
        businessEmail = JSONUtils.getJSONString(json, JSON_BUSINESS_EMAIL);
        businessUrl = JSONUtils.getJSONString(json, JSON_BUSINESS_URL);
        twitter = JSONUtils.getJSONString(json, JSON_TWITTER);
        setTimeZone(getDefaultTimeZone());

        currency = JSONUtils.getJSONString(json, JSON_CURRENCY);
        colorSet = JSONUtils.getJSONString(json, JSON_COLOR_SET);
        coverageAreas = JSONUtils.getJSONString(json, JSON_COVERAGE_AREAS);
        // "disabled" is passed as the fallback value for a missing solarStatus key.
        solarStatus = JSONUtils.getJSONString(json, JSON_SOLAR_STATUS, "disabled" );

        // Nullable Boolean with null as fallback, keeping "absent" distinct from false;
        // writeToParcel preserves this with a presence marker.
        isDefault = JSONUtils.getBoolean(json, JSON_IS_DEFAULT_ORG, null);

        // A present timeZone value is treated as a zone ID; Java's TimeZone.getTimeZone returns
        // GMT for an unrecognised ID, and any exception while reading or converting it is logged
        // and replaced by the JVM default zone.
        if (json.has(JSON_TIME_ZONE)) {
            try {
                String tz = JSONUtils.getJSONString(json, JSON_TIME_ZONE);
                timeZone = TimeZone.getTimeZone(tz);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                timeZone = TimeZone.getDefault();
            }
        } else {
            timeZone = TimeZone.getDefault();
        }



        // The presence of the uwn object, not its contents, turns usesUwn on; when it is absent
        // every uwn field is reset, so values from an earlier call do not linger.
        JSONObject uwn = JSONUtils.getJSONObject(json, JSON_UWN);
        if (uwn != null) {
            usesUwn = true;
            uwnPublished = JSONUtils.getBoolean(uwn, JSON_UWN_PUBLISHED);
            uwnBlocked = JSONUtils.getBoolean(uwn, JSON_UWN_BLOCKED);
            uwnState = JSONUtils.getJSONString(uwn, JSON_UWN_STATE);
        } else {
            usesUwn = false;
            uwnPublished = false;
            uwnBlocked = false;
            uwnState = null;
        }

        // Logo has no presence flag: a missing logo object just clears both URLs.
        JSONObject logo = JSONUtils.getJSONObject(json, JSON_LOGO);
        if (logo != null) {
            logoHiRes = JSONUtils.getJSONString(logo, JSON_HI_RES);
            logoLoRes = JSONUtils.getJSONString(logo, JSON_LO_RES);
        } else {
            logoHiRes = null;
            logoLoRes = null;
        }

        // Same pattern as uwn: presence sets usesPromoText, absence clears the three texts.
        JSONObject promoText = JSONUtils.getJSONObject(json, JSON_PROMO_TEXT);
        if (promoText != null) {
            usesPromoText = true;
            promoTextSlogan = JSONUtils.getJSONString(promoText, JSON_SLOGAN);
            promoTextQuote = JSONUtils.getJSONString(promoText, JSON_QUOTE);
            promoTextCite = JSONUtils.getJSONString(promoText, JSON_CITE);
        } else {
            usesPromoText = false;
            promoTextSlogan = null;
            promoTextQuote = null;
            promoTextCite = null;
        }

        JSONObject invoice = JSONUtils.getJSONObject(json, JSON_INVOICE);
        if (invoice != null) {
            usesInvoice = true;
            invoiceHeader = JSONUtils.getJSONString(invoice, JSON_HEADER);
            invoiceNote = JSONUtils.getJSONString(invoice, JSON_NOTE);
            invoiceTos = JSONUtils.getJSONString(invoice, JSON_TOS);
            // ccOrg is read with false passed as the fallback.
            invoiceCcOrg = JSONUtils.getBoolean(invoice, JSON_CC_ORG, false);
        } else {
            usesInvoice = false;
            invoiceHeader = null;
            invoiceNote = null;
            invoiceTos = null;
            invoiceCcOrg = false;
        }

        phones = new ArrayList<>();
        JSONObject phoneJson = JSONUtils.getJSONObject(json, JSON_PHONE);
        if (phoneJson != null) {
            // Each key of the phone object is the phone type and its value the number, with ""
            // passed as the fallback; for example {"office":"555"} yields one OrganizationPhone of
            // type office and number 555, in the JSONObject's key iteration order.
            Iterator<String> iter = phoneJson.keys();
            while (iter.hasNext()) {
                String type = iter.next();
                String number = JSONUtils.getJSONString(phoneJson, type, "");
                phones.add(new OrganizationPhone(type, number));
            }
        }

        //convert the primary and secondary addresses
        addresses = new ArrayList<>();

        JSONObject addressJson = JSONUtils.getJSONObject(json, JSON_ADDRESS);
        if (addressJson != null) {
            // Only the primary and secondary sub-objects are read, primary first; any other key
            // under address is ignored.
            JSONObject addressPrimary = JSONUtils.getJSONObject(addressJson, JSON_PRIMARY);
            if (addressPrimary != null) {
                OrganizationAddress primary = new OrganizationAddress(JSON_PRIMARY, addressPrimary);
                addresses.add(primary);
            }

            JSONObject addressSecondary = JSONUtils.getJSONObject(addressJson, JSON_SECONDARY);
            if (addressSecondary != null) {
                OrganizationAddress secondary = new OrganizationAddress(JSON_SECONDARY, addressSecondary);
                addresses.add(secondary);
            }
        }
    }

    public Organization(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them; reordering or adding a
        // field on one side without the other shifts every later read.
        id = parcel.readString();
        createdAt = parcel.readString();
        updatedAt = parcel.readString();
        slug = parcel.readString();
        businessName = parcel.readString();
        businessEmail = parcel.readString();
        businessUrl = parcel.readString();
        twitter = parcel.readString();
        timeZone = (TimeZone) parcel.readSerializable();
        currency = parcel.readString();
        colorSet = parcel.readString();
        coverageAreas = parcel.readString();
        // UWN
        uwnBlocked = (Boolean) parcel.readSerializable();
        uwnPublished = (Boolean) parcel.readSerializable();
        uwnState = parcel.readString();
        // LOGO
        logoHiRes = parcel.readString();
        logoLoRes = parcel.readString();
        // PROMO TEXT
        promoTextSlogan = parcel.readString();
        promoTextQuote = parcel.readString();
        promoTextCite = parcel.readString();
        // INVOICE
        invoiceHeader = parcel.readString();
        invoiceNote = parcel.readString();
        invoiceTos = parcel.readString();
        invoiceCcOrg = (Boolean) parcel.readSerializable();

        // Lists are read with each element type's CREATOR, phones before addresses, matching the
        // write order.
        phones = new ArrayList<>();
        parcel.readTypedList(phones, OrganizationPhone.CREATOR);
        addresses = new ArrayList<>();
        parcel.readTypedList(addresses, OrganizationAddress.CREATOR);

        // Flags are stored as 1 or 0; any other value reads as false.
        usesUwn = parcel.readInt() == 1;
        usesPromoText = parcel.readInt() == 1;
        usesInvoice = parcel.readInt() == 1;

        solarStatus = parcel.readString();

        // A leading 1 means a value follows; a 0 leaves isDefault null, matching the marker
        // written by writeToParcel.
        if (parcel.readInt() == 1) {
            isDefault = parcel.readInt() == 1;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Replaces null with the device default before delegating to the two-argument overload.
     */
    public void setTimeZone(TimeZone timeZone) {
        if (timeZone == null) {
            timeZone = getDefaultTimeZone();
        }
        setTimeZone(timeZone, timeZone.getDisplayName());
    }

    /**
     * Only the zone is stored; timeZoneDisplayName does not affect the result, and a null zone
     * becomes the device default.
     */
    public void setTimeZone(TimeZone timeZone, String timeZoneDisplayName) {
        this.timeZone = timeZone == null ? getDefaultTimeZone() : timeZone;
    }

    /**
     * The argument is passed to TimeZone.getTimeZone as a zone ID; an unrecognised ID yields GMT
     * rather than null, so "Europe/Paris" is found but "Paris" gives GMT.
     */
    public void setTimeZone(String timeZoneDisplayName) {
        timeZone = TimeZone.getTimeZone(timeZoneDisplayName);
        if (timeZone == null) {
            timeZone = getDefaultTimeZone();
        }
    }

    /**
     * Calendar.getInstance uses the default time zone, so this returns the JVM's default zone at
     * the time of the call.
     */
    private TimeZone getDefaultTimeZone() {
        return Calendar.getInstance().getTimeZone();
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public void setBusinessEmail(String businessEmail) {
        this.businessEmail = businessEmail;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getColorSet() {
        return colorSet;
    }

    public void setColorSet(String colorSet) {
        this.colorSet = colorSet;
    }

    public String getCoverageAreas() {
        return coverageAreas;
    }

    public void setCoverageAreas(String coverageAreas) {
        this.coverageAreas = coverageAreas;
    }

    public boolean isUwnPublished() {
        return uwnPublished;
    }

    public void setUwnPublished(boolean uwnPublished) {
        this.uwnPublished = uwnPublished;
    }

    public boolean isUwnBlocked() {
        return uwnBlocked;
    }

    public void setUwnBlocked(boolean uwnActive) {
        this.uwnBlocked = uwnActive;
    }

    public String getUwnState() {
        return uwnState;
    }

    public void setUwnState(String uwnState) {
        this.uwnState = uwnState;
    }

    public String getLogoHiRes() {
        return logoHiRes;
    }

    public void setLogoHiRes(String logoHiRes) {
        this.logoHiRes = logoHiRes;
    }

    public String getLogoLoRes() {
        return logoLoRes;
    }

    public void setLogoLoRes(String logoLoRes) {
        this.logoLoRes = logoLoRes;
    }

    public String getPromoTextSlogan() {
        return promoTextSlogan;
    }

    public void setPromoTextSlogan(String promoTextSlogan) {
        this.promoTextSlogan = promoTextSlogan;
    }

    public String getPromoTextQuote() {
        return promoTextQuote;
    }

    public void setPromoTextQuote(String promoTextQuote) {
        this.promoTextQuote = promoTextQuote;
    }

    public String getPromoTextCite() {
        return promoTextCite;
    }

    public void setPromoTextCite(String promoTextCite) {
        this.promoTextCite = promoTextCite;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public String getInvoiceNote() {
        return invoiceNote;
    }

    public void setInvoiceNote(String invoiceNote) {
        this.invoiceNote = invoiceNote;
    }

    public String getInvoiceTos() {
        return invoiceTos;
    }

    public void setInvoiceTos(String invoiceTos) {
        this.invoiceTos = invoiceTos;
    }

    public boolean isInvoiceCcOrg() {
        return invoiceCcOrg;
    }

    public void setInvoiceCcOrg(boolean invoiceCcOrg) {
        this.invoiceCcOrg = invoiceCcOrg;
    }

    public List<OrganizationPhone> getPhones() {
        return phones;
    }

    /**
     * The list is stored as given and later iterated by toJson and writeTypedList, so changes to
     * the caller's list show up in both.
     */
    public void setPhones(List<OrganizationPhone> phones) {
        this.phones = phones;
    }

    public List<OrganizationAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<OrganizationAddress> addresses) {
        this.addresses = addresses;
    }

    public boolean isUsesUwn() {
        return usesUwn;
    }

    /**
     * Controls whether toJson writes a uwn object, even if no uwn fields were ever read from JSON.
     */
    public void setUsesUwn(boolean usesUwn) {
        this.usesUwn = usesUwn;
    }

    public boolean isUsesPromoText() {
        return usesPromoText;
    }

    /**
     * Like setUsesUwn, this decides whether toJson writes a promoText object.
     */
    public void setUsesPromoText(boolean usesPromoText) {
        this.usesPromoText = usesPromoText;
    }

    public boolean isUsesInvoice() {
        return usesInvoice;
    }

    public void setUsesInvoice(boolean usesInvoice) {
        this.usesInvoice = usesInvoice;
    }

    public String getSolarStatus() {
        return solarStatus;
    }

    public void setSolarStatus(String solarStatus) {
        this.solarStatus = solarStatus;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    /**
     * Null means unknown and is kept through parcelling; toJson never writes this field.
     */
    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        // Includes every field except the three uses flags; isDefault prints as null when unset.
        return "Organization{" +
                "id='" + id + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", slug='" + slug + '\'' +
                ", businessName='" + businessName + '\'' +
                ", businessUrl='" + businessUrl + '\'' +
                ", businessEmail='" + businessEmail + '\'' +
                ", twitter='" + twitter + '\'' +
                ", timeZone=" + timeZone +
                ", currency='" + currency + '\'' +
                ", colorSet='" + colorSet + '\'' +
                ", coverageAreas='" + coverageAreas + '\'' +
                ", uwnBlocked=" + uwnBlocked +
                ", uwnPublished=" + uwnPublished +
                ", uwnState=" + uwnState +
                ", logoHiRes='" + logoHiRes + '\'' +
                ", logoLoRes='" + logoLoRes + '\'' +
                ", promoTextSlogan='" + promoTextSlogan + '\'' +
                ", promoTextQuote='" + promoTextQuote + '\'' +
                ", promoTextCite='" + promoTextCite + '\'' +
                ", invoiceHeader='" + invoiceHeader + '\'' +
                ", invoiceNote='" + invoiceNote + '\'' +
                ", invoiceTos='" + invoiceTos + '\'' +
                ", invoiceCcOrg=" + invoiceCcOrg +
                ", phones=" + phones +
                ", addresses=" + addresses +
                ", solarEnabled='" + solarStatus + '\'' +
                ", isDefault='" + (isDefault != null ? isDefault : "null") + '\'' +
                '}';
    }

    /**
     * Builds the outgoing JSON from the fields; id, createdAt, updatedAt and isDefault are not
     * written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // With org.json, putting a null value removes the key, so a null business name, URL, email
        // or solarStatus is left out rather than sent as null.
        json.put(Organization.JSON_BUSINESS_NAME, getBusinessName());
        json.put(Organization.JSON_BUSINESS_URL, getBusinessUrl());
        json.put(Organization.JSON_BUSINESS_EMAIL, getBusinessEmail());
        // Sent as the zone ID, the form that updateFromJson reads back.
        json.put(Organization.JSON_TIME_ZONE, getTimeZone().getID());
        json.put(Organization.JSON_SOLAR_STATUS, getSolarStatus());

        JSONObject phonesJson = new JSONObject();
        // Phones become one object keyed by type, so two phones of the same type collapse to the
        // last one: office 111 then office 222 gives {"office":"222"}.
        for (OrganizationPhone phone : getPhones()) {
            phonesJson.put(phone.getType(), phone.getNumber());
        }
        json.put(Organization.JSON_PHONE, phonesJson);

        JSONObject addressesJson = new JSONObject();
        // Addresses are keyed by type the same way, normally primary and secondary, and each is
        // serialised by its own toJson.
        for (OrganizationAddress address : getAddresses()) {
            addressesJson.put(address.getType(), address.toJson());
        }
        json.put(Organization.JSON_ADDRESS, addressesJson);

        // Slug is always sent, with an explicit JSON null when unset, whereas the optional strings
        // below are omitted when null.
        json.put(Organization.JSON_SLUG,
                getSlug() != null ? getSlug() : JSONObject.NULL);

        addToJsonIfNotNull(json, Organization.JSON_TWITTER, getTwitter());
        addToJsonIfNotNull(json, Organization.JSON_CURRENCY, getCurrency());
        addToJsonIfNotNull(json, Organization.JSON_COLOR_SET, getColorSet());
        addToJsonIfNotNull(json, Organization.JSON_COVERAGE_AREAS, getCoverageAreas());
        // Written only when usesUwn is set; uwnState goes out as an explicit null if unset.
        if (usesUwn) {
            JSONObject uwn = new JSONObject();
            uwn.put(Organization.JSON_UWN_BLOCKED, isUwnBlocked());
            uwn.put(Organization.JSON_UWN_PUBLISHED, isUwnPublished());
            uwn.put(Organization.JSON_UWN_STATE, getUwnState() != null ? getUwnState() : JSONObject.NULL);
            json.put(Organization.JSON_UWN, uwn);
        }

        // Always written; missing URLs become explicit JSON nulls.
        JSONObject logo = new JSONObject();
        logo.put(Organization.JSON_LO_RES, getLogoLoRes() != null ? getLogoLoRes() : JSONObject.NULL);
        logo.put(Organization.JSON_HI_RES, getLogoHiRes() != null ? getLogoHiRes() : JSONObject.NULL);
        json.put(Organization.JSON_LOGO, logo);

        // Promo and invoice objects are written only when their flags are set, and inside them
        // null strings are omitted, though ccOrg is always included.
        if (usesPromoText) {
            JSONObject promo = new JSONObject();
            addToJsonIfNotNull(promo, Organization.JSON_SLOGAN, getPromoTextSlogan());
            addToJsonIfNotNull(promo, Organization.JSON_QUOTE , getPromoTextQuote());
            addToJsonIfNotNull(promo, Organization.JSON_CITE, getPromoTextCite());
            json.put(Organization.JSON_PROMO_TEXT, promo);
        }

        if (usesInvoice) {
            JSONObject invoice = new JSONObject();
            addToJsonIfNotNull(invoice, Organization.JSON_HEADER, getInvoiceHeader());
            addToJsonIfNotNull(invoice, Organization.JSON_NOTE, getInvoiceNote());
            addToJsonIfNotNull(invoice, Organization.JSON_TOS, getInvoiceTos());
            invoice.put(Organization.JSON_CC_ORG, isInvoiceCcOrg());
            json.put(Organization.JSON_INVOICE, invoice);
        }

        return json;
    }

    /**
     * Omits the key entirely for a null value instead of writing JSON null.
     */
    private void addToJsonIfNotNull(JSONObject json, String name, String value) throws JSONException {
        if (value != null) {
            json.put(name, value);
        }
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is the contract with the Parcel constructor; change both together.
        parcel.writeString(id);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(slug);
        parcel.writeString(businessName);
        parcel.writeString(businessEmail);
        parcel.writeString(businessUrl);
        parcel.writeString(twitter);
        parcel.writeSerializable(timeZone);
        parcel.writeString(currency);
        parcel.writeString(colorSet);
        parcel.writeString(coverageAreas);
        // UWN
        parcel.writeSerializable(uwnBlocked);
        parcel.writeSerializable(uwnPublished);
        parcel.writeString(uwnState);
        // LOGO
        parcel.writeString(logoHiRes);
        parcel.writeString(logoLoRes);
        // PROMO TEXT
        parcel.writeString(promoTextSlogan);
        parcel.writeString(promoTextQuote);
        parcel.writeString(promoTextCite);
        // INVOICE
        parcel.writeString(invoiceHeader);
        parcel.writeString(invoiceNote);
        parcel.writeString(invoiceTos);
        parcel.writeSerializable(invoiceCcOrg);

        parcel.writeTypedList(phones);
        parcel.writeTypedList(addresses);

        parcel.writeInt(usesUwn ? 1 : 0);
        parcel.writeInt(usesPromoText ? 1 : 0);
        parcel.writeInt(usesInvoice ? 1 : 0);

        parcel.writeString(solarStatus);

        // isDefault is written as a marker followed by the value: null gives 0, true gives 1 then
        // 1, false gives 1 then 0.
        if (isDefault != null) {
            parcel.writeInt(1);
            parcel.writeInt(isDefault ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the Parcel constructor, and to
     * allocate typed arrays.
     */
    public static final Creator<Organization> CREATOR = new Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel in) {
            return new Organization(in);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };
}
