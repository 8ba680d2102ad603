/*
 * Holds a site record deserialized by Jackson. Most values are strings, even numeric-looking ones
 * such as coordinates, energy, power and system size. Elevation, map position, zoom and forecast
 * temperature are Integers. Property names come from the getter and setter names, so the
 * underscored names here are the JSON keys. hasValidCoordinates is the only logic beyond plain
 * access.
 */
package com.alvavia.sunmax.installer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are dropped rather than failing deserialization, so new server fields do
 * not break reading a site.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Site {

    String active;
    String created;
    String customer;
    String efficiency;
    /**
     * Boxed, so an elevation absent from the input stays null rather than reading as 0 metres.
     */
    Integer elevation_m;
    String address;

    String energy_lifetime;
    String energy_today;
    String gateways_online;
    String id;
    /**
     * Latitude and longitude are kept as text. Nothing in this class parses them, so any non-empty
     * value, numeric or not, counts as present for hasValidCoordinates.
     */
    String latitude;
    String longitude;
    Integer map_position_x;
    Integer map_position_y;
    Integer map_zoom;

    /**
     * The country number is held as a String here, while the Regions lookups take an Integer. A
     * caller must convert it before asking Regions to describe the region or check its end-run
     * need.
     */
    String country_number;
    String country_code;

    String modified;
    String name;
    String panels_online;
    String power_now;
    String system_size_kw;
    String timezone;
    String weather_forecast;
    Integer weather_forecast_temperature;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(String efficiency) {
        this.efficiency = efficiency;
    }

    public Integer getElevation_m() {
        return elevation_m;
    }

    public void setElevation_m(Integer elevation_m) {
        this.elevation_m = elevation_m;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEnergy_lifetime() {
        return energy_lifetime;
    }

    public void setEnergy_lifetime(String energy_lifetime) {
        this.energy_lifetime = energy_lifetime;
    }

    public String getEnergy_today() {
        return energy_today;
    }

    public void setEnergy_today(String energy_today) {
        this.energy_today = energy_today;
    }

    public String getGateways_online() {
        return gateways_online;
    }

    public void setGateways_online(String gateways_online) {
        this.gateways_online = gateways_online;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getMap_position_x() {
        return map_position_x;
    }

    public void setMap_position_x(Integer map_position_x) {
        this.map_position_x = map_position_x;
    }

    public Integer getMap_position_y() {
        return map_position_y;
    }

    public void setMap_position_y(Integer map_position_y) {
        this.map_position_y = map_position_y;
    }

    public Integer getMap_zoom() {
        return map_zoom;
    }

    public void setMap_zoom(Integer map_zoom) {
        this.map_zoom = map_zoom;
    }

    public String getCountry_number() {
        return country_number;
    }

    public void setCountry_number(String country_number) {
        this.country_number = country_number;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPanels_online() {
        return panels_online;
    }

    public void setPanels_online(String panels_online) {
        this.panels_online = panels_online;
    }

    public String getPower_now() {
        return power_now;
    }

    public void setPower_now(String power_now) {
        this.power_now = power_now;
    }

    public String getSystem_size_kw() {
        return system_size_kw;
    }

    public void setSystem_size_kw(String system_size_kw) {
        this.system_size_kw = system_size_kw;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getWeather_forecast() {
        return weather_forecast;
    }

    public void setWeather_forecast(String weather_forecast) {
        this.weather_forecast = weather_forecast;
    }

    public Integer getWeather_forecast_temperature() {
        return weather_forecast_temperature;
    }

    public void setWeather_forecast_temperature(Integer weather_forecast_temperature) {
        this.weather_forecast_temperature = weather_forecast_temperature;
    }

    /**
     * Checks presence only, not range or format. For example, latitude "" with longitude "10"
     * gives false, a null longitude gives false, and latitude "abc" with longitude "x" gives true.
     */
    public boolean hasValidCoordinates() {
        return this.latitude!=null&&this.latitude.length()>0&&
                this.longitude!=null&&this.longitude.length()>0;
    }
}
