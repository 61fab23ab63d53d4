package com.stickerbook;

import android.net.Uri;

/** One sticker of a pack: its file Uri and its number, which is its 0-based position in the pack. */
public class Sticker {
    /** The sticker's number as text ("0", "1", ...); StickerPack keeps it equal to the position. */
    public String imageFileName;
    private final Uri uri;

    Sticker(String imageFileName, Uri uri) {
        this.imageFileName = imageFileName;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
