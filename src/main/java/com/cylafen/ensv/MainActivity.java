/*
 * Entry screen: it first makes sure the dictionary database is installed, then lists words for the
 * current direction and keeps the list in step with the search box. Each text change and each
 * press of the direction button calls showWords, which relabels the button and rebuilds the
 * adapter: all words when the box is empty, prefix matches otherwise. A tap on a row opens
 * DetailActivity through its shared listener.
 */
package com.cylafen.ensv;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cylafen.dict.common.Constants;
import com.cylafen.dict.common.DBHelper;
import com.cylafen.dict.model.WordModel;

import java.util.ArrayList;

import roboguice.inject.InjectView;

/**
 * The search screen: installs the dictionary and lists the words matching the typed prefix.
 */
public class MainActivity extends BaseActivity {

	@InjectView(R.id.searchText)
	EditText searchText;
	@InjectView(R.id.langButton)
	Button langButton;
	@InjectView(R.id.wordList)
	ListView wordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Runs before initWordService so the database exists when words are first read; a failure
		// is only logged and the screen still opens.
		try {
			new DBHelper(this).createDataBase();
		} catch (Exception e) {
			Log.e(Constants.TAG, "createDataBase", e);
		}
		initWordService();
		setFootButtonClickListener(1);
		activeButton(1);
		initAdLayout();

		searchText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				showWords();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		langButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// showWords then reruns the current text in the new direction, so hu lists en hund
				// and ett hus after a switch.
				changeLangType();
				showWords();
			}
		});
		wordList.setOnItemClickListener(DetailActivity.OPEN_ON_CLICK);
		showWords();
	}

	void showWords() {
		// LANG_TYPE 1 is en to sv; any other value labels the button sv to en.
		langButton.setText(LANG_TYPE == 1 ? R.string.en_sv : R.string.sv_en);
		String keyword = searchText.getText().toString();
		// An empty box lists every word, 27 rows in the test data.
		ArrayList<WordModel> words = keyword.length() == 0 ? wordService.getAll(LANG_TYPE)
				: wordService.search(keyword, LANG_TYPE);
		wordList.setAdapter(new ArrayAdapter<WordModel>(this, android.R.layout.simple_list_item_1, words));
	}
}
