/*
 * Drives the login, registration and password-reset screens against the test server. Helpers type
 * into fields, click buttons and wait, since server replies come back asynchronously. logIn
 * returns the intent of the screen that the login opened, and sendCode reads the SMS code the
 * server recorded for a phone. Checks the app makes before any request, such as empty fields or
 * mismatched passwords, are asserted at once; server verdicts are awaited.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
	static Intent logIn(String phone, String password) throws Exception {
		Login login = open(Login.class);
		type(login, R.id.username, phone);
		type(login, R.id.pwd, password);
		click(login, R.id.btn);
		// If the login opens no screen, for example on a wrong password, the test fails at the
		// await timeout.
		return started();
	}

	/** Sends the SMS code from a screen's button and types the code that the phone got. */
	static void sendCode(Activity screen, int phoneField, String phone) throws Exception {
		type(screen, phoneField, phone);
		click(screen, R.id.fasongyanzhengma);
		// Polls because sending is asynchronous; the code is typed only once the server has
		// recorded one for this phone.
		await(() -> server.lastCode(phone) != null);
		type(screen, R.id.code, server.lastCode(phone));
	}

	@Test
	public void logInSavesTheUserAndOpensMain() throws Exception {
		// This account goes straight to MainActivity. It leaves its uid, real name and the
		// phone&password line behind, which later launches read.
		Intent next = logIn("13800000001", "123456");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("1", app.getSharedPreferences("yourid", 0).getString("uid", ""));
		assertEquals("李明", app.getSharedPreferences("ruiyangyourname", 0).getString("realname", ""));
		BufferedReader saved = new BufferedReader(new InputStreamReader(app.openFileInput("ruiyangxingyv.txt")));
		assertEquals("13800000001&123456", saved.readLine());
	}

	@Test
	public void logInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		Login login = open(Login.class);
		click(login, R.id.btn);
		// The empty-field checks run before any request, so their toasts can be asserted without
		// waiting.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.username, "13800000001");
		click(login, R.id.btn);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.pwd, "654321");
		click(login, R.id.btn);
		await(() -> "输入有误".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open after a refused login.
		assertFalse(login.isFinishing());
	}

	@Test
	public void aNewUserIsSentToTheProfilePage() throws Exception {
		// This account lands on H5Yemian showing the profile page instead of MainActivity.
		Intent next = logIn("13800000002", "abc123");
		assertEquals(H5Yemian.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.appserver.example/index.php/Home/TestSys/person.shtml", next.getStringExtra("h5"));
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		// Opens Login, taps the register link and follows the started intent to Zhuce.
		Zhuce zhuce = (Zhuce) follow(started(() -> click(open(Login.class), R.id.zhuce)));
		sendCode(zhuce, R.id.phonenumthis, "13900000009");
		String code = server.lastCode("13900000009");
		type(zhuce, R.id.pwd, "newpass");
		// Appending a digit gives a code that can never match, so the refusal toast is certain.
		type(zhuce, R.id.code, code + "1");
		click(zhuce, R.id.registered);
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(zhuce.isFinishing());

		type(zhuce, R.id.code, code);
		click(zhuce, R.id.registered);
		await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(zhuce.isFinishing());
		// A freshly registered account logs in to the profile page, like the new user above.
		assertEquals(H5Yemian.class.getName(), logIn("13900000009", "newpass").getComponent().getClassName());
	}

	/** Both password screens reset by SMS code, open Login, and the new password logs in. */
	static void resetPassword(Activity screen, String password) throws Exception {
		// Both tests reset the same phone. Each one sets its password before logging in, so they
		// pass in either order on the shared server.
		sendCode(screen, R.id.phone, "13800000003");
		type(screen, R.id.pwd, password);
		type(screen, R.id.repwd, password + "x");
		click(screen, R.id.oksub);
		// The mismatch is caught on the screen itself, so the toast is there right after the
		// click.
		assertEquals("账号或者密码有误", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.repwd, password);
		click(screen, R.id.oksub);
		assertEquals(Login.class.getName(), started().getComponent().getClassName());
		// A successful reset leaves no code on the server for this phone.
		assertNull(server.lastCode("13800000003"));
		assertEquals(MainActivity.class.getName(), logIn("13800000003", password).getComponent().getClassName());
	}

	@Test
	public void forgotPassword() throws Exception {
		// Reaches the reset screen from Login's forget link.
		resetPassword(follow(started(() -> click(open(Login.class), R.id.forget))), "forgot1");
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		// Reaches the reset screen from the settings screen's modify-password button instead.
		resetPassword(follow(started(() -> click(open(Xingtongshezhi.class), R.id.modifypassword))), "change1");
	}
}
