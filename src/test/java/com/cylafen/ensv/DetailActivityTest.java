/*
 * Drives the detail screen under Robolectric: from a search row to the detail screen, the
 * favourites round trip, closing on an unknown id, and both speak buttons. Robolectric only
 * records started intents, so each test reads the next started intent and builds the target
 * activity itself. MainActivity is always set up first, since its onCreate installs the dictionary
 * the other screens read.
 */
package com.cylafen.ensv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	@Before
	public void freshDevice() {
		// Reuses MainActivityTest's setup, so each test starts without an installed dictionary.
		new MainActivityTest().freshDevice();
	}

	static DetailActivity open(int id) {
		Intent intent = new Intent().putExtra(BaseActivity.DETAIL_MODEL_ID, id);
		// setup() runs the whole start sequence, so onCreate has already loaded the word, or
		// called finish(), when the activity comes back.
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void wordAddedOnItsScreenShowsInFavouritesAndLongPressRemovesIt() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.searchText.setText("dog");
		// The view can be null because OPEN_ON_CLICK reads only the parent and position; row 0 of
		// the dog search is dog.
		main.wordList.performItemClick(null, 0, 0);
		Intent detailIntent = shadowOf(main).getNextStartedActivity();
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
		assertEquals("dog", detail.wordView.getText().toString());
		assertEquals("en hund", detail.translationView.getText().toString());

		detail.favButton.performClick();
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		detail.footFavButton.performClick();
		Intent favIntent = shadowOf(detail).getNextStartedActivity();
		FavActivity fav = Robolectric.buildActivity(FavActivity.class, favIntent).setup().get();
		assertEquals(Arrays.asList("dog - en hund"), MainActivityTest.rows(fav.favList));

		// Called directly; FavActivity's listener needs only the parent and position, and it
		// reloads the list, so the count below reflects the removal.
		fav.favList.getOnItemLongClickListener().onItemLongClick(fav.favList, null, 0, 0);
		assertEquals(0, fav.favList.getCount());
	}

	@Test
	public void idWithNoRowClosesTheScreen() {
		Robolectric.setupActivity(MainActivity.class);
		// No row has id 999, so onCreate finishes the screen before filling any view.
		assertTrue(open(999).isFinishing());
	}

	@Test
	public void speakButtonsPlayTheirUrlsAndTheScreenShowsWhenTheHostCannot() {
		Robolectric.setupActivity(MainActivity.class);
		// Each AsyncTask's background work now runs at once on the calling thread; onPostExecute
		// still waits on the paused main looper, hence the idle() below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Row 14 is expected to be dog - en hund, the word both URLs below carry.
		DetailActivity detail = open(14);
		detail.speakWordButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No media info is registered yet, so ShadowMediaPlayer cannot load the URL and the screen
		// should toast the sound error.
		assertEquals("The sound could not be played", ShadowToast.getTextOfLatestToast());

		// Every source now gets a 1000 ms duration and no preparation delay, so playing can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		detail.speakWordButton.performClick();
		assertEquals(DataSource.toDataSource("http://translate.google.com/translate_tts?ie=UTF-8&&tl=en&&q=dog"),
				shadowOf(detail.mediaPlayer).getDataSource());
		assertTrue(detail.mediaPlayer.isPlaying());
		detail.speakTranslationButton.performClick();
		// The translation en hund is URL-encoded, so its space becomes +, and the speech language
		// switches from en to sv.
		assertEquals(DataSource.toDataSource("http://translate.google.com/translate_tts?ie=UTF-8&&tl=sv&&q=en+hund"),
				shadowOf(detail.mediaPlayer).getDataSource());
	}
}
