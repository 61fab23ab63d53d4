/*
 * Drives StickerCommander under Robolectric, the way the app's screens do. Each test builds two
 * five-sticker packs whose files sit under files/packs/<id>, the folder that the file-store URIs
 * point to. Several tests then save to packs.json and reload through StickerBook.init, so that the
 * values they check come from disk rather than from memory. The last test reads the saved packs
 * through the second provider's metadata, stickers and stickers_asset paths.
 */
package com.stickerbook;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syrovia.stickerComm.StickerCommander;

/** The com.stickerbook package driven through StickerCommander as main and pack use it. */
@RunWith(RobolectricTestRunner.class)
public class StickerCommanderTest {
    /**
     * STORE uses the same authority as filestore.AUTHORITY, so these URIs resolve to files under
     * packs.
     */
    private static final String STORE = "content://syrovia.stickers.greetings.provider/";
    private static final String BOOK = "content://syrovia.stickers.greetings.stickercontentprovider/";
    private static final String LINK = "https://play.google.com/store/apps/details?id=syrovia.stickers.greetings";
    private Context context;
    private BA ba;
    private final StickerCommander commander = new StickerCommander();

    /** Packs "1" (still) and "2" (animated) with five stickers each, as main._preparestickercontent builds them. */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ba = new BA(context, null, null, "syrovia.stickers.greetings", "syrovia.stickers.greetings.main");
        // Initialize runs before any pack exists; creating the packs afterwards fills the
        // in-memory list.
        commander.Initialize(ba); // no packs.json yet: no packs
        for (String id : new String[]{"1", "2"}) {
            // In the arguments, the id doubles as the pack identifier and its folder name, and
            // only pack "2" is flagged as animated.
            commander.CreatePack(ba, "Pack " + id, "Author " + id, storeFile(id, "tray.png", 30), id, true, "1.0", LINK, id.equals("2"));
            // Sticker i is a file of 100 + i bytes, so sticker 0 is 100 bytes and sticker 4 is 104
            // bytes.
            for (int i = 0; i < 5; i++) commander.AddStickerToPack(ba, storeFile(id, i + ".webp", 100 + i), id);
        }
    }

    /** Writes a file of the given size under getFilesDir()/packs/<id>/ and gives its file-store Uri. */
    private Uri storeFile(String id, String name, int size) throws Exception {
        File dir = new File(context.getFilesDir(), "packs/" + id);
        dir.mkdirs();
        byte[] data = new byte[size];
        // Each byte holds the file's size, so files of different sizes have different contents.
        // For example, the 30-byte tray is thirty bytes of value 30.
        Arrays.fill(data, (byte) size);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) { out.write(data); }
        return Uri.parse(STORE + id + "/" + name);
    }

    private static ArrayList<Object> items(List list) {
        ArrayList<Object> items = new ArrayList<>();
        // Copies the B4A List into a java.util.ArrayList so that assertEquals can compare it with
        // Arrays.asList.
        for (int i = 0; i < list.getSize(); i++) items.add(list.Get(i));
        return items;
    }

    /** Saves, then reads packs.json back as a new process does. */
    private void saveAndReload() {
        assertTrue(commander.SaveAllStickerPacks(ba));
        // The static pack list is replaced with an empty one before init, so the packs can only
        // come back from the saved file.
        StickerBook.allStickerPacks = new ArrayList<>();
        StickerBook.init(context);
    }

    @Test
    public void savedPacksReadBack() {
        saveAndReload();
        // Pack ids and sticker lists come back as strings in creation order.
        assertEquals(Arrays.asList("1", "2"), items(commander.getAllStickerPacks(ba)));
        for (String id : new String[]{"1", "2"}) {
            assertEquals("Pack " + id, commander.GetStickerPackName(ba, id));
            assertEquals("Author " + id, commander.GetStickerPackAuthor(ba, id));
            assertEquals(STORE + id + "/tray.png", commander.GetStickerPackTray(ba, id));
            assertEquals(LINK, commander.GetPlayStoreLink(ba, id));
            // GetStickerPackVersion and SetStickerPackVersion take no BA argument, unlike the
            // other accessors.
            assertEquals("1.0", commander.GetStickerPackVersion(id));
            assertEquals(id.equals("2"), commander.isAnimated(ba, id));
            assertEquals(Arrays.asList("0", "1", "2", "3", "4"), items(commander.getAllStickers(ba, id)));
            for (int i = 0; i < 5; i++) assertEquals(i + ".webp", commander.GetStickerFilename(ba, id, i));
        }
    }

    @Test
    public void editedPackReadsBack() {
        commander.SetStickerPackName(ba, "1", "New name");
        commander.SetStickerPackAuthor(ba, "1", "New author");
        commander.SetStickerPackTray(ba, "1", Uri.parse(STORE + "1/0.webp"));
        commander.SetPlayStoreLink(ba, "1", "https://example.com");
        commander.SetStickerPackVersion("1", "2.0");
        // Pack 1 was created still, so reading back true shows that the animated flag is saved
        // too.
        commander.SetStickerPackAnimated(ba, "1", true);
        saveAndReload();
        assertEquals("New name", commander.GetStickerPackName(ba, "1"));
        assertEquals("New author", commander.GetStickerPackAuthor(ba, "1"));
        assertEquals(STORE + "1/0.webp", commander.GetStickerPackTray(ba, "1"));
        assertEquals("https://example.com", commander.GetPlayStoreLink(ba, "1"));
        assertEquals("2.0", commander.GetStickerPackVersion("1"));
        assertTrue(commander.isAnimated(ba, "1"));
        // Editing pack 1 leaves pack 2 unchanged.
        assertEquals("Pack 2", commander.GetStickerPackName(ba, "2"));
    }

    @Test
    public void deletingStickersAndPacks() {
        assertTrue(commander.DeleteStickerFromPack(ba, 1, "1"));
        // Index 9 is beyond the five stickers, so the call returns false and the pack stays the
        // same.
        assertFalse(commander.DeleteStickerFromPack(ba, 9, "1"));
        assertEquals(Arrays.asList("0", "1", "2", "3"), items(commander.getAllStickers(ba, "1")));
        // After index 1 is deleted, the later stickers move down one place: index 1 now holds
        // 2.webp, and the sticker list reads "0".."3".
        assertEquals("2.webp", commander.GetStickerFilename(ba, "1", 1));
        commander.DeletePack(ba, "2"); // saves at once, the deleted sticker too
        StickerBook.init(context);
        assertFalse(commander.StickerPackExists(ba, "2"));
        assertNull(commander.getAllStickers(ba, "2"));
        assertTrue(commander.StickerPackExists(ba, "1"));
        // After the reload, index 3 holds 4.webp, which shows that the deletion made before
        // DeletePack was saved with it.
        assertEquals("4.webp", commander.GetStickerFilename(ba, "1", 3));
        // An id that was never created gives null, not an empty list.
        assertNull(commander.getAllStickers(ba, "9"));
    }

    @Test
    public void validationAndExport() throws Exception {
        // A five-sticker pack passes validation without throwing.
        commander.ValidateStickerPack(ba, "1");
        commander.CreatePack(ba, "Small", "Me", storeFile("3", "tray.png", 30), "3", true, "1.0", LINK, false);
        for (int i = 0; i < 2; i++) commander.AddStickerToPack(ba, storeFile("3", i + ".webp", 10), "3");
        try {
            // With only two stickers, pack 3 fails: validation throws IllegalStateException, and
            // its message mentions the 3 to 30 range.
            commander.ValidateStickerPack(ba, "3");
            fail("two stickers passed");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("3 to 30 stickers"));
        }
        File json = new File(context.getFilesDir(), "pack1.json");
        // Exports a single pack as JSON to the given path; the pack name appears in that text.
        commander.StickerPacktoJSON(ba, "1", json.getPath());
        assertTrue(new String(Files.readAllBytes(json.toPath()), "UTF-8").contains("Pack 1"));
        assertTrue(commander.validateAnimatedWebp(ba, new byte[512000]));
        // The two arrays differ only in length, so these calls fix the size limit: 512000 bytes is
        // accepted and 512001 is rejected.
        assertFalse(commander.validateAnimatedWebp(ba, new byte[512001]));
    }

    @Test
    public void contentProviderServesSavedPacks() throws Exception {
        assertTrue(commander.SaveAllStickerPacks(ba));
        StickerBook.allStickerPacks.clear(); // the provider reads packs.json itself
        try (Cursor c = context.getContentResolver().query(Uri.parse(BOOK + "metadata"), null, null, null, null)) {
            // There is one metadata row per saved pack, in creation order.
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("1", c.getString(c.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Pack 1", c.getString(c.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Author 1", c.getString(c.getColumnIndexOrThrow("sticker_pack_publisher")));
            // The icon column holds the name "trayimage" instead of the stored tray.png file name;
            // that same name is used later to fetch the tray bytes.
            assertEquals("trayimage", c.getString(c.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("animated_sticker_pack")));
            c.moveToNext();
            // The second row is pack 2, the only animated pack, so its flag reads 1.
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        try (Cursor c = context.getContentResolver().query(Uri.parse(BOOK + "stickers/2"), null, null, null, null)) {
            for (int i = 0; i < 5; i++) {
                assertTrue(c.moveToNext());
                assertEquals(i + ".webp", c.getString(c.getColumnIndexOrThrow("sticker_file_name")));
            }
            // Exactly five sticker rows come back, in index order, and then the cursor is
            // exhausted.
            assertFalse(c.moveToNext());
        }
        assertArrayEquals(fileBytes("1/3.webp"), providerBytes("stickers_asset/1/3.webp"));
        assertArrayEquals(fileBytes("1/tray.png"), providerBytes("stickers_asset/1/trayimage"));
        for (String uri : new String[]{"metadata/9", "stickers/9"})
            try (Cursor c = context.getContentResolver().query(Uri.parse(BOOK + uri), null, null, null, null)) {
                // An unknown pack id gives an empty cursor rather than null, for both metadata and
                // stickers.
                assertEquals(0, c.getCount());
            }
    }

    private byte[] fileBytes(String path) throws Exception {
        return Files.readAllBytes(new File(context.getFilesDir(), "packs/" + path).toPath());
    }

    private byte[] providerBytes(String path) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(BOOK + path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads one byte at a time until read returns -1.
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            return out.toByteArray();
        }
    }
}
