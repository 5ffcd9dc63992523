/*
 * getAbout packs four strings into one "about" array extra; onCreate reads that array back and
 * shows it as a single text view.
 */
package DordaLor.res;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

// The About screen: the author, the site, the e-mail address and the thanks given to getAbout.
public class Info extends Activity {

	public static Intent getAbout(Context context, String author, String site, String email, String thanks) {
		return new Intent(context, Info.class).putExtra("about", new String[] { author, site, email, thanks });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder();
		// Null and empty entries are skipped, so no "null" text appears; each kept value is
		// followed by a blank line.
		for (String value : getIntent().getStringArrayExtra("about"))
			if (!TextUtils.isEmpty(value))
				text.append(value).append("\n\n");
		TextView about = new TextView(this);
		about.setText(text);
		setContentView(about);
	}
}
