/*
 * Fetches suggestion lines for the text in param[0] on a background thread and hands them to an
 * OnAsyncTask listener. The request URL is the suggestions prefix from string resources plus the
 * URL-encoded text. Each response line becomes one trimmed entry. The result is null on any
 * failure and is not delivered at all if the task was cancelled.
 */
package com.zalratix.malemap.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zalratix.malemap.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FetchSuggestionTask extends
		AsyncTask<String, Integer, ArrayList<String>> {
	private Context _ctx;
	private OnAsyncTask listener;

	public FetchSuggestionTask(Context ctx, OnAsyncTask onAsyncTask) {
		_ctx = ctx;
		listener = onAsyncTask;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		listener.OnTaskStarted();
	}

	@Override
	protected void onPostExecute(ArrayList<String> results) {
		super.onPostExecute(results);
		// A cancelled task's results are dropped, so an outdated query cannot overwrite newer
		// suggestions.
		if (!isCancelled()) {
			listener.OnSuggestTaskCompletedCallback(results);
		}
	}

	@Override
	protected ArrayList<String> doInBackground(String... param) {

		ArrayList<String> resp = null;

		HttpURLConnection connection = null;
		try {
			// ping server and get the response stream
			URL url = new URL(_ctx.getString(R.string.URL_GET_SUGGESTIONS)
					+ URLEncoder.encode(param[0], "utf-8"));
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setUseCaches(true);

			// 60*60*24*14 = 1,209,600 seconds.
			int maxStale = 60 * 60 * 24 * 14; // tolerate 14 days of
			// stale cache.

			connection.addRequestProperty("Cache-Control", "max-stale="
					+ maxStale);

			InputStream is = connection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			resp = new ArrayList<String>();

			String line;

			while ((line = br.readLine()) != null) {
				// Blank lines are kept as empty strings. Only trimming is applied, with no
				// filtering.
				resp.add(line.trim());
			}

			br.close();

		} catch (Exception e) {
			// A partly read list is discarded, so callers get null instead of incomplete
			// suggestions.
			resp = null;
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
