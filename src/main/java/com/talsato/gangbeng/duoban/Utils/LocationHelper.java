/*
 * Finds the device's position and turns it into a street address. locate asks for location
 * permissions, picks the best enabled provider and, unless an address is already cached, runs
 * locateTask on a new thread; that task tries the last known fix and otherwise polls the provider
 * in requestLocation, which then reverse-geocodes the fix into address. The instance keeps
 * provider, location and address between calls, so later calls reuse them and getAddress or
 * getLocality read the result.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.permission.PermissionCallback;
import com.talsato.gangbeng.duoban.permission.PermissionManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {
    Context context;
    private LocationManager locationManager;
    private Location location;
    private String provider;
    private Geocoder geocoder = null;
    private Address address = null;
    private static LocationHelper instance;
    int retryCount = 0;

    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    /**
     * Lazily creates one shared instance holding the application context, so the helper does not
     * keep an activity alive.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    Runnable locateTask = new Runnable() {
        @Override
        public void run() {

            // The worker thread gets a Looper because requestLocationUpdates without an explicit
            // looper needs one on the calling thread.
            Looper.prepare();
            // Locking on the helper makes overlapping locate tasks run one after another over the
            // shared fields.
            synchronized (LocationHelper.this) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                if (provider != null) {
                    location = locationManager.getLastKnownLocation(provider);
                }

                // A cached location without an address still goes through requestLocation, which
                // then skips polling and only geocodes it.
                if (location == null || address == null)
                requestLocation(location);
            }
            }
        }
    };

    private void requestLocation(Location location) {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 最多尝试10次获取位置
        // Each locate call gets its own ten attempts.
        retryCount = 0;
        // With a provider set and no fix, ten passes of four seconds take about 40 seconds; a pass
        // spent choosing a provider does not sleep.
        while (location == null && retryCount < 10) {
            retryCount++;
            // A pass with no provider only picks one, and the next pass requests updates. Each
            // pass registers the same listener (4000 ms, 0.1 m) and polls the last known fix,
            // waiting one interval before the next pass.
            if (provider == null) {
                chooseProvider();
            } else {
                locationManager.requestLocationUpdates(provider, 4000, 0.1f, locationListener);
                location = locationManager.getLastKnownLocation(provider);
                if (location == null) {
                    try {
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        // Restoring the interrupt flag before leaving lets code further up see the
                        // interruption.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        // Updates are removed whatever the outcome, so the provider is not left running after the
        // loop.
        locationManager.removeUpdates(locationListener);

        if (location != null && address == null) {

            reverseGeocode(location);
            Logger.debug(location.getLatitude() + "     " + location.getLongitude());

        }

    }

    /**
     * Asks the Geocoder for at most one address; on an I/O or bad-coordinate error addrs stays
     * null, a warning is logged and any earlier address is kept.
     */
    private void reverseGeocode(Location location) {
        List<Address> addrs = null;

        try {
            addrs = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException ioEx) {
            Logger.error("服务不可用！", ioEx);
        } catch (IllegalArgumentException illegalArgEx) {
            Logger.error("无效的经纬度. Latitude = " + location.getLatitude() + ", Longitude = " +
                    location.getLongitude(), illegalArgEx);
        }

        if (addrs != null && addrs.size() != 0) {
            address = addrs.get(0);
            Logger.info(address.getLocality());
        } else {
            Logger.warn("没有找到相关地址!");
        }

    }

    /**
     * Its callbacks do nothing; registering it only keeps the provider active so
     * getLastKnownLocation can return a fresh fix.
     */
    private final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Requests high accuracy and allows cost and high power; the true argument limits the match to
     * enabled providers, and provider stays null when none fits.
     */
    private void chooseProvider() {
        Criteria criteria = new Criteria();

        // 设置地位置提供者相关属性
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
        criteria.setAltitudeRequired(false); // 无海拔要求
        criteria.setBearingRequired(false); // 无方位要求
        criteria.setCostAllowed(true); // 允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_HIGH); // 高功耗

        // 从可用的位置提供器中，匹配以上标准的最佳提供器
        provider = locationManager.getBestProvider(criteria, true);
    }

    public Address getAddress() {
        return address;
    }

    /**
     * 获取位置，获取后，可以调用getAddress方法获取地址
     */
    public void locate(Activity activity) {
        // Both fine and coarse permissions are requested; on denial nothing happens, and once an
        // address exists later calls skip the lookup.
        PermissionManager.getInstance().request(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                chooseProvider();
                if (address == null) {
                    new Thread(locateTask).start();
                }
            }

            @Override
            public void onDenied(String message) {

            }
        });
    }

    /**
     * 获取城市名
     */
    public String getLocality() {
        // An empty string stands for no address yet.
        return address == null ? "" : address.getLocality();
    }
}
