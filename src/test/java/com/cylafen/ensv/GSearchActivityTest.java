package com.cylafen.ensv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class GSearchActivityTest {

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static String search(GSearchActivity gsearch, String text) {
		gsearch.gsearchText.setText(text);
		gsearch.gsearchButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return gsearch.gsearchResult.getText().toString();
	}

	@Test
	public void textIsTranslatedInTheCurrentDirectionThroughTheService() throws Exception {
		// Port 0 lets the system pick a free port, read back from the server's address for the
		// proxy setting.
		HttpServer server = TranslateServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Background work then runs inside the click, so only the posted onPostExecute needs the
		// idle in search.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GSearchActivity gsearch = Robolectric.setupActivity(GSearchActivity.class);

		assertEquals("", search(gsearch, " "));
		assertEquals("Type a text first", ShadowToast.getTextOfLatestToast());
		// stor hund comes word by word from big and dog; the related line keeps stor and hund,
		// since only the whole translation stor hund is dropped from related words.
		assertEquals("stor hund\n\nadjective:\nstor\nväldig\n\nnoun:\nhund\nvalp\n\nRelated: stor, väldig, hund, valp",
				search(gsearch, "big dog"));

		gsearch.changeLangType();
		// After the switch the sentence is dog, so dog is dropped from the related words and only
		// hound is left.
		assertEquals("dog\n\nnoun:\ndog\nhound\n\nRelated: hound", search(gsearch, "hund"));

		server.stop(0);
		search(gsearch, "hund");
		// With the server stopped the proxy connection fails, the task returns null and the error
		// toast shows.
		assertEquals("The translate service could not be reached", ShadowToast.getTextOfLatestToast());
	}
}
