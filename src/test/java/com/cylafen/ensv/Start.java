/*
 * Starts the app the way a launcher would, then prints what the search screen shows, optionally
 * after switching direction, typing a prefix and running an online search. The launcher intent
 * comes from the manifest, so the cast to MainActivity fails if another activity is the launcher.
 * Robolectric records started intents instead of starting them, so the online search screen is
 * built by hand from the intent the footer button fired.
 */
package com.cylafen.ensv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric and prints the search screen; not a test, so surefire's
 * default pattern leaves it out. Run: mvn -B test -Dtest=Start [-Dswitch=true] [-Dword=PREFIX]
 * [-Dgsearch=TEXT]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The device's part: the app's data folder, where DBHelper installs the dictionary.
		new File("/data/data/com.cylafen.ensv").mkdirs();
		Context context = RuntimeEnvironment.getApplication();
		// Read from the MAIN/LAUNCHER entry of the manifest Robolectric loaded; with no such entry
		// this gives null and the next line throws.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		MainActivity main = (MainActivity) Robolectric.buildActivity(launcherClass, launcher).setup().get();
		// Boolean.getBoolean is true only for -Dswitch=true; the click goes through the direction
		// button just as a user's press would.
		if (Boolean.getBoolean("switch")) main.langButton.performClick();
		String word = System.getProperty("word");
		// Setting the text fires the search box's watcher, so the list printed below already holds
		// the prefix matches.
		if (word != null) main.searchText.setText(word);
		System.out.println("Direction: " + main.langButton.getText());
		for (int i = 0; i < main.wordList.getCount(); i++) {
			System.out.println(main.wordList.getItemAtPosition(i));
		}
		String text = System.getProperty("gsearch");
		if (text != null) {
			// Background work runs inside the click; idle() below then delivers onPostExecute.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			main.footGSearch.performClick();
			GSearchActivity gsearch = Robolectric.buildActivity(GSearchActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			gsearch.gsearchText.setText(text);
			gsearch.gsearchButton.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			String toast = ShadowToast.getTextOfLatestToast();
			// A toast means empty text or an unreachable service, so it is printed instead of the
			// result; no proxy is set here, so the request goes to the address in Constants unless
			// http.proxyHost and http.proxyPort are passed too.
			System.out.println("Online search:\n" + (toast != null ? toast : gsearch.gsearchResult.getText()));
		}
	}
}
