/*
 * Stand-in for Baidu's location SDK (a device service that can't be had here): a position and, when
 * asked for, its address parts.
 */
package com.baidu.location;

public class BDLocation {
    final double latitude;
    final double longitude;
    String addrStr;
    String country;
    String province;
    String city;
    String district;
    String street;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
