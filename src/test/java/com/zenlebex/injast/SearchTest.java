/*
 * Exercises the search screen in its three modes, chosen by the "item" extra (0 for trading ads, 1
 * for events, 2 for businesses), against a live backend under Robolectric. home signs a user in,
 * opens MainActivity and feeds it a fixed GPS fix; search and searchFromTab then take the intent
 * that home started and build the search screen from it, so the screen gets the real extras. Most
 * tests fill one mode's spinners, switches and fields, tap its search button, lay out the result
 * list with results, and check the rows, the detail intent a row starts and the query string the
 * map button passes on. The remaining tests cover paging, empty results and requests that fail
 * after the screen has closed.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Search.SearchAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching businesses, events and trading ads from their tabs, with the filters of each search and its map button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/** Signs in with city 1 (Tehran), opens home with the location permission and reports the device at 35.70,51.41. */
	MainActivity home(String phone) throws Exception {
		// The city defaults to "1".
		return home(phone, "1");
	}

	MainActivity home(String phone, String cityId) throws Exception {
		// The permission is granted before home is built; the location fix is simulated after
		// setup, on the LocationManager that home gets from its own context, and is settled once
		// more before home is returned.
		Backend.signIn(phone, cityId);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.70);
		here.setLongitude(51.41);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Backend.settle();
		return home;
	}

	/** Opens the search a tab of home started; checks its "item". */
	SearchAcitvity search(Activity from, int item) throws Exception {
		// Fails unless home's last started activity is the search screen in the expected mode; an
		// intent without "item" reads as -1 and fails as well.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(SearchAcitvity.class.getName(), intent.getComponent().getClassName());
		assertEquals(item, intent.getIntExtra("item", -1));
		SearchAcitvity search = Robolectric.buildActivity(SearchAcitvity.class, intent).setup().get();
		Backend.settle();
		return search;
	}

	/** Opens a list tab of home (events or trading ads) and taps its search button. */
	SearchAcitvity searchFromTab(String phone, int tab, int item) throws Exception {
		return searchFromTab(phone, "1", tab, item);
	}

	SearchAcitvity searchFromTab(String phone, String cityId, int tab, int item) throws Exception {
		MainActivity home = home(phone, cityId);
		home.findViewById(tab).performClick();
		Backend.settle();
		// The tab's fragment is looked up in rl_fragment only after the tab click has settled;
		// imageView61 in its view is the search button.
		Fragment list = home.getFragmentManager().findFragmentById(R.id.rl_fragment);
		list.getView().findViewById(R.id.imageView61).performClick();
		return search(home, item);
	}

	/**
	 * Matches by equals on the adapter's items and settles after each selection, because later
	 * fields depend on earlier ones: the business test expects spinner10 to become visible once
	 * spinner9 has a choice.
	 */
	static void select(Activity activity, int spinnerId, String text) throws Exception {
		Spinner spinner = activity.findViewById(spinnerId);
		Adapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).equals(text)) {
				spinner.setSelection(i);
				Backend.settle();
				return;
			}
		}
		throw new AssertionError(text + " not in the spinner");
	}

	/**
	 * Sets the text directly on the view; no key events or editor actions are sent.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The shown rows of the result list, after a layout pass. */
	static ListView results(Activity activity) {
		// The list must be shown and the scroll form hidden; an exact 1080 by 5000 pixel measure
		// and layout is then forced so the ListView creates its child rows up to that height.
		ListView list = activity.findViewById(R.id.list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.scroll).getVisibility());
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		return list;
	}

	/** Opens the map screen the search started; it shows one marker, titled (in HTML) with this title. */
	static void assertOneMarker(Intent map, String title) throws Exception {
		// The activity class is taken from the intent's component name and built with that same
		// intent. Markers are counted as ImageView children of mapView that carry a content
		// description; there must be exactly one, it must contain the title, and the full
		// description is used as the assertion message.
		Activity activity = Robolectric.buildActivity(Class.forName(map.getComponent().getClassName()).asSubclass(Activity.class), map).setup().get();
		Backend.settle();
		ViewGroup mapView = activity.findViewById(R.id.mapView);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if (mapView.getChildAt(i) instanceof ImageView && mapView.getChildAt(i).getContentDescription() != null) {
				titles.add(mapView.getChildAt(i).getContentDescription().toString());
			}
		}
		assertEquals(1, titles.size());
		assertTrue(titles.get(0), titles.get(0).contains(title));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * In business mode (item 2), choosing a parent category shows spinner10 for its child. The
	 * single result row shows the name, the address, the distance from the fixed location split
	 * into a number and a unit, and the rating.
	 */
	@Test
	public void searchBusinessesByCategoryListsTheCitysMatchesWithDistanceAndScore() throws Exception {
		MainActivity home = home("9310000001");
		home.findViewById(R.id.li_search).performClick();
		SearchAcitvity search = search(home, 2);
		select(search, R.id.spinner9, "کافه و رستوران");
		assertEquals(View.VISIBLE, search.findViewById(R.id.spinner10).getVisibility());
		select(search, R.id.spinner10, "رستوران");
		search.findViewById(R.id.textView382).performClick();
		Backend.settle();

		ListView list = results(search);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("رستوران شاندیز", text(row, R.id.textView184));
		assertEquals("تهران، خیابان ولیعصر", text(row, R.id.textView185));
		assertEquals("6.67", text(row, R.id.textView186));
		assertEquals("KM", text(row, R.id.textView187));
		assertEquals(3f, ((RatingBar) row.findViewById(R.id.ratingBar2)).getRating(), 0.01);

		// Tapping the row's rl starts the detail screen with the business id. button32 starts the
		// map with the chosen category in "str", the term part in "str1" (empty here) and
		// is_search set to "1".
		row.findViewById(R.id.rl).performClick();
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(ShowDeatilAdvs.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));

		search.findViewById(R.id.button32).performClick();
		Intent map = shadowOf(search).getNextStartedActivity();
		assertEquals(AroundOfMe.class.getName(), map.getComponent().getClassName());
		assertEquals("رستوران", map.getStringExtra("str"));
		assertEquals("&term=", map.getStringExtra("str1"));
		assertEquals("1", map.getStringExtra("is_search"));
		assertOneMarker(map, "رستوران شاندیز");
	}

	@Test
	public void searchBusinessesByTermAloneLooksInAllCategories() throws Exception {
		MainActivity home = home("9310000002");
		home.findViewById(R.id.li_search).performClick();
		SearchAcitvity search = search(home, 2);
		// The checkbox starts checked. A term alone, searched with imageView63, finds one
		// business, whose distance shows "0" with unit "M"; a term with no match shows the no-data
		// toast and leaves no rows.
		assertTrue(((CheckBox) search.findViewById(R.id.checkBox)).isChecked());
		type(search, R.id.editText21, "کافه");
		search.findViewById(R.id.imageView63).performClick();
		Backend.settle();

		ListView list = results(search);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("کافه نادری", text(list.getChildAt(0), R.id.textView184));
		assertEquals("0", text(list.getChildAt(0), R.id.textView186));
		assertEquals("M", text(list.getChildAt(0), R.id.textView187));

		type(search, R.id.editText21, "ناموجود");
		search.findViewById(R.id.textView382).performClick();
		Backend.settle();
		assertEquals("اطلاعاتی یافت نشد", ShadowToast.getTextOfLatestToast());
		assertEquals(0, results(search).getChildCount());
	}

	/**
	 * In event mode (item 1) from the event tab, the day, month and year spinners for the start
	 * and the end are combined as year/month/day into the start and end parameters, and the chosen
	 * type goes out as type=2. The ended status adds expired=1; after switching back to all cases,
	 * the rebuilt string drops it and keeps everything else.
	 */
	@Test
	public void searchEventsByTypeDateRangeAndStatus() throws Exception {
		SearchAcitvity search = searchFromTab("9310000003", R.id.li_event, 1);
		select(search, R.id.spinner14, "نمایشگاه");
		select(search, R.id.spinner, "1");
		select(search, R.id.spinner2, "9");
		select(search, R.id.spinner3, "1398");
		select(search, R.id.spinner6, "30");
		select(search, R.id.spinner5, "9");
		select(search, R.id.spinner4, "1398");
		select(search, R.id.spinner13, "پایان یافته‌ها");
		search.findViewById(R.id.textView182).performClick();
		Backend.settle();

		ListView list = results(search);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("نمایشگاه پوشاک زمستانی", text(row, R.id.textView168));
		assertEquals("پوشاک بهار", text(row, R.id.textView169));

		row.performClick();
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(ShowEventDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));

		search.findViewById(R.id.button32).performClick();
		Intent map = shadowOf(search).getNextStartedActivity();
		assertEquals(AroundOfMeEvent.class.getName(), map.getComponent().getClassName());
		assertEquals("&start=1398/9/1&end=1398/9/30&term=&expired=1&type=2", map.getStringExtra("str"));
		assertEquals("1", map.getStringExtra("is_search"));
		assertOneMarker(map, "نمایشگاه پوشاک زمستانی");

		select(search, R.id.spinner13, "همه موارد");
		search.findViewById(R.id.textView182).performClick();
		Backend.settle();
		search.findViewById(R.id.button32).performClick();
		assertEquals("&start=1398/9/1&end=1398/9/30&term=&type=2", shadowOf(search).getNextStartedActivity().getStringExtra("str"));
	}

	/**
	 * In trading mode (item 0), the two switches reveal the rent and deposit rows, and a row's tap
	 * starts the trading detail screen with id "2".
	 */
	@Test
	public void searchRentalAdsByCategoryOfferDepositRentAndYear() throws Exception {
		SearchAcitvity search = searchFromTab("9310000004", R.id.li_trading, 0);
		select(search, R.id.spinner19, "املاک");
		search.findViewById(R.id.switchCompat).performClick();
		search.findViewById(R.id.switch2).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.li_rent).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.li_deposit).getVisibility());
		type(search, R.id.editText32, "100000000");
		type(search, R.id.editText33, "300000000");
		// Amount fields show grouped digits, so 300000000 typed reads back as "300,000,000", yet
		// the map query carries the raw numbers as min,max pairs (deposit first, then rent),
		// followed by the year and the category's key.
		assertEquals("300,000,000", text(search.getWindow().getDecorView(), R.id.editText33));
		type(search, R.id.editText30, "10000000");
		type(search, R.id.editText31, "20000000");
		type(search, R.id.editText34, "1395");
		search.findViewById(R.id.imageView65).performClick();
		Backend.settle();

		ListView list = results(search);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("آپارتمان ۸۰ متری اجاره‌ای", text(row, R.id.textView166));
		assertEquals("15,000,000", text(row, R.id.textView172));
		assertEquals("200,000,000", text(row, R.id.textView175));
		assertEquals("آگهی ارایه", text(row, R.id.textView178));

		row.performClick();
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(ShowTradingDeatils.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));

		search.findViewById(R.id.button32).performClick();
		Intent map = shadowOf(search).getNextStartedActivity();
		assertEquals(AroundOfMeTrading.class.getName(), map.getComponent().getClassName());
		assertEquals("&nature=0&type=real-state&deposit=100000000,300000000&rent=10000000,20000000&year=1395", map.getStringExtra("str"));
		assertEquals("1", map.getStringExtra("is_search"));
		assertOneMarker(map, "آپارتمان ۸۰ متری اجاره‌ای");
	}

	/**
	 * On the sale side, switch1 and switchCompat2 reveal the price row. With only a maximum typed,
	 * one request ad priced within it is listed, and its price label is the purchase-price one.
	 */
	@Test
	public void searchSaleAdsByRequestAndPriceRange() throws Exception {
		SearchAcitvity search = searchFromTab("9310000005", R.id.li_trading, 0);
		select(search, R.id.spinner19, "خودرو");
		search.findViewById(R.id.switch1).performClick();
		search.findViewById(R.id.switchCompat2).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.li_price).getVisibility());
		type(search, R.id.editText29, "200000000");
		search.findViewById(R.id.textView482).performClick();
		Backend.settle();

		ListView list = results(search);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("خرید پراید مدل ۹۵", text(row, R.id.textView166));
		assertEquals("قیمت خرید (تومان)", text(row, R.id.textView176));
		assertEquals("150,000,000", text(row, R.id.textView175));
		assertEquals("آگهی درخواست", text(row, R.id.textView178));
	}

	@Test
	public void tradingSearchLoadsItsNextPageAtTheEndOfTheList() throws Exception {
		// In city "4" with the digital-goods category, the layout inside the first results() call
		// and the settle after it bring the list to 22 rows. Searching again ends with 22 rows
		// too, so a new search replaces the rows instead of appending to them.
		SearchAcitvity search = searchFromTab("9310000007", "4", R.id.li_trading, 0);
		select(search, R.id.spinner19, "کالای دیجیتال");
		search.findViewById(R.id.textView482).performClick();
		Backend.settle();
		results(search);
		Backend.settle();

		ListView list = results(search);
		assertEquals(22, list.getAdapter().getCount());
		assertEquals("هدفون شماره 22", text(list.getChildAt(21), R.id.textView166));

		search.findViewById(R.id.textView482).performClick();
		Backend.settle();
		results(search);
		Backend.settle();
		assertEquals(22, results(search).getAdapter().getCount());
	}

	@Test
	public void searchesThatMatchNothingSayNothingWasFound() throws Exception {
		// Each mode has its own no-result toast, and the business search keeps its form
		// (rl_search) shown. The event and trading screens are built from bare intents that carry
		// only "item", without going through home.
		MainActivity home = home("9310000006");
		home.findViewById(R.id.li_search).performClick();
		SearchAcitvity jobs = search(home, 2);
		type(jobs, R.id.editText21, "ناموجود");
		jobs.findViewById(R.id.textView382).performClick();
		Backend.settle();
		assertEquals("اطلاعاتی یافت نشد", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, jobs.findViewById(R.id.rl_search).getVisibility());

		SearchAcitvity events = Robolectric.buildActivity(SearchAcitvity.class, new Intent().putExtra("item", 1)).setup().get();
		select(events, R.id.spinner, "1");
		select(events, R.id.spinner2, "1");
		select(events, R.id.spinner3, "1397");
		select(events, R.id.spinner6, "29");
		select(events, R.id.spinner5, "12");
		select(events, R.id.spinner4, "1397");
		events.findViewById(R.id.textView182).performClick();
		Backend.settle();
		assertEquals("رویدادی یافت نشد", ShadowToast.getTextOfLatestToast());

		SearchAcitvity tradings = Robolectric.buildActivity(SearchAcitvity.class, new Intent().putExtra("item", 0)).setup().get();
		select(tradings, R.id.spinner19, "کالای دیجیتال");
		type(tradings, R.id.editText34, "1390");
		tradings.findViewById(R.id.textView482).performClick();
		Backend.settle();
		assertEquals("دیواری یافت نشد", ShadowToast.getTextOfLatestToast());
	}

	/** How many times the server was asked for this (start of a request line), read from its log. */
	static int asked(String request) throws Exception {
		// Counts occurrences in the server log file named by a system property. Pattern.quote is
		// needed because the prefix holds regex characters such as "?". The limit -1 keeps
		// trailing empty pieces, so a log that ends with the prefix still counts: two occurrences
		// give three pieces, hence the minus one.
		return new String(Files.readAllBytes(Paths.get(System.getProperty("injast.server.log"))), "UTF-8").split(Pattern.quote(request), -1).length - 1;
	}

	@Test
	public void aSecondSearchPagesOnLikeTheFirst() throws Exception {
		// Two event searches in a row in city "5" are each scrolled to their last row three times,
		// and both must reach 41 rows, so the second search pages from the start just like the
		// first.
		SearchAcitvity events = searchFromTab("9310000008", "5", R.id.li_event, 1);
		for (int search = 0; search < 2; search++) {
			events.findViewById(R.id.textView182).performClick();
			Backend.settle();
			ListView list = events.findViewById(R.id.list);
			for (int scroll = 0; scroll < 3; scroll++) {
				list.setSelection(list.getAdapter().getCount() - 1);
				Backend.settle();
			}
			assertEquals(41, list.getAdapter().getCount());
		}

		MainActivity home = home("9310000009", "4");
		home.findViewById(R.id.li_search).performClick();
		SearchAcitvity jobs = search(home, 2);
		// For an empty term and then for a typed term, each business search scrolled to its end
		// must add exactly one page-2 request to the log, counted before and after the search.
		for (String term : new String[] {"", "فروشگاه کاشان 1"}) {
			int pages = asked("GET /api/jobs?search=&page=2&");
			type(jobs, R.id.editText21, term);
			jobs.findViewById(R.id.textView382).performClick();
			Backend.settle();
			ListView list = jobs.findViewById(R.id.list);
			list.setSelection(list.getAdapter().getCount() - 1);
			Backend.settle();
			assertEquals(pages + 1, asked("GET /api/jobs?search=&page=2&"));
		}
	}

	@Test
	public void searchBusinessesListsOneWithoutACategory() throws Exception {
		// City "5" with no filters lists a business without a category before one with a category,
		// in that order.
		MainActivity home = home("9310000010", "5");
		home.findViewById(R.id.li_search).performClick();
		SearchAcitvity search = search(home, 2);
		search.findViewById(R.id.textView382).performClick();
		Backend.settle();
		ListView list = results(search);
		assertEquals("دفتر فنی قم", text(list.getChildAt(0), R.id.textView184));
		assertEquals("نانوایی سنگک قم", text(list.getChildAt(1), R.id.textView184));
	}

	@Test
	public void aSearchThatFailsAfterTheScreenIsClosedDoesNotCrash() throws Exception {
		home("9310000011");
		// The replacement selector blocks inside select until the latch opens, so every search
		// request is held until all three screens have been destroyed, and then it answers like
		// HomeTest.DOWN. Uncaught exceptions are collected instead of crashing the test, and the
		// collected list must end up empty.
		final CountDownLatch closed = new CountDownLatch(1);
		final List<Throwable> crashes = new ArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		ProxySelector normal = ProxySelector.getDefault();
		try {
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
			ProxySelector.setDefault(new ProxySelector() {
				@Override
				public List<Proxy> select(URI uri) {
					try {
						closed.await();
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
					return HomeTest.DOWN.select(uri);
				}

				@Override
				public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
				}
			});
			// The buttons are indexed by mode: item 0 is trading's textView482, item 1 is events'
			// textView182 and item 2 is businesses' textView382.
			int[] buttons = {R.id.textView482, R.id.textView182, R.id.textView382};
			for (int item = 0; item < 3; item++) {
				ActivityController<SearchAcitvity> search = Robolectric.buildActivity(SearchAcitvity.class, new Intent().putExtra("item", item)).setup();
				search.get().findViewById(buttons[item]).performClick();
				// Each screen is paused, stopped and destroyed right after its click, before its
				// request can end.
				search.pause().stop().destroy();
			}
			closed.countDown();
			// Releasing the latch lets the held requests fail, and the settle then runs their
			// results.
			Backend.settle();
		} finally {
			// Both process-wide settings are restored in finally, even when the searches throw.
			ProxySelector.setDefault(normal);
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals("[]", crashes.toString());
	}
}
