// Stand-in for the B4A core runtime: the screen values handed to a designer script.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
