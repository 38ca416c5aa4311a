/*
 * Shows a map with a search box, buttons and an options menu, and turns searches, category picks
 * and favourites into lookups run by FetchLocationTask. Each lookup reports back through the
 * OnAsyncTask methods: OnTaskStarted shows the progress bar, OnTaskCompletedCallback adds one
 * marker per place or shows a toast, and both completion callbacks hide the bar. The map is
 * obtained in onActivityCreated, after onCreateView has bound the views, and initMap then runs any
 * query stored earlier by initQuery. The map type lives in a field that initMap applies,
 * favourites are stored by marker title in CacheFavouritesDatabase, and onAttach requires the host
 * to implement OnFragmentInteractionListener.
 */
package com.zalratix.malemap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zalratix.malemap.adapters.CacheFavouritesDatabase;
import com.zalratix.malemap.adapters.FetchLocationTask;
import com.zalratix.malemap.adapters.OnAsyncTask;
import com.zalratix.malemap.adapters.SuggestionsAdapter;
import com.zalratix.malemap.models.Place;

import java.util.ArrayList;

public class MapContainerFragment extends Fragment 
						implements View.OnClickListener, OnAsyncTask,
								   AdapterView.OnItemClickListener{

	/**
	 * Null until onActivityCreated, and still null if getMap returns none, so every use in this
	 * class checks it first.
	 */
	private GoogleMap map;
	
	private ImageButton btn_mylocation,btn_mapmode;

	private ImageView btn_more,btn_overflow,btn_search;
	
	private AutoCompleteTextView txt_search;
	
	private SuggestionsAdapter mSuggestionsAdapter;
	
	private ProgressBar progress;
	
	/**
	 * Query from a VIEW intent, stored by initQuery and run by initMap; null means there is no
	 * startup search.
	 */
	private String init_query = null;
	
	/**
	 * Whether the location layer is requested. toggleLoc flips it and swaps the button icon to
	 * match.
	 */
	private boolean showme = false;
	/**
	 * Current map type, switched between NORMAL and HYBRID by toggleMap.
	 */
	private int MapType = GoogleMap.MAP_TYPE_NORMAL;

	/**
	 * Default camera target, used with DEFAULT_ZOOM at start and by the reset menu item.
	 */
	private final LatLng POS_MALE = new LatLng(4.174109, 73.511);
	
	private final float DEFAULT_ZOOM = 14.6f;
	
	/**
	 * Created in onCreateView. Favourites are looked up, added and removed by marker title.
	 */
	private CacheFavouritesDatabase mFavDb;
	
	/**
	 * Host activity, set in onAttach and cleared in onDetach.
	 */
	private OnFragmentInteractionListener mListener;
	
	
	public MapContainerFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected below are not invoked
		// for this fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		
		View v = inflater.inflate(R.layout.fragment_map, null);

		mFavDb = new CacheFavouritesDatabase(getActivity());
		
		btn_mylocation =(ImageButton) v.findViewById(R.id.btn_toggle_myloc);
		btn_mapmode = (ImageButton)v.findViewById(R.id.btn_toggle_map);
		btn_more = (ImageView)v.findViewById(R.id.btn_more);
		btn_search = (ImageView) v.findViewById(R.id.btn_search);
		btn_overflow = (ImageView) v.findViewById(R.id.btn_overflow);
		progress = (ProgressBar) v.findViewById(R.id.progress_indicator);
		
		txt_search = (AutoCompleteTextView)v.findViewById(R.id.txt_search);
		
		mSuggestionsAdapter = new SuggestionsAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line);
		txt_search.setAdapter(mSuggestionsAdapter);
		txt_search.setOnItemClickListener(this);
		
		// The search runs only when a KeyEvent accompanies the action, once on its key down; the
		// key up of the same press is consumed without a second search. An IME action delivered
		// with a null event returns false and is left to default handling.
		txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean done = false;
				
				if(event!=null){
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						fetchLocation(txt_search.getText().toString());
						hideKeyboard();
						txt_search.dismissDropDown();
					}
					done = true;
				}
				return done;
			}
		});
		
		btn_mapmode.setOnClickListener(this);
		btn_mylocation.setOnClickListener(this);
		btn_overflow.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		// The bar only ever spins; showProgress and hideProgress change nothing but its
		// visibility.
		progress.setIndeterminate(true);
		
		return v;
	}

	/**
	 * Uses the search field's window token, so the views must already exist.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getActivity(). getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txt_search.getWindowToken(), 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		SupportMapFragment mf = ((SupportMapFragment) getFragmentManager()
										.findFragmentById(R.id.map));
		// getMap may return null, which initMap tolerates by skipping all setup.
		map = mf.getMap();
		initMap();
		
	}

	
	/**
	 * Only stores the query. The lookup runs when initMap finds a map, and initMap is called only
	 * from onActivityCreated.
	 */
	public void initQuery(String query){
		init_query = query;
	}
	
	
	/**
	 * Applies the stored MapType, turns off the built-in zoom, my-location and compass controls,
	 * centres on POS_MALE and routes info-window taps to infoWindowClicked. With no map none of
	 * this happens, including the startup query.
	 */
	private void initMap() {
		if(map!=null){
			UiSettings ui = map.getUiSettings();
			map.setMapType(MapType);
			ui.setZoomControlsEnabled(false);
			ui.setMyLocationButtonEnabled(false);
			ui.setCompassEnabled(false);
			
			animateMapToLatLngAndZoom(POS_MALE,DEFAULT_ZOOM);

			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {
					infoWindowClicked(marker);
				}

			});
			if(init_query!=null)
				fetchLocation(init_query);
		}
	}

	/**
	 * The three items are share, favourite toggle and clear, in that order, which must match cases
	 * 0, 1 and 2 below. The middle label reads delete or add depending on the title's favourite
	 * state when the dialog opens.
	 */
	private void infoWindowClicked(final Marker marker) {
		AlertDialog.Builder adbuilder = new AlertDialog.Builder(getActivity());
		ArrayList<String> items = new ArrayList<String>();
		
		items.add(getString(R.string.share_link));
		
		if(mFavDb.isFav(marker.getTitle()))
			items.add(getString(R.string.delete_favourite));
		else
			items.add(getString(R.string.add_favourite));
		
		items.add(getString(R.string.clear_marker));	
		
		String[] items_s = items.toArray(new String[items.size()]);
		
		adbuilder.setItems(items_s,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				switch(which){
					case 0:
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						// The share text comes from Place.getShareURL, called with the title
						// upper-cased.
						intent.putExtra(Intent.EXTRA_TEXT,Place.getShareURL(marker.getTitle().toUpperCase()));
						startActivity(Intent.createChooser(intent, "Share"));
						break;
					case 1:
						// The favourite state is checked again at tap time, so the toggle follows
						// the database rather than the label.
						if(mFavDb.isFav(marker.getTitle()))
							mFavDb.deleteFav(marker.getTitle());
						else
							mFavDb.insertFav(marker.getTitle());
						break;
					case 2:	
						// Removes only this marker from the map.
						marker.remove();
				}
				
			}
		});
		AlertDialog d = adbuilder.create();
		d.show();
		
	}

	
	/**
	 * The camera update is built even with no map, but it is animated only when map is set.
	 */
	private void animateMapToLatLngAndZoom(LatLng pos, float zoom) {
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(pos, zoom);
		if(map!=null)
			map.animateCamera(update);
		
	}
	
	

	private void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		// INVISIBLE keeps the bar's layout space, so nothing shifts when it shows again.
		progress.setVisibility(View.INVISIBLE);
	}
	
	
	private void toggleMap(){
		if(MapType==GoogleMap.MAP_TYPE_NORMAL)
			MapType = GoogleMap.MAP_TYPE_HYBRID;
		else
			MapType = GoogleMap.MAP_TYPE_NORMAL;
		
		// Without a map the choice is kept and applied by initMap.
		if(map!=null)
			map.setMapType(MapType);
	}
	
	/**
	 * The location layer turns on only when the GPS provider is enabled. Otherwise
	 * checkLocationEnabled shows a dialog and showme stays false. setMyLocationEnabled is applied
	 * in both branches when there is a map.
	 */
	private void toggleLoc(){
		
		if(showme){
			showme = false;
			btn_mylocation.setImageResource(R.drawable.ic_mylocation);
		}
		else{
			if(checkLocationEnabled()){
				showme = true;
				btn_mylocation.setImageResource(R.drawable.ic_mylocation_blue);
			}
		}
		if(map!=null)
			map.setMyLocationEnabled(showme);
	}
	
	// Looks up places matching the given name.
	public void fetchLocation(String location){
		// The second argument is "false" here and "true" in fetchCategory, which is the only
		// difference between the two lookups. Results come back through this fragment's
		// OnAsyncTask methods.
		new FetchLocationTask(getActivity(),this).execute(location,"false");	
	}
	
	//Fetches all Places in Category.
	public void fetchCategory(String cid){
		new FetchLocationTask(getActivity(),this).execute(cid,"true");	
	}
	/**
	 * Takes an id from the drawer's category_ids, for example 7, and passes it on as "7".
	 */
	public void fetchCategory(int i){
		fetchCategory(Integer.toString(i));
	}
	
	/**
	 * Lists the stored favourites in a dialog, and a tap looks up the chosen name upper-cased.
	 * With no favourites, the dialog has no items.
	 */
	public void popFavourites(){
		AlertDialog.Builder adbuilder = new AlertDialog.Builder(getActivity());
		// Final so the click listener can map the tapped index back to a name.
		final ArrayList<String> items = mFavDb.getFavs();
		String[] items_s = items.toArray(new String[items.size()]);
		adbuilder.setItems(items_s,
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//load favourite
						String place = items.get(which);
						fetchLocation(place.toUpperCase());						
					}
				});
		AlertDialog d = adbuilder.create();
		d.show();
	}
	
	public interface OnFragmentInteractionListener{
		
		public void onDrawerDisplayClicked();
		
	}
	
	//FragmentEvents
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		try{
			mListener = (OnFragmentInteractionListener)activity;
		}
		catch(ClassCastException e){
			// Rethrown with a message, so a host without the interface fails at attach time.
			throw new ClassCastException(activity.toString()+" must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so onClick, which checks for null, stops calling into a detached activity.
		mListener = null;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.map_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean b = true;
		int id = item.getItemId();
		
		// Resource ids are not constants, so they are compared in ifs rather than a switch.
		if(id == R.id.menu_clear){
			if(map!=null)
				map.clear();
		}
		else if(id == R.id.menu_reset)
			animateMapToLatLngAndZoom(POS_MALE, DEFAULT_ZOOM);
		else if(id == R.id.menu_loc)
			toggleLoc();
		else if(id == R.id.menu_map)
			toggleMap();
		else
			b = super.onOptionsItemSelected(item);
		return b;
	}
	

	//OnClickEvents
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Resource ids are not constants, so they are compared in ifs rather than a switch.
		if(id == R.id.btn_search)
			txt_search.requestFocus();
		else if(id == R.id.btn_more){
			if(mListener!=null)
				mListener.onDrawerDisplayClicked();
		}
		else if(id == R.id.btn_overflow)
			getActivity().openOptionsMenu();
		else if(id == R.id.btn_toggle_map)
			toggleMap();
		else if(id == R.id.btn_toggle_myloc)
			toggleLoc();
		
	}	

	//AsyncTask Listeners
	@Override
	public void OnTaskCompletedCallback(ArrayList<Place> places) {
		// null means a failed lookup, while an empty list adds nothing and shows no message. Only
		// a single result moves the camera, to zoom 16; several results leave the camera where it
		// is.
		if(places != null){
			if(map!=null)
				for(Place p : places)
					map.addMarker(p.getMarker());
			
			if(places.size()==1)
				animateMapToLatLngAndZoom(places.get(0).getLatLng(),16f);
			
		}
		else {
			ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService (Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			String errMsg;
			// Connectivity is read at callback time: with a connected network, "Address Not Found"
			// is shown; otherwise "No Internet Connection".
			if (activeNetwork != null && activeNetwork.isConnected()) 
				  errMsg = "Address Not Found";
			else  
				  errMsg = "No Internet Connection";
			
			Toast t = Toast.makeText(getActivity(),errMsg , Toast.LENGTH_SHORT);
			// Shown at the top of the screen, 200 pixels down.
			t.setGravity(Gravity.TOP, 0,200);
			t.show();
		}
		
		hideProgress();
	}

	@Override
	public void OnSuggestTaskCompletedCallback(ArrayList<String> suggestions) {
		// Only hides the progress bar that OnTaskStarted showed.
		hideProgress();
	}
	
	@Override
	public void OnTaskStarted(){
		showProgress();
	}
	
	//AutoSuggest AutoCompleteTextView
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Reads the row text from android.R.id.text1, the text view in the
		// simple_dropdown_item_1line layout the adapter was built with.
		TextView tv = (TextView)view.findViewById(android.R.id.text1);
		String txt = tv.getText().toString();
		
		fetchLocation(txt.toUpperCase());
		hideKeyboard();
	}

	private boolean checkLocationEnabled() {
		LocationManager locManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE );
		// Only the GPS provider is checked. When it is off, the dialog offers the location
		// settings and false is returned at once, without waiting for the user.
		boolean enabled = locManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
		
		if(!enabled){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Location Disabled");
			builder.setMessage("GPS Location service is disabled. Please enable it in the settings");
			
			builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			    }
			});
			
			builder.setNegativeButton("Cancel", null);	        
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		return enabled;
	}
}
