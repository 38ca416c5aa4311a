/*
 * Drives MainActivity through Robolectric as a user would: each test launches it, clicks views by
 * id and types into the search box. It then checks visibility, icons, dialogs, toasts, started
 * intents and the map. The map is read back from its view: the map area's first child is a status
 * line, and each later child is a tappable marker label. idle() follows every action so that
 * posted work has run before a check, and launch() must come first because every view helper reads
 * the activity field it sets.
 */
package com.zalratix.malemap.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.zalratix.malemap.R;
import com.zalratix.malemap.data.database.CacheFavouritesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each feature of the app as a user does, from MainActivity launched as Android launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Opaque ARGB of the map area's plain normal-map background; the area shows it only for a
     * normal map with no style colour.
     */
    private static final int NORMAL_MAP = 0xFFE8E4D8;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    private MainActivity launch() {
        // setup() takes the activity through create, start, post-create, resume and visible, as
        // Android does on launch. The idle afterwards lets posted work, such as the map-ready
        // callback, run before any check.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms of Robolectric's clock, so work posted
        // by clicks or text changes is done before the next assertion; anything delayed longer
        // stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void menuItem(int id) {
        click(R.id.btn_more);
        click(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private void type(String text) {
        ((EditText) view(R.id.txt_search)).setText(text);
        idle();
    }

    private GoogleMap map() {
        // A one-element array holds the result because the lambda cannot assign a local; it stays
        // null if the callback has not run by the end of the idle.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private View mapArea() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    private int mapColor() {
        // Assumes the map area's background is a plain ColorDrawable, as the map sets on each
        // refresh.
        return ((ColorDrawable) mapArea().getBackground()).getColor();
    }

    /** The texts shown on the map area: its status line first, then one per marker. */
    private List<String> mapTexts() {
        List<String> texts = new ArrayList<>();
        ViewGroup area = (ViewGroup) mapArea();
        for (int i = 0; i < area.getChildCount(); i++) {
            texts.add(((TextView) area.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void tapMarker(String title) {
        ViewGroup area = (ViewGroup) mapArea();
        // Starts at 1 to skip the status line; if two labels share a title, only the first is
        // tapped.
        for (int i = 1; i < area.getChildCount(); i++) {
            if (((TextView) area.getChildAt(i)).getText().toString().equals(title)) {
                area.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private List<String> suggestionRows() {
        RecyclerView list = view(R.id.suggestions_list);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only rows the RecyclerView has laid out, so rows past the visible
        // area are missing here; a test that needs a long list gives the screen more height.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.suggestion_text)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.suggestion_text_2)).getText());
        }
        return rows;
    }

    private void pick(String query, int row) {
        type(query);
        ((RecyclerView) view(R.id.suggestions_list)).getChildAt(row).performClick();
        idle();
    }

    private static void assertCamera(double lat, double lng, float zoom, CameraPosition camera) {
        // Positions are compared to 1e-9 degrees and zoom to 1e-6, so only the exact values the
        // app sets will pass.
        assertEquals(lat, camera.target.latitude, 1e-9);
        assertEquals(lng, camera.target.longitude, 1e-9);
        assertEquals(zoom, camera.zoom, 1e-6);
    }

    private int iconRes(int id) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so icons are
        // told apart by resource id rather than by pixels.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private int locationIconColor() {
        return ((PorterDuffColorFilter) ((ImageView) view(R.id.menu_loc_icon)).getColorFilter()).getColor();
    }

    private void grantLocation() {
        // Grants only the fine location permission; coarse stays ungranted unless a test grants
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void setGps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void startShowsSearchBarOverMapOnMale() {
        launch();
        assertTrue(shown(R.id.btn_more) && shown(R.id.btn_search));
        assertEquals(activity.getString(R.string.search_hello),
                ((EditText) view(R.id.txt_search)).getHint().toString());
        assertEquals(R.drawable.search_24, iconRes(R.id.btn_search));
        // At launch the camera is at latitude 4.174109, longitude 73.511 and zoom 14.6, and the
        // reset item returns it to these same values.
        assertCamera(4.174109, 73.511, 14.6f, map().getCameraPosition());
        assertTrue(mapTexts().get(0), mapTexts().get(0).startsWith("normal map"));
        // "controls: none" means the zoom, my-location-button and compass flags are all off.
        assertTrue(mapTexts().get(0), mapTexts().get(0).endsWith("my location off · controls: none"));
        assertEquals(NORMAL_MAP, mapColor());
        assertFalse(shown(R.id.suggestions_container) || shown(R.id.drawer_menu_container)
                || shown(R.id.marker_info_overlay));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void typingListsRankedPlacesAndHidesMenuAndCard() {
        launch();
        // Places a marker, opens its card and then the menu, so the typing below is shown to close
        // both.
        pick("Roseland", 0);
        tapMarker("Roseland");
        click(R.id.btn_more);
        type("rose");
        // Each row reads "name | road, district, postcode", ranked as the database search ranks:
        // exact Rose first, then the prefixes, then other matches by length.
        assertEquals(List.of("Rose | Sosun Magu, Henveiru, 20027", "Roseland | Ameenee Magu, Maafannu, 20064",
                        "Rose Villa | Majeedhee Magu, Henveiru, 20026", "Primrose | Orchid Magu, Machchangolhi, 20133",
                        "Blue Rose | Chaandhanee Magu, Galolhu, 20181", "Coral Rose | Dhonidhanna Hingun, Galolhu, 20185"),
                suggestionRows());
        assertTrue(shown(R.id.suggestions_container));
        assertEquals(R.drawable.close_24, iconRes(R.id.btn_search));
        assertFalse(shown(R.id.drawer_menu_container) || shown(R.id.marker_info_overlay));

        type("sea v");
        // The second line for Sea View holds only the district and postcode, with no leading
        // separator.
        assertEquals(List.of("Sea View | Henveiru, 20092"), suggestionRows());
        type("nowhere");
        // A query with no match hides the whole container rather than showing an empty list.
        assertFalse(shown(R.id.suggestions_container));
    }

    @Test
    public void pickingSuggestionMarksPlaceAndZoomsIn() {
        launch();
        type("rosel");
        EditText box = view(R.id.txt_search);
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the check below proves that picking a row hides it.
        keyboard.showSoftInput(box, 0);
        ((RecyclerView) view(R.id.suggestions_list)).getChildAt(0).performClick();
        idle();
        assertEquals("Roseland", box.getText().toString());
        assertFalse(shown(R.id.suggestions_container));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("Roseland", mapTexts().get(1));
        // The camera centres on Roseland at 4.1721, 73.5035 and zooms in to 16, closer than the
        // 14.6 used at start.
        assertCamera(4.1721, 73.5035, 16f, map().getCameraPosition());
    }

    @Test
    public void clearIconEmptiesTheBox() {
        launch();
        type("rose");
        click(R.id.btn_search);
        assertEquals("", ((EditText) view(R.id.txt_search)).getText().toString());
        assertEquals(R.drawable.search_24, iconRes(R.id.btn_search));
        assertFalse(shown(R.id.suggestions_container));
    }

    @Test
    public void tappingMarkerShowsCardAndTappingMapHidesIt() {
        launch();
        pick("Roseland", 0);
        // Moves the camera to zoom 15 away from the marker, so the check below shows that a tap
        // centres on the marker but keeps zoom 15 rather than 16.
        map().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(4.17, 73.5), 15f));
        click(R.id.btn_more);
        tapMarker("Roseland");
        assertTrue(shown(R.id.marker_info_overlay));
        assertEquals("Roseland", ((TextView) view(R.id.location_name)).getText().toString());
        assertEquals("Ameenee Magu, Maafannu", ((TextView) view(R.id.location_road_district)).getText().toString());
        assertCamera(4.1721, 73.5035, 15f, map().getCameraPosition());
        assertFalse(shown(R.id.drawer_menu_container) || shown(R.id.suggestions_container));

        click(R.id.btn_more);
        // Clicking the map area fires the map's click listener, which closes both the card and the
        // menu.
        mapArea().performClick();
        idle();
        assertFalse(shown(R.id.marker_info_overlay) || shown(R.id.drawer_menu_container));

        pick("Rasfannu", 0);
        tapMarker("Rasfannu");
        assertEquals("Rasfannu", ((TextView) view(R.id.location_name)).getText().toString());
        assertFalse(shown(R.id.location_road_district));
    }

    @Test
    public void heartStoresAndRemovesFavourite() {
        launch();
        pick("Roseland", 0);
        tapMarker("Roseland");
        // Opened on the application context, this store is expected to see the favourite that the
        // heart button saves.
        CacheFavouritesDatabase favourites = new CacheFavouritesDatabase(app);
        assertEquals(R.drawable.favourite_24, iconRes(R.id.btn_toggle_favourite));
        click(R.id.btn_toggle_favourite);
        assertTrue(favourites.isFav("roseland"));
        assertEquals(R.drawable.favourite_filled_24, iconRes(R.id.btn_toggle_favourite));
        click(R.id.btn_toggle_favourite);
        assertFalse(favourites.isFav("Roseland"));
        assertEquals(R.drawable.favourite_24, iconRes(R.id.btn_toggle_favourite));
    }

    @Test
    public void directionsOpensMapsLinkAndHidesCard() {
        launch();
        pick("Roseland", 0);
        tapMarker("Roseland");
        click(R.id.btn_directions);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link carries the marker's coordinates and a fixed z=15, although picking the place
        // left the camera at zoom 16.
        assertEquals("https://www.google.com/maps?q=4.1721,73.5035&z=15", intent.getDataString());
        assertFalse(shown(R.id.marker_info_overlay));
    }

    @Test
    public void clearOnCardRemovesThatMarker() {
        launch();
        pick("Roseland", 0);
        pick("Sultan", 0);
        tapMarker("Roseland");
        click(R.id.btn_clear);
        // subList skips the status line, leaving only marker labels: Roseland is gone and Sultan
        // Park remains.
        assertEquals(List.of("Sultan Park"), mapTexts().subList(1, mapTexts().size()));
        assertFalse(shown(R.id.marker_info_overlay));
    }

    @Test
    public void menuButtonOpensAndClosesMenu() {
        launch();
        click(R.id.btn_more);
        assertTrue(shown(R.id.drawer_menu_container));
        click(R.id.btn_more);
        assertFalse(shown(R.id.drawer_menu_container));
    }

    @Test
    public void locationItemAsksPermissionThenTogglesLocationLayer() {
        launch();
        menuItem(R.id.menu_loc);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(shown(R.id.drawer_menu_container));

        grantLocation();
        setGps(true);
        menuItem(R.id.menu_loc);
        assertTrue(mapTexts().get(0).contains("my location on"));
        int active = ContextCompat.getColor(activity, R.color.icon_location_active);
        assertEquals(active, locationIconColor());
        menuItem(R.id.menu_loc);
        assertTrue(mapTexts().get(0).contains("my location off"));
        assertEquals(ContextCompat.getColor(activity, R.color.primary_text),
                locationIconColor());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The result is delivered by hand with fine denied but coarse granted; the layer still
        // turns on, so one granted location permission is enough.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED});
        assertTrue(mapTexts().get(0).contains("my location on"));
    }

    @Test
    public void mapItemAlternatesNormalAndHybrid() {
        launch();
        menuItem(R.id.menu_map);
        assertTrue(mapTexts().get(0).startsWith("hybrid map"));
        assertFalse(shown(R.id.drawer_menu_container));
        menuItem(R.id.menu_map);
        assertTrue(mapTexts().get(0).startsWith("normal map"));
    }

    @Test
    public void clearItemRemovesEveryMarker() {
        launch();
        pick("Roseland", 0);
        pick("Sultan", 0);
        // Three children are the status line plus the Roseland and Sultan Park labels; after
        // clearing, only the status line is left.
        assertEquals(3, mapTexts().size());
        menuItem(R.id.menu_clear);
        assertEquals(1, mapTexts().size());
    }

    @Test
    public void resetItemReturnsCameraToMale() {
        launch();
        pick("Roseland", 0);
        menuItem(R.id.menu_reset);
        assertCamera(4.174109, 73.511, 14.6f, map().getCameraPosition());
    }

    @Test
    public void favouritesDialogListsAndOpensFavourite() {
        launch();
        // Inserted after launch, so the dialog must read the store when it opens, not at start.
        new CacheFavouritesDatabase(app).insertFav("Sultan Park");
        menuItem(R.id.menu_favourites);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.favorites_list);
        TextView row = (TextView) list.getChildAt(0);
        // Rows show the stored lower-case name, yet tapping one still finds "Sultan Park" and its
        // coordinates because exact search ignores case.
        assertEquals("sultan park", row.getText().toString());
        row.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Sultan Park", mapTexts().get(1));
        assertCamera(4.1759, 73.5113, 16f, map().getCameraPosition());
    }

    @Test
    public void aboutItemShowsVersionAndText() {
        launch();
        menuItem(R.id.menu_about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Malé Map 1.0", ((TextView) dialog.findViewById(R.id.version_text)).getText().toString());
        ViewGroup texts = (ViewGroup) dialog.findViewById(R.id.version_text).getParent();
        assertEquals(activity.getString(R.string.about_text), ((TextView) texts.getChildAt(1)).getText().toString());
        assertEquals(activity.getString(R.string.copyright), ((TextView) texts.getChildAt(2)).getText().toString());
        Button close = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.close), close.getText().toString());
        close.performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void attributionItemOpensLink() {
        launch();
        menuItem(R.id.menu_attribution);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://twitter.com/mapauthor", intent.getDataString());
    }

    @Test
    @Config(qualifiers = "night")
    public void longPressOnAttributionFlipsSuperDarkAndKeepsIt() {
        launch();
        // In night mode the map area starts at 0xFF242F3E, the first colour found in the applied
        // style, and super dark turns it black.
        assertEquals(0xFF242F3E, mapColor());
        view(R.id.menu_attribution).performLongClick();
        idle();
        assertTrue(app.getSharedPreferences("MaleMapPrefs", Context.MODE_PRIVATE).getBoolean("super_dark", false));
        assertEquals("Super Dark Mode Enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF000000, mapColor());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fresh launch reads the saved flag, so super dark survives a restart; a second long
        // press turns it off again.
        launch();
        assertEquals(0xFF000000, mapColor());
        view(R.id.menu_attribution).performLongClick();
        idle();
        assertEquals("Super Dark Mode Disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF242F3E, mapColor());
    }

    // Rules the features rest on

    @Test
    public void blankTextHidesTheList() {
        launch();
        type("rose");
        type("   ");
        assertFalse(shown(R.id.suggestions_container));
        // Text of only spaces hides the list, but the box is not empty, so the icon stays the
        // close icon.
        assertEquals(R.drawable.close_24, iconRes(R.id.btn_search));
    }

    @Test
    public void noFavouritesGivesToastInsteadOfDialog() {
        launch();
        menuItem(R.id.menu_favourites);
        assertEquals("No favorites saved", ShadowToast.getTextOfLatestToast());
        // Robolectric resets its record of dialogs between tests, so null here means no dialog was
        // opened in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedPermissionGivesToastAndGpsOffGivesDialog() {
        launch();
        menuItem(R.id.menu_loc);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission is required to show your location on the map",
                ShadowToast.getTextOfLatestToast());

        grantLocation();
        // With permission granted but GPS off, the item offers a dialog that leads to settings and
        // leaves my location off.
        setGps(false);
        menuItem(R.id.menu_loc);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location Disabled", shadowOf(dialog).getTitle().toString());
        assertEquals("Settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertTrue(mapTexts().get(0).contains("my location off"));
    }

    @Test
    @Config(qualifiers = "notnight")
    public void lightModeIgnoresSuperDark() {
        // commit writes synchronously, so the flag is stored before the activity reads it at
        // launch; light mode still ignores it.
        app.getSharedPreferences("MaleMapPrefs", Context.MODE_PRIVATE).edit().putBoolean("super_dark", true).commit();
        launch();
        assertEquals(NORMAL_MAP, mapColor());
    }

    @Test
    public void cardSitsBelowCentreWhereItFits() {
        launch();
        pick("Roseland", 0);
        tapMarker("Roseland");
        // On the default screen the card's top margin is the screen centre plus 30 dp, so the card
        // sits just below the middle of the screen.
        int centre = activity.getResources().getDisplayMetrics().heightPixels / 2;
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(centre + (int) (30 * density),
                ((ViewGroup.MarginLayoutParams) view(R.id.marker_info_overlay).getLayoutParams()).topMargin);
    }

    @Test
    @Config(qualifiers = "w480dp-h240dp-land-mdpi")
    public void cardMovesAboveCentreOnShortScreen() {
        launch();
        pick("Roseland", 0);
        tapMarker("Roseland");
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view(R.id.marker_info_overlay).getLayoutParams();
        // At mdpi one dp is one pixel, so a screen 240 high puts the centre at 120 and the top
        // margin at 120 - 100 - 30 = -10, above the centre. The left margin 240 - 128 = 112 is
        // taken from the horizontal centre of the 480-wide screen.
        assertEquals(120 - 100 - 30, params.topMargin);
        assertEquals(240 - 128, params.leftMargin);
    }
}
