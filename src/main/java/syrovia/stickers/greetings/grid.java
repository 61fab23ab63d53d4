package syrovia.stickers.greetings;
import anywheresoftware.b4a.BA;
public class grid {
public String  _initialize(BA _ba, Object _module, anywheresoftware.b4a.objects.PanelWrapper _parent, int _columns, int _spacing, int _textsize, int _textcolor, int _backgroundcolor, int _padding, boolean _showtext) throws Exception{ return ""; }
public String  _additem(int _index, String _text, String _tag, anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap) throws Exception{ return ""; }
}
