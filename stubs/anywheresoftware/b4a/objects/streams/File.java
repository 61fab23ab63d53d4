// Stand-in for the B4A core runtime: B4A's File keywords over java.io, with the app's assets as a folder.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}
	public static String getDirAssets() {
		return ASSETS;
	}
	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}
	public static boolean Exists(String dir, String fileName) {
		// Only the disk is checked, so a name in DirAssets is looked for under a relative
		// AssetsDir folder, while B4A's File.Exists looks it up among the app's assets.
		return new java.io.File(dir, fileName).exists();
	}
	public static boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}
	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}
	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}
	/** Names in sorted order; a folder that does not exist gives an uninitialized list, as B4A's does. */
	public static List ListFiles(String dir) {
		// DirAssets is read as a folder on disk here, while B4A's ListFiles lists the app's assets
		// for it.
		String[] names = new java.io.File(dir).list();
		List l = new List();
		if (names == null)
			return l;
		l.Initialize();
		Arrays.sort(names);
		l.getObject().addAll(Arrays.asList(names));
		return l;
	}
	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
		return w;
	}
	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}
	public static void Copy(String dir, String fileName, String dir2, String fileName2) throws IOException {
		OutputStream out = OpenOutput(dir2, fileName2, false).getObject();
		copy(OpenInput(dir, fileName).getObject(), out);
		out.close();
	}
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
	}
	public static String ReadString(String dir, String fileName) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		copy(OpenInput(dir, fileName).getObject(), out);
		return out.toString("UTF-8");
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}
	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}
}
