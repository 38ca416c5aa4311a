package com.zalratix.malemap.adapters;

import com.zalratix.malemap.models.Place;

import java.util.ArrayList;

// Callbacks for our asynchronous tasks, FetchLocationTask
// and FetchSuggestionTask. Both return ArrayLists.

public interface OnAsyncTask {
	/**
	 * Either result may be null when a fetch fails.
	 */
	public void OnSuggestTaskCompletedCallback(ArrayList<String> result);
	public void OnTaskCompletedCallback(ArrayList<Place> result);
	public void OnTaskStarted();
}
