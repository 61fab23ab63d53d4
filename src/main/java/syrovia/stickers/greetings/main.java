package syrovia.stickers.greetings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;
import b4a.flm.archiverplus.ArchiverPlusZip;

import com.georgieapps.gassetloader.Gassetloader;

import syrovia.stickerComm.StickerCommander;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the framework can hand menu items to this activity through addMenuItem
 * before the options menu is built.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Instance currently in front: set in onCreate and onResume, cleared in onPause unless
	 * dontPause is set. The static handlers dereference it without a null check, so they must only
	 * run while an instance is in front.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout and called afterFirstLayout;
	 * onCreate resets it so each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firstTime; cleared after the first create, so only the first
	 * create in the process sees true.
	 */
	static boolean isFirst = true;
    /**
     * Guard for initializeProcessGlobals so module process globals are reset once per process, not
     * on every activity create.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by every later instance; all events
	 * below are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA built in afterFirstLayout; it stays null until then, which is what onResume
	 * tests to skip the resume message during create.
	 */
	BA activityBA;
    ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so only one instance of this activity stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Lazily cached answers to whether activity_keypress and activity_keyup handlers exist, looked
     * up once per instance on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Pack id written by addStickerPack just before the pack activity is started; process globals
     * reset it to 0.
     */
    public static int pendingPackId = 0;
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use; items only become real menu entries when
		// onCreateOptionsMenu walks it.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first instance in the process builds processBA from the application context, loads
		// the handler methods of this class and records the screen density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "syrovia.stickers.greetings", "syrovia.stickers.greetings.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView, which is why the title bar is removed
		// here and the layout is set afterwards.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		
        // Drops the reference to the previous instance's BA so nothing targets it before this
        // instance builds its own in afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is scheduled here only when the starter helper returns true; the 5 ms
        // delay lets the first layout pass run.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a non-zero width, then runs
	 * afterFirstLayout once on the instance that is current at that moment.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if the layout was already handled or no instance is in front any more.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is retried 5
			// ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params as fixed pixel values before any
			// view is loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was running; only the
        // current one continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "syrovia.stickers.greetings", "syrovia.stickers.greetings.main");
        
        // Published as a weak reference so the process-wide BA does not keep this activity alive
        // after it is gone.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the id counter used for views created from now on, so each instance numbers its
        // views from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra events and reinitialization needed only when running in shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "syrovia.stickers.greetings.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process, then _globals creates fresh view wrappers in this
        // instance's fields before the create handler uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create runs synchronously here; isFirst tells it whether this is the first
        // create of the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can pause or replace this instance, in which case resume is not
		// raised for it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later so menu items added
        // during create are shown; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists,
            // found by reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false with no items means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is the standard MenuItem show-as-action-if-room flag,
				        // applied only to items marked addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises its lower-cased event name plus _click, for example an event named
			// Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; every other
    // item goes to the default handling.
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
    // Always returns true so the menu is displayed after the hook runs.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only if a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The clicked item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		// A hook returning true consumes the key before any handler sees it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later Back is consumed immediately and handled in a posted runnable,
			// so whether the activity finishes is decided after this method has returned.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys are handled synchronously, and the handler's answer decides whether
				// the system also sees the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
	}
	/**
	 * Runs the activity_keypress handler either later from the message queue (Back) or directly
	 * (other keys).
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key; false for Back finishes the activity, for
			// example when the exit dialog exists but is hidden; false for other keys lets the
			// system handle them.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same pattern as key down: hook first, then the cached activity_keyup handler, whose null
		// or true result consumes the key.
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
		// Storing the new intent makes the next GetStartingIntent in activity_resume return it, so
		// push intents arriving while the activity lives are processed.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is no wrapper, so nothing is raised.
        if (_activity == null)
            return;
        // An instance that is no longer current does not raise pause events.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause handler runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing as UserClosed.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the remembered instance on destroy so a later onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted rather than raised directly so the resume event runs after this lifecycle
        	// callback has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later from the message queue, only if the same instance is still
     * current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skipped if the activity paused or another instance came to the front before this
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result is forwarded to processBA first, then the hook sees only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals for the current instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One permission result event per permission; a grant result of 0 is the platform's
        // granted value, so true means granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    public static boolean isAnyActivityVisible() {
        // Uses non-short-circuit OR, so all three activities' current instances are read; any one
        // non-null gives true.
        return (mostCurrent != null) | (navi.mostCurrent != null) | (pack.mostCurrent != null);
    }

	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Target URL and page title are set by the menu just before the navi activity is started.
	 */
	public static String urlToOpen = "";
	/**
	 * Last starting intent that was processed, compared on each resume so the same push intent is
	 * not handled twice.
	 */
	public static IntentWrapper startingIntent;
	public static String action = "";
	public static String actionValue = "";
	public static String msg = "";
	public static String extraValue = "";
	public static String title = "";
	public static String pageTitle = "";
	/**
	 * ARGB color applied to the bars, background, menu rows and rate dialog; set in
	 * _process_globals.
	 */
	public static int accentColor = 0;
	public static String adUnitId = "";
	/**
	 * Tracks whether the popup menu is open; the menu button and the menu-closed events keep it in
	 * sync.
	 */
	public static boolean menuOpen = false;
	public anywheresoftware.b4a.phone.PackageManagerWrapper packageManager = null;
	public b4a.flm.archiverplus.ArchiverPlusZip zipArchiver = null;
	public anywheresoftware.b4a.objects.LabelWrapper _menubtn = null;
	public anywheresoftware.b4a.objects.PanelWrapper _topbarpnl = null;
	public b4a.example3.customlistview _packslistview = null;
	public anywheresoftware.b4a.objects.LabelWrapper _titlelbl = null;
	public anywheresoftware.b4a.objects.LabelWrapper _animlbl = null;
	public anywheresoftware.b4a.objects.PanelWrapper _st1 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _st2 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _st3 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _st4 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _st5 = null;
	public syrovia.stickers.greetings.aspopupmenuadvanced popupMenu = null;
	public B4XViewWrapper.XUI xui = null;
	public anywheresoftware.b4a.objects.LabelWrapper _maintitlelbl = null;
	/**
	 * menuActions and menuLabels are filled in parallel, so the label at index i belongs to the
	 * action key at index i.
	 */
	public anywheresoftware.b4a.objects.collections.List menuActions = null;
	public anywheresoftware.b4a.objects.collections.List menuLabels = null;
	public syrovia.stickers.greetings.b4xdialog dialog = null;
	public syrovia.stickers.greetings.adshelper adsHelper = null;
	public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
	public syrovia.stickers.greetings.asratingbar _asratingbar1 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _ratepnl = null;
	public anywheresoftware.b4a.objects.LabelWrapper _dlglbl = null;
	/**
	 * Last rating reported by the rating bar; the rate dialog opens the store only when it is
	 * above 3.
	 */
	public static int ratingValue = 0;
	public b4a.example.dateutils _dateutils = null;
	public syrovia.stickers.greetings.firebasemessaging _firebasemessaging = null;
	public syrovia.stickers.greetings.navi _navi = null;
	public syrovia.stickers.greetings.pack _pack = null;
	public syrovia.stickers.greetings.scalexy _scalexy = null;
	public syrovia.stickers.greetings.starter _starter = null;
	public syrovia.stickers.greetings.utils _utils = null;
	public syrovia.stickers.greetings.httputils2service _httputils2service = null;
	public syrovia.stickers.greetings.xuiviewsutils _xuiviewsutils = null;

    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so if one throws the whole set is not retried on the
        // next create.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                // Each module's process globals run in this fixed order; a checked exception from
                // any of them is rethrown unchecked.
                dateutils._process_globals();
                _process_globals();
                firebasemessaging._process_globals();
                navi._process_globals();
                pack._process_globals();
                scalexy._process_globals();
                starter._process_globals();
                utils._process_globals();
                httputils2service._process_globals();
                xuiviewsutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // XOR-decodes the byte array in place with keys derived from the package info and the given seed.
    public static String xorDecode(final byte[] data, final int seed) throws Exception{
       // The work runs in the instance initializer of an anonymous Runnable, so it happens when
       // the object is constructed; run itself does nothing and the object is dropped.
       new Runnable() {
         {
                    // Derived seed for the last key, for example seed 10 gives 10 / 2 + 503953 =
                    // 503958 (integer division).
                    int mixedSeed = seed / 2 + 503953;
                    // Keys 0 to 2 depend only on the installed package and are built on the first
                    // call and then reused from the static array; key 3 is rebuilt on every call.
                    if (xorKeys == null) {
                        // init keys if needed
                        xorKeys = new byte[4][];
                        xorKeys[0] = BA.packageName.getBytes("UTF8");
                        xorKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                        if (xorKeys[1].length == 0)
                            xorKeys[1] = "".getBytes("UTF8");
                        // Only the low byte of versionCode is kept, so key 2 is always one byte
                        // long.
                        xorKeys[2] = new byte[] {(byte)BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
                    }

                    // Key 3 is the derived seed as four bytes, most significant first.
                    xorKeys[3] = new byte[] {(byte)(mixedSeed >>> 24), (byte)(mixedSeed >>> 16), (byte)(mixedSeed >>> 8), (byte)mixedSeed};

                    // The four keys are applied in turn over the whole array, each repeating from
                    // its start via position modulo its length; since XOR undoes itself, the same
                    // seed and keys restore the bytes, and the caller's array is changed in place.
                    for (int keyIndex = 0; keyIndex < 4; keyIndex++) {
                        int position = 0;
                        try {
                            while (position < data.length) {
                                data[position] ^= xorKeys[keyIndex][position % xorKeys[keyIndex].length];
                                position++;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

                @Override
                public void run() {
                }};
        // The result is the modified bytes read as UTF-8.
        return new String(data, "UTF8");
    }
    private static byte[][] xorKeys;
/**
 * Resets the shared statics at process start; called once from initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
pendingPackId = 0;
startingIntent = new anywheresoftware.b4a.objects.IntentWrapper();
action = "";
actionValue = "";
msg = "";
extraValue = "";
title = "";
urlToOpen = "";
pageTitle = "";
// As an ARGB int, -19672 is 0xFFFFB328, a fully opaque color.
accentColor = -19672;
return "";
}
public static void  _addstickerpack(String _pid) throws Exception{
// The resumable sub runs at once up to its first Sleep; the framework calls resume again when the
// sleep ends.
ResumableSub_addStickerPack rsub = new ResumableSub_addStickerPack(null,_pid);
rsub.resume(processBA, null);
}
/**
 * State machine: state 0 stores the id and sleeps, state 1 starts the pack activity, and -1 ends
 * the sub.
 */
public static class ResumableSub_addStickerPack extends BA.ResumableSub {
public ResumableSub_addStickerPack(syrovia.stickers.greetings.main parent,String _pid) {
this.parent = parent;
this._pid = _pid;
}
syrovia.stickers.greetings.main parent;
String _pid;

@Override
public void resume(BA ba, Object data[]) throws Exception {
while (true) {
    switch (state) {
            case -1:
            return;
            case 0:
            this.state = -1;
            // Parsed as a double first, so "3" and "3.0" both give 3; a non-numeric id throws
            // before the sleep.
            pendingPackId = (int) Double.parseDouble(_pid);
                // Sleeps 200 ms on the current instance's BA; execution resumes in state 1.
                Common.Sleep(mostCurrent.activityBA, this, 200);
                this.state = 1;
            return;
            case 1:
            this.state = -1;
                // Starts the pack activity with pendingPackId already set.
                Common.StartActivity(processBA, pack.getObject());
            continue;
            default:
            continue;
            }
        }
    }
}
public static void  _activity_create(boolean _firsttime) throws Exception{
// Starts the create sequence; it returns at the first Sleep and continues in state 1 later.
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(syrovia.stickers.greetings.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
syrovia.stickers.greetings.main parent;
boolean _firsttime;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
    switch (state) {
            case -1:
            return;
            case 0:
            this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("","loading layout...",0);
// Non-cancelable progress dialog, hidden by the archiver result handler and at the end of
// _preparestickercontent.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.False);
// Loading the main layout binds the view fields that _globals created empty.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// Returns control to the message loop for 100 ms; the rest of setup runs in state 1 after that.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 1;
return;
            case 1:
this.state = -1;
// Ad events from the helper come back here under the OpenAd prefix, handled by _openad_receivead
// and _openad_failedtoreceivead.
mostCurrent.adsHelper._initialize(processBA);
mostCurrent.adsHelper._setupads(adUnitId,main.getObject(),"OpenAd");
// The popup menu is attached to the activity and reports its events as MainMenu_ItemClick and
// MainMenu_Closed.
mostCurrent.popupMenu._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),main.getObject(),"MainMenu");
mostCurrent.popupMenu._setwidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
menuOpen = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._maintitlelbl.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
// The accent color is applied to the navigation bar, the top bar and the activity background.
utils._setnavigationbarcolor(mostCurrent.activityBA,accentColor);
mostCurrent._topbarpnl.setColor(accentColor);
mostCurrent._activity.setColor(accentColor);
anywheresoftware.b4a.keywords.Common.LogImpl("",starter._filestore._filestoreinfo,0);
// Runs synchronously: unpacks and registers packs when none exist, then fills the list and hides
// the progress dialog.
_preparestickercontent();
continue;
            default:
            continue;
            }
        }
    }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Ads are released only when the user closes the activity, not on a plain pause.
if (_userclosed) { 
mostCurrent.adsHelper._release();
 };
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _extras = null;
_extras = new anywheresoftware.b4a.objects.IntentWrapper();
// The same starting intent stays in place until onNewIntent replaces it.
_extras = mostCurrent._activity.GetStartingIntent();
// Only an intent different from the last processed one is handled, so a plain resume does not
// repeat the push action.
if (mostCurrent._activity.GetStartingIntent().equals(startingIntent) == false) { 
startingIntent = mostCurrent._activity.GetStartingIntent();
// Extras are copied into the shared strings and handled only when the checked extra is present and
// non-empty.
if (_extras.HasExtra("") && (BA.ObjectToString(_extras.GetExtra(""))).equals("") == false) { 
action = BA.ObjectToString(_extras.GetExtra(""));
actionValue = BA.ObjectToString(_extras.GetExtra(""));
msg = BA.ObjectToString(_extras.GetExtra("msg"));
title = BA.ObjectToString(_extras.GetExtra("title"));
extraValue = BA.ObjectToString(_extras.GetExtra(""));
// The handler reads the action strings just stored above.
_handlepushmessages();
 };
 };
return "";
}
public static String  _populatepacks() throws Exception{
// Each pack id from the sticker commander becomes one list row whose value is that id.
List _packids = starter._stickercommander.getAllStickerPacks(processBA);
final int _lastpack = _packids.getSize() - 1;
for (int _index = 0; _index <= _lastpack; _index++) {
int _packid = (int) BA.ObjectToNumber(_packids.Get(_index));
List _stickers = starter._stickercommander.getAllStickers(processBA, BA.NumberToString(_packid));
String _packname = starter._stickercommander.GetStickerPackName(processBA, BA.NumberToString(_packid));
ColorDrawable _border = new ColorDrawable();
_border.Initialize2(Colors.White, 0, 1, Colors.Gray);
PanelWrapper _container = new PanelWrapper();
// Clicks on each container go to _packcon_click through the packcon event prefix.
_container.Initialize(mostCurrent.activityBA, "packcon");
_container.setHeight(Common.DipToCurrent(120));
_container.setWidth(mostCurrent._activity.getWidth());
// The container is 120dip high and as wide as the activity before its layout is loaded into it.
_container.LoadLayout("packcontainer", mostCurrent.activityBA);
// the loaded layout binds st1..st5 to the five preview slots of this container
PanelWrapper[] _slots = new PanelWrapper[]{mostCurrent._st1, mostCurrent._st2, mostCurrent._st3, mostCurrent._st4, mostCurrent._st5};
// Fills at most five slots and stops early for packs with fewer stickers; a pack of 3 fills st1 to
// st3.
for (int _slot = 0; _slot < _slots.length && _slot < _stickers.getSize(); _slot++) {
ImageViewWrapper _preview = new ImageViewWrapper();
_preview.Initialize(mostCurrent.activityBA, "");
_preview.setGravity(Gravity.FILL);
// Each preview sits at the slot's top-left corner, 8dip narrower and shorter than the slot.
_slots[_slot].AddView(_preview.getObject(), 0, 0, _slots[_slot].getWidth() - Common.DipToCurrent(8), _slots[_slot].getHeight() - Common.DipToCurrent(8));
// The image path is packs/<pack id>/<sticker file> under the internal directory, scaled to the
// preview's size.
utils._loadresizedimage(mostCurrent.activityBA, _preview, File.getDirInternal(), "packs/" + BA.NumberToString(_packid) + "/" + starter._stickercommander.GetStickerFilename(processBA, BA.NumberToString(_packid), (int) BA.ObjectToNumber(_stickers.Get(_slot))), _preview.getWidth(), _preview.getHeight());
}
mostCurrent._titlelbl.setText(BA.ObjectToCharSequence(_packname));
// The animated label is only shown, never hidden again, for the container being built.
if (starter._stickercommander.isAnimated(processBA, BA.NumberToString(_packid))) {
mostCurrent._animlbl.setVisible(true);
}
// The pack id stored as the row value is what _packcon_click reads back.
mostCurrent._packslistview._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _container.getObject()), _packid);
}
// A trailing text row with value morestickers; its clicks go to _morestickers_click.
CSBuilder _moretext = new CSBuilder();
_moretext.Initialize().Size(18).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(Common.Chr(0xf0ac))).Pop()
        .Pop().Append(BA.ObjectToCharSequence(" More stickers in ")).Bold()
        .Append(BA.ObjectToCharSequence("Memetflix")).PopAll();
