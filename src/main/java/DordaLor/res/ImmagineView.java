package DordaLor.res;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class ImmagineView extends Activity {

	 static String immagine;

	        private static final FrameLayout.LayoutParams ZOOM_PARAMS =
	            new FrameLayout.LayoutParams(
	                    ViewGroup.LayoutParams.FILL_PARENT,
	                    ViewGroup.LayoutParams.WRAP_CONTENT,
	                    Gravity.BOTTOM);        

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.immagine);

	       WebView full = (WebView)findViewById(R.id.webview);
	       
	        FrameLayout mContentView = (FrameLayout) this.getWindow().getDecorView()
	            .findViewById(android.R.id.content);
	        final View zoom = full.getZoomControls();
	        // Zoom controls are placed full width at the bottom of the content frame, over the
	        // WebView.
	        mContentView.addView(zoom, ZOOM_PARAMS);
	        zoom.setVisibility(View.VISIBLE);
	       
	        String newUrl = null;


	        // immagine is nome_immagine set by ImmaginiView.visualizzaImmagine. It keeps its
	        // ".jpg" extension, so it names a drawable file.
	        String fileUrl = "file:///android_res/drawable/"+immagine;

	        newUrl   = "file:///android_res/drawable/sfondo.jpg";

	        String summary = "<html><body background=\""+newUrl+"\"><center&gt;<img src=\""+fileUrl+"\"></html></body>";
	        full.loadDataWithBaseURL("file:///sdcard/data/data/DordaLor.res/", summary, "text/html","utf-8", "");

	
	        
		}
}
