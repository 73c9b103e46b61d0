/*
 * Shows the fixed help layout with the footer, highlighting index 3; it sets up no word service or
 * language state.
 */
package com.cylafen.ensv;

import android.os.Bundle;

/**
 * The help screen, opened by the footer's settings button.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		setFootButtonClickListener(3);
		activeButton(3);
		initAdLayout();
	}
}
