/*
 * Pairs each side of the dictionary with its language code, en for the looked-up side and sv for
 * the other.
 */
package com.cylafen.ensv;

/**
 * The dictionary's two languages: the looked-up side and the other side.
 */
public class Languages {

	public enum Language {
		LANG_FROM("en"), LANG_TO("sv");

		private final String shortName;

		Language(String shortName) {
			this.shortName = shortName;
		}

		public String getShortName() {
			return shortName;
		}
	}
}
