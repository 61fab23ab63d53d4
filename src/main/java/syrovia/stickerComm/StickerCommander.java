/*
 * Exposes a B4A library object for creating, reading, editing and saving sticker packs, which are
 * looked up by identifier in StickerBook's static collection. Every instance therefore shares one
 * set of packs, and Initialize must run first to set up StickerBook with the app context. Most
 * methods pass the BA context into the lookup and then read or change a field on the pack that
 * comes back. Changes affect the packs in memory. The whole collection is written out through
 * DataArchiver only when SaveAllStickerPacks runs, and DeletePack calls that itself.
 */
package syrovia.stickerComm;

import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.stickerbook.DataArchiver;
import com.stickerbook.Sticker;
import com.stickerbook.StickerBook;
import com.stickerbook.StickerPack;
import com.stickerbook.StickerPackValidator;

import java.util.ArrayList;

/**
 * These B4A annotations give the library version and the short name that B4A code uses for this
 * type.
 */
@BA.Version(1.21f)
@BA.ShortName("StickerCommander")
@BA.Author("Sample Labs")

public class StickerCommander
{
    public StickerBook stickerbook;
    ArrayList<StickerPack> stickerPackList;

    /**
     * Call this before any other method, because the other methods depend on the static
     * StickerBook state set up here.
     */
    public void Initialize(BA ba)
    {
        StickerBook.init(ba.context);
    }

    //region Sticker Pack actions
    public void CreatePack (BA ba, String packname, String packAuthor, Uri trayImageUri, String packIdentifier,
                            Boolean animatedPackage, String androidPlayStoreLink, String iosAppStoreLink,
                            Boolean isWhitelisted) {
        // The four empty strings fill constructor fields that this method takes no input for.
        StickerPack stickerpack = new StickerPack(packIdentifier, packname, packAuthor, trayImageUri, "",
                "", "", "", ba.context, animatedPackage , androidPlayStoreLink, isWhitelisted);
        // Each pack created here gets the same fixed tray file name, whatever trayImageUri points
        // to.
        stickerpack.setTrayImageFile("trayimage");
        stickerpack.setAndroidPlayStoreLink(iosAppStoreLink);
        // The new pack is only added to memory, so it is not stored until SaveAllStickerPacks
        // runs.
        StickerBook.allStickerPacks.add(stickerpack);
    }

    public void DeletePack(BA ba, String packIdentifier) {
        StickerBook.deleteStickerPackById(packIdentifier);
        // Saving straight after the removal keeps the stored JSON in step with the in-memory
        // collection.
        SaveAllStickerPacks(ba);
    }

