/*
 * Runs UnArchiverRar inside Robolectric against a real B4A BA. Every test copies the resource
 * archives into the app's files folder. It then checks that the return values and GetResultCodes
 * agree with the events delivered to the static _arc_ handlers, which record into shared lists.
 * Results and progress are raised on the main looper, so a test idles that looper before it reads
 * them.
 */
package b4a.flm.unrar;

import static org.junit.Assert.*;

import android.content.Context;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.CRC32;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** UnArchiverRar as a B4A program uses it, on sample.rar (zeta.txt, docs/, docs/notes.txt, docs/Alpha.txt). */
@RunWith(RobolectricTestRunner.class)
public class UnArchiverRarTest {
    static final String ZETA = "Zeta at the root\n", NOTES = "Notes: stickers for every greeting.\n", ALPHA = "Alpha\n";
    /**
     * These lists are static because the event handlers are static; setUp clears them, because
     * otherwise entries would carry over from one test to the next.
     */
    static final java.util.List<String> results = new ArrayList<>(), progress = new ArrayList<>();

    /** The archiver is the result's sender; any other sender is noted beside the codes. */
    public static void _arc_unrarresult(int status, int error) {
        // A result that arrives with no archiver as sender still gets recorded, but the suffix
        // makes the list comparison fail.
        results.add(status + "," + error + (BA.getSender() instanceof UnArchiverRar ? "" : " sent by " + BA.getSender()));
    }
    public static void _arc_unrarprogression(int count, String name, float percent) { progress.add(count + " " + name + " " + percent); }

