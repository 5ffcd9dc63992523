/*
 * Robolectric tests that drive the app through its screens as a user would. launch starts the
 * package's launcher activity, start follows the intent an activity has just fired, and rows and
 * text read back what a list or a text screen shows. The tests walk from the specimen list to one
 * specimen's images and its zoomable full image, and check searching, menus and the advert.
 */
package DordaLor.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AtlasTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Casts to DordaLor_2, so the tests assume that is the launcher class; setup runs create,
	 * start and resume.
	 */
	private DordaLor_2 launch() throws Exception {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage("DordaLor.res");
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return (DordaLor_2) Robolectric.buildActivity(main, launcher).setup().get();
	}

	/**
	 * Robolectric records started intents instead of launching them; this takes the next one,
	 * checks it targets the expected class, and builds that activity from the same intent so its
	 * extras arrive.
	 */
	private static <T extends Activity> T start(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	private static List<String> rows(ListActivity activity) {
		List<String> rows = new ArrayList<>();
		ListView list = activity.getListView();
		// Column 1 of each cursor row is taken as the text the row shows.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((Cursor) list.getAdapter().getItem(i)).getString(1));
		return rows;
	}

	private static String text(Activity activity) {
		// Works only for screens whose whole content is one TextView, as Info builds it.
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	private ImmaginiView pickLiver() throws Exception {
		DordaLor_2 main = launch();
		// Position 2 of Bone, cartilage, Liver, skin is Liver.
		main.getListView().performItemClick(null, 2, 0);
		return start(main, ImmaginiView.class);
	}

	private static void assertShows(ImmaginiView view, int image, String keywords) {
		ImageView big = view.findViewById(R.id.ImageView01);
		assertEquals(image, shadowOf(big.getDrawable()).getCreatedFromResId());
		assertEquals("\n" + keywords + "\n", ((TextView) view.findViewById(R.id.keywords)).getText().toString());
	}

	@Test
	public void launcherListsEachSpecimenOnceIgnoringCase() throws Exception {
		// Nine image rows collapse to four names, sorted without regard to case, so lowercase
		// cartilage sits between Bone and Liver.
		assertEquals(Arrays.asList("Bone", "cartilage", "Liver", "skin"), rows(launch()));
	}

	@Test
	public void secondStartKeepsTheDatabaseAsItIs() throws Exception {
		launch();
		// A second launch must not run the SQL script again; a count above nine would mean
		// duplicate rows.
		launch();
		DatabaseHelper helper = new DatabaseHelper(context);
		assertEquals(9, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "istologia"));
		helper.close();
	}

	@Test
	public void searchNarrowsIgnoringCaseAndEnterHidesKeyboard() throws Exception {
		DordaLor_2 main = launch();
		// Of the four names only Liver contains li in any case.
		main.searchText.setText("LI");
		assertEquals(Arrays.asList("Liver"), rows(main));
		main.searchText.setText("");
		assertEquals(4, rows(main).size());

		InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first so that its being hidden afterwards is caused by Enter.
		imm.showSoftInput(main.searchText, 0);
		assertTrue(main.searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void pickingASpecimenShowsItsFirstImageAndGallery() throws Exception {
		ImmaginiView images = pickLiver();
		assertShows(images, R.drawable.liver_1, "Hepatic lobule, central vein (H&E)");
		assertEquals(3, ((Gallery) images.findViewById(R.id.examplegallery)).getAdapter().getCount());
	}

	@Test
	public void pickingAThumbnailShowsThatImage() throws Exception {
		ImmaginiView images = pickLiver();
		((Gallery) images.findViewById(R.id.examplegallery)).performItemClick(null, 1, 1);
		assertShows(images, R.drawable.liver_3, "Kupffer cells (India ink)");
	}

	@Test
	public void tappingTheImageOpensItZoomableOnTheBackground() throws Exception {
		ImmaginiView images = pickLiver();
		images.findViewById(R.id.ImageView01).performClick();
		WebView full = start(images, ImmagineView.class).findViewById(R.id.webview);
		// The full image is shown as an HTML page loaded with a base URL, read here as the raw
		// markup.
		String page = shadowOf(full).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<center><img src=\"file:///android_res/drawable/liver_1.jpg\">"));
		assertTrue(page, page.contains("background=\"file:///android_res/drawable/sfondo.jpg\""));
		assertTrue(full.getSettings().getBuiltInZoomControls());
	}

	@Test
	public void specimenListShowsThatSpecimensImagesAndNarrows() throws Exception {
		launch();
		// Static field read by the screen; it picks which specimen's images are listed.
		SpecimenList.descSpecimen = "Liver";
		ActivityController<SpecimenList> screen = Robolectric.buildActivity(SpecimenList.class).setup();
		SpecimenList list = screen.get();
		assertEquals(Arrays.asList("Hepatic lobule, central vein (H&E)", "Kupffer cells (India ink)",
				"Portal triad (H&E)"), rows(list));
		// The first cursor is kept so the test can check that filtering closes the cursor it
		// replaces.
		Cursor shown = list.adapter.getCursor();
		list.searchText.setText("ink");
		assertEquals(Arrays.asList("Kupffer cells (India ink)"), rows(list));
		assertTrue(shown.isClosed());
		// Destroying the screen must close its database.
		screen.destroy();
		assertFalse(list.db.isOpen());
	}

	@Test
	public void aboutShowsTheValuesGivenAndNoNull() throws Exception {
		DordaLor_2 main = launch();
		shadowOf(main).clickMenuItem(Menu.FIRST);
		String about = text(start(main, Info.class));
		for (String value : new String[] { "Jane Example", "http://apps.example", "author@apps.example", "John Sample." })
			assertTrue(about, about.contains(value));

		SpecimenList.descSpecimen = "Liver";
		SpecimenList list = Robolectric.buildActivity(SpecimenList.class).setup().get();
		shadowOf(list).clickMenuItem(Menu.FIRST);
		about = text(start(list, Info.class));
		// This screen passes other values; any it gives as null must not appear as the word null.
		assertTrue(about, about.contains("Example Author") && about.contains("author@mail.example"));
		assertFalse(about, about.contains("null"));
	}

	@Test
	public void thanksMenuOpensThanksScreen() throws Exception {
		DordaLor_2 main = launch();
		shadowOf(main).clickMenuItem(Menu.FIRST + 1);
		assertEquals(context.getString(R.string.thanks_text), text(start(main, thanksDev.class)));
	}

	@Test
	public void advertImageOpensStoreAndHidesWhileAnAdShows() throws Exception {
		DordaLor_2 main = launch();
		View advert = main.findViewById(R.id.pubblicita);
		assertEquals(View.VISIBLE, advert.getVisibility());
		// Called directly with null: an ad arriving hides the advert image, a failed refresh shows
		// it again.
		main.onReceiveAd(null);
		assertEquals(View.GONE, advert.getVisibility());
		main.onFailedToReceiveRefreshedAd(null);
		assertEquals(View.VISIBLE, advert.getVisibility());

		advert.performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=MyBaby.res", store.getDataString());
	}
}
