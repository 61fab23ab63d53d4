/*
 * Lays five star image views across the base panel and shows the rating by giving the first stars
 * the full bitmap and the rest the empty one. Each star's tag holds its 1-based number, which
 * _star_click reads from the sender.
 */
package syrovia.stickers.greetings;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;

/**
 * Custom view (class module): five stars in the base panel; a tap on star k sets the rating k and raises
 * <event>_RatingChange(k) on the callback's module.
 */
public class asratingbar {
public BA ba;
public BA _callbackba = null;
public String _meventname = "";
public B4XViewWrapper _mbase = null;
public ImageViewWrapper[] _stars = new ImageViewWrapper[5];
public B4XViewWrapper.B4XBitmapWrapper _full = null, _empty = null;
public int _rating = 0;
public String  _initialize(BA _ba, Object _callback, String _eventname) throws Exception{
ba = new BA(_ba, this);
_callbackba = _ba;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base, anywheresoftware.b4a.objects.LabelWrapper _lbl, anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
// The side is the smaller of a fifth of the width and the full height, e.g. 300x40 gives 40.
int _size = Math.min(_mbase.getWidth() / 5, _mbase.getHeight());
for (int i = 0; i < 5; i++) {
_stars[i] = new ImageViewWrapper();
_stars[i].Initialize(ba, "star");
_stars[i].getObject().setTag(i + 1);
_stars[i].setGravity(Common.Gravity.CENTER);
// Star i starts at i*width/5, e.g. 0, 60, 120 for width 300, and is centred vertically.
_mbase.AddView(_stars[i].getObject(), i * _mbase.getWidth() / 5, (_mbase.getHeight() - _size) / 2, _size, _size);
}
return "";
}
public String  _setimages(B4XViewWrapper.B4XBitmapWrapper _full, B4XViewWrapper.B4XBitmapWrapper _empty) throws Exception{
this._full = _full;
this._empty = _empty;
return "";
}
public String  _setrating(int _rating) throws Exception{
this._rating = _rating;
for (int i = 0; i < 5; i++)
_stars[i].setBitmap((i < _rating ? _full : _empty).getObject());
return "";
}
public String  _star_click() throws Exception{
_setrating((Integer) ((View) Common.Sender(ba)).getTag());
// The event fires after the images are updated, carrying the new rating.
_callbackba.raiseEvent(this, _meventname + "_ratingchange", _rating);
return "";
}
}
