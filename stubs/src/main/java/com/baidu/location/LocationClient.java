/*
 * Stand-in for Baidu's location SDK (a device service that can't be had here). It hands on to
 * Android: start() gives the listener the last known location of each enabled provider (passive
 * aside: it only repeats the others) and then every new one from LocationManager, with the address
 * parts from Geocoder when the option asks for them.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class LocationClient {
    private static final String TAG = "BaiduLocation";
    private final Context context;
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location);
            }
        };
        try {
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue; // it repeats the other providers' fixes
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(last);
                }
                manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission: " + e);
        }
    }

    private void deliver(Location location) {
        BDLocation bd = new BDLocation(location.getLatitude(), location.getLongitude());
        if (option.isNeedAddress) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    bd.addrStr = address.getAddressLine(0);
                    bd.country = address.getCountryName();
                    bd.province = address.getAdminArea();
                    bd.city = address.getLocality();
                    bd.district = address.getSubLocality();
                    bd.street = address.getThoroughfare();
                }
            } catch (IOException e) {
                Log.w(TAG, "no address: " + e);
            }
        }
        if (listener != null) {
            listener.onReceiveLocation(bd);
        }
    }
}
