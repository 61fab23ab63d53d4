package b4a.flm.unrar;

import anywheresoftware.b4a.BA;

import com.github.junrar.Archive;
import com.github.junrar.exception.CrcErrorException;
import com.github.junrar.exception.InitDeciphererFailedException;
import com.github.junrar.exception.RarException;
import com.github.junrar.exception.UnsupportedRarEncryptedException;
import com.github.junrar.exception.UnsupportedRarV5Exception;
import com.github.junrar.rarfile.FileHeader;
import com.github.junrar.rarfile.MainHeader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The RAR worker behind {@link UnArchiverRar}: opens, lists, tests and extracts RAR 1.5-4.x
 * archives with junrar. Every operation returns an UnArchiverRar.RAR_ERROR_* code (0 on success);
 * {@link #compter} returns the entry count negated on success instead.
 */
public class UnRar {

    /** Set by {@link #annuler()}; cleared when an operation starts; checked between entries and on every write. */
    private static volatile boolean cancelled;

    private final BA ba;
    private final UnArchiverRar.ArchiverRarInfo info;

    /** Path of the archive given to the constructor; passed back to compter/extraireTout/extraireListe. */
    String rarFile;
    /** In list mode entries are added to {@link #entryList} and no progress event is raised. */
    boolean listMode;
    /** Receives one UnArchiverRar.ArchiverRarFileInfo per entry, in archive order, in list mode. */
    ArrayList<Object> entryList;
    /** Name of the event raised after each entry (count As Int, FileName As String, Percent As Float). */
    String progressEvent;

    public UnRar(BA ba, String archivePath, UnArchiverRar.ArchiverRarInfo info) {
        this.ba = ba;
        this.rarFile = archivePath;
        this.info = info;
    }

    /** Cancels every running operation (of any instance) at its next entry or write. */
    public static void annuler() {
        cancelled = true;
    }

    /** Reads the main header of the archive into the ArchiverRarInfo given to the constructor. */
    public int getArchiveInfo(String name) {
        cancelled = false;
        try {
            close(open(name, null, false));
            return UnArchiverRar.RAR_ERROR_NONE;
        } catch (Failure f) {
            return f.code;
        }
    }

    /** @return minus the number of entries (folders included), or a positive error code. */
    public int compter(String rarFile, byte[] password) {
        cancelled = false;
        Archive arc = null;
        try {
            arc = open(rarFile, toPassword(password), true);
            return -arc.getFileHeaders().size();
        } catch (Failure f) {
            return f.code;
        } finally {
            close(arc);
        }
    }

    /** mode 0 lists, 1 tests (decodes and checks the CRC of each file), 2 extracts into outFolder. */
    public int extraireTout(String rarFile, String outFolder, int mode, byte[] password) {
        return process(rarFile, outFolder, mode, password, null);
    }

    /** Extracts the named entries (a folder name also selects what it holds) into outFolder. */
    public int extraireListe(String rarFile, String outFolder, String[] names, byte[] password) {
        Set<String> wanted = new HashSet<String>();
        if (names != null) {
            for (String n : names) {
                if (n != null) {
                    wanted.add(normalize(n));
                }
            }
        }
        return process(rarFile, outFolder, 2, password, wanted);
    }

    private int process(String path, String outFolder, int mode, byte[] password, Set<String> wanted) {
        cancelled = false;
        String pwd = toPassword(password);
        Archive arc = null;
        try {
            arc = open(path, pwd, true);
            List<FileHeader> headers = arc.getFileHeaders();
            if (listMode && entryList != null) {
                for (FileHeader fh : headers) {
                    checkCancelled();
                    entryList.add(describe(fh, path));
                }
            }
            if (mode == 0) {
                return UnArchiverRar.RAR_ERROR_NONE;
            }
            File root = null;
            if (mode == 2) {
                root = new File(outFolder);
                root.mkdirs();
                if (!root.isDirectory()) {
                    return UnArchiverRar.RAR_ERROR_CREATE_FAILED;
                }
                root = root.getCanonicalFile();
            }
            int total = 0;
            int last = -1;
            for (int i = 0; i < headers.size(); i++) {
                if (isWanted(headers.get(i), wanted)) {
                    total++;
                    last = i;
                }
            }
            boolean solid = arc.getMainHeader().isSolid();
            int count = 0;
            for (int i = 0; i <= last; i++) {
                checkCancelled();
                FileHeader fh = headers.get(i);
                if (!isWanted(fh, wanted)) {
                    // In a solid archive each file is decoded from the state its predecessors left.
                    if (solid && !fh.isDirectory()) {
                        extract(arc, fh, new Sink(null), pwd);
                    }
                    continue;
                }
                String name = normalize(fh.getFileName());
                if (fh.isEncrypted() && pwd == null) {
                    return UnArchiverRar.RAR_ERROR_MISSING_PASSWORD;
                }
                if (mode == 1) {
                    if (!fh.isDirectory()) {
                        extract(arc, fh, new Sink(null), pwd);
                    }
                } else {
                    writeEntry(arc, fh, root, name, pwd);
                }
                count++;
                progress(count, name, 100f * count / total);
            }
            return UnArchiverRar.RAR_ERROR_NONE;
        } catch (Failure f) {
            return f.code;
        } catch (IOException e) {
            return UnArchiverRar.RAR_ERROR_CREATE_FAILED;
        } catch (OutOfMemoryError e) {
            return UnArchiverRar.RAR_ERROR_NO_MEMORY;
        } catch (RuntimeException e) {
            BA.printException(e, true);
            return UnArchiverRar.RAR_ERROR_UNKNOWN;
        } finally {
            close(arc);
        }
    }

    private void writeEntry(Archive arc, FileHeader fh, File root, String name, String pwd)
            throws Failure, IOException {
        if (name.isEmpty()) {
            return;
        }
        File target = new File(root, name).getCanonicalFile();
        if (!target.getPath().startsWith(root.getPath() + File.separator)) {
            // "../" or absolute names would escape the output folder.
            throw new Failure(UnArchiverRar.RAR_ERROR_BAD_DATA);
        }
        if (fh.isDirectory()) {
            target.mkdirs();
            if (!target.isDirectory()) {
                throw new Failure(UnArchiverRar.RAR_ERROR_CREATE_FAILED);
            }
            return;
        }
        File parent = target.getParentFile();
        parent.mkdirs();
        OutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_CREATE_FAILED);
        }
        boolean ok = false;
        try {
            Sink sink = new Sink(new BufferedOutputStream(out, 65536));
            extract(arc, fh, sink, pwd);
            sink.close();
            ok = true;
        } catch (IOException e) {
            throw new Failure(cancelled ? UnArchiverRar.RAR_ERROR_CANCELLED : UnArchiverRar.RAR_ERROR_WRITE_FAILED);
        } finally {
            if (!ok) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                target.delete();
            }
        }
        Date mtime = fh.getMTime();
        if (mtime != null) {
            target.setLastModified(mtime.getTime());
        }
    }

    /** Decodes one entry into out, mapping junrar's exceptions onto error codes. */
    private static void extract(Archive arc, FileHeader fh, OutputStream out, String pwd) throws Failure {
        try {
            arc.extractFile(fh, out);
        } catch (CrcErrorException e) {
            // RAR 4 has no password check value: a wrong password shows up as a CRC error.
            throw new Failure(fh.isEncrypted() && pwd != null
                    ? UnArchiverRar.RAR_ERROR_BAD_PASSWORD : UnArchiverRar.RAR_ERROR_BAD_DATA);
        } catch (InitDeciphererFailedException | UnsupportedRarEncryptedException e) {
            throw new Failure(pwd == null
                    ? UnArchiverRar.RAR_ERROR_MISSING_PASSWORD : UnArchiverRar.RAR_ERROR_UNKNOWN);
        } catch (RarException e) {
            if (cancelled || hasCause(e, Cancelled.class)) {
                throw new Failure(UnArchiverRar.RAR_ERROR_CANCELLED);
            }
            if (hasCause(e, OutOfMemoryError.class)) {
                throw new Failure(UnArchiverRar.RAR_ERROR_NO_MEMORY);
            }
            if (hasCause(e, IOException.class)) {
                throw new Failure(UnArchiverRar.RAR_ERROR_WRITE_FAILED);
            }
            // Unpacking errors of a damaged entry.
            throw new Failure(UnArchiverRar.RAR_ERROR_BAD_DATA);
        }
    }

    /**
     * Opens the archive and records its name and flags in the info object.
     * @param needHeaders when true, an archive with encrypted headers needs a password
     */
    private Archive open(String path, String pwd, boolean needHeaders) throws Failure {
        File file = new File(path == null ? "" : path);
        if (!file.isFile() || !file.canRead()) {
            throw new Failure(UnArchiverRar.RAR_ERROR_OPEN_FAILED);
        }
        Archive arc;
        try {
            arc = new Archive(file, pwd);
        } catch (IOException e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_OPEN_FAILED);
        } catch (UnsupportedRarV5Exception e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_UNKNOWN_FORMAT);
        } catch (RarException e) {
            // Encrypted headers read with a wrong password fail like a damaged archive.
            throw new Failure(pwd != null && headersEncrypted(file)
                    ? UnArchiverRar.RAR_ERROR_BAD_PASSWORD : UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
        } catch (OutOfMemoryError e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_NO_MEMORY);
        } catch (RuntimeException e) {
            BA.printException(e, true);
            throw new Failure(UnArchiverRar.RAR_ERROR_UNKNOWN);
        }
        MainHeader mh = arc.getMainHeader();
        if (mh == null) {
            close(arc);
            throw new Failure(UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
        }
        if (needHeaders && mh.isEncrypted() && pwd == null) {
            close(arc);
            throw new Failure(UnArchiverRar.RAR_ERROR_MISSING_PASSWORD);
        }
        if (info != null) {
            info.archiveName = path;
            info.flags = flags(mh);
            info.loaded = true;
        }
        return arc;
    }

    private static boolean headersEncrypted(File file) {
        Archive arc = null;
        try {
            arc = new Archive(file, (String) null);
            return arc.getMainHeader() != null && arc.getMainHeader().isEncrypted();
        } catch (Exception e) {
            return false;
        } finally {
            close(arc);
        }
    }

    private static int flags(MainHeader mh) {
        int f = 0;
        if (mh.isMultiVolume()) f |= 0x1;
        if (mh.isLocked()) f |= 0x4;
        if (mh.isSolid()) f |= 0x8;
        if (mh.isProtected()) f |= 0x40;
        if (mh.isEncrypted()) f |= 0x80;
        if (mh.isFirstVolume()) f |= 0x100;
        return f;
    }

    private static UnArchiverRar.ArchiverRarFileInfo describe(FileHeader fh, String volume) {
        UnArchiverRar.ArchiverRarFileInfo fi = new UnArchiverRar.ArchiverRarFileInfo();
        fi.volumeName = volume;
        fi.fileName = normalize(fh.getFileName());
        int a = 0;
        if (fh.isSplitBefore()) a |= 0x1;
        if (fh.isSplitAfter()) a |= 0x2;
        if (fh.isEncrypted()) a |= 0x4;
        if (fh.isSolid()) a |= 0x10;
        if (fh.isDirectory()) a |= 0x20;
        fi.attributes = a;
        fi.compressionMethod = fh.getUnpMethod() & 0xFF;
        fi.crc32 = fh.getFileCRC();
        fi.uncompressedSize = (int) Math.min(Integer.MAX_VALUE, fh.getFullUnpackSize());
        fi.compressedSize = (int) Math.min(Integer.MAX_VALUE, fh.getFullPackSize());
        fi.lastModFileTime = dosTime(fh.getMTime());
        return fi;
    }

    /** Packs a date, in the default time zone, as DOS date/time (years 1980-2107). */
    static int dosTime(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = Math.max(1980, Math.min(2107, c.get(Calendar.YEAR)));
        return ((year - 1980) << 25) | ((c.get(Calendar.MONTH) + 1) << 21)
                | (c.get(Calendar.DAY_OF_MONTH) << 16) | (c.get(Calendar.HOUR_OF_DAY) << 11)
                | (c.get(Calendar.MINUTE) << 5) | (c.get(Calendar.SECOND) >> 1);
    }

    /** Archive names use '\' on Windows; entries are reported and matched with '/'. */
    private static String normalize(String name) {
        String n = name == null ? "" : name.replace('\\', '/');
        while (n.startsWith("/")) n = n.substring(1);
        while (n.endsWith("/")) n = n.substring(0, n.length() - 1);
        return n;
    }

    private static boolean isWanted(FileHeader fh, Set<String> wanted) {
        if (wanted == null) {
            return true;
        }
        String n = normalize(fh.getFileName());
        if (wanted.contains(n)) {
            return true;
        }
        for (int i = n.indexOf('/'); i > 0; i = n.indexOf('/', i + 1)) {
            if (wanted.contains(n.substring(0, i))) {
                return true;
            }
        }
        return false;
    }

    private void progress(int count, String name, float percent) {
        if (listMode || ba == null || progressEvent == null || progressEvent.isEmpty()) {
            return;
        }
        ba.raiseEvent2(null, false, progressEvent, false, count, name, percent);
    }

    private static String toPassword(byte[] password) {
        return password == null || password.length == 0 ? null : new String(password, StandardCharsets.UTF_8);
    }

    private static void checkCancelled() throws Failure {
        if (cancelled) {
            throw new Failure(UnArchiverRar.RAR_ERROR_CANCELLED);
        }
    }

    private static boolean hasCause(Throwable t, Class<? extends Throwable> type) {
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (type.isInstance(c)) {
                return true;
            }
        }
        return false;
    }

    private static void close(Archive arc) {
        if (arc != null) {
            try {
                arc.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** An operation's error code, thrown to leave nested helpers. */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private static final class Cancelled extends IOException {
    }

    /** Writes to the wrapped stream (or discards, when null) and stops once cancelled. */
    private static final class Sink extends OutputStream {
        private final OutputStream out;

        Sink(OutputStream out) {
            this.out = out;
        }

        @Override
        public void write(int b) throws IOException {
            if (cancelled) throw new Cancelled();
            if (out != null) out.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (cancelled) throw new Cancelled();
            if (out != null) out.write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            if (out != null) out.flush();
        }

        @Override
        public void close() throws IOException {
            if (out != null) out.close();
        }
    }
}
