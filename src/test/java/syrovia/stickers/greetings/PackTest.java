/*
 * Drives the pack screen opened from main's list: the native grid for still packs, the WebView
 * grid for animated ones, the preview dialog and its share, and the add-pack intent with its
 * result. open launches the app, optionally marks pack 2 animated and saves it, clicks a row and
 * builds the pack activity from the next started intent. Image checks compare the centre pixel of
 * a decoded sticker file with the centre pixel of what the screen or the shared JPEG shows. Each
 * channel may differ by up to 8, which leaves room for the small shifts that scaling and JPEG
 * compression cause. Storage permission is granted or denied on the shadow application to steer
 * the share path.
 */
package syrovia.stickers.greetings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The pack screen (issue 3), Add to WhatsApp (issue 4) and sharing a sticker (issue 5), from main's list. */
@RunWith(RobolectricTestRunner.class)
public class PackTest {
	/**
	 * Permission the share asks for. When it is denied nothing is sent, and when it is granted the
	 * send intent starts.
	 */
	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	/** Launches the app (pack 2 marked animated and saved when asked) and opens a pack by clicking its row's container. */
	private static pack open(int row, boolean animated2) throws Exception {
		main m = App.launch(null);
		if (animated2) {
			starter._stickercommander.SetStickerPackAnimated(main.processBA, "2", true);
			starter._stickercommander.SaveAllStickerPacks(main.processBA);
		}
		((ViewGroup) m._packslistview._getrawlistitem(row).Panel.getObject()).getChildAt(0).performClick();
		App.idle();
		// Builds the pack activity from the intent the click started.
		return App.next(pack.class);
	}
	/** The native grid's cells: pack content panel > scroll view > cell panel. */
	private static ViewGroup cells(pack p) {
		// Works only for the native grid. For an animated pack the content panel's first child is
		// a WebView instead.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) p._packcontentpnl.getObject()).getChildAt(0)).getChildAt(0);
	}
	private static File file(String id, String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "packs/" + id + "/" + name);
	}
	/** The colour at the centre of the sticker file, or null when it holds no image. */
	private static Integer centre(String id, String name) {
		return centre(BitmapFactory.decodeFile(file(id, name).getPath()));
	}
	private static Integer centre(Bitmap b) {
		// Pixel at the integer centre, for example (256, 256) on a 512x512 bitmap.
		return b == null ? null : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}
	private static void assertColour(Integer expected, Integer actual) {
		assertNotNull(actual);
		// Compares all four 8-bit channels, alpha included, with a tolerance of 8. For example, an
		// expected red of 200 passes for any value from 192 to 208.
		for (int shift = 0; shift < 32; shift += 8)
			assertEquals(expected >> shift & 255, actual >> shift & 255, 8);
	}
	private static AlertDialog dialog() {
		// Latest dialog shown in the process: the preview or an alert, depending on the last
		// action.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
	/** Presses SHARE in the preview dialog. */
	private static void share() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
	}
	/** The started send intent streams a 512x512 JPEG of the pack's 2.webp. */
	private static void assertShared(String id) throws Exception {
		Intent send = started();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		BitmapFactory.Options o = new BitmapFactory.Options();
		Bitmap jpeg;
		// Reads the shared image back through the content resolver from the EXTRA_STREAM URI.
		try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
			jpeg = BitmapFactory.decodeStream(in, null, o);
		}
		assertEquals("image/jpeg", o.outMimeType);
		assertEquals(Arrays.asList(512, 512), Arrays.asList(jpeg.getWidth(), jpeg.getHeight()));
		// Compares against 2.webp, so callers must open the preview of index 1 before sharing.
		assertColour(centre(id, "2.webp"), centre(jpeg));
	}

	@Test
	public void stillPackShowsItsStickersAndGoesBack() throws Exception {
		pack p = open(0, false);
		// Exactly these four visible texts, in view order.
		assertEquals(Arrays.asList("Back", "Greetings", "Syrovia", "ADD TO WHATSAPP"), App.texts(p.getWindow().getDecorView()));
		assertTrue(p._addtowhatsapp.getObject().isEnabled());
		ViewGroup cells = cells(p);
		assertEquals(starter._stickercommander.getAllStickers(pack.processBA, "1").getSize(), cells.getChildCount());
		for (int i = 0; i < cells.getChildCount(); i++) {
			Integer expected = centre("1", starter._stickercommander.GetStickerFilename(pack.processBA, "1", i));
			Bitmap shown = ((BitmapDrawable) ((ImageView) cells.getChildAt(i)).getDrawable()).getBitmap();
			// A sticker file that does not decode as a bitmap must leave its cell without a
			// bitmap.
			if (expected == null)
				assertNull(shown);
			else
				assertColour(expected, centre(shown));
		}
		// grid_ItemClick "2" previews the third sticker, 3.webp
		cells.getChildAt(2).performClick();
		App.idle();
		assertColour(centre("1", "3.webp"), centre(((BitmapDrawable) p._imgpreview.getObject().getDrawable()).getBitmap()));
		// The preview is cancelled and the looper run before the back button finishes the pack
		// screen.
		dialog().cancel();
		App.idle();
		p._backbtn.getObject().performClick();
		App.idle();
		assertTrue(p.isFinishing());
	}

	@Test
	public void animatedPackInWebViewSharesThroughTheBridge() throws Exception {
		pack p = open(1, true);
		WebView web = (WebView) ((ViewGroup) p._packcontentpnl.getObject()).getChildAt(0);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		int stickers = starter._stickercommander.getAllStickers(pack.processBA, "2").getSize();
		// Splitting on "<img " yields one more piece than there are tags, so the count is length
		// minus one: eight stickers give nine pieces.
		assertEquals(stickers, html.split("<img ").length - 1);
		for (int i = 0; i < stickers; i++)
			assertTrue(html.contains("<img src=\"https://appassets.androidplatform.net/public/packs/2/"
					+ starter._stickercommander.GetStickerFilename(pack.processBA, "2", i) + "\">"));
		// The WebView client serves asset-host URLs from the pack's files, byte for byte.
		byte[] served = shadowOf(web).getWebViewClient()
				.shouldInterceptRequest(web, "https://appassets.androidplatform.net/public/packs/2/1.webp").getData().readAllBytes();
		assertArrayEquals(Files.readAllBytes(file("2", "1.webp").toPath()), served);
		Object meme = shadowOf(web).getJavascriptInterface("meme");
		// The bridge's CallSub is invoked by reflection the way page script would call it, with
		// the sub name, a flag and the index as a string.
		java.lang.reflect.Method callSub = meme.getClass().getMethod("CallSub", String.class, boolean.class, String.class);
		callSub.setAccessible(true);
		callSub.invoke(meme, "grid_ItemClick", true, "2");
		App.idle();
		assertColour(centre("2", "3.webp"), centre(((BitmapDrawable) p._imgpreview.getObject().getDrawable()).getBitmap()));
		dialog().cancel();
		App.idle();
		// Cancelling the preview starts nothing.
		assertNull(started());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		callSub.invoke(meme, "grid_ItemClick", true, "1");
		App.idle();
		share();
		assertShared("2");
	}

	@Test
	public void shareAsksForStorageAndSendsAJpeg() throws Exception {
		pack p = open(0, false);
		ViewGroup cells = cells(p);
		cells.getChildAt(1).performClick();
		App.idle();
		share();
		// Without the permission, SHARE starts the permission request instead of a send.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
		assertEquals(STORAGE, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
		// A denial delivered to the result callback leaves no send intent.
		p.onRequestPermissionsResult(shadowOf(p).getLastRequestedPermission().requestCode, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		App.idle();
		assertNull(started());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		cells.getChildAt(1).performClick();
		App.idle();
		share();
		assertShared("1");
		// an interstitial that failed to load has nothing to show, and the share goes straight on
		cells.getChildAt(1).performClick();
		App.idle();
		// Forces the interstitial's ready flag to false after the preview opens, so share takes
		// the path where no ad can show.
		java.lang.reflect.Field ready = p.interstitialAd.getClass().getDeclaredField("ready");
		ready.setAccessible(true);
		ready.set(p.interstitialAd, false);
		share();
		assertShared("1");
	}

	/** Installs a launcher activity for the package in Robolectric's package manager. */
	private static void install(String packageName) {
		ComponentName c = new ComponentName(packageName, packageName + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, launcher);
	}
	/** Presses ADD TO WHATSAPP and answers the intent it started for a result. */
	private static Intent add(pack p) {
		p._addtowhatsapp.getObject().performClick();
		App.idle();
		// The add is started for a result, so its intent comes from the activity's
		// started-for-result queue, not the application's.
		Intent in = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", in.getAction());
		assertEquals("1", in.getStringExtra("sticker_pack_id"));
		assertEquals("syrovia.stickers.greetings.stickercontentprovider", in.getStringExtra("sticker_pack_authority"));
		assertEquals("Greetings", in.getStringExtra("sticker_pack_name"));
		return in;
	}

	@Test
	public void addToWhatsAppStartsTheIntentOrOffersTheStore() throws Exception {
		pack p = open(0, false);
		p._addtowhatsapp.getObject().performClick();
		App.idle();
		// With neither package installed, an alert with this title offers the store, and its
		// positive button opens the market page.
		assertEquals("Whatsapp no instalado", shadowOf(dialog()).getTitle().toString());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals(Uri.parse("market://details?id=com.whatsapp"), started().getData());
		// Installing only the w4b package is enough for the add intent to start.
		install("com.whatsapp.w4b");
		add(p);
		install("com.whatsapp");
		// A result carrying validation_error is shown in a dialog.
		shadowOf(p).receiveResult(add(p), Activity.RESULT_OK, new Intent().putExtra("validation_error", "tray too big"));
		App.idle();
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("Validation-Error: tray too big"));
		// A result with add_successful set to true is written to the log.
		shadowOf(p).receiveResult(add(p), Activity.RESULT_OK, new Intent().putExtra("add_successful", true));
		App.idle();
		assertTrue(App.log().contains("Sticker added successffuly: true"));
	}
}
