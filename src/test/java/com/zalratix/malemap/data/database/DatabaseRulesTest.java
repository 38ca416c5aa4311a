/*
 * Robolectric tests of DatabaseHelper search and of both favourites stores on the application
 * context. Search should rank an exact match first, then prefixes, then other matches by length
 * and name, ignoring case. Exact lookup must match the whole name, and favourites are matched
 * without case and listed in lower case.
 */
package com.zalratix.malemap.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalratix.malemap.data.models.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * The search ranking over the bundled address database and the favourites store.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> names(List<Place> places) {
        List<String> names = new ArrayList<>();
        for (Place place : places) names.add(place.getPlace());
        return names;
    }

    @Test
    public void searchRanksExactThenPrefixThenRestByLengthAndName() {
        DatabaseHelper db = new DatabaseHelper(context);
        // Prefixes come as Roseland (8 characters) then Rose Villa (10); other hits follow as
        // Primrose (8), Blue Rose (9), Coral Rose (10).
        assertEquals(List.of("Rose", "Roseland", "Rose Villa", "Primrose", "Blue Rose", "Coral Rose"),
                names(db.searchAddresses("ROSE")));
        assertEquals(List.of("Sea View", "Sea Breeze"), names(db.searchAddresses("sea")));
        // Only the count is pinned for a one-letter query, not which ten places come back.
        assertEquals(10, db.searchAddresses("e").size());
    }

    @Test
    public void exactSearchIgnoresCaseAndMatchesWholeName() {
        DatabaseHelper db = new DatabaseHelper(context);
        List<Place> found = db.searchExactAddress("sultan PARK");
        assertEquals(List.of("Sultan Park"), names(found));
        assertEquals(4.1759, found.get(0).getLatLng().latitude, 1e-9);
        assertEquals("Medhuziyaaraiy Magu", found.get(0).getRoad());
        assertTrue(db.searchExactAddress("Sultan").isEmpty());
    }

    @Test
    public void favouritesIgnoreCaseAndListLowerCase() {
        CacheFavouritesDatabase favourites = new CacheFavouritesDatabase(context);
        favourites.insertFav("Sultan Park");
        // This insert differs only in case yet adds a second row, so getFavs lists the name twice,
        // and the one delete below removes both.
        favourites.insertFav("SULTAN park");
        assertTrue(favourites.isFav("sultan park"));
        assertEquals(List.of("sultan park", "sultan park"), favourites.getFavs());
        favourites.deleteFav("Sultan Park");
        assertFalse(favourites.isFav("Sultan Park"));
        assertTrue(favourites.getFavs().isEmpty());
    }

    @Test
    public void olderFavouritesStoreClosesItsCursor() {
        // Fully qualified because it is the older class of the same name in the adapters package.
        com.zalratix.malemap.adapters.CacheFavouritesDatabase favourites =
                new com.zalratix.malemap.adapters.CacheFavouritesDatabase(context);
        favourites.insertFav("Sultan Park");
        // Counts the close-guard errors already recorded, so a cursor left open by isFav would
        // raise the count and fail the check.
        int open = ShadowCloseGuard.getErrors().size();
        assertTrue(favourites.isFav("sultan park"));
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }
}
