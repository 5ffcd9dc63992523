/*
 * Lists histology keyword entries for one specimen from a local SQLite table, filtered live by the
 * text in a search box. onCreate opens a writable database that stays open for the activity's
 * life, fills the list once, then runs the query again after every edit. onDestroy closes the last
 * cursor and the database. The static descSpecimen picks the specimen for each query. AdMob
 * callbacks switch a fallback image on or off, and the options menu or onClick opens an about
 * screen.
 */
package DordaLor.res;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

public class SpecimenList extends ListActivity implements AdListener{
	/**
	 * Read on every query as the specimen value; it is static and not assigned anywhere in this
	 * class.
	 */
	public static String descSpecimen;
	SimpleCursorAdapter adapter;
	SQLiteDatabase db;
	public EditText searchText;
	
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
    	setContentView(R.layout.specimen_list);
        // Show the fallback advertising image
		ImageView pubblicita = (ImageView) findViewById(R.id.pubblicita);
		pubblicita.setImageResource(R.drawable.pubblicita);
		
		AdView ad = (AdView) findViewById(R.id.ad);

		
		// With this activity as listener, the four ad callbacks below show the fallback image on
		// failure and hide it on success.
		ad.setAdListener(this);
		
		DatabaseHelper dbhelper = new DatabaseHelper(this);
		// Kept open because every keystroke asks it for a new cursor; onDestroy closes it.
		db = dbhelper.getWritableDatabase();
		
		
		searchText = (EditText)findViewById(R.id.searchText);
        
		// Must come after searchText is looked up, since popolaSpecimen reads its text.
		popolaSpecimen();
		
		searchText.addTextChangedListener(new TextWatcher() {  
			
            public void  onTextChanged(CharSequence s, int start,  
                                        int before,  int count) { 
 
            } 
            
            public void  beforeTextChanged (CharSequence s,  int start,  
                    int  count,  int  after) 
            { 
 
            } 

            public void  afterTextChanged (Editable s) { 
            	
                // Each edit reruns the whole query and replaces the adapter.
                popolaSpecimen();
 
            } 
		});
	}
	
    private void popolaSpecimen()
    {
    	Cursor cur = null;    	
    	// Matches everything if reading the box fails; typing "he" instead gives "%he%".
    	String mSearchText = "%%";
    	try
    	{
    		mSearchText = "%" + searchText.getText().toString() + "%";
    	}
    	catch (Throwable t) {}
    	
    	String sql = "";
    	try{
	    	// The label is keyword plus stain, e.g. "Liver" and "HE" give "Liver (HE)". LIKE tests
	    	// that same label, so the search also matches stain text. SimpleCursorAdapter needs
	    	// the _id column.
	    	sql = "SELECT distinct _id, Keywords || ' (' || stain || ')' Keywords FROM istologia" +
					" WHERE specimen = ?" +
					" and Keywords || ' (' || stain || ')' like ? order by upper(Keywords) ";
	        
	        // If this throws, cur stays null and the list shows no rows.
	        cur = db.rawQuery(sql, new String[] {String.valueOf(descSpecimen), mSearchText});
    	}
    	catch (Throwable t) {}
        
        // A fresh adapter is built on every call; cur stays null if the query throws.
        // The previous adapter's cursor is closed once the new one is in place.
        Cursor previous = adapter == null ? null : adapter.getCursor();
        adapter =
                new SimpleCursorAdapter(this, R.layout.categoria_list_item, cur, 
                        new String[] {"Keywords"}, new int[] {R.id.categoria});
        setListAdapter(adapter);
        if (previous != null) previous.close();
    	
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is never null here, because onCreate always builds one through popolaSpecimen.
        if (adapter.getCursor() != null) adapter.getCursor().close();
        db.close();
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }
	private void startAboutActivity() {
		Intent intent = Info.getAbout
		(
		this,
		"Example Author",
		"http://apps.example",
		"author@mail.example",
		null
		);
		startActivity(intent);
		}

		/**
		 * Takes a View so it can serve as a click handler.
		 */
		public void onClick(View view) {
		startAboutActivity();
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	
	    	// Case are identified by the second argument 
	    	// - the local id - on menu.add
	    	
	    	MenuItem about = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Info");
	    	about.setIcon(android.R.drawable.ic_menu_info_details);
	    
	    	return super.onCreateOptionsMenu(menu);
	    }

	    @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    	switch (item.getItemId()) 
	    	{  
	    	// Matches the item id Menu.FIRST given to menu.add.
	    	case Menu.FIRST: startAboutActivity();
	    	break;    
	    	} 
	    	return super.onMenuItemSelected(featureId, item);
	    }
	    
	    // AdMob Ads
		public void onFailedToReceiveAd(AdView adView) {

			ImageView pubblicita = (ImageView) findViewById(R.id.pubblicita);
			pubblicita.setVisibility(View.VISIBLE);
		}
		
		public void onFailedToReceiveRefreshedAd(AdView adView) {

			ImageView pubblicita = (ImageView) findViewById(R.id.pubblicita);
			pubblicita.setVisibility(View.VISIBLE);
		}
		
		public void onReceiveAd(AdView adView) {
			ImageView pubblicita = (ImageView) findViewById(R.id.pubblicita);
			pubblicita.setVisibility(View.GONE);
		}
		
		public void onReceiveRefreshedAd(AdView adView) {
			ImageView pubblicita = (ImageView) findViewById(R.id.pubblicita);
			pubblicita.setVisibility(View.GONE);
		}
		
		
	    public void buy (View view)
		{
	    	// Opens the market URI in whatever app handles ACTION_VIEW for it.
	    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=MyBaby.res"));
	    	startActivity(browserIntent);
		}
}
