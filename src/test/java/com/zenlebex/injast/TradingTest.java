/*
 * Runs the trading-ad screens end to end under Robolectric against the test backend. home signs a
 * phone in, keeps the token and builds MainActivity; each test then reaches the trading tab, an ad
 * page, the ads-around-me map, the ad form or my ads, either by clicking through the UI or by
 * building the activity from an intent. Most helpers call Backend.settle() after a click so the
 * assertions that follow see the handled response, and until polls for work done off the main
 * looper. Results are checked on screen and on the server through get and post, which call the API
 * directly with the same bearer token, and through counts of lines in the server log. Network
 * failures come from installing HomeTest.DOWN as the default ProxySelector, which every test
 * restores in finally.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikelau.croperino.CropImage;
import com.mikelau.croperino.CroperinoFileUtil;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.List_Job_Event_Trading.MyListTrading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trading ads: the trading tab, the ad page, ads around me, posting an ad with photos, editing and deleting my ads. */
@RunWith(RobolectricTestRunner.class)
public class TradingTest {
	/**
	 * Token from the last home call. get and post send it, and tests that set
	 * MainActivity.strToken to "expired" restore the app's token from it.
	 */
	String token;

	/**
	 * cityId picks the city the signed-in user belongs to, and the ad lists in the tab are
	 * filtered by it (city_id in the logged requests).
	 */
	MainActivity home(String phone, String cityId) throws Exception {
		token = Backend.signIn(phone, cityId);
		// MainActivity.lat and lng are static, so they are zeroed before each home screen; tests
		// that need a position set them after this call.
		MainActivity.lat = 0;
		MainActivity.lng = 0;
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		return a;
	}

	/** The trading tab, opened from the home screen's tab bar. */
	static View tab(MainActivity a) throws Exception {
		a.findViewById(R.id.li_trading).performClick();
		Backend.settle();
		// The tab's views live in the fragment placed in rl_fragment, looked up again after each
		// click because the tab can be rebuilt.
		return a.getFragmentManager().findFragmentById(R.id.rl_fragment).getView();
	}

