/*
 * Stand-in for the AdMogo ad SDK's banner view, which can't be had here: an empty view that
 * shows no ads and fetches nothing.
 */
package com.admogo;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdMogoLayout extends RelativeLayout {

	public AdMogoLayout(Activity activity, String appId, boolean expressMode) {
		super(activity);
	}
}
