/*
 * Base class for Robolectric screen tests. Before each test it starts an ApiServer and points
 * ApiHttpClient at it. Afterwards it stops the server and clears the static login user and WeChat
 * pay flag, so no test leaks into the next. Its helpers drive the main looper until HTTP replies
 * are handled, open and follow activities, click, type and find views by text. They also fire
 * pull-to-refresh listeners, read list rows and look up rows in the server's data.
 */
package com.renralin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import com.renralin.context.AppContext;
import com.renralin.entity.User;
import com.renralin.http.ApiHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import apiserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh API server from stubs/ on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded user. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, read back through getPort for the base URL.
        server = new ApiServer(0);
        server.start();
        // Set for each test because the port differs from run to run.
        ApiHttpClient.API_URL = "http://localhost:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
        AppContext.user = null;
        AppContext.wenxin_pay = 0;
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Polls against a ten-second deadline. Each round runs pending main-thread tasks and
        // checks the condition, then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test at once, wrapped as an
            // AssertionError.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Idles the main looper until every request sent so far has been answered and its reply handled. */
    protected static void awaitReplies() throws ReflectiveOperationException {
        // Reads the private static client field by reflection to reach the HTTP library's thread
        // pool.
        Field field = ApiHttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) field.get(null)).getThreadPool();
        // Zero active workers means no request is still running.
        waitFor(() -> pool.getActiveCount() == 0);
        // One more idle runs the callbacks the last workers posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Removes the intent from Robolectric's record of started activities; null means none was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        // Reopens with the same intent, so the new activity sees the extras the caller set.
        return open(expected, intent);
    }

    /** Logs the seeded user in as LoginActivity leaves it: in memory (prefs are not needed by the screens). */
    protected static void login() {
        User user = new User();
        user.setUserId(1);
        user.setMobile(PHONE);
        user.setNickName("小明");
        AppContext.user = user;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs anything the click handler posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        // Searches depth-first, parent before children, matching the whole text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ends a pull from the start (down) or the end (up) as the view's touch handling does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void pull(PullToRefreshBase view, boolean fromEnd) throws ReflectiveOperationException {
        // Fails unless the view's mode allows a pull from that side.
        assertTrue(fromEnd ? view.getMode().showFooterLoadingLayout() : view.getMode().showHeaderLoadingLayout());
        // Puts the view into its refreshing state without a scroll animation before this method
        // calls the listener.
        view.setRefreshing(false);
        // The two-way listener is private, so it is read by reflection. When it is unset, the
        // one-way listener gets onRefresh for either side.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
        if (listener == null) {
            field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
            field.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener) field.get(view)).onRefresh(view);
        } else if (fromEnd) {
            listener.onPullUpToRefresh(view);
        } else {
            listener.onPullDownToRefresh(view);
        }
    }

    /** The list's own adapter, without the header and footer wrapper. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter when headers or footers exist;
        // this returns the adapter that was set.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Row i as the list draws it. */
    public static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh view for row i.
        return adapter(list).getView(i, null, list);
    }

    public static View row(PullToRefreshListView list, int i) {
        return row(list.getRefreshableView(), i);
    }

    public static List<Object> items(PullToRefreshListView list) {
        ListAdapter a = adapter(list.getRefreshableView());
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) items.add(a.getItem(i));
        return items;
    }

    /** The server's live row of the table whose key has the value. */
    public JsonObject record(String table, String key, int value) {
        // Scans the table's array in order and returns the first row whose key equals value.
        for (JsonElement e : server.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        // No matching row fails the test, naming the table and value.
        throw new AssertionError(table + " " + value);
    }

    protected static String toast() {
        // Returns the text of the most recent toast, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
