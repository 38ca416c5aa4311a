package com.zalratix.malemap.data.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row of the address database: a named place with its position and address parts.
 */
public class Place {
    private final String place;
    private final double lat;
    private final double lng;
    private final String postcode;
    private final String road;
    private final String district;

    public Place(String place, double lat, double lng, String postcode, String road, String district) {
        this.place = place;
        this.lat = lat;
        this.lng = lng;
        this.postcode = postcode;
        this.road = road;
        this.district = district;
    }

    public String getPlace() {
        return place;
    }

    public String getRoad() {
        return road;
    }

    public String getDistrict() {
        return district;
    }

    public String getPostcode() {
        return postcode;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    /**
     * Titled with the name; the snippet joins road and district, skipping nulls, as the marker
     * card shows them.
     */
    public MarkerOptions getMarker() {
        List<String> roadDistrict = new ArrayList<>();
        roadDistrict.add(road);
        roadDistrict.add(district);
        roadDistrict.removeAll(Collections.singleton(null));
        return new MarkerOptions()
                .position(getLatLng())
                .title(place)
                .snippet(String.join(", ", roadDistrict));
    }
}
