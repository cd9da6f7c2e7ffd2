/*
 * Gives the device's last known location, preferring the GPS provider and falling back to the
 * network provider, and turns coordinates into a country name or code with Geocoder. It also maps
 * a Chinese country name to a numeric code using the country.json asset, read as text by getJson
 * and parsed with Gson by jsonToObject. Location calls go through a singleton that holds the
 * application context, while the geocoding and asset reads use the application's static instance
 * instead.
 */
package com.velmeren.networkshcool.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.velmeren.networkshcool.baselibrary.TKBaseApplication;
import com.velmeren.networkshcool.baselibrary.entity.CountryCodeEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class GPSUtils {

    private Context mContext;

    private static GPSUtils mInstance = null;

    private static String TAG = "GPSUtils";

    private GPSUtils(Context context) {
        mContext = context;
    }

    /**
     * Only the first caller's context is kept, taken as its application context so no activity is
     * held; later arguments are ignored.
     */
    public static GPSUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GPSUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        Location ret = null;
        try {
            // Any exception from the location service, such as a missing permission, is caught and
            // logged, so callers get null rather than a crash.
            if (mContext == null) return null;

            LocationManager locMan = (LocationManager) mContext.getSystemService(mContext.LOCATION_SERVICE);
            if (locMan == null) return null;

            boolean gpsEnabled = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER); // 获取GPS状态
            if (gpsEnabled) {
                ret = locMan.getLastKnownLocation(LocationManager.GPS_PROVIDER); // 根据GPS获取经纬度
                if (ret == null) {
                    ret = getLocationByNetwork(); // 获取不到GPS经纬度，则尝试从网络获取经纬度
                }
            } else {
                ret = getLocationByNetwork(); // GPS处于关闭状态，则尝试从网络获取经纬度
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return ret;
    }

    public boolean isLocationProviderEnabled() {
        // Returns true when either the GPS or the network provider is enabled; unlike getLocation
        // it does not catch exceptions.
        LocationManager locMan = (LocationManager) mContext.getSystemService(mContext.LOCATION_SERVICE);
        if (locMan == null) return false;

        boolean gpsEnabled = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER); // 获取GPS状态
        if (gpsEnabled) {
            return true; // GPS状态可用
        }

        boolean networkEnabled = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 获取网络状态
        if (networkEnabled) {
            return true; // 网络状态可用
        }

        return false; // 所有状态都不可用
    }

    @SuppressLint("MissingPermission")
    private Location getLocationByNetwork() {
        Location ret = null;
        LocationManager locMan = (LocationManager) mContext.getSystemService(mContext.LOCATION_SERVICE);

        try {
            // With the network provider disabled, no update is requested and null is returned.
            boolean networkEnabled = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 获取网络状态
            if (networkEnabled) {
                // Requests a single network update to refresh the cache. The value returned is
                // whatever fix is cached now, so the first call may still give null.
                locMan.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mLocationListener, null); // 这儿是用网络来更新位置的状态
                ret = locMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); // 获取最后更新的地址信息
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return ret;
    }

    /**
     * The listener ignores all updates and exists only as the target for requestSingleUpdate.
     * Being static, the same instance is reused on every call.
     */
    private static LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // 状态改变了
            Log.d(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            // provider可用了
            Log.d(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            // provider关闭了
            Log.d(TAG, "onProviderDisabled");
        }
    };

    public String getAddressCountryName(double latitude, double longitude) {

        String countryName = "";

        Geocoder ge = new Geocoder(TKBaseApplication.myApplication.getApplicationContext());
        List<Address> lstAddress = null;
        try {
            // At most one address is requested; an IOException, such as the geocoder having no
            // network, leaves the list null and the result empty.
            lstAddress = ge.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (lstAddress != null && lstAddress.size() > 0) {
            for (int i = 0; i < lstAddress.size(); i++) {
                // Names of all returned addresses are joined with no separator; with the limit of
                // one this is a single name, and a null name is appended as the text "null".
                countryName += lstAddress.get(i).getCountryName(); // 国家
            }
        }

        return countryName;
    }

    public String getAddressCountryCode(double latitude, double longitude) {

        String countryCode = "";

        Geocoder ge = new Geocoder(TKBaseApplication.myApplication.getApplicationContext());
        List<Address> lstAddress = null;
        try {
            lstAddress = ge.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (lstAddress != null && lstAddress.size() > 0) {
            for (int i = 0; i < lstAddress.size(); i++) {
                // Same pattern as the name lookup but reads the country code; no address gives an
                // empty string.
                countryCode += lstAddress.get(i).getCountryCode(); // COUNTRY_CODE 国家代码
            }
        }

        return countryCode;
    }

    public String getCountryCode(String nationName) {
        // The asset is read and parsed again on every call, with no caching.
        String jsonData = getJson(TKBaseApplication.myApplication.getApplicationContext(), "country.json");
        CountryCodeEntity countryCodeEntity = jsonToObject(jsonData, CountryCodeEntity.class);
        String countryCode = "";
        for (int i = 0; i < countryCodeEntity.getData().size(); i++) {
            // Compares nationName with each entry's zh field; nationName must be non-null, the
            // last matching entry wins, and no match returns an empty string.
            if (nationName.equals(countryCodeEntity.getData().get(i).getZh())){
                countryCode = String.valueOf(countryCodeEntity.getData().get(i).getCode());
            }
        }
        return countryCode;
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            // Lines are appended without their line breaks, which JSON parsing does not need; a
            // missing asset is logged and yields whatever was read, often an empty string.
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    // Closing in finally releases the asset stream even when reading fails part
                    // way.
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 将json格式的字符串解析成指定类型的对象
     *
     * @param <T>
     */
    public static <T> T jsonToObject(String jsonData, Class<T> beanClass) {
        // A new Gson is built for each call; fields of beanClass are filled by name from the JSON
        // keys.
        return new Gson().fromJson(jsonData, beanClass);
    }
}