LabelWrapper _morelbl = new LabelWrapper();
_morelbl.Initialize(mostCurrent.activityBA, "morestickers");
_morelbl.setText(BA.ObjectToCharSequence(_moretext.getObject()));
_morelbl.setTextSize(18.0F);
_morelbl.setColor(Colors.White);
_morelbl.setTextColor(accentColor);
_morelbl.setGravity(Gravity.CENTER);
_morelbl.setHeight(Common.DipToCurrent(110));
_morelbl.setWidth(mostCurrent._activity.getWidth());
_morelbl.BringToFront();
mostCurrent._packslistview._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _morelbl.getObject()), "morestickers");
// Last row: a web view showing one image from the app's bundled packs, loaded through the asset
// loader, with an empty row value.
WebViewWrapper _preview = new WebViewWrapper();
Gassetloader _assetloader = new Gassetloader();
_preview.Initialize(mostCurrent.activityBA, "");
_assetloader.Initialize(processBA, "");
// The asset loader makes the web view able to resolve the appassets host used in the HTML below.
_assetloader.enhanceWebView(_preview.getObject());
_preview.setHeight(Common.DipToCurrent(110));
_preview.setWidth(mostCurrent._packslistview._sv.getWidth());
_preview.LoadHtml("<img src=\"https://appassets.androidplatform.net/public/packs/1/4.webp\" style=\"margin-left:auto;margin-right:auto;height:100%;display: block;\">");
mostCurrent._packslistview._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _preview.getObject()), "");
return "";
}
public static String  _archiver_zipresult(int _result, String _zipfile) throws Exception{
// 0 = extracted, 2 = extraction error
if (_result == 0) {
anywheresoftware.b4a.keywords.Common.LogImpl("","Extraido",0);
}
if (_result == 2) {
anywheresoftware.b4a.keywords.Common.LogImpl("","Error al descomprimir",0);
}
// The progress dialog is hidden whatever the result was.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _asratingbar1_ratingchange(int _rating) throws Exception{
// Stored for the rate dialog, which compares it against 3.
ratingValue = _rating;
return "";
}
public static String  _bannerad_failedtoreceivead(String _errorcode) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","Error Admob: "+_errorcode,0);
return "";
}
public static String  _bannerad_receivead() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","Received banner ad",0);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back (and the other key code listed) first handles the rate dialog: not created yet means open
// it, visible means cancel it, both consuming the key.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK || _keycode==KeyEvent.KEYCODE_DPAD_DOWN_LEFT) { 
// When the dialog exists but is hidden, Back falls through to the false return, and
// HandleKeyDelayed then finishes the activity.
if (mostCurrent.dialog.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_openexitdialog();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else 
{ if (mostCurrent.dialog.isVisible()) { 
mostCurrent.dialog.dismiss(anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }};
 };
// The menu key toggles the popup menu and is always consumed.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_MENU) { 
if (mostCurrent.popupMenu.isOpen()) { 
mostCurrent.popupMenu.dismiss();
 }else {
_menubtn_click();
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _globals() throws Exception{
// Creates fresh, empty wrappers for this instance; loading the main layout later binds them to
// real views.
mostCurrent.packageManager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
mostCurrent.zipArchiver = new b4a.flm.archiverplus.ArchiverPlusZip();
mostCurrent._menubtn = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._topbarpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._packslistview = new b4a.example3.customlistview();
mostCurrent._titlelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._animlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._st1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._st2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._st3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._st4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._st5 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.popupMenu = new syrovia.stickers.greetings.aspopupmenuadvanced();
mostCurrent.xui = new B4XViewWrapper.XUI();
menuOpen = false;
mostCurrent._maintitlelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.menuActions = new anywheresoftware.b4a.objects.collections.List();
mostCurrent.menuLabels = new anywheresoftware.b4a.objects.collections.List();
mostCurrent.dialog = new syrovia.stickers.greetings.b4xdialog();
mostCurrent.adsHelper = new syrovia.stickers.greetings.adshelper();
// The ad unit id is reset to empty here, before _activity_create passes it to the ads helper.
adUnitId = "";
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._asratingbar1 = new syrovia.stickers.greetings.asratingbar();
mostCurrent._ratepnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._dlglbl = new anywheresoftware.b4a.objects.LabelWrapper();
// The rating is reset for each new instance.
ratingValue = 0;
return "";
}
public static Object  _ion_event(String _methodname,Object[] _args) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _resultintent = null;
String _validateerror = "";
// Expects at least two arguments, and args[1] is read as the result intent.
anywheresoftware.b4a.keywords.Common.LogImpl("","ion_Event("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_methodname))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_args[0])+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_args[1])+")",0);
// A null result intent means there is nothing to inspect.
if (_args[1] != null) { 
_resultintent = new anywheresoftware.b4a.objects.IntentWrapper();
_resultintent = (anywheresoftware.b4a.objects.IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_args[1]));
if (_resultintent.HasExtra("add_successful")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Sticker added successffuly: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",BA.ObjectToBoolean(_resultintent.GetExtra("add_successful"))),0);
 };
