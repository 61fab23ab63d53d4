/*
 * Answers content requests from the packs in StickerBook's shared list, and loads packs.json first
 * when that list is empty. query builds in-memory cursors: metadata rows with thirteen columns,
 * and sticker rows that name each sticker by the last segment of its Uri. openFile maps that same
 * name, or the pack's tray file name, back to a stored file through DataArchiver.fileOf and opens
 * it read-only. getType uses the same tray-name test to choose the image type. Insert, update and
 * delete throw.
 */
package com.stickerbook;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

/**
 * Serves the saved packs to WhatsApp by its sticker-pack content provider contract:
 * metadata[/id], stickers/id and stickers_asset/id/file under content://AUTHORITY/.
 */
public class StickerContentProvider extends ContentProvider {
    private static final String AUTHORITY = "syrovia.stickers.greetings.stickercontentprovider";
    private static final String[] METADATA_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; packs() loads the packs on the first query, file or type
        // request.
        return true;
    }

    /** The saved packs, loaded from packs.json when none are in memory. */
    private List<StickerPack> packs() {
        // An empty list also triggers a reload, so once every pack has been removed from memory,
        // each request reads packs.json again.
        if (StickerBook.allStickerPacks.isEmpty()) StickerBook.init(getContext());
        return StickerBook.allStickerPacks;
    }

    private StickerPack pack(String identifier) {
        // This call is made only for its loading side effect; the lookup itself searches the
        // shared list.
        packs();
        return StickerBook.getStickerPackById(identifier);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.get(0).equals("metadata")) {
            MatrixCursor cursor = new MatrixCursor(METADATA_COLUMNS);
            List<StickerPack> selected = packs();
            if (path.size() > 1) {
                StickerPack pack = pack(path.get(1));
                // An unknown identifier gives an empty cursor, not an error.
                selected = pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack);
            }
            // Row values follow METADATA_COLUMNS order. The tray file name fills the icon column,
            // and empty strings fill the iOS link, e-mail, website, privacy and licence columns.
            // Each flag becomes 1 or 0, with null counted as 0.
            for (StickerPack p : selected)
                cursor.addRow(new Object[]{p.getIdentifier(), p.getName(), p.getAuthor(), p.trayImageFile,
                        p.getAndroidPlayStoreLink(), "", "", "", "", "", p.getVersion(),
                        Boolean.TRUE.equals(p.avoidCache) ? 1 : 0, Boolean.TRUE.equals(p.animatedStickerPack) ? 1 : 0});
            return cursor;
        }
        // A stickers path without an id, or with extra segments, falls through to the exception.
        if (path.get(0).equals("stickers") && path.size() == 2) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            StickerPack pack = pack(path.get(1));
            if (pack != null)
                for (Sticker sticker : pack.getStickers())
                    cursor.addRow(new Object[]{sticker.getUri().getLastPathSegment(), ""});
            return cursor;
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    /** stickers_asset/<id>/<file>: the tray image when <file> is the pack's tray file name, else that sticker. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        StickerPack pack = path.size() == 3 && path.get(0).equals("stickers_asset") ? pack(path.get(1)) : null;
        if (pack == null) throw new FileNotFoundException(uri.toString());
        String name = path.get(2);
        // The tray name is tested first, so if a sticker has the same file name, the tray image is
        // served.
        Uri file = name.equals(pack.trayImageFile) ? pack.getTrayImageUri() : null;
        for (Sticker sticker : pack.getStickers())
            if (file == null && name.equals(sticker.getUri().getLastPathSegment())) file = sticker.getUri();
        if (file == null) throw new FileNotFoundException(uri.toString());
        // If the mapped file does not exist, open throws FileNotFoundException.
        return ParcelFileDescriptor.open(DataArchiver.fileOf(getContext(), file), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        List<String> path = uri.getPathSegments();
        switch (path.get(0)) {
            case "metadata":
                // With an id, a single pack's item type is returned; without one, the list's dir
                // type is returned.
                return (path.size() > 1 ? "vnd.android.cursor.item/vnd." : "vnd.android.cursor.dir/vnd.") + AUTHORITY + ".metadata";
            case "stickers":
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case "stickers_asset":
                StickerPack pack = pack(path.get(1));
                // An unknown pack gets image/webp.
                return pack != null && path.get(2).equals(pack.trayImageFile) ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { throw new UnsupportedOperationException(); }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { throw new UnsupportedOperationException(); }
}
