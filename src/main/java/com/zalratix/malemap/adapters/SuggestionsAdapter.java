package com.zalratix.malemap.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalratix.malemap.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Dropdown adapter whose filter asks the suggestions server for matches each time the constraint
 * changes.
 */
public class SuggestionsAdapter extends ArrayAdapter<String> implements
		Filterable {
	private LayoutInflater mInflator;
	private Context _ctx;

	public SuggestionsAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		_ctx = context;

		mInflator = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			v = mInflator.inflate(
					android.R.layout.simple_dropdown_item_1line, parent, false);
		}

		TextView tv = (TextView) v.findViewById(android.R.id.text1);
		tv.setText(getItem(position));

		return v;
	}

	@Override
	public Filter getFilter() {

		Filter filter = new Filter() {

			// Kept across filter runs, so a null constraint republishes the previous suggestions
			// instead of clearing them.
			ArrayList<String> suggestions = null;

			@Override
			protected FilterResults performFiltering(CharSequence name) {
				// This routine is asynchronous, and this is for auto
				// suggestions.
				// every time the filter runs, we push the name to the server
				// and into fetchSuggestions

				// we use suggestions to keep the result

				if (name != null) {
					// performFiltering runs off the UI thread, so the blocking network call is
					// allowed here.
					suggestions = fetchSuggestions(name.toString());
				}
				
				if(suggestions == null) {
					suggestions = new ArrayList<String>();
				}

				FilterResults filterResults = new FilterResults();

				filterResults.values = suggestions;
				filterResults.count = suggestions.size();

				return filterResults;
			}

			// called on the UI thread with the filtering results
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				clear();
				@SuppressWarnings("unchecked")
				ArrayList<String> sugs = (ArrayList<String>) results.values;
				for (String suggestion : sugs) {
					add(suggestion);
				}

				// An empty list invalidates the data set instead of reporting a change.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};

		return filter;
	}

	protected ArrayList<String> fetchSuggestions(String param) {
		// returns list of strings
		ArrayList<String> resp = new ArrayList<String>();

		HttpURLConnection connection = null;
		try {
			// ping server and get the response stream
			URL url = new URL(_ctx.getString(R.string.URL_GET_SUGGESTIONS)
					+ URLEncoder.encode(param, "utf-8"));
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setUseCaches(true);

			int maxStale = 60 * 60 * 24 * 14; // tolerate 14 days of
			// stale cache.

			connection.addRequestProperty("Cache-Control", "max-stale="
					+ maxStale);

			InputStream is = connection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String line;

			while ((line = br.readLine()) != null) {
				// Lines starting with these server messages are dropped, not shown as suggestions.
				if (line.startsWith("Address not found")
						|| line.startsWith("Invalid Data")) {
					Log.d("SUGGESTIONS", "NOTHING HERE");
				} else {
					// some answers here might be blank. really annoying
					String tl = line.trim();
					if (!tl.isEmpty()) {
						// Lines that are blank after trimming are skipped. Kept lines are trimmed
						// and lower-cased, so "  Some Road " becomes "some road".
						resp.add(line.trim().toLowerCase());
					}
				}
			}

			br.close();

		} catch (Exception e) {
			Log.d("CONN ERR", "FAILED TO FETCH XML ERROR");
			e.printStackTrace();
		} finally {
			// The connection is released on a failure too.
			if (connection != null)
				connection.disconnect();
		}

		return resp;

	}
}
