/*
 * Shows one sticker pack in an Android activity run by the B4A runtime. The lifecycle callbacks
 * (onCreate, WaitForLayout, afterFirstLayout, onResume, onPause) turn Android events into named
 * B4A events such as globals, activity_create and activity_resume, raised through the process-wide
 * processBA. activity_create loads the layout and sets up ads. It then fills the pack content
 * panel with either a native bitmap grid or, for animated packs, a WebView page built as HTML;
 * both read stickers through starter._stickercommander keyed by packId. Tapping a sticker runs
 * ResumableSub_grid_ItemClick to preview and share it. The add button runs
 * ResumableSub_addStickerPack, whose intent result returns through ion_Event.
 */
package syrovia.stickers.greetings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.georgieapps.gassetloader.Gassetloader;

import java.lang.ref.WeakReference;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;

/**
 * An Activity that implements B4AActivity, so the runtime can add menu items and raise events into
 * it. Its instance fields hold the view and helper wrappers that the static event subs below reach
 * through mostCurrent, so those subs only work while mostCurrent points at a live instance.
 */
public class pack extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. WaitForLayout, afterFirstLayout, onPause and ResumeMessage compare against
	 * it to drop work meant for an instance that has since been replaced.
	 */
	public static pack mostCurrent;
	/**
	 * Becomes true once the root layout has a nonzero width and afterFirstLayout has started.
	 * Every onCreate resets it, so WaitForLayout polls again for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared right after, so any later
	 * instance in the same process sees false.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by every later instance. All events
	 * in this class are raised through it, and _getprocessba reads it by reflection.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout. It is created only in afterFirstLayout, so it stays
	 * null until the first layout pass; onResume tests that null.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark the process paused or clear
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists for activity_keypress, looked up on the first key press of each
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Holds the IOnActivityResult proxy from _startactivityforresult in a static field.
     * process_globals resets it to a plain Object.
     */
    public static Object activityResultEvent;
	public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _packnamelbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _addtowhatsapp = null;
public anywheresoftware.b4a.phone.PackageManagerWrapper packageManager = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper bannerAd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _backbtn = null;
/**
 * Text form of main.pendingPackId, set in activity_create. It is the key for every
 * stickercommander call and the folder name under the file store root.
 */
public static String packId = "";
public static String stickerPackName = "";
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog customDialog = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpreview = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelimgpreview = null;
public anywheresoftware.b4a.objects.RuntimePermissions runtimePermissions = null;
public anywheresoftware.b4a.objects.PanelWrapper _packcontentpnl = null;
/**
 * Native grid used for non-animated packs; _loadstickergrid initializes and fills it.
 */
public syrovia.stickers.greetings.grid stickerGrid = null;
public static int gridIndex = 0;
public static int _idx_img = 0;
/**
 * Keeps activity_create from rebuilding the sticker view. Either loader sets it to true when done,
 * and _globals resets it to false for each new instance.
 */
