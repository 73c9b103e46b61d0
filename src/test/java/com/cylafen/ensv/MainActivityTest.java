/*
 * Checks the search screen under Robolectric against the installed dictionary: the full list and
 * its order, prefix search, the direction switch and whether it is kept, reinstalling over an
 * existing database, and the footer highlight. freshDevice runs before each test and
 * DetailActivityTest reuses it. rows reads a list's items through toString, so each row looks like
 * word - translation.
 */
package com.cylafen.ensv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.cylafen.dict.common.DBHelper;
import com.cylafen.dict.model.WordService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The device's part: the app's data folder, without the dictionary an earlier test left. */
	@Before
	public void freshDevice() {
		// mkdirs and delete both just return false when there is nothing to do, so this setup can
		// run before every test.
		new File("/data/data/com.cylafen.ensv").mkdirs();
		new File("/data/data/com.cylafen.ensv/databases/dict_en_sv.db").delete();
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) rows.add(list.getItemAtPosition(i).toString());
		return rows;
	}

	/** How many databases SQLite still holds open in this process. */
	static int openDatabases() {
		// getActiveDatabases is a hidden static method of SQLiteDatabase, so it is reached through
		// reflection; its list holds the databases still open.
		return ReflectionHelpers.<List<?>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases").size();
	}

	@Test
	public void startListsTheWordsInOrder() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		List<String> rows = rows(main.wordList);
		assertEquals("en → sv", main.langButton.getText().toString());
		// 27 rows in the en to sv direction, sorted so apartment comes first and yes last.
		assertEquals(27, rows.size());
		assertEquals("apartment - en lägenhet", rows.get(0));
		assertEquals("yes - ja", rows.get(26));
	}

	@Test
	public void typedPrefixNarrowsTheRows() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Counted after the first listing, so the check below catches any database that searching
		// leaves open.
		int open = openDatabases();
		main.searchText.setText("ca");
		assertEquals(Arrays.asList("car - en bil", "cat - en katt"), rows(main.wordList));
		// A prefix with an apostrophe is expected to find its one row, it's - det är.
		main.searchText.setText("it's");
		assertEquals(Arrays.asList("it's - det är"), rows(main.wordList));
		assertEquals(open, openDatabases());
	}

	@Test
	public void switchedDirectionSearchesSwedishAndStaysAtNextStart() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.langButton.performClick();
		main.searchText.setText("hu");
		assertEquals("sv → en", main.langButton.getText().toString());
		assertEquals(Arrays.asList("en hund - dog", "ett hus - house"), rows(main.wordList));

		// Resetting the static field means the next screen's direction can only come from what the
		// switch stored, not from the value left in memory.
		BaseActivity.LANG_TYPE = 1;
		MainActivity next = Robolectric.setupActivity(MainActivity.class);
		assertEquals("sv → en", next.langButton.getText().toString());
		// april sorts first on the Swedish side, so the next screen really lists sv to en.
		assertEquals("april - april", rows(next.wordList).get(0));
	}

	@Test
	public void createDataBaseKeepsADatabaseThatOpens() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Built directly on the words table to add a favourite by id before installing again.
		WordService wordService = new WordService(main, BaseActivity.WORD_TABLE_NAME);
		wordService.addToFav(1);
		new DBHelper(main).createDataBase();
		// The favourite is still there, so the second createDataBase kept the installed database
		// and its contents.
		assertEquals(1, wordService.getFav().size());
	}

	@Test
	public void footerButtonOpensItsScreenWithTheHighlightOnIt() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.footFavButton.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FavActivity.class.getName(), next.getComponent().getClassName());
		// The footer starts the next screen without finishing this one.
		assertFalse(main.isFinishing());

		FavActivity fav = Robolectric.buildActivity(FavActivity.class, next).setup().get();
		int blue = fav.getResources().getColor(R.color.c_jblue);
		// The highlighted button's background is c_jblue; the other screen's button has color 0,
		// transparent.
		assertEquals(blue, ((ColorDrawable) fav.footFavButton.getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) fav.footSearchButton.getBackground()).getColor());
	}
}
