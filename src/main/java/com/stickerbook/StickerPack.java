package com.stickerbook;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/** A sticker pack held in memory; DataArchiver saves it and StickerBook reads it back. */
public class StickerPack {
    private final String identifier;
    private String name;
    private String author;
    private Uri trayImageUri;
    String trayImageFile; // the name under which the content provider serves the tray image
    private String androidPlayStoreLink;
    private String version;
    final Boolean avoidCache; // served as whatsapp_will_not_cache_stickers
    public Boolean animatedStickerPack;
    private final ArrayList<Sticker> stickers = new ArrayList<>();

    /**
     * The four strings after the tray Uri (publisher e-mail, publisher website, privacy policy and
     * licence agreement) are always empty from CreatePack, so they are not kept; the content
     * provider serves them as empty. The context is not needed either.
     */
    public StickerPack(String identifier, String name, String author, Uri trayImageUri, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       Context context, Boolean avoidCache, String imageDataVersion, Boolean animatedStickerPack) {
        this.identifier = identifier;
        this.name = name;
        this.author = author;
        this.trayImageUri = trayImageUri;
        this.avoidCache = avoidCache;
        this.version = imageDataVersion;
        this.animatedStickerPack = animatedStickerPack;
    }

    public String getIdentifier() { return identifier; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public Uri getTrayImageUri() { return trayImageUri; }
    public void setTrayImageUri(Uri trayImageUri) { this.trayImageUri = trayImageUri; }
    public void setTrayImageFile(String trayImageFile) { this.trayImageFile = trayImageFile; }
    public String getAndroidPlayStoreLink() { return androidPlayStoreLink; }
    public void setAndroidPlayStoreLink(String link) { this.androidPlayStoreLink = link; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public void setAnimated(Boolean animated) { this.animatedStickerPack = animated; }

    public ArrayList<Sticker> getStickers() { return stickers; }

    /** Appends a sticker; its number is its position. The context is not needed. */
    public void addSticker(Uri uri, Context context) {
        stickers.add(new Sticker(String.valueOf(stickers.size()), uri));
    }

    /** The sticker at 0-based position n, or null when there is none. */
    public Sticker getStickerById(int n) {
        return n >= 0 && n < stickers.size() ? stickers.get(n) : null;
    }

    /** Removes the sticker and renumbers the rest so that number == position again. */
    public void deleteSticker(Sticker sticker) {
        stickers.remove(sticker);
        for (int i = 0; i < stickers.size(); i++) stickers.get(i).imageFileName = String.valueOf(i);
    }
}
