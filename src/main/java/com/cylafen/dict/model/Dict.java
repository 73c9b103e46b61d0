/*
 * Plain holder for one entry; GSearchActivity prints pos, then terms.
 */
package com.cylafen.dict.model;

/**
 * A dictionary entry: the part of speech and its terms, one a line.
 */
public class Dict {

	public String pos;
	public String terms;
}
