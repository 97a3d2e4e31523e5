/*
 * Gets location fixes through a location client and caches each one in static strings, which
 * callers read through static getters. getInstance returns the one shared instance, and
 * getLocationByBaidu starts a client whose listener overwrites the cache on each fix it receives.
 * Until the first fix arrives, every getter returns an empty string, so callers must start a
 * lookup and wait for a callback before reading.
 */
package com.talleno.sdk.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位信息
 */
public class LocationUtil {

    /**
     * One listener instance is shared by every client that getLocationByBaidu creates.
     */
    private final MyLocationListener myListener= new MyLocationListener();
    private static String sCountry = "";
    private static String sProvince = "";
    private static String sCity = "";
    private static String sDistrict = "";
    private static String sStreet = "";
    private static String sAddr ="";
    private static String sLatitude = "";
    private static String sLongitude = "";

    private LocationUtil(){}

    private static class SingletonHolder{
        /**
         * The holder class is loaded only on the first getInstance call, so the instance is
         * created lazily and exactly once under class-initialisation locking.
         */
        private static final LocationUtil sInstance = new LocationUtil();
    }

    public static LocationUtil getInstance(){
        return LocationUtil.SingletonHolder.sInstance;
    }

    public void getLocationByBaidu(){
        // A new client is built on each call, so repeated calls register the same listener on
        // several clients.
        LocationClient client =new LocationClient(XgUtils.getApp());
        client.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);

        client.setLocOption(option);
        client.start();
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            sAddr = bdLocation.getAddrStr();
            sCountry = bdLocation.getCountry();
            sProvince = bdLocation.getProvince();
            sCity = bdLocation.getCity();
            sDistrict = bdLocation.getDistrict();
            sStreet = bdLocation.getStreet();
            // Coordinates are stored as text through string concatenation, so 39.9 becomes "39.9".
            sLatitude = bdLocation.getLatitude()+"";
            sLongitude = bdLocation.getLongitude()+"";
            XgLog.d( "location = "+sAddr  );


        }
    }

    public static String getCountry(){
        return sCountry;
    }
    public static String getProvince(){ return sProvince; }
    public static String getCity(){ return sCity; }
    public static String getDistrict(){ return sDistrict; }
    public static String getStreet(){ return sStreet; }
    public static String getAddr(){ return sAddr; }
    public static String getLatitude(){ return sLatitude; }
    public static String getLongitude(){ return sLongitude; }

}