    BA ba;
    File dir;
    String sample, notrar;
    /**
     * A new archiver is made for each test, so an execution mode set by one test does not reach
     * the others.
     */
    UnArchiverRar rar = new UnArchiverRar();

    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ba = new BA(ctx, null, null, "syrovia.stickers.greetings", UnArchiverRarTest.class.getName());
        // loadHtSubs registers this class's handler methods so that the BA can raise events on
        // them; the "Arc" event name passed to the archiver matches their _arc_ prefix.
        ba.loadHtSubs(UnArchiverRarTest.class);
        dir = ctx.getFilesDir();
        sample = copy("sample.rar");
        notrar = copy("notrar.rar");
        results.clear();
        progress.clear();
    }

    String copy(String name) throws Exception {
        File f = new File(dir, name);
        // REPLACE_EXISTING lets setUp copy the files again before each test, even though the files
        // folder already holds them.
        Files.copy(getClass().getResourceAsStream("/rar/" + name), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f.getPath();
    }

    /**
     * GetResultCodes gives the status and error of the last call; a success reads as {0, 0}.
     */
    void assertCodes(int status, int error) { assertArrayEquals(new int[] {status, error}, rar.GetResultCodes()); }

    /** A result queued by the worker just as the wait loop ends is delivered at the next looper pass. */
    static void idle() { ShadowLooper.idleMainLooper(); }

    static String read(File f) throws Exception { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); }

    @Test
    public void infoFlagsAndCount() {
        UnArchiverRar.ArchiverRarInfo info = rar.GetRarArchiveInfo(ba, sample);
        assertCodes(0, 0);
        assertEquals(sample, info.getArchiveName());
        // Among the archive flags the sample reports, only the lock flag is set.
        assertTrue(info.getIsLocked());
        assertFalse(info.getIsEncrypted() || info.getIsSolid() || info.getIsVolume() || info.getIsProtected() || info.getIsFirstVolume());
        // The count of 4 includes the docs directory entry as well as the three files.
        assertEquals(4, rar.CountRarEntries(ba, sample));
        assertCodes(0, 0);
    }

    @Test
    public void listSortedWithDetails() {
        List list = rar.ListRarEntries(ba, sample);
        assertCodes(0, 0);
        // These names are in sorted order, not in archive order: "docs" comes before its children,
        // and "docs/Alpha.txt" comes before "docs/notes.txt".
        String[] names = {"docs", "docs/Alpha.txt", "docs/notes.txt", "zeta.txt"};
        String[] data = {"", ALPHA, NOTES, ZETA};
        assertEquals(4, list.getSize());
        Calendar when = Calendar.getInstance();
        // clear() sets milliseconds and the other fields to zero, so the expected time is exactly
        // 10:30:58 local time on that date.
        when.clear();
        when.set(2024, Calendar.MARCH, 15, 10, 30, 58);
        for (int i = 0; i < 4; i++) {
            UnArchiverRar.ArchiverRarFileInfo e = (UnArchiverRar.ArchiverRarFileInfo) list.Get(i);
            CRC32 crc = new CRC32();
            crc.update(data[i].getBytes(StandardCharsets.UTF_8));
            assertEquals(names[i], e.getFileName());
            assertEquals(i == 0, e.getIsDirectory());
            assertFalse(e.getIsEncrypted() || e.getIsSplit());
            // The sizes are equal, with no compression. For example, ALPHA "Alpha\n" gives 6 for
            // both, and the directory gives 0.
            assertEquals(data[i].length(), e.getUncompressedSize());
            assertEquals(data[i].length(), e.getCompressedSize());
            assertEquals(0x30, e.getCompressionMethod());
            // The directory has no data, so its CRC is expected to be 0; each file's CRC is CRC32
            // over its UTF-8 text.
            assertEquals(i == 0 ? 0 : crc.getValue(), e.getCRC32());
            assertEquals(when.getTimeInMillis(), e.getLastModFileTime());
            assertEquals(sample, e.getVolumeName());
        }
    }

    @Test
    public void unrarExtractsAllAndRaisesEvents() throws Exception {
        File out = new File(dir, "all");
        rar.UnRar(ba, sample, out.getPath(), "Arc");
        // In the default mode UnRar finishes before it returns, so the codes are already set even
        // though no event has been delivered yet.
        assertCodes(0, 0);
        idle();
        assertEquals(Arrays.asList("0,0"), results);
        assertEquals(ZETA, read(new File(out, "zeta.txt")));
        assertEquals(NOTES, read(new File(out, "docs/notes.txt")));
        assertEquals(ALPHA, read(new File(out, "docs/Alpha.txt")));
        // There is one progress event per entry. The fourth event carries count 4, 100.0 percent
        // and docs/Alpha.txt, the last entry in archive order.
        assertEquals(4, progress.size());
        assertEquals("4 docs/Alpha.txt 100.0", progress.get(3));
    }

    @Test
    public void unrarFilesAndTest() throws Exception {
        File out = new File(dir, "some");
        List chosen = new List();
        chosen.setObject(new ArrayList<Object>(Arrays.asList("docs/notes.txt")));
        rar.UnRarFiles(ba, sample, chosen, out.getPath(), "Arc");
        assertCodes(0, 0);
        assertEquals(NOTES, read(new File(out, "docs/notes.txt")));
        // Only the chosen entry is written; its docs folder is created under the output folder.
        assertFalse(new File(out, "zeta.txt").exists() || new File(out, "docs/Alpha.txt").exists());
        // an entry nobody chose is passed over undecoded, so its damaged data (a flipped byte of zeta.txt) fails nothing
        byte[] damaged = Files.readAllBytes(new File(sample).toPath());
        damaged[0x3c] ^= 1;
        File copy = new File(dir, "damaged.rar");
        Files.write(copy.toPath(), damaged);
        File out2 = new File(dir, "some2");
        rar.UnRarFiles(ba, copy.getPath(), chosen, out2.getPath(), "Arc");
        assertCodes(0, 0);
        assertEquals(NOTES, read(new File(out2, "docs/notes.txt")));
        rar.Test(ba, sample, "Arc");
        assertCodes(0, 0);
        idle();
        // The two UnRarFiles calls and Test each queue one result, and the single idle delivers
        // all three.
        assertEquals(Arrays.asList("0,0", "0,0", "0,0"), results);
        // Test writes nothing to disk; no zeta.txt appears in the files folder.
        assertFalse(new File(dir, "zeta.txt").exists());
    }

    @Test
    public void asynchronousModeReturnsAtOnce() throws Exception {
        // In mode 1 the work happens off the calling thread, so no result exists when UnRar
        // returns.
        rar.setExecutionMode((byte) 1);
        File out = new File(dir, "async");
        rar.UnRar(ba, sample, out.getPath(), "Arc");
        assertTrue(results.isEmpty());
        // Polls for up to 250 × 20 ms = 5 s, idling each time so that a result the worker has
        // queued is delivered.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Arrays.asList("0,0"), results);
        assertEquals(ALPHA, read(new File(out, "docs/Alpha.txt")));
    }

    @Test
    public void errors() throws Exception {
        String missing = new File(dir, "missing.rar").getPath();
        assertNull(rar.GetRarArchiveInfo(ba, missing));
        // A missing file fails with OPEN_FAILED, while a file that exists but is not an archive
        // fails with BAD_ARCHIVE; info and list then return null, and count returns -1.
        assertCodes(1, UnArchiverRar.RAR_ERROR_OPEN_FAILED);
        assertEquals(-1, rar.CountRarEntries(ba, missing));
        assertCodes(1, UnArchiverRar.RAR_ERROR_OPEN_FAILED);
        assertNull(rar.ListRarEntries(ba, notrar));
        assertCodes(1, UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
        assertEquals(-1, rar.CountRarEntries(ba, notrar));
        assertCodes(1, UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
        rar.UnRar(ba, notrar, new File(dir, "bad").getPath(), "Arc");
        assertCodes(1, UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
        // an empty file, and one cut short after the signature, hold no main header
        byte[] start = Files.readAllBytes(new File(sample).toPath());
        for (int size : new int[] {0, 12}) {
            File f = new File(dir, "short" + size + ".rar");
            Files.write(f.toPath(), Arrays.copyOf(start, size));
            assertNull(rar.GetRarArchiveInfo(ba, f.getPath()));
            assertCodes(1, UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
            assertEquals(-1, rar.CountRarEntries(ba, f.getPath()));
            assertCodes(1, UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
            assertNull(rar.ListRarEntries(ba, f.getPath()));
            assertCodes(1, UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
            rar.UnRar(ba, f.getPath(), new File(dir, "short").getPath(), "Arc");
            assertCodes(1, UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
        }
        idle();
        // Only the three UnRar calls (on notrar, on the empty file and on the 12-byte file) raise
        // a result event. The info, count and list calls only set the codes.
        assertEquals(Arrays.asList("1,13", "1,13", "1,13"), results);
    }
}
