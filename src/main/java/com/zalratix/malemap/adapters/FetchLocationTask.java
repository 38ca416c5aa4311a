/*
 * Looks up places off the UI thread and hands them to an OnAsyncTask listener. onPreExecute
 * reports the start. doInBackground appends the URL-encoded query to a URL prefix taken from
 * string resources, parses the response as XML and builds one Place from each "location" element.
 * onPostExecute passes the result to the listener. The result is null when there are no matches or
 * when any step fails.
 */
package com.zalratix.malemap.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zalratix.malemap.R;
import com.zalratix.malemap.models.Place;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class FetchLocationTask extends AsyncTask<String, Integer, ArrayList<Place> > {
	private Context _ctx;
	private OnAsyncTask listener;

	public FetchLocationTask(Context ctx, OnAsyncTask _listener) {
		_ctx = ctx;
		listener = _listener;
	}

	@Override
	protected void onPostExecute(ArrayList<Place> result) {
		super.onPostExecute(result);
		// The listener must handle null, which stands for both "no matches" and "request failed".
		listener.OnTaskCompletedCallback(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		listener.OnTaskStarted();
	}

	@Override
	protected ArrayList<Place> doInBackground(String... param) {

		ArrayList<Place> resp = null;
		String query = param[0];
		boolean search_categories = false;

		// Only a second parameter equal to "true" selects the category URL. A missing or different
		// value selects the location URL.
		if (param.length > 1 && param[1].equals("true")) {
			search_categories = true;
		}

		final String PREFIX;

		if (search_categories) {
			PREFIX = _ctx.getString(R.string.URL_GET_CATEGORY);
		} else {
			PREFIX = _ctx.getString(R.string.URL_GET_LOCATION);
		}

		HttpURLConnection connection = null;
		try {
			// ping server and get the response stream
			URL url = new URL(PREFIX.concat(URLEncoder.encode(query, "utf-8")));
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setUseCaches(true);

			// 60*60*24*14 = 1,209,600 seconds.
			int maxStale = 60 * 60 * 24 * 14; // tolerate 14 days of
			// stale cache.

			connection.addRequestProperty("Cache-Control", "max-stale="
					+ maxStale);

			InputStream is = connection.getInputStream();

			// set up xml parser
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Entity references are left unexpanded instead of being replaced by their contents.
			dbf.setExpandEntityReferences(false);
			DocumentBuilder dbb = dbf.newDocumentBuilder();

			Document doc = dbb.parse(is);

			// we expect many locations, so this should be a list
			NodeList nl = doc.getElementsByTagName("location");

			// An empty list is never returned. With zero "location" elements, resp stays null and
			// the method falls through to the final return.
			if (nl.getLength() > 0) {
				resp = new ArrayList<Place>();
				for (int i = 0; i < nl.getLength(); i++) {
					resp.add(new Place(nl.item(i)));
				}
				return resp;
			}

		} catch (Exception e) {
			// A list that was only partly built is dropped, so callers never see half a result.
			resp = null;
			Log.d("CONN ERR", "FAILED TO FETCH XML ERROR");
			e.printStackTrace();
		} finally {
			// and then disconnect, also after an early return or a failure
			if (connection != null)
				connection.disconnect();
		}

		return resp;
	}

}
