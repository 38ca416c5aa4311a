/*
 * Keeps favourite place names in CacheFavouritesDatabase and presents them in a dialog.
 * showFavoritesDialog reads the names and builds a RecyclerView dialog backed by FavoritesAdapter.
 * When a name is tapped, it asks the FavoritesListener to resolve the name into a Place and passes
 * that Place on. The add, remove and toggle methods pass names straight to the database, and
 * toggle chooses between them with a fresh isFav lookup.
 */
package com.zalratix.malemap.ui.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratix.malemap.R;
import com.zalratix.malemap.data.database.CacheFavouritesDatabase;
import com.zalratix.malemap.data.models.Place;

import java.util.ArrayList;

public class FavoritesManager {
    private final Context context;
    private final CacheFavouritesDatabase favDb;
    private final FavoritesListener listener;

    public interface FavoritesListener {
        void onFavoriteSelected(Place favorite);
        Place fetchExactLocation(String name);
    }

    public FavoritesManager(Context context, FavoritesListener listener) {
        this.context = context;
        this.listener = listener;
        this.favDb = new CacheFavouritesDatabase(context);
    }

    /**
     * With no saved names a toast is shown and no dialog is built. The context must be an
     * Activity, since it is cast to one to read the screen width.
     */
    public void showFavoritesDialog() {
        ArrayList<String> favs = favDb.getFavs();

        if (favs.isEmpty()) {
            Toast.makeText(context, "No favorites saved", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_favorites, null);

        RecyclerView favoritesRecyclerView = dialogView.findViewById(R.id.favorites_list);
        favoritesRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The dialog is created before the adapter so the tap handler can capture it and dismiss
        // it.
        AlertDialog dialog = builder.setView(dialogView).create();

        FavoritesAdapter adapter = new FavoritesAdapter(favs, favoriteName -> {
            // A name the listener cannot resolve yields null; the dialog still closes, but
            // onFavoriteSelected is skipped.
            Place favoritePlace = listener.fetchExactLocation(favoriteName);
            if (favoritePlace != null) {
                listener.onFavoriteSelected(favoritePlace);
            }
            dialog.dismiss();
        });

        favoritesRecyclerView.setAdapter(adapter);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // Set dialog width to 80% of screen width
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.80);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public boolean isFavorite(String placeName) {
        return favDb.isFav(placeName);
    }

    public void addFavorite(String placeName) {
        favDb.insertFav(placeName);
    }

    public void removeFavorite(String placeName) {
        favDb.deleteFav(placeName);
    }

    /**
     * Checks the database first, so a saved name is deleted and any other name is inserted; two
     * calls in a row leave the name where it started.
     */
    public void toggleFavorite(String placeName) {
        if (isFavorite(placeName)) {
            removeFavorite(placeName);
        } else {
            addFavorite(placeName);
        }
    }

    // Simple adapter for favorites
    private static class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {
        /**
         * Holds the list returned by getFavs, so adapter positions map directly onto those names.
         */
        private final ArrayList<String> favorites;
        private final OnFavoriteClickListener listener;

        interface OnFavoriteClickListener {
            void onFavoriteClick(String favoriteName);
        }

        FavoritesAdapter(ArrayList<String> favorites, OnFavoriteClickListener listener) {
            this.favorites = favorites;
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favorite_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String favorite = favorites.get(position);
            holder.favoriteName.setText(favorite);

            // Each bind replaces the row's click handler, so a recycled row reports the name it
            // now shows.
            holder.itemView.setOnClickListener(v -> listener.onFavoriteClick(favorite));
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView favoriteName;

            ViewHolder(View itemView) {
                super(itemView);
                favoriteName = itemView.findViewById(R.id.favorite_name);
            }
        }
    }
}
