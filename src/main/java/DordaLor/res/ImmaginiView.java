/*
 * Shows the images recorded for one specimen as a large view, a caption and a thumbnail gallery.
 * onCreate reads descSpecimen and turns each matching nome_immagine into a drawable id in Imgid,
 * which the gallery adapter and the click listener both index by position. getKeywords maps an id
 * back to its row to build the caption, and as a side effect stores that row's file name for
 * visualizzaImmagine.
 */
package DordaLor.res;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

public class ImmaginiView extends Activity {
     SharedPreferences prefs;
     
     		private ImageView imgView;
	        private Gallery gallery;
	        SQLiteDatabase db;
	        TextView keywords;
	        Integer immagine;
	        String nomeimmagine;
	        public static String descSpecimen;
	        Integer[] Imgid;
	   
	        int id;

	        @Override
	        public void onCreate(Bundle savedInstanceState) {
	                super.onCreate(savedInstanceState);
	                setContentView(R.layout.immagini);


	                keywords = (TextView) findViewById(R.id.keywords);
	                db 	= new DatabaseHelper(this).getWritableDatabase();
	                //creazione immagini
	                
	    			Cursor mCursor = db.rawQuery("SELECT _id ,nome_immagine FROM istologia WHERE specimen = ? order by upper(Keywords) ", new String[] { descSpecimen });
	    			     			
	    			// Imgid holds one id per matching row, in keyword order; the first entry is
	    			// displayed below, so at least one row is expected.
	    			Imgid=new Integer[mCursor.getCount()];
	    			mCursor.moveToFirst();
	    			
	    			
	    			for (int i=0;i<mCursor.getCount();i++){ 
	    				Resources myResources = getResources();
	    						
	    							
	    				// Every ".jpg" occurrence is stripped to get a resource name, e.g.
	    				// "x1.jpg" becomes "x1"; getIdentifier returns 0 when no drawable of that
	    				// name exists in package DordaLor.res.
	    				String immagine=mCursor.getString(mCursor.getColumnIndex("nome_immagine")).replace(".jpg", "");
	    			
	    				Integer id=myResources.getIdentifier(immagine, "drawable", "DordaLor.res");
	    				
	    				Imgid[i]=id;
	    				mCursor.moveToNext();
	    			}
	    			mCursor.close();

	                imgView = (ImageView) findViewById(R.id.ImageView01);
	                imgView.setImageResource(Imgid[0]);

	                // Besides the caption, this call sets nomeimmagine to the first image's file,
	                // so the full-size button works before any gallery tap.
	                keywords.setText("\n"+getKeywords(Imgid[0])+"\n");

	                gallery = (Gallery) findViewById(R.id.examplegallery);
	                gallery.setAdapter(new AddImgAdp(this));
	                        
	             

	               
	             

	                gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()

	                {
	                    public void onItemClick(AdapterView parent, View v, int position, long id) 
	                     {    
	                         imgView.setImageResource(Imgid[position]);
	                         keywords.setText("\n"+getKeywords(Imgid[position])+"\n");
	                         immagine=Imgid[position];

	                     }
	                 });                
	         
	        }

	        @Override
	        protected void onDestroy() {
	                super.onDestroy();
	                db.close();
	        }

	        private String getKeywords(Integer img){
	        	Resources myResources = getResources();
				
				
				// Reverses the mapping from onCreate: the resource entry name plus ".jpg" must
				// equal a nome_immagine value, so the id for "x1" looks up "x1.jpg".
				String immagine=myResources.getResourceEntryName(img);
				// Keywords is concatenated with the stain, so keywords A and stain B give the
				// caption "A (B)"; only the first matching row is read.
				Cursor mCursor=db.rawQuery("SELECT _id ,nome_immagine,Keywords || ' ('" +" || stain "+ "|| ')' Keywords FROM istologia WHERE nome_immagine = '"+immagine+".jpg'",null);
				mCursor.moveToFirst();
				String t=mCursor.getString(mCursor.getColumnIndex("Keywords"));
		
				nomeimmagine=mCursor.getString(mCursor.getColumnIndex("nome_immagine"));
				mCursor.close();
				 return t;
	        }

	        

	        public class AddImgAdp extends BaseAdapter 
	        {
	            int GalItemBg;
	            private Context cont;                

	            public AddImgAdp(Context c) 
	            {
	                cont = c;
	             
	                // Reads the theme's gallery item background once, falling back to 0 when the
	                // attribute is missing; the array is then recycled as TypedArray requires.
	                TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
	                GalItemBg = typArray.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 0);                 
	                typArray.recycle();
	            }
	        
	            public int getCount()
	            {
	                return Imgid.length;
	            }
	        
	            public Object getItem(int position) 
	            {
	                 return position;
	            }
	        
	            public long getItemId(int position) 
	            {
	                 return position;
	            }
	        
	            public View getView(int position, View convertView, ViewGroup parent) 
	            {
	                ImageView imgView = new ImageView(cont);
	                imgView.setImageResource(Imgid[position]);
	                // Each thumbnail is fixed at 80 by 70 pixels and stretched with FIT_XY,
	                // ignoring the image's aspect ratio.
	                imgView.setLayoutParams(new Gallery.LayoutParams(80, 70));
	                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
	                imgView.setBackgroundResource(GalItemBg);
	                return imgView;
	            }
	          }
	        
	        public void visualizzaImmagine(View view){
	        	 Intent i = new Intent(ImmaginiView.this,
	             		ImmagineView.class);
	        	 // ImmagineView.onCreate reads this static field after the method returns; it
	        	 // holds the file name of the image whose caption was last shown.
	        	 ImmagineView.immagine=nomeimmagine;
				
	      	        startActivity(i);
	        }

}