public static boolean stickersLoaded = false;
public static boolean animatedPack = false;
public anywheresoftware.b4a.objects.PanelWrapper _toppnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _bottompnl = null;
public anywheresoftware.b4a.objects.LabelWrapper _authorlbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _infobtn = null;
public anywheresoftware.b4a.objects.PanelWrapper _contentpnl = null;
public b4a.example.dateutils _dateutils = null;
public syrovia.stickers.greetings.main _main = null;
public syrovia.stickers.greetings.firebasemessaging _firebasemessaging = null;
public syrovia.stickers.greetings.navi _navi = null;
public syrovia.stickers.greetings.scalexy _scalexy = null;
public syrovia.stickers.greetings.starter _starter = null;
public syrovia.stickers.greetings.utils _utils = null;
public syrovia.stickers.greetings.httputils2service _httputils2service = null;
public syrovia.stickers.greetings.xuiviewsutils _xuiviewsutils = null;

	/**
	 * Returns the class object that CallSubDelayed and the grid use as the event target, and whose
	 * name _getprocessba turns back into a class name.
	 */
	public static Class<?> getObject() {
		return pack.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first instance in a process builds processBA, loads the event sub table from this
        // class by reflection and records the screen density. Later instances skip that and
        // instead finish any paused instance still held in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "syrovia.stickers.greetings", "syrovia.stickers.greetings.pack");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (pack).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout raises activity_resume, because no
        // activity BA exists yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is the constant false, so the title bar is always removed. requestFeature
		// has to come before setContentView below, or Android rejects it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Clears the shared weak reference to the activity BA, so nothing reaches the previous
        // instance's BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // If startFromActivity returns true, polling for the first layout starts 5 ms later; wl is
        // also handed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a nonzero width, then fixes the layout
	 * params to the measured size and runs afterFirstLayout. It quits silently if the layout is
	 * already done or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params as fixed values before any
			// views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, raises globals and activity_create, then marks the
	 * process active and raises activity_resume. The second mostCurrent check skips the resume if
	 * another instance became current while activity_create ran.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "syrovia.stickers.greetings", "syrovia.stickers.greetings.pack");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the runtime first gets SHELL (first create only) and then CREATE with
        // both BAs, after which the activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "syrovia.stickers.greetings.pack", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first and activity globals second. activity_create reads the
        // wrapper fields that _globals creates, so this order has to hold.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (pack) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pack) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11+, so onCreateOptionsMenu runs
        // again and picks up items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}

	/**
	 * Collects menu items, creating the list on the first add; onCreateOptionsMenu turns them into
	 * real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button if an activity_actionbarhomeclick sub exists, then lets a
	 * hook take over. Otherwise it adds each collected item with its icon and a click listener. An
	 * item with addToBar set is shown with setShowAsAction(1), MenuItem.SHOW_AS_ACTION_IF_ROOM.
	 * With no collected items it returns false and no menu is shown.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;        
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lowercased to match the sub table, so an item with event name
			// "Share" raises share_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick and consumes the selection;
    // every other item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when the sub exists, with the new focus state as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds one lowercased event name per menu item and raises <name>_click with the item title as
	 * the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before activity_keypress is considered.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18+ the back key is consumed at once and the keypress event runs later on the
            // handler, so any finish() also happens later.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                // on API 18+ the back key is handled asynchronously
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs activity_keypress for one key code, either posted by onKeyDown or called directly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		// A null or true result consumes the key. A false result for KEYCODE_BACK finishes the
		// activity. A false result for any other key returns false, so super.onKeyDown handles it.
		if (res == null || res == true) {
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
        
        }
    }
		@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same order as onKeyDown: hook first, then activity_keyup if it exists. A null or true
        // result consumes the key release.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout (no wrapper yet) or from an instance that is no longer
        // current raises no events.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (pack) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (pack) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so a new onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne whichever instance is being destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is raised from a posted message after onResume returns, and only if
        	// this instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA with request code, result code and data; the hook receives
		// only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to give this instance fresh wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	  /**
	   * Weakly holds the resuming instance. run checks it against mostCurrent before marking the
	   * process active, and again before raising activity_resume.
	   */
	  private static class ResumeMessage implements Runnable {
		  private final WeakReference<Activity> activity;
		  public ResumeMessage(Activity activity) {
			  this.activity = new WeakReference<Activity>(activity);
		  }
		  public void run() {
              if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (pack) Resume **");
            if (mostCurrent != activity.get())
                return;
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Raises one activity_permissionresult per permission, in order, with the permission name
		// and true when its grant code is 0 (PackageManager.PERMISSION_GRANTED). Example:
		// permissions [A, B] with grants [0, -1] raise (A, true), then (B, false).
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
		}
		
	}
	public static void initializeProcessGlobals() {
		try {
			// process globals are initialized by the main module
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Run through the globals event before activity_create. It gives the current instance new,
 * uninitialized view and helper wrappers, sets _idx_img to 1, and resets stickerPackName,
 * gridIndex and stickersLoaded, so each new instance rebuilds its sticker view.
 */
public static String  _globals() throws Exception{
mostCurrent._packnamelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._addtowhatsapp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent.packageManager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
mostCurrent.interstitialAd = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
mostCurrent.bannerAd = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._backbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
stickerPackName = "";
mostCurrent.customDialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog();
mostCurrent._imgpreview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panelimgpreview = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.runtimePermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
mostCurrent._packcontentpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.stickerGrid = new syrovia.stickers.greetings.grid();
gridIndex = 0;
_idx_img = 1;
stickersLoaded = false;
mostCurrent._toppnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bottompnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._authorlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._infobtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent.interstitialAd = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
mostCurrent._contentpnl = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Loads the packview layout, applies main.accentColor to the navigation bar and both panels, and
 * starts loading the interstitial and a bottom banner. It then builds the sticker view, choosing
 * the HTML loader for animated packs and the native grid for the rest.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("packview",mostCurrent.activityBA);
utils._setnavigationbarcolor(mostCurrent.activityBA,main.accentColor);
mostCurrent._toppnl.setColor(main.accentColor);
mostCurrent._bottompnl.setColor(main.accentColor);
mostCurrent._addtowhatsapp.setText(BA.ObjectToCharSequence("ADD TO WHATSAPP"));
// The pack to show is taken from main.pendingPackId and turned into the string id used for every
// stickercommander call.
packId = BA.NumberToString(main.pendingPackId);
mostCurrent.interstitialAd.Initialize(mostCurrent.activityBA,"iad","YOUR_INTERSTITIAL_AD_UNIT_ID");
mostCurrent.interstitialAd.LoadAd(mostCurrent.activityBA);
mostCurrent.bannerAd.Initialize2(mostCurrent.activityBA,"BannerAd","YOUR_BANNER_AD_UNIT_ID",AdViewWrapper.SIZE_SMART_BANNER);
mostCurrent.bannerAd.setColor(Colors.Transparent);
// The banner spans the full width along the bottom 60 dip. Example: a 1600 px tall activity at
// density 2 gives top 1600 - 120 = 1480 and height 120.
mostCurrent._activity.AddView(mostCurrent.bannerAd.getObject(),0,mostCurrent._activity.getHeight()-Common.DipToCurrent(60),mostCurrent._activity.getWidth(),Common.DipToCurrent(60));
mostCurrent.bannerAd.LoadAd();
utils._removestatelistanimator(mostCurrent.activityBA,mostCurrent._addtowhatsapp);
// The add button is hidden and disabled here. The loader below shows it again when it finishes,
// and so do iad_receivead and iad_failedtoreceivead.
mostCurrent._addtowhatsapp.setVisible(false);
mostCurrent._addtowhatsapp.setEnabled(false);
Common.LogImpl("25963809","is anim "+BA.ObjectToString(starter._stickercommander.isAnimated(processBA,packId)),0);
// stickersLoaded is false after every _globals run, so this branch runs on each create.
if (!stickersLoaded) { 
if (starter._stickercommander.isAnimated(processBA,packId)) { 
_loadstickergridv5();
 }else {
_loadstickergrid();
 }
 }
return "";
}
/**
 * Ad event subs with the ad prefix that only write a log line.
 */
public static String  _ad_adclosed() throws Exception{
Common.LogImpl("27274497","Closed",0);
return "";
}
public static String  _ad_adopened() throws Exception{
Common.LogImpl("27340033","Opened",0);
return "";
}
public static String  _ad_failedtoreceivead(String _errorcode) throws Exception{
Common.LogImpl("27208961","Failed: "+_errorcode,0);
return "";
}
public static String  _ad_receivead() throws Exception{
Common.LogImpl("27143425","Adview received",0);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _activity_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static String  _addtowhatsapp_click() throws Exception{
// Starts the add flow for the pack shown now.
_addstickerpack(packId);
return "";
}
public static void  _addstickerpack(String _id) throws Exception{
// Starts the resumable sub with no parent; it runs until its first wait and returns.
ResumableSub_addStickerPack rsub = new ResumableSub_addStickerPack(null,_id);
rsub.resume(processBA, null);
}
/**
 * State machine for adding the pack. It shows the interstitial if one is loaded, reads the pack
 * name, and sends ENABLE_STICKER_PACK to com.whatsapp if that app is installed, otherwise to
 * com.whatsapp.w4b. If neither is installed it offers a store page. Every path ends at state 28,
 * which queues ShowAd.
 */
public static class ResumableSub_addStickerPack extends BA.ResumableSub {
public ResumableSub_addStickerPack(syrovia.stickers.greetings.pack parent,String _id) {
this.parent = parent;
this._id = _id;
}
syrovia.stickers.greetings.pack parent;
String _id;
IntentWrapper _in = null;
String _title = "";
int _result = 0;
IntentWrapper _market = null;
String _uri = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Runs states until one returns to wait or reaches -1. A thrown exception moves to catchState
    // if that is nonzero and is rethrown otherwise.
    while (true) {
        try {

        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// The ad is shown only if it is already loaded; otherwise the flow goes straight on.
if (pack.mostCurrent.interstitialAd.getReady()) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
_showad();
break;

case 6:
this.state = 7;
Common.LogImpl("26356998","Is animated: "+BA.ObjectToString(pack.animatedPack),0);
break;

case 7:
//try
this.state = 12;
// catchState 11 covers state 9, so only a failure while reading the pack name is caught.
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
// If GetStickerPackName throws, state 11 logs the exception and the flow carries on at state 12
// with the old stickerPackName.
pack.stickerPackName = starter._stickercommander.GetStickerPackName(pack.processBA,pack.packId);
break;

case 11:
//catch
this.state = 12;
this.catchState = 0;
Common.LogImpl("26357026",BA.ObjectToString(Common.LastException(pack.mostCurrent.activityBA)),0);
break;

case 12:
this.state = 13;
this.catchState = 0;
_in = new IntentWrapper();
// GetApplicationIntent gives an uninitialized wrapper when no launch intent is found, and the next
// state uses that to choose the next branch.
_in = pack.mostCurrent.packageManager.GetApplicationIntent("com.whatsapp");
break;

case 13:
this.state = 28;
if (_in.IsInitialized()) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 28;
Common.LogImpl("26357033","Hay WA",0);
_in = new IntentWrapper();
_in.Initialize("com.whatsapp.intent.action.ENABLE_STICKER_PACK","");
_in.PutExtra("sticker_pack_id",(Object)(_id));
// The authority is this app's package name plus ".stickercontentprovider", for example
// syrovia.stickers.greetings.stickercontentprovider when the package is
// syrovia.stickers.greetings.
_in.PutExtra("sticker_pack_authority",(Object)(B4AApplication.getPackageName()+".stickercontentprovider"));
_title = pack.stickerPackName;
_in.PutExtra("sticker_pack_name",(Object)(_title));
// Lets the receiving app read content URIs passed with the intent.
_in.setFlags(_in.FLAG_GRANT_READ_URI_PERMISSION);
// Sent through _startactivityforresult, so the outcome comes back in ion_Event rather than here.
_startactivityforresult(_in);
break;

case 17:
this.state = 18;
_in = new IntentWrapper();
_in = pack.mostCurrent.packageManager.GetApplicationIntent("com.whatsapp.w4b");
break;

case 18:
this.state = 27;
if (_in.IsInitialized()) { 
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 27;
Common.LogImpl("26357048","Hay WAB",0);
_in = new IntentWrapper();
_in.Initialize("com.whatsapp.intent.action.ENABLE_STICKER_PACK","");
_in.PutExtra("sticker_pack_id",(Object)(_id));
_in.PutExtra("sticker_pack_authority",(Object)(B4AApplication.getPackageName()+".stickercontentprovider"));
_title = pack.stickerPackName;
_in.PutExtra("sticker_pack_name",(Object)(_title));
_in.setFlags(_in.FLAG_GRANT_READ_URI_PERMISSION);
_startactivityforresult(_in);
break;

case 22:
this.state = 23;
Common.LogImpl("26357060","No hay WA",0);
_result = 0;
// Async message box asking whether to install the app, with install, blank and cancel buttons.
// WaitFor suspends the sub, and state 29 resumes with the button code in result[0].
Common.Msgbox2Async(BA.ObjectToCharSequence("Hemos detectado que no tienes Whatsapp Normal o Business instalado, \u00bfdeseas instalarlo?"),BA.ObjectToCharSequence("Whatsapp no instalado"),"Instalar"," ","Cancelar",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),pack.processBA,false);
Common.WaitFor("messagebox_result", pack.processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 23;
_result = (Integer) result[0];
break;

case 23:
this.state = 26;
// Only the positive button opens the store page; cancel or the blank button skips to the end.
if (_result==DialogResponse.POSITIVE) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
_market = new IntentWrapper();
_uri = "market://details?id=com.whatsapp";
_market.Initialize(_market.ACTION_VIEW,_uri);
Common.StartActivity(pack.processBA,(Object)(_market.getObject()));
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 28;
break;

case 28:
this.state = -1;
// Every path ends by queuing ShowAd through CallSubDelayed, including after an intent was sent.
Common.CallSubDelayed(pack.processBA,pack.getObject(),"ShowAd");
break;
            }
        } 
       catch (Exception e) {
			if (catchState == 0)
				 throw e;
			state = catchState;
			pack.processBA.setLastException(e);
        }
    }
}
}
public static String  _showad() throws Exception{
mostCurrent.interstitialAd.Show(mostCurrent.activityBA);
return "";
}
/**
 * Finishing here raises activity_pause with UserClosed true.
 */
public static String  _backbtn_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _bannerad_receivead() throws Exception{
Common.LogImpl("27077889","BannerAd Received",0);
return "";
}
/**
 * Receives the activity result through the proxy set up in _startactivityforresult. args[1] is the
 * returned Intent and may be null. An add_successful extra is only logged. A validation_error
 * extra is logged and shown in a message box that asks the user to contact the developer. It
 * always returns Common.Null.
 */
public static Object  _ion_event(String _methodname,Object[] _args) throws Exception{
IntentWrapper _in = null;
String _errorvalidation = "";
Common.LogImpl("26225921","ion_Event("+Common.SmartStringFormatter("",(Object)(_methodname))+", "+Common.SmartStringFormatter("",_args[0])+", "+Common.SmartStringFormatter("",_args[1])+")",0);
if (_args[1] != null) { 
_in = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent)(_args[1]));
if (_in.HasExtra("add_successful")) { 
Common.LogImpl("26225927","Sticker added successffuly: "+Common.SmartStringFormatter("",BA.ObjectToBoolean(_in.GetExtra("add_successful"))),0);
 }
if (_in.HasExtra("validation_error")) { 
_errorvalidation = BA.ObjectToString(_in.GetExtra("validation_error"));
Common.LogImpl("26225932",_errorvalidation,0);
Common.MsgboxAsync(BA.ObjectToCharSequence("Cont\u00e1cte al desarrollador con esta informaci\u00f3n: Validation-Error: "+Common.SmartStringFormatter("",(Object)(_errorvalidation))),BA.ObjectToCharSequence("Error"),processBA);
 }
 }
return Common.Null;
}
public static void  _dialog_ready(PanelWrapper _dialogpanel) throws Exception{
}
public static void  _dialog_result(int _result) throws Exception{
}
/**
 * Raised by the native grid and by the WebView links with the tapped position as a string; it
 * starts the preview-and-share flow.
 */
