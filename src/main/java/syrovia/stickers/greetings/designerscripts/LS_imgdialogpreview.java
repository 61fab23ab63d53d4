/*
 * Scales the preview layout's views at a 0.3 rate, then makes the imgpreview view square.
 */
package syrovia.stickers.greetings.designerscripts;

public class LS_imgdialogpreview{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent,anywheresoftware.b4a.keywords.LayoutValues LV,
    java.util.Map props,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViewsMap,
int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViewsMap);
// Runs after scaling, so the height copies the scaled width: a width of 300 gives a height of 300.
designerViewsMap.get("imgpreview").vw.setHeight((Integer)(designerViewsMap.get("imgpreview").vw.getWidth()));
}
}
