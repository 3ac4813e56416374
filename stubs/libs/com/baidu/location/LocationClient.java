// Stand-in for the Baidu location SDK's LocationClient: fixes from Android's LocationManager, converted and delivered on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.CoordinateConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * After start() the first fix is delivered as soon as one is known (the last known one at once), then every
 * scanSpan ms the newest fix; with setOnceLocation(true) or a scanSpan below 1000 one fix is delivered and the
 * client stops. The option object is read again at every delivery. Called on the main thread, as the app does.
 */
public final class LocationClient {
    private static volatile boolean agreePrivacy;

    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener updates = this::onFix;
    private final Runnable tick = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started, delivered;
    private Location latest;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /** Like the SDK, refuses to be made before LocationClient.setAgreePrivacy(true). */
    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("LocationClient.setAgreePrivacy(true) must be called first");
        }
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        delivered = false;
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (latest == null || last.getTime() > latest.getTime())) {
                    latest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission for, or no such, provider: it gives no fixes.
            }
        }
        // Until some provider has a fix, listeners hear nothing, even when location permission is
        // refused; the SDK instead reports such failures to onReceiveLocation as a BDLocation
        // carrying an error location type.
        if (latest != null) {
            main.post(tick);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(tick);
        manager.removeUpdates(updates);
    }

    public void restart() {
        stop();
        start();
    }

    /** A started client delivers the newest fix soon (posted to the main thread). */
    public void requestLocation() {
        if (started) {
            main.removeCallbacks(tick);
            main.post(tick);
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.mode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (option.openGps && option.mode != LocationClientOption.LocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        return providers;
    }

    private void onFix(Location location) {
        latest = location;
        if (started && !delivered) {
            main.removeCallbacks(tick);
            deliver();
        }
    }

    private void deliver() {
        if (!started || latest == null) {
            return;
        }
        delivered = true;
        BDLocation fix = convert(latest, option);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
        if (option.onceLocation || option.scanSpan < 1000) {
            started = false;
            manager.removeUpdates(updates);
        } else {
            main.removeCallbacks(tick);
            main.postDelayed(tick, option.scanSpan);
        }
    }

    private BDLocation convert(Location l, LocationClientOption option) {
        BDLocation b = new BDLocation();
        double[] p = {l.getLatitude(), l.getLongitude()};
        String type = option.coorType == null ? "gcj02" : option.coorType.toLowerCase(Locale.ROOT);
        if (!type.equals("wgs84")) {
            p = CoordinateConverter.wgsToGcj(p[0], p[1]);
            if (type.startsWith("bd09")) {
                p = CoordinateConverter.gcjToBd(p[0], p[1]);
            }
        }
        b.coorType = type;
        b.locType = LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        b.latitude = p[0];
        b.longitude = p[1];
        b.altitude = l.getAltitude();
        b.radius = l.getAccuracy();
        b.direction = l.getBearing();
        b.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(l.getTime()));
        // Address fields come from Android's Geocoder and stay null when it gives no answer; town
        // and adCode are never filled here, while the SDK fills them from its own service once
        // setIsNeedAddress(true) is set.
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    b.addrStr = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    b.country = a.getCountryName();
                    b.province = a.getAdminArea();
                    b.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                    b.district = a.getSubLocality();
                    b.street = a.getThoroughfare();
                }
            } catch (Exception e) {
                // No geocoder answer: the fix carries no address.
            }
        }
        return b;
    }
}
