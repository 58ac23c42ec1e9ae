/*
 * Covers joining a class by QR code from the login screen. scanClass opens the sign-up screen,
 * feeds a class id to its scan callback and checks that the form replaces the scanner. verify
 * requests an SMS code and types the code the test server issued for that phone. What happens next
 * depends on the phone: an unknown one reveals a new-user form, a known one just joins the class,
 * and bad input is refused with toasts. Results are checked against the server's user records.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.lib.yx_basic_library.util.YXCryptoDecryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QRCodeSignUpJobTest extends JobTestSupport {

    /** Opens the sign-up from the login screen and lets the camera read the class QR code. */
    private QRCodeSignUpActivity scanClass(String clazsId) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_qrcode_signup));
        QRCodeSignUpActivity signUp = startNext(login);
        assertEquals(View.GONE, signUp.findViewById(R.id.ll_signup_form).getVisibility());
        // The id is passed with a leading space and a trailing newline, so the flow is exercised
        // with untrimmed scanner text.
        signUp.initCodeCallback().callBack(" " + clazsId + "\n");
        assertEquals(View.GONE, signUp.findViewById(R.id.sv_scan).getVisibility());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.ll_signup_form).getVisibility());
        return signUp;
    }

    /** Phone, code sent for it, next. */
    private void verify(QRCodeSignUpActivity signUp, String mobile) {
        type(signUp, R.id.edt_signup_phone, mobile);
        // The code request is asynchronous. The toast signals that the server has issued a code,
        // and only then does server.lastCode return the code for this phone.
        clickLater(signUp.findViewById(R.id.tv_signup_get_code));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(signUp, R.id.edt_signup_code, server.lastCode(mobile));
        clickLater(signUp.findViewById(R.id.tv_signup_next));
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newAccountSignsUpJoinsTheClassAndCanSignIn() {
        QRCodeSignUpActivity signUp = scanClass("2001");
        verify(signUp, "13900000077");
        // A phone the server doesn't know leads, after "next", to the new-user section instead of
        // finishing.
        waitFor(() -> signUp.findViewById(R.id.ll_signup_new_user).getVisibility() == View.VISIBLE);
        type(signUp, R.id.edt_signup_name, "赵新");
        type(signUp, R.id.edt_signup_password, "abc123");
        type(signUp, R.id.edt_signup_school, "实验中学");
        ((android.widget.RadioButton) signUp.findViewById(R.id.rb_signup_female)).setChecked(true);
        clickLater(signUp.findViewById(R.id.tv_signup_next));
        waitFor(signUp::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        JsonObject user = server.user("13900000077");
        // The server keeps the MD5 of the typed password, never the plain text.
        assertEquals(YXCryptoDecryptUtil.md5("abc123"), user.get("password").getAsString());
        assertEquals("赵新", user.get("realName").getAsString());
        assertEquals("0", user.get("sex").getAsString());
        assertEquals("实验中学", user.get("school").getAsString());
        assertTrue(user.get("clazsIds").toString().contains("2001"));

        // Signing in with the new phone and password proves the account works, not only that it
        // was stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_account_number, "13900000077");
        type(login, R.id.edt_account_password, "abc123");
        click(login.findViewById(R.id.tv_sign_in));
        waitFor(login::isFinishing);
    }

    @Test
    public void existingAccountJoinsTheClass() {
        QRCodeSignUpActivity signUp = scanClass("2001");
        verify(signUp, "13800000004");
        waitFor(signUp::isFinishing);
        assertEquals("加入班级成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // The phone belongs to the server user keyed "wanglei", so joining adds the class to that
        // existing record.
        assertTrue(server.user("wanglei").get("clazsIds").toString().contains("2001"));
    }

    @Test
    public void badPhoneWrongCodeAndClassMemberAreRefused() {
        QRCodeSignUpActivity signUp = scanClass("2001");
        // A seven-digit number is refused locally before any request, so a plain click and an
        // immediate toast check are enough.
        type(signUp, R.id.edt_signup_phone, "1380000");
        click(signUp.findViewById(R.id.tv_signup_get_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.edt_signup_phone, DEMO_ACCOUNT);
        clickLater(signUp.findViewById(R.id.tv_signup_get_code));
        waitForToast("验证码已发送");
        // Picks a code that always differs from the issued one: "111111" if the server sent
        // "000000", otherwise "000000".
        type(signUp, R.id.edt_signup_code, server.lastCode(DEMO_ACCOUNT).equals("000000") ? "111111" : "000000");
        clickLater(signUp.findViewById(R.id.tv_signup_next));
        waitForToast("验证码错误或已过期");
        assertFalse(signUp.isFinishing());
        type(signUp, R.id.edt_signup_code, server.lastCode(DEMO_ACCOUNT));
        clickLater(signUp.findViewById(R.id.tv_signup_next));
        // DEMO_ACCOUNT is already in class 2001, so the correct code ends in a refusal and the
        // screen closes.
        waitForToast("您已经是该班级成员");
        assertTrue(signUp.isFinishing());
    }
}
