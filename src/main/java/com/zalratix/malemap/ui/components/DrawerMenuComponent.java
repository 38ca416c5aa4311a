/*
 * Shows and hides a drawer menu container and forwards taps on its seven items to a
 * MenuItemListener. The constructor finds the container and the location icon in the given root
 * view. It wires each item so that it calls its listener method and then hides the drawer. The
 * isVisible flag mirrors the container's visibility, so show and hide change the view, and hide
 * notifies, only when the state actually flips.
 */
package com.zalratix.malemap.ui.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zalratix.malemap.R;

public class DrawerMenuComponent {
    private final Context context;
    private final LinearLayout drawerMenuContainer;
    private final ImageView locationIcon;
    /**
     * Receives every item action plus onMenuClosed; click handlers and hide() call it without a
     * null check.
     */
    private final MenuItemListener listener;

    /**
     * Starts false whatever the layout's initial visibility, so the first toggle() always calls
     * show().
     */
    private boolean isVisible = false;

    public interface MenuItemListener {
        void onLocationToggle();
        void onMapToggle();
        void onClearMarkers();
        void onResetView();
        void onFavorites();
        void onAbout();
        void onAttribution();
        void onMenuClosed();
    }

    public DrawerMenuComponent(Context context, View rootView, MenuItemListener listener) {
        this.context = context;
        this.listener = listener;

        drawerMenuContainer = rootView.findViewById(R.id.drawer_menu_container);
        locationIcon = rootView.findViewById(R.id.menu_loc_icon);

        setupMenuItemClickListeners(rootView);
    }

    /**
     * Each handler calls its listener method before hide(), so onMenuClosed always arrives after
     * the item's own action, and only if the drawer was open at the time.
     */
    private void setupMenuItemClickListeners(View rootView) {
        // Location toggle
        rootView.findViewById(R.id.menu_loc).setOnClickListener(v -> {
            listener.onLocationToggle();
            hide();
        });

        // Map type toggle
        rootView.findViewById(R.id.menu_map).setOnClickListener(v -> {
            listener.onMapToggle();
            hide();
        });

        // Clear markers
        rootView.findViewById(R.id.menu_clear).setOnClickListener(v -> {
            listener.onClearMarkers();
            hide();
        });

        // Reset view
        rootView.findViewById(R.id.menu_reset).setOnClickListener(v -> {
            listener.onResetView();
            hide();
        });

        // Favorites
        rootView.findViewById(R.id.menu_favourites).setOnClickListener(v -> {
            listener.onFavorites();
            hide();
        });

        // About
        rootView.findViewById(R.id.menu_about).setOnClickListener(v -> {
            listener.onAbout();
            hide();
        });

        // Attribution
        rootView.findViewById(R.id.menu_attribution).setOnClickListener(v -> {
            listener.onAttribution();
            hide();
        });
    }

    public void toggle() {
        if (isVisible) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        if (!isVisible) {
            drawerMenuContainer.setVisibility(View.VISIBLE);
            isVisible = true;
        }
    }

    /**
     * Only a visible-to-hidden transition fires onMenuClosed; calling hide() again, or on a closed
     * drawer, notifies nobody.
     */
    public void hide() {
        if (isVisible) {
            drawerMenuContainer.setVisibility(View.GONE);
            isVisible = false;
            listener.onMenuClosed();
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * If the layout has no menu_loc_icon the lookup returns null and this call does nothing.
     */
    public void updateLocationIcon(boolean isLocationOn) {
        if (locationIcon != null) {
            if (isLocationOn) {
                locationIcon.setColorFilter(ContextCompat.getColor(context, R.color.icon_location_active));
            } else {
                locationIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary_text));
            }
        }
    }
}
