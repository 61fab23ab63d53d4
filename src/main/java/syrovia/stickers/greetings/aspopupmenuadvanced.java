package syrovia.stickers.greetings;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Class module: a popup menu near the parent's top right corner, over a full-size transparent
 * backdrop. The item panels stand under each other with thin separators between them. A tap on an
 * item raises (event)_ItemClick(position, value) on the callback module; dismiss or a tap on the
 * backdrop closes the menu and raises (event)_MenuClosed.
 */
public class aspopupmenuadvanced {
public static class _separatorproperties { public int BackgroundColor; }
public BA ba;
public Object _callback = null;
public String _eventname = "";
public PanelWrapper _background = null;
public PanelWrapper _menu = null;
public List _items = null;
public List _values = null;
public _separatorproperties _separator = null;
/** The menu's distance from the parent's top and right edges. */
public int _margin = 0;
public String  _initialize(BA _ba, B4XViewWrapper _parent, Object _callback, String _eventname) throws Exception{
ba = new BA(_ba, this);
this._callback = _callback;
this._eventname = _eventname;
_items = new List();
_items.Initialize();
_values = new List();
_values.Initialize();
_separator = new _separatorproperties();
_background = new PanelWrapper();
_background.Initialize(ba, "background");
_background.setVisible(false);
_parent.AddView(_background.getObject(), 0, 0, _parent.getWidth(), _parent.getHeight());
_menu = new PanelWrapper();
_menu.Initialize(ba, "");
_background.AddView(_menu.getObject(), 0, 0, 0, 0);
return "";
}
public String  _setwidth(int _width) throws Exception{
_margin = _width;
return "";
}
public void clear() {
_items.Initialize();
_values.Initialize();
}
public void addMenuItem(B4XViewWrapper _item, Object _value) {
ViewWrapper<View> _w = new ViewWrapper<View>();
_w.setObject(_item.getObject());
_w.innerInitialize(ba, "item", false);
_w.getObject().setTag(_items.getSize());
_items.Add(_item);
_values.Add(_value);
}
public _separatorproperties getSeparatorProperties() {
return _separator;
}
/** Stacks the items (each at its own height) in a panel of the given width and brings it to the front. */
public void show(int _width, int _height) {
_menu.RemoveAllViews();
int _top = 0;
for (int _i = 0; _i < _items.getSize(); _i++) {
B4XViewWrapper _item = (B4XViewWrapper) _items.Get(_i);
if (_i > 0) {
PanelWrapper _line = new PanelWrapper();
_line.Initialize(ba, "");
_line.setColor(_separator.BackgroundColor);
_menu.AddView(_line.getObject(), 0, _top, _width, Common.DipToCurrent(1));
_top = _top + Common.DipToCurrent(1);
}
int _h = _item.getHeight();
_menu.AddView((View) _item.getObject(), 0, _top, _width, _h);
_top = _top + _h;
}
_menu.setLeft(_background.getWidth() - _width - _margin);
_menu.setTop(_margin);
_menu.setWidth(_width);
_menu.setHeight(_top);
_background.setVisible(true);
_background.BringToFront();
}
public boolean isOpen() {
return _background.getVisible();
}
public void dismiss() {
if (!isOpen()) return;
_background.setVisible(false);
Common.CallSubDelayed(ba, _callback, _eventname + "_MenuClosed");
}
public String  _item_click() throws Exception{
int _position = (Integer) ((View) Common.Sender(ba)).getTag();
Common.CallSubNew3(ba, _callback, _eventname + "_ItemClick", _position, _values.Get(_position));
return "";
}
public String  _background_click() throws Exception{
dismiss();
return "";
}
}
