package syrovia.stickers.greetings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * The app's file store: the internal packs folder, whose files other apps read through content URIs.
 */
public class filestore {
public static final String AUTHORITY = "syrovia.stickers.greetings.provider";
public String _rootdir = "";
public String _filestoreinfo = "";
public String  _initialize(BA _ba) throws Exception{
_rootdir = File.Combine(File.getDirInternal(), "packs");
_filestoreinfo = "File store: " + _rootdir + " served as content://" + AUTHORITY;
return "";
}
/**
 * A content URI of a file under the root folder, e.g. "1/tray.png".
 */
public Object  _getfileuri(String _path) throws Exception{
return Uri.parse("content://" + AUTHORITY + "/" + _path);
}
/**
 * Serves the files of the root folder, read-only, to the apps that the URI was granted to.
 */
public static class Provider extends ContentProvider {
@Override
public boolean onCreate() {
return true;
}
@Override
public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
return ParcelFileDescriptor.open(new java.io.File(new java.io.File(getContext().getFilesDir(), "packs"), uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
}
@Override
public String getType(Uri uri) {
return uri.getPath().endsWith(".png") ? "image/png" : uri.getPath().endsWith(".jpg") ? "image/jpeg" : "image/webp";
}
@Override
public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
return null;
}
@Override
public Uri insert(Uri uri, ContentValues values) {
throw new UnsupportedOperationException();
}
@Override
public int delete(Uri uri, String selection, String[] selectionArgs) {
throw new UnsupportedOperationException();
}
@Override
public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
throw new UnsupportedOperationException();
}
}
}
