/*
 * Shared static values: the log tag, two search-mode codes, preference file and key names, and
 * base request URLs that callers complete by appending URL-encoded text.
 */
package com.cylafen.dict.common;

import com.cylafen.ensv.Languages;

public class Constants {
	public static String TAG = "JAPAN_DICT";
	public static int FULL_SEARCH = 0;
	public static int FILTER_SEARCH = 1;
	public static String SETTING_FAV_WORDS ="SETTING_FAV_WORDS";
	public static String IDS ="IDS";
	public static String LANG_TYPE = "LANG_TYPE";
	public static String SETTING_LANG_TYPE = "SETTING_LANG_TYPE";
	public static String GOOGLE_API_URL = "http://translate.google.com/translate_tts?ie=UTF-8&&tl=en&&q=";
	/**
	 * Built once when the class loads, taking its tl value from Languages.Language.LANG_TO;
	 * getPlayUrl and getOtherPlayUrl choose between this and GOOGLE_API_URL by LANG_TYPE.
	 */
	public static String GOOGLE_API_URL2 = "http://translate.google.com/translate_tts?ie=UTF-8&&tl=" + Languages.Language.LANG_TO.getShortName() + "&&q=";
	/**
	 * The online search's request; GSearchActivity appends "&sl=", "&tl=" and the URL-encoded
	 * "&q=".
	 */
	public static String GOOGLE_TRANSLATE_URL = "http://translate.google.com/translate_a/single?client=t&ie=UTF-8&oe=UTF-8&dt=t&dt=bd&dt=at";

}
