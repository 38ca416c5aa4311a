/*
 * Stand-in for the Google Maps SDK and Play services, which need Google Play services on the
 * device. It lets the app run on a host without them; see the README.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain map area: its colour gives the map type, or for a normal map the style's first colour;
 * a line of text gives the camera, my location and the controls that are on; each marker is a
 * tappable label placed around the camera's target.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final int NORMAL_COLOR = Color.rgb(0xE8, 0xE4, 0xD8);
    private static final int HYBRID_COLOR = Color.rgb(0x3E, 0x5F, 0x3A);
    private static final Pattern STYLE_COLOR = Pattern.compile("\"color\"\\s*:\\s*\"(#[0-9a-fA-F]{6})\"");

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    final FrameLayout area;
    private final TextView info;
    private final UiSettings uiSettings = new UiSettings(this::refresh);
    private final List<TextView> markerViews = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType = MAP_TYPE_NORMAL;
    private Integer styleColor;
    private boolean myLocation;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        area = new FrameLayout(context);
        info = new TextView(context);
        info.setTextColor(Color.WHITE);
        info.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        info.setPadding(8, 4, 8, 4);
        area.addView(info, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        area.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placeMarkers());
        refresh();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        refresh();
    }

    /**
     * Sets the camera at once, whereas the Maps SDK animates the move over time.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        refresh();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        TextView view = new TextView(area.getContext());
        Marker marker = new Marker(options, () -> {
            markerViews.remove(view);
            area.removeView(view);
        });
        view.setText(marker.getTitle());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xD3, 0x2F, 0x2F));
        view.setPadding(8, 4, 8, 4);
        view.setOnClickListener(v -> {
            // The listener's return value is ignored here; in the Maps SDK, returning false also
            // runs the default action of centring on the marker and showing its info window.
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        view.setTag(marker);
        markerViews.add(view);
        area.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeMarkers();
        return marker;
    }

    public void clear() {
        for (TextView view : markerViews) area.removeView(view);
        markerViews.clear();
    }

    /**
     * There is no permission check here; the Maps SDK throws SecurityException when location
     * permission has not been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocation = enabled;
        refresh();
    }

    /** True for null (no style) or a JSON array; anything else leaves the style as it was. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            styleColor = null;
        } else {
            try {
                new JSONArray(style.json);
            } catch (JSONException e) {
                return false;
            }
            Matcher color = STYLE_COLOR.matcher(style.json);
            styleColor = color.find() ? Color.parseColor(color.group(1)) : null;
        }
        refresh();
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        // Each click reports the camera target, whereas the Maps SDK reports the point tapped. A
        // null listener, which the SDK accepts to remove the callback, throws here on the next
        // click.
        area.setOnClickListener(v -> listener.onMapClick(camera.target));
    }

    private void refresh() {
        if (mapType == MAP_TYPE_HYBRID) {
            area.setBackgroundColor(HYBRID_COLOR);
        } else {
            area.setBackgroundColor(styleColor != null ? styleColor : NORMAL_COLOR);
        }
        List<String> controls = new ArrayList<>();
        if (uiSettings.zoomControls) controls.add("zoom");
        if (uiSettings.myLocationButton) controls.add("my location button");
        if (uiSettings.compass) controls.add("compass");
        info.setText(String.format(Locale.US, "%s map · %.6f, %.6f · zoom %.1f · my location %s · controls: %s",
                mapType == MAP_TYPE_HYBRID ? "hybrid" : "normal", camera.target.latitude,
                camera.target.longitude, camera.zoom, myLocation ? "on" : "off",
                controls.isEmpty() ? "none" : String.join(", ", controls)));
        placeMarkers();
    }

    /** Equirectangular: 256 dp a world at zoom 0, doubling with each zoom level. */
    private void placeMarkers() {
        float pixelsPerDegree = (float) (256 * area.getResources().getDisplayMetrics().density
                * Math.pow(2, camera.zoom) / 360);
        for (TextView view : markerViews) {
            LatLng position = ((Marker) view.getTag()).getPosition();
            view.setTranslationX(area.getWidth() / 2f
                    + (float) (position.longitude - camera.target.longitude) * pixelsPerDegree);
            view.setTranslationY(area.getHeight() / 2f
                    - (float) (position.latitude - camera.target.latitude) * pixelsPerDegree);
        }
    }
}