// A validation error is shown to the user in an async message box and logged.
if (_resultintent.HasExtra("validation_error")) { 
_validateerror = BA.ObjectToString(_resultintent.GetExtra("validation_error"));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Contact developer with this data: Validation-Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_validateerror))),BA.ObjectToCharSequence("Error"),processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("",_validateerror,0);
 };
 };
return anywheresoftware.b4a.keywords.Common.Null;
}
/**
 * Logs every path under the given directory, descending into subdirectories depth first by calling
 * itself.
 */
public static String  _scanfolders(String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _filenames = null;
String _filename = "";
_filenames = new anywheresoftware.b4a.objects.collections.List();
_filenames = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path);
final anywheresoftware.b4a.BA.IterableList group4 = _filenames;
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_filename = BA.ObjectToString(group4.Get(index4));
anywheresoftware.b4a.keywords.Common.LogImpl("",anywheresoftware.b4a.keywords.Common.File.Combine(_path,_filename),0);
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_path,_filename)) { 
_scanfolders(anywheresoftware.b4a.keywords.Common.File.Combine(_path,_filename));
 };
 }
;
return "";
}
public static String  _mainmenu_closed() throws Exception{
// Both close events clear the flag so the next menu button press opens the menu again.
menuOpen = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _mainmenu_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _feedbackintent = null;
anywheresoftware.b4a.objects.IntentWrapper _rateintent = null;
anywheresoftware.b4a.objects.IntentWrapper _ourappsintent = null;
// The menu is dismissed first; the value is one of the action keys from menuActions.
mostCurrent.popupMenu.dismiss();
// Help and privacy set the shared title and URL before starting navi, so these two assignments
// must precede the StartActivity call.
if (_value.equals((Object)("help"))) { 
pageTitle = "Help center";
urlToOpen = "https://app.sample.example/info.php?a=help-en";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._navi.getObject()));
 };
