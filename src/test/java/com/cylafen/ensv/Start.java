package com.cylafen.ensv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric and prints the search screen; not a test, so surefire's
 * default pattern leaves it out. Run: mvn -B test -Dtest=Start [-Dword=PREFIX]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The device's part: the app's data folder, where DBHelper installs the dictionary.
		new File("/data/data/com.cylafen.ensv").mkdirs();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		MainActivity main = (MainActivity) Robolectric.buildActivity(launcherClass, launcher).setup().get();
		String word = System.getProperty("word");
		if (word != null) main.searchText.setText(word);
		System.out.println("Direction: " + main.langButton.getText());
		for (int i = 0; i < main.wordList.getCount(); i++) {
			System.out.println(main.wordList.getItemAtPosition(i));
		}
	}
}
