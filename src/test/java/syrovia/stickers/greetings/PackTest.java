package syrovia.stickers.greetings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackTest {
	@Test
	public void explore() throws Exception {
		main m = App.launch(null);
		View con = ((ViewGroup) m._packslistview._getrawlistitem(0).Panel.getObject()).getChildAt(0);
		con.performClick();
		App.idle();
		pack p = App.next(pack.class);
		System.out.println("--- log ---\n" + App.log());
		System.out.println(App.texts(p.getWindow().getDecorView()));
		for (int i = 0; i < 8; i++) System.out.println(starter._stickercommander.GetStickerFilename(pack.processBA, "1", i));
		ViewGroup content = (ViewGroup) ((ViewGroup) p._packcontentpnl.getObject()).getChildAt(0);
		ViewGroup cells = (ViewGroup) content.getChildAt(0);
		System.out.println("cells " + cells.getChildCount());
		for (int i = 0; i < cells.getChildCount(); i++) { android.widget.ImageView iv = (android.widget.ImageView) cells.getChildAt(i); System.out.println(i + " " + iv.getDrawable()); android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) iv.getDrawable()).getBitmap(); if (b != null) { System.out.println(b.getWidth() + "x" + b.getHeight() + " " + Integer.toHexString(b.getPixel(b.getWidth()/2, b.getHeight()/2))); } }
		cells.getChildAt(2).performClick();
		App.idle();
		System.out.println("--- log ---\n" + App.log());
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		System.out.println(d + " " + App.texts(d.getWindow().getDecorView()));
		android.graphics.Bitmap pb = p._imgpreview.getBitmap();
		System.out.println(pb.getWidth() + "x" + pb.getHeight() + " " + Integer.toHexString(pb.getPixel(pb.getWidth()/2, pb.getHeight()/2)));
	}
}
