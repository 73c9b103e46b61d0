/*
 * Collects a parsed reply; the lists start empty, so a reply without entries or related words
 * leaves them empty, not null.
 */
package com.cylafen.dict.model;

import java.util.ArrayList;

public class TranslateResult {

	public ArrayList<Sentence> sentences = new ArrayList<Sentence>();
	public ArrayList<Dict> dicts = new ArrayList<Dict>();
	public ArrayList<String> relationWords = new ArrayList<String>();
}
