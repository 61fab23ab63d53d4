/*
 * Wraps a RAR engine (the UnRar class) for B4A: reading archive info, counting and listing
 * entries, and extracting or testing entries. Each public operation resets the result pair to
 * working, runs the engine and passes its code to applyResult, and GetResultCodes reads the pair
 * back. A password set through DecryptRarWithArray or DecryptRarWithString is read by the next
 * count, list, extract or test call and then cleared, so it must be set again before each of those
 * calls. UnRar, UnRarFiles and Test run on a task submitted with BA.submitRunnable and report
 * through a "<name>_unrarresult" event; in synchronous mode the call also waits for that task. The
 * nested info classes decode flag bits and packed DOS times that the engine fills in.
 */
package b4a.flm.unrar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@BA.Version(1.04f)
@BA.ShortName("UnArchiverRar")
@BA.Author("Sample Author, Another Author")
public class UnArchiverRar {

	//private fields
	private byte executionMode = RAR_EXECMODE_SYNCHRONOUS;
	/**
	 * Held until the next operation reads it; null means no password is passed to the engine.
	 */
	private byte[] password = null;
	/**
	 * Replaced by every operation; GetRarArchiveInfo reuses it only when its loaded flag is set
	 * and the archive name matches.
	 */
	private ArchiverRarInfo archiveInfo;

    /**
     * One of the RAR_RESULT_* values; it stays -1 while a task is still running.
     */
    private byte resultStatus;
    /**
     * Holds whatever code was last given to applyResult, not only the listed constants.
     */
    private int errorCode;

	//constants
	public static final byte RAR_EXECMODE_SYNCHRONOUS = 0;		//constant indicating a synchronous execution mode (default value)
	public static final byte RAR_EXECMODE_ASYNCHRONOUS = 1;	//constant indicating an asynchronous execution mode
	
    public static final byte RAR_RESULT_WORKING   = -1;	//constant indicating the task status (-1)
    public static final byte RAR_RESULT_SUCCESS    = 0;	//constant indicating the task status (0)
    public static final byte RAR_RESULT_ERROR      = 1;	//constant indicating the task status (1)
    public static final byte RAR_RESULT_CANCELLED  = 2;	//constant indicating the task status (2)
	
    public static final int RAR_ERROR_NONE = 0;     	//no error
    public static final int RAR_ERROR_NO_MEMORY = 11;	//not enough memory
    public static final int RAR_ERROR_BAD_DATA = 12;	//bad data. CRC or invalid
    public static final int RAR_ERROR_BAD_ARCHIVE = 13;	//invalid archive. Not a RAR archive
    public static final int RAR_ERROR_UNKNOWN_FORMAT = 14;	//unknown format
    public static final int RAR_ERROR_OPEN_FAILED = 15;	//cannot open file error
    public static final int RAR_ERROR_CREATE_FAILED = 16;	//cannot create file error
    public static final int RAR_ERROR_READ_FAILED = 18;	//file read error
    public static final int RAR_ERROR_WRITE_FAILED = 19;	//file write error
    public static final int RAR_ERROR_UNKNOWN = 21;	    //unknown error
    public static final int RAR_ERROR_MISSING_PASSWORD = 22;//password not specified
    public static final int RAR_ERROR_BAD_PASSWORD = 24;	//invalid password
    public static final int RAR_ERROR_CANCELLED = 99;       //cancelled error
    

    //properties
	public byte getExecutionMode() {
		return executionMode;
	}

	/**
	 * Any value other than RAR_EXECMODE_SYNCHRONOUS makes UnRar, UnRarFiles and Test return
	 * without waiting.
	 */
	public void setExecutionMode(byte executionMode) {
		this.executionMode = executionMode;
	}
    
    private void resetResults() {
        this.resultStatus = RAR_RESULT_WORKING;
        this.errorCode = RAR_ERROR_NONE;
    }
    
    /**
     * Maps 0 to success, 99 to cancelled and every other code to error; for example 24 gives
     * status 1 with error 24.
     */
    private void applyResult(int err) {
        if (err == RAR_ERROR_NONE) {
            this.resultStatus = RAR_RESULT_SUCCESS;
        } else if (err == RAR_ERROR_CANCELLED) {
            this.resultStatus = RAR_RESULT_CANCELLED;
        } else {
            this.resultStatus = RAR_RESULT_ERROR;
        }
        this.errorCode = err;
    }
    
