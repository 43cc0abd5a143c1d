package com.galravo.sdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galravo.base.log.CLog;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.sdk.entity.StLocationInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统 LocationManager 取得位置，Geocoder 逆地理编码为省市区与详细地址，在主线程回调。
 * 每次 start() 回调一次（取到第一个位置即停止定位，再次 start() 重新定位）。逆地理编码失败时地址为空（详细地址为空串）。
 * 调用前需已获得定位权限。
 */
public class StLocationHelper {
    private static final long MIN_TIME = 2 * 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IStLocationListener listener;
    private LocationManager locationManager;
    private Geocoder geocoder;
    private LocationListener locationListener;
    private boolean isStarted;

    private StLocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StLocationHelper config(Context context) {
        return new StLocationHelper(context);
    }

    public StLocationHelper addListener(IStLocationListener listener) {
        this.listener = listener;
        return this;
    }

    public StLocationHelper init() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.CHINA);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onLocation(location);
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
        return this;
    }

    /**
     * 开始定位：有最近一次的位置时直接使用，否则等待位置更新
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (locationManager == null) {
            return;
        }
        stop();
        isStarted = true;
        Location lastLocation = null;
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME, 0, locationListener, Looper.getMainLooper());
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                lastLocation = location;
            }
        }
        if (lastLocation != null) {
            onLocation(lastLocation);
        }
    }

    public void stop() {
        isStarted = false;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * 逆地理编码是阻塞调用，放到线程池执行
     */
    private void onLocation(Location location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        StThreadPoolUtil.getInstance().execute(() -> {
            StLocationInfo info = new StLocationInfo().setLatitude(latitude).setLongitude(longitude).setDetailLocation("");
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    info.setProvince(address.getAdminArea())
                            .setCity(address.getLocality())
                            .setDistrict(address.getSubLocality());
                    StringBuilder detail = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        detail.append(address.getAddressLine(i));
                    }
                    info.setDetailLocation(detail.toString());
                }
            } catch (IOException | IllegalArgumentException e) {
                CLog.e("StLocationHelper", "逆地理编码失败:" + e.getMessage());
            }
            mainHandler.post(() -> {
                if (isStarted) {
                    stop();
                    if (listener != null) {
                        listener.onLocation(info);
                    }
                }
            });
        });
    }

    /**
     * 定位结果监听
     */
    public interface IStLocationListener {
        void onLocation(StLocationInfo stLocationInfo);
    }
}
