/*
 * Robolectric tests that sign a phone in against the test server, start MainActivity with a
 * simulated location, and then drive the around-me screen and the coupon list by clicks. They
 * check the cards, map markers, toasts and started intents. Most flows begin with home, which
 * stores the sign-in, grants location and returns the activity whose clicks start AroundOfMe.
 * Every action is followed by Backend.settle, so the app's network replies and posted work have
 * landed before anything is asserted. Robolectric does not launch started activities itself, so
 * started pulls their intents and open builds the screen from them.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Businesses around me (from home, a category, the jobs search) and the coupon list, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class AroundMeTest {
	/**
	 * Latitude and longitude pairs; the helpers read index 0 as latitude and index 1 as longitude.
	 */
	static final double[] TEHRAN = {35.7000, 51.4100}, ISFAHAN = {32.6400, 51.6700}, KASHAN = {33.9850, 51.4100};

	/** Signs in to this city and opens home with GPS on, location allowed, and the device at this point. */
	static MainActivity home(String phone, String city, double[] at) throws Exception {
		// Sign-in comes before the activity is built, so the stored token and city are already in
		// preferences when MainActivity starts.
		Backend.signIn(phone, city);
		Context app = RuntimeEnvironment.getApplication();
		// Permission and an enabled GPS provider are set before setup, so the activity finds both
		// in place while it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		// The location is simulated only after setup and the first settle, so it reaches the
		// location requests the activity made while starting.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(at[0]);
		here.setLongitude(at[1]);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
		Backend.settle();
		return home;
	}

	/** The next activity this one started, of this class. */
	static Intent started(Activity from, Class<?> type) {
		Intent intent;
		// getNextStartedActivity consumes the queue, so intents of other classes met before the
		// match are dropped; an emptied queue ends in an AssertionError.
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			if (intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		throw new AssertionError("not started: " + type.getName());
	}

	static AroundOfMe open(Intent intent) throws Exception {
		// setup runs create, start and resume; settle then lets the screen's first load finish.
		AroundOfMe screen = Robolectric.buildActivity(AroundOfMe.class, intent).setup().get();
		Backend.settle();
		return screen;
	}

	static AroundOfMe aroundMe(MainActivity home) throws Exception {
		// R.id.li is the home control that starts AroundOfMe; the recorded intent is then turned
		// into a live screen.
		home.findViewById(R.id.li).performClick();
		return open(started(home, AroundOfMe.class));
	}

	/** The card at this position, scrolled into view as a user would. */
	static View card(AroundOfMe screen, int position) throws Exception {
		RecyclerView cards = screen.findViewById(R.id.rcycle_jobs);
		// findViewHolderForAdapterPosition gives null for rows that are not laid out, so the row
		// is scrolled to and the looper settled before the lookup.
		cards.scrollToPosition(position);
		Backend.settle();
		return cards.findViewHolderForAdapterPosition(position).itemView;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The business names on the cards, in order. */
	static List<String> cards(AroundOfMe screen) throws Exception {
		List<String> names = new ArrayList<>();
		// The item count is read again on each pass and every card is scrolled into view. The
		// regex drops one trailing run of whitespace and digits, so a text such as "Shop 11 4"
		// becomes "Shop 11".
		for (int i = 0; i < ((RecyclerView) screen.findViewById(R.id.rcycle_jobs)).getAdapter().getItemCount(); i++) {
			names.add(text(card(screen, i), R.id.textView35).replaceAll("\\s+\\d+$", ""));
		}
		return names;
	}

	@SuppressWarnings("unchecked")
	static List<Marker> markers(AroundOfMe screen) throws Exception {
		// Reflection reads a private list named markers from the runtime class of the map object,
		// which gives the markers the screen has added.
		Field f = screen.googleMap.getClass().getDeclaredField("markers");
		f.setAccessible(true);
		return (List<Marker>) f.get(screen.googleMap);
	}

	/** Taps the category chip with this name. */
	static void chip(AroundOfMe screen, String name) throws Exception {
		RecyclerView chips = screen.findViewById(R.id.rcycle_category);
		for (int i = 0; i < chips.getAdapter().getItemCount(); i++) {
			// Chips are visited one by one because only laid-out positions have view holders; the
			// first chip whose text matches is clicked, and if none matches an AssertionError is
			// thrown.
			chips.scrollToPosition(i);
			Backend.settle();
			View chip = chips.findViewHolderForAdapterPosition(i).itemView;
			if (text(chip, R.id.textView38).equals(name)) {
				chip.performClick();
				Backend.settle();
				return;
			}
		}
		throw new AssertionError("no chip " + name);
	}

	/** Pans the map to this point, then taps "search this area". */
	static void searchHere(AroundOfMe screen, double[] at) throws Exception {
		// The map pans to the target at zoom 16. After the pan the search-this-area button must be
		// visible, and this is asserted before it is clicked.
		screen.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(at[0], at[1]), 16));
		Backend.settle();
		View button = screen.findViewById(R.id.button31);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Backend.settle();
	}

	@Test
	public void aroundMeShowsNearBusinessesNearestFirstWithDistancesAndOpensOne() throws Exception {
		// Each test signs up its own phone. The device sits on the first business, so its card
		// shows 0 in metres and the second card about 2.8 in kilometres, which checks the unit
		// switch.
		AroundOfMe screen = aroundMe(home("9300000001", "1", TEHRAN));
		assertEquals(List.of("کافه نادری", "پوشاک بهار", "رستوران شاندیز"), cards(screen));
		View first = card(screen, 0);
		assertEquals("0", text(first, R.id.textView186));
		assertEquals("M", text(first, R.id.t));
		View second = card(screen, 1);
		assertTrue(text(second, R.id.textView186).startsWith("2.8"));
		assertEquals("KM", text(second, R.id.t));
		// There is one marker per card, and the third marker's title carries the third card's
		// name.
		List<Marker> markers = markers(screen);
		assertEquals(3, markers.size());
		assertTrue(markers.get(2).getTitle().contains("رستوران شاندیز"));
		// rl_load must be gone once loading has ended.
		assertEquals(View.GONE, screen.findViewById(R.id.rl_load).getVisibility());

		card(screen, 0).performClick();
		// Tapping a card opens the business page with the business id as the id extra.
		Intent detail = started(screen, com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs.class);
		assertEquals("1", detail.getStringExtra("id"));
	}

	@Test
	public void markerTapShowsItsWindowAndBringsItsCard() throws Exception {
		AroundOfMe screen = aroundMe(home("9300000002", "1", TEHRAN));
		MapView map = screen.findViewById(R.id.mapView);
		View pin = null;
		// Pins are found among the MapView's children by content description; if several match,
		// the last one is kept.
		for (int i = 0; i < map.getChildCount(); i++) {
			CharSequence title = map.getChildAt(i).getContentDescription();
			if (title != null && title.toString().contains("رستوران شاندیز")) {
				pin = map.getChildAt(i);
			}
		}
		assertNotNull(pin);
		pin.performClick();
		Backend.settle();
		// After the tap, the info window's title view is looked up inside the MapView.
		assertTrue(text(map, R.id.title).startsWith("رستوران شاندیز"));
		RecyclerView cards = screen.findViewById(R.id.rcycle_jobs);
		// A non-null view for position 2 means the tapped pin's card was brought into the laid-out
		// part of the list.
		assertNotNull(cards.getLayoutManager().findViewByPosition(2));
	}

	@Test
	public void categoryChipNarrowsToItsChildren() throws Exception {
		AroundOfMe screen = aroundMe(home("9300000003", "1", TEHRAN));
		// After the second chip only that chip's businesses remain, so chip filters replace each
		// other rather than add up.
		chip(screen, "خرید");
		assertEquals(List.of("پوشاک بهار"), cards(screen));
		chip(screen, "کافه و رستوران");
		assertEquals(List.of("کافه نادری", "رستوران شاندیز"), cards(screen));
	}

	@Test
	public void searchThisAreaAsksAroundTheMapCentreAndSaysWhenNothingIsThere() throws Exception {
		AroundOfMe screen = aroundMe(home("9300000004", "1", TEHRAN));
		searchHere(screen, ISFAHAN);
		assertEquals(List.of("کافه سپاهان", "رستوران نقش جهان"), cards(screen));

		// Around 30, 50 the server returns nothing: the screen shows a toast and the card list is
		// empty.
		searchHere(screen, new double[]{30.0, 50.0});
		assertEquals("در این محدوده اطلاعاتی یافت نشد", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), cards(screen));
	}

	@Test
	public void loadMoreAddsTheNextPage() throws Exception {
		// City 4 at KASHAN gives a first page of 10 cards. button22 then loads the next page,
		// which appends an eleventh card and its marker.
		AroundOfMe screen = aroundMe(home("9300000005", "4", KASHAN));
		assertEquals(10, cards(screen).size());
		screen.findViewById(R.id.button22).performClick();
		Backend.settle();
		List<String> names = cards(screen);
		assertEquals(11, names.size());
		assertEquals("فروشگاه کاشان 11", names.get(10));
		// Every marker title is checked, because the new page's business must also be on the map.
		boolean pinned = false;
		for (Marker m : markers(screen)) {
			pinned |= m.getTitle().contains("فروشگاه کاشان 11");
		}
		assertTrue(pinned);
	}

	@Test
	public void fullScreenToggleHidesAndShowsTheStrips() throws Exception {
		AroundOfMe screen = aroundMe(home("9300000006", "1", TEHRAN));
		View toggle = screen.findViewById(R.id.imageView13);
		// No settle is needed here: the toggle changes visibility at once, hiding both strips and
		// then showing them again.
		toggle.performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.rcycle_jobs).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.rcycle_category).getVisibility());
		toggle.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rcycle_jobs).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rcycle_category).getVisibility());
	}

	@Test
	public void categoryPageButtonOpensAroundMeForItsChildren() throws Exception {
		MainActivity home = home("9300000007", "1", TEHRAN);
		// As in chip, the home category strip is walked with scrolling until the item with the
		// wanted name is found; its imageView8 is tapped to open that category's page.
		RecyclerView categories = home.findViewById(R.id.rcycle_category);
		for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
			categories.scrollToPosition(i);
			Backend.settle();
			View item = categories.findViewHolderForAdapterPosition(i).itemView;
			if (text(item, R.id.textView21).equals("خرید")) {
				item.findViewById(R.id.imageView8).performClick();
				break;
			}
		}
		Backend.settle();
		// button32 on the category page starts AroundOfMe limited to that category's children,
		// which here is a single business.
		home.findViewById(R.id.button32).performClick();
		AroundOfMe screen = open(started(home, AroundOfMe.class));
		assertEquals(List.of("پوشاک بهار"), cards(screen));
	}

	@Test
	public void jobsSearchOpensTheFoundBusinessesWithoutAroundMeControls() throws Exception {
		// home is called only for sign-in and location. The search intent is built by hand, with
		// is_search "1" and the search term in str1.
		home("9300000008", "1", TEHRAN);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AroundOfMe.class);
		intent.putExtra("str", "");
		intent.putExtra("str1", "&term=کافه");
		intent.putExtra("is_search", "1");
		AroundOfMe screen = open(intent);
		assertEquals(List.of("کافه نادری"), cards(screen));
		// In search mode the load-more button and the category strip must be gone.
		assertEquals(View.GONE, screen.findViewById(R.id.button22).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.rcycle_category).getVisibility());
	}

	/** The coupon list's rows. */
	static ListView coupons(MainActivity home) throws Exception {
		// textView17 on home loads the coupon list into rl_fragment, where its ListView is looked
		// up.
		home.findViewById(R.id.textView17).performClick();
		Backend.settle();
		return (ListView) ((ViewGroup) home.findViewById(R.id.rl_fragment)).findViewById(R.id.listView);
	}

	@Test
	public void couponsListTheCityBusinessesWithACouponAndOpenOne() throws Exception {
		MainActivity home = home("9300000009", "1", TEHRAN);
		ListView list = coupons(home);
		assertEquals(1, list.getAdapter().getCount());
		// getView with no recycled view inflates a fresh row, whose fields are then read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("کافه نادری", text(row, R.id.textView22));
		assertEquals("۲۰ درصد تخفیف قهوه امتیاز ", text(row, R.id.textView24));
		// textView25 shows the coupon's cost in scores; in BusinessTest the same coupon takes 100
		// scores from a buyer.
		assertEquals("100", text(row, R.id.textView25));
		row.performClick();
		Intent detail = started(home, com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs.class);
		assertEquals("1", detail.getStringExtra("id"));
	}

	@Test
	public void couponsSayWhenTheCityHasNone() throws Exception {
		ListView list = coupons(home("9300000010", "4", KASHAN));
		assertEquals("مراکز دارای بن یافت نشد", ShadowToast.getTextOfLatestToast());
		// With no coupons the list's adapter is never set, so getAdapter returns null.
		assertEquals(null, list.getAdapter());
	}

	@Test
	public void couponsSayWhenTheServerIsUnreachable() throws Exception {
		MainActivity home = home("9301900001", "1", TEHRAN);
		// ProxySelector is global to the JVM, so the saved default is put back in finally even if
		// the click throws.
		ProxySelector normal = ProxySelector.getDefault();
		try {
			// With HomeTest.DOWN in place the app's request fails; the test expects the
			// server-error toast and the progress dialog closed.
			ProxySelector.setDefault(HomeTest.DOWN);
			coupons(home);
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		assertFalse(((FragmentListCopon) home.fragmentCopon).progressDialog.isShowing());
	}

	@Test
	public void businessesWhoseCategoryIsUnknownOrMissingStillShow() throws Exception {
		// City 5 with its own point, where businesses whose category is unknown or absent must
		// still appear as cards.
		AroundOfMe screen = aroundMe(home("9300000011", "5", new double[]{34.6400, 50.8800}));
		assertEquals(List.of("نانوایی سنگک قم", "دفتر فنی قم"), cards(screen));
	}

	@Test
	public void withoutTheLocationPermissionTheMapStillShowsItsBusinessesAndAsksForIt() throws Exception {
		// There is no home call here, so location permission is never granted and the device
		// position is written straight into MainActivity's static lat and lng.
		Backend.signIn("9300000012", "1");
		Robolectric.buildActivity(MainActivity.class).setup();
		Backend.settle();
		MainActivity.lat = TEHRAN[0];
		MainActivity.lng = TEHRAN[1];
		// str carries a comma-prefixed category name and is_search is "0", which opens the
		// around-me view for that category.
		AroundOfMe screen = open(new Intent(RuntimeEnvironment.getApplication(), AroundOfMe.class).putExtra("str", ",پوشاک").putExtra("str1", "").putExtra("is_search", "0"));
		assertEquals(List.of("پوشاک بهار"), cards(screen));
		assertEquals(1, markers(screen).size());
		// The screen must still list and pin the business, and it must ask for
		// ACCESS_FINE_LOCATION.
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void retryAsksAgainWhatFailedAndLeavingStopsTheLocationUpdates() throws Exception {
		// The flow starts at ISFAHAN and the failed search targets TEHRAN. The retried request
		// must therefore return TEHRAN's three businesses, which shows that retry repeats the call
		// that failed.
		AroundOfMe screen = aroundMe(home("9300000013", "1", ISFAHAN));
		ProxySelector normal = ProxySelector.getDefault();
		try {
			// searchHere runs while the app's requests fail; the retry dialog's positive button is
			// pressed only after the normal selector is back.
			ProxySelector.setDefault(HomeTest.DOWN);
			searchHere(screen, TEHRAN);
		} finally {
			ProxySelector.setDefault(normal);
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.settle();
		assertEquals(List.of("کافه نادری", "پوشاک بهار", "رستوران شاندیز"), cards(screen));

		// The same retry check, for a search-mode screen whose very first load failed.
		Intent search = new Intent(RuntimeEnvironment.getApplication(), AroundOfMe.class).putExtra("str", "").putExtra("str1", "&term=کافه").putExtra("is_search", "1");
		ActivityController<AroundOfMe> found;
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			found = Robolectric.buildActivity(AroundOfMe.class, search).setup();
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.settle();
		assertEquals(List.of("کافه نادری"), cards(found.get()));

		// GPS location requests are counted while the screen is alive; destroying it must remove
		// exactly one.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		int listening = shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size();
		found.pause().stop().destroy();
		assertEquals(listening - 1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void moreAfterSearchingAnAreaAndMovingOnAddsTheNewAreasBusinesses() throws Exception {
		// After searching ISFAHAN, the map is panned to KASHAN without tapping search. Load more
		// then appends the KASHAN business to the two ISFAHAN cards, so it asks around the current
		// map centre.
		AroundOfMe screen = aroundMe(home("9300000014", "1", TEHRAN));
		searchHere(screen, ISFAHAN);
		screen.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(KASHAN[0], KASHAN[1]), 16));
		Backend.settle();
		screen.findViewById(R.id.button22).performClick();
		Backend.settle();
		assertEquals(List.of("کافه سپاهان", "رستوران نقش جهان", "فروشگاه کاشان 11"), cards(screen));
	}
}