if (_value.equals((Object)("feedback"))) { 
_feedbackintent = new anywheresoftware.b4a.objects.IntentWrapper();
_feedbackintent.Initialize("android.intent.action.VIEW","https://social.sample.example/");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_feedbackintent.getObject()));
 };
if (_value.equals((Object)("rate"))) { 
_rateintent = new anywheresoftware.b4a.objects.IntentWrapper();
// The store page is built from this app's own package name.
_rateintent.Initialize("android.intent.action.VIEW","market://details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_rateintent.getObject()));
 };
if (_value.equals((Object)("ourapps"))) { 
_ourappsintent = new anywheresoftware.b4a.objects.IntentWrapper();
_ourappsintent.Initialize(_ourappsintent.ACTION_VIEW,"https://play.google.com/store/apps/dev?id=0000000000000000000");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ourappsintent.getObject()));
 };
if (_value.equals((Object)("privacy"))) { 
pageTitle = "Privacy policy";
urlToOpen = "https://sample.example/politica-privacidad.html";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._navi.getObject()));
 };
return "";
}
public static String  _mainmenu_menuclosed() throws Exception{
menuOpen = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _menubtn_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _ip = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
int _i = 0;
String _m = "";
// Toggles: an open menu is dismissed, otherwise it is rebuilt from scratch and shown.
if (menuOpen) { 
mostCurrent.popupMenu.dismiss();
menuOpen = anywheresoftware.b4a.keywords.Common.False;
 }else {
menuOpen = anywheresoftware.b4a.keywords.Common.True;
// Items are cleared and both lists reinitialized each time, so repeated opens do not duplicate
// entries.
mostCurrent.popupMenu.clear();
mostCurrent.menuLabels.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Help center","Rate app","More of our apps","Comments and suggestions","Privacy policy"}));
mostCurrent.menuActions.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"help","rate","ourapps","feedback","privacy"}));
final anywheresoftware.b4a.BA.IterableList group9 = mostCurrent.menuActions;
final int groupLen9 = group9.getSize()
;int index9 = 0;
;
// _i runs in step with the loop so each action gets the label at the same index.
for (; index9 < groupLen9;index9++){
_m = BA.ObjectToString(group9.Get(index9));
_ip = new anywheresoftware.b4a.objects.B4XViewWrapper();
_ip = mostCurrent.xui.CreatePanel(processBA,"");
// Each row is a 200 by 50 dip panel in the accent color.
_ip.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_ip.setColor(accentColor);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(mostCurrent.menuLabels.Get(_i)));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl1.Initialize(mostCurrent.activityBA,"");
// The icon label gets a glyph font and character chosen by the action key.
if (_m.equals("privacy")) { 
_lbl1.setTypeface(TypefaceWrapper.getMATERIALICONS());
_lbl1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe32a))));
 };
