/*
 * Drives a search box whose suggestions come from DatabaseHelper and appear in a separate
 * RecyclerView instead of the text view's own dropdown. Each text change switches the button
 * between search and clear icons. For non-blank text it also queries searchAddresses and shows or
 * hides the suggestion container. Tapping a suggestion writes its name into the box, closes the
 * suggestions and the keyboard, and reports the Place to the SearchListener. The listener hears
 * about suggestion visibility only when it actually changes.
 */
package com.zalratix.malemap.ui.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratix.malemap.R;
import com.zalratix.malemap.data.database.DatabaseHelper;
import com.zalratix.malemap.data.models.Place;
import com.zalratix.malemap.ui.adapters.SuggestionsRecyclerAdapter;

import java.util.ArrayList;

public class SearchComponent implements SuggestionsRecyclerAdapter.OnSuggestionClickListener {

    public interface SearchListener {
        void onSuggestionSelected(Place place);
        void onSearchCleared();
        void onSuggestionsVisibilityChanged(boolean visible);
    }

    private final Context context;
    private final AutoCompleteTextView searchEditText;
    private final ImageView searchButton;
    private final LinearLayout suggestionsContainer;
    private final RecyclerView suggestionsRecycler;
    private final SuggestionsRecyclerAdapter suggestionsAdapter;
    private final SearchListener listener;

    /**
     * True while the box is empty, so the button focuses the field; false once it holds text, so
     * the button clears it.
     */
    private boolean isSearchMode = true;
    private boolean isSuggestionsVisible = false;

    public SearchComponent(Context context, View rootView, SearchListener listener) {
        this.context = context;
        this.listener = listener;

        searchEditText = rootView.findViewById(R.id.txt_search);
        searchButton = rootView.findViewById(R.id.btn_search);
        suggestionsContainer = rootView.findViewById(R.id.suggestions_container);
        suggestionsRecycler = rootView.findViewById(R.id.suggestions_list);

        // Initialize suggestions adapter
        suggestionsAdapter = new SuggestionsRecyclerAdapter(this);
        suggestionsRecycler.setLayoutManager(new LinearLayoutManager(context));
        suggestionsRecycler.setAdapter(suggestionsAdapter);

        setupSearchComponents();
    }

    private void setupSearchComponents() {
        // Handle text changes in search
        searchEditText.setThreshold(Integer.MAX_VALUE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including programmatic setText calls, so clearSearch and
                // onSuggestionClicked also pass through here.
                updateSearchButtonState(charSequence.length() > 0);
                handleTextChange(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Handle search/clear icon click
        searchButton.setOnClickListener(v -> {
            if (isSearchMode) {
                // In search mode - focus the search field
                searchEditText.requestFocus();
            } else {
                // In clear mode - clear the search
                clearSearch();
            }
        });
    }

    private void updateSearchButtonState(boolean hasText) {
        isSearchMode = !hasText;

        if (hasText) {
            // Switch to clear icon
            searchButton.setImageResource(R.drawable.close_24);
        } else {
            // Switch to search icon
            searchButton.setImageResource(R.drawable.search_24);
        }
    }

    private void handleTextChange(String text) {
        // Whitespace-only text counts as empty and hides suggestions, yet the button still
        // switches to clear because it tests the raw length.
        if (text.trim().isEmpty()) {
            hideSuggestions();
        } else {
            fetchSuggestions(text);
        }
    }

    /**
     * Creates a new DatabaseHelper on each change; an empty result or any exception hides the
     * container, leaving the box usable with no list.
     */
    private void fetchSuggestions(String newText) {
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            ArrayList<Place> suggestions = dbHelper.searchAddresses(newText);

            if (!suggestions.isEmpty()) {
                suggestionsAdapter.updateSuggestions(suggestions);
                showSuggestions();
            } else {
                hideSuggestions();
            }
        } catch (Exception e) {
            Log.e("SEARCH", "Failed to fetch suggestions: " + e.getMessage());
            hideSuggestions();
        }
    }

    private void showSuggestions() {
        if (!isSuggestionsVisible) {
            suggestionsContainer.setVisibility(View.VISIBLE);
            isSuggestionsVisible = true;
            listener.onSuggestionsVisibilityChanged(true);
        }
    }

    public void hideSuggestions() {
        if (isSuggestionsVisible) {
            suggestionsContainer.setVisibility(View.GONE);
            isSuggestionsVisible = false;
            listener.onSuggestionsVisibilityChanged(false);
        }
    }

    public void clearSearch() {
        // setText("") already triggers onTextChanged, which restores the search icon and hides
        // suggestions, so the following hideSuggestions finds the flag false and does nothing.
        searchEditText.setText(""); // Reset search box
        hideSuggestions();
        hideKeyboard();
        listener.onSearchCleared();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public void setText(String text) {
        searchEditText.setText(text);
        // Moves the cursor to the end of the inserted text; text must be non-null because its
        // length is read.
        searchEditText.setSelection(text.length());
    }

    public boolean isSuggestionsVisible() {
        return isSuggestionsVisible;
    }

    @Override
    public void onSuggestionClicked(Place place) {
        // setText re-enters onTextChanged and queries suggestions for the chosen name, which may
        // reopen the list; the hideSuggestions call after it closes the list again.
        setText(place.getPlace());
        hideSuggestions();
        hideKeyboard();
        listener.onSuggestionSelected(place);
    }

    /**
     * Returns the first row of searchExactAddress, or null when nothing matches or the lookup
     * throws.
     */
    public Place fetchExactLocation(String address) {
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            ArrayList<Place> places = dbHelper.searchExactAddress(address);

            if (!places.isEmpty()) {
                return places.get(0);
            }
        } catch (Exception e) {
            Log.e("SEARCH", "Failed to fetch exact location: " + e.getMessage());
        }
        return null;
    }
}
