/*
 * Adapts a list of places into two-line rows for a RecyclerView: the place name on top and its
 * road, district and postcode below. The list is replaced as a whole through updateSuggestions,
 * which redraws every row. A click on a row hands that row's place to the listener given at
 * construction.
 */
package com.zalratix.malemap.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratix.malemap.R;
import com.zalratix.malemap.data.models.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestionsRecyclerAdapter extends RecyclerView.Adapter<SuggestionsRecyclerAdapter.SuggestionViewHolder> {

    /**
     * Owned by the adapter; updateSuggestions copies references into it instead of keeping the
     * caller's list.
     */
    private List<Place> suggestions = new ArrayList<>();
    private OnSuggestionClickListener listener;

    public interface OnSuggestionClickListener {
        void onSuggestionClicked(Place place);
    }

    public SuggestionsRecyclerAdapter(OnSuggestionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggestion_item, parent, false);
        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
        Place place = suggestions.get(position);

        holder.suggestionText.setText(place.getPlace());
        List<String> texts2 = new ArrayList<>();
        texts2.add(place.getRoad());
        texts2.add(place.getDistrict());
        texts2.add(place.getPostcode());
        // Drops every null part before joining, so a null road with district "A" and postcode "B"
        // shows "A, B"; if all three are null the second line is empty.
        texts2.removeAll(Collections.singleton(null));
        holder.suggestionText2.setText(String.join(", ", texts2));

        // A new listener is set on each bind so a recycled row reports the place it currently
        // shows, not one from an earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks are ignored.
                if (listener != null) {
                    listener.onSuggestionClicked(place);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    /**
     * An empty list clears all rows.
     */
    public void updateSuggestions(List<Place> newSuggestions) {
        suggestions.clear();
        suggestions.addAll(newSuggestions);
        // Rebinds every visible row, since no finer change information is reported.
        notifyDataSetChanged();
    }

    /**
     * Caches both text views once per inflated row so binding does not search the view tree again.
     */
    static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        TextView suggestionText;
        TextView suggestionText2;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            suggestionText = itemView.findViewById(R.id.suggestion_text);
            suggestionText2 = itemView.findViewById(R.id.suggestion_text_2);
        }
    }
}
