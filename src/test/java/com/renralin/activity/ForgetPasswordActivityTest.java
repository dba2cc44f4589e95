/*
 * Walks ForgetPasswordActivity through its three steps: the phone with a code request, the code,
 * and the new password entered twice. requestCode fills step 1 and waits until the server's reply
 * moves the screen on, using step from RegisterActivityTest. The first test proves the reset by
 * logging in with the new password. The second hits each local check and each server refusal in
 * the order the screen tests them.
 */
package com.renralin.activity;

import com.renralin.AppTest;
import com.renralin.context.AppContext;

import org.junit.Test;

import static com.renralin.activity.RegisterActivityTest.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class ForgetPasswordActivityTest extends AppTest {

    /** Fills step 1 and asks the server for a code, which moves to step 2. */
    private void requestCode(ForgetPasswordActivity reset) {
        type(reset, R.id.et_register_phone, PHONE);
        click(reset, R.id.btn_register_get_authcode);
        // step counts from 0, so 1 is the second step.
        waitFor(() -> step(reset) == 1);
    }

    @Test
    public void resetInThreeStepsThenLoginWithTheNewPassword() {
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class);
        assertEquals("重置密码", text(reset.getWindow().getDecorView(), R.id.tv_top_title));
        requestCode(reset);
        // Reads the code the test server issued for this phone, so the correct code is typed.
        type(reset, R.id.et_register_authcode, server.authCodeFor(PHONE));
        click(reset, R.id.btn_register_step2_next);
        type(reset, R.id.et_register_pwd, "newpass");
        type(reset, R.id.et_register_pwdagain, "newpass");
        click(reset, R.id.btn_register_sure);
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", toast());

        // Login succeeds and sets AppContext.user only if the server stored the new password.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_pwd, "newpass");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertNotNull(AppContext.user);
    }

    @Test
    public void checksEachStepAndTheServersRefusals() {
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class);
        click(reset, R.id.btn_register_get_authcode);
        // An empty phone fails locally with a toast, before any request is sent.
        assertEquals("请输入您注册时的手机号", toast());
        type(reset, R.id.et_register_phone, "13500000009");
        click(reset, R.id.btn_register_get_authcode);
        // Waiting for the button to be enabled again marks the end of the refused request.
        waitFor(() -> reset.findViewById(R.id.btn_register_get_authcode).isEnabled());
        assertEquals("该手机号码未注册", toast());
        // An unregistered phone leaves the screen on step 0.
        assertEquals(0, step(reset));
        requestCode(reset);
        click(reset, R.id.btn_register_step2_next);
        assertEquals("请输入验证码", toast());
        // A nonempty wrong code passes step 2 locally; the server only checks it at the final
        // submit.
        type(reset, R.id.et_register_authcode, "000000");
        click(reset, R.id.btn_register_step2_next);
        click(reset, R.id.btn_register_sure);
        assertEquals("请输入新密码", toast());
        type(reset, R.id.et_register_pwd, "abc12");
        type(reset, R.id.et_register_pwdagain, "abc12");
        click(reset, R.id.btn_register_sure);
        // Five characters fail the six-character minimum, which is checked before the two fields
        // are compared.
        assertEquals("密码长度不能少于6位", toast());
        type(reset, R.id.et_register_pwd, "abc123");
        click(reset, R.id.btn_register_sure);
        assertEquals("两次输入的新密码不一致", toast());
        type(reset, R.id.et_register_pwdagain, "abc123");
        click(reset, R.id.btn_register_sure);
        waitFor(() -> reset.findViewById(R.id.btn_register_sure).isEnabled());
        // The server refuses the wrong code at the last step, and the screen stays open.
        assertEquals("验证码错误", toast());
        assertFalse(reset.isFinishing());
    }
}
