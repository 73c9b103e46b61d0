/*
 * Feeds hand-written replies to BaseActivity's two parsers: the nested-array form read by
 * convertJsonStringToTranslateResultV2 and the object form read by
 * convertJsonStringToTranslateResult. The Robolectric runner supplies the Android framework's
 * org.json, whose JSONException the object parser throws.
 */
package com.cylafen.ensv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.cylafen.dict.model.TranslateResult;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslateParserTest {

	@Test
	public void nestedArrayReplyKeepsItsSentenceAndLeavesOutTheTranslationFromRelatedWords() throws Exception {
		// A reply holding only index 0, a sentence of trans, orig, translit and source translit,
		// still parses and gives no entries.
		TranslateResult shortReply = BaseActivity.convertJsonStringToTranslateResultV2("[[[\"hund\",\"dog\",\"\",\"\"]]]");
		assertEquals("hund", shortReply.sentences.get(0).trans);
		assertEquals(Collections.emptyList(), shortReply.dicts);

		TranslateResult noDictionary = BaseActivity.convertJsonStringToTranslateResultV2(
				"[[[\"hund\",\"dog\",\"\",\"\"]],null,null,null,null,[[null,null,[[\"hund\"],[\"valp\"]]]]]");
		assertEquals("dog", noDictionary.sentences.get(0).orig);
		assertEquals(Collections.emptyList(), noDictionary.dicts);
		assertEquals(Arrays.asList("valp"), noDictionary.relationWords);
	}

	@Test
	public void objectReplyGivesSentencesAndEntriesAndAMissingKeyThrows() throws Exception {
		TranslateResult result = BaseActivity.convertJsonStringToTranslateResult("{\"sentences\":[{\"trans\":\"hund\","
				+ "\"orig\":\"dog\",\"translit\":\"\",\"src_translit\":\"\"}],\"dict\":[{\"pos\":\"noun\",\"terms\":[\"hund\",\"valp\"]}]}");
		assertEquals("hund", result.sentences.get(0).trans);
		assertEquals("noun", result.dicts.get(0).pos);
		// An entry's terms array is joined with newlines into one string.
		assertEquals("hund\nvalp", result.dicts.get(0).terms);

		// This sentence lacks translit and src_translit, so the parse fails with JSONException
		// instead of leaving those fields empty.
		assertThrows(JSONException.class, () -> BaseActivity.convertJsonStringToTranslateResult(
				"{\"sentences\":[{\"trans\":\"hund\",\"orig\":\"dog\"}]}"));
	}
}
