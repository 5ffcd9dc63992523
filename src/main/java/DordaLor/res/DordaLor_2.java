/*
 * Lists distinct specimen names from the istologia table, filtered as the user types, and opens
 * the image gallery for a tapped specimen. onCreate prepares the database and opens one
 * connection, db, which every query uses until onDestroy closes it. Each text change reruns
 * popolaCategorie, which swaps in a fresh cursor adapter. A tap passes the specimen name to
 * ImmaginiView through its static field. Menu items and ad callbacks start the other screens and
 * toggle a fallback image.
 */
package DordaLor.res;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

import java.io.IOException;

public class DordaLor_2 extends ListActivity implements AdListener

{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

	        	ImageView remImg = (ImageView) findViewById(R.id.pubblicita);
	   	        remImg.setImageResource(R.drawable.pubblicita);     
        //pubblicità
 	        AdView adView = (AdView)findViewById(R.id.ad);
 	        adView.setAdListener(this);
         
	       
	       DatabaseHelper myDbHelper = new DatabaseHelper(this);
	       
	     
	       
	       try {
		 
	               // createDataBase must run before the connection below is opened; an IOException
	               // ends startup with an Error, so the activity never runs without its data.
	               myDbHelper.createDataBase();
		 
	 	} catch (IOException ioe) {
		 
	 		throw new Error("Unable to create database");
		 
	 	}
 	 
	       db 	= new DatabaseHelper(this).getWritableDatabase();
	    
		    searchText=(EditText)findViewById(R.id.searchText);
		    
		  	// searchText must be assigned before this first fill. With the box empty the pattern
		  	// becomes "%%", which matches every non-null specimen, so the whole list is shown.
		  	popolaCategorie(null);
			    searchText.addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(CharSequence text, int start, int before, int count) {
						
		 
					}
					
					public void beforeTextChanged(CharSequence text, int start, int before, int count) {
						
					}
					
					public void afterTextChanged(Editable editable) {
						 popolaCategorie(null);
				
					}
					
					
				});
			    

			    searchText.setOnKeyListener(new View.OnKeyListener() {
					
					public boolean onKey(View view, int keyCode, KeyEvent event) {
				
						 boolean ret=false;
						// Only the Enter key-down is consumed, and it hides the soft keyboard; the
						// matching key-up and all other keys return false and reach the EditText
						// as usual.
						if((event.getAction() == KeyEvent.ACTION_DOWN)
								&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
						
										
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
							ret=true;
							}
						 
						
						
						return ret;
						
					}
				});
	}
		

	 public EditText searchText;
	    SQLiteDatabase db;

    private void popolaCategorie(View view) {
		String value="%%"; 
	
		try{
			// The typed text is wrapped for a substring match, and both sides are upper-cased in
			// SQL, so typing "liv" gives "%liv%", which matches "Liver".
			value="%"+searchText.getText().toString()+"%";
			
			}catch(Throwable t){}
		Cursor mCursor=null;
		try {
			// The constant '0' aliased as _id supplies the column SimpleCursorAdapter requires,
			// and DISTINCT leaves one row per name. If the query throws, mCursor stays null and
			// the list shows empty.
			mCursor = db.rawQuery("SELECT distinct '0' _id, specimen FROM istologia WHERE upper(specimen) like upper(?) order by upper(specimen) ", new String[] { value });		

		}catch(Throwable t){}

			// The previous adapter's cursor is closed once the new one is in place.
			Cursor previous = adapter == null ? null : adapter.getCursor();
			adapter = new SimpleCursorAdapter(this,
					R.layout.categoria_list_item,
					mCursor,
					new String[] {"specimen"},
					new int[] { R.id.categoria });
			setListAdapter(adapter	);
			if (previous != null) previous.close();
	
}
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the last cursor handed to the adapter, then the shared connection; db must not be
		// used after this.
		if (adapter.getCursor() != null) adapter.getCursor().close();
		db.close();
	}

    @Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	

	    	// CursorAdapter.getItem moves the adapter's cursor to this position and returns it, so
	    	// the column read below belongs to the tapped row.
	    	Cursor cursor = (Cursor) adapter.getItem(position);
			
	        
	        Intent i = new Intent(DordaLor_2.this,
	        		ImmaginiView.class);
	        startActivity(i);
	        
		// Setting the static field after startActivity still works, because the new activity's
		// onCreate, which reads it, runs only after this handler returns.
		ImmaginiView.descSpecimen=cursor.getString(cursor.getColumnIndex("specimen"))
				;
		

	 }
    //******FINE SPECIMEN   
    	
	SimpleCursorAdapter adapter;

	

	      

		private void startAboutActivity() {
			Intent i = Info.getAbout(this, "Jane Example",
					"http://apps.example", "author@apps.example",
									
					"Thanks for images and content:\nJohn Sample.\n"
							+ "http://histology.example/");
			startActivity(i);
		}
		public void onClick(View view) { startAboutActivity(); }  

		@Override
		public boolean onCreateOptionsMenu(Menu menu) //TASTO MENU'
		 {
			 
		 //Menu.NONE is the group id, Menu.FIRST + 1 is the item id used by the switch, the title is a String resource
	        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, getString(R.string.thanksdev)).setIcon(android.R.drawable.btn_star_big_on);
		
	      	menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Info").setIcon(android.R.drawable.ic_menu_info_details);
	        
	 return super.onCreateOptionsMenu(menu); 
		 
		}
		
		@Override
		public boolean onMenuItemSelected(int featureId, MenuItem item) {

			  switch (item.getItemId()) {
			case Menu.FIRST:

				 startAboutActivity();
			        break;
			  
			 case Menu.FIRST + 1:

					Intent i = new Intent(DordaLor_2.this,
			        		thanksDev.class);
					startActivity(i);
			        break;

			} 
			  
		   return super.onMenuItemSelected(featureId, item);
		}

		 ///PARTE INSERITA PER GLI ANNUNCI PUBBLICITARI

		public void onFailedToReceiveAd(AdView adView) {
	  	      // When no ad arrives, the local image is shown in its place; the two receive
	  	      // callbacks hide it again.
	  	      ImageView remImg = (ImageView) findViewById(R.id.pubblicita);
	          remImg.setVisibility(View.VISIBLE);  
			
			}

		public void onFailedToReceiveRefreshedAd(AdView adView) {
	    
	 	      ImageView remImg = (ImageView) findViewById(R.id.pubblicita);
	    remImg.setVisibility(View.VISIBLE);  	
		}

		public void onReceiveAd(AdView adView) {
	
	        	ImageView remImg = (ImageView) findViewById(R.id.pubblicita);
	        remImg.setVisibility(View.GONE);   
		}
		

		
		public void onReceiveRefreshedAd(AdView adView) {
	
        	ImageView remImg = (ImageView) findViewById(R.id.pubblicita);
	    remImg.setVisibility(View.GONE);   
	}
		public void buy(View v){
			Intent i1 = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=MyBaby.res"));
			
			startActivity(i1);
		}
		

}
