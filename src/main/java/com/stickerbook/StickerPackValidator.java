/*
 * Checks a pack's text fields, then its tray image file, then its sticker count and files, and
 * throws at the first failure. Files are located with DataArchiver.fileOf, so a Uri passes only
 * when its path maps to an existing file in the packs folder.
 */
package com.stickerbook;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Checks a pack against WhatsApp's sticker-pack rules before it is offered to WhatsApp. */
public class StickerPackValidator {

    /** Throws IllegalStateException naming the first rule the pack breaks; returns for a good pack. */
    public static void verifyStickerPackValidity(Context context, StickerPack pack) {
        checkText(pack.getIdentifier(), "identifier");
        checkText(pack.getName(), "name");
        checkText(pack.getAuthor(), "publisher");
        Uri tray = pack.getTrayImageUri();
        if (tray == null || !DataArchiver.fileOf(context, tray).isFile())
            throw new IllegalStateException("sticker pack tray image is missing: " + tray);
        int count = pack.getStickers().size();
        // Both bounds are inclusive: 3 and 30 pass, while 2 and 31 fail.
        if (count < 3 || count > 30)
            throw new IllegalStateException("sticker pack must have 3 to 30 stickers, it has " + count);
        // The limit is in bytes: 512000 for animated packs and 102400 otherwise. A null animated
        // flag counts as not animated.
        long limit = (Boolean.TRUE.equals(pack.animatedStickerPack) ? 500 : 100) * 1024;
        for (Sticker sticker : pack.getStickers()) {
            File file = DataArchiver.fileOf(context, sticker.getUri());
            if (!file.isFile())
                throw new IllegalStateException("sticker file is missing: " + sticker.getUri());
            if (file.length() > limit)
                throw new IllegalStateException("sticker file must be at most " + limit / 1024 + " KB: " + sticker.getUri());
        }
    }

    private static void checkText(String value, String what) {
        if (value == null || value.isEmpty())
            throw new IllegalStateException("sticker pack " + what + " is empty");
        // length() counts UTF-16 chars, so a character outside the basic plane counts as two.
        if (value.length() > 128)
            throw new IllegalStateException("sticker pack " + what + " is longer than 128 characters");
    }
}
