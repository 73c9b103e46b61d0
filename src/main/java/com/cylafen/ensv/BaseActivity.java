/*
 * Shared base for screens: it wires four injected footer buttons to switch between the search,
 * favourites, help and online-search activities, highlights the current one and adds an ad view.
 * LANG_TYPE is one static value for the whole process: initLangType loads it from preferences,
 * changeLangType flips and saves it, and it decides WordService column order and which speech URL
 * is built. Two static parsers turn translate responses, object-shaped or array-shaped, into
 * TranslateResult. SpeechTask plays a URL off the main thread and reports through
 * soundMessageHandler, which has to be set before the task runs.
 */
package com.cylafen.ensv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.admogo.AdMogoLayout;
import com.cylafen.dict.common.Constants;
import com.cylafen.dict.model.Dict;
import com.cylafen.dict.model.Sentence;
import com.cylafen.dict.model.TranslateResult;
import com.cylafen.dict.model.WordService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class BaseActivity extends RoboActivity {

	public static String DETAIL_MODEL_ID = "DETAIL_MODEL_ID";
	public static String WORD_TABLE_NAME = "words";
	public static String WORD_TABLE_NAME_2 = "words2";
	/**
	 * Sent as Message.obj by SpeechTask: COMPLETE once playback has started, ERROR when any step
	 * threw.
	 */
	public static String SOUND_DOWNLOAD_COMPLETE = "SOUND_DOWNLOAD_COMPLETE";
	public static String SOUND_DOWNLOAD_ERROR = "SOUND_DOWNLOAD_ERROR";

	/**
	 * Holds 1 or 2; 1 makes WordService look up lang_from and getPlayUrl use the tl=en URL.
	 */
	public static int LANG_TYPE = 1;

	public static final String DEFAULT_FROM = Languages.Language.LANG_FROM.getShortName();
	public static final String DEFAULT_TO = Languages.Language.LANG_TO.getShortName();

	/**
	 * Null until initWordService runs.
	 */
	WordService wordService;

	@InjectView(R.id.footSearch)
	ImageButton footSearchButton;
	@InjectView(R.id.footFav)
	ImageButton footFavButton;
	@InjectView(R.id.footSetting)
	ImageButton footSettingButton;
	@InjectView(R.id.footGSearch)
	ImageButton footGSearch;

	/**
	 * SpeechTask sends to this without a null check, so it must be assigned before the task
	 * executes.
	 */
	public Handler soundMessageHandler;

	/**
	 * Replaced by a new player on every SpeechTask run.
	 */
	public MediaPlayer mediaPlayer;

	/**
	 * The current content view must contain an adLayout container.
	 */
	protected void initAdLayout(){
		RelativeLayout adLayout = findViewById(R.id.adLayout);
		AdMogoLayout adMogoLayout = new AdMogoLayout(this,"YOUR_ADMOGO_APP_ID",true);
		adLayout.addView(adMogoLayout);
	}

	/**
	 * Positions are 1 search, 2 favourites, 3 help, 4 online search; tapping the current screen's
	 * button does nothing. Otherwise the target starts and this screen usually finishes, e.g. from
	 * 2 tapping search starts MainActivity and closes favourites.
	 */
	protected void setFootButtonClickListener(int position) {
		final int currentIndex = position;
		footSearchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (currentIndex != 1) {
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this, MainActivity.class);
					startActivity(intent);
					Log.v(Constants.TAG,"FINISH");
					finish();
				}

			}
		});

		footFavButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (currentIndex != 2) {
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this, FavActivity.class);
					startActivity(intent);
					// Opening favourites from the search screen keeps it on the back stack.
					if (currentIndex != 1) finish();
				}

			}
		});

		footSettingButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (currentIndex != 3) {
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this, HelpActivity.class);
					startActivity(intent);
					// Only a caller passing -1 stays on the back stack; position 3 never gets here
					// since its own button is ignored.
					if (currentIndex != -1) finish();
				}

			}
		});

		footGSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (currentIndex != 4) {
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this, GSearchActivity.class);
					startActivity(intent);
					if (currentIndex != -1) finish();
				}

			}
		});



	}

	/**
	 * footSettingButton is left as is, so activeButton never highlights it.
	 */
	public void allTransparent() {
		footSearchButton.setBackgroundColor(Color.TRANSPARENT);
		footGSearch.setBackgroundColor(Color.TRANSPARENT);
		footFavButton.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Position 3 or any other value leaves all three buttons transparent.
	 */
	public void activeButton(int position) {
		allTransparent();
		if (position == 2) {
			footFavButton.setBackgroundColor(getResources().getColor(R.color.c_jblue));
		} else if (position == 1) {
			footSearchButton.setBackgroundColor(getResources().getColor(R.color.c_jblue));
		} else if (position == 4) {
			footGSearch.setBackgroundColor(getResources().getColor(R.color.c_jblue));
		}
	}

	/**
	 * Values other than 1 or 2 stay unchanged but are still saved; commit writes synchronously.
	 */
	protected void changeLangType() {
		if (LANG_TYPE == 1) LANG_TYPE = 2;
		else if (LANG_TYPE == 2) LANG_TYPE = 1;
		SharedPreferences settings = this.getSharedPreferences(Constants.SETTING_LANG_TYPE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(Constants.LANG_TYPE, LANG_TYPE);
		editor.commit();
	}

	/**
	 * Loads the saved direction before creating the service over the words table.
	 */
	protected void initWordService() {
		initLangType();
		wordService = new WordService(this, WORD_TABLE_NAME);
	}

	protected void initLangType() {
		SharedPreferences settings = this.getSharedPreferences(Constants.SETTING_LANG_TYPE, Context.MODE_PRIVATE);
		// Defaults to 1 when nothing has been saved.
		LANG_TYPE = settings.getInt(Constants.LANG_TYPE, 1);
	}

	/**
	 * Reads the array-shaped response: [0][0] supplies four strings for the first sentence, [1]
	 * holds [pos, [terms]] entries, and [5][0][2] holds related words. The dictionary and
	 * related-word parts each sit in their own try, so a bad part is skipped alone; a
	 * JSONException in the outer part is printed and the partly filled result returned instead of
	 * being thrown.
	 */
	public static TranslateResult convertJsonStringToTranslateResultV2(
			String result) throws JSONException {

		TranslateResult translateResult = new TranslateResult();
		try {

			JSONArray jsonArray = new JSONArray(result);

			JSONArray rootArray = jsonArray.getJSONArray(0);
			JSONArray sentenceArray = rootArray.getJSONArray(0);

			Sentence sentence = new Sentence(sentenceArray.getString(0), sentenceArray.getString(1), sentenceArray.getString(2), sentenceArray.getString(3));
			translateResult.sentences.add(sentence);

			try {

				JSONArray dictionary = jsonArray.getJSONArray(1);

				if (dictionary != null) {
					for (int i = 0; i < dictionary.length(); i++) {
						JSONArray arr = dictionary.getJSONArray(i);

						Dict dict = new Dict();
						dict.pos = arr.getString(0);

						JSONArray termArray = arr.getJSONArray(1);
						// join quotes each string, so ["a","b"] becomes "a" and "b" quoted on two
						// lines; the replace strips every double quote, leaving a and b.
						dict.terms = termArray.join("\n");
						dict.terms = dict.terms.replace("\"", "");

						translateResult.dicts.add(dict);
					}
				}
			} catch (Exception e) {

			}
			try {
				// Index 5 is read only when the array has at least six elements.
				if (jsonArray.length() >= 6) {
					JSONArray relateWordsRegion = jsonArray.getJSONArray(5);
					JSONArray tempArray = relateWordsRegion.getJSONArray(0);
					if (tempArray.length() >= 3) {
						JSONArray relateWords = tempArray.getJSONArray(2);
						for (int j = 0; j < relateWords.length(); j++) {
							JSONArray relateWord = relateWords.getJSONArray(j);
							// Drops a related word equal to the first sentence's translation so it
							// is not listed twice.
							if (!relateWord.getString(0).equals(
									translateResult.sentences.get(0).trans)) {
								translateResult.relationWords
										.add(relateWord.getString(0));
							}
						}
					}
				}
			} catch (Exception e) {

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return translateResult;

	}

	/**
	 * LANG_TYPE 2 picks the URL with LANG_TO's tl, anything else tl=en; URLEncoder turns "good
	 * day" into good+day after q=.
	 */
	protected String getPlayUrl(String word) throws UnsupportedEncodingException {
		if (LANG_TYPE == 2) return Constants.GOOGLE_API_URL2 + URLEncoder.encode(word, "UTF-8");
		return Constants.GOOGLE_API_URL + URLEncoder.encode(word, "UTF-8");
	}

	/**
	 * Mirrors getPlayUrl, giving the other language's speech URL.
	 */
	protected String getOtherPlayUrl(String word) throws UnsupportedEncodingException {
		if (LANG_TYPE == 1) return Constants.GOOGLE_API_URL2 + URLEncoder.encode(word, "UTF-8");
		return Constants.GOOGLE_API_URL + URLEncoder.encode(word, "UTF-8");
	}

	/**
	 * Reads the object-shaped response; unlike the V2 parser, a missing sentence key throws
	 * JSONException to the caller, and "dict" is only read when "sentences" exists.
	 */
	public static TranslateResult convertJsonStringToTranslateResult(
			String result) throws JSONException {

		// Create JSONObject from Json String
		JSONObject jsonObject = new JSONObject(result);
		TranslateResult translateResult = new TranslateResult();

		if (jsonObject.has("sentences")) {
			// Create json array from the json object
			JSONArray jsonSentences = jsonObject.getJSONArray("sentences");
			for (int i = 0; i < jsonSentences.length(); i++) {
				JSONObject o = jsonSentences.getJSONObject(i);

				Sentence s = new Sentence(o.getString("trans"),
						o.getString("orig"), o.getString("translit"),
						o.getString("src_translit"));

				translateResult.sentences.add(s);

			}

			if (jsonObject.has("dict")) {
				JSONArray jsonDict = jsonObject.getJSONArray("dict");

				for (int i = 0; i < jsonDict.length(); i++) {
					JSONObject o = jsonDict.getJSONObject(i);

					Dict dict = new Dict();
					dict.pos = o.getString("pos");

					JSONArray termArray = o.getJSONArray("terms");

					dict.terms = termArray.join("\n");

					dict.terms = dict.terms.replace("\"", "");

					translateResult.dicts.add(dict);
				}

			}
		}

		return translateResult;
	}


	/**
	 * params[0] is the audio URL; prepare blocks while the source loads, which is why this runs in
	 * doInBackground.
	 */
	class SpeechTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			mediaPlayer = new MediaPlayer();
			try {  
				mediaPlayer.setDataSource(params[0]);
				mediaPlayer.prepare();
				mediaPlayer.start();
				Message msg = Message.obtain();
				msg.obj = SOUND_DOWNLOAD_COMPLETE;
				// Sent after start, so completion means playback has begun, not finished.
				soundMessageHandler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = Message.obtain();
				msg.obj = SOUND_DOWNLOAD_ERROR;
				soundMessageHandler.sendMessage(msg);
			}

			return null;
		}

	}

}
