/*
 * Hosts a MapContainerFragment in R.id.main_container beside a navigation drawer whose list holds
 * the category names, followed by three extra entries: Favourites, About and a profile link. On
 * creation it installs an HTTP response cache and offers Google Play services' error dialog when
 * the services are unavailable. For an ACTION_VIEW intent it hands the "pl" query parameter to the
 * fragment, which stores it and runs it once its map is set up. Drawer taps turn a list position
 * into a category id from R.array.category_ids or, past the end of that array, into one of the
 * extra actions, and the cache is flushed in onStop.
 */
package com.zalratix.malemap;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zalratix.malemap.adapters.MenuListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends ActionBarActivity 
										implements MapContainerFragment.OnFragmentInteractionListener{

	private DrawerLayout mDrawerLayout;
	
	private MenuListAdapter mMenuAdapter;
	
	MapContainerFragment map_container = null;
	
	/**
	 * Request code handed to the Play services error dialog.
	 */
	private int PLAY_SERVICES_RESOLUTION_REQUEST = 8989;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		installCache();
		
		int res = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		// Any result other than SUCCESS shows the library's dialog, but onCreate carries on, so
		// the fragment is still added.
		if(res != ConnectionResult.SUCCESS)
			GooglePlayServicesUtil.getErrorDialog(res, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
		
		// The fragment is created only on first launch; after recreation the fragment manager
		// restores it, and map_container is looked up from it.
		if(savedInstanceState==null){
			
			map_container = new MapContainerFragment();
			getSupportFragmentManager().beginTransaction()
									.replace(R.id.main_container,map_container)
									.commit();
		}
		else
			map_container = (MapContainerFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
		
		// getQueryParameter gives null when "pl" is absent; initQuery stores it as is, and the
		// fragment's initMap then skips the startup search.
		if(Intent.ACTION_VIEW.equals(getIntent().getAction()) && map_container!=null){
			String query = getIntent().getData().getQueryParameter("pl");
			map_container.initQuery(query);
		}
		// mDrawerLayout must be set before initNavDrawer, because the drawer click listener and
		// onBackPressed both use it.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		initNavDrawer();
	}
	
	@Override
	public void onBackPressed(){
		// Back first closes an open drawer, and leaves the activity only when the drawer is
		// already closed.
		if(mDrawerLayout.isDrawerOpen(Gravity.LEFT))
			mDrawerLayout.closeDrawers();
		else
			super.onBackPressed();
		
	}
	
	/**
	 * Fills the drawer list, then attaches a listener that maps the tapped position to a category
	 * fetch or an extra action.
	 */
	private void initNavDrawer(){		
		populateNavDrawer();
		
		ListView DrawerList = (ListView) findViewById(R.id.left_drawer);
		
		class DrawerItemClickListener implements ListView.OnItemClickListener{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				try{
					// The position indexes category_ids directly because populateNavDrawer lists
					// the category names first, in the same order. With 5 ids, position 3 fetches
					// category_ids[3], and position 5 or higher throws into the catch.
					int catID = getResources().getIntArray(R.array.category_ids)[position];
					mDrawerLayout.closeDrawers();
					
					if(map_container!=null)
						map_container.fetchCategory(catID);
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// Positions past the categories are the extra entries added in populateNavDrawer
					int len = getResources().getIntArray(R.array.category_ids).length;
					// With len ids, position len is Favourites, len+1 is About and len+2 is the
					// profile link, matching the three titles appended in populateNavDrawer. With
					// 5 ids that is 5, 6 and 7, and any other position does nothing.
					if(position == len){
						mDrawerLayout.closeDrawers();
						if(map_container!=null)
							map_container.popFavourites();
					}
					else if(position==len+1) displayAbout();	
					//respond to click on about
					else if(position == len+2) startActivity(new Intent(Intent.ACTION_VIEW,
															Uri.parse("https://twitter.com/mapauthor")));
					//respond to click on twitter
				}
				
				
			}
			
		}
		DrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
	}
	
	/**
	 * Builds titles and icons as parallel arrays of equal length, categories first and then the
	 * three extras, so each index lines up with the click handler.
	 */
	private void populateNavDrawer() {
		ArrayList<String> title_s =  new ArrayList<String>(Arrays.asList(
						getResources().getStringArray(R.array.category_names)));
		title_s.add("Favourites");
		title_s.add("About");
		title_s.add("@mapauthor");
		
		String[] titles = title_s.toArray(new String[title_s.size()]);
		
		TypedArray a = getResources().obtainTypedArray(R.array.category_icons);
		// Three slots past the category icons hold the extras: 5 category icons give 8 slots, and
		// indices 5 to 7 are filled below.
		int[] icons = new int[a.length()+3];
		
		for(int i=0;i<a.length();i++)
			icons[i] = a.getResourceId(i, R.drawable.ic_mapmode);
		// recycle releases the TypedArray, so it must not be read after this line.
		a.recycle();
		
		icons[icons.length-3] = R.drawable.ic_favourite;
		icons[icons.length-2] = R.drawable.ic_info;
		icons[icons.length-1] = R.drawable.ic_about;
		
		mMenuAdapter = new MenuListAdapter(this,titles,icons);
		
		ListView DrawerList = (ListView) findViewById(R.id.left_drawer);
		DrawerList.setAdapter(mMenuAdapter);		
	}

	/**
	 * Shows AboutActivity as a dialog fragment tagged "dialog", first removing any earlier
	 * fragment with that tag. addToBackStack lets Back pop the transaction.
	 */
	public void displayAbout(){
		
		mDrawerLayout.closeDrawers();
		
		FragmentTransaction ft = getFragmentManager().beginTransaction();
	    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
	    if (prev != null) {
	        ft.remove(prev);
	    }
	    ft.addToBackStack(null);
	   // Create and show the dialog.
	    android.app.DialogFragment newFragment = new AboutActivity();
	    newFragment.show(ft, "dialog");
	}

	/**
	 * Reflection sends a missing class or method into the catch, where it is only logged. The
	 * cache lives in an "http" directory under the app cache with a 20 MiB limit.
	 */
	public void installCache(){
	    try {
	        File httpCacheDir = new File(getCacheDir(), "http");
	        long httpCacheSize = 20 * 1024 * 1024; // 20 MiB

	        // Installed through reflection
	        Class.forName("android.net.http.HttpResponseCache")
	            .getMethod("install", File.class, long.class)
	            .invoke(null, httpCacheDir, httpCacheSize);
	    } catch (Exception httpResponseCacheNotAvailable) {
	    	Log.e("Response Cache", "RESPONSE CACHE NOT AVAILABLE");
	    }
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// getInstalled returns null when installCache failed, and then nothing is flushed. flush
		// writes buffered cache operations to the filesystem.
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		if (cache != null) {
			cache.flush();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean b = true;
		// Resource ids are not constants, so they are compared in an if rather than a switch.
		if(item.getItemId() == R.id.action_about)
			displayAbout();
		else
			b = super.onOptionsItemSelected(item);
		return b;
	}

	/**
	 * Called by the fragment's menu button to open the drawer from the left edge.
	 */
	@Override
	public void onDrawerDisplayClicked() {
		mDrawerLayout.openDrawer(Gravity.LEFT);
	}
}