public static void  _grid_itemclick(String _index) throws Exception{
ResumableSub_grid_ItemClick rsub = new ResumableSub_grid_ItemClick(null,_index);
rsub.resume(processBA, null);
}
/**
 * Reloads the interstitial and shows a custom dialog with the sticker preview. On a positive
 * answer it requests the write storage permission. If that is granted, it may first show the ad
 * and wait for it to close, then writes a 512x512 JPEG and shares it with ACTION_SEND.
 */
public static class ResumableSub_grid_ItemClick extends BA.ResumableSub {
public ResumableSub_grid_ItemClick(syrovia.stickers.greetings.pack parent,String _index) {
this.parent = parent;
this._index = _index;
}
syrovia.stickers.greetings.pack parent;
String _index;
Object _sf = null;
PanelWrapper _dialogpanel = null;
String _sticker = "";
int _result = 0;
String _permission = "";
boolean _result2 = false;
CanvasWrapper.BitmapWrapper _b = null;
File.OutputStreamWrapper _out = null;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
pack.mostCurrent.interstitialAd.LoadAd(pack.mostCurrent.activityBA);
_sf = pack.mostCurrent.customDialog.ShowAsync("Share","SHARE","","",pack.mostCurrent.activityBA,(Bitmap)(Common.Null),true);
// The first wait gives the dialog panel in result[0]; the second wait, on the same _sf, gives the
// button pressed.
Common.WaitFor("dialog_ready", pack.processBA, this, _sf);
this.state = 15;
return;
case 15:
this.state = 1;
_dialogpanel = (PanelWrapper) result[0];
// The index is parsed as a double and truncated, so "3" and "3.0" both select sticker 3.
_sticker = starter._stickercommander.GetStickerFilename(pack.processBA,pack.packId,(int) Double.parseDouble(_index));
_dialogpanel.LoadLayout("ImgDialogpreview",pack.mostCurrent.activityBA);
// Width is the activity width minus 16 dip and height is the preview panel height plus 100 dip.
// Example at density 2: a 720 px activity and a 400 px panel give 688 by 600.
pack.mostCurrent.customDialog.SetSize(pack.mostCurrent._activity.getWidth()-Common.DipToCurrent(16),pack.mostCurrent._panelimgpreview.getHeight()+Common.DipToCurrent(60)+Common.DipToCurrent(40));
pack.mostCurrent._imgpreview.setBitmap(Common.LoadBitmap(starter._filestore._rootdir,pack.packId+"/"+_sticker).getObject());
pack.mostCurrent._imgpreview.setGravity(Gravity.FILL);
_dialogpanel.setPadding(new int[]{Common.DipToCurrent(8),Common.DipToCurrent(8),Common.DipToCurrent(8),Common.DipToCurrent(8)});
_dialogpanel.setHeight(pack.mostCurrent._panelimgpreview.getHeight());
Common.WaitFor("dialog_result", pack.processBA, this, _sf);
this.state = 16;
return;
case 16:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 14;
// Any answer other than positive goes to state 14 and ends the flow.
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("26160404","Compartiendo.. ",0);
// onRequestPermissionsResult raises activity_permissionresult, which resumes state 17 with the
// permission name and the granted flag.
pack.mostCurrent.runtimePermissions.CheckAndRequest(pack.processBA,pack.mostCurrent.runtimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
Common.WaitFor("activity_permissionresult", pack.processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 4;
_permission = (String) result[0];
_result2 = (Boolean) result[1];
break;

case 4:
this.state = 13;
// A denied permission skips writing and sharing.
if (_result2) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Without a loaded interstitial no close event comes, so the file is written at once.
if (!pack.mostCurrent.interstitialAd.getReady()) { this.state = 18; break; }
_showad();
Common.LogImpl("26160412","WaitforAdClose...",0);
// Otherwise the file is written only after iad_adclosed fires.
Common.WaitFor("iad_adclosed", pack.processBA, this, null);
this.state = 18;
return;
case 18:
this.state = 7;
_b = new CanvasWrapper.BitmapWrapper();
// The sticker is scaled to 512x512 by utils before writing.
_b = utils._scalebitmap(pack.mostCurrent.activityBA,Common.LoadBitmap(starter._filestore._rootdir,pack.packId+"/"+_sticker),512,512);
_out = new File.OutputStreamWrapper();
// Opens share.jpg in the file store root with append false, so each share replaces the previous
// file; it is written as JPEG at quality 90.
_out = File.OpenOutput(starter._filestore._rootdir,"share.jpg",false);
_b.WriteToStream(_out.getObject(),90,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
break;

case 7:
this.state = 12;
// Shares only if share.jpg exists; otherwise a toast asks the user to restart and try again.
if (File.Exists(starter._filestore._rootdir,"share.jpg")) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("image/*");
// The file URI comes from the file store helper, and the read grant flag lets the receiving app
// open it.
_in.PutExtra(_in.EXTRA_STREAM,starter._filestore._getfileuri("share.jpg"));
_in.setFlags(_in.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(pack.processBA,(Object)(_in.getObject()));
break;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("An error happened, please restart the app and try again."),true);
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 14;
break;

case 14:
this.state = -1;
break;
            }
        }
    }
}
public static void  _messagebox_result(int _result) throws Exception{
}
/**
 * Resets the process-level statics: a fresh placeholder for activityResultEvent, animatedPack
 * false and an empty packId.
 */
