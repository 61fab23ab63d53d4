/*
 * Drives main's exit dialog and its rating bar under Robolectric, and each test starts from a
 * fresh App.launch. Dialog answers come back through Common.WaitFor. It resumes an anonymous
 * ResumableSub that stores the first returned value in result, so checks on result must come after
 * an App.idle that lets the dialog complete. Views are built as panels on main's current activity
 * and wrapped with b4x, so b4xdialog and asratingbar work on the same objects the assertions later
 * inspect.
 */
package syrovia.stickers.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/** The exit dialog: back on main, b4xdialog's buttons and dismiss, asratingbar's stars and its event. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
	/**
	 * Answer of the last dialog opened through show. It is reset to null before each show so that
	 * an answer from an earlier show cannot pass a later assertion.
	 */
	private Object result;

	/**
	 * Builds a panel of the given size under main's activityBA. Only when added is it placed on
	 * the activity at the top-left, so a dialog parent is attached while a dialog content panel
	 * stays detached for _showcustom to place.
	 */
	private static PanelWrapper panel(int width, int height, boolean added) {
		PanelWrapper p = new PanelWrapper();
		p.Initialize(main.mostCurrent.activityBA, "");
		p.setWidth(width);
		p.setHeight(height);
		if (added)
			main.mostCurrent._activity.AddView(p.getObject(), 0, 0, width, height);
		return p;
	}
	private static B4XViewWrapper b4x(Object o) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), o);
	}
	/** Shows a new content panel and waits, as a resumable sub of main would, for the dialog's answer. */
	private void show(b4xdialog d) throws Exception {
		result = null;
		// WaitFor registers the callback for the "complete" event of the resumable sub that
		// _showcustom returns. The answer only arrives later, when the looper runs.
		Common.WaitFor("complete", main.processBA, new BA.ResumableSub() {
			public void resume(BA ba, Object[] r) {
				result = r[0];
			}
		}, d._showcustom(b4x(panel(200, 100, false).getObject()), "YES", "", "CANCEL"));
	}
	/**
	 * Sends only the key-down of back, which is the event main's onKeyDown receives.
	 */
	private static void back(main m) {
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backInitialisesTheDialogThenStopsAtTheUnnamedLayout() throws Exception {
		main m = App.launch(null);
		back(m);
		// The back press queues its work, so the exception surfaces only when the looper runs.
		// Reaching fail would mean the layout load did not throw.
		try {
			App.idle();
			fail();
		} catch (RuntimeException e) {
			assertEquals("Layout file not found: no layout is named ''.", e.getMessage());
		}
		// The dialog was already initialised before the layout load threw.
		assertTrue(main.mostCurrent.dialog.IsInitialized());
	}

	@Test
	public void dialogAnswersWithThePressedButtonAndBackCancelsIt() throws Exception {
		main m = App.launch(null);
		ViewGroup parent = panel(300, 400, true).getObject();
		b4xdialog d = main.mostCurrent.dialog;
		d._initialize(main.mostCurrent.activityBA, b4x(parent));
		show(d);
		assertEquals(Arrays.asList("YES", "CANCEL"), App.texts(parent));
		((ViewGroup) ((ViewGroup) parent.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
		App.idle();
		assertEquals(-1, result);
		assertFalse(d.isVisible());
		// Dismissing removes the dialog's panel from the parent and leaves it empty.
		assertEquals(0, parent.getChildCount());
		// The same dialog is shown again to check that back, rather than a button, closes it.
		show(d);
		assertTrue(d.isVisible());
		back(m); // main's keypress: dismiss(DialogResponse.CANCEL) while the dialog shows
		App.idle();
		// -3 is the answer from back, which differs from the button's -1.
		assertEquals(-3, result);
		assertFalse(d.isVisible());
	}

	@Test
	public void ratingBarDrawsFiveStarsAndRaisesRatingChangeOnATap() throws Exception {
		App.launch(null);
		ViewGroup base = panel(250, 50, true).getObject();
		asratingbar bar = new asratingbar();
		bar._initialize(main.mostCurrent.activityBA, main.mostCurrent, "asratingbar1");
		bar._designercreateview(base, null, null);
		// Full and empty icon bitmaps from main's helper at size 30. The width check below expects
		// 32 dip for that size.
		Bitmap full = main._createiconbitmap(String.valueOf(Common.Chr(0xf005)), 30).getObject();
		Bitmap empty = main._createiconbitmap(String.valueOf(Common.Chr(0xf006)), 30).getObject();
		assertEquals(Common.DipToCurrent(32), full.getWidth());
		int[] pixels = new int[full.getWidth() * full.getHeight()];
		full.getPixels(pixels, 0, full.getWidth(), 0, 0, full.getWidth(), full.getHeight());
		// At least one non-zero pixel shows the glyph was actually drawn, not just a blank bitmap
		// of the right size.
		assertTrue(Arrays.stream(pixels).anyMatch(p -> p != 0));
		bar._setimages(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), full), AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), empty));
		// A rating of 3 gives indices 0 to 2 the full bitmap and indices 3 to 4 the empty one.
		bar._setrating(3);
		assertEquals(5, base.getChildCount());
		for (int i = 0; i < 5; i++)
			assertSame(i < 3 ? full : empty, star(base, i));
		// Tapping the star at index 4 raises the rating-change event, which main stores in
		// ratingValue, and redraws that star full.
		base.getChildAt(4).performClick();
		assertEquals(5, main.ratingValue);
		assertSame(full, star(base, 4));
	}
	/**
	 * Reads back the bitmap of the star at index i. Each child of base must be an ImageView
	 * holding a BitmapDrawable.
	 */
	private static Bitmap star(ViewGroup base, int i) {
		return ((BitmapDrawable) ((ImageView) base.getChildAt(i)).getDrawable()).getBitmap();
	}
}
