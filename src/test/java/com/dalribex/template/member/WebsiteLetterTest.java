/*
 * Checks the site-message screen: listing newest first, opening a message, and deleting chosen
 * messages. Messages are cleared and three are added in a known order. After a message is opened
 * its state becomes "1". The delete menu item refuses with nothing chosen and lets rows be picked
 * instead of opened. A second press deletes the picked rows, both on the server and in the list.
 */
package com.dalribex.template.member;

import com.dalribex.template.ui.activity.WebsiteLetterActivity;
import com.dalribex.template.ui.activity.WebsiteLetterDetailActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.util.List;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebsiteLetterTest extends MemberHarness {

    @Test
    public void listsOpensAndDeletesTheChosenMessages() {
        State.Account acc = signIn("13300133000");
        // Clearing first means only the three messages added here can appear.
        state().messages.clear();
        for (String n : new String[]{"一", "二", "三"}) {
            state().addMessage(acc.id, "标题" + n, "内容" + n);
        }
        WebsiteLetterActivity a = open(WebsiteLetterActivity.class);
        waitUntil(() -> rows(a, R.id.lv_website_letter).size() == 3);
        List<String> shown = rows(a, R.id.lv_website_letter);
        // Messages were added one, two, three, and the list shows them reversed, so the third is
        // on top.
        assertTrue(shown.get(0).startsWith("内容三|") && shown.get(2).startsWith("内容一|"));

        tapRow(a, R.id.lv_website_letter, 0);
        WebsiteLetterDetailActivity detail = follow(a, WebsiteLetterDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_websiteletter_detail).equals("内容三"));
        assertEquals("标题三", text(detail, R.id.tv_title));
        // Index 2 is the third message added; opening it sets its state to "1".
        assertEquals("1", state().messages.get(2).state);

        // The started-activity records are drained so that the later assertNull sees only starts
        // made while picking rows.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // forget the screens started so far
        }
        shadowOf(a).clickMenuItem(R.id.action_web_site);
        assertEquals("请选择要删除的消息", toast());
        tapRow(a, R.id.lv_website_letter, 0);
        tapRow(a, R.id.lv_website_letter, 2);
        // While rows are being picked, tapping them starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a).clickMenuItem(R.id.action_web_site);
        waitUntil(() -> rows(a, R.id.lv_website_letter).size() == 1);
        assertEquals("删除成功", toast());
        // Rows 0 and 2, the third and first messages, are gone, and only the second remains.
        assertEquals("标题二", state().messages.get(0).title);
        assertEquals(1, state().messages.size());
    }
}
