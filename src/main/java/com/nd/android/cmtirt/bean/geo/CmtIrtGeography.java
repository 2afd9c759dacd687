/*
 * Plain bean bound by Jackson to the key named on each field and read and written through its
 * getters and setters; it travels as the geo object of a posted comment. Coordinates stay strings,
 * so nothing here parses or rounds them. Each key must keep the annotation's exact spelling,
 * longtitude included, to bind.
 */
package com.nd.android.cmtirt.bean.geo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where a comment was written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtGeography {

    @JsonProperty("longtitude")
    private String longtitude;

    @JsonProperty("latitude")
    private String latitude;

    @JsonProperty("city")
    private String city;

    @JsonProperty("address")
    private String address;

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
