/*
 * Covers the launch screen's three paths. A first launch opens the guide, finishes the welcome
 * screen and stores isFirst as "1"; the guide's enter button opens the main screen. A later launch
 * reaches the main screen after a delay. When the server reports versionCode 2, an update dialog
 * downloads a file but refuses to install it and starts no activity.
 */
package com.renralin.activity;

import android.app.Dialog;
import android.view.View;

import com.renralin.AppTest;
import com.renralin.context.AppContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsTheGuideThenMain() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        IndexPageActivity guide = follow(welcome, IndexPageActivity.class);
        assertTrue(welcome.isFinishing());
        assertEquals("1", AppContext.getPreferences().getString("isFirst", null));
        guide.findViewById(R.id.btn_index_enter).performClick();
        follow(guide, MainActivity.class);
    }

    @Test
    public void laterLaunchFadesIntoMain() {
        AppContext.getPreferences().edit().putString("isFirst", "1").commit();
        WelcomeActivity welcome = open(WelcomeActivity.class);
        waitFor(() -> true);
        // Moves the main looper clock 2100 ms ahead, past the welcome screen's delay, so its start
        // of MainActivity has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        follow(welcome, MainActivity.class);
    }

    @Test
    public void updateDownloadsAndRefusesAForeignFile() {
        // Setting versionCode 2 in the server data is what makes the welcome screen open the
        // update dialog.
        server.data().getAsJsonObject("version").addProperty("versionCode", 2);
        AppContext.getPreferences().edit().putString("isFirst", "1").commit();
        WelcomeActivity welcome = open(WelcomeActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        findText(root, "更新").performClick();
        waitFor(() -> findText(root, "下载完成，点击安装") != null);
        findText(root, "立即安装").performClick();
        // Installing the downloaded file fails: the dialog shows the failure text and no installer
        // activity is started.
        assertNotNull(findText(root, "下载失败，请重新点击更新"));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }
}
