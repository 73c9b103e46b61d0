/*
 * Holds one sentence of a translate reply; GSearchActivity shows only trans, while orig keeps the
 * sent text.
 */
package com.cylafen.dict.model;

public class Sentence {

	public String trans;
	public String orig;
	public String translit;
	public String srcTranslit;

	public Sentence(String trans, String orig, String translit, String srcTranslit) {
		this.trans = trans;
		this.orig = orig;
		this.translit = translit;
		this.srcTranslit = srcTranslit;
	}
}
