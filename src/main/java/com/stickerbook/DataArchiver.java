/*
 * Saves sticker packs as one JSON array, one object per pack, and builds them back. toJSON turns a
 * pack into an object whose stickers field lists the sticker Uri strings, and write stores the
 * text as UTF-8. readStickerBookJSON reads the whole file and passes each object through fromJSON.
 * Writers report failure as false, and the reader reports it as an empty list. fileOf maps a
 * provider Uri into the packs folder under the files dir, and both the content provider and the
 * validator use it.
 */
package com.stickerbook;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Saves the sticker packs as JSON in getFilesDir()/packs.json and reads them back. */
public class DataArchiver {

    /** Writes every pack to packs.json; false when the write fails. */
    public static boolean writeStickerBookJSON(ArrayList<StickerPack> packs, Context context) {
        // Any exception becomes false, including a JSONException from toJSON, an IOException from
        // write, or a null tray Uri failing in toString.
        try {
            JSONArray array = new JSONArray();
            // Packs are written in list order, so readStickerBookJSON restores the same order.
            for (StickerPack pack : packs) array.put(toJSON(pack));
            write(new File(context.getFilesDir(), "packs.json"), array.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes one pack's JSON to the given path; false when the write fails. */
    public static boolean stickerPackToJSONFile(StickerPack pack, String path, Context context) {
        try {
            write(new File(path), toJSON(pack).toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The packs saved in packs.json; none when it is missing or unreadable (the app then rebuilds them). */
    static ArrayList<StickerPack> readStickerBookJSON(Context context) {
        ArrayList<StickerPack> packs = new ArrayList<>();
        File file = new File(context.getFilesDir(), "packs.json");
        if (!file.exists()) return packs;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The array is sized from file.length(), and readFully must fill it exactly; a shorter
            // read throws EOFException, which the catch turns into an empty result.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            JSONArray array = new JSONArray(new String(data, "UTF-8"));
            // addSticker in fromJSON numbers the stickers again from 0, so the numbers always
            // match their positions after a load.
            for (int i = 0; i < array.length(); i++) packs.add(fromJSON(array.getJSONObject(i), context));
        } catch (Exception e) {
            // Clearing drops the packs already parsed before the failing one, so the result is all
            // the packs or none.
            packs.clear();
        }
        return packs;
    }

    /** The file behind a file-store Uri content://<authority>/<path>: getFilesDir()/packs/<path>. */
    static File fileOf(Context context, Uri uri) {
        return new File(new File(context.getFilesDir(), "packs"), uri.getPath());
    }

    private static JSONObject toJSON(StickerPack pack) throws JSONException {
        JSONArray stickers = new JSONArray();
        // Only the Uris are stored, because each sticker's number is derived from its position
        // when the pack is loaded.
        for (Sticker sticker : pack.getStickers()) stickers.put(sticker.getUri().toString());
        // A null Boolean flag leaves its key absent, and optBoolean then reads it back as false.
        return new JSONObject()
                .put("identifier", pack.getIdentifier())
                .put("name", pack.getName())
                .put("publisher", pack.getAuthor())
                .put("tray_image_uri", pack.getTrayImageUri().toString())
                .put("tray_image_file", pack.trayImageFile)
                .put("android_play_store_link", pack.getAndroidPlayStoreLink())
                .put("image_data_version", pack.getVersion())
                .put("avoid_cache", pack.avoidCache)
                .put("animated_sticker_pack", pack.animatedStickerPack)
                .put("stickers", stickers);
    }

    private static StickerPack fromJSON(JSONObject json, Context context) throws JSONException {
        // tray_image_uri and stickers are read with getString and getJSONArray, so a pack missing
        // either key throws JSONException and empties the whole read.
        StickerPack pack = new StickerPack(text(json, "identifier"), text(json, "name"), text(json, "publisher"),
                Uri.parse(json.getString("tray_image_uri")), "", "", "", "", context,
                json.optBoolean("avoid_cache"), text(json, "image_data_version"),
                json.optBoolean("animated_sticker_pack"));
        // The tray file name and store link are set after construction because the constructor
        // takes no parameters for them.
        pack.setTrayImageFile(text(json, "tray_image_file"));
        pack.setAndroidPlayStoreLink(text(json, "android_play_store_link"));
        JSONArray stickers = json.getJSONArray("stickers");
        for (int i = 0; i < stickers.length(); i++) pack.addSticker(Uri.parse(stickers.getString(i)), context);
        return pack;
    }

    /** A string value, or null when it was saved as null (put drops null values). */
    private static String text(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The text is encoded as UTF-8 to match the decoding in readStickerBookJSON.
            out.write(text.getBytes("UTF-8"));
        }
    }
}