	/**
	 * The byte status is widened into a new array; a cancelled task gives {2, 99}, and an
	 * asynchronous task still running gives {-1, 0}.
	 */
	public int[] GetResultCodes() {
        return new int[] {this.resultStatus, this.errorCode};
    }

    //methods
	private final class FileNameComparator implements Comparator<Object> {
		public final int compare(Object obj1, Object obj2) {
			ArchiverRarFileInfo a1 = (ArchiverRarFileInfo) obj1;
			ArchiverRarFileInfo a2 = (ArchiverRarFileInfo) obj2;
		    return a1.fileName.compareToIgnoreCase(a2.fileName);
		}
    }
    
    /**
     * On a cache hit it marks success without calling the engine; otherwise a new info object
     * replaces the old one even if reading fails, in which case null is returned. The stored
     * password is neither passed nor cleared here.
     */
    public ArchiverRarInfo GetRarArchiveInfo(BA ba, final String archiveName)
    {
		//check if the corresponding info is already loaded
		if (this.archiveInfo != null && this.archiveInfo.loaded && archiveName.equals(this.archiveInfo.archiveName))
        {
			this.resultStatus = RAR_RESULT_SUCCESS;
            this.errorCode = RAR_ERROR_NONE;
        }
		else
		{
            this.resetResults();
            this.archiveInfo = new ArchiverRarInfo();
            UnRar unrar = new UnRar(ba, archiveName, this.archiveInfo);
            int err = unrar.getArchiveInfo(archiveName);
            this.applyResult(err);
            if (err != 0) {
                return null;
            }
		}
		return this.archiveInfo;
    }

    /**
     * Event names are built from this lowercased name, using the locale that BA supplies.
     */
    static String lowerCase(String s) {
        return s.toLowerCase(BA.cul);
    }
    
	
	/**
	 * Counts the rar entries in uncompression
	 * @return the number of entries, or -1 if an error occurs
	 */
	public int CountRarEntries(BA ba, String rarfile) {
		this.resetResults();
		this.archiveInfo = new ArchiverRarInfo();
		UnRar unrar = new UnRar(ba, rarfile, archiveInfo);
		byte[] pwd = this.password;
		// The engine reports a count as a negative number and an error as a positive code, so the
		// sign decides the branch: -7 returns 7 entries, 0 returns 0 entries, and 13 returns -1
		// with error 13.
		int nb = unrar.compter(unrar.rarFile, pwd);
		this.password = null;
		if (nb > 0)
		{
			this.applyResult(nb);
			return -1;
		}
		else
		{
			this.applyResult(0);
			return -nb;
		}
	}

	/**
	 * List the rar entries in uncompression
	 * @return a List of ArchiverRarFileInfo objects describing the contents, or null if an error occurs
	 */
	public List ListRarEntries(BA ba, String rarfile) {
		this.resetResults();
		this.archiveInfo = new ArchiverRarInfo();
		UnRar unrar = new UnRar(ba, rarfile, archiveInfo);
		// Filled by the engine through entryList, because listMode is on.
		ArrayList unsorted = new ArrayList();
		byte[] pwd = this.password;
		unrar.listMode = true;
		unrar.entryList = unsorted;
		//mode 0: list the entries
		int err = unrar.extraireTout(unrar.rarFile, "", 0, pwd);
		this.password = null;
		this.applyResult(err);
		if (err != 0) {
			return null;
		}
		else {
			// The list is sorted only after a successful listing, then wrapped in a B4A List for
			// the caller.
			Collections.sort(unsorted, new FileNameComparator());
		    List list = new List();
			list.setObject(unsorted);
			return list;
		}
	}
	
	public void DecryptRarWithArray(byte[] pwd)
	{
		this.password = pwd;
	}

	public void DecryptRarWithString(String pwd) throws UnsupportedEncodingException {
		this.password = pwd.getBytes("UTF-8");
	} 
	
