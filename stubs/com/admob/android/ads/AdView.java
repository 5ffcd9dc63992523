// Stand-in for the ad SDK's view, which no registry here serves. There is no ad network here, so
// it never shows an ad: a listener set on it is told at once that no ad was received.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		listener.onFailedToReceiveAd(this);
	}
}
