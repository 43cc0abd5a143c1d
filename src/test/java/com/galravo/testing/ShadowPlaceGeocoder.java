package com.galravo.testing;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Geocoder for tests and the phone runner: every Geocoder the app creates answers with the place set
 * by {@link #setPlace} ("省-市-区"), where Robolectric's own Geocoder answers per instance.
 */
@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {
    private static Address place;

    /** The place the next reverse lookups give; "广东省-深圳市-南山区" (null: none found). */
    public static void setPlace(String provinceCityDistrict) {
        if (provinceCityDistrict == null) {
            place = null;
            return;
        }
        String[] p = provinceCityDistrict.split("-");
        place = new Address(Locale.CHINA);
        place.setAdminArea(p[0]);
        place.setLocality(p.length > 1 ? p[1] : null);
        place.setSubLocality(p.length > 2 ? p[2] : null);
        place.setAddressLine(0, provinceCityDistrict.replace("-", ""));
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return place == null ? Collections.emptyList() : Collections.singletonList(place);
    }

    @Resetter
    public static void reset() {
        place = null;
    }
}
