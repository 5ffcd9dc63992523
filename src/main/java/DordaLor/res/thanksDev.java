/*
 * Activity that only shows the thanks_dev layout and has no other behavior.
 */
package DordaLor.res;

import android.app.Activity;
import android.os.Bundle;

public class thanksDev extends Activity {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.thanks_dev);

    }

}
