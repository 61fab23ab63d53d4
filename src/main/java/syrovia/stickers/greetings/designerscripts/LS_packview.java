/*
 * Scales the pack view layout's views at a 0.3 rate and makes no other per-view changes.
 */
package syrovia.stickers.greetings.designerscripts;

public class LS_packview{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent,anywheresoftware.b4a.keywords.LayoutValues LV,
    java.util.Map props,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViewsMap,
int width,int height,float scale) throws Exception{
// The rate is set first so that scaleAll uses it.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViewsMap);
}
}
