/*
 * Checks main's launch path end to end: unpacking on first start, saving and reloading packs.json,
 * filling the pack list, the action extras on the launch intent, and the more-stickers row. Each
 * test starts with App.launch, which resets static state and runs the main looper until the list
 * is filled. Results are read through starter's sticker commander, the list rows, the B4A log and
 * the intents recorded by the shadow application. started pops the next recorded intent, so each
 * call consumes one, and a later null means nothing new was started.
 */
package syrovia.stickers.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.Msgbox;
import b4a.example3.customlistview;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Panel of the list item at index, which is the root view of that row.
	 */
	private static View row(int index) {
		return (View) main.mostCurrent._packslistview._getrawlistitem(index).Panel.getObject();
	}
	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void firstLaunchUnpacksSavesAndListsThePacks() throws Exception {
		main m = App.launch(null);
		assertEquals("Sticker Packs", main.mostCurrent._maintitlelbl.getText());
		assertEquals(main.accentColor, ((ColorDrawable) main.mostCurrent._topbarpnl.getObject().getBackground()).getColor());
		assertEquals(main.accentColor, m.getWindow().getNavigationBarColor());
		// The log line shows extraction ran on this launch. The next two checks show the archive
		// was removed and packs.json was written.
		assertTrue(App.log().contains("Extraido"));
		assertTrue(new File(app.getFilesDir(), "packs.json").exists());
		assertFalse(new File(app.getFilesDir(), "packs.zip").exists());
		// every file of a pack folder is a sticker; the animated flag comes from title.txt, the last non-.png file
		assertEquals(8, starter._stickercommander.getAllStickers(main.processBA, "2").getSize());
		assertFalse(starter._stickercommander.isAnimated(main.processBA, "2"));
		customlistview list = main.mostCurrent._packslistview;
		// Four rows: index 0 holds pack value 1 and index 2 holds the morestickers entry. The
		// other rows are checked by their texts and web content.
		assertEquals(4, list._getsize());
		assertEquals(1, list._getvalue(0));
		assertEquals("morestickers", list._getvalue(2));
		assertTrue(App.texts(row(0)).contains("Greetings"));
		assertTrue(App.texts(row(1)).contains("Party"));
		assertFalse(App.texts(row(1)).contains("animated"));
		ViewGroup slot = (ViewGroup) main.mostCurrent._st5.getObject();
		assertTrue(((ImageView) slot.getChildAt(0)).getDrawable() != null);
		WebView web = (WebView) ((ViewGroup) row(3)).getChildAt(0);
		// Row 3 shows its images in a WebView whose HTML points at the asset host, so the test
		// reads the last loaded data rather than child views.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("https://appassets.androidplatform.net/public/packs/1/4.webp"));
		// No progress dialog is left once the launch has finished.
		assertNull(Msgbox.progressDialog);
		row(1).performClick();
		// Clicking the second row logs "1 2".
		assertTrue(App.log().contains("1 2\n"));
	}

	@Test
	public void secondLaunchReadsThePacksBackAndShowsTheAnimatedLabel() throws Exception {
		App.launch(null);
		starter._stickercommander.SetStickerPackAnimated(main.processBA, "2", true);
		// pack 2 keeps three stickers, the fewest WhatsApp takes, for three of the five preview slots
		for (int i = 0; i < 5; i++)
			starter._stickercommander.DeleteStickerFromPack(main.processBA, 3, "2");
		starter._stickercommander.SaveAllStickerPacks(main.processBA);
		// A second launch resets static state, but the files from the first launch remain. Packs
		// are therefore read from packs.json rather than unpacked again, as the missing "Prep
		// Content" log shows.
		App.launch(null);
		assertFalse(App.log().contains("Prep Content"));
		assertFalse(App.texts(row(0)).contains("animated"));
		assertTrue(App.texts(row(1)).contains("animated"));
		// With three stickers, slot st3 gets one image and st4 stays empty.
		assertEquals(1, ((ViewGroup) main.mostCurrent._st3.getObject()).getChildCount());
		assertEquals(0, ((ViewGroup) main.mostCurrent._st4.getObject()).getChildCount());
	}

	@Test
	public void scanFoldersLogsEveryFileAndABadZipGivesResultTwo() throws Exception {
		App.launch(null);
		// Scans the unpacked folder and logs each file path found, one per line.
		main._scanfolders(app.getFilesDir() + "/packs");
		assertTrue(App.log().contains("/packs/1/tray.png\n"));
		assertTrue(App.log().contains("/packs/2/5.webp\n"));
		File bad = new File(app.getFilesDir(), "bad.zip");
		try (FileOutputStream out = new FileOutputStream(bad)) {
			out.write("no zip".getBytes());
		}
		// The archiver reports its result by an event on the looper, so the error log appears only
		// after idle.
		main.mostCurrent.zipArchiver.UnZip(main.processBA, bad.toString(), app.getFilesDir() + "/out", "Archiver");
		App.idle();
		assertTrue(App.log().contains("Error al descomprimir"));
	}

	@Test
	public void pushMessageActionsActOnceOnANewIntent() throws Exception {
		Intent store = new Intent().putExtra("", "store");
		main m = App.launch(store);
		assertEquals("market://details?id=store", started().getDataString());
		// Pausing and resuming with the same intent must not open the store page again: the action
		// runs once per new intent.
		m.onPause();
		m.onResume();
		App.idle();
		assertNull(started());
		// A new launch with "url" opens that value as given, through ACTION_VIEW.
		App.launch(new Intent().putExtra("", "url"));
		Intent url = started();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals("url", url.getDataString());
		// A plain launch afterwards starts nothing, so the earlier extra is not carried over.
		App.launch(null);
		assertNull(started());
	}

	@Test
	public void moreStickersOpensTheAppOrItsMarketPage() throws Exception {
		App.launch(null);
		View more = ((ViewGroup) row(2)).getChildAt(0);
		// Without the other app installed, the tap opens its market page.
		more.performClick();
		assertEquals("market://details?id=stickers.memetflix", started().getDataString());
		ComponentName other = new ComponentName("stickers.memetflix", "stickers.memetflix.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering a launcher filter lets the package manager return a launch intent for that
		// package, so the second tap starts the app itself.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, launcher);
		more.performClick();
		assertEquals("stickers.memetflix", started().getComponent().getPackageName());
	}
}
