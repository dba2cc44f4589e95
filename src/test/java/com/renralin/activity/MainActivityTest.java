/*
 * Checks MainActivity's five bottom tabs and the double back press that exits. Each tab is a
 * LinearLayout whose first child is an icon and whose second is a label. assertTab compares the
 * icon's source drawable and the label's selected state. Clicking a tab moves the pager to that
 * tab's index, and swiping the pager selects the matching tab. The push client id is also expected
 * to reach the server.
 */
package com.renralin.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonPrimitive;
import com.igexin.sdk.PushManager;
import com.renralin.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchPageAndIconAndASwipeSelectsTheTab() {
        MainActivity main = open(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        assertTab(main, R.id.ll_tab_taoxue, R.drawable.tab_taoxue_press, true);
        // These are the tabs after the first, in pager order 1 to 4.
        int[] ids = {R.id.ll_tab_school, R.id.ll_tab_msg, R.id.ll_tab_comment, R.id.ll_tab_me};
        int[] icons = {R.drawable.tab_school_press, R.drawable.tab_msg_press, R.drawable.tab_weixue_press, R.drawable.tab_me_press};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(i + 1, pager.getCurrentItem());
            assertTab(main, ids[i], icons[i], true);
        }
        // Once another tab is chosen, the first tab shows its plain icon and an unselected label.
        assertTab(main, R.id.ll_tab_taoxue, R.drawable.tab_taoxue, false);
        // A smooth scroll runs through the main looper, so idling it lets the page change reach
        // the tabs before they are checked.
        pager.setCurrentItem(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(main, R.id.ll_tab_school, R.drawable.tab_school_press, true);
        assertTab(main, R.id.ll_tab_me, R.drawable.tab_me, false);
        // The client id from the push SDK must show up in the server's clientIds.
        String clientId = PushManager.getInstance().getClientid(main);
        waitFor(() -> server.data().getAsJsonArray("clientIds").contains(new JsonPrimitive(clientId)));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = open(MainActivity.class);
        // The first press only toasts. A second press right after it finishes the screen, within
        // the two-second window named by the test.
        main.onBackPressed();
        assertEquals(main.getString(R.string.tip_click_back_again_to_exit), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static void assertTab(MainActivity main, int tab, int icon, boolean selected) {
        LinearLayout ll = (LinearLayout) main.findViewById(tab);
        assertEquals(icon, shadowOf(((ImageView) ll.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(selected, ll.getChildAt(1).isSelected());
    }
}