if (_m.equals("ourapps")) { 
_lbl1.setTypeface(TypefaceWrapper.getMATERIALICONS());
_lbl1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe859))));
 };
if (_m.equals("feedback")) { 
_lbl1.setTypeface(TypefaceWrapper.getMATERIALICONS());
_lbl1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe0bf))));
 };
if (_m.equals("help")) { 
_lbl1.setTypeface(TypefaceWrapper.getMATERIALICONS());
_lbl1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe0c6))));
 };
if (_m.equals("rate")) { 
_lbl1.setTypeface(TypefaceWrapper.getFONTAWESOME());
_lbl1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf005))));
 };
_lbl1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl1.setTextSize((float) (22));
_lbl1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The icon sits 4dip from the left in a 48dip box; the text starts at 52dip.
_ip.AddView((android.view.View)(_lbl1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_ip.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The row is registered with its action key, which comes back as the value in _mainmenu_itemclick.
mostCurrent.popupMenu.addMenuItem(_ip,_m);
_i = (int) (_i+1);
 }
;
mostCurrent.popupMenu.getSeparatorProperties().BackgroundColor = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
// The popup is 250dip wide and 50dip per item high, so five items give 250dip.
mostCurrent.popupMenu.show(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))*mostCurrent.menuActions.getSize()));
 };
return "";
}
public static String  _morestickers_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intento = null;
anywheresoftware.b4a.objects.IntentWrapper _intento2 = null;
_intento = new anywheresoftware.b4a.objects.IntentWrapper();
// If the other app is installed its launch intent is initialized and started; otherwise its store
// page is opened.
_intento = mostCurrent.packageManager.GetApplicationIntent("stickers.memetflix");
if (_intento.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intento.getObject()));
 }else {
_intento2 = new anywheresoftware.b4a.objects.IntentWrapper();
_intento2.Initialize(_intento2.ACTION_VIEW,"market://details?id=stickers.memetflix");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intento2.getObject()));
 };
