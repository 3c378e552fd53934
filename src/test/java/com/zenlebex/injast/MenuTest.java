/*
 * Drives the menu tab of MainActivity under Robolectric against the server. menu signs in through
 * Backend and clicks the menu tab, and item taps a row of the fragment's rcycle list by position,
 * settles, and returns the fragment's view for assertions. Positions map to profile (0), coupons
 * (1), followed businesses (2), messages (3), scores (4), city (5), invite (6), and the rules,
 * contact and about pages (7 to 9). call reaches the server directly with a bearer token, to
 * prepare data such as a bought coupon or a follow, or to read back a saved profile. Tests that
 * need prior data sign a phone in, make the call, and then build a fresh MainActivity.
 */
package com.zenlebex.injast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.List_Job_Event_Trading.MyListEvents;
import com.zenlebex.injast.List_Job_Event_Trading.MyListJobs;
import com.zenlebex.injast.List_Job_Event_Trading.MyListTrading;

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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu tab of a signed-in user: profile, coupons, followed businesses, messages, scores, city, invite, pages, profile sheet. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** Signs this phone in, opens home and its menu tab; returns home. */
	MainActivity menu(String phone) throws Exception {
		// Every menu test uses city 1. setup starts the home loading, which openMenu settles
		// before it clicks the tab.
		Backend.signIn(phone, "1");
		return openMenu(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	MainActivity openMenu(MainActivity main) throws Exception {
		// Settles before the tab click so home loading finishes first, and again after it so the
		// menu fragment's own loading finishes too.
		Backend.settle();
		main.findViewById(R.id.li_menu).performClick();
		Backend.settle();
		return main;
	}

	/** The fragment on top of home's container. */
	View top(MainActivity main) {
		return main.getFragmentManager().findFragmentById(R.id.rl_fragment).getView();
	}

	/** Lays out a RecyclerView whole and returns the view of one row. */
	View row(View recycler, int position) {
		RecyclerView rv = (RecyclerView) recycler;
		// Measuring exactly 1080 by 10000 and laying out binds rows whatever the screen size, so
		// findViewHolderForAdapterPosition finds them. A row below that height would still come
		// back null.
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 10000);
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Taps a menu item and lets what it starts reach the server. */
	View item(MainActivity main, int position) throws Exception {
		// The listener sits on li_item inside the row, not on the row view itself.
		row(top(main).findViewById(R.id.rcycle), position).findViewById(R.id.li_item).performClick();
		Backend.settle();
		// The fragment is looked up again because the tap may have replaced it.
		return top(main);
	}

	String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	String text(Activity activity, int id) {
		// Searches from the decor view so the whole window is covered.
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Asks the server as the app does, signed in with this token. */
	String call(String token, String path, FormBody form) throws Exception {
		Request.Builder request = new Request.Builder().url("https://injast.city" + path).addHeader("Authorization", "Bearer " + token);
		// With a null form the request is a GET; otherwise the form is posted. The body is read
		// whole as a string.
		return new OkHttpClient().newCall((form == null ? request : request.post(form)).build()).execute().body().string();
	}

	GetStart profile(MainActivity main) throws Exception {
		item(main, 0);
		// The profile row starts GetStart instead of showing a fragment. The activity is built
		// from that same intent so that its extras arrive.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GetStart.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(GetStart.class, next).setup().get();
	}

	@Test
	public void profileNeedsNameAndFamilyBeforeStepTwo() throws Exception {
		GetStart activity = profile(menu("9320000001"));
		((TextView) activity.findViewById(R.id.editText16)).setText("نیما");
		// Step one is submitted with only the first name filled. An empty family name must show
		// the toast panel and keep step two hidden.
		activity.findViewById(R.id.textView146).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_toast).getVisibility());
		assertEquals("فیلد نام و نام خانوادگی نباید خالی باشد.", text(activity, R.id.textView12));
		assertEquals(View.GONE, activity.findViewById(R.id.li_get_start1).getVisibility());
	}

	@Test
	public void profileSavesWhatTheFormHoldsAndShowsItOnTheNextVisit() throws Exception {
		GetStart activity = profile(menu("9320000002"));
		assertEquals("", text(activity, R.id.editText16));
		((TextView) activity.findViewById(R.id.editText16)).setText("نیما");
		((TextView) activity.findViewById(R.id.editText17)).setText("یوسفی");
		((TextView) activity.findViewById(R.id.editText7)).setText("nima@example.com");
		activity.findViewById(R.id.textView146).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.li_get_start1).getVisibility());
		// Turning switch1 on is what the saved gender "0" and the second visit's checked switch1
		// reflect.
		activity.findViewById(R.id.switch1).performClick();
		((Spinner) activity.findViewById(R.id.spinner3)).setSelection(32);
		((Spinner) activity.findViewById(R.id.spinner2)).setSelection(5);
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(14);
		// Spinner positions 32, 5 and 14 hold year 1372, month 6 and day 15, as the saved birthday
		// 1372/6/15 and the reloaded spinners confirm. textView150 submits the form.
		activity.findViewById(R.id.textView150).performClick();
		Backend.settle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity.strToken is a static field holding the signed-in token. The profile is read
		// back from the server to prove that the form was sent.
		String saved = call(MainActivity.strToken, "/api/profile", null);
		for (String field : new String[]{"\"first_name\":\"نیما\"", "\"last_name\":\"یوسفی\"", "\"email\":\"nima@example.com\"", "\"gender\":\"0\"", "\"birthday\":\"1372/6/15\""}) {
			assertTrue(saved, saved.contains(field));
		}

		// A new MainActivity built from the returned intent opens the profile again, and its
		// fields are expected to be filled from the server.
		GetStart again = profile(openMenu(Robolectric.buildActivity(MainActivity.class, next).setup().get()));
		assertEquals("نیما", text(again, R.id.editText16));
		assertEquals("یوسفی", text(again, R.id.editText17));
		assertEquals("nima@example.com", text(again, R.id.editText7));
		assertTrue(((CompoundButton) again.findViewById(R.id.switch1)).isChecked());
		assertFalse(((CompoundButton) again.findViewById(R.id.switchCompat)).isChecked());
		assertEquals("1372", ((Spinner) again.findViewById(R.id.spinner3)).getSelectedItem());
		assertEquals("6", ((Spinner) again.findViewById(R.id.spinner2)).getSelectedItem());
		assertEquals("15", ((Spinner) again.findViewById(R.id.spinner)).getSelectedItem());
	}

	@Test
	public void myCouponsListBoughtCouponsOrSayEmpty() throws Exception {
		item(menu("9320000003"), 1);
		assertEquals("لیست بن های شما خالی است", ShadowToast.getTextOfLatestToast());

		// Another phone buys coupon 1 through the API before a fresh home is built. An error value
		// of 0 in the reply is the success check.
		String token = Backend.signIn("9320000000", "1");
		assertTrue(call(token, "/api/bonuses/1/buy", new FormBody.Builder().build()).contains("\"error\":0"));
		// The coupons screen holds its rows as plain children of the li ViewGroup, not in a
		// RecyclerView.
		View list = item(openMenu(Robolectric.buildActivity(MainActivity.class).setup().get()), 1).findViewById(R.id.li);
		View coupon = ((ViewGroup) list).getChildAt(0);
		assertTrue(text(coupon, R.id.textView211).contains("۲۰ درصد تخفیف قهوه"));
		assertEquals("100", text(coupon, R.id.textView213));
		assertEquals("۳۰ روز", text(coupon, R.id.textView215));
		// The price of 100 is expected in two places on the coupon row.
		assertEquals("100", text(coupon, R.id.textView221));
		assertTrue(text(coupon, R.id.textView216).contains("کافه نادری"));
	}

	@Test
	public void followedBusinessesListAndOpenOrSayEmpty() throws Exception {
		View empty = item(menu("9320000004"), 2);
		assertEquals("اطلاعاتی یافت نشد", ShadowToast.getTextOfLatestToast());
		// With nothing followed, the toast appears and textView243 stays hidden.
		assertEquals(View.GONE, empty.findViewById(R.id.textView243).getVisibility());

		// A second phone follows business 2 before its menu is opened.
		call(Backend.signIn("9320000005", "1"), "/api/jobs/2/follow", new FormBody.Builder().build());
		MainActivity main = openMenu(Robolectric.buildActivity(MainActivity.class).setup().get());
		View business = row(item(main, 2).findViewById(R.id.rcycle), 0);
		assertEquals("رستوران شاندیز", text(business, R.id.textView184));
		assertEquals("تهران، خیابان ولیعصر", text(business, R.id.textView185));
		// Tapping the rl view of a row opens the business detail with the business's id.
		business.findViewById(R.id.rl).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowDeatilAdvs.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
	}

	@Test
	public void messagesListAndOpenInFullOrSayNone() throws Exception {
		item(menu("9320000006"), 3);
		// The toast text includes a leading and a trailing space, and the comparison is exact.
		assertEquals(" پیامی یافت نشد ", ShadowToast.getTextOfLatestToast());

		Backend.signIn("9120000001", "1");
		// This phone's messages screen is expected to hold two rows as direct children of li.
		ViewGroup list = item(openMenu(Robolectric.buildActivity(MainActivity.class).setup().get()), 3).findViewById(R.id.li);
		assertEquals(2, list.getChildCount());
		View second = list.getChildAt(1);
		assertEquals("امتیاز هدیه", text(second, R.id.textView32));
		// button8 opens the full message in a dialog with the same title and text views as the
		// row.
		second.findViewById(R.id.button8).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("امتیاز هدیه", text(dialog.findViewById(R.id.li), R.id.textView32));
		assertEquals("۱۰۰ امتیاز هدیه به حساب شما افزوده شد.", text(dialog.findViewById(R.id.li), R.id.textView37));
		// textView36 closes that dialog. Then the first row's first child is tapped, which must
		// open the first message.
		dialog.findViewById(R.id.textView36).performClick();
		((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("خوش آمدید", text(ShadowDialog.getLatestDialog().findViewById(R.id.li), R.id.textView32));
	}

	@Test
	public void scoresShowScorePhoneAndReferredFriendsInOrder() throws Exception {
		OkHttpClient client = new OkHttpClient();
		Backend.await();
		for (String friend : new String[]{"9320000008", "9320000009"}) {
			// The response is closed without being read; only the registration matters. Both
			// friends name this phone as presenter before it signs in.
			client.newCall(new Request.Builder().url("https://injast.city/api/register")
					.post(new FormBody.Builder().add("phone", friend).add("presenter", "9320000007").build()).build()).execute().close();
		}
		View score = item(menu("9320000007"), 4);
		assertEquals("0", text(score, R.id.textView42));
		assertEquals("9320000007", text(score, R.id.textView45));
		ViewGroup list = score.findViewById(R.id.li);
		assertEquals(2, list.getChildCount());
		// The referred friends are listed in registration order and numbered from 1.
		assertEquals("1", text(list.getChildAt(0), R.id.textView46));
		assertEquals("9320000008", text(list.getChildAt(0), R.id.textView49));
		assertEquals("2", text(list.getChildAt(1), R.id.textView46));
		assertEquals("9320000009", text(list.getChildAt(1), R.id.textView49));
	}

	@Test
	public void chooseCityStoresItAndReloadsHomeForIt() throws Exception {
		MainActivity main = menu("9320000010");
		item(main, 5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner provinces = dialog.findViewById(R.id.spinner7);
		// The index comes from the static list MainActivity.arrProvincesName, and the test relies
		// on it matching the spinner's order.
		provinces.setSelection(MainActivity.arrProvincesName.indexOf("اصفهان"));
		Backend.settle();
		Spinner cities = dialog.findViewById(R.id.spinner8);
		assertEquals("کاشان", cities.getAdapter().getItem(1));
		// Choosing the second city of that province stores city id 4.
		cities.setSelection(1);
		dialog.findViewById(R.id.button15).performClick();
		assertEquals("4", RuntimeEnvironment.getApplication().getSharedPreferences("city", 0).getString("cityId", ""));
		assertTrue(main.isFinishing());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The restarted MainActivity is built from the intent, so its static str_city_id must read
		// 4 after settling.
		Robolectric.buildActivity(MainActivity.class, next).setup();
		Backend.settle();
		assertEquals("4", MainActivity.str_city_id);
		// The file named by the injast.server.log system property is read as UTF-8. The test
		// expects it to contain the request line for the new city's home.
		String log = new String(Files.readAllBytes(Paths.get(System.getProperty("injast.server.log"))), "UTF-8");
		assertTrue(log.contains("GET /api/home/4"));
	}

	@Test
	public void inviteSendsThePhoneAsCode() throws Exception {
		MainActivity main = menu("9320000011");
		item(main, 6).findViewById(R.id.textView3).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT. The shared text ends with the invite
		// code, which is the signed-in phone.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("کد دعوت دوستان به اینجاست:\n 9320000011"));
	}

	@Test
	public void rulesContactAndAboutOpenTheirPages() throws Exception {
		MainActivity main = menu("9320000012");
		String[] urls = {"https://app.example/rules", "https://app.example/contact", "https://app.example/about"};
		for (int i = 0; i < 3; i++) {
			// Positions 7, 8 and 9 each start ShowWebView with the matching url, in the order of
			// the urls array.
			item(main, 7 + i);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(ShowWebView.class.getName(), next.getComponent().getClassName());
			assertEquals(urls[i], next.getStringExtra("url"));
		}
	}

	@Test
	public void profileSheetOpensMyBusinessesEventsAndAds() throws Exception {
		MainActivity main = menu("9320000013");
		int[] links = {R.id.li_engin, R.id.li_capacity, R.id.li_speedometr};
		Class<?>[] screens = {MyListJobs.class, MyListEvents.class, MyListTrading.class};
		for (int i = 0; i < 3; i++) {
			// button33 opens the profile sheet anew on each pass, because a link tap is expected
			// to leave it.
			main.findViewById(R.id.button33).performClick();
			ShadowDialog.getLatestDialog().findViewById(links[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// asSubclass turns the Class<?> entry into an Activity class for buildActivity. The
			// new screen must still be running after setup.
			assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get().isFinishing());
			// Settles so the list screen's loading finishes before the next pass.
			Backend.settle();
		}
	}

	@Test
	public void followedBusinessWithoutACategoryIsListedWithTheOthers() throws Exception {
		String token = Backend.signIn("9321900001", "1");
		for (String id : new String[]{"6", "17"}) {
			// Businesses 6 and 17 are followed in that order before a fresh home is built.
			call(token, "/api/jobs/" + id + "/follow", new FormBody.Builder().build());
		}
		View list = item(openMenu(Robolectric.buildActivity(MainActivity.class).setup().get()), 2).findViewById(R.id.rcycle);
		assertEquals("فروشگاه کاشان 1", text(row(list, 0), R.id.textView184));
		assertEquals("نانوایی سنگک تجریش", text(row(list, 1), R.id.textView184));
	}

	@Test
	public void menuListsSayWhenTheServerIsDownOrTheSignInHasLapsed() throws Exception {
		MainActivity main = menu("9321900002");
		ProxySelector normal = ProxySelector.getDefault();
		try {
			// Reuses HomeTest.DOWN. Menu positions 1 to 4 must each close their loading dialog and
			// show the server error toast.
			ProxySelector.setDefault(HomeTest.DOWN);
			for (int position = 1; position <= 4; position++) {
				ShadowToast.reset();
				item(main, position);
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
				assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
				// Back pops the list fragment so that the next tap finds the menu again.
				main.onBackPressed();
				Backend.settle();
			}
		} finally {
			ProxySelector.setDefault(normal);
		}
		// After Backend.signIn runs again for the same phone, the followed businesses and messages
		// lists are expected to answer with the sign-in prompt toast.
		Backend.signIn("9321900002", "1");
		for (int position = 2; position <= 3; position++) {
			ShadowToast.reset();
			item(main, position);
			assertEquals("ابتدا وارد شوید", ShadowToast.getTextOfLatestToast());
			main.onBackPressed();
			Backend.settle();
		}
	}
}
