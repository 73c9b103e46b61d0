/*
 * Sends typed text to the online translate service and shows the reply as plain text. The button
 * trims the text and starts a TranslateTask when anything is left. In the background the task
 * picks the language pair from LANG_TYPE, reads the whole reply and parses it with
 * convertJsonStringToTranslateResultV2; back on the main thread onPostExecute builds the text.
 * Only initLangType is called here, as this screen uses no wordService.
 */
package com.cylafen.ensv;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cylafen.dict.common.Constants;
import com.cylafen.dict.model.Dict;
import com.cylafen.dict.model.Sentence;
import com.cylafen.dict.model.TranslateResult;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import roboguice.inject.InjectView;

/**
 * Online search: sends the text to the translate service in the current direction and shows its
 * sentences, dictionary entries and related words.
 */
public class GSearchActivity extends BaseActivity {

	@InjectView(R.id.gsearchText)
	EditText gsearchText;
	@InjectView(R.id.gsearchButton)
	Button gsearchButton;
	@InjectView(R.id.gsearchResult)
	TextView gsearchResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gsearch);
		initLangType();
		setFootButtonClickListener(4);
		activeButton(4);
		initAdLayout();

		gsearchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String text = gsearchText.getText().toString().trim();
				// Whitespace alone trims to empty and gets a toast instead of a request; the
				// result view keeps what it showed before.
				if (text.length() == 0) {
					Toast.makeText(GSearchActivity.this, R.string.empty_text, Toast.LENGTH_SHORT).show();
				} else {
					new TranslateTask().execute(text);
				}
			}
		});
	}

	/**
	 * params[0] is the text; the result is null when the request or its reading fails.
	 */
	class TranslateTask extends AsyncTask<String, String, TranslateResult> {

		@Override
		protected TranslateResult doInBackground(String... params) {
			// LANG_TYPE 2 is the sv to en direction, so it swaps the two defaults; any other value
			// keeps DEFAULT_FROM to DEFAULT_TO.
			String from = LANG_TYPE == 2 ? DEFAULT_TO : DEFAULT_FROM;
			String to = LANG_TYPE == 2 ? DEFAULT_FROM : DEFAULT_TO;
			try {
				// The text is encoded as UTF-8, so a space becomes + and letters such as ä become
				// percent escapes; the language codes go in as they are.
				URL url = new URL(Constants.GOOGLE_TRANSLATE_URL + "&sl=" + from + "&tl=" + to + "&q="
						+ URLEncoder.encode(params[0], "UTF-8"));
				InputStream in = url.openStream();
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// stream as one token; an empty reply makes next() throw, and the catch turns that
				// into null.
				String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				in.close();
				return convertJsonStringToTranslateResultV2(reply);
			} catch (Exception e) {
				Log.e(Constants.TAG, "translate", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(TranslateResult result) {
			if (result == null) {
				Toast.makeText(GSearchActivity.this, R.string.gsearch_error, Toast.LENGTH_SHORT).show();
				return;
			}
			StringBuilder text = new StringBuilder();
			// Worked example from the tests: big dog gives the sentence stor hund, then for each
			// entry a blank line, adjective: or noun: and its terms one a line, then Related: and
			// the words joined by commas.
			for (Sentence sentence : result.sentences) {
				text.append(sentence.trans).append("\n");
			}
			for (Dict dict : result.dicts) {
				text.append("\n").append(dict.pos).append(":\n").append(dict.terms).append("\n");
			}
			// The related line is left out when the list is empty, so no bare label shows.
			if (!result.relationWords.isEmpty()) {
				text.append("\n").append(getString(R.string.related)).append(" ")
						.append(TextUtils.join(", ", result.relationWords));
			}
			gsearchResult.setText(text);
		}
	}
}
