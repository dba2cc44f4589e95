/*
 * Tests the suggestion form. A logged-in submit stores the contact and text under user id "1",
 * finishes the screen and shows a thank-you toast. Validation checks the contact before the text,
 * and a rejected form stores nothing.
 */
package com.renralin.activity;

import com.google.gson.JsonObject;
import com.renralin.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SuggestionActivityTest extends AppTest {

    @Test
    public void submitsTheSuggestion() {
        login();
        SuggestionActivity suggestion = open(SuggestionActivity.class);
        type(suggestion, R.id.et_contact, PHONE);
        type(suggestion, R.id.et_suggestion, "希望增加夜间课程");
        click(suggestion, R.id.btn_suggestion);
        waitFor(suggestion::isFinishing);
        assertEquals("意见反馈提交成功，谢谢您的配合！", toast());
        JsonObject stored = server.data().getAsJsonArray("suggestions").get(0).getAsJsonObject();
        // The user id is stored as the string "1", the logged-in test user.
        assertEquals("1", stored.get("userId").getAsString());
        assertEquals(PHONE, stored.get("contact").getAsString());
        assertEquals("希望增加夜间课程", stored.get("content").getAsString());
    }

    @Test
    public void requiresContactThenText() {
        SuggestionActivity suggestion = open(SuggestionActivity.class);
        click(suggestion, R.id.btn_suggestion);
        assertEquals("联系方式为空", toast());
        type(suggestion, R.id.et_contact, PHONE);
        click(suggestion, R.id.btn_suggestion);
        assertEquals("意见反馈为空", toast());
        // Neither rejected click reached the server, so the suggestions store is still empty.
        assertEquals(0, server.data().getAsJsonArray("suggestions").size());
    }
}
