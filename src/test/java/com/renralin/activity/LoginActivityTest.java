/*
 * Covers LoginActivity: a successful login with the isMainActivity extra, the field checks in
 * order followed by the server's refusal, and the links to password reset and registration. A
 * successful login is checked through AppContext.user and through the USER_INFO shared
 * preferences, which hold the user id, points and token.
 */
package com.renralin.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.renralin.AppTest;
import com.renralin.context.AppContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    @Test
    public void loginKeepsTheUserAndReturnsToMain() {
        // With isMainActivity set, a successful login leads to MainActivity, as the follow at the
        // end asserts.
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isMainActivity", true));
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_pwd, PASSWORD);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals("登录成功!", toast());
        assertEquals("小明", AppContext.user.getNickName());
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = login.getSharedPreferences(AppContext.USER_INFO, 0);
        assertEquals(1, sp.getInt("userid", 0));
        assertEquals(120, sp.getInt("points", 0));
        assertEquals("5f1c9a0e7b2d4c38", sp.getString("token", null));
        follow(login, MainActivity.class);
    }

    @Test
    public void checksEachFieldThenTheServer() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_login_phone, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        // A wrong password passes the local checks and is refused by the server. The button being
        // enabled again marks the reply.
        type(login, R.id.et_login_pwd, "wrong1");
        click(login, R.id.btn_login);
        waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        assertEquals("手机号或密码错误", toast());
        // A refused login leaves no user set.
        assertNull(AppContext.user);
        assertFalse(login.isFinishing());
    }

    @Test
    public void linksToResetAndRegister() {
        LoginActivity login = open(LoginActivity.class);
        // Reset opens on top and keeps login alive, while register replaces it, so login finishes.
        click(login, R.id.tv_forget_pwd);
        follow(login, ForgetPasswordActivity.class);
        assertFalse(login.isFinishing());
        click(login, R.id.tv_registernoew);
        follow(login, RegisterActivity.class);
        assertTrue(login.isFinishing());
    }
}
