package syrovia.stickers.greetings;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
public class b4xdialog {
public int _backgroundcolor, _bordercolor, _titlebarcolor, _buttonscolor, _buttonstextcolor, _bordercornersradius, _borderwidth, _buttonsheight, _visibleanimationduration;
public boolean _putattop;
public B4XViewWrapper.B4XFont _buttonsfont;
public String  _initialize(BA _ba, B4XViewWrapper _parent) throws Exception{ return ""; }
public boolean IsInitialized() { return false; }
public boolean isVisible() { return false; }
public void dismiss(int _result) { }
public Common.ResumableSubWrapper  _showcustom(B4XViewWrapper _content, String _yes, String _no, String _cancel) throws Exception{ return null; }
}
