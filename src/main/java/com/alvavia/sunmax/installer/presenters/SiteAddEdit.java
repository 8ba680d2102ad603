/*
 * Drives a site add/edit form. The edited fields live in a SitePatch; the entered address is
 * geocoded, and the geocoded country fills a country spinner and a region spinner drawn from a map
 * of CountrySettings keyed by country code. initModel must run before onLoad, because
 * populateCountries reads the region map without a null check. Each view callback (name, address,
 * country, region) updates the patch and then recomputes which warnings, errors, spinners and done
 * button are visible. onCommit validates again and passes the load-time snapshot and the current
 * patch to the subclass's handleCommit.
 */
package com.alvavia.sunmax.installer.presenters;

import android.location.Address;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Ordering;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.CountrySetting;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.model.SitePatch;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.util.Geocoder;
import com.alvavia.sunmax.installer.view.SiteAddEditView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class SiteAddEdit extends AnalyticsPresenter<SiteAddEditView>
{
    /**
     * A country code standing for country-agnostic region settings; the country list shows it
     * under the view's generic-settings name.
     */
    final static String GENERIC_SETTINGS = "XX";

    Site mSite;
    SitePatch mSitePatch;
    /**
     * Copy of the patch taken when an existing site loads; it stays null when adding a site and is
     * passed to handleCommit as the old site.
     */
    SitePatch mSiteSnapshot;
    Geocoder mGeocoder;
    /**
     * The last geocoder result. Null means the address is not resolved, which hides the spinners,
     * blocks the done button and, when there is address text, shows the invalid-address error.
     */
    Address mAddress;
    /**
     * Country codes in the same order as the country spinner entries, so a spinner index maps back
     * to a code.
     */
    ArrayList<String> mCountryList;
    /**
     * Settings behind the region spinner entries, in spinner order; index 0 may hold null for the
     * "select region" prompt.
     */
    List<CountrySetting> mRegionList;
    ListMultimap<String, CountrySetting> mRegionMap;
    /**
     * Built once per presenter: upper-cased country code to every available locale for that
     * country.
     */
    ListMultimap<String, Locale> mLocaleMap = indexLocales();

    public SiteAddEdit()
    {
        mSitePatch = new SitePatch();
    }

    public void initModel(Site site, Regions regions)
    {
        mSite = site;
        mRegionMap = regions.getCountrySettingMap();
    }

    public Site site()
    {
        return mSite;
    }

    private void ensureGeocoderExists()
    {
        if (mGeocoder == null)
        {
            // Created lazily because it needs the view's context.
            mGeocoder = new Geocoder(getView().getContext(), Locale.getDefault());
        }
    }

    @Override
    protected void onLoad(Bundle savedInstanceState)
    {
        super.onLoad(savedInstanceState);

        getView().setLoadingVisible(false);
        // Spinners show only once mAddress is non-null.
        updateSpinnerVisibility();

        // A site with no id is treated as a new one.
        if ((mSite == null) || (mSite.getId() == null))
        {
            // we're called to Add a new site, so leave all the fields blank.
            getView().focusFirstField();
        }
        else
        {
            // fill in the fields from the existing site, and cause a geocoder search to fill in the rest.
            mSitePatch.name = mSite.getName();
            mSitePatch.address = mSite.getAddress();
            mSitePatch.latitude = mSite.getLatitude();
            mSitePatch.longitude = mSite.getLongitude();

            if (mSite.getCountry_number() != null)
            {
                mSitePatch.country_number = mSite.getCountry_number();
            }
            else
            {
                // no country number known, "0" means no region selected
                mSitePatch.country_number = "0";
            }

            mSitePatch.country_code = mSite.getCountry_code();

            // keep a copy of the SitePatch as we found it
            mSiteSnapshot = new SitePatch(mSitePatch);

            // now fix up the country code from the country #, if we can...
            for (CountrySetting setting : mRegionMap.values())
            {
                // Each setting whose number equals the patch's number overwrites the code, so with
                // several matches the last one in map iteration order wins. For example, number
                // "42" on a setting with code "AA" sets the code to "AA".
                if ((mSitePatch.country_number != null) && (mSitePatch.country_number.equals(setting.getCountry_number().toString())))
                {
                    mSitePatch.country_code = setting.getCountry_code();
                }
            }

            // geocode the address that we were given.
            ensureGeocoderExists();

            // The site's stored address is geocoded with a limit of one result; updates arrive on
            // the main thread.
            mGeocoder.getCompleteAddresses(mSitePatch.address, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Address>()
            {
                @Override
                public void onCompleted()
                {
                }

                @Override
                public void onError(Throwable e)
                {
                    // Clearing the address hides the spinners and, when there is address text,
                    // shows the invalid-address error.
                    mAddress = null;
                    // The view may be gone by the time the geocoder answers.
                    if (getView() != null)
                    {
                        updateCountryWarningVisibility();
                        updateInvalidSiteAddressErrorVisibility();
                        updateSpinnerVisibility();
                        updateDoneButtonVisibility();
                        getView().setValues(mSitePatch.name, mSitePatch.address);
                        getView().focusFirstField();
                    }
                }

                @Override
                public void onNext(Address address)
                {
                    mAddress = address;
                    if (mSitePatch.country_code == null)
                    {
                        mSitePatch.country_code = mAddress.getCountryCode();
                    }
                    if (getView() != null)
                    {
                        updateCountryWarningVisibility();
                        updateInvalidSiteAddressErrorVisibility();
                        updateSpinnerVisibility();
                        updateDoneButtonVisibility();
                        getView().setValues(mSitePatch.name, mSitePatch.address);
                        getView().focusFirstField();
                    }
                }
            });
        }

        // Both spinners are filled right away from the code known now, before the geocoder
        // answers; the load callbacks only refresh visibility and field values and do not refill
        // the spinners.
        populateCountries();
        populateRegions();
    }

    private ListMultimap<String, Locale> indexLocales()
    {
        ListMultimap<String, Locale> map = ArrayListMultimap.create();
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales)
        {
            String code = locale.getCountry();
            // Locales without a country are stored under the empty string; a code such as "US"
            // collects every locale for that country.
            map.put(code.toUpperCase(), locale);
        }
        return map;
    }

    private String getLocalizedCountryName(String countryCode)
    {
        String name;

        if (countryCode.equals(GENERIC_SETTINGS))
        {
            name = getView().getGenericSettingsName();
        }
        else
        {
            try
            {
                // The first locale listed for the code supplies the display name, in the default
                // locale's language, e.g. "United States [US]". A code with no locale gives an
                // empty list, so get(0) throws and the catch below builds the placeholder name.
                Locale locale = mLocaleMap.get(countryCode).get(0);
                name = locale.getDisplayCountry() + " [" + countryCode + "]";
            }
            catch (Throwable t)
            {
                name = "??? unknown country [" + countryCode + "] ???";
            }
        }

        return name;
    }

    private void populateCountries()
    {
        ArrayList<String> countries = new ArrayList<>();
        // selectIndex stays -1 when no entry matches the patch's code.
        int index = 0, selectIndex = -1;

        // Generate the list of countries
        Set<String> countryCodes = new HashSet<>();
        // The multimap's keys() repeats a code once per setting, so the set keeps each code once.
        countryCodes.addAll(mRegionMap.keys());
        ArrayList<Pair<String, String>> sortable = new ArrayList<>();

        for (String code : countryCodes)
        {
            Pair<String, String> pair = new Pair<>(code, getLocalizedCountryName(code));
            sortable.add(pair);
        }
        // Sorting by display name means mCountryList, filled below, follows the same order as the
        // spinner labels.
        Collections.sort(sortable, new OrderByLocalizedName());

        // let the user know the region settings for the actual country the site lives in are not available
        if (! haveRegionsFor(mSitePatch.country_code))
        {
            // A code with no regions, including a null code, shows the warning and switches the
            // patch to the generic settings, so the generic entry is the one selected below.
            getView().setNoCountryWarningVisible(true);
            // country_code: use GENERIC_SETTINGS to indicate country-agnostic regional settings are used
            mSitePatch.country_code = GENERIC_SETTINGS;
        }


        mCountryList = new ArrayList<>();

        for (Pair<String, String> item : sortable)
        {
            mCountryList.add(item.first);
            countries.add(item.second);
            // try to find a match for the selected country code
            if ((selectIndex < 0) && (mSitePatch.country_code != null) && mSitePatch.country_code.equalsIgnoreCase(item.first))
            {
                // Only the first case-insensitive match is kept.
                selectIndex = index;
            }
            index++;
        }
        getView().setCountries(countries);
        // keep whatever match we found.
        if (selectIndex >= 0)
        {
            // Without a match, no selection call is made.
            getView().selectCountry(selectIndex);
        }
    }

    private boolean haveRegionsFor(String countryCode)
    {
        // ListMultimap.get returns an empty list for an absent key, so unknown codes give false
        // rather than throwing.
        return (mRegionMap.get(countryCode).size() > 0);
    }

    private void populateRegions()
    {
        // the region map may not have been set yet
        if (mRegionMap != null)
        {
            mRegionList = new ArrayList<>();
            // An unknown code yields an empty region list.
            mRegionList.addAll(mRegionMap.get(mSitePatch.country_code));

            ArrayList<String> regionNames = new ArrayList<>();
            int index, selectIndex;

            index = 0;
            selectIndex = -1;

            for (CountrySetting setting : mRegionList)
            {
                // The stored number is parsed as an int; "0" matches no setting unless one has
                // number 0.
                if ((selectIndex < 0) && (mSitePatch.country_number != null)
                        && (setting.getCountry_number().intValue() == Integer.parseInt(mSitePatch.country_number)))
                {
                    selectIndex = index;
                }
                // Label example: regulation "R1" at 230 V and 50 Hz becomes "R1 (230V 50Hz)".
                String regionName = setting.getRegulation() + " (" + setting.getNominal_voltage() + "V " + setting.getNominal_frequency() + "Hz)";
                regionNames.add(regionName);
                index++;
            }

            // With several regions and no match, a null prompt is put at index 0 of both lists so
            // spinner indexes still line up, and that prompt is selected; three unmatched regions
            // become four entries. A single unmatched region gets no prompt.
            if ((selectIndex < 0) && (mRegionList.size() > 1))
            {
                // list has multiple items, add a prompt so no region is auto-selected from the actual list
                mRegionList.add(0, null);
                regionNames.add(0, getView().getContext().getString(R.string.select_region));
                selectIndex = 0;
            }

            getView().setRegions(regionNames);

            if (selectIndex >= 0)
            {
                getView().selectRegion(selectIndex);
            }
            else
            {
                // Reached only when the list has at most one entry and none matched.
                Log.w("SiteAddEdit", "populateRegions(): no match for # " + mSitePatch.country_number);
            }
        }
    }

    public void onSiteNameChanged(String newName)
    {
        // The name error and done button follow every name change.
        mSitePatch.name = newName;
        updateNoSiteNameErrorVisibility();
        updateDoneButtonVisibility();
    }

    public void onSiteAddressChanged(String newAddress, boolean finished)
    {
        // The text is kept on every call, but geocoding waits until entry is finished.
        mSitePatch.address = newAddress;

        // only geocode once the address entry is finished
        if (!finished)
        {
            return;
        }

        updateNoSiteAddressErrorVisibility();
        // The loading indicator stays on until a geocoder callback turns it off.
        getView().setLoadingVisible(true);
        ensureGeocoderExists();
        rx.Observable<Address> addressObservable = mGeocoder.getCompleteAddresses(mSitePatch.address, 1);
        addressObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Address>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                Log.e("onSiteAddressChanged", "kasplode", e);
                // A failed lookup leaves the code and coordinates as they were and only refreshes
                // the visibility.
                mAddress = null;
                if (getView() != null)
                {
                    getView().setLoadingVisible(false);
                    updateCountryWarningVisibility();
                    updateInvalidSiteAddressErrorVisibility();
                    updateSpinnerVisibility();
                    updateDoneButtonVisibility();
                }
            }

            @Override
            public void onNext(Address address)
            {
                mAddress = address;
                if (getView() != null)
                {
                    updateInvalidSiteAddressErrorVisibility();
                    // Both warnings are cleared before repopulating; populateCountries may show
                    // the no-country warning again.
                    getView().setNoCountryWarningVisible(false);
                    getView().setCountryMismatchWarningVisible(false);
                    // A successful lookup replaces the country code and stores the coordinates as
                    // decimal strings, then rebuilds both spinners for that country, which can
                    // bring back the region prompt.
                    mSitePatch.country_code = mAddress.getCountryCode();
                    mSitePatch.latitude = Double.toString(mAddress.getLatitude());
                    mSitePatch.longitude = Double.toString(mAddress.getLongitude());
                    populateCountries();
                    populateRegions();
                    updateCountryWarningVisibility();
                    updateSpinnerVisibility();
                    updateDoneButtonVisibility();
                    getView().setLoadingVisible(false);
                }
            }
        });
    }

    public void onRegionSelected(int index)
    {
        if ((mRegionList != null) && (index < mRegionList.size()))
        {
            // The prompt entry is null and keeps 0, stored as "0" for "no region"; a setting with
            // number 42 stores "42".
            Integer countryNumber = 0;

            if (mRegionList.get(index) != null)
            {
                countryNumber = mRegionList.get(index).getCountry_number();
            }

            mSitePatch.country_number = Integer.toString(countryNumber);

            // no validation if the "select region" prompt is selected
            if (countryNumber != 0)
            {
                // With a non-zero number this check returns false and hides the error; choosing
                // the prompt leaves the error as it was.
                updateNoRegionErrorVisibility();
            }
            updateCountryWarningVisibility();
            updateDoneButtonVisibility();
        }
    }

    /**
     * @return boolean - true if error is visible
     */
    private boolean updateNoSiteNameErrorVisibility()
    {
        // The return value lets onCommit stop at the first error.
        boolean status = (mSitePatch.name.length() == 0);
        getView().setNoSiteNameErrorVisible(status);
        return status;
    }

    private boolean updateNoSiteAddressErrorVisibility()
    {
        boolean status = (mSitePatch.address.length() == 0);
        getView().setNoSiteAddressErrorVisible(status);
        return status;
    }

    private boolean updateInvalidSiteAddressErrorVisibility()
    {
        // Flags text that the geocoder could not resolve; empty text is the no-address error's
        // case instead.
        boolean status = (mSitePatch.address.length() > 0) && (mAddress == null);
        getView().setInvalidSiteAddressErrorVisible(status);
        return status;
    }

    private boolean updateNoRegionErrorVisibility()
    {
        // The missing-region error needs a resolved address, since the spinners are hidden without
        // one.
        boolean status = (mAddress != null) && (mSitePatch.country_number.equals("0"));
        getView().setNoRegionErrorVisible(status);
        return status;
    }

    private void updateSpinnerVisibility()
    {
        getView().setSpinnersVisible((mAddress != null));
    }

    private void updateCountryWarningVisibility()
    {
        if (mAddress == null)
        {
            getView().setNoCountryWarningVisible(false);
            getView().setCountryMismatchWarningVisible(false);
        }
        else
        {
            String address_country_code = mAddress.getCountryCode();
            // A null code becomes "", which matches neither the generic code nor any region key.
            String country_code = (mSitePatch.country_code == null) ? "" : mSitePatch.country_code;
            // A new site has no number until a region is chosen, which is the same as "0".
            String country_number = (mSitePatch.country_number == null) ? "0" : mSitePatch.country_number;

            if (mRegionList != null)
            {
                getView().setCountryMismatchWarningText(getLocalizedCountryName(address_country_code));
                // The no-country warning shows for generic settings with no region chosen, or when
                // the code has no regions; it is refreshed only once a region list exists.
                getView().setNoCountryWarningVisible((country_code.equals(GENERIC_SETTINGS) && country_number.equals("0") || ! haveRegionsFor(country_code)));
            }
            // The mismatch warning shows when the chosen code differs from the geocoded country,
            // except for generic settings with no region chosen. For example, geocoded "FR" with
            // chosen "DE" shows it; "XX" with "0" hides it; "XX" with "42" shows it.
            getView().setCountryMismatchWarningVisible(! (country_code.equals(GENERIC_SETTINGS) && country_number.equals("0") ||
                            country_code.equals(address_country_code)));
        }
    }

    private void updateDoneButtonVisibility()
    {
        // Done needs a name, an address, a geocoded result and a chosen region (non-zero number).
        getView().setDoneButtonVisible(
                (mSitePatch.name != null) && (mSitePatch.name.length() > 0) &&
                        (mSitePatch.address != null) && (mSitePatch.address.length() > 0) &&
                        (mAddress != null) &&
                        (mSitePatch.country_number != null) && (! mSitePatch.country_number.equals("0")));
    }

    public void onCountrySelected(int index)
    {
        // Entries of "--" and a pick equal to the current code are ignored, so choosing the
        // current country again leaves the region list untouched.
        if (mCountryList != null && index < mCountryList.size() &&
                (!mCountryList.get(index).equals("--")) && ((mSitePatch.country_code == null) || (!mSitePatch.country_code.equals(mCountryList.get(index)))))
        {
            mSitePatch.country_code = mCountryList.get(index);
            updateCountryWarningVisibility();
            populateRegions();
        }
    }

    public void onCommit()
    {
        // The && chain stops at the first error found, so only the errors up to that point are
        // refreshed; an empty name updates just the name error.
        if (!updateNoSiteNameErrorVisibility() &&
                !updateNoSiteAddressErrorVisibility() &&
                !updateInvalidSiteAddressErrorVisibility() &&
                !updateNoRegionErrorVisibility())
        {
            // For a new site the old-site argument is null.
            handleCommit(mSiteSnapshot, mSitePatch);
        }
    }

    /**
     * Subclasses decide how the edited patch is saved, given the load-time snapshot.
     */
    abstract public void handleCommit(SitePatch oldSite, SitePatch newSite);

    private class OrderByLocalizedName extends Ordering<Pair<String, String>>
    {
        @Override
        public int compare(Pair<String, String> p1, Pair<String, String> p2)
        {
            // Names are compared with String.compareTo, which is case-sensitive and goes by UTF-16
            // code units, not locale collation.
            return p1.second.compareTo(p2.second);
        }
    }
}
