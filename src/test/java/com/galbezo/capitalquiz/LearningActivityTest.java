/*
 * Exercises the learning screens with Robolectric after a database reset. It covers the region
 * tabs and country lists, the language of names under configuration qualifiers, the phone path
 * that opens LearningDetailsActivity, and the large-screen path that fills a pane in place. Rows
 * are built straight from the list adapter with getView. Images are identified by the resource id
 * Robolectric records on their decoded bitmaps.
 */
package com.galbezo.capitalquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LearningActivityTest {

	@Before
	public void setUp() throws Exception {
		Sandbox.resetDatabase();
	}

	/** A tab per region but World, the region's countries by name with capital and small flag; tabs survive a rotation. */
	@Test
	public void tabsListTheRegionsCountries() {
		ActivityController<LearningActivity> controller = Robolectric.buildActivity(LearningActivity.class).setup();
		try {
			ViewGroup tabs = controller.get().findViewById(R.id.learning_tablayout_regions);
			// Five tabs, with none for World; the fifth reads OCEANIA.
			assertEquals(5, tabs.getChildCount());
			assertEquals("OCEANIA", ((TextView) tabs.getChildAt(4)).getText().toString());
			View row = row(controller.get(), 0);
			assertEquals("Austria", text(row, R.id.listitem_learning_textCountry));
			assertEquals("Vienna", text(row, R.id.listitem_learning_textCapital));
			ImageView flag = row.findViewById(R.id.listitem_learning_flag);
			// Rows use the small flag variant for the country's code, here at for Austria.
			assertEquals(R.drawable.flag_at_small,
					shadowOf(((BitmapDrawable) flag.getDrawable()).getBitmap()).getCreatedFromResId());
			// The first tab lists Europe's 26 countries; the second tab lists 17, starting with
			// Argentina.
			assertEquals(26, list(controller.get()).getCount());

			tabs.getChildAt(1).performClick();
			assertEquals(17, list(controller.get()).getCount());
			assertEquals("Argentina", text(row(controller.get(), 0), R.id.listitem_learning_textCountry));
			// recreate() simulates a rotation; the list still holds 17, so the selected tab
			// survives it.
			controller.recreate();
			assertEquals(17, list(controller.get()).getCount());
		} finally {
			controller.pause().stop().destroy();
		}
	}

	/** The list follows a supported UI language. */
	@Test
	@Config(qualifiers = "de")
	public void germanUiShowsGermanNames() {
		LearningActivity activity = Robolectric.setupActivity(LearningActivity.class);
		// Row 0 differs from the English list's row 0, so the names and their order follow the
		// German configuration.
		assertEquals("Belgien", text(row(activity, 0), R.id.listitem_learning_textCountry));
	}

	/** An unsupported UI language falls back to English. */
	@Test
	@Config(qualifiers = "ja")
	public void otherUiLanguageShowsEnglishNames() {
		LearningActivity activity = Robolectric.setupActivity(LearningActivity.class);
		// With an unsupported qualifier, row 0 is the English first entry again.
		assertEquals("Austria", text(row(activity, 0), R.id.listitem_learning_textCountry));
	}

	/** On a phone a tap opens LearningDetailsActivity, which shows the country's data, once also after a rotation. */
	@Test
	public void tapOpensCountryDetails() {
		LearningActivity activity = Robolectric.setupActivity(LearningActivity.class);
		ListView list = list(activity);
		// Position 8 of the first tab is Germany, and the started intent carries its code "de".
		list.performItemClick(row(activity, 8), 8, list.getItemIdAtPosition(8));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LearningDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("de", intent.getStringExtra("code"));

		ActivityController<LearningDetailsActivity> details =
				Robolectric.buildActivity(LearningDetailsActivity.class, intent).setup();
		try {
			// After the rotation the details layout must hold exactly one child, so the shown
			// content is not added twice.
			details.recreate();
			LearningDetailsActivity screen = details.get();
			assertEquals(1, ((ViewGroup) screen.findViewById(R.id.learningdetails_layout_main)).getChildCount());
			assertEquals(R.drawable.flag_de, createdFrom(screen, R.id.learningdetails_imageview_flag));
			assertEquals(R.drawable.map_de, createdFrom(screen, R.id.learningdetails_imageview_map));
			View root = screen.getWindow().getDecorView();
			assertEquals("Germany", text(root, R.id.learningdetails_textview_country));
			assertEquals("Berlin", text(root, R.id.learningdetails_textview_capital));
			// Population and area are shown with grouping commas and their units.
			assertEquals("84,500,000 inhabitants", text(root, R.id.learningdetails_textview_population));
			assertEquals("357,588 km²", text(root, R.id.learningdetails_textview_area));
			assertEquals("Germany is the most populous member state of the European Union and is divided into sixteen federal states.",
					text(root, R.id.learningdetails_textview_introduction));
		} finally {
			details.pause().stop().destroy();
		}
	}

	/** On a large screen a tap fills the details pane, and the next tap replaces it. */
	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsDetailsInPane() {
		LearningActivity activity = Robolectric.setupActivity(LearningActivity.class);
		ListView list = list(activity);
		ViewGroup pane = activity.findViewById(R.id.learning_detailscontainer);
		// On a large screen two taps, first Germany at 8 then France at 7, start no activity; the
		// hint hides and the pane shows France.
		list.performItemClick(row(activity, 8), 8, list.getItemIdAtPosition(8));
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(row(activity, 7), 7, list.getItemIdAtPosition(7));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals(View.GONE, activity.findViewById(R.id.learning_large_hinttext).getVisibility());
		assertEquals(2, pane.getChildCount());
		assertEquals("France", text(pane, R.id.learningdetails_textview_country));
	}

	private static ListView list(LearningActivity activity) {
		return activity.findViewById(R.id.learninglist_listview_main);
	}

	private static View row(LearningActivity activity, int position) {
		ListView list = list(activity);
		// getView with a null convertView builds a fresh row from the adapter, so rows can be read
		// without the list laying them out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int createdFrom(LearningDetailsActivity screen, int id) {
		ImageView image = screen.findViewById(id);
		// The flag and map are matched by the resource id Robolectric records on their decoded
		// bitmaps.
		return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
	}
}
