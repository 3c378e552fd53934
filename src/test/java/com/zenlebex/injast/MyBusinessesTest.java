/*
 * Drives the user's business list and the add/edit screen under Robolectric against a live HTTP
 * backend, and checks both what the screens show and what the server then stores. The static
 * helpers are shared by every test. myBusinesses signs a user in and walks from home to the list.
 * open builds the add/edit screen. create and mine talk to the server directly, using the bearer
 * token the app saved in shared preferences. Each test signs in with a different phone number and
 * starts from that user's list, and tests that swap the process-wide proxy selector or
 * MainActivity's static token put the normal value back before asking the server anything.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlebex.injast.List_Job_Event_Trading.MyListJobs;
import com.zenlebex.injast.StartAddAdvs.AddAdvs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My businesses: the list, adding one through AddAdvs' wizard, editing and deleting, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class MyBusinessesTest {
	/**
	 * One OkHttp client with default settings is shared by create and mine; the tests call those
	 * helpers only outside the windows in which the proxy selector is swapped.
	 */
	static final OkHttpClient http = new OkHttpClient();

	/** Signs in, opens home, the menu tab, its profile sheet and "my businesses". */
	static ActivityController<MyListJobs> myBusinesses(String phone) throws Exception {
		// Sign-in and the location grant both come before MainActivity is built, so its setup
		// already sees a signed-in user with location access.
		Backend.signIn(phone, "1");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.settle();
		// Each click is followed by a settle before the next view is looked up: first the menu
		// tab, then button33, whose dialog holds li_engin, which starts the list screen.
		home.findViewById(R.id.li_menu).performClick();
		Backend.settle();
		home.findViewById(R.id.button33).performClick();
		Backend.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.li_engin).performClick();
		// The intent that home started is reused to build the list, so the list gets the extras
		// the real navigation passed; the controller is returned so tests can pause and resume the
		// list to make it reload.
		Intent intent = AroundMeTest.started(home, MyListJobs.class);
		ActivityController<MyListJobs> list = Robolectric.buildActivity(MyListJobs.class, intent).setup();
		Backend.settle();
		return list;
	}

	/**
	 * Used with an empty intent for adding and with an "id" extra for editing; the tests read the
	 * screen's fields right after open returns, after this settle.
	 */
	static AddAdvs open(Intent intent) throws Exception {
		AddAdvs screen = Robolectric.buildActivity(AddAdvs.class, intent).setup().get();
		Backend.settle();
		return screen;
	}

	/**
	 * Casts to TextView, which also covers EditText fields such as editText18 and editText20; a
	 * missing id or a non-text view throws.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Picks a category in AddAdvs' dialog: a top-level one, and its child if it has children. */
	static void pickCategory(AddAdvs screen, String parent, String child) throws Exception {
		// editText19 opens the category dialog; spinner7 holds the top-level categories and
		// spinner8 the children of the chosen one, so the child is picked only after the parent's
		// selection has settled; button15 confirms the pick.
		screen.findViewById(R.id.editText19).performClick();
		Backend.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		select(dialog.findViewById(R.id.spinner7), parent);
		if (child != null) {
			select(dialog.findViewById(R.id.spinner8), child);
		}
		dialog.findViewById(R.id.button15).performClick();
		Backend.settle();
	}

	/**
	 * Matches by equals on the adapter's items, so the items must be the display strings
	 * themselves; an absent name fails the test with an AssertionError naming it, instead of
	 * leaving the old selection in place.
	 */
	static void select(Spinner spinner, String name) throws Exception {
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (spinner.getAdapter().getItem(i).equals(name)) {
				spinner.setSelection(i);
				Backend.settle();
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	/**
	 * Only the RecyclerView's attached children are read, so the result lists the chips that are
	 * currently laid out, in view order.
	 */
	static List<String> chips(AddAdvs screen) {
		RecyclerView chips = screen.findViewById(R.id.rcycle);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < chips.getChildCount(); i++) {
			names.add(text(chips.getChildAt(i), R.id.textView161));
		}
		return names;
	}

	/** Swipes the row at this position open and taps its menu item (0 delete, 1 edit). */
	static void swipeMenu(MyListJobs screen, int position, int item) throws Exception {
		// The adapter position is mapped to a child index by subtracting the first visible
		// position; for example, position 0 with nothing scrolled is child 0.
		SwipeMenuListView list = screen.findViewById(R.id.listView);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The drag runs 200 pixels across the row's vertical middle, from x 20 to x 220, in three
		// events 10 ms apart that share one down time; afterwards the row is looked up again, and
		// the item-th child of its first child is tapped.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 220, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 220, y, 0));
		Backend.settle();
		LinearLayout opened = (LinearLayout) list.getChildAt(position - list.getFirstVisiblePosition());
		((ViewGroup) opened.getChildAt(0)).getChildAt(item).performClick();
		Backend.settle();
	}

	/** Runs the main looper until this holds (for the AsyncTasks of AddAdvs' address search). */
	static void until(java.util.function.BooleanSupplier done) throws Exception {
		// At most 100 settle rounds are run; if the condition still fails, the assertion ends the
		// test instead of letting it loop forever.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Backend.settle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String token() {
		// Reads the token the app stored under key "token" in the preferences file "token"; create
		// and mine send it as a bearer header, so they act as the signed-in user.
		return RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("token", "");
	}

	/** A business of the signed-in user, created on the server the way AddAdvs posts it; returns its id. */
	static String create(String title) throws Exception {
		// The fields mirror AddAdvs' post: one address entry, a fixed point, one category and city
		// 1. The edit test later expects this name and address to be prefilled and this single
		// category to appear as the only chip.
		FormBody form = new FormBody.Builder().add("title", title).add("contacts[address][]", "تهران، خیابان ولیعصر")
				.add("latitude", "35.7").add("longitude", "51.41").add("categories[]", "کافه").add("city_id", "1").build();
		String answer = http.newCall(new Request.Builder().url("https://injast.city/api/jobs").post(form)
				.addHeader("Authorization", "Bearer " + token()).build()).execute().body().string();
		// The reply must be a JSON object with an "id" field; anything else throws here and fails
		// the test.
		return JsonParser.parseString(answer).getAsJsonObject().get("id").getAsString();
	}

	/** The signed-in user's businesses as the server holds them. */
	static JsonArray mine() throws Exception {
		// The reply must be a JSON array; tests read element 0 only after creating a single
		// business for that user.
		return JsonParser.parseString(http.newCall(new Request.Builder().url("https://injast.city/api/jobs?filter=mine")
				.addHeader("Authorization", "Bearer " + token()).build()).execute().body().string()).getAsJsonArray();
	}

	/**
	 * Covers the add path end to end: the empty-list toast, the wizard's step checks in order
	 * (name, then category, then address), the category-limit toast, the map search, the record
	 * stored on the server and the refreshed list row.
	 */
	@Test
	public void addMyBusinessThroughTheWizard() throws Exception {
		ActivityController<MyListJobs> list = myBusinesses("9300000101");
		assertEquals("شما هنوز کسب و کاری را ثبت نکرده اید", ShadowToast.getTextOfLatestToast());
		list.get().findViewById(R.id.button20).performClick();
		AddAdvs screen = open(AroundMeTest.started(list.get(), AddAdvs.class));

		// button16 moves to step rl2 and button18 moves on to rl3; button18 refuses with a toast
		// until a name, and then a category, have been given.
		screen.findViewById(R.id.button16).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl2).getVisibility());
		screen.findViewById(R.id.button18).performClick();
		assertEquals("نام کسب و کار خود را وارد نمایید", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.editText18)).setText("نانوایی سنگک");
		screen.findViewById(R.id.button18).performClick();
		assertEquals("دسته بندی کسب و کار خود را انتخاب نمایید", ShadowToast.getTextOfLatestToast());
		// Three categories are picked: the third is refused with the limit toast, leaving two
		// chips, and the dialog's top-level spinner is then checked for its full order.
		pickCategory(screen, "کافه و رستوران", "رستوران");
		pickCategory(screen, "سلامت", null);
		pickCategory(screen, "خرید", "پوشاک");
		assertEquals("حداکثر انتخاب دسته بندی 3 دسته می باشد", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("رستوران", "سلامت"), chips(screen));
		assertEquals(List.of("کافه و رستوران", "خرید", "سلامت"), HomeTest.items(ShadowDialog.getLatestDialog().findViewById(R.id.spinner7)));
		screen.findViewById(R.id.button18).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl3).getVisibility());

		// button17 is the final submit. It first refuses the empty address; then textView156 opens
		// the map, where a search typed in editText22 must give the map view more than one child
		// before button19 confirms the point.
		screen.findViewById(R.id.button17).performClick();
		assertEquals("آدرس کسب و کار خود را وارد نمایید", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.editText20)).setText("شمیرانات، تجریش");
		screen.findViewById(R.id.textView156).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_map).getVisibility());
		EditText search = screen.findViewById(R.id.editText22);
		search.setText("شمیرانات");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		MapView map = screen.findViewById(R.id.mapView);
		until(() -> map.getChildCount() > 1);
		screen.findViewById(R.id.button19).performClick();
		screen.findViewById(R.id.button17).performClick();
		Backend.settle();
		// Success is read from the dialog's textView7, then the record is checked on the server:
		// categories and addresses come back as JSON arrays and are compared through their
		// toString, and the coordinates come from the map step.
		assertEquals("با موفقیت ثبت شد", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView7));

		JsonObject job = mine().get(0).getAsJsonObject();
		assertEquals("نانوایی سنگک", job.get("title").getAsString());
		assertEquals("[\"رستوران\",\"سلامت\"]", job.get("category").toString());
		assertEquals("[\"شمیرانات، تجریش\"]", job.get("address").toString());
		assertEquals("35.807", job.get("lat").getAsString());
		assertEquals("51.495", job.get("long").getAsString());
		assertEquals("under investigation", job.get("state").getAsString());

		// Pausing and resuming the list makes it show the new business; its row shows the name,
		// the address and the status label for the server's "under investigation" state.
		list.pause().resume();
		Backend.settle();
		View row = ((SwipeMenuListView) list.get().findViewById(R.id.listView)).getChildAt(0);
		assertEquals("نانوایی سنگک", text(row, R.id.textView168));
		assertEquals("شمیرانات، تجریش", text(row, R.id.textView169));
		assertEquals("در حال بررسی", text(row, R.id.textView230));
	}

	/** The seed user 9120000002 has can_make_job "0" on the server. */
	@Test
	public void addIsRefusedWithoutTheManagersPermission() throws Exception {
		// Both the add button and li_add refuse with the same permission toast and start no
		// activity.
		MyListJobs screen = myBusinesses("9120000002").get();
		screen.findViewById(R.id.button20).performClick();
		assertEquals("مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.li_add).performClick();
		assertEquals("مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void editMyBusinessLoadsItAndSavesTheChanges() throws Exception {
		// The business is created on the server after the list has loaded, so the list is paused
		// and resumed to show it before row 0's edit item (1) is swiped open.
		ActivityController<MyListJobs> list = myBusinesses("9300000103");
		String id = create("کافه قدیمی");
		list.pause().resume();
		Backend.settle();
		swipeMenu(list.get(), 0, 1);
		Intent intent = AroundMeTest.started(list.get(), AddAdvs.class);
		// The edit intent carries the server id, and opening it fills the name and address fields
		// from the stored record.
		assertEquals(id, intent.getStringExtra("id"));
		AddAdvs screen = open(intent);
		assertEquals("کافه قدیمی", text(screen.getWindow().getDecorView(), R.id.editText18));
		assertEquals("تهران، خیابان ولیعصر", text(screen.getWindow().getDecorView(), R.id.editText20));

		// Stepping to rl2 shows the stored category as the only chip.
		screen.findViewById(R.id.button16).performClick();
		Backend.settle();
		assertEquals(List.of("کافه"), chips(screen));
		((EditText) screen.findViewById(R.id.editText18)).setText("کافه نو");
		screen.findViewById(R.id.button18).performClick();
		screen.findViewById(R.id.textView156).performClick();
		Backend.settle();
		MapView map = screen.findViewById(R.id.mapView);
		// A tap at the map's centre (down, then up at the same point 10 ms later) sets a new
		// point, which the server must then hold to within 0.001 degrees.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		Backend.settle();
		screen.findViewById(R.id.button19).performClick();
		screen.findViewById(R.id.button17).performClick();
		Backend.settle();
		assertEquals("با موفقیت ثبت شد", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView7));

		JsonArray mine = mine();
		// The server still holds one business with the same id, so saving an edit updates the
		// record instead of adding one; after the save its state is "under investigation".
		assertEquals(1, mine.size());
		JsonObject job = mine.get(0).getAsJsonObject();
		assertEquals(id, job.get("id").getAsString());
		assertEquals("کافه نو", job.get("title").getAsString());
		assertEquals("[\"کافه\"]", job.get("category").toString());
		assertEquals(35.6970, Double.parseDouble(job.get("lat").getAsString()), 0.001);
		assertEquals(51.2097, Double.parseDouble(job.get("long").getAsString()), 0.001);
		assertEquals("under investigation", job.get("state").getAsString());
	}

	@Test
	public void deleteMyBusinessAfterConfirming() throws Exception {
		// The delete item (0) opens a confirm dialog, and button12 confirms it; afterwards the
		// server holds nothing, and the list has started a fresh MyListJobs and is finishing
		// itself.
		ActivityController<MyListJobs> list = myBusinesses("9300000104");
		create("دکه روزنامه");
		list.pause().resume();
		Backend.settle();
		swipeMenu(list.get(), 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("آیا از پاک کردن این کسب و کار مطمین هستید؟", text(confirm.getWindow().getDecorView(), R.id.textView84));
		confirm.findViewById(R.id.button12).performClick();
		Backend.settle();
		assertEquals(0, mine().size());
		AroundMeTest.started(list.get(), MyListJobs.class);
		assertTrue(list.get().isFinishing());
	}

	/** No server, an expired sign-in: the list and its delete say so, and the spinner goes. */
	@Test
	public void myBusinessesTellWhenTheServerFailsOrRefuses() throws Exception {
		// With the proxy selector swapped, both the confirmed delete and the reload on resume must
		// dismiss their progress dialog and show the server-error toast; the toast is reset in
		// between so the second check cannot pass on the first toast.
		ActivityController<MyListJobs> list = myBusinesses("9300000105");
		create("دکه گل");
		list.pause().resume();
		Backend.settle();
		ProxySelector normal = ProxySelector.getDefault();
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			swipeMenu(list.get(), 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.button12).performClick();
			Backend.settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			list.pause().resume();
			Backend.settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		} finally {
			// The selector is restored in finally, so a failed assertion does not leave later
			// tests, or the mine() call just below, with the swapped one; the business must still
			// exist on the server.
			ProxySelector.setDefault(normal);
		}
		assertEquals(1, mine().size());

		// MainActivity.strToken is static. It is set to an unknown value for one reload and then
		// put back from preferences; the list must then show the sign-in toast and, after a forced
		// layout, no rows.
		MainActivity.strToken = "expired";
		list.pause().resume();
		Backend.settle();
		MainActivity.strToken = token();
		assertEquals("ابتدا وارد شوید", ShadowToast.getTextOfLatestToast());
		SwipeMenuListView rows = list.get().findViewById(R.id.listView);
		rows.requestLayout();
		Backend.settle();
		assertEquals(0, rows.getChildCount());
	}

	/** AddAdvs without location access, with no server, an expired sign-in and an unknown business. */
	@Test
	public void addAdvsTellsWhenTheServerFailsOrRefuses() throws Exception {
		// Location access is denied only after the list has been reached, so only AddAdvs runs
		// without it; the edit intent is built by hand with the id of the business just created.
		myBusinesses("9300000106");
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		String id = create("کافه کوچک");
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddAdvs.class).putExtra("id", id);
		ProxySelector normal = ProxySelector.getDefault();
		AddAdvs screen;
		try {
			// Only the opening load runs with the swapped selector. It must end with a dismissed
			// dialog and the error toast, yet the screen stays usable: the address search
			// afterwards still gives the map view more than one child.
			ProxySelector.setDefault(HomeTest.DOWN);
			screen = open(edit);
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());

		EditText search = screen.findViewById(R.id.editText22);
		search.setText("شمیرانات");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		MapView map = screen.findViewById(R.id.mapView);
		until(() -> map.getChildCount() > 1);

		((EditText) screen.findViewById(R.id.editText20)).setText("تهران، ونک");
		// Submit is tried once with an unknown token and once with the swapped selector; each
		// attempt dismisses the dialog and shows its own toast, and the title on the server stays
		// as created.
		MainActivity.strToken = "expired";
		screen.findViewById(R.id.button17).performClick();
		Backend.settle();
		MainActivity.strToken = token();
		assertEquals("ابتدا وارد شوید", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		try {
			ProxySelector.setDefault(HomeTest.DOWN);
			ShadowToast.reset();
			screen.findViewById(R.id.button17).performClick();
			Backend.settle();
		} finally {
			ProxySelector.setDefault(normal);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", ShadowToast.getTextOfLatestToast());
		assertEquals("کافه کوچک", mine().get(0).getAsJsonObject().get("title").getAsString());

		// An id the server does not know ends the load with the no-data toast and a dismissed
		// dialog.
		open(new Intent(RuntimeEnvironment.getApplication(), AddAdvs.class).putExtra("id", "999999"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("اطلاعاتی یافت نشد", ShadowToast.getTextOfLatestToast());
	}
}