public static String  _process_globals() throws Exception{
activityResultEvent = new Object();
animatedPack = false;
packId = "";
return "";
}
public static String  _imageview1_click() throws Exception{
Common.LogImpl("27536641","Image 1 Click",0);
return "";
}
public static String  _imgclick_click() throws Exception{
return "";
}
public static String  _infobtn_click() throws Exception{
return "";
}
/**
 * The grid share flow waits on this event, so closing the interstitial resumes it at the file
 * write.
 */
public static boolean  _iad_adclosed() throws Exception{
Common.LogImpl("26946817","Closed iAD.",0);
return true;
}
public static String  _iad_adopened() throws Exception{
return "";
}
public static String  _iad_adscreendismissed() throws Exception{
Common.LogImpl("26881281","Dismissed iAD.",0);
return "";
}
/**
 * A failed interstitial load still hides the progress dialog and shows the add button, so adding
 * never waits for an ad.
 */
public static String  _iad_failedtoreceivead(String _errorcode) throws Exception{
Common.LogImpl("26815745","Error iAD: "+_errorcode,0);
Common.ProgressDialogHide();
mostCurrent._addtowhatsapp.setEnabled(true);
mostCurrent._addtowhatsapp.setVisible(true);
return "";
}
public static String  _iad_receivead() throws Exception{
Common.LogImpl("26750209","Received iad",0);
Common.ProgressDialogHide();
mostCurrent._addtowhatsapp.setEnabled(true);
mostCurrent._addtowhatsapp.setVisible(true);
return "";
}
public static String  _loadstickergrid() throws Exception{
BA.IterableList _stickers = null;
Object _item = null;
mostCurrent.stickerGrid._initialize(mostCurrent.activityBA,pack.getObject(),mostCurrent._packcontentpnl,3,Common.DipToCurrent(10),14,Colors.RGB(90,90,90),Colors.RGB(235,235,235),Common.DipToCurrent(0),false);
gridIndex = 0;
_idx_img = 0;
_stickers = new List();
_stickers = starter._stickercommander.getAllStickers(processBA,packId);
final int groupLen = _stickers.getSize();
// Items get positions from 0 in list order. Example: a pack with 3 stickers adds items 0, 1 and 2,
// leaving gridIndex and _idx_img at 3.
for (int index = 0; index < groupLen; index++){
_item = _stickers.Get(index);
mostCurrent.stickerGrid._additem(gridIndex,"","",Common.LoadBitmapResize(starter._filestore._rootdir,packId+"/"+starter._stickercommander.GetStickerFilename(processBA,packId,(int) BA.ObjectToNumber(_item)),Common.DipToCurrent(64),Common.DipToCurrent(64),true));
gridIndex = gridIndex+1;
_idx_img = _idx_img+1;
 }
mostCurrent._packnamelbl.setText(BA.ObjectToCharSequence(starter._stickercommander.GetStickerPackName(processBA,packId)));
mostCurrent._authorlbl.setText(BA.ObjectToCharSequence(starter._stickercommander.GetStickerPackAuthor(processBA,packId)));
mostCurrent._addtowhatsapp.setEnabled(true);
mostCurrent._addtowhatsapp.setVisible(true);
stickersLoaded = true;
return "";
}
/**
 * Used for animated packs. It builds a WebView with the asset loader and a JavaScript bridge,
 * writes one link-wrapped image per sticker into an HTML grid, and loads the page. It then fills
 * the labels, shows the add button and sets stickersLoaded.
 */
