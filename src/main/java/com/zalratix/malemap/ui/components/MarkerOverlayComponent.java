/*
 * Displays an info card for a tapped map marker and handles its favourite, directions and clear
 * buttons. showMarkerOverlay records the marker and asks the listener to close other menus and to
 * animate the camera to the marker at the current zoom. It then fills the card from the marker's
 * title and snippet, rebinds the three button handlers for this marker, and positions and shows
 * the card. Favourite state is read and changed only through the MarkerOverlayListener, keyed by
 * the marker title. hide() resets the visibility flag and the selected marker together.
 */
package com.zalratix.malemap.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zalratix.malemap.R;

public class MarkerOverlayComponent {
    private final Context context;
    private final LinearLayout markerInfoOverlay;
    private final GoogleMap map;
    private final MarkerOverlayListener listener;

    private boolean isVisible = false;
    /**
     * Set on each showMarkerOverlay call and reset to null only by hide().
     */
    private Marker currentSelectedMarker = null;

    public interface MarkerOverlayListener {
        boolean isFavorite(String placeName);
        void toggleFavorite(String placeName);
        void onMarkerRemoved();
        void onHideAllMenus();
        void onAnimateToPosition(LatLng position, float zoom);
    }

    public MarkerOverlayComponent(Context context, View rootView, GoogleMap map, MarkerOverlayListener listener) {
        this.context = context;
        this.map = map;
        this.listener = listener;

        markerInfoOverlay = rootView.findViewById(R.id.marker_info_overlay);
    }

    public void showMarkerOverlay(Marker marker) {
        currentSelectedMarker = marker;

        // Hide other overlays
        listener.onHideAllMenus();

        // Animate to marker position
        LatLng markerPosition = marker.getPosition();
        // Passing the camera's current zoom moves the view without changing its scale.
        listener.onAnimateToPosition(markerPosition, map.getCameraPosition().zoom);

        // Get marker info
        String name = marker.getTitle();
        String description = marker.getSnippet();

        // Get views
        TextView locationName = markerInfoOverlay.findViewById(R.id.location_name);
        TextView locationRoadDistrict = markerInfoOverlay.findViewById(R.id.location_road_district);
        ImageView btnToggleFavourite = markerInfoOverlay.findViewById(R.id.btn_toggle_favourite);
        ImageView btnClear = markerInfoOverlay.findViewById(R.id.btn_clear);
        ImageView btnDirections = markerInfoOverlay.findViewById(R.id.btn_directions);

        // Set location details
        if (name != null && !name.equals("")) {
            locationName.setText(name);
        } else {
            // A null or empty title clears the previous marker's name.
            locationName.setText("");
        }

        // A missing snippet hides the second line entirely, so the card shrinks to the name alone.
        if (description != null && !description.equals("")) {
            locationRoadDistrict.setText(description);
            locationRoadDistrict.setVisibility(View.VISIBLE);
        } else {
            locationRoadDistrict.setVisibility(View.GONE);
        }

        // The icon reflects the stored state before any tap; the toggle handler re-reads it after
        // toggleFavorite, so the icon follows the stored value rather than assuming a flip.
        updateFavoriteButton(btnToggleFavourite, name);

        // Set button click listeners
        btnToggleFavourite.setOnClickListener(v -> {
            listener.toggleFavorite(name);
            updateFavoriteButton(btnToggleFavourite, name);
        });

        btnDirections.setOnClickListener(v -> {
            LatLng location = marker.getPosition();
            // Builds a maps URL from the marker's coordinates at zoom 15 and sends it with
            // ACTION_VIEW, so whichever app handles such links opens it; the card then closes.
            String uri = "https://www.google.com/maps?q=" + location.latitude + "," + location.longitude + "&z=15";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(intent);
            hide();
        });

        btnClear.setOnClickListener(v -> {
            // The marker is removed and the card hidden before onMarkerRemoved runs, so the
            // listener already sees isVisible() as false.
            marker.remove();
            hide();
            listener.onMarkerRemoved();
        });

        // Position overlay near marker
        positionOverlayNearMarker(marker);
        markerInfoOverlay.setVisibility(View.VISIBLE);
        isVisible = true;
    }

    public void hide() {
        if (isVisible) {
            markerInfoOverlay.setVisibility(View.GONE);
            isVisible = false;
            currentSelectedMarker = null;
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    private void updateFavoriteButton(ImageView button, String placeName) {
        if (listener.isFavorite(placeName)) {
            button.setImageResource(R.drawable.favourite_filled_24);
        } else {
            button.setImageResource(R.drawable.favourite_24);
        }
    }

    /**
     * Places the card relative to the screen centre rather than the marker's screen point. With
     * density 2 on a 1080x2000 display: offset 60, width 512, left margin 540 - 256 = 284, top
     * margin 1000 + 60 = 1060. The context must be an Activity for the screen-size lookup.
     */
    private void positionOverlayNearMarker(Marker marker) {
        if (map == null) return;

        // Get screen dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Convert dp to pixels
        float density = context.getResources().getDisplayMetrics().density;
        int offsetPx = (int) (30 * density);

        // Center the popup horizontally
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        // Estimate popup width
        int popupWidth = (int) (256 * density);

        // Calculate X position to center the popup horizontally
        int leftMargin = centerX - (popupWidth / 2);

        // Calculate Y position - place popup below the center with gap for marker
        int topMargin = centerY + offsetPx;

        // Ensure popup doesn't go off screen horizontally
        int minMargin = 16;
        // The 16 here is raw pixels, not dp, and the clamp only matters when the estimated 256dp
        // width nearly fills the screen.
        if (leftMargin < minMargin) {
            leftMargin = minMargin;
        } else if (leftMargin + popupWidth > screenWidth - minMargin) {
            leftMargin = screenWidth - popupWidth - minMargin;
        }

        // Estimated popup height
        int popupHeight = (int) (100 * density);

        // Ensure popup doesn't go off screen vertically
        int popupBottom = topMargin + popupHeight;
        int availableHeight = screenHeight - 32; // Account for padding

        // In the example the bottom is 1060 + 200 = 1260, under 2000 - 32 = 1968, so the card
        // stays below centre; on shorter displays it moves above, to centerY minus height minus
        // offset.
        if (popupBottom > availableHeight) {
            // If popup would go off screen bottom, position it above the center with gap
            topMargin = centerY - popupHeight - offsetPx;
        }

        // Apply layout parameters
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        // Fresh WRAP_CONTENT params replace any earlier ones, so only this call's two margins stay
        // in effect.
        markerInfoOverlay.setLayoutParams(layoutParams);
    }
}
