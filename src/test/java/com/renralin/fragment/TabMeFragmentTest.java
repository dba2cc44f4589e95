/*
 * After login, the Me tab shows the server's user (coin balance, name, head picture) and stores
 * its token. Each menu entry starts its screen. Clearing the cache removes the home JSON but keeps
 * the user info. Logout asks for confirmation: cancel keeps the user, confirm clears
 * AppContext.user and every USER_INFO preference and returns the pager to its first page. Without
 * login, the Me tab starts login and finishes the main screen.
 */
package com.renralin.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renralin.AppTest;
import com.renralin.activity.LoginActivity;
import com.renralin.activity.MainActivity;
import com.renralin.activity.ModifyPasswordActivity;
import com.renralin.activity.OrderApplyRefundActivity;
import com.renralin.activity.R;
import com.renralin.activity.SuggestionActivity;
import com.renralin.activity.WebViewActivity;
import com.renralin.context.AppContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabMeFragmentTest extends AppTest {

    private static View confirm(String button) {
        // Clicks the button with the given text in the latest dialog and returns the dialog's
        // view, so a caller can check whether it is still shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), button).performClick();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void showsTheServersUserAndItsMenusThenLogsOut() {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_tab_me);
        View root = main.getWindow().getDecorView();
        waitFor(() -> "我的淘学币：120".equals(text(root, R.id.tv_me_money)));
        assertEquals("小明", text(root, R.id.tv_user_name));
        // The token saved in USER_INFO is the one the server returned.
        assertEquals("5f1c9a0e7b2d4c38", main.getSharedPreferences(AppContext.USER_INFO, 0).getString("token", null));
        waitFor(() -> ((ImageView) main.findViewById(R.id.iv_user_head)).getDrawable() instanceof BitmapDrawable);

        // The two arrays are parallel: clicking menus[i] must start screens[i].
        int[] menus = {R.id.tv_me_menu_modified_pwd, R.id.tv_me_menu_comment, R.id.ll_order_refund};
        Class<?>[] screens = {ModifyPasswordActivity.class, SuggestionActivity.class, OrderApplyRefundActivity.class};
        for (int i = 0; i < menus.length; i++) {
            click(main, menus[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.tv_me_menu_aboutus);
        WebViewActivity about = follow(main, WebViewActivity.class);
        assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.tv_top_title));

        // Waits until the home JSON is cached; otherwise the cache check below would pass without
        // anything being removed.
        waitFor(() -> AppContext.getPreferences().contains(AppContext.MAIN_PAGE_JSON));
        click(main, R.id.tv_me_menu_cache);
        assertEquals("清除成功!", toast());
        assertFalse(AppContext.getPreferences().contains(AppContext.MAIN_PAGE_JSON));
        // Clearing the cache keeps the stored user id.
        assertEquals(1, main.getSharedPreferences(AppContext.USER_INFO, 0).getInt("userid", 0));

        click(main, R.id.btn_me_logout);
        // Cancel closes the dialog and leaves the logged-in user as it was.
        assertFalse(confirm("取消").isShown());
        assertEquals(1, AppContext.user.getUserId());
        click(main, R.id.btn_me_logout);
        confirm("确定");
        assertNull(AppContext.user);
        assertTrue(main.getSharedPreferences(AppContext.USER_INFO, 0).getAll().isEmpty());
        // After logout, the main pager is back at item 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void meTabWithoutLoginOpensLogin() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_tab_me);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isMainActivity", false));
        assertTrue(main.isFinishing());
    }
}
