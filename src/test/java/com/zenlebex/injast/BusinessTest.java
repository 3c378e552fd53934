/*
 * Robolectric tests that walk category browsing and the business page end to end: each signs a
 * phone in, builds MainActivity, then clicks through the real fragments, dialogs and activities.
 * After each action Backend.settle waits out network calls and posted work. Results are checked
 * both on screen and against the server, through server, job and serverLog, which read the API
 * with the signed-in token or read the server's request log. Activities the app starts are taken
 * from the shadow's started-intent queue and built by hand. Failure cases swap the JVM-wide
 * ProxySelector for HomeTest.DOWN and put the saved one back in finally.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlebex.injast.DeatilAdvs.FragmenEvent;
import com.zenlebex.injast.DeatilAdvs.FragmentDetail;
import com.zenlebex.injast.DeatilAdvs.FragmentServices;
import com.zenlebex.injast.DeatilAdvs.FragmentTrading;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Businesses: browsing by category, the business page and everything on it, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
	/**
	 * Token from the last sign-in; server sends it as a Bearer header, so the tests read server
	 * state as that user.
	 */
	String token;

	/**
	 * lat and lng are static on MainActivity, so they are zeroed after each test; the directions
	 * assertions expect a source of 0.0,0.0.
	 */
	@After
	public void noLocation() {
		MainActivity.lat = 0;
		MainActivity.lng = 0;
	}

	/** Signs in (city Tehran) and opens home, which loads the categories. */
	MainActivity home(String phone) throws Exception {
		// City "1" is stored with the sign-in, and settle lets home's category load finish before
		// the caller clicks.
		token = Backend.signIn(phone, "1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		return activity;
	}

	/** Home, then the business page of this id as the lists open it. */
	ActivityController<ShowDeatilAdvs> open(String phone, String id) throws Exception {
		// The page is built straight from an intent carrying the id extra, the same extra that
		// list taps put on it.
		home(phone);
		ActivityController<ShowDeatilAdvs> page = Robolectric.buildActivity(ShowDeatilAdvs.class,
				new Intent(RuntimeEnvironment.getApplication(), ShowDeatilAdvs.class).putExtra("id", id)).setup();
		Backend.settle();
		return page;
	}

	ShowDeatilAdvs page(String phone, String id) throws Exception {
		return open(phone, id).get();
	}

	@SuppressWarnings("unchecked")
	<T extends Fragment> View tab(ShowDeatilAdvs activity, Class<T> type) {
		// Tabs are matched by fragment class: the first added fragment of that type is returned,
		// and a tab not yet added fails the lookup.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no tab " + type.getSimpleName());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The item view of a laid-out list or recycler whose text view textId shows this text. */
	static View item(ViewGroup list, int textId, String shown) {
		// Only laid-out children are searched, so the row must be on screen; the texts seen go
		// into the failure message.
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			seen.add(text(row, textId));
			if (text(row, textId).equals(shown)) {
				return row;
			}
		}
		throw new AssertionError(shown + " not in " + seen);
	}

	JsonObject server(String path) throws Exception {
		// A separate OkHttp client reads the API as the signed-in user. The body must be a JSON
		// object, or getAsJsonObject throws.
		String body = new OkHttpClient().newCall(new Request.Builder().url("https://injast.city" + path)
				.addHeader("Authorization", "Bearer " + token).build()).execute().body().string();
		return JsonParser.parseString(body).getAsJsonObject();
	}

	JsonObject job(String id) throws Exception {
		// The include and fields lists ask for the values the page shows, so assertions can
		// compare the screen with the server's own numbers.
		return server("/api/jobs/" + id + "?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed");
	}

	static String serverLog() throws Exception {
		// The log is URL-decoded so that logged query strings can be matched as plain text;
		// URLDecoder also turns each '+' into a space.
		return URLDecoder.decode(new String(Files.readAllBytes(Paths.get(System.getProperty("injast.server.log"))), "UTF-8"), "UTF-8");
	}

	// ---- 1. browse ----

	android.app.Fragment top(MainActivity activity) {
		// The category screens are framework fragments placed in rl_fragment, so the framework
		// FragmentManager is asked rather than the support one.
		return activity.getFragmentManager().findFragmentById(R.id.rl_fragment);
	}

	@Test
	public void browseCategoryToItsBusinessesInTheCityWithDistanceAndScoreThenOpenOne() throws Exception {
		// Permission is granted before home. The simulated point 35.70, 51.42 lies 0.01° of
		// longitude east of business 1 at 35.70, 51.41, which is about 1112 m × cos 35.7° ≈ 903 m,
		// the distance asserted below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity activity = home("9370000001");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.7000);
		here.setLongitude(51.4200);
		shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);

		// textView14 opens the top-level category list in rl_fragment.
		activity.findViewById(R.id.textView14).performClick();
		Backend.settle();
		View categories = top(activity).getView();
		item((ViewGroup) categories.findViewById(R.id.rcycle_category), R.id.textView29, "کافه و رستوران").findViewById(R.id.rl_category).performClick();
		Backend.settle();

		View parent = top(activity).getView();
		// A category with children opens FragmentCategoryParent, which shows their list and a
		// slider of three pages.
		assertTrue(top(activity) instanceof FragmentCategoryParent);
		RecyclerView children = parent.findViewById(R.id.rcycle_category);
		Set<String> names = new HashSet<>();
		// Names are gathered into a set, so the order of the children is not checked.
		for (int i = 0; i < children.getChildCount(); i++) {
			names.add(text(children.getChildAt(i), R.id.textView29));
		}
		assertEquals(new HashSet<>(Arrays.asList("کافه", "رستوران")), names);
		assertEquals(View.VISIBLE, parent.findViewById(R.id.rl_slider).getVisibility());
		assertEquals(3, ((ViewPager) parent.findViewById(R.id.pager)).getAdapter().getCount());
		item(children, R.id.textView29, "کافه").findViewById(R.id.rl_category).performClick();
		Backend.settle();

		// A leaf category opens FragmentCategoryParent0, the list of businesses in the city.
		assertTrue(top(activity) instanceof FragmentCategoryParent0);
		ListView list = top(activity).getView().findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View row = item(list, R.id.textView184, "کافه نادری");
		assertEquals("تهران، خیابان جمهوری، کوچه نادری", text(row, R.id.textView185));
		assertEquals("903", text(row, R.id.textView186));
		assertEquals("M", text(row, R.id.textView187));
		// The rating bar must show the server's score to within 0.01.
		assertEquals(Float.parseFloat(job("1").get("score").getAsString()), ((RatingBar) row.findViewById(R.id.ratingBar2)).getRating(), 0.01);
		row.findViewById(R.id.rl).performClick();
		// The row's rl area starts the business page with id "1".
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowDeatilAdvs.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
	}

	@Test
	public void leafCategoryWithoutBusinessesSaysNoData() throws Exception {
		MainActivity activity = home("9370000002");
		activity.findViewById(R.id.textView14).performClick();
		Backend.settle();
		// Two taps reach a leaf category that has no businesses; it still opens the list fragment
		// and shows a toast that nothing was found.
		item((ViewGroup) top(activity).getView().findViewById(R.id.rcycle_category), R.id.textView29, "خرید").findViewById(R.id.rl_category).performClick();
		Backend.settle();
		item((ViewGroup) top(activity).getView().findViewById(R.id.rcycle_category), R.id.textView29, "لوازم خانگی").findViewById(R.id.rl_category).performClick();
		Backend.settle();
		assertTrue(top(activity) instanceof FragmentCategoryParent0);
		assertEquals("اطلاعاتی یافت نشد", ShadowToast.getTextOfLatestToast());
	}

	// ---- 2. the business page ----

	@Test
	public void pageHeaderDetailsAndServicesShowWhatTheServerHolds() throws Exception {
		ShowDeatilAdvs activity = page("9370000003", "1");
		JsonObject job = job("1");
		// Header fields are read under android.R.id.content, and the followers count must equal
		// the server's.
		assertEquals("کافه نادری", text(activity.findViewById(android.R.id.content), R.id.textView88));
		assertEquals("کافه", text(activity.findViewById(android.R.id.content), R.id.textView84));
		assertEquals("cafe-naderi", text(activity.findViewById(android.R.id.content), R.id.textView205));
		assertEquals(job.get("followers").getAsString(), text(activity.findViewById(android.R.id.content), R.id.textView103));
		// Business 1 has a coupon, so button23 shows; the page pager starts at item 3.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button23).getVisibility());
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

		View detail = tab(activity, FragmentDetail.class);
		assertEquals("کافه‌ای قدیمی در مرکز شهر", text(detail, R.id.textView99));
		assertEquals("تهران، خیابان جمهوری، کوچه نادری", text(detail, R.id.textView100));
		assertEquals(Float.parseFloat(job.get("score").getAsString()), ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0.01);
		// For this business the detail tab's pager, rcycle and similar list hold 2, 5 and 1 items.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(5, ((RecyclerView) detail.findViewById(R.id.rcycle)).getAdapter().getItemCount());
		RecyclerView similar = detail.findViewById(R.id.rcycle_jobs1);
		assertEquals(1, similar.getAdapter().getItemCount());
		// Tapping the similar business starts its page with id "2".
		item(similar, R.id.textView184, "رستوران شاندیز").performClick();
		assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

		View services = tab(activity, FragmentServices.class);
		assertEquals("فضای باز و اینترنت رایگان", text(services, R.id.textView117));
		assertEquals(2, ((RecyclerView) services.findViewById(R.id.rcycle)).getAdapter().getItemCount());
	}

	@Test
	public void eventsAndWallTabsListTheBusinessItemsAndOpenThem() throws Exception {
		ShowDeatilAdvs activity = page("9370000004", "1");
		View events = tab(activity, FragmenEvent.class);
		// rl_fill is shown when the business has events. One event is listed, and tapping it
		// starts ShowEventDetails with id "1".
		assertEquals(View.VISIBLE, events.findViewById(R.id.rl_fill).getVisibility());
		ListView eventList = events.findViewById(R.id.list);
		assertEquals(1, eventList.getAdapter().getCount());
		item(eventList, R.id.textView168, "شب شعر در کافه نادری").performClick();
		Intent event = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowEventDetails.class.getName(), event.getComponent().getClassName());
		assertEquals("1", event.getStringExtra("id"));

		View wall = tab(activity, FragmentTrading.class);
		// The trading tab shows rl with one ad; the test checks its price label and that tapping
		// it starts ShowTradingDeatils with id "1".
		assertEquals(View.VISIBLE, wall.findViewById(R.id.rl).getVisibility());
		ListView ads = wall.findViewById(R.id.list);
		assertEquals(1, ads.getAdapter().getCount());
		View ad = item(ads, R.id.textView166, "پژو ۲۰۶ مدل ۹۸");
		assertEquals("قیمت فروش (تومان)", text(ad, R.id.textView176));
		ad.performClick();
		Intent trading = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowTradingDeatils.class.getName(), trading.getComponent().getClassName());
		assertEquals("1", trading.getStringExtra("id"));
	}

	@Test
	public void businessWithoutItemsShowsEmptyTabsAndNoCouponButton() throws Exception {
		// Business 2 has no coupon, no ads and no services: button23 is gone, the trading tab
		// shows rl_empty, and the services text shows the empty message.
		ShowDeatilAdvs activity = page("9370000005", "2");
		assertEquals(View.GONE, activity.findViewById(R.id.button23).getVisibility());
		assertEquals(View.VISIBLE, tab(activity, FragmentTrading.class).findViewById(R.id.rl_empty).getVisibility());
		assertEquals("خدماتی برای این کسب و کار ثبت نگردیده", text(tab(activity, FragmentServices.class), R.id.textView117));
	}

	// ---- 3. follow ----

	@Test
	public void followThenUnfollowChangesTheCountAndTheServersList() throws Exception {
		// Following adds one to the shown count, sets is_followed on the server and puts the
		// business in the follow-filtered job list. Unfollowing undoes all three and leaves that
		// list empty.
		ShowDeatilAdvs activity = page("9370000006", "3");
		TextView count = activity.findViewById(R.id.textView103);
		int before = Integer.parseInt(count.getText().toString());
		activity.findViewById(R.id.button13).performClick();
		Backend.settle();
		assertEquals("دنبال شده", ((TextView) activity.findViewById(R.id.button13)).getText().toString());
		assertEquals(String.valueOf(before + 1), count.getText().toString());
		assertEquals("1", job("3").get("is_followed").getAsString());
		assertTrue(server("/api/jobs?page=1&per_page=100&fields=follow,lat,long&filter=follow").toString().contains("\"پوشاک بهار\""));

		activity.findViewById(R.id.button13).performClick();
		Backend.settle();
		assertEquals("دنبال کنید", ((TextView) activity.findViewById(R.id.button13)).getText().toString());
		assertEquals(String.valueOf(before), count.getText().toString());
		assertEquals("0", job("3").get("is_followed").getAsString());
		assertEquals(0, server("/api/jobs?page=1&per_page=100&fields=follow,lat,long&filter=follow").getAsJsonArray("data").size());
	}

	@Test
	public void followStateAndTitleLastAfterComingBackFromComments() throws Exception {
		// The controller is kept so the page can be taken through a leave-and-return cycle.
		ActivityController<ShowDeatilAdvs> page = open("9370000015", "2");
		ShowDeatilAdvs activity = page.get();
		TextView count = activity.findViewById(R.id.textView103);
		int before = Integer.parseInt(count.getText().toString());
		activity.findViewById(R.id.button13).performClick();
		Backend.settle();
		comments(activity);
		// pause, stop, restart, start and resume replay coming back from the comments activity
		// opened just before.
		page.pause().stop().restart().start().resume();

		// A second tap must still unfollow after the return: the count falls back to its first
		// value and the server's is_followed is "0".
		activity.findViewById(R.id.button13).performClick();
		Backend.settle();
		assertEquals(String.valueOf(before), count.getText().toString());
		assertEquals("0", job("2").get("is_followed").getAsString());
		// After the return, sharing must still carry this business's title in the sent text.
		activity.findViewById(R.id.imageView59).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("کسب و کار رستوران شاندیز"));
	}

	// ---- 4. rate ----

	@Test
	public void rateStoresTheScoreAndARateAgainReplacesIt() throws Exception {
		// The first rating of 3.5 is posted, logged and stored as the score. Rating again with 5
		// gives "5.0", not 4.25, so a repeat rating replaces the earlier one.
		ShowDeatilAdvs activity = page("9370000007", "5");
		View detail = tab(activity, FragmentDetail.class);
		detail.findViewById(R.id.button11).performClick();
		// The latest dialog is the rating dialog that button11 has just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ratingBar3)).setRating(3.5f);
		dialog.findViewById(R.id.button24).performClick();
		Backend.settle();
		// After a successful send the dialog closes and a toast confirms it.
		assertFalse(dialog.isShowing());
		assertEquals("امتیاز شما ثبت گردید.", ShadowToast.getTextOfLatestToast());
		assertTrue(serverLog().contains("POST /api/jobs/5/rate {score=[3.5]}"));
		assertEquals("3.5", job("5").get("score").getAsString());

		detail.findViewById(R.id.button11).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ratingBar3)).setRating(5);
		dialog.findViewById(R.id.button24).performClick();
		Backend.settle();
		assertEquals("5.0", job("5").get("score").getAsString());
	}

	// ---- 5, 6. report, claim ----

	@Test
	public void reportSendsTheChosenServerTitleAndTheText() throws Exception {
		// The report dialog's spinner holds three titles loaded from the server. Sending with
		// empty text only shows a toast and leaves the dialog open.
		ShowDeatilAdvs activity = page("9370000008", "4");
		tab(activity, FragmentDetail.class).findViewById(R.id.button29).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner titles = dialog.findViewById(R.id.spinner17);
		assertEquals(3, titles.getAdapter().getCount());
		assertEquals("این مکان تعطیل شده است", titles.getAdapter().getItem(1));
		dialog.findViewById(R.id.button30).performClick();
		assertEquals("متن خود را لطفا وارد نمایید", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// Choosing title 1 and entering text sends a GET with title, description and job_id, which
		// is found decoded in the server log.
		titles.setSelection(1);
		((TextView) dialog.findViewById(R.id.editText39)).setText("از ماه پیش بسته است");
		dialog.findViewById(R.id.button30).performClick();
		Backend.settle();
		assertEquals("اطلاعات ارسالی شما ثبت گردید", ShadowToast.getTextOfLatestToast());
		assertTrue(serverLog().contains("GET /api/newReport?title=این مکان تعطیل شده است&description=از ماه پیش بسته است&job_id=4"));
	}

	@Test
	public void claimNeedsATextThenSendsIt() throws Exception {
		ShowDeatilAdvs activity = page("9370000009", "5");
		// The claim dialog reuses the report layout with the title spinner hidden. It refuses an
		// empty text and then sends description and job_id.
		tab(activity, FragmentDetail.class).findViewById(R.id.button28).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("من مالک این شغل هستم!", text(dialog.findViewById(R.id.cardView), R.id.textView236));
		assertEquals(View.GONE, dialog.findViewById(R.id.spinner17).getVisibility());
		dialog.findViewById(R.id.button30).performClick();
		assertEquals("متن خود را لطفا وارد نمایید", ShadowToast.getTextOfLatestToast());
		((TextView) dialog.findViewById(R.id.editText39)).setText("من مدیر این رستوران هستم");
		dialog.findViewById(R.id.button30).performClick();
		Backend.settle();
		assertEquals("اطلاعات ارسالی شما ثبت گردید", ShadowToast.getTextOfLatestToast());
		assertTrue(serverLog().contains("GET /api/setJobOwner?description=من مدیر این رستوران هستم&job_id=5"));
	}

	// ---- 7. coupon ----

	String couponMessage(ShowDeatilAdvs activity) throws Exception {
		// Opens the coupon dialog from button23, checks its heading and returns its message, which
		// is either the success text or the server's refusal.
		activity.findViewById(R.id.button23).performClick();
		Backend.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("دریافت بن تخفیف", text(dialog.findViewById(R.id.textView_titr).getRootView(), R.id.textView_titr));
		return text(dialog.findViewById(R.id.textView84).getRootView(), R.id.textView84);
	}

	@Test
	public void buyingACouponSpendsScoresAndAddsItToMyCoupons() throws Exception {
		// This phone holds enough scores. Buying the coupon lowers the balance by exactly 100 and
		// adds the coupon to the profile's bonuses.
		ShowDeatilAdvs activity = page("9120000001", "1");
		int scores = server("/api/profile").get("scores").getAsInt();
		assertEquals("بن «۲۰ درصد تخفیف قهوه» برای شما ثبت گردید", couponMessage(activity));
		JsonObject profile = server("/api/profile");
		assertEquals(scores - 100, profile.get("scores").getAsInt());
		assertTrue(profile.getAsJsonArray("bonuses").toString().contains("۲۰ درصد تخفیف قهوه"));
	}

	@Test
	public void couponWithoutEnoughScoresIsRefusedWithTheServersMessage() throws Exception {
		// This phone's profile has 0 scores, so the server's refusal text is shown and no bonus is
		// added.
		ShowDeatilAdvs activity = page("9370000010", "1");
		assertEquals("امتیاز شما برای دریافت این بن کافی نیست", couponMessage(activity));
		JsonObject profile = server("/api/profile");
		assertEquals("0", profile.get("scores").getAsString());
		assertEquals(0, profile.getAsJsonArray("bonuses").size());
	}

	// ---- 8. comments ----

	ShowComments comments(ShowDeatilAdvs activity) throws Exception {
		// button12 starts ShowComments; the activity is built from that intent and settled so that
		// its list is loaded.
		activity.findViewById(R.id.button12).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowComments.class.getName(), intent.getComponent().getClassName());
		ShowComments comments = Robolectric.buildActivity(ShowComments.class, intent).setup().get();
		Backend.settle();
		return comments;
	}

	@Test
	public void commentsListMaskedPhonesAndASentNoteShowsWhenReopened() throws Exception {
		ShowDeatilAdvs activity = page("9370000011", "1");
		ShowComments screen = comments(activity);
		ListView list = screen.findViewById(R.id.list);
		View row = item(list, R.id.textView190, "قهوه‌اش عالی است");
		// Phones are masked by keeping the first and last three digits: 9370000011 shows as
		// 937****011, as checked after reopening.
		assertEquals("912****002", text(row, R.id.textView189));

		((TextView) screen.findViewById(R.id.editText23)).setText("کیک خانگی‌اش خوشمزه بود");
		// textView193 sends the note, and on success the input is cleared.
		screen.findViewById(R.id.textView193).performClick();
		Backend.settle();
		assertEquals("دیدگاه شما با موفقیت ثبت گردید، پس از تایید مدیریت نمایش داده میشود", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen.findViewById(android.R.id.content), R.id.editText23));

		// Reopening comments must list the sent note under this user's masked phone.
		ListView again = comments(activity).findViewById(R.id.list);
		assertEquals("937****011", text(item(again, R.id.textView190, "کیک خانگی‌اش خوشمزه بود"), R.id.textView189));
	}

	@Test
	public void businessWithoutCommentsSaysSo() throws Exception {
		// A business with no comments shows a toast saying none exist.
		comments(page("9370000012", "3"));
		assertEquals("دیدگاهی برای این مکان وجود ندارد", ShadowToast.getTextOfLatestToast());
	}

	// ---- 9. map, 10. share ----

	@Test
	public void showOnMapPutsAMarkerAtTheBusinessAndDirectionsOpenAMapsLink() throws Exception {
		ShowDeatilAdvs activity = page("9370000013", "1");
		View detail = tab(activity, FragmentDetail.class);
		// textView101 starts MapsActivity, which must place one marker and centre the camera on
		// the business at 35.7, 51.41.
		detail.findViewById(R.id.textView101).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
		MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
		Backend.settle();
		// The map arrives through a callback, so it is captured in a one-slot array and read after
		// settle.
		final GoogleMap[] map = new GoogleMap[1];
		((MapView) maps.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
		Backend.settle();
		// Here the markers are read from the field declared on GoogleMap itself.
		Field field = GoogleMap.class.getDeclaredField("markers");
		field.setAccessible(true);
		List<Marker> markers = (List<Marker>) field.get(map[0]);
		assertEquals(1, markers.size());
		assertEquals(35.7, markers.get(0).getPosition().latitude, 1e-4);
		assertEquals(51.41, markers.get(0).getPosition().longitude, 1e-4);
		assertEquals(35.7, map[0].getCameraPosition().target.latitude, 1e-4);

		// textView239 opens a maps URL from the stored position, which is 0.0,0.0 after the reset,
		// to the business position written with four decimals.
		detail.findViewById(R.id.textView239).performClick();
		Intent directions = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		assertEquals("http://maps.google.com/maps?saddr=0.0,0.0&daddr=35.7000,51.4100", directions.getDataString());
	}

	@Test
	public void shareSendsTheBusinessTitleAndLink() throws Exception {
		ShowDeatilAdvs activity = page("9370000014", "4");
		// Sharing wraps an ACTION_SEND in a chooser; its text holds the business title and ends
		// with the business's public link.
		activity.findViewById(R.id.imageView59).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("کسب و کار کافه سپاهان"));
		assertTrue(body, body.endsWith("https://site.example/public/jobs/4"));
	}

	/** Taps the category of this name in the category list on top. */
	void category(MainActivity activity, String name) throws Exception {
		item((ViewGroup) top(activity).getView().findViewById(R.id.rcycle_category), R.id.textView29, name).findViewById(R.id.rl_category).performClick();
		Backend.settle();
	}

	@Test
	public void subcategoryWithChildrenOpensTheirListUnderItsGallery() throws Exception {
		// A subcategory with children of its own opens another FragmentCategoryParent with its
		// slider, not a business list.
		MainActivity activity = home("9321900003");
		activity.findViewById(R.id.textView14).performClick();
		Backend.settle();
		category(activity, "کافه و رستوران");
		category(activity, "رستوران");
		assertTrue(top(activity) instanceof FragmentCategoryParent);
		View nested = top(activity).getView();
		assertEquals("رستوران سنتی", text(((ViewGroup) nested.findViewById(R.id.rcycle_category)).getChildAt(0), R.id.textView29));
		assertEquals(View.VISIBLE, nested.findViewById(R.id.rl_slider).getVisibility());
		assertEquals(1, ((ViewPager) nested.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void categoryListShowsEachBusinessItsOwnSymbolAndSaysWhenTheServerIsDown() throws Exception {
		// City 4 this time. The first tap on the leaf category is made while requests fail, so the
		// progress dialog must close and the server-error toast must show.
		token = Backend.signIn("9321900004", "4");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		activity.findViewById(R.id.textView14).performClick();
		Backend.settle();
		category(activity, "خرید");
		ProxySelector normal = ProxySelector.getDefault();
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			category(activity, "پوشاک");
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		// Back returns to the parent list, so the leaf can be tapped again with the network
		// restored.
		activity.onBackPressed();
		Backend.settle();

		category(activity, "پوشاک");
		ListView list = top(activity).getView().findViewById(R.id.list);
		// Each row's symbol line is its label plus the business's symbol file name, and the name
		// is empty for a business without one.
		assertEquals("نماد این کسب و کار: ", text(item(list, R.id.textView184, "فروشگاه کاشان 1"), R.id.textView235));
		assertEquals("نماد این کسب و کار: symbol-silver.png", text(item(list, R.id.textView184, "فروشگاه کاشان 2"), R.id.textView235));
	}

	// ---- 11. long services, the events tab's place, a report without titles, businesses without a category, comments that fail ----

	@Test
	public void longServicesOpenInFullAndTheEventsTabShowsTheBusinessPlace() throws Exception {
		ShowDeatilAdvs activity = page("9370000181", "4");
		View services = tab(activity, FragmentServices.class);
		// The features text is longer than 119 characters, so the tab shows its first 119 plus "
		// ...". The more control shows the full text and stays visible after a second tap.
		String full = job("4").get("features").getAsString();
		TextView more = services.findViewById(R.id.textView118);
		assertEquals(full.substring(0, 119) + " ...", text(services, R.id.textView117));
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		assertEquals(full, text(services, R.id.textView117));
		more.performClick();
		assertEquals(View.VISIBLE, more.getVisibility());

		// textView113 in the events tab opens directions from 0.0,0.0 to business 4's position.
		tab(activity, FragmenEvent.class).findViewById(R.id.textView113).performClick();
		assertEquals("http://maps.google.com/maps?saddr=0.0,0.0&daddr=32.6400,51.6700", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void reportWhoseTitlesFailedToLoadStillSendsTheText() throws Exception {
		final ProxySelector normal = ProxySelector.getDefault();
		// Requests to one host go through HomeTest.DOWN while all others use the saved selector,
		// so only that host fails while the page loads.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return (uri.getHost().equals("jobs-directory.example") ? HomeTest.DOWN : normal).select(uri);
			}

			// Left empty because connection failures need no handling here.
			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		ShowDeatilAdvs activity;
		try {
			activity = page("9370000182", "3");
		} finally {
			ProxySelector.setDefault(normal);
		}
		tab(activity, FragmentDetail.class).findViewById(R.id.button29).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With the titles not loaded the spinner is empty, yet the report is still sent, with an
		// empty title.
		assertEquals(0, ((Spinner) dialog.findViewById(R.id.spinner17)).getAdapter().getCount());
		((TextView) dialog.findViewById(R.id.editText39)).setText("ساعت کاری اشتباه است");
		dialog.findViewById(R.id.button30).performClick();
		Backend.settle();
		assertEquals("اطلاعات ارسالی شما ثبت گردید", ShadowToast.getTextOfLatestToast());
		assertTrue(serverLog().contains("GET /api/newReport?title=&description=ساعت کاری اشتباه است&job_id=3"));
	}

	@Test
	public void similarBusinessesWithoutACategoryAreListed() throws Exception {
		// City 2. MainActivity is set up, then business 17's page is built directly from an
		// intent.
		token = Backend.signIn("9370000183", "2");
		Robolectric.buildActivity(MainActivity.class).setup();
		Backend.settle();
		ShowDeatilAdvs activity = Robolectric.buildActivity(ShowDeatilAdvs.class,
				new Intent(RuntimeEnvironment.getApplication(), ShowDeatilAdvs.class).putExtra("id", "17")).setup().get();
		Backend.settle();
		// Its single similar business has no category, yet it must still be listed and open with
		// id 18.
		RecyclerView similar = tab(activity, FragmentDetail.class).findViewById(R.id.rcycle_jobs1);
		assertEquals(1, similar.getAdapter().getItemCount());
		item(similar, R.id.textView184, "نانوایی بربری تجریش").performClick();
		assertEquals("18", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void commentsSayWhenTheServerIsDownOrRefusesTheNoteAndKeepIt() throws Exception {
		ShowDeatilAdvs activity = page("9370000184", "2");
		String down = "خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید";
		ProxySelector normal = ProxySelector.getDefault();
		ShowComments screen;
		try {
			// While requests fail, both loading the comments and sending a note close the progress
			// dialog and show the server-error toast.
			ProxySelector.setDefault(HomeTest.DOWN);
			screen = comments(activity);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(down, ShadowToast.getTextOfLatestToast());
			((TextView) screen.findViewById(R.id.editText23)).setText("نان تازه داشت");
			screen.findViewById(R.id.textView193).performClick();
			Backend.settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(down, ShadowToast.getTextOfLatestToast());
		} finally {
			ProxySelector.setDefault(normal);
		}
		// strToken is static on MainActivity. An invalid value makes the server refuse the send,
		// shown as the sign-in toast, and finally restores the real token.
		String signedIn = MainActivity.strToken;
		MainActivity.strToken = "expired";
		try {
			screen.findViewById(R.id.textView193).performClick();
			Backend.settle();
		} finally {
			MainActivity.strToken = signedIn;
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("ابتدا وارد شوید", ShadowToast.getTextOfLatestToast());
		// After both failures the typed note is still in the input.
		assertEquals("نان تازه داشت", text(screen.findViewById(android.R.id.content), R.id.editText23));
	}
}
