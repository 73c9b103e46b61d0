/*
 * Holds one dictionary row by its database id, which the detail and favourites screens pass
 * around; toString gives list text such as dog - en hund.
 */
package com.cylafen.dict.model;

/**
 * One row of the words table: word is the looked-up side, translation the other.
 */
public class WordModel {

	public int id;
	public String word;
	public String translation;

	public WordModel(int id, String word, String translation) {
		this.id = id;
		this.word = word;
		this.translation = translation;
	}

	/** What a list row shows. */
	@Override
	public String toString() {
		return word + " - " + translation;
	}
}