return "";
}
public static String  _handlepushmessages() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _socialpage = null;
anywheresoftware.b4a.objects.IntentWrapper _openurl = null;
anywheresoftware.b4a.objects.IntentWrapper _intento = null;
String _packname = "";
// These are separate if statements, not else-if, so every branch whose literal matches action runs
// in turn.
if ((action).equals("")) { 
_socialpage = new anywheresoftware.b4a.objects.IntentWrapper();
_socialpage.Initialize("android.intent.action.VIEW","fb://facewebmodal/f?href="+"https://www.facebook.com/SampleMaker/");
// If starting the first view intent throws, the error is logged and a second view intent is
// started instead.
try { anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_socialpage.getObject()));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_socialpage.Initialize("android.intent.action.VIEW","https://www.facebook.com/SampleMaker/");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_socialpage.getObject()));
 };
 };
if ((action).equals("")) { 
_socialpage = new anywheresoftware.b4a.objects.IntentWrapper();
_socialpage.Initialize("android.intent.action.VIEW","http://instagram.com/_u/samplemaker");
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _socialpage.getObject())).RunMethod("setPackage", new Object[]{"com.instagram.android"});
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_socialpage.getObject()));
 };
// A url action opens actionValue in whatever app handles it.
if ((action).equals("url")) { 
_openurl = new anywheresoftware.b4a.objects.IntentWrapper();
_openurl.Initialize("android.intent.action.VIEW",actionValue);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_openurl.getObject()));
 };
// A pack action passes actionValue as the pack id, so it must be numeric.
if ((action).equals("pack")) { 
_addstickerpack(actionValue);
 };
if ((action).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No disponible"),anywheresoftware.b4a.keywords.Common.False);
 };
// A store action treats actionValue as a package name and opens its store page.
if ((action).equals("store")) { 
_packname = actionValue;
_intento = new anywheresoftware.b4a.objects.IntentWrapper();
_intento.Initialize(_intento.ACTION_VIEW,"market://details?id="+_packname);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intento.getObject()));
 };
return "";
}
public static String  _openad_failedtoreceivead(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","OpenAd_FailedToReceiveAd ErrorCode="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_error)),anywheresoftware.b4a.keywords.Common.Colors.Green);
return "";
}
public static String  _openad_receivead() throws Exception{
// Tells the ads helper that the open ad loaded, using slot 1.
mostCurrent.adsHelper._markloaded(1);
anywheresoftware.b4a.keywords.Common.LogImpl("","OpenAd_ReceiveAd",anywheresoftware.b4a.keywords.Common.Colors.Green);
return "";
}
public static void  _openexitdialog() throws Exception{
// Waits for the rate dialog to complete and finishes the activity when it returns true.
ResumableSub_OpenEXITDialog rsub = new ResumableSub_OpenEXITDialog(null);
rsub.resume(processBA, null);
}
/**
 * State 0 starts the dialog and waits for complete; state 7 stores the result, state 1 checks it,
 * state 3 finishes, state 6 ends.
 */
public static class ResumableSub_OpenEXITDialog extends BA.ResumableSub {
public ResumableSub_OpenEXITDialog(syrovia.stickers.greetings.main parent) {
this.parent = parent;
}
syrovia.stickers.greetings.main parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
    switch (state) {
            case -1:
            return;
            case 0:
                this.state = 1;
                // _showratedialog runs synchronously up to its own wait; when it completes, this
                // sub resumes in state 7.
                Common.WaitFor("complete", processBA, this, _showratedialog());
                this.state = 7;
            return;
            case 1:
            this.state = 6;
                if (_result) {
                    this.state = 3;
                }
            continue;
            case 3:
            this.state = 6;
            mostCurrent._activity.Finish();
            continue;
            case 6:
            this.state = -1;
            continue;
            case 7:
            this.state = 1;
                // The dialog's result arrives as the first element of the completion data.
                this._result = (Boolean) result[0];
            continue;
            default:
            continue;
            }
        }
    }
}
public static String  _openmarket_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _market = new anywheresoftware.b4a.objects.IntentWrapper();
_market.Initialize("android.intent.action.VIEW","market://details?id=stickers.memetflix");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_market.getObject()));
return "";
}
public static String  _packcon_click() throws Exception{
// The sender is the clicked container; the list view maps it back to its row and the row value is
// the pack id stored in _populatepacks.
StickerCommander _commander = starter._stickercommander;
customlistview _listview = mostCurrent._packslistview;
String _packname = _commander.GetStickerPackName(processBA, BA.ObjectToString(_listview._getvalue(_listview._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))))));
anywheresoftware.b4a.keywords.Common.LogImpl("",_packname+" "+BA.ObjectToString(_listview._getvalue(_listview._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))))),0);
// The same lookup is repeated for the log and for adding the pack; each resolves the same sender.
_addstickerpack(BA.ObjectToString(_listview._getvalue(_listview._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))))));
return "";
}
public static String  _packslistview_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_index)+" "+BA.ObjectToString(_value),0);
return "";
}
/**
 * Only when no pack is registered does it rebuild the packs folder from the bundled archive;
 * afterwards it always saves packs, fills the list and hides the progress dialog.
 */
