/*
 * Tests registration, whose three steps are the pages of a ViewPager. step() reads the page index:
 * 0 is the phone, 1 the code and 2 the password. requestCode() fills the phone, ticks the protocol
 * and asks for a code, then waits for page 1. server.authCodeFor supplies the code the server
 * issued. The last test points ApiHttpClient.API_URL at a local socket that does not answer, so
 * the countdown can be watched without a reply.
 */
package com.renralin.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renralin.AppTest;
import com.renralin.context.AppContext;
import com.renralin.http.ApiHttpClient;

import org.junit.Test;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {
    private static final String NEW_PHONE = "13500000009";

    /**
     * Package-visible and static so other tests can read the current registration step.
     */
    static int step(Activity activity) {
        return ((ViewPager) activity.findViewById(R.id.register_pager)).getCurrentItem();
    }

    /** Fills step 1 and asks the server for a code, which moves to step 2. */
    private void requestCode(RegisterActivity register, String phone) {
        type(register, R.id.et_register_phone, phone);
        ((CheckBox) register.findViewById(R.id.cb_register_protocol)).setChecked(true);
        click(register, R.id.btn_register_get_authcode);
        waitFor(() -> step(register) == 1);
    }

    @Test
    public void registerInThreeStepsLogsInAndOpensMain() {
        RegisterActivity register = open(RegisterActivity.class);
        requestCode(register, NEW_PHONE);
        type(register, R.id.et_register_authcode, server.authCodeFor(NEW_PHONE));
        click(register, R.id.btn_register_step2_next);
        // Moving from the code to the password step needs no server wait here.
        assertEquals(2, step(register));
        type(register, R.id.et_register_pwd, "abc123");
        type(register, R.id.et_register_pwdagain, "abc123");
        click(register, R.id.btn_register_sure);
        waitFor(register::isFinishing);
        assertEquals("注册成功!", toast());
        assertEquals(NEW_PHONE, AppContext.user.getMobile());
        // The new user's id is also saved in the USER_INFO preferences under "userid".
        assertEquals(AppContext.user.getUserId(), register.getSharedPreferences(AppContext.USER_INFO, 0).getInt("userid", 0));
        // The new user is the fifth stored record, index 4, after the records already on the
        // server.
        JsonObject stored = server.data().getAsJsonArray("users").get(4).getAsJsonObject();
        assertEquals(NEW_PHONE, stored.get("mobile").getAsString());
        assertEquals("abc123", stored.get("password").getAsString());
        follow(register, MainActivity.class);
    }

    @Test
    public void checksEachStepAndRefusesATakenPhone() {
        RegisterActivity register = open(RegisterActivity.class);
        click(register, R.id.btn_register_get_authcode);
        assertEquals("请输入正确的手机号码", toast());
        type(register, R.id.et_register_phone, PHONE);
        click(register, R.id.btn_register_get_authcode);
        assertEquals("请阅读并同意用户协议", toast());
        // Re-types the phone and ticks the protocol the previous click complained about, then gets
        // a code for a phone that is already registered.
        requestCode(register, PHONE);
        click(register, R.id.btn_register_step2_next);
        assertEquals("请输入验证码", toast());
        type(register, R.id.et_register_authcode, server.authCodeFor(PHONE));
        click(register, R.id.btn_register_step2_next);
        click(register, R.id.btn_register_sure);
        assertEquals("请输入密码", toast());
        type(register, R.id.et_register_pwd, "abc12");
        type(register, R.id.et_register_pwdagain, "abc12");
        click(register, R.id.btn_register_sure);
        assertEquals("密码长度不能少于6位", toast());
        type(register, R.id.et_register_pwd, "abc123");
        click(register, R.id.btn_register_sure);
        assertEquals("两次输入的密码不一致", toast());
        type(register, R.id.et_register_pwdagain, "abc123");
        click(register, R.id.btn_register_sure);
        // The button is enabled again once the server's reply has been handled, which makes the
        // toast below safe to read.
        waitFor(() -> register.findViewById(R.id.btn_register_sure).isEnabled());
        assertEquals("手机号码已存在", toast());
        assertNull(AppContext.user);
        assertFalse(register.isFinishing());
    }

    @Test
    public void authCodeButtonCountsDownSixtySecondsWhileTheServerIsSilent() throws Exception {
        // Port 0 picks a free port. The 5000 ms timeout makes accept() fail if no request arrives.
        try (ServerSocket silent = new ServerSocket(0)) {
            silent.setSoTimeout(5000);
            ApiHttpClient.API_URL = "http://localhost:" + silent.getLocalPort() + "/";
            RegisterActivity register = open(RegisterActivity.class);
            type(register, R.id.et_register_phone, NEW_PHONE);
            ((CheckBox) register.findViewById(R.id.cb_register_protocol)).setChecked(true);
            click(register, R.id.btn_register_get_authcode);
            TextView button = (TextView) register.findViewById(R.id.btn_register_get_authcode);
            // The accepted request is held open without a reply, so only the timer changes the
            // button.
            try (Socket request = silent.accept()) {
                assertFalse(button.isEnabled());
                assertEquals("获取验证码(60)", button.getText().toString());
                // Advancing the main looper clock by 30 s moves the label from 60 to 30. Another
                // 30 s ends the countdown and re-enables the button.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
                assertFalse(button.isEnabled());
                assertEquals("获取验证码(30)", button.getText().toString());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
                assertTrue(button.isEnabled());
                assertEquals("获取验证码", button.getText().toString());
                OutputStream out = request.getOutputStream();
                // Content-Length 37 is the byte count of the all-ASCII JSON body. Code "0" counts
                // as success, so the late reply still moves the pager to step 1.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 37\r\n\r\n"
                        + "{\"code\":\"0\",\"error\":null,\"data\":null}").getBytes("UTF-8"));
                out.flush();
                waitFor(() -> step(register) == 1);
            }
        }
    }
}
