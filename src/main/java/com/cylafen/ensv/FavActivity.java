/*
 * Lists the favourite words, rebuilding the list's adapter from getFav on start and after each
 * removal. A tap opens the word through DetailActivity's shared listener, and a long press removes
 * that row's word by id and then reloads.
 */
package com.cylafen.ensv;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cylafen.dict.model.WordModel;

import roboguice.inject.InjectView;

/**
 * The favourites: a tap opens the word, a long press removes it from the list.
 */
public class FavActivity extends BaseActivity {

	@InjectView(R.id.favList)
	ListView favList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav);
		initWordService();
		setFootButtonClickListener(2);
		activeButton(2);
		initAdLayout();

		favList.setOnItemClickListener(DetailActivity.OPEN_ON_CLICK);
		favList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				wordService.removeFromFav(((WordModel) parent.getItemAtPosition(position)).id);
				showFav();
				// true marks the long press as handled, so the list does not also treat it as a
				// click that would open the word.
				return true;
			}
		});
		showFav();
	}

	void showFav() {
		favList.setAdapter(new ArrayAdapter<WordModel>(this, android.R.layout.simple_list_item_1, wordService.getFav()));
	}
}
