package b4a.flm.unrar;

import anywheresoftware.b4a.BA;

import com.github.junrar.Archive;
import com.github.junrar.exception.CrcErrorException;
import com.github.junrar.exception.RarException;
import com.github.junrar.exception.UnsupportedRarEncryptedException;
import com.github.junrar.exception.UnsupportedRarV5Exception;
import com.github.junrar.rarfile.FileHeader;
import com.github.junrar.rarfile.MainHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The RAR worker behind UnArchiverRar: junrar opens, lists, tests and extracts RAR 1.5-4.x archives.
 * Every operation returns an UnArchiverRar.RAR_ERROR_* code (0 on success); compter returns the entry
 * count negated on success instead.
 */
public class UnRar {
    /** Set by annuler(), cleared when an operation starts, checked between entries. */
    private static volatile boolean cancelled;

    private final BA ba;
    private final UnArchiverRar.ArchiverRarInfo info;
    String rarFile;
    /** In list mode the entries go to entryList and no progress event is raised. */
    boolean listMode;
    ArrayList<Object> entryList;
    /** Raised after each entry with (count As Int, FileName As String, Percent As Float). */
    String progressEvent;

    public UnRar(BA ba, String archivePath, UnArchiverRar.ArchiverRarInfo info) {
        this.ba = ba;
        this.rarFile = archivePath;
        this.info = info;
    }

    public static void annuler() {
        cancelled = true;
    }

    public int getArchiveInfo(String name) {
        try {
            open(name, null).close();
            return UnArchiverRar.RAR_ERROR_NONE;
        } catch (Failure f) {
            return f.code;
        } catch (IOException e) {
            return UnArchiverRar.RAR_ERROR_UNKNOWN;
        }
    }

    /** @return minus the number of entries (folders included), or a positive error code. */
    public int compter(String rarFile, byte[] password) {
        try (Archive arc = open(rarFile, password)) {
            return -arc.getFileHeaders().size();
        } catch (Failure f) {
            return f.code;
        } catch (IOException e) {
            return UnArchiverRar.RAR_ERROR_UNKNOWN;
        }
    }

    /** mode 0 lists, 1 tests (decodes each file and checks its CRC), 2 extracts into outFolder. */
    public int extraireTout(String rarFile, String outFolder, int mode, byte[] password) {
        return process(rarFile, outFolder, mode, password, null);
    }

    public int extraireListe(String rarFile, String outFolder, String[] names, byte[] password) {
        return process(rarFile, outFolder, 2, password, Arrays.asList(names));
    }

