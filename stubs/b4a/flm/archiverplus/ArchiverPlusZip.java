// Stand-in for the ArchiverPlus library's zip part: java.util.zip does the work. UnZip extracts every
// entry and posts <event>_ZipProgression per entry and <event>_ZipResult (0 done, 2 error).
package b4a.flm.archiverplus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import anywheresoftware.b4a.BA;

public class ArchiverPlusZip {
	private byte executionMode;

	public void setZipExecutionMode(byte mode) {
		executionMode = mode;
	}
	public void UnZip(BA ba, String zipFile, String outFolder, String eventName) {
		String event = eventName.toLowerCase(BA.cul);
		int result = 0;
		try {
			ZipFile zip = new ZipFile(zipFile);
			try {
				int count = 0;
				for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
					ZipEntry entry = e.nextElement();
					File target = new File(outFolder, entry.getName());
					if (!target.getCanonicalPath().startsWith(new File(outFolder).getCanonicalPath()))
						throw new java.io.IOException("Entry outside the folder: " + entry.getName());
					if (entry.isDirectory()) {
						target.mkdirs();
					} else {
						target.getParentFile().mkdirs();
						InputStream in = zip.getInputStream(entry);
						OutputStream out = new FileOutputStream(target);
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;)
							out.write(buffer, 0, n);
						out.close();
						in.close();
					}
					ba.raiseEventFromUI(this, event + "_zipprogression", ++count, entry.getName(), 100f * count / zip.size());
				}
			} finally {
				zip.close();
			}
		} catch (Exception e) {
			BA.printException(e, false);
			result = 2;
		}
		ba.raiseEventFromUI(this, event + "_zipresult", result, zipFile);
	}
}
