/*
 * Shows one dictionary word and its translation, found by the id in the intent extra, with buttons
 * to add it to the favourites and to speak either side. OPEN_ON_CLICK is the shared way in: it
 * reads the tapped row's WordModel and starts this screen with that row's id. onCreate sets up the
 * inherited word service first, loads the row in the current LANG_TYPE direction and closes at
 * once if there is none. Only then are the buttons wired, since each listener captures that word.
 */
package com.cylafen.ensv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cylafen.dict.common.Constants;
import com.cylafen.dict.model.WordModel;

import java.io.UnsupportedEncodingException;

import roboguice.inject.InjectView;

/**
 * One word given by DETAIL_MODEL_ID: its translation, adding it to the favourites and speaking
 * either side.
 */
public class DetailActivity extends BaseActivity {

	/** Opens the detail screen of the tapped row's word; the search and favourites lists share it. */
	static final AdapterView.OnItemClickListener OPEN_ON_CLICK = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(parent.getContext(), DetailActivity.class);
			// The cast assumes every list using this listener holds WordModel rows; the extra
			// carries the database id, not the list position.
			intent.putExtra(DETAIL_MODEL_ID, ((WordModel) parent.getItemAtPosition(position)).id);
			parent.getContext().startActivity(intent);
		}
	};

	@InjectView(R.id.word)
	TextView wordView;
	@InjectView(R.id.translation)
	TextView translationView;
	@InjectView(R.id.favButton)
	Button favButton;
	@InjectView(R.id.speakWord)
	Button speakWordButton;
	@InjectView(R.id.speakTranslation)
	Button speakTranslationButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		initWordService();
		// -1 because this screen is not one of the footer's own screens, which pass 1 to 4.
		setFootButtonClickListener(-1);
		activeButton(-1);
		initAdLayout();

		// An id with no row gives null (the tests open 999 and see the screen finish); finish()
		// only schedules the close, so the return is what keeps the rest of onCreate from using
		// the null word.
		final WordModel word = wordService.getById(getIntent().getIntExtra(DETAIL_MODEL_ID, -1), LANG_TYPE);
		if (word == null) {
			finish();
			return;
		}
		wordView.setText(word.word);
		translationView.setText(word.translation);

		// Created on the main thread, so handleMessage runs there and may show a toast; a message
		// whose obj is anything but SOUND_DOWNLOAD_ERROR is ignored.
		soundMessageHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (SOUND_DOWNLOAD_ERROR.equals(msg.obj)) {
					Toast.makeText(DetailActivity.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
				}
			}
		};
		favButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Adds by database id on every press; what a second press of the same word does is
				// left to addToFav.
				wordService.addToFav(word.id);
				Toast.makeText(DetailActivity.this, R.string.fav_added, Toast.LENGTH_SHORT).show();
			}
		});
		speakWordButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				speak(word.word, false);
			}
		});
		speakTranslationButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				speak(word.translation, true);
			}
		});
	}

	/**
	 * other picks the URL builder: the word side uses getPlayUrl and the translation side
	 * getOtherPlayUrl, which in the en to sv direction the tests expect to give English and
	 * Swedish speech.
	 */
	void speak(String text, boolean other) {
		try {
			// Each press starts a new SpeechTask; if building the URL throws
			// UnsupportedEncodingException it is only logged, and the press shows nothing.
			new SpeechTask().execute(other ? getOtherPlayUrl(text) : getPlayUrl(text));
		} catch (UnsupportedEncodingException e) {
			Log.e(Constants.TAG, "speak", e);
		}
	}
}
