/*
 * Loads country settings from the service into a Regions object and answers lookups by country
 * number. read flattens the service response into CountrySetting items through
 * StreamContentValuesIntoArrayType and gathers them into one list. It stores that list and a
 * multimap keyed by country code, then applies the caller's transformer. describeRegion and
 * regionRequiresEndRun scan the list in order. Until a read result is stored, both see the empty
 * default list, so every lookup misses.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;
import com.alvavia.sunmax.installer.networking.StreamContentValuesIntoArrayType;
import com.alvavia.sunmax.installer.networking.sunMaxService;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class Regions {

    private List<CountrySetting> mCountrySettings = ImmutableList.of();
    private ListMultimap<String, CountrySetting> mCountrySettingMap = ImmutableListMultimap.of();

    public static Observable<Regions> read(final sunMaxService service,
                                           final String organizationID,
                                           Observable.Transformer transformer) {

        // One Regions instance is created per read call and captured by the mapping function, so
        // every subscription to the returned observable overwrites and returns this same object.
        final Regions regions = new Regions();

        return service.getRegions()
                .flatMap(new StreamContentValuesIntoArrayType(new ObjectMapper(), CountrySetting.class))
                .toList()
                .map(new Func1<List<CountrySetting>, Regions>() {
                    @Override
                    public Regions call(List<CountrySetting> countrySettings) {
                        // toList emits a single list once the stream completes, so this runs once
                        // per subscription. An empty response yields an empty list and an empty
                        // map.
                        regions.setCountrySettings(countrySettings);

                        // Settings sharing a country code are kept together in arrival order. For
                        // example, two entries with code XX make get("XX") return a two-element
                        // list.
                        ListMultimap<String, CountrySetting> regionMap = ArrayListMultimap.create();
                        for (CountrySetting countrySetting : countrySettings) {
                            regionMap.put(countrySetting.getCountry_code(), countrySetting);
                        }
                        regions.setCountrySettingMap(regionMap);

                        return regions;
                    }
                })
                .compose(transformer);
    }

    public void setCountrySettings(List<CountrySetting> countrySettings) {
        mCountrySettings = countrySettings;
    }

    public List<CountrySetting> getCountrySettings() {
        return mCountrySettings;
    }

    public void setCountrySettingMap(ListMultimap<String, CountrySetting> countrySettingMap) {
        mCountrySettingMap = countrySettingMap;
    }

    public ListMultimap<String, CountrySetting> getCountrySettingMap() {
        return mCountrySettingMap;
    }

    /**
     * Returns the first matching setting formatted as "[code] regulation (voltageV frequencyHz)".
     * For example, code XX, regulation R, 230 and 50 give "[XX] R (230V 50Hz)". A null argument
     * never matches, because equals(null) is false, and gets the unknown-region text.
     */
    public String describeRegion(Integer country_number) {

        for (CountrySetting region : mCountrySettings) {
            // A setting with a null country number is skipped, as regionRequiresEndRun skips it.
            if (region.getCountry_number() != null && region.getCountry_number().equals(country_number)) {
                return "["+region.getCountry_code()+"] "+region.getRegulation()+" ("+region.getNominal_voltage()+"V "+region.getNominal_frequency()+"Hz)";
            }
        }

        return "(unknown region " + country_number + ")";
    }

    /**
     * Only the first setting with the given number decides. break ends the scan even when that
     * setting needs no end run, so a later duplicate with end_run_device true is ignored. A null
     * flag counts as false, and so does no match.
     */
    public boolean regionRequiresEndRun(Integer country_number)  {

        boolean endRunRequired = false;

        for (CountrySetting region : mCountrySettings) {
            if(region.getCountry_number() != null && region.getCountry_number().equals(country_number)) {
                if(region.getEnd_run_device() != null && region.getEnd_run_device()) {
                    endRunRequired = true;
                }
                break;
            }
        }

        return endRunRequired;
    }

}