    private int process(String path, String outFolder, int mode, byte[] password, List<String> wanted) {
        cancelled = false;
        try (Archive arc = open(path, password)) {
            List<FileHeader> headers = arc.getFileHeaders();
            int total = 0;
            for (FileHeader fh : headers) {
                if (listMode)
                    entryList.add(describe(fh, path));
                if (wanted == null || wanted.contains(name(fh)))
                    total++;
            }
            if (mode == 0)
                return UnArchiverRar.RAR_ERROR_NONE;
            int count = 0;
            for (FileHeader fh : headers) {
                if (cancelled)
                    return UnArchiverRar.RAR_ERROR_CANCELLED;
                boolean chosen = wanted == null || wanted.contains(name(fh));
                File target = new File(outFolder, name(fh));
                if (fh.isDirectory()) {
                    if (mode == 2 && chosen)
                        target.mkdirs();
                } else if (mode == 2 && chosen) {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        extract(arc, fh, out, password);
                    }
                } else if (mode == 1 || arc.getMainHeader().isSolid()) {
                    // tested, or passed over in a solid archive, which decodes each file from the ones before
                    extract(arc, fh, OutputStream.nullOutputStream(), password);
                }
                if (chosen && !listMode && progressEvent != null)
                    ba.raiseEventFromDifferentThread(null, null, 0, progressEvent, false, new Object[] {++count, name(fh), 100f * count / total});
            }
            return UnArchiverRar.RAR_ERROR_NONE;
        } catch (Failure f) {
            return f.code;
        } catch (IOException e) {
            return UnArchiverRar.RAR_ERROR_WRITE_FAILED;
        }
    }

    private static void extract(Archive arc, FileHeader fh, OutputStream out, byte[] password) throws Failure {
        if (fh.isEncrypted() && password == null)
            throw new Failure(UnArchiverRar.RAR_ERROR_MISSING_PASSWORD);
        try {
            arc.extractFile(fh, out);
        } catch (CrcErrorException e) {
            // RAR 4 keeps no password check: a wrong password shows as a CRC error
            throw new Failure(fh.isEncrypted() ? UnArchiverRar.RAR_ERROR_BAD_PASSWORD : UnArchiverRar.RAR_ERROR_BAD_DATA);
        } catch (UnsupportedRarEncryptedException e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_MISSING_PASSWORD);
        } catch (RarException e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_BAD_DATA);
        }
    }

    /** Opens the archive and records its name and flags in the info object. */
    private Archive open(String path, byte[] password) throws Failure {
        File file = new File(path);
        if (!file.isFile())
            throw new Failure(UnArchiverRar.RAR_ERROR_OPEN_FAILED);
        Archive arc;
        try {
            arc = new Archive(file, password == null ? null : new String(password, java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_OPEN_FAILED);
        } catch (UnsupportedRarV5Exception e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_UNKNOWN_FORMAT);
        } catch (RarException e) {
            throw new Failure(UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
        }
        MainHeader mh = arc.getMainHeader();
        if (mh == null) {
            // an empty or cut-short file: junrar finds no main header
            try {
                arc.close();
            } catch (IOException ignored) {
                // it is reported as no archive all the same
            }
            throw new Failure(UnArchiverRar.RAR_ERROR_BAD_ARCHIVE);
        }
        info.archiveName = path;
        info.flags = (mh.isMultiVolume() ? 0x1 : 0) | (mh.isLocked() ? 0x4 : 0) | (mh.isSolid() ? 0x8 : 0)
                | (mh.isProtected() ? 0x40 : 0) | (mh.isEncrypted() ? 0x80 : 0) | (mh.isFirstVolume() ? 0x100 : 0);
        info.loaded = true;
        return arc;
    }

    private static String name(FileHeader fh) {
        return fh.getFileName().replace('\\', '/');
    }

    private static UnArchiverRar.ArchiverRarFileInfo describe(FileHeader fh, String volume) {
        UnArchiverRar.ArchiverRarFileInfo fi = new UnArchiverRar.ArchiverRarFileInfo();
        fi.volumeName = volume;
        fi.fileName = name(fh);
        fi.attributes = (fh.isSplitBefore() ? 0x1 : 0) | (fh.isSplitAfter() ? 0x2 : 0) | (fh.isEncrypted() ? 0x4 : 0)
                | (fh.isDirectory() ? 0x20 : 0);
        fi.compressionMethod = fh.getUnpMethod() & 0xFF;
        fi.crc32 = fh.getFileCRC();
        fi.uncompressedSize = (int) fh.getFullUnpackSize();
        fi.compressedSize = (int) fh.getFullPackSize();
        // packed DOS date and time, in the layout ArchiverRarFileInfo.getLastModFileTime decodes
        Calendar c = Calendar.getInstance();
        c.setTime(fh.getMTime());
        fi.lastModFileTime = ((c.get(Calendar.YEAR) - 1980) << 25) | ((c.get(Calendar.MONTH) + 1) << 21)
                | (c.get(Calendar.DAY_OF_MONTH) << 16) | (c.get(Calendar.HOUR_OF_DAY) << 11)
                | (c.get(Calendar.MINUTE) << 5) | (c.get(Calendar.SECOND) >> 1);
        return fi;
    }

    /** An operation's error code, thrown out of the helpers. */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code) {
            this.code = code;
        }
    }
}
