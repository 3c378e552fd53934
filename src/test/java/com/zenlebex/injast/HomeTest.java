/*
 * Drives MainActivity under Robolectric against the server that the app talks to over OkHttp. Each
 * test signs a phone in through Backend with a city id, builds the activity, calls Backend.settle,
 * and then reads strips, dialogs, fragments and started intents. The static helpers scroll
 * RecyclerView strips to collect item texts, find shown dialogs by a child view, and fetch server
 * JSON so that assertions can compare the screen with what the server returns. The city is kept in
 * the "city" shared preferences, so writing a new cityId there and calling open again shows
 * another city's home. Two tests swap the JVM default ProxySelector for DOWN around open so that
 * every request fails, and restore it in finally.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Search.SearchAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (MainActivity): its strips per city, the city choice, where each item leads, tabs, around me. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The colour the tests expect on the label of the selected tab. It is compared as an int with
	 * getCurrentTextColor.
	 */
	static final int RED = Color.parseColor("#ff0000");

	/**
	 * Calls Backend.signIn before building the activity, so whatever sign-in state it sets up is
	 * already in place when MainActivity's setup runs.
	 */
	static MainActivity home(String phone, String cityId) throws Exception {
		Backend.signIn(phone, cityId);
		return open();
	}

	static MainActivity open() throws Exception {
		// setup drives the activity through create, start, resume and visible, so the home loading
		// begins here. The settle call that follows is what lets callers read views only after
		// that work has had its turn.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		return a;
	}

	/** The item at this position of a strip, scrolled into view. */
	static View item(Activity a, int recycler, int position) throws Exception {
		RecyclerView r = a.findViewById(recycler);
		// Scrolls first so that the holder for this position gets bound.
		// findViewHolderForAdapterPosition returns null for a position with no bound view, which
		// would throw on itemView.
		r.scrollToPosition(position);
		Backend.settle();
		return r.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The text of this view in each item of a strip. */
	static List<String> strip(Activity a, int recycler, int text) throws Exception {
		List<String> texts = new ArrayList<>();
		RecyclerView r = a.findViewById(recycler);
		// The count comes from the adapter rather than from the child views, so rows that start
		// off screen are included; item scrolls to each one in turn.
		for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
			texts.add(((TextView) item(a, recycler, i).findViewById(text)).getText().toString());
		}
		return texts;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static JsonObject server(String path) throws Exception {
		// Each call uses a fresh OkHttpClient, reads the whole body and parses it as a JSON
		// object. This lets tests match the server's current numbers instead of fixed values.
		String body = new OkHttpClient().newCall(new Request.Builder().url("https://injast.city" + path).build()).execute().body().string();
		return JsonParser.parseString(body).getAsJsonObject();
	}

	static Intent next(Activity a) {
		// Robolectric removes the intent it returns, so consecutive calls give the started
		// activities in start order, and null once none are left.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The shown dialog holding this view. */
	static Dialog dialogWith(int id) {
		// Checks every dialog Robolectric recorded as shown and skips ones already dismissed. It
		// returns the first dialog that contains the id, or falls through to null when none does.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void homeShowsTheChosenCitysItems() throws Exception {
		MainActivity a = home("9360000001", "1");
		// The label holds text followed by the user count, so the count is matched against the
		// server's user_count rather than a constant.
		assertTrue(text(a, R.id.textView254).contains("تعداد کاربران اینجاست"));
		assertTrue(text(a, R.id.textView254).contains(server("/api/home/1").get("user_count").getAsString()));
		ViewPager pager = a.findViewById(R.id.pager);
		// City 1 is expected to have three slider pages; the Isfahan check below expects one.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(Arrays.asList("کافه و رستوران", "خرید", "سلامت"), strip(a, R.id.rcycle_category, R.id.textView21));
		assertEquals(Arrays.asList("شب شعر در کافه نادری", "نمایشگاه پوشاک زمستانی", "کارگاه قهوه\u200cشناسی"), strip(a, R.id.rcycle_event, R.id.textView22));
		assertEquals(Collections.singletonList("کافه نادری"), strip(a, R.id.rcycle_copon, R.id.textView22));
		JsonObject comment = server("/api/home/1").getAsJsonArray("last_comment").get(0).getAsJsonObject();
		assertEquals(comment.get("job_title").getAsString(), strip(a, R.id.rcycle_comment, R.id.textView27).get(0));
		String phone = comment.getAsJsonObject("sender").get("phone").getAsString();
		// The phone shown under a comment is masked: its first three digits, four stars, then
		// characters 7 to 9. For example, 0123456789 shows as 012****789.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7, 10), ((TextView) item(a, R.id.rcycle_comment, 0).findViewById(R.id.textView26)).getText().toString());
		List<String> tradings = strip(a, R.id.rcycle_divar, R.id.textView166);
		assertEquals(4, tradings.size());
		// The order of the trading strip is not asserted, so the item's position is found by its
		// title before its price is read.
		View peugeot = item(a, R.id.rcycle_divar, tradings.indexOf("پژو ۲۰۶ مدل ۹۸"));
		assertEquals("450,000,000", ((TextView) peugeot.findViewById(R.id.textView175)).getText().toString());

		// commit writes the new cityId synchronously before open builds a fresh activity, which
		// then loads city 3.
		a.getSharedPreferences("city", 0).edit().putString("cityId", "3").commit();
		MainActivity isfahan = open();
		assertEquals(1, ((ViewPager) isfahan.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(Collections.singletonList("کنسرت سنتی اصفهان"), strip(isfahan, R.id.rcycle_event, R.id.textView22));
		assertEquals(Collections.singletonList("کافه سپاهان"), strip(isfahan, R.id.rcycle_copon, R.id.textView22));
		assertEquals(Collections.singletonList("خانه ویلایی در اصفهان"), strip(isfahan, R.id.rcycle_divar, R.id.textView166));
		// The category strip is the same for both cities.
		assertEquals(Arrays.asList("کافه و رستوران", "خرید", "سلامت"), strip(isfahan, R.id.rcycle_category, R.id.textView21));
	}

	@Test
	public void stripsWithNothingToShowAreHidden() throws Exception {
		MainActivity a = home("9360000002", "4");
		// With city 4, the slider and the event, coupon and comment cards are expected to be GONE.
		// A section with nothing in it is hidden instead of being shown empty.
		assertEquals(View.GONE, a.findViewById(R.id.rl_slider).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.cardView_event).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.cardView_copon).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.cardView_comment).getVisibility());
	}

	@Test
	public void firstRunAsksForTheCityAndLoadsItsHome() throws Exception {
		// An empty city id is expected to make the activity show the city dialog, which is found
		// here by its province spinner.
		MainActivity a = home("9360000003", "");
		Dialog city = dialogWith(R.id.spinner7);
		Spinner provinces = city.findViewById(R.id.spinner7);
		Spinner cities = city.findViewById(R.id.spinner8);
		// Before any choice is made, the city spinner already lists the cities of the province
		// selected at start.
		assertEquals(Arrays.asList("تهران", "شمیرانات"), items(cities));
		provinces.setSelection(items(provinces).indexOf("اصفهان"));
		// Selecting a province fires the spinner's listener, which fills the city spinner.
		// Settling lets that finish before the cities are read.
		Backend.settle();
		assertEquals(Arrays.asList("اصفهان", "کاشان"), items(cities));
		// Confirming with the first city selected stores id 3 and its name, finishes this activity
		// and starts MainActivity again. The test builds that new activity itself with open.
		city.findViewById(R.id.button15).performClick();
		SharedPreferences prefs = a.getSharedPreferences("city", 0);
		assertEquals("3", prefs.getString("cityId", ""));
		assertEquals("اصفهان", prefs.getString("cityName", ""));
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
		MainActivity reloaded = open();
		assertEquals(Collections.singletonList("کنسرت سنتی اصفهان"), strip(reloaded, R.id.rcycle_event, R.id.textView22));
	}

	/**
	 * The spinner adapters here hold Strings; any other item type would fail the cast.
	 */
	static List<String> items(Spinner s) {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < s.getAdapter().getCount(); i++) {
			list.add((String) s.getAdapter().getItem(i));
		}
		return list;
	}

	@Test
	public void stripItemsOpenTheirScreens() throws Exception {
		MainActivity a = home("9360000004", "1");
		// The click goes to the inner li view, which carries the listener, rather than to
		// itemView; the trading item below is clicked on itemView itself.
		item(a, R.id.rcycle_event, 0).findViewById(R.id.li).performClick();
		Intent event = next(a);
		assertEquals(ShowEventDetails.class.getName(), event.getComponent().getClassName());
		assertEquals("1", event.getStringExtra("id"));
		item(a, R.id.rcycle_copon, 0).findViewById(R.id.li).performClick();
		Intent coupon = next(a);
		assertEquals(ShowDeatilAdvs.class.getName(), coupon.getComponent().getClassName());
		assertEquals("1", coupon.getStringExtra("id"));
		item(a, R.id.rcycle_comment, 0).findViewById(R.id.rl_comment).performClick();
		Intent comment = next(a);
		assertEquals(ShowDeatilAdvs.class.getName(), comment.getComponent().getClassName());
		assertEquals("1", comment.getStringExtra("id"));
		List<String> tradings = strip(a, R.id.rcycle_divar, R.id.textView166);
		item(a, R.id.rcycle_divar, tradings.indexOf("گوشی سامسونگ")).performClick();
		Intent trading = next(a);
		assertEquals(ShowTradingDeatils.class.getName(), trading.getComponent().getClassName());
		assertEquals("4", trading.getStringExtra("id"));

		// Clicking a category picture replaces the home content in rl_fragment with
		// FragmentCategoryParent. The category's id and large image path are passed as its
		// arguments; position 1 is the second category.
		item(a, R.id.rcycle_category, 1).findViewById(R.id.imageView8).performClick();
		Backend.settle();
		android.app.Fragment parent = a.getFragmentManager().findFragmentById(R.id.rl_fragment);
		assertTrue(parent instanceof FragmentCategoryParent);
		assertEquals("4", parent.getArguments().getString("id"));
		assertEquals("img/cat-shop-large.png", parent.getArguments().getString("img"));
	}

	/** Clicks the picture of slider page i, made by the pager's adapter (the app's autoplay timers keep moving the pager). */
	static void slide(ViewPager pager, int i) {
		((View) pager.getAdapter().instantiateItem(pager, i)).findViewById(R.id.image).performClick();
	}

	@Test
	public void slidersOpenByTheirType() throws Exception {
		MainActivity a = home("9360000005", "1");
		ViewPager pager = a.findViewById(R.id.pager);
		slide(pager, 0);
		Intent job = next(a);
		assertEquals(ShowDeatilAdvs.class.getName(), job.getComponent().getClassName());
		assertEquals("1", job.getStringExtra("id"));
		slide(pager, 1);
		Intent happening = next(a);
		assertEquals(ShowEventDetails.class.getName(), happening.getComponent().getClassName());
		assertEquals("1", happening.getStringExtra("id"));
		slide(pager, 2);
		Intent web = next(a);
		assertEquals(ShowWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("https://injast.city/about", web.getStringExtra("url"));

		// Home also shows an ad popup with its own pager. Clicking its page opens a trading ad and
		// is expected to dismiss the popup.
		Dialog ad = dialogWith(R.id.imageView66);
		slide((ViewPager) ad.findViewById(R.id.pager), 0);
		Intent trading = next(a);
		assertEquals(ShowTradingDeatils.class.getName(), trading.getComponent().getClassName());
		assertEquals("1", trading.getStringExtra("id"));
		assertFalse(ad.isShowing());
	}

	@Test
	public void adPopupClosesWithItsButton() throws Exception {
		home("9360000006", "1");
		Dialog ad = dialogWith(R.id.imageView66);
		assertEquals(1, ((ViewPager) ad.findViewById(R.id.pager)).getAdapter().getCount());
		ad.findViewById(R.id.imageView66).performClick();
		assertFalse(ad.isShowing());
	}

	static android.app.Fragment shown(Activity a) throws Exception {
		// Settles first so that any fragment transaction started by the last click has run. A null
		// result means only the home content is showing.
		Backend.settle();
		return a.getFragmentManager().findFragmentById(R.id.rl_fragment);
	}

	@Test
	public void tabsOpenTheirPartsAndBackWalksThemBack() throws Exception {
		MainActivity a = home("9360000007", "1");
		a.findViewById(R.id.li_menu).performClick();
		assertTrue(shown(a) instanceof FragmentMenu);
		assertEquals(RED, ((TextView) a.findViewById(R.id.textView_menu)).getCurrentTextColor());
		a.findViewById(R.id.li_event).performClick();
		assertTrue(shown(a) instanceof FragmentListEvents);
		assertEquals(RED, ((TextView) a.findViewById(R.id.textView_event)).getCurrentTextColor());
		a.findViewById(R.id.li_trading).performClick();
		assertTrue(shown(a) instanceof FragmentListTrading);
		assertEquals(RED, ((TextView) a.findViewById(R.id.textView_trading)).getCurrentTextColor());
		// Back pops one fragment, returning to events. It also moves the red highlight back from
		// the trading label to the events label.
		a.onBackPressed();
		assertTrue(shown(a) instanceof FragmentListEvents);
		assertEquals(RED, ((TextView) a.findViewById(R.id.textView_event)).getCurrentTextColor());
		assertFalse(RED == ((TextView) a.findViewById(R.id.textView_trading)).getCurrentTextColor());
		a.findViewById(R.id.li_home).performClick();
		// The home tab empties the container instead of adding a fragment.
		assertNull(shown(a));
		assertEquals(RED, ((TextView) a.findViewById(R.id.textView_home)).getCurrentTextColor());

		// The section links on home open the same list fragments as the tabs, and back from one
		// returns to an empty container.
		a.findViewById(R.id.textView15).performClick();
		assertTrue(shown(a) instanceof FragmentListEvents);
		a.onBackPressed();
		assertNull(shown(a));
		a.findViewById(R.id.textView17).performClick();
		assertTrue(shown(a) instanceof FragmentListCopon);
		a.findViewById(R.id.textView171).performClick();
		assertTrue(shown(a) instanceof FragmentListTrading);
		a.findViewById(R.id.textView14).performClick();
		assertTrue(shown(a) instanceof FragmentCategory);
		a.findViewById(R.id.li_home).performClick();
		assertNull(shown(a));

		// Search is not a fragment; it is a separate activity started with item extra 2.
		a.findViewById(R.id.li_search).performClick();
		Intent search = next(a);
		assertEquals(SearchAcitvity.class.getName(), search.getComponent().getClassName());
		assertEquals(2, search.getIntExtra("item", 0));

		// With nothing stacked, back needs two presses: the first only shows the toast, and the
		// second finishes the activity.
		a.onBackPressed();
		assertEquals("برای خروج دکمه بازگشت را فشار دهید", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	static void gps(boolean on) {
		// Turns the GPS provider on or off on Robolectric's shadow LocationManager for the
		// application context.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	@Test
	public void aroundMeOpensWhenLocationIsOnAndAllowed() throws Exception {
		gps(true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity a = home("9360000008", "1");
		// findViewById on the activity returns the first li in the view tree, which the test
		// expects to be the around-me button and not an li inside a strip row.
		a.findViewById(R.id.li).performClick();
		Intent around = next(a);
		assertEquals(AroundOfMe.class.getName(), around.getComponent().getClassName());
		assertEquals("0", around.getStringExtra("is_search"));
	}

	@Test
	public void aroundMeWithLocationOffOpensTheSettingsDialog() throws Exception {
		gps(false);
		MainActivity a = home("9360000009", "1");
		// With GPS off, the click shows a dialog instead of starting AroundOfMe; its button12
		// opens the system location settings and closes the dialog.
		a.findViewById(R.id.li).performClick();
		Dialog d = dialogWith(R.id.button12);
		assertEquals("موقعیت یاب دستگاه", ((TextView) d.findViewById(R.id.textView_titr)).getText().toString());
		d.findViewById(R.id.button12).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(a).getAction());
		assertFalse(d.isShowing());
	}

	@Test
	public void aroundMeWithoutPermissionAsksForIt() throws Exception {
		gps(true);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity a = home("9360000010", "1");
		a.findViewById(R.id.li).performClick();
		// Without the permission, a request goes out with code 34 for a single permission. The
		// test then answers that request as the system would.
		assertEquals(34, shadowOf(a).getLastRequestedPermission().requestCode);
		assertEquals(1, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The grant is set on the shadow before the callback, so any permission check in the
		// handler sees it. The handler is expected to show a toast and restart MainActivity.
		a.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals("مجوز داده شد", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** Sends every call to a proxy that refuses connections, as when the server cannot be reached. */
	static final ProxySelector DOWN = new ProxySelector() {
		@Override
		public List<Proxy> select(URI uri) {
			// Port 1 on loopback normally has no listener, so each connection made through this
			// proxy is refused.
			return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
		}

		@Override
		public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
		}
	};

	@Test
	public void serverDownShowsRetryThatLoadsOnceItAnswers() throws Exception {
		Backend.signIn("9360000011", "1");
		// Only open runs under DOWN. Restoring in finally puts the real route back for the retry
		// below and for later tests, even when open throws.
		ProxySelector normal = ProxySelector.getDefault();
		MainActivity a;
		try {
			ProxySelector.setDefault(DOWN);
			a = open();
		} finally {
			ProxySelector.setDefault(normal);
		}
		// The latest dialog is the error alert shown after loading home failed; nothing reached
		// the category strip.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().startsWith("خطایی در ارتباط با سرور"));
		assertEquals(0, ((RecyclerView) a.findViewById(R.id.rcycle_category)).getChildCount());
		// The positive button retries with the normal selector back in place. The retry is
		// expected to load categories, the user count, events and trading, and to hide the rl_load
		// overlay.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.settle();
		assertEquals(Arrays.asList("کافه و رستوران", "خرید", "سلامت"), strip(a, R.id.rcycle_category, R.id.textView21));
		assertTrue(text(a, R.id.textView254).contains(server("/api/home/1").get("user_count").getAsString()));
		assertEquals(View.GONE, a.findViewById(R.id.rl_load).getVisibility());
		assertEquals(3, strip(a, R.id.rcycle_event, R.id.textView22).size());
		assertTrue(strip(a, R.id.rcycle_divar, R.id.textView166).contains("پژو ۲۰۶ مدل ۹۸"));
	}

	@Test
	public void serverDownCloseEndsTheApp() throws Exception {
		Backend.signIn("9360000012", "1");
		ProxySelector normal = ProxySelector.getDefault();
		MainActivity a;
		try {
			ProxySelector.setDefault(DOWN);
			a = open();
		} finally {
			ProxySelector.setDefault(normal);
		}
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button of the same alert finishes the activity instead of retrying.
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Backend.settle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void profilePermissionsAreStored() throws Exception {
		// After loading, the activity is expected to store the job, event and trading flags for
		// this phone as "0" or "1" strings in the "can" preferences.
		MainActivity a = home("9360000099", "1");
		SharedPreferences can = a.getSharedPreferences("can", 0);
		assertEquals("0", can.getString("job", ""));
		assertEquals("1", can.getString("event", ""));
		assertEquals("0", can.getString("trading", ""));
	}

	@Test
	public void tradingStripItemReusedForARentAdShowsItsRentAndDeposit() throws Exception {
		// Binds one holder to a sale item and then to a rent item, as recycling would. The rent
		// item must then show its rent and deposit views and labels, with no state left over from
		// the sale item.
		MainActivity a = home("9361900001", "1");
		List<String> tradings = strip(a, R.id.rcycle_divar, R.id.textView166);
		RecyclerView divar = a.findViewById(R.id.rcycle_divar);
		// The holder is created directly with view type 0, outside the RecyclerView's own
		// recycling, so the test controls which items it is bound to.
		RecyclerView.ViewHolder holder = divar.getAdapter().createViewHolder(divar, 0);
		divar.getAdapter().bindViewHolder(holder, tradings.indexOf("پژو ۲۰۶ مدل ۹۸"));
		divar.getAdapter().bindViewHolder(holder, tradings.indexOf("آپارتمان ۸۰ متری اجاره‌ای"));
		assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.textView172).getVisibility());
		assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.textView173).getVisibility());
		assertEquals("15,000,000", ((TextView) holder.itemView.findViewById(R.id.textView172)).getText().toString());
		assertEquals("ودیعه (تومان)", ((TextView) holder.itemView.findViewById(R.id.textView176)).getText().toString());
	}
}
