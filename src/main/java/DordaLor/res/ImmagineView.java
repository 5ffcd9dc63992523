package DordaLor.res;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ImmagineView extends Activity {

	 static String immagine;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.immagine);

	       WebView full = (WebView)findViewById(R.id.webview);
	       
	        // WebView's built-in zoom: pinch and its own zoom controls.
	        full.getSettings().setBuiltInZoomControls(true);
	       

	        // immagine must be set before this activity starts and must include its extension, as
	        // ImmaginiView passes a nome_immagine value ending in .jpg.
	        String fileUrl = "file:///android_res/drawable/"+immagine;

	        String newUrl = "file:///android_res/drawable/sfondo.jpg";

	        String summary = "<html><body background=\""+newUrl+"\"><center><img src=\""+fileUrl+"\"></html></body>";
	        full.loadDataWithBaseURL("file:///sdcard/data/data/DordaLor.res/", summary, "text/html","utf-8", "");

	
	        
		}
}