public static String  _preparestickercontent() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("",""+BA.NumberToString(starter._stickercommander.getAllStickerPacks(processBA).getSize()),0);
if (starter._stickercommander.getAllStickerPacks(processBA).getSize() <= 0) {
anywheresoftware.b4a.keywords.Common.LogImpl("","Prep Content",0);
anywheresoftware.b4a.keywords.Common.LogImpl("","Replace contents",0);
File.Delete(File.getDirInternal(), "packs.json");
// on the first run the folder is not there yet, and listing a missing folder gives an uninitialized list
File.MakeDir(File.getDirInternal(), "packs");
// Removes files left at the top level of the packs folder from an earlier run.
BA.IterableList _oldfiles = File.ListFiles(File.getDirInternal() + "/packs");
final int _oldcount = _oldfiles.getSize();
for (int _index = 0; _index < _oldcount; _index++) {
File.Delete(File.getDirInternal() + "/packs", BA.ObjectToString(_oldfiles.Get(_index)));
}
File.Delete(File.getDirInternal(), "packs.json");
File.Delete(File.getDirInternal(), "packs.zip");
File.MakeDir(File.getDirInternal(), "packs");
// The archive is copied out of the assets so the archiver can open it by file path.
File.Copy(File.getDirAssets(), "packs.zip", File.getDirInternal(), "packs.zip");
mostCurrent.zipArchiver.setZipExecutionMode((byte) 0);
mostCurrent.zipArchiver.UnZip(processBA, File.getDirInternal() + "/packs.zip", File.getDirInternal() + "/packs", "Archiver");
// The copied archive is deleted once it has been extracted.
File.Delete(File.getDirInternal(), "packs.zip");
List _folders = new List();
_folders.Initialize();
BA.IterableList _entries = File.ListFiles(File.getDirInternal() + "/packs");
final int _entrycount = _entries.getSize();
for (int _index = 0; _index < _entrycount; _index++) {
Object _entry = _entries.Get(_index);
if (File.IsDirectory(File.getDirInternal() + "/packs", BA.ObjectToString(_entry))) {
// Folder names are turned into numbers, so they must be numeric.
_folders.Add((int) BA.ObjectToNumber(_entry));
}
}
// Numeric sort orders folders 1, 10, 2 as 1, 2, 10.
_folders.Sort(true);
anywheresoftware.b4a.keywords.Common.LogImpl("","folders "+BA.ObjectToString(_folders),0);
final int _foldercount = _folders.getSize();
String _trayicon = "";
boolean _animated = false;
for (int _index = 0; _index < _foldercount; _index++) {
Object _folder = _folders.Get(_index);
try {
BA.IterableList _files = File.ListFiles(File.getDirInternal() + "/packs/" + BA.ObjectToString(_folder));
final int _filecount = _files.getSize();
for (int _fileindex = 0; _fileindex < _filecount; _fileindex++) {
String _filename = BA.ObjectToString(_files.Get(_fileindex));
// The last .png found in a folder becomes that pack's tray icon.
if (_filename.endsWith(".png")) {
_trayicon = _filename;
} else if (_filename.endsWith("")) {
_animated = utils._isanimatedsticker(mostCurrent.activityBA, File.getDirInternal() + "/packs/" + BA.ObjectToString(_folder), _filename);
}
}
// Each pack folder needs title.txt and author.txt; if either read fails the pack is not created
// and the folder is skipped.
String _packtitle = File.ReadString(File.getDirInternal() + "/packs/" + BA.ObjectToString(_folder), "title.txt");
String _packauthor = File.ReadString(File.getDirInternal() + "/packs/" + BA.ObjectToString(_folder), "author.txt");
// The folder name is the pack identifier, the version is fixed at 1.0 and the publisher link is
// this app's store page.
starter._stickercommander.CreatePack(processBA, _packtitle, _packauthor, (Uri) starter._filestore._getfileuri(BA.ObjectToString(_folder) + "/" + _trayicon), BA.ObjectToString(_folder), true, "1.0", "https://play.google.com/store/apps/details?id=" + B4AApplication.getPackageName(), _animated);
anywheresoftware.b4a.keywords.Common.LogImpl("","Created pack: "+BA.ObjectToString(_folder)+" - "+_packtitle+" : "+_packauthor+" : "+BA.ObjectToString(starter._filestore._getfileuri("packs/" + BA.ObjectToString(_folder) + "/" + _trayicon)),0);
// The folder is listed again so each file that passes the filter is added to the pack just
// created.
BA.IterableList _stickerfiles = File.ListFiles(File.getDirInternal() + "/packs/" + BA.ObjectToString(_folder));
final int _stickercount = _stickerfiles.getSize();
for (int _fileindex = 0; _fileindex < _stickercount; _fileindex++) {
String _stickerfile = BA.ObjectToString(_stickerfiles.Get(_fileindex));
if (_stickerfile.endsWith("")) {
starter._stickercommander.AddStickerToPack(processBA, (Uri) starter._filestore._getfileuri(BA.ObjectToString(_folder) + "/" + _stickerfile), BA.ObjectToString(_folder));
}
}
} catch (Exception e) {
// A failure in one folder is logged and the loop continues with the next one.
processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
}
}
}
anywheresoftware.b4a.keywords.Common.LogImpl("",""+BA.ObjectToString(starter._stickercommander.getAllStickerPacks(processBA)),0);
// Registered packs are saved before the list is filled from them.
starter._stickercommander.SaveAllStickerPacks(processBA);
_populatepacks();
// Closes the progress dialog opened in _activity_create.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static Common.ResumableSubWrapper  _showratedialog() throws Exception{
// The sub runs at once up to its first wait; the returned wrapper lets the caller wait for its
// complete event.
ResumableSub_ShowRateDialog rsub = new ResumableSub_ShowRateDialog(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Draws a FontAwesome glyph centered on a 32dip bitmap.
public static CanvasWrapper.BitmapWrapper  _createiconbitmap(String _glyph,float _fontsize) throws Exception{
// The label exists only to supply the glyph font for measuring and drawing.
LabelWrapper _fontholder = new LabelWrapper();
_fontholder.Initialize(mostCurrent.activityBA, "");
_fontholder.setTypeface(TypefaceWrapper.getFONTAWESOME());
CanvasWrapper.BitmapWrapper _bitmap = new CanvasWrapper.BitmapWrapper();
_bitmap.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
CanvasWrapper _canvas = new CanvasWrapper();
_canvas.Initialize2(_bitmap.getObject());
// The baseline is set half a text height below the center, for example a 64 px bitmap and a 20 px
// text height give y = 32 + 10 = 42.
double _textheight = _canvas.MeasureStringHeight(_glyph, _fontholder.getTypeface(), _fontsize);
double _width = _bitmap.getWidth();
double _height = _bitmap.getHeight();
// Drawn horizontally centered in opaque color 0xffffd000.
_canvas.DrawText(mostCurrent.activityBA, _glyph, (float) (_width / 2.0), (float) (_height / 2.0 + _textheight / 2.0), _fontholder.getTypeface(), _fontsize, 0xffffd000, BA.getEnumFromString(Paint.Align.class, "CENTER"));
return _bitmap;
}
public static String  _archiver_zipprogression(int _count,String _filename,float _percent) throws Exception{
// Progress updates are ignored; only the final result in _archiver_zipresult is handled.
return "";
}
public static void  _complete(boolean _result) throws Exception{
}
public static String  _scroll_scrollchanged(int _position) throws Exception{
return "";
}
/**
 * State machine: states 1 to 4 set up the dialog and wait for its result, state 5 dispatches on
 * the button pressed, and each branch ends by returning a result to the waiting caller.
 */
public static class ResumableSub_ShowRateDialog extends BA.ResumableSub {
public ResumableSub_ShowRateDialog(syrovia.stickers.greetings.main parent) {
this.parent = parent;
}
syrovia.stickers.greetings.main parent;
B4XViewWrapper.B4XFont _font = null;
PanelWrapper _ratedlgpnl = null;
int _result = 0;
IntentWrapper _market = null;
String _uri = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
    switch (state) {
            case -1:
            Common.ReturnFromResumableSub(this, null);
            return;
            case 0:
            this.state = 1;
            continue;
            case 1:
            this.state = 4;
            // The dialog is initialized only on the first call and reused afterwards, which
            // _activity_keypress relies on to tell the first Back from later ones.
            if (!mostCurrent.dialog.IsInitialized()) {
                this.state = 3;
            }
            continue;
            case 3:
            this.state = 4;
            mostCurrent.dialog._initialize(mostCurrent.activityBA, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
            continue;
            case 4:
            this.state = 5;
            // Dialog colors follow the accent color; buttons are 40dip high with a bold 13 font.
            mostCurrent.dialog._backgroundcolor = accentColor;
            mostCurrent.dialog._putattop = true;
            mostCurrent.dialog._bordercolor = Colors.DarkGray;
            mostCurrent.dialog._titlebarcolor = accentColor;
            mostCurrent.dialog._buttonscolor = accentColor;
            mostCurrent.dialog._buttonstextcolor = Colors.White;
            mostCurrent.dialog._bordercornersradius = 15;
            mostCurrent.dialog._borderwidth = 0;
            mostCurrent.dialog._buttonsheight = Common.DipToCurrent(40);
            _font = B4XViewWrapper.XUI.CreateDefaultBoldFont(13.0F);
            mostCurrent.dialog._buttonsfont = _font;
            mostCurrent.dialog._visibleanimationduration = 300;
            _ratedlgpnl = new PanelWrapper();
            _ratedlgpnl.Initialize(mostCurrent.activityBA, "");
            _ratedlgpnl.setColor(Colors.Transparent);
            _ratedlgpnl.LoadLayout("", mostCurrent.activityBA);
            // The custom panel takes the size of the rate panel.
            _ratedlgpnl.setHeight(mostCurrent._ratepnl.getHeight());
            _ratedlgpnl.setWidth(mostCurrent._ratepnl.getWidth());
            // Two glyph bitmaps become the rating bar's filled and empty images.
            mostCurrent._asratingbar1._setimages(
                    (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), _createiconbitmap(BA.ObjectToString(Common.Chr(0xf005)), 30.0F).getObject()),
                    (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), _createiconbitmap(BA.ObjectToString(Common.Chr(0xf006)), 30.0F).getObject()));
            // The bar starts at 3 stars.
            mostCurrent._asratingbar1._setrating(3);
            mostCurrent._dlglbl.setText(BA.ObjectToCharSequence("If you like the app, \u00bfDo you want to rate the app?"));
            // Shows the panel with YES and CANCEL buttons; the chosen response arrives in state 19
            // and is handled in state 5.
            Common.WaitFor("complete", processBA, this, mostCurrent.dialog._showcustom((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _ratedlgpnl.getObject()), "YES", "", "CANCEL"));
            this.state = 19;
            return;
            case 5:
            this.state = 18;
            // YES leads to the rating check, CANCEL to dismiss and a hint, and a negative response
            // finishes the activity; any other value ends the sub with a null result.
            if (_result == DialogResponse.POSITIVE) {
                this.state = 7;
                continue;
            }
            if (_result == DialogResponse.CANCEL) {
                this.state = 15;
                continue;
            }
            if (_result == DialogResponse.NEGATIVE) {
                this.state = 17;
            }
            continue;
            case 7:
            this.state = 8;
            continue;
            case 8:
            this.state = 13;
            // For example a rating of 4 opens the store page, while 3 or less shows a thanks toast
            // and finishes.
            if (ratingValue > 3) {
                this.state = 10;
                continue;
            }
            this.state = 12;
            continue;
            case 10:
            this.state = 13;
            _market = new IntentWrapper();
            _uri = "";
            _uri = "market://details?id=" + B4AApplication.getPackageName();
            _market.Initialize("android.intent.action.VIEW", _uri);
            Common.StartActivity(processBA, _market.getObject());
            // Waits 1000 ms after starting the store, then state 20 finishes the activity and
            // returns true.
            Common.Sleep(mostCurrent.activityBA, this, 1000);
            this.state = 20;
            return;
            case 12:
            this.state = 13;
            Common.ToastMessageShow(BA.ObjectToCharSequence("Thanks for your Rating."), false);
            mostCurrent._activity.Finish();
            continue;
            case 13:
            this.state = 18;
            Common.ReturnFromResumableSub(this, true);
            return;
            case 15:
            this.state = 18;
            // Cancel returns false, so the waiting exit sub does not finish the activity.
            mostCurrent.dialog.dismiss(0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Press Back again to exit."), false);
            Common.ReturnFromResumableSub(this, false);
            return;
            case 17:
            this.state = 18;
            // The negative button finishes the activity and returns true.
            mostCurrent._activity.Finish();
            Common.ReturnFromResumableSub(this, true);
            return;
            case 18:
            this.state = -1;
            continue;
            case 19:
            this.state = 5;
            // The dialog result is an integer response code compared against the DialogResponse
            // values in state 5.
            _result = (Integer) result[0];
            continue;
            case 20:
            this.state = 13;
            mostCurrent._activity.Finish();
            continue;
            default:
            continue;
            }
        }
    }
}
}