	public void UnRar( final BA ba, final String rarfile, final String outFolder, final String name) {
		this.resetResults();
		final UnArchiverRar archiver = this;
		// The current time in milliseconds is truncated to int, so the id can be negative; it ties
		// together submitRunnable, isTaskRunning and the result event.
		final int taskId = (int) System.currentTimeMillis();
		BA.submitRunnable(new Runnable() {
		    public final void run() {
	    		final String lc = lowerCase(name);
		    	int err;
		    	try {
					// Runs on the worker thread and replaces the shared archiveInfo from there.
					UnRar unrar = new UnRar(ba, rarfile, archiver.archiveInfo = new ArchiverRarInfo());
					byte[] pwd = archiver.password;
					unrar.listMode = false;
					// Progress is raised under the lowercased name, for example
					// "arc_unrarprogression" for the name "Arc".
					unrar.progressEvent = lc + "_unrarprogression";
					//mode 2: extract the entries
					err = unrar.extraireTout(unrar.rarFile, outFolder, 2, pwd);
		    	}
		    	catch ( Exception e) {
					BA.printException(e, true);
					err = RAR_ERROR_UNKNOWN;
				}
		    	// The password is cleared on the worker thread after use, whatever the outcome.
		    	archiver.password = null;
		    	archiver.applyResult(err);
	    		// The event carries status and error; a successful run named "Arc" raises
	    		// "arc_unrarresult" with (0, 0).
	    		ba.raiseEventFromDifferentThread(archiver, null, taskId, lc + "_unrarresult", false, new Object[] {archiver.resultStatus, archiver.errorCode});
		    }
		}, this, taskId);
		// In synchronous mode the loop pumps DoEvents until the task ends, so the result codes are
		// final when the call returns; otherwise the caller sees status -1 until the event
		// arrives.
		if (this.executionMode == RAR_EXECMODE_SYNCHRONOUS)
		{
			while (BA.isTaskRunning(this, taskId))
			{
				Common.DoEvents();
			}
		}
	}

	public void UnRarFiles( final BA ba, final String rarfile, final List selectedFiles, final String outFolder, final String name) {
		this.resetResults();
		final UnArchiverRar archiver = this;
		final int taskId = (int) System.currentTimeMillis();
		BA.submitRunnable(new Runnable() {
		    public final void run() {
		    	final String lc = lowerCase(name);
		    	int err;
		    	try {
					UnRar unrar = new UnRar(ba, rarfile, archiver.archiveInfo = new ArchiverRarInfo());
					byte[] pwd = archiver.password;
					unrar.listMode = false;
					unrar.progressEvent = lc + "_unrarprogression";
					// Each selected item is cast to String, so the list must hold only names.
					int nbFiles = selectedFiles.getSize();
					String[] arrayOfSelectedFiles = new String[nbFiles];
					for (int i = 0; i < nbFiles; i++) {
						arrayOfSelectedFiles[i] = (String) selectedFiles.Get(i);
					}
					// Only the entries named in the array are handed to the engine.
					err = unrar.extraireListe(unrar.rarFile, outFolder, arrayOfSelectedFiles, pwd);
		    	}
		    	catch ( Exception e) {
					BA.printException(e, true);
					err = RAR_ERROR_UNKNOWN;
				}
		    	archiver.password = null;
		    	archiver.applyResult(err);
	    		ba.raiseEventFromDifferentThread(archiver, null, taskId, lc + "_unrarresult", false, new Object[] {archiver.resultStatus, archiver.errorCode});
		    }
		}, this, taskId);
		if (this.executionMode == RAR_EXECMODE_SYNCHRONOUS)
		{
			while (BA.isTaskRunning(this, taskId))
			{
				Common.DoEvents();
			}
		}
	}
	
	public void Test( final BA ba, final String rarfile, final String name) {
		this.resetResults();
		final UnArchiverRar archiver = this;
		final int taskId = (int) System.currentTimeMillis();
		BA.submitRunnable(new Runnable() {
		    public final void run() {
	    		final String lc = lowerCase(name);
		    	int err;
		    	try {
					UnRar unrar = new UnRar(ba, rarfile, archiver.archiveInfo = new ArchiverRarInfo());
					byte[] pwd = archiver.password;
					unrar.listMode = false;
					unrar.progressEvent = lc + "_unrarprogression";
					//mode 1: test the entries
					err = unrar.extraireTout(unrar.rarFile, "", 1, pwd);
		    	}
		    	catch ( Exception e) {
					BA.printException(e, true);
					err = RAR_ERROR_UNKNOWN;
				}
		    	archiver.password = null;
		    	archiver.applyResult(err);
		    	ba.raiseEventFromDifferentThread(archiver, null, taskId, lc + "_unrarresult", false, new Object[] {archiver.resultStatus, archiver.errorCode});
		    }
		}, this, taskId);
		if (this.executionMode == RAR_EXECMODE_SYNCHRONOUS)
		{
			while (BA.isTaskRunning(this, taskId))
			{
				Common.DoEvents();
			}
		}
	}