public static String  _loadstickergridv5() throws Exception{
WebViewWrapper _mywebview = null;
Gassetloader _assetloader = null;
BA.IterableList _stickers = null;
int _idx = 0;
String _data = "";
Object _item = null;
String _sticker = "";
_mywebview = new WebViewWrapper();
_assetloader = new Gassetloader();
new WebViewExtras();
_mywebview.Initialize(mostCurrent.activityBA,"");
_assetloader.Initialize(processBA,"");
_assetloader.enhanceWebView(_mywebview.getObject());
// lets the page call back into this activity as "meme"
WebViewExtras.addJavascriptInterface(mostCurrent.activityBA,_mywebview.getObject(),"meme");
_mywebview.setZoomEnabled(false);
// The WebView covers the whole content panel at that panel's current size.
mostCurrent._packcontentpnl.AddView(_mywebview.getObject(),0,0,mostCurrent._packcontentpnl.getWidth(),mostCurrent._packcontentpnl.getHeight());
_stickers = new List();
_stickers = starter._stickercommander.getAllStickers(processBA,packId);
final int groupLen = _stickers.getSize();
// Page start and stylesheet: images go into auto-fill columns each at least a quarter of the width
// wide, with 10px gaps and 10px body margins.
_data = "<!DOCTYPE html>\n\t\t<html>\n\t\t<head>\n\t\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n\t\t<style>\n\t\tbody {\n\t\t\tmargin:10px;\n\t\t}\n\t\t.wrapper {\n\t\t  display: grid;\n\t\t  grid-template-columns: repeat(auto-fill, minmax( calc(100% / 4), 1fr));\n\t\t  grid-gap: 10px;\n\t\t  align-items: stretch;\n\t\t}\n\t\t.wrapper img {\n\t\t\tmax-width: 100%;\n\t\t\t//box-shadow: 2px 2px 3px 0px  rgba(0,0,0,0.3);\n\t\t}\n\t\t\n\t\tinput,\n\t\ttextarea,\n\t\tbutton,\n\t\tselect,\n\t\ta {\n\t\t\t  -webkit-tap-highlight-color: rgba(0,0,0,0);\n\t\t}\n\t\t-webkit-tap-highlight-color: transparent;\n\t\t</style>\n\t\t</head>\n\t\t<body>\n\t\t<script>\n\t\t</script>\n\t\t<div class=\"wrapper\">";
_idx = 0;
for (int index = 0; index < groupLen; index++){
_item = _stickers.Get(index);
_sticker = starter._stickercommander.GetStickerFilename(processBA,packId,(int) BA.ObjectToNumber(_item));
_data = _data+"\n\t\t\t<a href=\"javascript:meme.CallSub('grid_ItemClick', true, '"+Common.SmartStringFormatter("",(Object)(_idx))+"')\">\n\t\t\t    <img src=\"https://appassets.androidplatform.net/public/packs/"+Common.SmartStringFormatter("",(Object)(packId))+"/"+Common.SmartStringFormatter("",(Object)(_sticker))+"\">\n\t\t\t</a>";
_idx = _idx+1;
 }
// The closing tags are added here, after the last link.
_mywebview.LoadHtml(_data+"</div>\n\t\t</body>\n\t\t</html>");
mostCurrent._packnamelbl.setText(BA.ObjectToCharSequence(starter._stickercommander.GetStickerPackName(processBA,packId)));
mostCurrent._authorlbl.setText(BA.ObjectToCharSequence(starter._stickercommander.GetStickerPackAuthor(processBA,packId)));
mostCurrent._addtowhatsapp.setEnabled(true);
mostCurrent._addtowhatsapp.setVisible(true);
stickersLoaded = true;
return "";
}
public static String  _panel1_click() throws Exception{
Common.LogImpl("27602177","Panel IMgs Click",0);
return "";
}
/**
 * Reads the static processBA field by reflection from this class. Example: "class
 * syrovia.stickers.greetings.pack" becomes "syrovia.stickers.greetings.pack" before
 * InitializeStatic.
 */
public static Object  _getprocessba() throws Exception{
JavaObject wrapper = new JavaObject();
// the class name without its "class " prefix
wrapper.InitializeStatic(BA.ObjectToString(pack.getObject()).substring(6));
return wrapper.GetField("processBA");
}
/**
 * Creates an IOnActivityResult proxy with the ion event prefix and keeps it in
 * activityResultEvent. It then calls processBA.startActivityForResult with that proxy and the
 * wrapped Intent.
 */
public static String  _startactivityforresult(IntentWrapper _intent) throws Exception{
JavaObject _jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getprocessba());
// the result comes back through ion_Event
activityResultEvent = _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",Common.Null);
_jo.RunMethod("startActivityForResult",new Object[]{activityResultEvent,_intent.getObject()});
return "";
}
}
