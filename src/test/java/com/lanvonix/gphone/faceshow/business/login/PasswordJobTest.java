/*
 * Exercises password reset for a signed-out user and password change from the drawer. The
 * forgot-password test checks input validation and the 60-second code countdown on the main looper
 * clock. It then sends a wrong code, which is refused, and the right one, after which the server
 * holds the MD5 of the new password. Account and password then reach the login screen through the
 * activity result. Another test makes the app server answer a bare failure code and expects the
 * default message for both requests.
 */
package com.lanvonix.gphone.faceshow.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.lib.yx_basic_library.util.YXCryptoDecryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PasswordJobTest extends JobTestSupport {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Gets a code on the password screen and waits until the server has sent it. */
    private String getCode(Activity screen) {
        // The wait needs both a code recorded by the server and a disabled button, so the
        // countdown has started before the code is returned.
        clickLater(screen.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> server.lastCode(DEMO_ACCOUNT) != null && !screen.findViewById(R.id.tv_get_verification_code).isEnabled());
        // lastCode is read only for DEMO_ACCOUNT, so callers must request the code for that phone.
        return server.lastCode(DEMO_ACCOUNT);
    }

    @Test
    public void forgotPasswordResetsItAndFillsTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget_password));
        // The start intent is kept so the reset screen's result can later be handed back to login
        // against this request.
        Intent request = shadowOf(login).peekNextStartedActivity();
        Activity forget = startNext(login);
        assertTrue(texts(forget.getWindow().getDecorView()).contains("忘记密码"));
        // A seven-digit number is rejected with a toast before any request is made.
        type(forget, R.id.edt_phone_number, "1380000");
        click(forget.findViewById(R.id.tv_get_verification_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.edt_phone_number, DEMO_ACCOUNT);
        String code = getCode(forget);
        // One second after sending, the label reads 59 seconds left; another 59 seconds restore
        // the get-code text and re-enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", text(forget, R.id.tv_get_verification_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", text(forget, R.id.tv_get_verification_code));
        assertTrue(forget.findViewById(R.id.tv_get_verification_code).isEnabled());

        // Picks a code sure to differ from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(forget, R.id.edt_verification_code, code.equals("000000") ? "111111" : "000000");
        // A five-character password keeps confirm disabled, and the six-character one below
        // enables it.
        type(forget, R.id.edt_input_new_password, "12345");
        assertFalse(forget.findViewById(R.id.tv_forget_password_sure).isEnabled());
        type(forget, R.id.edt_input_new_password, "abcdef");
        clickLater(forget.findViewById(R.id.tv_forget_password_sure));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open for another try.
        assertFalse(forget.isFinishing());

        type(forget, R.id.edt_verification_code, code);
        clickLater(forget.findViewById(R.id.tv_forget_password_sure));
        waitFor(forget::isFinishing);
        assertEquals(YXCryptoDecryptUtil.md5("abcdef"), server.user(DEMO_ACCOUNT).get("password").getAsString());
        // The result is delivered to login by hand with the reset screen's own code and intent,
        // after which login fills both fields.
        shadowOf(login).receiveResult(request, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(DEMO_ACCOUNT, text(login, R.id.edt_account_number));
        assertEquals("abcdef", text(login, R.id.edt_account_password));
        click(login.findViewById(R.id.tv_sign_in));
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalsWithoutAnErrorObjectShowTheDefaultMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget_password));
        Activity forget = startNext(login);
        // Every later app-server reply is {"code":1} with no error object, so both requests show
        // the default failure text.
        appServerAnswers("{\"code\":1}");
        type(forget, R.id.edt_phone_number, DEMO_ACCOUNT);
        clickLater(forget.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> "密码重置失败".equals(ShadowToast.getTextOfLatestToast()));
        // No countdown starts after a refusal, so the get-code button stays enabled.
        assertTrue(forget.findViewById(R.id.tv_get_verification_code).isEnabled());
        // Toasts are cleared so the second wait cannot match the first failure toast.
        ShadowToast.reset();
        type(forget, R.id.edt_verification_code, "123456");
        type(forget, R.id.edt_input_new_password, "abcdef");
        clickLater(forget.findViewById(R.id.tv_forget_password_sure));
        waitFor(() -> "密码重置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void changePasswordFromTheDrawerUsesTheProfilePhone() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_my_change_password));
        Activity change = startNext(main);
        assertTrue(texts(change.getWindow().getDecorView()).contains("修改密码"));
        // When changing a password, the phone field is hidden and the label shows the signed-in
        // account's number, which getCode's lookup relies on.
        assertEquals(View.GONE, change.findViewById(R.id.edt_phone_number).getVisibility());
        assertTrue(text(change, R.id.tv_label).contains(DEMO_ACCOUNT));
        type(change, R.id.edt_verification_code, getCode(change));
        type(change, R.id.edt_input_new_password, "abcdef");
        clickLater(change.findViewById(R.id.tv_forget_password_sure));
        waitFor(change::isFinishing);
        // A success toast is shown and the screen finishes, with the server now holding the MD5 of
        // the new password.
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(YXCryptoDecryptUtil.md5("abcdef"), server.user(DEMO_ACCOUNT).get("password").getAsString());
    }
}
