package syrovia.stickers.greetings;

import anywheresoftware.b4a.BA;

import syrovia.stickerComm.StickerCommander;

/**
 * Service module started before the first activity: it creates the sticker store and the file store.
 */
public class starter {
public static BA processBA;
public static StickerCommander _stickercommander = null;
public static filestore _filestore = null;
public static String  _process_globals() throws Exception{
_stickercommander = new StickerCommander();
_filestore = new filestore();
return "";
}
public static String  _service_create() throws Exception{
_stickercommander.Initialize(processBA);
_filestore._initialize(processBA);
return "";
}
}
