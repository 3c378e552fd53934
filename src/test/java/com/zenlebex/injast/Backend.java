package com.zenlebex.injast;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server that the build started, and waiting for the app's calls to it. */
public class Backend {
	/** Waits until the stand-in server answers. */
	public static void await() throws Exception {
		// Up to 301 attempts 100 ms apart, about 30 s in all, then the last connection failure is
		// rethrown.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", 443)) {
				return;
			} catch (Exception e) {
				if (i == 300) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	/** Runs the main looper until no OkHttp call is under way and nothing more is posted. */
	public static void settle() throws Exception {
		int quiet = 0;
		// Needs three rounds in a row with no call running. It stops after 400 rounds of about 30
		// ms (about 12 s) without failing, even if calls are still under way.
		for (int i = 0; i < 400 && quiet < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = callsRunning() ? 0 : quiet + 1;
			Thread.sleep(30);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean callsRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// OkHttp renames the thread running a call after its URL, so this prefix catches both
			// http and https calls.
			if (t.getName().startsWith("OkHttp http")) {
				return true;
			}
		}
		return false;
	}

	/** The last SMS code the server's gateway stand-in "sent" to this phone, read from the server's log. */
	public static String smsCode(String phone) throws Exception {
		// Scans the whole log and keeps the last match, so a phone registered twice gets its
		// newest code. Returns null if no code was sent.
		Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(new String(Files.readAllBytes(Paths.get(System.getProperty("injast.server.log"))), "UTF-8"));
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** Signs this phone up on the server and stores its token and the city as the app does; returns the token. */
	public static String signIn(String phone, String cityId) throws Exception {
		await();
		OkHttpClient client = new OkHttpClient();
		// Registers first so the server sends a code, then logs in with that code. The register
		// response is only closed.
		client.newCall(new Request.Builder().url("https://injast.city/api/register")
				.post(new FormBody.Builder().add("phone", phone).add("presenter", "").build()).build()).execute().close();
		String answer = client.newCall(new Request.Builder().url("https://injast.city/api/login")
				.post(new FormBody.Builder().add("phone", phone).add("sms_code", smsCode(phone)).build()).build()).execute().body().string();
		// Pulls the token value out of the JSON. If there is no match, replaceAll returns the
		// whole answer unchanged.
		String token = answer.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
		Context context = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so an activity built right after reads these values.
		context.getSharedPreferences("token", 0).edit().putString("token", token).putString("frist", "1").putString("phone", phone).commit();
		context.getSharedPreferences("city", 0).edit().putString("cityId", cityId).commit();
		return token;
	}
}