    public void AddStickerToPack(BA ba, Uri filePath, String packIdentifier) {
        // The lookup can return null (StickerPackExists checks for it), so an unknown identifier
        // makes the next line throw.
        StickerPack stickerPack = StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context);
        stickerPack.addSticker(filePath, ba.context);
    }

    public boolean DeleteStickerFromPack(BA ba, int stickerID, String packIdentifier) {
        StickerPack stickerPack = StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context);
        Sticker stickerToDelete = stickerPack.getStickerById(stickerID);

        // A missing sticker id gives false, and the pack stays unchanged.
        if(stickerToDelete != null)
        {
            stickerPack.deleteSticker(stickerToDelete);
            return true;
        }
        return false;
    }

    /**
     * Returns the stickers' image file names. An unknown pack gives null, while a pack with no
     * stickers gives an empty list.
     */
    public List getAllStickers(BA ba, String packIdentifier) {
        List stickers = new List();
        stickers.Initialize();
        StickerPack stickerPack = StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context);

        if(stickerPack != null)
        {
            for (Sticker itm : stickerPack.getStickers())
            {
                stickers.Add(itm.imageFileName);
            }
            return stickers;
        }
        return null;
    }

    /**
     * Returns only the identifiers, in the order the packs sit in StickerBook's collection.
     */
    public List getAllStickerPacks(BA ba) {
        List stickerPacks = new List();
        stickerPacks.Initialize();

        for (StickerPack itm : StickerBook.allStickerPacks)
        {
            stickerPacks.Add(itm.getIdentifier());
        }

        return stickerPacks;
    }

    public Boolean StickerPackExists(BA ba, String packIdentifier) {
        StickerPack stickerPack = StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context);
        if(stickerPack != null)
            return true;
        else
            return false;
    }

    /**
     * stickerIndex is passed on as a sticker id. For a path like /a/b/c.webp, the result is
     * "c.webp". For a path with no slash, lastIndexOf returns -1, so the whole path is returned.
     */
    public String GetStickerFilename(BA ba, String packIdentifier, int stickerIndex)
    {
        Sticker sticker = StickerBook.getStickerPackById(packIdentifier).getStickerById(stickerIndex);
        String stName = sticker.getUri().getPath().substring(sticker.getUri().getPath().lastIndexOf("/") + 1);
        return stName;
    }
    public String GetStickerPackName(BA ba, String packIdentifier) {
        // Like the other getters and setters below, this dereferences the lookup result directly,
        // so an unknown identifier throws instead of returning null.
        return StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).getName();
    }

    public String GetStickerPackAuthor (BA ba, String packIdentifier) {
        return StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).getAuthor();
    }

    public String GetStickerPackTray (BA ba, String packIdentifier) {
        return StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).getTrayImageUri().toString();
    }

    public void SetStickerPackTray (BA ba, String packIdentifier, Uri trayImage) {
        StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).setTrayImageUri(trayImage);
    }

    public void SetStickerPackName (BA ba, String packIdentifier, String packName) {
        StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).setName(packName);
    }

    public void SetStickerPackAuthor (BA ba, String packIdentifier, String authorName) {
        StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).setAuthor(authorName);
    }

    public String GetPlayStoreLink (BA ba, String packIdentifier) {
        return StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).getAndroidPlayStoreLink();
    }
    public void  SetPlayStoreLink (BA ba, String packIdentifier, String packLink) {
        StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).setAndroidPlayStoreLink(packLink);
    }

    public void SetStickerPackAnimated (BA ba, String packIdentifier, Boolean animated) {
        StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).setAnimated(animated);
    }

    public  Boolean isAnimated (BA ba, String packIdentifier) { return StickerBook.getStickerPackByIdWithContext(packIdentifier, ba.context).animatedStickerPack; }

    /**
     * Unlike most methods here, this looks the pack up without a context.
     */
    public String GetStickerPackVersion (String packIdentifier) {
        StickerPack pack = StickerBook.getStickerPackById(packIdentifier);
        return pack.getVersion();
    }

    public void SetStickerPackVersion (String packIdentifier, String version) {
        StickerPack pack = StickerBook.getStickerPackById(packIdentifier);
        pack.setVersion(version);
    }

    public void ValidateStickerPack (BA ba, String packIdentifier) {
        StickerPack pack = StickerBook.getStickerPackById(packIdentifier);
        // The check is delegated to StickerPackValidator. Nothing is returned to the caller here.
        StickerPackValidator.verifyStickerPackValidity(ba.context, pack);
    }

    public boolean SaveAllStickerPacks (BA ba) {
        // Writes every pack to the stored JSON and returns DataArchiver's success flag.
        return DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), ba.context);
    }

    public void StickerPacktoJSON(BA ba, String packIdentifier, String targetFilePath) {
        // Writes only this one pack, to the path the caller gives, separate from the stored
        // collection.
        DataArchiver.stickerPackToJSONFile(StickerBook.getStickerPackById(packIdentifier), targetFilePath, ba.context);
    }
    //endregion

    //region Helpers
    private static final long WEBP_ANIMATED_LIMIT_BYTES = 500 * 1024; // animated < 500 KB

    /**
     * Checks only the byte count against the 512000-byte limit. For example, 614400 bytes gives
     * "600 KB" in the log and returns false, while exactly 512000 bytes passes. The KB figure uses
     * integer division, so 614399 bytes logs 599.
     */
    public boolean validateAnimatedWebp(BA ba, byte[] data) {
        try {
            long fileSize = data.length;
            if (fileSize > WEBP_ANIMATED_LIMIT_BYTES) {
                BA.LogError("animated sticker should be less than 500KB, current file is "
                        + fileSize / 1024 + " KB, sticker pack identifier: " );
                return false;
            }
        } catch (IllegalArgumentException e) {
            BA.LogError("Can't read file. ");
            return false;
        }

        BA.LogInfo("File Ok");
        return true;
    }
    //endregion

    //region Documentation
    public static void LIBRARY_DOC() {

    }
    //endregion
}
