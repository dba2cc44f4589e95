/*
 * Tests ModifyPasswordActivity for a logged-in user, reading the stored password straight from the
 * server data to see whether it changed. The success test sets a six-letter password. The other
 * test walks each local check in order, then has the server reject a wrong old password and keep
 * the original one.
 */
package com.renralin.activity;

import com.renralin.AppTest;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ModifyPasswordActivityTest extends AppTest {

    /**
     * Runs before each test, so every screen opens with a user logged in.
     */
    @Before
    public void loggedIn() {
        login();
    }

    /**
     * Reads the password of the first user in the server data.
     */
    private String password() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString();
    }

    @Test
    public void changesThePasswordOnTheServer() {
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class);
        type(modify, R.id.et_old_password, PASSWORD);
        type(modify, R.id.et_new_password, "abcdef");
        type(modify, R.id.et_confirm_password, "abcdef");
        click(modify, R.id.btn_modify_pwd);
        waitFor(modify::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("abcdef", password());
    }

    @Test
    public void checksEachFieldThenTheOldPasswordOnTheServer() {
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class);
        click(modify, R.id.btn_modify_pwd);
        assertEquals("请输入当前密码", toast());
        // The old password is checked only by the server, so a wrong one passes the local checks.
        type(modify, R.id.et_old_password, "654321");
        click(modify, R.id.btn_modify_pwd);
        assertEquals("新密码不可为空", toast());
        type(modify, R.id.et_new_password, "abcde");
        click(modify, R.id.btn_modify_pwd);
        // Five characters fail the length check before the confirmation is compared.
        assertEquals("新密码长度小于6", toast());
        type(modify, R.id.et_new_password, "abcdef");
        type(modify, R.id.et_confirm_password, "abcdeg");
        click(modify, R.id.btn_modify_pwd);
        assertEquals("两次密码输入不一致", toast());
        type(modify, R.id.et_confirm_password, "abcdef");
        click(modify, R.id.btn_modify_pwd);
        waitFor(() -> modify.findViewById(R.id.btn_modify_pwd).isEnabled());
        assertEquals("原密码错误", toast());
        // After the refusal, the stored password is still PASSWORD.
        assertEquals(PASSWORD, password());
        assertFalse(modify.isFinishing());
    }
}
