package com.stickerbook;

import android.content.Context;

import java.util.ArrayList;

/** The app's sticker packs, kept in one static list shared by StickerCommander and the content provider. */
public class StickerBook {
    public static ArrayList<StickerPack> allStickerPacks = new ArrayList<>();

    /** Replaces the list with the packs saved in getFilesDir()/packs.json (none when it is missing). */
    public static void init(Context context) {
        allStickerPacks.clear();
        allStickerPacks.addAll(DataArchiver.readStickerBookJSON(context));
    }

    public static StickerPack getStickerPackById(String identifier) {
        for (StickerPack pack : allStickerPacks)
            if (pack.getIdentifier().equals(identifier)) return pack;
        return null;
    }

    /** Same as getStickerPackById; the context is not needed. */
    public static StickerPack getStickerPackByIdWithContext(String identifier, Context context) {
        return getStickerPackById(identifier);
    }

    public static void deleteStickerPackById(String identifier) {
        allStickerPacks.remove(getStickerPackById(identifier));
    }

    public static ArrayList<StickerPack> getAllStickerPacks() {
        return allStickerPacks;
    }
}
