package syrovia.stickers.greetings;

import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Class module: a scrolling grid of square image cells in a parent panel; a tap on a cell raises
 * grid_ItemClick on the module with the cell's index as text.
 */
public class grid {
public BA ba;
public Object _module = null;
public PanelWrapper _content = null;
public int _columns = 0;
public int _spacing = 0;
public int _backgroundcolor = 0;
public int _cellsize = 0;
public String  _initialize(BA _ba, Object _module, PanelWrapper _parent, int _columns, int _spacing, int _textsize, int _textcolor, int _backgroundcolor, int _padding, boolean _showtext) throws Exception{
ba = new BA(_ba, this);
this._module = _module;
this._columns = _columns;
this._spacing = _spacing;
this._backgroundcolor = _backgroundcolor;
_cellsize = (_parent.getWidth() - _spacing * (_columns + 1)) / _columns;
ScrollView _scroll = new ScrollView(ba.context);
_content = new PanelWrapper();
_content.Initialize(ba, "");
_scroll.addView(_content.getObject(), new android.widget.FrameLayout.LayoutParams(_parent.getWidth(), _spacing));
_parent.AddView(_scroll, 0, 0, _parent.getWidth(), _parent.getHeight());
return "";
}
/**
 * Places the cell at its row and column; a bitmap that holds no image leaves the cell empty.
 */
public String  _additem(int _index, String _text, String _tag, CanvasWrapper.BitmapWrapper _bitmap) throws Exception{
ImageViewWrapper _cell = new ImageViewWrapper();
_cell.Initialize(ba, "cell");
_cell.getObject().setTag(_index);
_cell.setColor(_backgroundcolor);
_cell.setBitmap(_bitmap.getObject());
_cell.setGravity(Common.Gravity.CENTER);
int _top = _spacing + (_index / _columns) * (_cellsize + _spacing);
_content.AddView(_cell.getObject(), _spacing + (_index % _columns) * (_cellsize + _spacing), _top, _cellsize, _cellsize);
_content.getObject().getLayoutParams().height = Math.max(_content.getObject().getLayoutParams().height, _top + _cellsize + _spacing);
_content.getObject().requestLayout();
return "";
}
public String  _cell_click() throws Exception{
Common.CallSubNew2(ba, _module, "grid_ItemClick", BA.NumberToString((Integer) ((android.view.View) Common.Sender(ba)).getTag()));
return "";
}
}
