/*
 * Hosts a map of Malé, the Maldives capital, and passes events between the drawer menu, search,
 * favorites and marker overlay components, which call back through the listener interfaces this
 * activity implements. onCreate checks Google Play services, loads the saved super dark setting,
 * builds the components and then requests the map asynchronously. onMapReady configures the map
 * and only then creates the marker overlay, so markerOverlay is null until the map arrives. Map
 * type, location display and super dark state live in fields, and only super dark is persisted, in
 * shared preferences. Most map operations check map for null because menu and search callbacks can
 * run before the map is ready.
 */
package com.zalratix.malemap.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.zalratix.malemap.R;
import com.zalratix.malemap.data.models.Place;
import com.zalratix.malemap.ui.components.DrawerMenuComponent;
import com.zalratix.malemap.ui.components.FavoritesManager;
import com.zalratix.malemap.ui.components.MarkerOverlayComponent;
import com.zalratix.malemap.ui.components.SearchComponent;
import com.zalratix.malemap.ui.utils.DialogUtils;

public class MainActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        DrawerMenuComponent.MenuItemListener,
        SearchComponent.SearchListener,
        FavoritesManager.FavoritesListener,
        MarkerOverlayComponent.MarkerOverlayListener {

    // Constants
    private static final LatLng POS_MALE = new LatLng(4.174109, 73.511);
    /**
     * Google Maps zoom level, where larger values are closer; search and favorite selections use
     * 16 to zoom in further than this.
     */
    private static final float DEFAULT_ZOOM = 14.6f;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * checkLocationPermission.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Passed to the Play services error dialog as its request code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 8989;

    // Core components
    private GoogleMap map;
    private DrawerMenuComponent drawerMenu;
    private SearchComponent searchComponent;
    private FavoritesManager favoritesManager;
    private MarkerOverlayComponent markerOverlay;

    // State variables
    private boolean showLocationEnabled = false;
    /**
     * toggleMapType only ever switches this between normal and hybrid.
     */
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    /**
     * Read in onCreate and changed by a long press on the attribution item; it only matters while
     * the system is in night mode.
     */
    private boolean isSuperDarkEnabled = false;
    private LinearLayout searchContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge for API 35+
        setupEdgeToEdge();
        setContentView(R.layout.activity_main);

        // When Play services are unavailable, onCreate stops after showing the error dialog, so no
        // components exist and no map is requested, although the layout is already set.
        if (!checkGooglePlayServices()) {
            return;
        }

        // Loaded before the map is requested so that applyMapTheme in setupMap already sees the
        // saved style choice.
        loadPreferences();
        initializeComponents();
        // Must follow initializeComponents because the insets listener reads searchContainer,
        // which is assigned there.
        setupWindowInsets();
        initializeMap();
    }

    private void setupEdgeToEdge() {
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
    }

    /**
     * Returns true only for SUCCESS; any other status gets the library's own error dialog for that
     * status.
     */
    private boolean checkGooglePlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (status != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(status, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            return false;
        }
        return true;
    }

    private void loadPreferences() {
        // The file name and the "super_dark" key must match those written in toggleSuperDarkMode.
        SharedPreferences prefs = getSharedPreferences("MaleMapPrefs", MODE_PRIVATE);
        isSuperDarkEnabled = prefs.getBoolean("super_dark", false);
    }

    private void initializeComponents() {
        // Initialize search container
        searchContainer = findViewById(R.id.search_controls_container);

        // Initialize core components
        View rootView = findViewById(android.R.id.content);
        // Each component receives the content root to look up its own views and this activity as
        // its listener.
        drawerMenu = new DrawerMenuComponent(this, rootView, this);
        searchComponent = new SearchComponent(this, rootView, this);
        favoritesManager = new FavoritesManager(this, this);

        // Set up main menu button
        findViewById(R.id.btn_more).setOnClickListener(v -> drawerMenu.toggle());

        // Set up attribution long click for super dark mode
        findViewById(R.id.menu_attribution).setOnLongClickListener(v -> {
            // Returning true consumes the long press so the item does not also see it as a normal
            // click.
            toggleSuperDarkMode();
            return true;
        });

        // Initialize location icon state
        drawerMenu.updateLocationIcon(showLocationEnabled);
    }

    private void setupWindowInsets() {
        // Only apply window insets for API 35+
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(
                    findViewById(R.id.map_layout),
                    (v, windowInsets) -> {
                        // Uses the larger area covered by system bars or a display cutout, so a
                        // notch below the status bar still pushes the search bar down.
                        Insets insets = windowInsets.getInsets(
                                WindowInsetsCompat.Type.systemBars() |
                                        WindowInsetsCompat.Type.displayCutout()
                        );

                        // Apply insets to search container with safe margins
                        if (searchContainer != null) {
                            ViewGroup.MarginLayoutParams params =
                                    (ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams();
                            // For example, a top inset of 63 px gives a top margin of 79 px; the
                            // values are raw pixels, not dp.
                            params.topMargin = insets.top + 16; // 16px additional margin
                            searchContainer.setLayoutParams(params);
                        }

                        // The insets are returned unconsumed, so other views under map_layout
                        // still receive them.
                        return windowInsets;
                    }
            );
        }
    }
    private void initializeMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        if (mapFragment != null) {
            // onMapReady is called later with the map; if the fragment is not found, map stays
            // null and every map-dependent callback does nothing.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        setupMap();

        // Initialize marker overlay after map is ready
        markerOverlay = new MarkerOverlayComponent(this,
                findViewById(android.R.id.content), map, this);
    }

    private void setupMap() {
        // Never true when called from onMapReady, since map is assigned just before.
        if (map == null) return;

        UiSettings uiSettings = map.getUiSettings();

        // Configure map properties
        map.setMapType(mapType);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);

        // Apply map theme
        applyMapTheme();

        // Set up map listeners
        map.setOnMarkerClickListener(marker -> {
            // markerOverlay is created only after setupMap returns, but marker clicks cannot
            // arrive before then; returning true suppresses the map's default camera move and info
            // window.
            markerOverlay.showMarkerOverlay(marker);
            return true;
        });

        map.setOnMapClickListener(latLng -> {
            // Hide any open overlays/menus when map is clicked
            markerOverlay.hide();
            drawerMenu.hide();
        });

        // Initial camera position
        animateMapToLatLngAndZoom(POS_MALE, DEFAULT_ZOOM);
    }

    private void animateMapToLatLngAndZoom(LatLng latLng, float zoom) {
        if (map != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
            map.animateCamera(cameraUpdate);
        }
    }

    private void applyMapTheme() {
        try {
            if (map != null) {
                // Masking keeps only the night-mode bits of uiMode, so the comparison ignores the
                // UI mode type bits.
                int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

                if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    int styleRes = isSuperDarkEnabled ? R.raw.map_style_superdark : R.raw.map_style_dark;
                    // setMapStyle returns false when the style JSON fails to parse, while a
                    // missing raw resource throws and is caught below.
                    boolean success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, styleRes));

                    if (!success) {
                        Log.e("MAP_STYLE", "Style parsing failed.");
                    }
                } else {
                    // Reset to default map style for light theme
                    map.setMapStyle(null);
                }
            }
        } catch (Exception e) {
            Log.e("MAP_STYLE", "Can't find style. Error: " + e.getMessage());
        }
    }

    private void toggleSuperDarkMode() {
        isSuperDarkEnabled = !isSuperDarkEnabled;

        // Save preference
        SharedPreferences prefs = getSharedPreferences("MaleMapPrefs", MODE_PRIVATE);
        // apply() writes in the background, so the toggle is not delayed by disk access.
        prefs.edit().putBoolean("super_dark", isSuperDarkEnabled).apply();

        // Apply theme change
        applyMapTheme();

        // Show feedback to user
        String message = isSuperDarkEnabled ? "Super Dark Mode Enabled" : "Super Dark Mode Disabled";
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // DrawerMenuComponent.MenuItemListener implementation
    @Override
    public void onLocationToggle() {
        toggleLocation();
    }

    @Override
    public void onMapToggle() {
        toggleMapType();
    }

    @Override
    public void onClearMarkers() {
        if (map != null) {
            // clear() removes every marker on the map, including all markers added from search and
            // favorites.
            map.clear();
        }
    }

    @Override
    public void onResetView() {
        animateMapToLatLngAndZoom(POS_MALE, DEFAULT_ZOOM);
    }

    @Override
    public void onFavorites() {
        favoritesManager.showFavoritesDialog();
    }

    @Override
    public void onAbout() {
        DialogUtils.showAboutDialog(this);
    }

    @Override
    public void onAttribution() {
        DialogUtils.openAttributionLink(this);
    }

    @Override
    public void onMenuClosed() {
    }

    // SearchComponent.SearchListener implementation
    @Override
    public void onSuggestionSelected(Place place) {
        if (map != null) {
            // Each selection adds a new marker, so picking the same place twice places two
            // markers.
            map.addMarker(place.getMarker());
            animateMapToLatLngAndZoom(place.getLatLng(), 16f);
        }
    }

    @Override
    public void onSuggestionsVisibilityChanged(boolean visible) {
        // Only the suggestions opening closes the other menus; hiding them changes nothing.
        if (visible) {
            drawerMenu.hide();
            if (markerOverlay != null) {
                markerOverlay.hide();
            }
        }
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onFavoriteSelected(Place place) {
        // The menus and overlay are hidden even when the map is not ready yet.
        if (map != null) {
            map.addMarker(place.getMarker());
            animateMapToLatLngAndZoom(place.getLatLng(), 16f);
        }
        searchComponent.hideSuggestions();
        drawerMenu.hide();
        if (markerOverlay != null) {
            markerOverlay.hide();
        }
    }

    @Override
    public Place fetchExactLocation(String query) {
        return searchComponent.fetchExactLocation(query);
    }

    @Override
    public void onHideAllMenus() {
        searchComponent.hideSuggestions();
        drawerMenu.hide();
    }

    // FavoritesManager.FavoritesListener implementation
    @Override
    public void onAnimateToPosition(LatLng position, float zoom) {
        animateMapToLatLngAndZoom(position, zoom);
    }

    @Override
    public boolean isFavorite(String placeName) {
        return favoritesManager.isFavorite(placeName);
    }

    @Override
    public void toggleFavorite(String placeName) {
        favoritesManager.toggleFavorite(placeName);
    }

    private void toggleLocation() {
        // checkLocationPermission may start a permission request and return false; the state then
        // changes in onRequestPermissionsResult instead of being flipped here.
        if (checkLocationPermission() && checkLocationEnabled()) {
            showLocationEnabled = !showLocationEnabled;

            if (map != null && checkLocationPermission()) {
                map.setMyLocationEnabled(showLocationEnabled);
            }

            // Update the location icon
            drawerMenu.updateLocationIcon(showLocationEnabled);
        }
    }

    private void toggleMapType() {
        // Normal becomes hybrid and hybrid becomes normal; the value is stored even before the map
        // exists and applied in setupMap.
        mapType = (mapType == GoogleMap.MAP_TYPE_NORMAL) ?
                GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL;

        if (map != null) {
            map.setMapType(mapType);
        }
    }

    private boolean checkLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location is treated as off when just network
        // location is on.
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // The dialog's Settings button opens the system location settings; the toggle does not
        // retry after the user returns.
        if (!enabled) {
            new AlertDialog.Builder(this)
                    .setTitle("Location Disabled")
                    .setMessage("GPS Location service is disabled. Please enable it in the settings")
                    .setPositiveButton("Settings", (dialog, which) -> {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    })
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    private boolean checkLocationPermission() {
        // Permission counts as granted when either fine or coarse location is allowed; both are
        // requested only when neither is.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty result array, as from a cancelled request, falls through to the toast.
            // Index 0 is fine location and index 1 coarse; either grant is enough.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // A grant switches location on rather than toggling it; if GPS is off the dialog
                // appears and the state stays unchanged.
                if (checkLocationEnabled()) {
                    showLocationEnabled = true;
                    if (map != null && checkLocationPermission()) {
                        map.setMyLocationEnabled(true);
                    }
                    drawerMenu.updateLocationIcon(showLocationEnabled);
                }
            } else {
                // Shown for any denial, including when both permissions are refused.
                Toast.makeText(this, "Location permission is required to show your location on the map",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onMarkerRemoved() {
    }

}
