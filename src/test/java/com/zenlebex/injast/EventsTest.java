/*
 * Robolectric tests that drive the app's event screens the way a user would: the events tab and
 * its paging, the event page, the around-me map, and the user's own events with add, edit and
 * delete. Each test signs in through Backend with its own phone number and sets MainActivity's
 * static location. It then builds each later activity from the intent the previous screen started.
 * Server data is seeded and checked with direct HTTP calls that carry the stored bearer token.
 * Unreachable-server cases swap the JVM-wide default ProxySelector and restore it in a finally
 * block.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.List_Job_Event_Trading.MyListEvents;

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
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events: the events tab, the event page, events around me, my events with add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	/**
	 * Toast expected when adding an event is refused; compared character for character, so it must
	 * match the app's text exactly.
	 */
	static final String NO_PERMISSION = "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.";

	/**
	 * Bearer token from the latest sign-in; call, myBusiness and myEvent all send it, so home must
	 * run first in every test that uses them.
	 */
	String token;

	/** Signs in, gives the device a location (0,0 = none) and opens the home screen. */
	MainActivity home(String phone, String city, double lat, double lng) throws Exception {
		token = Backend.signIn(phone, city);
		// Granted before MainActivity is built, so the activity has them from its first lifecycle
		// callback; one test denies them again after home returns.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// These are static fields, so the location set here carries over to every screen this test
		// opens later.
		MainActivity.lat = lat;
		MainActivity.lng = lng;
		// setup() takes the activity through create, start and resume, so its views exist and
		// accept performClick right away.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		return main;
	}

	FragmentListEvents eventsTab(MainActivity main) throws Exception {
		main.findViewById(R.id.li_event).performClick();
		Backend.settle();
		// The cast relies on the tab click having stored the events fragment in
		// main.fragmentEvent.
		return (FragmentListEvents) main.fragmentEvent;
	}

	/** The menu tab's profile sheet → "my events". */
	ActivityController<MyListEvents> myEvents(MainActivity main) throws Exception {
		main.findViewById(R.id.li_menu).performClick();
		Backend.settle();
		// The profile button opens a dialog whose li_capacity row starts MyListEvents. Robolectric
		// only records that intent, so the list activity is built from next(main) by hand.
		main.fragmentMenu.getView().findViewById(R.id.button33).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.li_capacity).performClick();
		ActivityController<MyListEvents> list = Robolectric.buildActivity(MyListEvents.class, next(main)).setup();
		Backend.settle();
		return list;
	}

	static Intent next(Activity activity) {
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so a
		// second call gives the following intent or null; addIsRefusedWithoutPermission relies on
		// the null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// Fails at once with both class names when a click started a different screen than the
		// test expects.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Backend.settle();
		return activity;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	String call(String path, FormBody form) throws IOException {
		Request.Builder b = new Request.Builder().url("https://injast.city" + path).header("Authorization", "Bearer " + token);
		// A null form sends a GET, otherwise the form is POSTed; the whole body is returned as a
		// string with no status check, so error replies come back as text too.
		return new OkHttpClient().newCall((form == null ? b : b.post(form)).build()).execute().body().string();
	}

	/** A business of the signed-in user, made on the server; returns its id. */
	String myBusiness(String title, String lat, String lng) throws IOException {
		// The greedy leading .* makes the regex capture the digits of the last "id" field, quoted
		// or not; for a reply ending in "id":"17"} it returns 17. If nothing matches, replaceAll
		// returns the full reply unchanged.
		return call("/api/jobs", new FormBody.Builder().add("title", title).add("latitude", lat).add("longitude", lng).build()).replaceAll("(?s).*\"id\":\"?(\\d+).*", "$1");
	}

	String myEvent(String title, String job) throws IOException {
		// Type, city and coordinates are fixed; the job id is sent as given, including the empty
		// one used for an event without a business.
		return call("/api/happenings", new FormBody.Builder().add("title", title).add("type", "1").add("start", "2026-12-01 10:00:00")
				.add("end", "2026-12-01 12:00:00").add("job_id", job).add("city_id", "1").add("latitude", "35.7").add("longitude", "51.4").build()).replaceAll("(?s).*\"id\":\"?(\\d+).*", "$1");
	}

	static void swipe(ListView list, int position) {
		// getChildAt counts only visible rows, so the adapter position is shifted: position 3 with
		// first visible position 2 gives child 1.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// Every touch goes through the vertical middle of the row.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The down at x=10, a move to x=210 after 50 ms and an up after 100 ms make a 200-pixel
		// rightward drag along the row.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 210, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 210, y, 0));
	}

	/** Swipes the row open and taps its menu item (0 delete, 1 edit). */
	static void menu(ListView list, int position, int item) throws Exception {
		// After the swipe, the row's first child is taken as the menu holder and its item-th child
		// is clicked, so the index follows the order of the menu's children.
		swipe(list, position);
		((ViewGroup) ((ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition())).getChildAt(0)).getChildAt(item).performClick();
		Backend.settle();
	}

	@SuppressWarnings("unchecked")
	static int markers(AroundOfMeEvent around) throws Exception {
		// Counts map markers by reading GoogleMap's markers list through reflection; setAccessible
		// lets the read work even though the field is not public.
		Field f = GoogleMap.class.getDeclaredField("markers");
		f.setAccessible(true);
		return ((List<Object>) f.get(around.googleMap)).size();
	}

	@Test
	public void eventsTabShowsTheCitysEventsAndOpensOne() throws Exception {
		// City 1 with a set location must list three events; the texts checked below come from the
		// server's seeded data.
		FragmentListEvents tab = eventsTab(home("9380000001", "1", 35.70, 51.41));
		ListView list = tab.getView().findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("شب شعر در کافه نادری", text(first, R.id.textView168));
		assertEquals("کافه نادری", text(first, R.id.textView169));
		assertEquals("2026-12-20 18:00:00", text(first, R.id.textView93));
		assertEquals("2026-12-20 21:00:00", text(first, R.id.textView89));
		// Expected badge for rows 0 to 2 in order. getView with a null convertView inflates a
		// fresh row for each position, so a row is checked even when it is not on screen.
		int[] badges = {R.drawable.subscribed_2x, R.drawable.ended_2x, R.drawable.canceled_2x};
		for (int i = 0; i < 3; i++) {
			ImageView badge = list.getAdapter().getView(i, null, list).findViewById(R.id.imageView54);
			assertEquals(badges[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
		}
		// Tapping the second row must start the event page with its id and distance as string
		// extras.
		list.getChildAt(1).performClick();
		Intent intent = next(tab.getActivity());
		assertEquals(ShowEventDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("id"));
		assertEquals("2865", intent.getStringExtra("distance"));
	}

	@Test
	public void eventsTabLoadsTheNextPageOnlyAtTheEnd() throws Exception {
		// City 5 has more events than fit on one page, and the first page holds 40.
		ListView list = eventsTab(home("9380000002", "5", 0, 0)).getView().findViewById(R.id.listView);
		assertEquals(40, list.getAdapter().getCount());
		// Row 20 is far from the end, so the count must stay at 40.
		list.setSelection(20);
		Backend.settle();
		assertEquals(40, list.getAdapter().getCount());
		// Row 39 is the last of 40; reaching it loads the next page, which adds one event, giving
		// 41.
		list.setSelection(39);
		Backend.settle();
		assertEquals(41, list.getAdapter().getCount());
	}

	@Test
	public void emptyCityShowsNoEvents() throws Exception {
		ListView list = eventsTab(home("9380000003", "2", 0, 0)).getView().findViewById(R.id.listView);
		assertEquals("رویدادی یافت نشد", ShadowToast.getTextOfLatestToast());
		// With no events the list gets no adapter at all, not an empty one.
		assertEquals(null, list.getAdapter());
	}

	@Test
	public void eventPageShowsTheEventAndOpensItsBusinessAndMap() throws Exception {
		FragmentListEvents tab = eventsTab(home("9380000004", "1", 35.70, 51.41));
		((ListView) tab.getView().findViewById(R.id.listView)).getChildAt(0).performClick();
		ShowEventDetails page = open(ShowEventDetails.class, next(tab.getActivity()));
		assertEquals("شب شعر در کافه نادری", page.textViewTitle.getText().toString());
		assertEquals("شب شعر با حضور شاعران جوان", page.textViewDesc.getText().toString());
		assertEquals("2026-12-20 18:00:00", page.textViewDate1.getText().toString());
		assertEquals("2026-12-20 21:00:00", page.textViewDate2.getText().toString());
		// The slider area must be visible for this seeded event.
		assertEquals(View.VISIBLE, page.rl_show_slider.getVisibility());
		assertEquals("کافه نادری", page.textViewTitleJob.getText().toString());
		page.rl_job.performClick();
		Intent business = next(page);
		assertEquals(ShowDeatilAdvs.class.getName(), business.getComponent().getClassName());
		assertEquals("1", business.getStringExtra("id"));
		page.textViewShowPlace.performClick();
		Intent map = next(page);
		assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
		// Float extras are compared with a 1e-4 tolerance.
		assertEquals(35.70f, map.getFloatExtra("lat", 0), 1e-4);
		assertEquals(51.41f, map.getFloatExtra("lng", 0), 1e-4);
	}

	/** The server cannot be stopped from here; a proxy that refuses connections makes it unreachable for the app's calls. */
	@Test
	public void eventPageOffersRetryWhenTheServerIsUnreachable() throws Exception {
		home("9380000005", "1", 0, 0);
		// The old selector is kept so the finally block can restore it; other tests share this
		// JVM-wide default.
		ProxySelector original = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Every URI is sent through a proxy on local port 1, where connections fail, so
				// the page's first load cannot reach the server.
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		ShowEventDetails page;
		try {
			// Opened directly with a distance of -1, as a launch without a known distance.
			page = open(ShowEventDetails.class, new Intent(RuntimeEnvironment.getApplication(), ShowEventDetails.class).putExtra("id", "1").putExtra("distance", "-1"));
		} finally {
			ProxySelector.setDefault(original);
		}
		// After the failed load the latest dialog is the retry AlertDialog, and the title is still
		// empty.
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(retry.isShowing());
		assertEquals("", page.textViewTitle.getText().toString());
		// The default selector is already restored, so retrying loads the event this time.
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.settle();
		assertEquals("شب شعر در کافه نادری", page.textViewTitle.getText().toString());
	}

	AroundOfMeEvent aroundMe(String phone, double lat, double lng) throws Exception {
		FragmentListEvents tab = eventsTab(home(phone, "1", lat, lng));
		tab.getView().findViewById(R.id.imageView17).performClick();
		Intent intent = next(tab.getActivity());
		// The around-me button passes an empty str extra, so the screen runs a plain nearby query.
		assertEquals("", intent.getStringExtra("str"));
		return open(AroundOfMeEvent.class, intent);
	}

	@Test
	public void aroundMeShowsNearbyEventsFiltersByTypeAndOpensOne() throws Exception {
		AroundOfMeEvent around = aroundMe("9380000006", 35.70, 51.41);
		assertEquals(3, around.rcycleJobs.getAdapter().getItemCount());
		assertEquals(3, markers(around));
		// The type's position is looked up by its id in MainActivity.arrHappeningId, so the test
		// does not depend on the order of types.
		int expo = MainActivity.arrHappeningId.indexOf("2");
		around.rcycleCategory.findViewHolderForAdapterPosition(expo).itemView.performClick();
		Backend.settle();
		assertEquals(1, around.rcycleJobs.getAdapter().getItemCount());
		around.rcycleJobs.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent event = next(around);
		assertEquals(ShowEventDetails.class.getName(), event.getComponent().getClassName());
		assertEquals("2", event.getStringExtra("id"));
	}

	@Test
	public void aroundMeSearchesThisAreaAndLoadsMore() throws Exception {
		AroundOfMeEvent around = aroundMe("9380000007", 35.70, 51.41);
		// Moving the camera to a new area must reveal the search-here button; searching there
		// gives 30 results, and buttonSearch then loads more, up to 41.
		around.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(34.645, 50.88), 15));
		Backend.settle();
		assertEquals(View.VISIBLE, around.buttonSearchHere.getVisibility());
		around.buttonSearchHere.performClick();
		Backend.settle();
		assertEquals(30, around.rcycleJobs.getAdapter().getItemCount());
		around.buttonSearch.performClick();
		Backend.settle();
		assertEquals(41, around.rcycleJobs.getAdapter().getItemCount());
	}

	@Test
	public void addIsRefusedWithoutPermission() throws Exception {
		MainActivity main = home("9380000008", "1", 0, 0);
		// The "event" key in the "can" preferences is set to "0" before the tab opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("can", 0).edit().putString("event", "0").commit();
		FragmentListEvents tab = eventsTab(main);
		tab.getView().findViewById(R.id.card_add).performClick();
		assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
		MyListEvents list = myEvents(main).get();
		// Cleared so the next assertion cannot pass on the toast shown by the events tab.
		ShadowToast.reset();
		list.findViewById(R.id.button20).performClick();
		assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
		// Null proves the refused button started no activity.
		assertEquals(null, next(list));
	}

	@Test
	public void eventsTabAddCardOpensTheForm() throws Exception {
		FragmentListEvents tab = eventsTab(home("9380000009", "1", 0, 0));
		tab.getView().findViewById(R.id.card_add).performClick();
		assertEquals(AddNewEvent.class.getName(), next(tab.getActivity()).getComponent().getClassName());
	}

	@Test
	public void addEventAppearsUnderInvestigation() throws Exception {
		MainActivity main = home("9380000010", "1", 0, 0);
		// The new event must take this business's coordinates; the server record is checked for
		// them below.
		String job = myBusiness("کافه آزمون", "35.7100", "51.4200");
		ActivityController<MyListEvents> list = myEvents(main);
		assertEquals("شما هنوز رویدادی را ثبت نکرده اید", ShadowToast.getTextOfLatestToast());
		list.get().findViewById(R.id.button20).performClick();
		AddNewEvent form = open(AddNewEvent.class, next(list.get()));
		// An empty submit is refused with a title toast and the form stays open.
		form.buttonSubmit.performClick();
		assertEquals("عنوان رویداد خود را وارد نمایید", ShadowToast.getTextOfLatestToast());
		form.editTextTitle.setText("جشنواره آزمون");
		form.editTextDesc.setText("توضیح");
		form.editTextStart.setText("2026-12-10 10:00:00");
		form.editTextEnd.setText("2026-12-10 12:00:00");
		form.spinnerType.setSelection(MainActivity.arrHappeningId.indexOf("3"));
		// Pausing before the submit and resuming after it mirrors leaving the list for the form
		// and coming back; the new row is asserted only after the resume.
		list.pause();
		form.buttonSubmit.performClick();
		Backend.settle();
		// The form finishes itself once the save succeeds.
		assertTrue(form.isFinishing());
		String mine = call("/api/happenings?filter=mine", null);
		assertTrue(mine, mine.contains("\"title\":\"جشنواره آزمون\"") && mine.contains("\"state\":\"under investigation\"")
				&& mine.contains("\"type\":\"3\"") && mine.contains("\"lat\":\"35.7100\"") && mine.contains("\"lng\":\"51.4200\""));
		// The lazy .*? takes the first id in the list of the user's events; that event's details
		// must then name the business created above.
		String event = call("/api/happenings/" + mine.replaceAll("(?s).*?\"id\":\"(\\d+)\".*", "$1"), null);
		assertTrue(event, event.contains("\"id\":\"" + job + "\""));
		list.resume();
		Backend.settle();
		View row = ((ListView) list.get().findViewById(R.id.listView)).getChildAt(0);
		assertEquals("در حال بررسی", text(row, R.id.textView229));
	}

	@Test
	public void editMyEventLoadsItAndSavesTheChange() throws Exception {
		MainActivity main = home("9380000011", "1", 0, 0);
		String job = myBusiness("کافه ویرایش", "35.7000", "51.4000");
		String id = myEvent("رویداد قدیمی", job);
		ActivityController<MyListEvents> list = myEvents(main);
		// Row 0, item 1: the edit entry of the swipe menu.
		menu((ListView) list.get().findViewById(R.id.listView), 0, 1);
		Intent intent = next(list.get());
		assertEquals(id, intent.getStringExtra("id"));
		AddNewEvent form = open(AddNewEvent.class, intent);
		assertEquals("رویداد قدیمی", form.editTextTitle.getText().toString());
		assertEquals("2026-12-01 10:00:00", form.editTextStart.getText().toString());
		form.editTextTitle.setText("رویداد تازه");
		list.pause();
		form.buttonSubmit.performClick();
		Backend.settle();
		assertTrue(call("/api/happenings/" + id, null).contains("\"title\":\"رویداد تازه\""));
		list.resume();
		Backend.settle();
		ListView rows = list.get().findViewById(R.id.listView);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("رویداد تازه", text(rows.getChildAt(0), R.id.textView168));
	}

	@Test
	public void deleteMyEventOnlyWhenConfirmed() throws Exception {
		MainActivity main = home("9380000012", "1", 0, 0);
		String id = myEvent("رویداد حذفی", myBusiness("کافه حذف", "35.7000", "51.4000"));
		MyListEvents list = myEvents(main).get();
		ListView rows = list.findViewById(R.id.listView);
		// Row 0, item 0: the delete entry, which opens a confirmation dialog.
		menu(rows, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// button13 dismisses the dialog, and the event must still be on the server.
		confirm.findViewById(R.id.button13).performClick();
		Backend.settle();
		assertTrue(call("/api/happenings?filter=mine", null).contains("رویداد حذفی"));
		menu(rows, 0, 0);
		// button12 confirms; afterwards the event is gone from the list, and its detail call
		// returns the not-found text.
		ShadowDialog.getLatestDialog().findViewById(R.id.button12).performClick();
		Backend.settle();
		assertFalse(call("/api/happenings?filter=mine", null).contains("رویداد حذفی"));
		assertTrue(call("/api/happenings/" + id, null).contains("اطلاعاتی یافت نشد"));
		// After a delete the list starts a fresh copy of itself and finishes the old one; with no
		// events left, the fresh copy shows the empty toast.
		MyListEvents fresh = open(MyListEvents.class, next(list));
		assertTrue(list.isFinishing());
		assertEquals("شما هنوز رویدادی را ثبت نکرده اید", ShadowToast.getTextOfLatestToast());
		assertNotNull(fresh.findViewById(R.id.listView));
	}

	static int gpsRequests(Activity a) {
		// Counts GPS requests held by the shadow LocationManager; tests compare counts before and
		// after to see a listener added or removed.
		return shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER).size();
	}

	@Test
	public void eventsTabSaysWhenTheServerIsUnreachablePagesOnOnceItAnswersAndStopsLocationWhenClosed() throws Exception {
		MainActivity main = home("9381900001", "5", 0, 0);
		int gps = gpsRequests(main);
		ListView list = eventsTab(main).getView().findViewById(R.id.listView);
		// Opening the events tab adds one GPS request.
		assertEquals(gps + 1, gpsRequests(main));
		ProxySelector normal = ProxySelector.getDefault();
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			// Reaching the end while the server is down makes the page load fail with the
			// connection toast.
			list.setSelection(39);
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		// Moving the selection again after the failure retries the page, which now loads, giving
		// 41 events.
		list.setSelection(38);
		Backend.settle();
		assertEquals(41, list.getAdapter().getCount());
		main.onBackPressed();
		Backend.settle();
		// Leaving with back removes the GPS request the tab added.
		assertEquals(gps, gpsRequests(main));
		FragmentListEvents tab;
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			tab = eventsTab(main);
		} finally {
			ProxySelector.setDefault(normal);
		}
		// Reopening the tab while the server is down must leave its progress dialog closed.
		assertFalse(tab.progressDialog.isShowing());
	}

	@Test
	public void eventsTabWithoutLocationPermissionStillOpensTheAddForm() throws Exception {
		MainActivity main = home("9381900002", "1", 0, 0);
		// Denied only after the home screen is built, so only the tab runs without location
		// permission.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		View add = eventsTab(main).getView().findViewById(R.id.card_add);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		assertEquals(AddNewEvent.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void eventWithoutBusinessShowsItsPictureOnce() throws Exception {
		home("9380000181", "1", 0, 0);
		String id = myEvent("رویداد بی کسب و کار", "");
		// Uploads a one-byte JPEG as gallery media for the event; close() releases the response.
		new OkHttpClient().newCall(new Request.Builder().url("https://injast.city/api/media?model=happenings&model_id=" + id + "&manner=gallery")
				.post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("media", "a.jpg",
						RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1})).build()).build()).execute().close();
		ShowEventDetails page = open(ShowEventDetails.class, new Intent(RuntimeEnvironment.getApplication(), ShowEventDetails.class).putExtra("id", id).putExtra("distance", "-1"));
		assertEquals("رویداد بی کسب و کار", page.textViewTitle.getText().toString());
		// With no business, the pager must hold exactly the one uploaded picture.
		assertEquals(1, ((ViewPager) page.findViewById(R.id.pager)).getAdapter().getCount());
	}

	/** No server: my events and their delete say so, the spinner goes, and the emptied list still draws. */
	@Test
	public void myEventsTellWhenTheServerFails() throws Exception {
		MainActivity main = home("9380000013", "1", 0, 0);
		myEvent("رویداد ماندنی", myBusiness("کافه ماندنی", "35.7000", "51.4000"));
		ActivityController<MyListEvents> list = myEvents(main);
		ListView rows = list.get().findViewById(R.id.listView);
		ProxySelector normal = ProxySelector.getDefault();
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			// The delete runs while the server is down: the dialog must close, and the connection
			// toast must appear.
			menu(rows, 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.button12).performClick();
			Backend.settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
			// Cleared so the toast checked after the resume must come from the failed reload.
			ShadowToast.reset();
			list.pause().resume();
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		// Forces a layout pass so the list redraws after its emptied reload; it must then have no
		// rows.
		rows.requestLayout();
		Backend.settle();
		assertEquals(0, rows.getChildCount());
		// The failed delete left the event on the server.
		assertTrue(call("/api/happenings?filter=mine", null).contains("رویداد ماندنی"));
	}

	@Test
	public void aroundMeSearchRetriesTheSearchAndLeavingStopsTheLocationUpdates() throws Exception {
		home("9380000013", "1", 0, 0);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		int listening = shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size();
		// A search launch with a term and is_search set to "1", built while the server is down so
		// the first query fails.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AroundOfMeEvent.class).putExtra("str", "&term=شعر").putExtra("is_search", "1");
		ProxySelector normal = ProxySelector.getDefault();
		ActivityController<AroundOfMeEvent> around;
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			around = Robolectric.buildActivity(AroundOfMeEvent.class, intent).setup();
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.settle();
		assertEquals(1, around.get().rcycleJobs.getAdapter().getItemCount());
		assertEquals(listening + 1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		// Destroying the screen removes the GPS request it added.
		around.pause().stop().destroy();
		assertEquals(listening, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void aroundMeMoreAfterAnEmptyAreaShowsWhatTheNextAreaHas() throws Exception {
		AroundOfMeEvent around = aroundMe("9380000014", 35.70, 51.41);
		// An area with no events gives the empty-area toast. buttonSearch after moving the camera
		// elsewhere then shows 11 events from the new area.
		around.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.0, 50.0), 15));
		Backend.settle();
		around.buttonSearchHere.performClick();
		Backend.settle();
		assertEquals("در این محدوده اطلاعاتی یافت نشد", ShadowToast.getTextOfLatestToast());
		around.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(34.645, 50.88), 15));
		Backend.settle();
		around.buttonSearch.performClick();
		Backend.settle();
		assertEquals(11, around.rcycleJobs.getAdapter().getItemCount());
	}
}