	public void CancelAllRarTasks() {
		// A static call, so it reaches every UnRar task, not only those started by this instance.
		UnRar.annuler();
	}

	
	/**
	 * Each getter tests one bit of flags; for example flags 0x109 reads as volume, solid and first
	 * volume, but not encrypted.
	 */
	@BA.ShortName("ArchiverRarArchInfo")
    public static class ArchiverRarInfo {
    	
    	String archiveName;
    	boolean loaded;
		int flags;
        
		public String getArchiveName() {
			return archiveName;
		}

		public boolean getIsEncrypted() {
			return (this.flags & 0x80) == 0x80;
		}

		public boolean getIsFirstVolume() {
			return (this.flags & 0x100) == 0x100;
		}

		public boolean getIsLocked() {
			return (this.flags & 4) == 4;
		}

		public boolean getIsProtected() {
			return (this.flags & 0x40) == 0x40;
		}

		public boolean getIsSolid() {
			return (this.flags & 8) == 8;
		}

		public boolean getIsVolume() {
			return (this.flags & 1) == 1;
		}

    }
    
	/**
	 * Describes one entry as filled by the engine during listing; the sizes are stored as int and
	 * returned as long.
	 */
	@BA.ShortName("ArchiverRarFileInfo")
    public static class ArchiverRarFileInfo {
    	
    	String volumeName;
    	String fileName;
    	int attributes;
    	int compressionMethod;
    	int crc32;
    	int uncompressedSize;
    	int compressedSize;
    	int lastModFileTime;

		public String getFileName() {
			return fileName;
		}

    	public long getCompressedSize() {
    		return compressedSize;
    	}
    	
    	public long getUncompressedSize() {
    		return uncompressedSize;
    	}
    	
		public int getCompressionMethod() {
			return compressionMethod;
		}

		public long getCRC32() {
			// Masking reads the stored int as unsigned, so -1 becomes 4294967295.
			return crc32 & 0xFFFFFFFFL;
		}

		public boolean getIsDirectory() {
			return (this.attributes & 0x20) == 0x20;
		}

		public boolean getIsEncrypted() {
			return (this.attributes & 0x4) == 0x4;
		}

		public boolean getIsSplit() {
			// An entry counts as split if either of the two low attribute bits is set.
			return (this.attributes & 0x1) == 0x1 || (this.attributes & 0x2) == 0x2; 
		}

        //converts the DOS date/time value
        public long getLastModFileTime() {
    		// The packed value stores the year offset from 1980 in bits 25–31, the month in bits
    		// 21–24, the day in bits 16–20, the hour in bits 11–15, the minute in bits 5–10, and
    		// seconds halved in bits 0–4; for example a low field of 5 gives 10 seconds. Calendar
    		// months start at 0, hence the -1, and the local time zone applies.
    		long dosTime = this.lastModFileTime;
            java.util.Calendar cal = java.util.Calendar.getInstance();        
            //get year
            cal.set(java.util.Calendar.YEAR, (int) ((dosTime >> 25) & 0x7F) + 1980);
            //get month
            cal.set(java.util.Calendar.MONTH, (int) ((dosTime >> 21) & 0x0F) - 1);
            //get day
            cal.set(java.util.Calendar.DAY_OF_MONTH, (int) ((dosTime >> 16)) & 0x1F );
            //get hour
            cal.set(java.util.Calendar.HOUR_OF_DAY, (int) ((dosTime >> 11)) & 0x1F);
            //get minute
            cal.set(java.util.Calendar.MINUTE, (int) ((dosTime >> 5)) & 0x3F);
            //get second
            cal.set(java.util.Calendar.SECOND, (int) ((dosTime << 1)) & 0x3E);
            // Cleared because getInstance starts from the current time, whose milliseconds would
            // otherwise remain.
            cal.set(java.util.Calendar.MILLISECOND, 0);
            return cal.getTime().getTime();
        }


		public String getVolumeName() {
			return volumeName;
		}

    	
    }

}
