/*
 * Drives the sign-up, code-check, sign-in-again and log-out screens under Robolectric by building
 * real activities, typing into their fields and clicking their buttons. It then checks the next
 * started intent, the in-layout message panel, toasts and the "token" shared preferences. The
 * helpers chain in order: register fills Register and clicks, checkNumber turns the intent
 * Register started into a CheckNumber screen, and submitCode types and submits a code on it. Each
 * helper calls Backend.settle() after its click so the caller can assert at once. Expected SMS
 * codes come from Backend.smsCode, and the server's request log is read from the file named by the
 * injast.server.log system property.
 */
package com.zenlebex.injast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up, confirming the SMS code, signing in again and logging out, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/** Types a phone and a referrer into Register and taps the button; returns the screen. */
	Register register(String phone, String presenter) throws Exception {
		// Backend.await() is called before any screen is built, because register is the first step
		// of most tests here.
		Backend.await();
		// setup() takes the activity through create, start and resume, so its views exist before
		// findViewById is called.
		Register activity = Robolectric.buildActivity(Register.class).setup().get();
		((TextView) activity.findViewById(R.id.editText)).setText(phone);
		((TextView) activity.findViewById(R.id.editText2)).setText(presenter);
		// button2 submits the form and reads the two fields filled just above, so they must be set
		// before the click.
		activity.findViewById(R.id.button2).performClick();
		// Settling here lets each caller assert on the started intent, the message panel or the
		// latest toast without settling again.
		Backend.settle();
		return activity;
	}

	/** The screen Register opened, built from the intent it started. */
	CheckNumber checkNumber(Register register) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so after this call
		// the test can no longer read it from Register.
		Intent intent = shadowOf(register).getNextStartedActivity();
		assertEquals(CheckNumber.class.getName(), intent.getComponent().getClassName());
		// The intent itself is handed to CheckNumber, so the new screen gets the same "phone"
		// extra that Register put in it.
		return Robolectric.buildActivity(CheckNumber.class, intent).setup().get();
	}

	/**
	 * An empty code is allowed here, which lets a test reach CheckNumber's empty-code check;
	 * settling follows the click as in register.
	 */
	void submitCode(CheckNumber activity, String code) throws Exception {
		((TextView) activity.findViewById(R.id.editText4)).setText(code);
		activity.findViewById(R.id.button4).performClick();
		Backend.settle();
	}

	/**
	 * The assertion fails first if the rl_toast panel is hidden, so a message left unshown cannot
	 * pass by reading stale text from textView12.
	 */
	String shownMsg(Activity activity) {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_toast).getVisibility());
		return ((TextView) activity.findViewById(R.id.textView12)).getText().toString();
	}

	String token() {
		// Mode 0 is MODE_PRIVATE; a missing "token" key reads as "", which the tests take to mean
		// signed out.
		return RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("token", "");
	}

	@Test
	public void signUpWithLeadingZeroAndReferrerOpensCheckNumberAndSendsCode() throws Exception {
		// Both numbers are typed with a leading zero; the app strips it, so "09350000001" travels
		// as "9350000001" in the extra and in the server request.
		Register activity = register("09350000001", "09120000001");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CheckNumber.class.getName(), next.getComponent().getClassName());
		assertEquals("9350000001", next.getStringExtra("phone"));
		// Register finishes itself once it opens CheckNumber.
		assertTrue(activity.isFinishing());
		// The backend's code for this phone is five digits; \d{5} matches exactly that with
		// String.matches.
		assertTrue(Backend.smsCode("9350000001").matches("\\d{5}"));
		String log = new String(Files.readAllBytes(Paths.get(System.getProperty("injast.server.log"))), "UTF-8");
		assertTrue(log.contains("POST /api/register {phone=[9350000001], presenter=[9120000001]}"));
	}

	@Test
	public void signUpRejectsEmptyShortAndNonMobileNumbers() throws Exception {
		// Each invalid number goes to a fresh Register screen. "" hits the empty check,
		// "935000002" has only nine digits, and "01350000002" loses its leading zero to become
		// "1350000002", ten digits that don't start with 9.
		assertEquals("شماره همراه خود را وارد نمایید", shownMsg(register("", "")));
		assertEquals("شماره همراه 10 رقمی خود را بدون صفر وارد نمایید", shownMsg(register("935000002", "")));
		Register activity = register("01350000002", "");
		assertEquals("شماره همراه با 9 آغاز میشود", shownMsg(activity));
		// For the number that doesn't start with 9, no screen is started after the message.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void confirmCodeRejectsEmptyAndWrongThenStoresTokenAndOpensHome() throws Exception {
		CheckNumber activity = checkNumber(register("9350000003", ""));
		// An empty code is reported in the message panel, while a wrong code ("1") is reported by
		// a toast, so the two checks use different channels.
		submitCode(activity, "");
		assertEquals("کد اعتبار سنجی خود را وارد نمایید", shownMsg(activity));
		submitCode(activity, "1");
		assertEquals("کد وارد شده صحیح نیست", ShadowToast.getTextOfLatestToast());
		// A wrong code must leave no token stored.
		assertEquals("", token());
		submitCode(activity, Backend.smsCode("9350000003"));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(token().length() > 10);
		// The phone is stored next to the token in the same "token" preferences file.
		assertEquals("9350000003", RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("phone", ""));
	}

	@Test
	public void resendWaitsForTheCountdownThenSendsACodeThatWorks() throws Exception {
		CheckNumber activity = checkNumber(register("9350000004", ""));
		String first = Backend.smsCode("9350000004");
		// button5 asks for a new SMS; clicked right after the screen opens, it only shows the wait
		// message.
		activity.findViewById(R.id.button5).performClick();
		assertEquals("تا پایان زمان برای ارسال مجدد پیامک صبور باشد", shownMsg(activity));
		// Advancing the main looper's clock by 181 seconds lets the resend countdown run out
		// before the second click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		activity.findViewById(R.id.button5).performClick();
		Backend.settle();
		assertEquals("پیامک  مجددا ارسال شد", shownMsg(activity));
		// The resent code differs from the first one, and the new code is what the confirm step
		// accepts next.
		assertNotEquals(first, Backend.smsCode("9350000004"));
		submitCode(activity, Backend.smsCode("9350000004"));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void knownPhoneIsWelcomedAndSignsInAgain() throws Exception {
		// The phone already has an account and a token from Backend.signIn; clearing the
		// preferences makes the app start signed out.
		String old = Backend.signIn("9350000005", "1");
		RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().clear().commit();
		Register register = register("9350000005", "");
		// A known phone gets a welcome toast but still goes through CheckNumber.
		assertEquals("شما قبلا ثبت نام کرده اید به اینجاست خوش آمدید", ShadowToast.getTextOfLatestToast());
		CheckNumber activity = checkNumber(register);
		submitCode(activity, Backend.smsCode("9350000005"));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Signing in again stores a different token from the one Backend.signIn returned.
		assertNotEquals(old, token());
	}

	@Test
	public void termsLinkOpensRules() throws Exception {
		Register activity = Robolectric.buildActivity(Register.class).setup().get();
		// textView4 is the terms link; it opens ShowWebView with the rules address in the "url"
		// extra.
		activity.findViewById(R.id.textView4).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowWebView.class.getName(), next.getComponent().getClassName());
		assertEquals("https://service.example/rules", next.getStringExtra("url"));
	}

	@Test
	public void logOutFromProfileSheetClearsTokenAndOpensRegister() throws Exception {
		// The token is stored before MainActivity is built, so the home screen starts signed in.
		Backend.signIn("9350000006", "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		// The path to log out is the menu tab (li_menu), the profile sheet (button33), then
		// li_angle in that sheet, which opens a confirm dialog.
		main.findViewById(R.id.li_menu).performClick();
		Backend.settle();
		main.findViewById(R.id.button33).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.li_angle).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		TextView leave = confirm.findViewById(R.id.button12);
		// button12 is checked by its label before it is clicked, so a swapped button would fail
		// here.
		assertEquals("خارج میشم", leave.getText().toString());
		leave.performClick();
		// Leaving clears the token, finishes MainActivity and starts RegisterLogin.
		assertEquals("", token());
		assertTrue(main.isFinishing());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(RegisterLogin.class.getName(), next.getComponent().getClassName());
		// RegisterLogin, built with the token already empty, goes straight on to Register.
		RegisterLogin splash = Robolectric.buildActivity(RegisterLogin.class, next).setup().get();
		assertEquals(Register.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverDownClosesTheWaitAndSaysSoOnEachStep() throws Exception {
		// The CheckNumber screen is built while the network works, and its countdown is then run
		// out so the later resend click sends a request instead of showing the wait message.
		CheckNumber activity = checkNumber(register("9350000007", ""));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		// The old selector is kept so finally can put it back; ProxySelector.setDefault is
		// JVM-wide and would otherwise affect later tests.
		ProxySelector normal = ProxySelector.getDefault();
		try {
			// With HomeTest.DOWN as the default ProxySelector, each of the three steps below must
			// close its progress dialog and show the same error toast.
			ProxySelector.setDefault(HomeTest.DOWN);
			Register register = register("9350000007", "");
			assertFalse(register.progressDialog.isShowing());
			assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
			// Resetting ShadowToast keeps the next assertion from passing on the toast left by the
			// previous step.
			ShadowToast.reset();
			submitCode(activity, "12345");
			assertFalse(activity.progressDialog.isShowing());
			assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			activity.findViewById(R.id.button5).performClick();
			Backend.settle();
			assertFalse(activity.progressDialog.isShowing());
			assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		} finally {
			ProxySelector.setDefault(normal);
		}
	}
}
