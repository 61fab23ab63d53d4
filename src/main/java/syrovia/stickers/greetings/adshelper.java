/*
 * Creates and loads an interstitial ad. _setupads needs _initialize first, because LoadAd uses the
 * stored BA. _loaded only holds what _markloaded stores.
 */
package syrovia.stickers.greetings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;

/**
 * Loads the app-open ad of a module: its events come to that module as <event>_ReceiveAd.
 */
public class adshelper {
public BA ba;
public AdViewWrapper.InterstitialAdWrapper _openad = null;
public int _loaded = 0;
public String  _initialize(BA _ba) throws Exception{
ba = _ba;
return "";
}
public String  _setupads(String _adunitid, Object _module, String _eventname) throws Exception{
_openad = new AdViewWrapper.InterstitialAdWrapper();
// The module must be a Class with a public static processBA field; otherwise reflection throws.
_openad.Initialize((BA) ((Class<?>) _module).getField("processBA").get(null), _eventname, _adunitid);
_openad.LoadAd(ba);
return "";
}
public String  _markloaded(int _count) throws Exception{
_loaded = _count;
return "";
}
public String  _release() throws Exception{
_openad = null;
return "";
}
}
