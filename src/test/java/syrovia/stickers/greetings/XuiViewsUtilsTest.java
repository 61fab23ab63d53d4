/*
 * Checks xuiviewsutils helpers against real views made under the launched main activity's BA.
 * Covered are a bottom filler added to a customlistview, an image view's defaults and centring,
 * and label text, alpha and haptic feedback. list builds a 300x600 dip list of 50 dip labels and
 * appends the filler in a fixed colour. The filler can then be found as the item after the labels
 * and measured to see where it ends.
 */
package syrovia.stickers.greetings;

import static anywheresoftware.b4a.keywords.Common.DipToCurrent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import b4a.example3.customlistview;

/** xuiviewsutils on views made in the launched app. */
@RunWith(RobolectricTestRunner.class)
public class XuiViewsUtilsTest {
	private static customlistview list(BA ba, int items) throws Exception {
		B4XViewWrapper base = xuiviewsutils._xui.CreatePanel(ba, "");
		base.SetLayoutAnimated(0, 0, 0, DipToCurrent(300), DipToCurrent(600));
		customlistview clv = new customlistview();
		// designercreateview builds the list inside base, so the list takes base's 300x600 dip
		// size.
		clv._initialize(ba, null, "clv");
		clv._designercreateview(base.getObject(), null, null);
		for (int i = 0; i < items; i++) {
			B4XViewWrapper lbl = xuiviewsutils._createlabel(ba);
			lbl.SetLayoutAnimated(0, 0, 0, base.getWidth(), DipToCurrent(50));
			clv._add(lbl, i);
		}
		xuiviewsutils._addbottomfiller(ba, clv, 0xff123456);
		return clv;
	}

	@Test
	public void bottomFillerOnlyUnderShortList() throws Exception {
		BA ba = App.launch(null).activityBA;
		customlistview clv = list(ba, 2);
		// Two labels plus one filler item.
		assertEquals(3, clv._getsize());
		customlistview._clvitem filler = clv._getrawlistitem(2);
		View fill = ((ViewGroup) filler.Panel.getObject()).getChildAt(0);
		assertEquals(0xff123456, ((ColorDrawable) fill.getBackground()).getColor());
		// The filler must end at the bottom of the list's view, within 3 dip: for a list height h,
		// its bottom lies in (h - 3 dip, h].
		int bottom = filler.Offset + filler.Panel.getHeight(), h = clv._asview().getHeight();
		assertTrue(bottom + " of " + h, bottom <= h && bottom > h - DipToCurrent(3));
		// The content grows no taller than the visible height, so the list has nothing to scroll.
		assertTrue(clv._sv.getScrollViewContentHeight() <= h);
		// An empty list gets no filler.
		assertEquals(0, list(ba, 0)._getsize());
	}

	@Test
	public void helpersChangeTheViews() throws Exception {
		BA ba = App.launch(null).activityBA;
		b4ximageview iv = xuiviewsutils._createimageview(ba);
		ViewGroup base = (ViewGroup) iv._mbase.getObject();
		assertEquals(DipToCurrent(100), iv._mbase.getWidth());
		assertEquals(DipToCurrent(100), iv._mbase.getHeight());
		// The created base is a 100 dip square whose grey background is a GradientDrawable.
		assertEquals(0xffaaaaaa, ((GradientDrawable) base.getBackground()).getColor().getDefaultColor());
		ImageView image = (ImageView) base.getChildAt(0);
		assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
		Bitmap bmp = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
		// After setbitmapcentered the drawable holds the very bitmap passed in, and the scale type
		// changes from FIT_CENTER to FIT_XY.
		xuiviewsutils._setbitmapcentered(ba, wrap(image), AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), bmp));
		assertSame(bmp, ((BitmapDrawable) image.getDrawable()).getBitmap());
		assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());

		B4XViewWrapper lbl = xuiviewsutils._createlabel(ba);
		assertTrue(lbl.getObject() instanceof TextView);
		xuiviewsutils._settext(ba, lbl, 42);
		assertEquals("42", ((TextView) lbl.getObject()).getText().toString());
		xuiviewsutils._setalpha(ba, lbl, 0.5f);
		assertEquals(0.5f, ((View) lbl.getObject()).getAlpha(), 0);
		xuiviewsutils._performhapticfeedback(ba, lbl);
		// The shadow records the constant the helper passed to performHapticFeedback, which is 1
		// here.
		assertEquals(1, shadowOf((View) lbl.getObject()).lastHapticFeedbackPerformed());
	}

	private static B4XViewWrapper wrap(View v) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v);
	}
}
