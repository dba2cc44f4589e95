/*
 * Drives the system-message screen against the test server. It waits for four titles in a fixed
 * order and checks the first row's time and text while the no-data label stays hidden. It then
 * replaces the server's messages with an empty array and refreshes, expecting an empty list and
 * the no-data label shown.
 */
package com.renralin.activity;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renralin.AppTest;
import com.renralin.entity.SystemMessage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class SystemMsgListActivityTest extends AppTest {

    @Test
    public void messagesShowNewestFirstAndAnEmptyReplyShowsTheEmptyView() throws Exception {
        SystemMsgListActivity screen = open(SystemMsgListActivity.class);
        assertEquals("系统消息", text(screen.getWindow().getDecorView(), R.id.tv_top_title));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_result);
        ListView rows = list.getRefreshableView();
        waitFor(() -> titles(rows).equals(asList("春季报名季开启", "系统维护通知", "新人礼包", "版本更新")));
        // The adapter counts the list's header views before the messages, so the first message
        // sits at position getHeaderViewsCount(); position 0 would return a header.
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("2017-03-01 09:00", text(first, R.id.tv_msg_time));
        assertEquals("3月31日前报名任意课程立减200元，名额有限。", text(first, R.id.tv_msg_content));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
        // JsonObject.add replaces the existing "messages" member, so the next reply carries no
        // messages.
        server.data().add("messages", new JsonArray());
        // As in the other tests here, false pulls down to refresh from the top, while true loads
        // the next page.
        pull(list, false);
        // Waiting for the refresh to end as well keeps the no-data check from running while the
        // refresh is still in progress.
        waitFor(() -> titles(rows).isEmpty() && !list.isRefreshing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
    }

    private static List<String> titles(ListView rows) {
        ListAdapter adapter = rows.getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter also holds entries that are not SystemMessage, such as headers. Counting
            // only message rows lets an empty reply give an empty list.
            if (adapter.getItem(i) instanceof SystemMessage) {
                titles.add(text(adapter.getView(i, null, rows), R.id.tv_msg_title));
            }
        }
        return titles;
    }
}