	/** My ads, opened as the user does: menu tab, profile sheet, "my ads". */
	static ActivityController<MyListTrading> myAds(MainActivity a) throws Exception {
		a.findViewById(R.id.li_menu).performClick();
		Backend.settle();
		a.getFragmentManager().findFragmentById(R.id.rl_fragment).getView().findViewById(R.id.button33).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.li_speedometr).performClick();
		// next(a) reads the intent MainActivity started from the sheet. The controller is returned
		// so tests can pause and resume it, which reloads the list.
		ActivityController<MyListTrading> c = Robolectric.buildActivity(MyListTrading.class, next(a)).setup();
		Backend.settle();
		return c;
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// The target class is checked first, so a wrong screen fails on its name instead of a
		// later cast or missing view.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Backend.settle();
		return activity;
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** This view's text in each row of a list. */
	static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView inflates a fresh row for every position, so rows
			// past the bottom of the screen are read too.
			texts.add(text(list.getAdapter().getView(i, null, list), id));
		}
		return texts;
	}

	static View item(RecyclerView r, int position) throws Exception {
		// findViewHolderForAdapterPosition returns null for positions that aren't laid out, so the
		// list is scrolled there and settled first.
		r.scrollToPosition(position);
		Backend.settle();
		return r.findViewHolderForAdapterPosition(position).itemView;
	}

	/** This view's text in each item of a RecyclerView. */
	static List<String> items(RecyclerView r, int id) throws Exception {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
			texts.add(text(item(r, i), id));
		}
		return texts;
	}

	/** Runs the main looper until this holds (photo uploads and geocoding run on plain threads). */
	static void until(BooleanSupplier done) throws Exception {
		// At most 300 rounds of settle plus a 20 ms sleep, about six seconds of sleeping; the
		// final assert makes a condition that never holds fail instead of hanging.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Backend.settle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** How many of the server's log lines hold this text. */
	static int logged(String text) throws Exception {
		int n = 0;
		// The whole log is read on each call, and tests compare a count taken before an action
		// with one taken after, so lines from earlier tests cancel out.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("injast.server.log")))) {
			n += line.contains(text) ? 1 : 0;
		}
		return n;
	}

	JsonElement get(String path) throws Exception {
		// The request goes straight through a new OkHttpClient with the stored token, without any
		// app screen, to check what the server holds.
		Request request = new Request.Builder().url("https://injast.city" + path).header("Authorization", "Bearer " + token).build();
		return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string());
	}

	/** Posts a form as the signed-in user; pairs of name and value. */
	JsonObject post(String path, String... fields) throws Exception {
		FormBody.Builder form = new FormBody.Builder();
		// Fields are read two at a time, so post(path, "title", "x", "price", "1") adds title=x
		// and price=1; an odd count throws on fields[i + 1].
		for (int i = 0; i < fields.length; i += 2) {
			form.add(fields[i], fields[i + 1]);
		}
		Request request = new Request.Builder().url("https://injast.city" + path).header("Authorization", "Bearer " + token).post(form.build()).build();
		return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
	}

	JsonObject mine(String title) throws Exception {
		// The title must match exactly. The first match is then fetched by id for its full record,
		// and null means none of my ads has that title.
		for (JsonElement e : get("/api/tradings?filter=mine").getAsJsonArray()) {
			if (e.getAsJsonObject().get("title").getAsString().equals(title)) {
				return get("/api/tradings/" + e.getAsJsonObject().get("id").getAsString()).getAsJsonObject();
			}
		}
		return null;
	}

	static List<String> strings(JsonElement array) {
		List<String> list = new ArrayList<>();
		array.getAsJsonArray().forEach(e -> list.add(e.getAsString()));
		return list;
	}

	static void grant(String... permissions) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
	}

	static List<Marker> markers(GoogleMap map) throws Exception {
		// The map's private "markers" list is read by reflection, and a copy is returned so later
		// map changes don't alter the result.
		Field f = GoogleMap.class.getDeclaredField("markers");
		f.setAccessible(true);
		return new ArrayList<>((List<Marker>) f.get(map));
	}

	static void touch(View v, int action, float x, float y) {
		// Down time and event time are the same and the meta state is 0; the touch goes to
		// dispatchTouchEvent as a real finger would.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** A small real picture on external storage, as a file:// Uri the gallery would answer. */
	static Uri picture(String name) throws Exception {
		// The file sits in the app's external files directory and holds a 50×40 PNG, so the form
		// decodes a real image.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Crops the picture the crop screen was asked for and hands the result back to the form. */
	static void crop(Activity a) throws Exception {
		// The crop screen was started for a result. It is built from that intent, then RESULT_OK
		// with null data is handed back to the form.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		Robolectric.buildActivity(CropImage.class, crop).setup();
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		Backend.settle();
	}

	/** Taps a photo slot and adds a picture from the gallery. */
	static void galleryPhoto(Activity a, int slot) throws Exception {
		a.findViewById(slot).performClick();
		// The photo source dialog's negative button leads to the gallery and its positive button
		// to the camera, as the two intent checks here and in cameraPhoto show.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Backend.settle();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("gallery.png")));
		Backend.settle();
		crop(a);
	}

	/** Taps a photo slot and takes a photo with the camera. */
	static void cameraPhoto(Activity a, int slot) throws Exception {
		Thread.sleep(5);
		a.findViewById(slot).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.settle();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The captured picture is read from the temp file CroperinoFileUtil names, so a 60×60 JPEG
		// is written there before the camera answers with null data.
		try (FileOutputStream out = new FileOutputStream(CroperinoFileUtil.getmFileTemp())) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Backend.settle();
		crop(a);
	}

	/** Picks an item of one of the form's pop-up lists. */
	static void choose(AddNewTrading a, int opener, int position) throws Exception {
		a.findViewById(opener).performClick();
		// The pop-up list is the latest dialog's rcycle_select, and item scrolls to the position
		// before the click.
		item(ShadowDialog.getLatestDialog().findViewById(R.id.rcycle_select), position).performClick();
	}

	static Dialog result() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing dialog that holds textView7 counts as the form's result dialog; anything
		// else gives null, which lets until wait for it.
		return d != null && d.isShowing() && d.findViewById(R.id.textView7) != null ? d : null;
	}

	/** Swipes a row of my ads open and taps its menu item (0 delete, 1 edit). */
	static void swipeMenu(MyListTrading a, int position, int index) throws Exception {
		SwipeMenuListView list = a.findViewById(R.id.listView);
		// getChildAt counts from the first visible row, so the list position is shifted by
		// getFirstVisiblePosition.
		LinearLayout row = (LinearLayout) list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		// A drag from x 20 to x 250 at the row's vertical middle swipes the row open.
		touch(list, MotionEvent.ACTION_DOWN, 20, y);
		touch(list, MotionEvent.ACTION_MOVE, 250, y);
		touch(list, MotionEvent.ACTION_UP, 250, y);
		Backend.settle();
		// The row's first child is its menu; checking that it is visible proves the swipe opened
		// it before the item is clicked.
		LinearLayout menu = (LinearLayout) row.getChildAt(0);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(index).performClick();
		Backend.settle();
	}

	/**
	 * City 1 has four ads on its first page, and the log count for page 2 is taken before the tab
	 * opens so the request it triggers can be counted.
	 */
	@Test
	public void tradingTabListsTheCitysAdsFiltersByCategoryAndOpensAnAd() throws Exception {
		MainActivity a = home("9390000001", "1");
		String nextPage = "GET /api/tradings?page=2&per_page=40&fields=desc&city_id=1";
		int asked = logged(nextPage);
		View tab = tab(a);
		ListView list = tab.findViewById(R.id.listView);
		assertEquals(Arrays.asList("پژو ۲۰۶ مدل ۹۸", "آپارتمان ۸۰ متری اجاره‌ای", "خرید پراید مدل ۹۵", "گوشی سامسونگ"), rows(list, R.id.textView166));
		assertEquals(Arrays.asList("آگهی ارایه", "آگهی ارایه", "آگهی درخواست", "آگهی ارایه"), rows(list, R.id.textView178));
		// The price label follows the ad kind: row 0 is an offer and shows the sale label, row 2
		// is a request and shows the purchase label.
		assertEquals(Arrays.asList("قیمت فروش (تومان)", "قیمت خرید (تومان)"), Arrays.asList(rows(list, R.id.textView176).get(0), rows(list, R.id.textView176).get(2)));
		assertEquals("450,000,000", rows(list, R.id.textView175).get(0));
		// Row 1 is the rent ad, whose two amounts sit in textView172 and textView175 instead of
		// the single price.
		assertEquals(Arrays.asList("15,000,000", "200,000,000"), Arrays.asList(rows(list, R.id.textView172).get(1), rows(list, R.id.textView175).get(1)));
		// the rows fit the screen, so the list has reached its end and asked for the next page, which is empty
		assertEquals(asked + 1, logged(nextPage));
		assertEquals(4, list.getAdapter().getCount());

		// The category chip is found by the index of "car" in MainActivity.arrTradingCatId, so the
		// chips follow that list's order.
		item(tab.findViewById(R.id.rcycle), MainActivity.arrTradingCatId.indexOf("car")).performClick();
		Backend.settle();
		assertEquals(Arrays.asList("پژو ۲۰۶ مدل ۹۸", "خرید پراید مدل ۹۵"), rows(list, R.id.textView166));

		// After the car filter, row 1 is ad "3"; the click sends its id and a distance of "-1".
		list.getAdapter().getView(1, null, list).performClick();
		Intent page = next(a);
		assertEquals(ShowTradingDeatils.class.getName(), page.getComponent().getClassName());
		assertEquals("3", page.getStringExtra("id"));
		assertEquals("-1", page.getStringExtra("distance"));
	}

	/**
	 * City 2 has no ads, so opening the tab shows the "nothing found" toast and an empty list.
	 */
	@Test
	public void tradingTabWithoutAdsSaysSoAndItsAddCardFollowsTheTradingPermission() throws Exception {
		MainActivity a = home("9390000002", "2");
		// a profile that may post ads but not events, as MainActivity stores it from /api/profile
		RuntimeEnvironment.getApplication().getSharedPreferences("can", 0).edit().putString("trading", "1").putString("event", "0").commit();
		View tab = tab(a);
		assertEquals("دیواری یافت نشد", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) tab.findViewById(R.id.listView)).getCount());
		// With "trading" set to "1", the add card opens the ad form.
		tab.findViewById(R.id.card_add).performClick();
		assertEquals(AddNewTrading.class.getName(), next(a).getComponent().getClassName());

		// The tab is opened again after the preference change, then the card shows the permission
		// message and starts nothing.
		RuntimeEnvironment.getApplication().getSharedPreferences("can", 0).edit().putString("trading", "0").putString("event", "1").commit();
		tab(a).findViewById(R.id.card_add).performClick();
		assertEquals("مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", ShadowToast.getTextOfLatestToast());
		assertNull(next(a));
	}

	@Test
	public void adPageShowsTheServersAdItsBusinessContactsAndSimilarAds() throws Exception {
		home("9390000003", "1");
		// The ad page is built straight from an intent with id "1" instead of through the tab.
		ShowTradingDeatils d = open(ShowTradingDeatils.class, new Intent(RuntimeEnvironment.getApplication(), ShowTradingDeatils.class).putExtra("id", "1").putExtra("distance", "-1"));
		assertEquals("پژو ۲۰۶ مدل ۹۸", text(d, R.id.textView119));
		assertEquals(" آگهی ارایه ", text(d, R.id.button14));
		assertTrue(text(d, R.id.textView134).contains("فروش"));
		assertEquals("450,000,000", text(d, R.id.textView122));
		assertEquals(View.GONE, d.findViewById(R.id.li_rent).getVisibility());
		assertEquals("1398", text(d, R.id.textView130));
		assertEquals("بدون رنگ، بیمه کامل", text(d, R.id.textView137));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("کافه نادری", text(d, R.id.textView116));
		assertEquals(Arrays.asList("09120000001", "تهران، خیابان جمهوری"), items(d.findViewById(R.id.rcycle), R.id.textView225));
		assertEquals(Collections.singletonList("خرید پراید مدل ۹۵"), items(d.findViewById(R.id.rcycle_similar), R.id.textView166));
		// The page shows the visit count from before its own visit: if it shows 7, the server
		// holds 8 afterwards.
		int visits = Integer.parseInt(text(d, R.id.textView140));
		assertEquals(visits + 1, get("/api/tradings/1").getAsJsonObject().get("visits").getAsInt());

		// textView138 opens MapsActivity with the ad's coordinates as float extras, compared
		// within 1e-4.
		d.findViewById(R.id.textView138).performClick();
		Intent map = next(d);
		assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(35.701f, map.getFloatExtra("lat", 0), 1e-4);
		assertEquals(51.411f, map.getFloatExtra("lng", 0), 1e-4);
		// rl_job opens the linked business's page, id "1".
		d.findViewById(R.id.rl_job).performClick();
		Intent job = next(d);
		assertEquals(ShowDeatilAdvs.class.getName(), job.getComponent().getClassName());
		assertEquals("1", job.getStringExtra("id"));
	}

	@Test
	public void adPageOfARentAdWithoutBusinessShowsRentDepositAndItsOnePicture() throws Exception {
		home("9390000004", "1");
		ShowTradingDeatils d = open(ShowTradingDeatils.class, new Intent(RuntimeEnvironment.getApplication(), ShowTradingDeatils.class).putExtra("id", "2").putExtra("distance", "-1"));
		assertEquals("آپارتمان ۸۰ متری اجاره‌ای", text(d, R.id.textView119));
		assertTrue(text(d, R.id.textView134).contains("رهن/اجاره"));
		assertEquals(View.GONE, d.findViewById(R.id.li_price).getVisibility());
		assertEquals("200,000,000", text(d, R.id.textView125));
		assertEquals("15,000,000", text(d, R.id.textView128));
		assertEquals(1, ((ViewPager) d.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void adsAroundMeShowNearbyAdsFilterByChipSearchThisAreaAndOpenAnAd() throws Exception {
		grant(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity a = home("9390000005", "1");
		// Set after home, which zeroes them, so the around-me screen searches around this point.
		MainActivity.lat = 35.70;
		MainActivity.lng = 51.41;
		tab(a).findViewById(R.id.imageView17).performClick();
		AroundOfMeTrading m = open(AroundOfMeTrading.class, next(a));
		RecyclerView cards = m.findViewById(R.id.rcycle_jobs);
		List<String> near = items(cards, R.id.textView35);
		assertEquals(4, near.size());
		assertTrue(near.get(0).startsWith("پژو ۲۰۶ مدل ۹۸"));
		assertTrue(near.get(1).startsWith("گوشی سامسونگ"));
		// One marker is placed per card, four in all.
		assertEquals(4, markers(m.googleMap).size());

		// Moving the camera to another area shows button31, which searches around the camera's
		// centre and finds one ad, id "5".
		m.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(32.65, 51.66)));
		Backend.settle();
		assertEquals(View.VISIBLE, m.findViewById(R.id.button31).getVisibility());
		m.findViewById(R.id.button31).performClick();
		Backend.settle();
		near = items(cards, R.id.textView35);
		assertEquals(1, near.size());
		assertTrue(near.get(0).startsWith("خانه ویلایی در اصفهان"));
		item(cards, 0).performClick();
		assertEquals("5", next(m).getStringExtra("id"));

		// the chips search around the user's own location again
		item(m.findViewById(R.id.rcycle_category), 1).performClick();
		// Chip 1 is now clicked; per the comment above, it searches around the user's position
		// again, not the camera's.
		Backend.settle();
		near = items(cards, R.id.textView35);
		assertEquals(1, near.size());
		assertTrue(near.get(0).startsWith("آپارتمان ۸۰ متری اجاره‌ای"));

		item(m.findViewById(R.id.rcycle_category), 2).performClick();
		Backend.settle();
		near = items(cards, R.id.textView35);
		assertEquals(2, near.size());
		assertTrue(near.get(1).startsWith("خرید پراید مدل ۹۵"));
		// button22 asks for page 2. The log count rises by one but the cards stay at two, so the
		// extra page adds nothing.
		int asked = logged("page=2&per_page=10&filter=around_me");
		m.findViewById(R.id.button22).performClick();
		Backend.settle();
		assertEquals(asked + 1, logged("page=2&per_page=10&filter=around_me"));
		assertEquals(2, cards.getAdapter().getItemCount());

		item(cards, 0).performClick();
		Intent page = next(m);
		assertEquals(ShowTradingDeatils.class.getName(), page.getComponent().getClassName());
		assertEquals("1", page.getStringExtra("id"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postingARentAdWithPhotosStoresItAndListsItUnderReview() throws Exception {
		grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		MainActivity a = home("9390000006", "1");
		ActivityController<MyListTrading> c = myAds(a);
		// A user with no ads sees the empty-list toast; button20 then opens the form.
		assertEquals("شما هنوز دیواری را ثبت نکرده اید", ShadowToast.getTextOfLatestToast());
		c.get().findViewById(R.id.button20).performClick();
		AddNewTrading add = open(AddNewTrading.class, next(c.get()));

		choose(add, R.id.textView68, MainActivity.arrTradingCatId.indexOf("real-state"));
		assertEquals("املاک", text(add, R.id.textView68));
		// switch1 makes the ad a request and switch2 makes it a rent ad, which hides the single
		// price field editText11.
		add.findViewById(R.id.switch1).performClick();
		add.findViewById(R.id.switch2).performClick();
		assertEquals(View.GONE, add.findViewById(R.id.editText11).getVisibility());
		type(add, R.id.editText13, "12000000");
		// The rent field adds thousands separators as it is typed, so 12000000 shows as
		// 12,000,000, while the server receives the digits alone.
		assertEquals("12,000,000", text(add, R.id.editText13));
		type(add, R.id.editText12, "300000000");
		type(add, R.id.editText9, "اجاره آپارتمان ۶۰ متری");
		type(add, R.id.editText10, "نزدیک مترو");
		// The counter shows the description's length over its 400-character limit.
		assertEquals("نزدیک مترو".length() + "/400", text(add, R.id.textView66));
		type(add, R.id.editText14, "1392");
		type(add, R.id.editText15, "تهران، ستارخان");
		type(add, R.id.editText26, "09390000006");
		MapView map = add.findViewById(R.id.mapView);
		// A tap at the map's centre places one marker, which sets the stored latitude checked
		// below.
		touch(map, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f);
		touch(map, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f);
		Backend.settle();
		assertEquals(1, markers(add.googleMap).size());
		galleryPhoto(add, R.id.imageView26);
		cameraPhoto(add, R.id.imageView27);

		add.findViewById(R.id.button10).performClick();
		// Sending uploads the photos off the main looper, so until polls for the result dialog
		// instead of settling once.
		until(() -> result() != null);
		assertEquals("با موفقیت ثبت شد", text(result().findViewById(R.id.rl_success), R.id.textView7));
		JsonObject ad = mine("اجاره آپارتمان ۶۰ متری");
		assertEquals("real-state", ad.get("type").getAsString());
		// switch1 on is sent as nature 1 and switch2 on as for_rent 1 with a null price; the list
		// later shows the request label for this ad.
		assertEquals("1", ad.get("nature").getAsString());
		assertEquals("1", ad.get("for_rent").getAsString());
		assertTrue(ad.get("price").isJsonNull());
		assertEquals("12000000", ad.get("rent").getAsString());
		assertEquals("300000000", ad.get("deposit").getAsString());
		assertEquals("1392", ad.get("year").getAsString());
		assertEquals(35.6970118, ad.get("lat").getAsDouble(), 1e-6);
		assertEquals(Collections.singletonList("09390000006"), strings(ad.getAsJsonObject("contacts").get("mobile")));
		assertEquals(Collections.singletonList("تهران، ستارخان"), strings(ad.getAsJsonObject("contacts").get("address")));
		assertEquals(2, ad.getAsJsonArray("images").size());

		// button6 closes the form, and pausing then resuming my ads reloads the list, where the
		// new ad shows its under-review status.
		result().findViewById(R.id.button6).performClick();
		assertTrue(add.isFinishing());
		c.pause().resume();
		Backend.settle();
		ListView list = c.get().findViewById(R.id.listView);
		assertEquals(Collections.singletonList("اجاره آپارتمان ۶۰ متری"), rows(list, R.id.textView168));
		assertEquals(Collections.singletonList("در حال بررسی"), rows(list, R.id.textView228));
		assertEquals(Collections.singletonList("آگهی درخواست"), rows(list, R.id.textView93));
	}

	@Test
	public void postingASaleAdLinkedToMyBusinessSendsThatBusinessAndItsContacts() throws Exception {
		grant(Manifest.permission.ACCESS_FINE_LOCATION);
		home("9120000003", "1");
		AddNewTrading add = open(AddNewTrading.class, new Intent(RuntimeEnvironment.getApplication(), AddNewTrading.class));
		Spinner jobs = add.findViewById(R.id.spinner16);
		jobs.setSelection(2);
		Backend.settle();
		assertEquals("کافه سپاهان", jobs.getSelectedItem());
		assertEquals("اصفهان، خیابان چهارباغ", text(add, R.id.editText15));
		assertEquals(Collections.singletonList("03132220000"), items(add.findViewById(R.id.rcycle_social), R.id.textView225));

		choose(add, R.id.textView68, MainActivity.arrTradingCatId.indexOf("digital"));
		type(add, R.id.editText11, "7500000");
		type(add, R.id.editText9, "قهوه‌ساز نو");
		type(add, R.id.editText10, "در جعبه");
		type(add, R.id.editText26, "09120000003");
		type(add, R.id.editText22, "کاشان");
		((TextView) add.findViewById(R.id.editText22)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The IME search geocodes the typed place off the main looper, so until waits for the
		// single marker it places.
		until(() -> {
			try {
				return markers(add.googleMap).size() == 1;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		add.findViewById(R.id.button10).performClick();
		until(() -> result() != null);
		JsonObject ad = mine("قهوه‌ساز نو");
		// The chosen business goes out as job id 4, and the untouched switches give nature 0 and
		// for_rent 0.
		assertEquals("4", ad.getAsJsonObject("job").get("id").getAsString());
		assertEquals("0", ad.get("nature").getAsString());
		assertEquals("0", ad.get("for_rent").getAsString());
		assertEquals("7500000", ad.get("price").getAsString());
		assertEquals(33.985, ad.get("lat").getAsDouble(), 1e-6);
		assertEquals(Collections.singletonList("03132220000"), strings(ad.getAsJsonObject("contacts").get("phone")));
		assertEquals(Collections.singletonList("اصفهان، خیابان چهارباغ"), strings(ad.getAsJsonObject("contacts").get("address")));
	}

	@Test
	public void eachMissingFieldOfTheFormShowsItsOwnMessage() throws Exception {
		home("9390000007", "1");
		AddNewTrading add = open(AddNewTrading.class, new Intent(RuntimeEnvironment.getApplication(), AddNewTrading.class));
		// Each row holds the expected toast, a field id as text and a value. Submitting shows the
		// row's message, then the field is filled so the next click reaches the next check. The
		// last row has no field: the category is never chosen.
		String[][] steps = {
				{"عنوان دیوار خود را انتخاب نمایید", "" + R.id.editText9, "میز"},
				{"توضیح دیوار خود را انتخاب نمایید", "" + R.id.editText10, "چوبی"},
				{"آدرس دیوار خود را انتخاب نمایید", "" + R.id.editText15, "تهران"},
				{"قیمت خرید/فروش خود را وارد نمایید", "" + R.id.editText11, "1000"},
				{"شماره تماس خود را وارد نمایید", "" + R.id.editText26, "09390000007"},
				{"گروه بندی آگهی خود را انتخاب نمایید", null, null},
		};
		for (String[] step : steps) {
			add.findViewById(R.id.button10).performClick();
			assertEquals(step[0], ShadowToast.getTextOfLatestToast());
			if (step[1] != null) {
				type(add, Integer.parseInt(step[1]), step[2]);
			}
		}
		// Turning the ad into a rent ad hides the price and makes the rent amount the next missing
		// field.
		add.findViewById(R.id.switch2).performClick();
		add.findViewById(R.id.button10).performClick();
		assertEquals("قیمت رهن/اجاره خود را وارد نمایید", ShadowToast.getTextOfLatestToast());
		// None of the failed submits stored an ad.
		assertEquals(0, get("/api/tradings?filter=mine").getAsJsonArray().size());
	}

	@Test
	public void editingMyAdLoadsItIntoTheFormAndSavesTheChanges() throws Exception {
		home("9390000008", "1");
		// The ad is created through the API, so my ads has exactly one row to edit.
		String id = post("/api/tradings", "title", "دوچرخه کوهستان", "type", "digital", "city_id", "1", "latitude", "35.71", "longitude", "51.42",
				"contacts[mobile][]", "09390000008", "contacts[address][]", "تهران، پونک", "description", "سایز ۲۶", "nature", "1", "for_rent", "0",
				"price", "5000000", "rent", "0", "deposit", "0", "made_year", "1399", "job_id", "").get("id").getAsString();
		// My ads is built directly instead of through the profile sheet.
		ActivityController<MyListTrading> c = Robolectric.buildActivity(MyListTrading.class).setup();
		Backend.settle();
		// Menu item 1 of row 0 is edit; the intent carries the ad's id into the form.
		swipeMenu(c.get(), 0, 1);
		Intent edit = next(c.get());
		assertEquals(id, edit.getStringExtra("id"));
		AddNewTrading add = open(AddNewTrading.class, edit);
		assertEquals("دوچرخه کوهستان", text(add, R.id.editText9));
		assertEquals("سایز ۲۶", text(add, R.id.editText10));
		assertEquals("کالای دیجیتال", text(add, R.id.textView68));
		// The form loads the ad's nature 1 as switch1 on and for_rent 0 as switchCompat off, and
		// formats the price with separators.
		assertTrue(((android.widget.Checkable) add.findViewById(R.id.switch1)).isChecked());
		assertFalse(((android.widget.Checkable) add.findViewById(R.id.switchCompat)).isChecked());
		assertEquals("5,000,000", text(add, R.id.editText11));
		assertEquals("1399", text(add, R.id.editText14));
		assertEquals("تهران، پونک", text(add, R.id.editText15));
		assertEquals("09390000008", text(add, R.id.editText26));

		type(add, R.id.editText9, "دوچرخه کوهستان حرفه‌ای");
		type(add, R.id.editText11, "5500000");
		add.findViewById(R.id.button10).performClick();
		until(() -> result() != null);
		// Saving updates the same ad: there is still one ad, with the new title and price and the
		// old nature and location.
		JsonArray mine = get("/api/tradings?filter=mine").getAsJsonArray();
		assertEquals(1, mine.size());
		JsonObject ad = get("/api/tradings/" + id).getAsJsonObject();
		assertEquals("دوچرخه کوهستان حرفه‌ای", ad.get("title").getAsString());
		assertEquals("5500000", ad.get("price").getAsString());
		assertEquals("1", ad.get("nature").getAsString());
		assertEquals(35.71, ad.get("lat").getAsDouble(), 1e-6);
	}

	@Test
	public void deletingMyAdAfterConfirmingRemovesIt() throws Exception {
		home("9390000009", "1");
		// Two ads are created; row 1 is "صندلی", the second one.
		post("/api/tradings", "title", "کمد", "type", "digital", "city_id", "1", "nature", "0", "for_rent", "0", "price", "100", "contacts[mobile][]", "09390000009");
		post("/api/tradings", "title", "صندلی", "type", "digital", "city_id", "1", "nature", "0", "for_rent", "0", "price", "200", "contacts[mobile][]", "09390000009");
		ActivityController<MyListTrading> c = Robolectric.buildActivity(MyListTrading.class).setup();
		Backend.settle();
		assertEquals(Arrays.asList("کمد", "صندلی"), rows(c.get().findViewById(R.id.listView), R.id.textView168));
		swipeMenu(c.get(), 1, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("آیا از پاک کردن این کسب و کار مطمین هستید؟", ((TextView) confirm.findViewById(R.id.textView84)).getText().toString());
		// button13 dismisses the confirm dialog without deleting, so the server still holds both
		// ads.
		confirm.findViewById(R.id.button13).performClick();
		assertEquals(2, get("/api/tradings?filter=mine").getAsJsonArray().size());
		swipeMenu(c.get(), 1, 0);
		// button12 confirms the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.button12).performClick();
		Backend.settle();
		JsonArray mine = get("/api/tradings?filter=mine").getAsJsonArray();
		assertEquals(1, mine.size());
		assertEquals("کمد", mine.get(0).getAsJsonObject().get("title").getAsString());
		// After deleting, my ads starts itself again, and the new screen lists the remaining ad.
		MyListTrading again = open(MyListTrading.class, next(c.get()));
		assertEquals(Collections.singletonList("کمد"), rows(again.findViewById(R.id.listView), R.id.textView168));
	}

	@Test
	public void tradingTabCategoryWithoutAdsEmptiesTheListAndAnotherCategoryPagesOn() throws Exception {
		// City 4 fills a first page of 22 ads, and selecting row 21, the last one, reaches the end
		// of the list.
		View tab = tab(home("9391900001", "4"));
		ListView list = tab.findViewById(R.id.listView);
		assertEquals(22, list.getAdapter().getCount());
		list.setSelection(21);
		Backend.settle();
		// The car category has no ads in this city, so the list is emptied and the "nothing found"
		// toast shows.
		item(tab.findViewById(R.id.rcycle), MainActivity.arrTradingCatId.indexOf("car")).performClick();
		Backend.settle();
		assertEquals("دیواری یافت نشد", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getCount());
		// After switching to the digital category, reaching its last row asks for page 2 of that
		// category once.
		String nextPage = "GET /api/tradings?page=2&per_page=40&fields=desc&city_id=4&type=digital";
		int asked = logged(nextPage);
		item(tab.findViewById(R.id.rcycle), MainActivity.arrTradingCatId.indexOf("digital")).performClick();
		Backend.settle();
		list.setSelection(21);
		Backend.settle();
		assertEquals(asked + 1, logged(nextPage));
	}

	@Test
	public void tradingTabSaysWhenTheServerIsUnreachablePagesOnOnceItAnswersAndStopsLocationWhenClosed() throws Exception {
		grant(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity a = home("9391900002", "4");
		// EventsTest.gpsRequests counts GPS requests; opening the tab adds one.
		int gps = EventsTest.gpsRequests(a);
		ListView list = tab(a).findViewById(R.id.listView);
		assertEquals(gps + 1, EventsTest.gpsRequests(a));
		String nextPage = "GET /api/tradings?page=2&per_page=40&fields=desc&city_id=4";
		int asked = logged(nextPage);
		ProxySelector normal = ProxySelector.getDefault();
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			// Reaching the end while the network is down shows the error toast, and that request
			// never reaches the server log.
			list.setSelection(21);
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		// Moving to row 20 with the network back asks for page 2 again, and this retry is the one
		// extra log line.
		list.setSelection(20);
		Backend.settle();
		assertEquals(asked + 1, logged(nextPage));
		// Leaving the tab removes its GPS request, bringing the count back to where it started.
		a.onBackPressed();
		Backend.settle();
		assertEquals(gps, EventsTest.gpsRequests(a));
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			tab(a);
		} finally {
			ProxySelector.setDefault(normal);
		}
		// Reopening the tab while the network is down must leave its progress dialog closed.
		assertFalse(((FragmentListTrading) a.fragmentTrading).progressDialog.isShowing());
	}

	@Test
	public void adPageShowsPhoneAndFaxNumbersEachOnceWithOrWithoutABusiness() throws Exception {
		home("9390000181", "1");
		// The ad is created once linked to business "1" and once with an empty job_id. In both
		// cases the fax number and the phone number are listed once each, fax first.
		for (String job : new String[]{"1", ""}) {
			String id = post("/api/tradings", "title", "میز تحریر", "nature", "0", "price", "500000", "city_id", "1", "job_id", job,
					"contacts[phone][]", "02188880000", "contacts[fax][]", "02188880001").get("id").getAsString();
			ShowTradingDeatils d = open(ShowTradingDeatils.class, new Intent(RuntimeEnvironment.getApplication(), ShowTradingDeatils.class).putExtra("id", id).putExtra("distance", "-1"));
			assertEquals(Arrays.asList("02188880001", "02188880000"), items(d.findViewById(R.id.rcycle), R.id.textView225));
		}
	}

	@Test
	public void adPageSaysWhenTheServerIsDownThenShowsAPurchaseAdWithoutBusinessAndItsDirections() throws Exception {
		home("9390000182", "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowTradingDeatils.class).putExtra("id", "3").putExtra("distance", "-1");
		ProxySelector normal = ProxySelector.getDefault();
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			// Opening while the network is down must close the loading dialog and show the error
			// toast.
			open(ShowTradingDeatils.class, intent);
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());

		// Opened again with the network back, ad "3" is a purchase ad without a business.
		ShowTradingDeatils d = open(ShowTradingDeatils.class, intent);
		assertTrue(text(d, R.id.textView134).contains("خرید"));
		// The directions link starts from 0.0,0.0 because home zeroed the user's position, and it
		// ends at the ad's coordinates with four decimals.
		d.findViewById(R.id.textView241).performClick();
		assertEquals("http://maps.google.com/maps?saddr=0.0,0.0&daddr=35.7500,51.4500", next(d).getDataString());
	}

	/** No server, an expired sign-in: my ads and their delete say so, the spinner goes, and the emptied list still draws. */
	@Test
	public void myAdsTellWhenTheServerFailsOrRefuses() throws Exception {
		home("9390000010", "1");
		post("/api/tradings", "title", "میز", "type", "digital", "city_id", "1", "nature", "0", "for_rent", "0", "price", "100", "contacts[mobile][]", "09390000010");
		ActivityController<MyListTrading> c = Robolectric.buildActivity(MyListTrading.class).setup();
		Backend.settle();
		ListView list = c.get().findViewById(R.id.listView);
		ProxySelector normal = ProxySelector.getDefault();
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			// Row 0's delete, confirmed while the network is down, closes the dialog and shows the
			// error toast.
			swipeMenu(c.get(), 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.button12).performClick();
			Backend.settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			// Resuming reloads my ads while the network is still down: the list is emptied, shows
			// the same toast and can still be read row by row.
			c.pause().resume();
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), rows(list, R.id.textView168));

		// MainActivity.strToken is the token the app sends. The server refuses "expired", so the
		// screen asks the user to sign in, and the real token is put back right after.
		MainActivity.strToken = "expired";
		c.pause().resume();
		Backend.settle();
		MainActivity.strToken = token;
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("ابتدا وارد شوید", ShadowToast.getTextOfLatestToast());
		// The failed delete never reached the server, which still holds the ad.
		assertEquals(1, get("/api/tradings?filter=mine").getAsJsonArray().size());
	}

	/** The form without location access still searches its map; no server or an expired sign-in shows an error, not a spinner or a crash. */
	@Test
	public void adFormWithoutLocationAccessSearchesTheMapAndTellsWhenTheServerFailsOrRefuses() throws Exception {
		// No location permission is granted in this test.
		home("9390000011", "1");
		ProxySelector normal = ProxySelector.getDefault();
		AddNewTrading add;
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			// Opening the form with the network down closes its progress dialog and shows the
			// error toast.
			add = open(AddNewTrading.class, new Intent(RuntimeEnvironment.getApplication(), AddNewTrading.class));
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertFalse(add.progressDialog.isShowing());
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		type(add, R.id.editText22, "کاشان");
		((TextView) add.findViewById(R.id.editText22)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The place search still works without location access: geocoding sets strLat and places
		// one marker.
		until(() -> add.strLat.equals("33.985"));
		assertEquals(1, markers(add.googleMap).size());

		choose(add, R.id.textView68, MainActivity.arrTradingCatId.indexOf("digital"));
		type(add, R.id.editText9, "چراغ مطالعه");
		type(add, R.id.editText10, "نو");
		type(add, R.id.editText15, "کاشان");
		type(add, R.id.editText11, "300000");
		type(add, R.id.editText26, "09390000011");
		// With an expired token, the server refuses the submission and the form shows its failure
		// dialog.
		MainActivity.strToken = "expired";
		add.findViewById(R.id.button10).performClick();
		Backend.settle();
		MainActivity.strToken = token;
		Dialog refused = result();
		assertEquals("متاسفانه خطایی رخ داد", text(refused.findViewById(R.id.rl_success), R.id.textView7));
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			// A second submit with the network down opens a new failure dialog, a different
			// instance from the refused one, and leaves no spinner showing.
			add.findViewById(R.id.button10).performClick();
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertFalse(add.progressDialog.isShowing());
		assertTrue(result() != refused);
		assertEquals("متاسفانه خطایی رخ داد", text(result().findViewById(R.id.rl_success), R.id.textView7));
		// Neither attempt stored an ad.
		assertEquals(0, get("/api/tradings?filter=mine").getAsJsonArray().size());
	}

	@Test
	public void adsMapSearchSurvivesAnErrorAnswerRetriesAfterAFailureAndLeavingStopsTheLocationUpdates() throws Exception {
		grant(Manifest.permission.ACCESS_FINE_LOCATION);
		home("9390000010", "1");
		// a price typed in Persian digits, which the server answers with an error
		AroundOfMeTrading priced = open(AroundOfMeTrading.class, new Intent(RuntimeEnvironment.getApplication(), AroundOfMeTrading.class).putExtra("str", "&price_range=۱۰۰۰,۲۰۰۰").putExtra("is_search", "1"));
		// The server answers the Persian-digit price with an error; the screen shows the error
		// toast and hides its loading view.
		assertEquals("متاسفانه خطایی رخ داده", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, priced.findViewById(R.id.rl_load).getVisibility());

		Intent cars = new Intent(RuntimeEnvironment.getApplication(), AroundOfMeTrading.class).putExtra("str", "&type=car").putExtra("is_search", "1");
		ProxySelector normal = ProxySelector.getDefault();
		ActivityController<AroundOfMeTrading> c;
		try {
			// The car search fails while the network is down and leaves an AlertDialog; its
			// positive button, clicked after the proxy is restored, retries and gets the two car
			// ads.
			ProxySelector.setDefault(HomeTest.DOWN);
			c = Robolectric.buildActivity(AroundOfMeTrading.class, cars).setup();
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.settle();
		assertEquals(2, ((RecyclerView) c.get().findViewById(R.id.rcycle_jobs)).getAdapter().getItemCount());

		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Destroying the screen removes exactly one GPS location request.
		int listening = shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size();
		c.pause().stop().destroy();
		assertEquals(listening - 1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void adsAroundMeChipAfterSearchingAnAreaLoadsMoreAroundTheUser() throws Exception {
		grant(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity a = home("9390000011", "1");
		MainActivity.lat = 35.70;
		MainActivity.lng = 51.41;
		tab(a).findViewById(R.id.imageView17).performClick();
		AroundOfMeTrading m = open(AroundOfMeTrading.class, next(a));
		m.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(32.65, 51.66)));
		Backend.settle();
		m.findViewById(R.id.button31).performClick();
		Backend.settle();
		item(m.findViewById(R.id.rcycle_category), 2).performClick();
		Backend.settle();
		// The exact query text is counted in the server log, so a request with another location or
		// page would not match.
		String more = "page=2&per_page=10&filter=around_me&fields=lat,long&location=35.7,51.41";
		int asked = logged(more);
		m.findViewById(R.id.button22).performClick();
		Backend.settle();
		assertEquals(asked + 1, logged(more));
	}
}
