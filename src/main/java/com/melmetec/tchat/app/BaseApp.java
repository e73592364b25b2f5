/*
 * Sets up the app in its main process only, then builds the registered business components on a
 * background thread in two announced stages. attachBaseContext checks the process and stores the
 * context; onCreate starts the handlers, reads the screen size, installs the default component
 * class names and posts initComponents. Component classes are kept as class-name keys with null
 * values until the background pass creates them by reflection, calls onCreate and onStart, and
 * hands them any features installed for their key. Stage one is broadcast when that pass ends;
 * stage two is broadcast once every created model has reported through initCompleted. The install
 * and uninstall methods refuse changes once the posted start-up runnable has begun.
 */
package com.melmetec.tchat.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.base.BackHandler;
import com.melmetec.tchat.base.ComponentAssistant;
import com.melmetec.tchat.base.MainHandler;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.download.Tdownloader;
import com.melmetec.tchat.messagebus.MessageBus;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.WiServiceTools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Custom Application class
 *
 */
public class BaseApp extends Application implements IComponentCallback {
    private static final String TAG = "BaseApp";

    /**
     * Name of the public method looked up by reflection on each component in setFeature; the
     * component must declare it with a (String, Object) signature or the feature is only logged as
     * failed.
     */
    private static final String SET_FEATURE = "setFeature";
    /**
     * Set only by initContext in the main process, so in other processes getContext returns null.
     */
    private static Context appContext;
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Created only when the product config value App_BackGroundTips is exactly "1".
     */
    private BroadcastReceiver listenApp2BackGroundReceiver;

    /**
     * True when checkProcess reports a process other than the main one; onCreate then returns
     * before any set-up.
     */
    private boolean bRemoteApp = false;
    private boolean appInitSuccess = false;
    private boolean appInitStageTwoSuccess = false;

    /**
     * Model instances that have called initCompleted, keyed by instance; checkStageTwo reads it
     * and clears it once stage two succeeds.
     */
    private Map<ITBusiness, Boolean> modelsInit = new HashMap<ITBusiness, Boolean>(8);
    /**
     * Set on the main thread when the start-up runnable first runs; it stops a second run and
     * makes every install/uninstall method return -1 from then on.
     */
    private boolean initingModelsAndPlugins = false;
    private static BaseApp application;
    /**
     * Main thread handler
     */
    private static Handler sGlobalHandler = new MainHandler(Looper.getMainLooper());

    /**
     * Background task processing hander
     */
    private static BackHandler sGlobalBackHandler = null;

    /**
     * registerActivityCallback passes ACTIVITY_COUNT - 1 (0) when this object is the real
     * application and ACTIVITY_COUNT (1) when another Application was supplied.
     */
    private static final int ACTIVITY_COUNT = 1;
    /**
     * App init completed notify
     */
    public static final String APP_INIT_COMPLETED = "app_init_completed";
    /**
     * App init stage two completed notify
     */
    public static final String APP_INIT_STATE_TWO_COMPLETED = "app_init_stage_two_completed";

    // key:TAG(String), value:key-value <String, Object>(Hash map)
    private static Map<String, HashMap<String, Object>> mFeatures = new HashMap<String, HashMap<String, Object>>(4);
    // key:TAG(String), value:TBusiness
    private static Map<String, ITBusiness> mModels = new LinkedHashMap<String, ITBusiness>();
    /**
     * Unlike the linked maps for models and plugins, this is a plain HashMap, so UI models are
     * created in no fixed order.
     */
    private static Map<String, Object> mUiModels = new HashMap<String, Object>();

    // key:TAG(String), value:plugin
    private static Map<String, Object> mPlugins = new LinkedHashMap<String, Object>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the process check and the static context are
        // in place before any other set-up reads them.
        initContext(base, this);
    }

    /**
     * initialize context
     *
     * @param base
     * @param application
     */
    private void initContext(Context base, Application application) {
        if (!checkProcess()) {
            // Nothing else is stored in a secondary process; onCreate sees this flag and skips all
            // set-up.
            bRemoteApp = true;
            return;
        }
        AbstractBase.setContext(base);
        setContext(base);

        // The real application can differ from this object when the two-argument attachBaseContext
        // is used.
        AbstractBase.setRealApplication(application);
        BaseApp.application = this;
    }


    /**
     * Lets a wrapping Application pass itself in, so AbstractBase reports that one and
     * registerActivityCallback registers lifecycle callbacks on it.
     */
    protected void attachBaseContext(Context base, Application application) {
        super.attachBaseContext(base);
        initContext(base, application);
    }

    /**
     * Initialize Handler
     */
    private void initHandler() {
        // One background looper thread is started per call; initComponents runs all reflective
        // construction on it.
        HandlerThread thread = new HandlerThread("GlobalBankHandlerThread");
        thread.start();
        sGlobalBackHandler = new BackHandler(thread.getLooper());
        // Both handlers are shared through ComponentAssistant so components can post work without
        // a reference to this class.
        ComponentAssistant.getInstance().setsGlobalHandler(sGlobalHandler);
        ComponentAssistant.getInstance().setsGlobalBackHandler(sGlobalBackHandler);
    }

    /**
     * Get MainActivity lifecycle callback，empty
     *
     * @param activityCount
     * @return
     */
    protected ActivityLifecycleCallbacks getActivityLifeCallback(int activityCount) {
        // Returns null, so nothing is registered unless a subclass overrides this; activityCount
        // is 0 or 1 as worked out in registerActivityCallback.
        return null;
    }

    /**
     * Register activity's lifecycle listener
     */
    private void registerActivityCallback() {
        // Falls back to this object when no real application was stored, for example if
        // initContext never ran.
        Application application = AbstractBase.getRealApplication();
        if (application == null) {
            application = this;
        }

        ActivityLifecycleCallbacks callback = getActivityLifeCallback(application == this ? ACTIVITY_COUNT - 1
                : ACTIVITY_COUNT);
        if (callback != null) {
            application.registerActivityLifecycleCallbacks(callback);
        }
    }

    /**
     * Initialization processing Models interface
     */
    private void initModels() {
        // Make sure the message bus exists
        MessageBus.getInstance();
        // Initialize all model class
        for (Map.Entry<String, ITBusiness> entry : mModels.entrySet()) {
            // Three passes in insertion order: create each model, then onCreate each, then onStart
            // each, so any model's onStart runs after every created model's onCreate.
            ITBusiness model = entry.getValue();
            Log.d(TAG, "model Key = " + entry.getKey() + ", Value = " + model);

            if (model != null) {
                return;
            }

            try {
                // Needs a public no-argument constructor; on any failure the entry stays null and
                // the later passes skip it.
                model = (ITBusiness) Class.forName(entry.getKey()).getConstructor().newInstance();
                entry.setValue(model);

                ComponentAssistant.getInstance().setComponent(entry.getKey(), model);

                // Features are handed over right after construction, so a model already has them
                // when its onCreate runs.
                setFeature(entry.getKey(), model);
            } catch (Exception e) {
                Log.e(TAG, entry.getKey() + " new instance failed. " + e.toString());
            }
        }

        // Call onCreate
        for (Map.Entry<String, ITBusiness> entry : mModels.entrySet()) {
            ITBusiness model = entry.getValue();


            if (model == null) {
                continue;
            }

            try {
                // A throwing onCreate is only logged; the model is still registered with the
                // message bus and the app loader below.
                model.onCreate();
            } catch (Exception e) {
                Log.e(TAG, entry.getKey() + " onCreate failed. " + e.toString());
            }

            // Every model that was created is subscribed to the message bus and its load items are
            // queued, whether or not onCreate succeeded.
            MessageBus.getInstance().register(model);

            AppLoader.getInstance().registerItemList(model.getLoadItems());
        }

        // Call onStart
        for (Map.Entry<String, ITBusiness> entry : mModels.entrySet()) {
            ITBusiness model = entry.getValue();

            if (model == null) {
                continue;
            }

            try {
                model.onStart();
            } catch (Exception e) {
                Log.e(TAG, entry.getKey() + " onStart failed. " + e.toString());
            }

            // Gives the model this object as its IComponentCallback, through which initCompleted
            // reports readiness for stage two.
            model.setCallback(this);
        }
    }

    /**
     * Initialize plugin collection interface
     */
    private void initPlugins() {
        // Initialize all plugin classes
        for (Map.Entry<String, Object> entry : mPlugins.entrySet()) {
            Object plugin = entry.getValue();
            Log.d(TAG, "plugin Key = " + entry.getKey() + ", Value = " + plugin);

            if (plugin != null) {
                break;
            }

            try {
                // Plugins are only created and stored here; they receive no lifecycle calls, no
                // features and no registration.
                plugin = Class.forName(entry.getKey()).getConstructor().newInstance();
                entry.setValue(plugin);
            } catch (Exception e) {
                Log.e(TAG, entry.getKey() + " Class not found. " + e.toString());
            }
        }
    }

    /**
     * Initialize UI option collection interface
     */
    private void initUiModels() {
        // Initialize all UI model classes
        for (Map.Entry<String, Object> entry : mUiModels.entrySet()) {
            Object model = entry.getValue();
            Log.d(TAG, "uiModel Key = " + entry.getKey() + ", Value = " + model);

            if (model != null) {
                break;
            }

            try {
                model = Class.forName(entry.getKey()).getConstructor().newInstance();
                entry.setValue(model);

                // UI models are registered with ComponentAssistant and given their features, but
                // get no lifecycle calls.
                ComponentAssistant.getInstance().setUiComponent(entry.getKey(), model);

                setFeature(entry.getKey(), model);
            } catch (Exception e) {
                Log.e(TAG, entry.getKey() + " new instance failed. " + e.toString());
            }
        }
    }

    /**
     * Initialize all model and plugin
     */
    private void initComponents() {
        // The Handler is built on the main thread, so the check below runs in a later main-loop
        // message after onCreate returns; subclass code after super.onCreate can still install
        // components before the flag is set.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (initingModelsAndPlugins) {
                    return;
                }
                initingModelsAndPlugins = true;

                // Reflective construction and the lifecycle calls run on the background thread,
                // not the main thread.
                sGlobalBackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initModels();

                        initPlugins();

                        initUiModels();
                        // Broadcasts APP_INIT_COMPLETED from the background thread once all three
                        // maps are processed.
                        if (!isAppInitSuccess()) {
                            setAppInitSuccess();
                        }
                        // Covers models that reported through initCompleted before appInitSuccess
                        // was set, since initCompleted returns early in that case.
                        checkStageTwo();
                    }
                });
            }
        });
    }

    /**
     * Check init stage two status
     */
    private void checkStageTwo() {
        // Null entries are models whose construction failed, so they do not hold stage two back.
        // Example: A and B created, C failed, only A reported: the loop stops at B; when B later
        // calls initCompleted, this runs again, passes and broadcasts.
        boolean initAll = true;
        for (ITBusiness business : mModels.values()) {
            if (business == null) {
                continue;
            } else {
                Boolean bInit = modelsInit.get(business);
                // A missing or false entry ends the check with nothing changed; a later
                // initCompleted call retries it.
                if (bInit == null || !bInit == true) {
                    initAll = false;
                    return;
                }
            }
        }

        if (initAll) {
            appInitStageTwoSuccess = true;
            notifyAppInitStageTwoCompleted();
            // Clearing is safe here because initCompleted stops calling checkStageTwo once
            // appInitStageTwoSuccess is true.
            modelsInit.clear();
        }
    }

    /**
     * Whether the APP init completed
     *
     * @return
     */
    public boolean isAppInitSuccess() {
        return appInitSuccess;
    }

    /**
     * transfer appInitSuccess status
     */
    public void setAppInitSuccess() {
        // Both flags are set before the broadcast, so receivers that query isAppInitSuccess or
        // AbstractBase see true.
        appInitSuccess = true;
        AbstractBase.setAppInitSuccess(true);
        notifyAppInitCompleted();
    }

    /**
     * Notify APP init completed
     */
    private void notifyAppInitCompleted() {
        Intent intent = new Intent(APP_INIT_COMPLETED);
        // A local broadcast, so only receivers registered in this process through
        // LocalBroadcastManager get it.
        LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(intent);
    }

    /**
     * Notify APP init stage two completed
     */
    private void notifyAppInitStageTwoCompleted() {
        Intent intent = new Intent(APP_INIT_STATE_TWO_COMPLETED);
        LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(intent);
    }

    /**
     * Get screen height and width
     */
    private void getDeviceScreenSize() {

        // appContext is non-null here because onCreate reaches this only in the main process,
        // where initContext stored it.
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);

        // Read once at start-up from the default display; this class never refreshes it on later
        // configuration changes.
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        AppUtil.setScreenWidth(screenWidth);
        AppUtil.setScreenHeight(screenHeight);
    }

    /**
     * Setting set APP's context
     *
     * @param context
     */
    private void setContext(Context context) {
        BaseApp.appContext = context;
    }

    /**
     * Init exception capture
     */
    private void installExceptionCatch() {
        // The previous default handler is passed to the new one before it replaces the
        // process-wide default.
        Thread.UncaughtExceptionHandler exceptionHandler = new TchatUncaughtExceptionHandler(
                Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    private void initGeneralInfor() {
        installExceptionCatch();
        PinyinManager.getPinyinManager().init(this.getContext());
        WiCacheTools.registSDCardStatusChangeReceiver();
    }

    /**
     * Call order sets creation and lifecycle order, since mModels is a LinkedHashMap: TLog is
     * created and started first, TLocation last.
     */
    private void installBaseModels() {
        installModels("com.melmetec.tchat.logs.TLog");
        installModels("com.melmetec.tchat.cryption.TCryption");
        installModels("com.melmetec.tchat.communication.CommunicationManager");
        installModels("com.melmetec.tchat.download.Tdownloader");
        installModels("com.melmetec.tchat.robotplugin.TRobotContact");
        installModels("com.melmetec.tchat.contacts.TContacts");
        installModels("com.melmetec.tchat.im.TIM");
        installModels("com.melmetec.tchat.user.TUser");
        installModels("com.melmetec.tchat.travel.TRavel");
        installModels("com.melmetec.tchat.location.TLocation");
    }

    /**
     * Get APP's context
     *
     * @return
     */
    public static Context getContext() {
        return appContext;
    }


    /**
     * Get Application
     *
     * @return
     */
    public static BaseApp getApplication() {
        return application;
    }

    /**
     * Get communication model interface
     *
     * @return
     */
    public static ITCommunication getCommunication() {
        // Each static getter returns null until the background pass has created that model, and
        // keeps returning null if its construction failed.
        ITBusiness model = mModels.get("com.melmetec.tchat.communication.CommunicationManager");
        if (model != null) {
            return (ITCommunication) model;
        }
        return null;
    }

    /**
     * Get user model interface
     *
     * @return
     */
    public static TUser getTUser() {
        ITBusiness model = mModels.get("com.melmetec.tchat.user.TUser");
        if (model != null) {
            return (TUser) model;
        }
        return null;
    }

    /**
     * Get local communication model interface
     *
     * @return
     */
    public static ITCommunicationLocal getCommunicationLocal() {
        ITBusiness model = mModels.get("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        if (model != null) {
            return (ITCommunicationLocal) model;
        }
        return null;
    }

    /**
     * Get contact model interface
     *
     * @return
     */
    public static ITContacts getContacts() {
        ITBusiness model = mModels.get("com.melmetec.tchat.contacts.TContacts");
        if (model != null) {
            return (ITContacts) model;
        }
        return null;
    }

    /**
     * Obtain the cryption interface
     *
     * @return
     */
    public static ITCryption getCryption() {
        ITBusiness model = mModels.get("com.melmetec.tchat.cryption.TCryption");
        if (model != null) {
            return (ITCryption) model;
        }
        return null;
    }

    /**
     * Get logs interface
     *
     * @return
     */
    public static ITLogsBase getTLog() {
        // Unlike the getters above, this looks the component up in AbstractBase under the key
        // "LOGS" rather than in mModels.
        ITBusiness model = AbstractBase.getComponent("LOGS");
        if (model != null) {
            return (ITLogsBase) model;
        }
        return null;
    }

    /**
     * Get downloader interface
     *
     * @return
     */
    public static Tdownloader getDownloader() {
        ITBusiness model = mModels.get("com.melmetec.tchat.download.Tdownloader");
        if (model != null) {
            return (Tdownloader) model;
        }
        return null;
    }

    /**
     * Get robot contact interface
     *
     * @return
     */
    public static IRobotContact getRobotContact() {
        ITBusiness model = mModels.get("com.melmetec.tchat.robotplugin.TRobotContact");
        if (model != null) {
            return (IRobotContact) model;
        }
        return null;
    }

    /**
     * Get browser interface
     *
     * @return
     */
    public static IBrowser getBrowser() {
        // Also looked up in AbstractBase, under "Browser", rather than in mModels.
        ITBusiness model = AbstractBase.getComponent("Browser");
        if (model != null) {
            return (IBrowser) model;
        }
        return null;
    }

    /**
     * Get a component by its name
     *
     * @param componentName
     * @return the component, or null when it is not installed
     */
    public ITBusiness getComponent(String componentName) {
        return AbstractBase.getComponent(componentName);
    }

    /**
     * Obtain UI handler
     *
     * @return
     */
    public static Handler getGlobalHandler() {
        return sGlobalHandler;
    }

    /**
     * Get the background handler
     *
     * @return
     */
    public static Handler getGlobalBackHandler() {
        return sGlobalBackHandler;
    }

    /**
     * Release resources
     */
    protected void release() {
        // Only models that were actually created are released; null placeholders are skipped.
        Collection<ITBusiness> models = mModels.values();

        if (!models.isEmpty()) {
            for (ITBusiness model : models) {
                if (model != null) {
                    model.release();
                }
            }
        }
        // Release red point component
        RedPointMgr.getInstance().release();

        // Release init modules
        AppLoader.getInstance().resetLoader();
    }

    /**
     * Get Screen Width
     *
     * @return
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Get Screen Height
     *
     * @return
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Whether the app runs in a process other than the main one
     *
     * @return
     */
    protected boolean isbRemoteApp() {
        return bRemoteApp;
    }

    /**
     * Obtain initialization status 2
     *
     * @return
     */
    public boolean isAppInitStageTwoSuccess() {
        return appInitStageTwoSuccess;
    }

    @Override
    public void onCreate() {
        // Order matters: initHandler must run before initComponents, whose runnable posts to
        // sGlobalBackHandler, and installBaseModels must fill mModels before that runnable starts.
        super.onCreate();
        if (bRemoteApp) {
            return;
        }

        // Setting Handler
        initHandler();
        // Set obtained screen high and wide
        this.getDeviceScreenSize();
        // General informatiion
        this.initGeneralInfor();
        // Basic model class
        this.installBaseModels();
        // Init Tchat service
        this.initComponents();
        // Register activity lifecycle callback
        this.registerActivityCallback();

        // Set the display of large Toast in the background
        this.backTips();
    }

    /**
     * Set the display of large Toast in the background
     */
    private void backTips() {
        // Only the exact value "1" turns on the background toast; an empty or other value leaves
        // the receiver unregistered.
        String backGroupTips = SCPSystemUtil.getProductConfig("App_BackGroundTips");
        if (!TextUtils.isEmpty(backGroupTips)) {
            if ("1".equals(backGroupTips)) {
                //Listening, switch to background broadcast
                registerListenApp2BackGroundReceiver();
            }
        }
    }

    /**
     * Register listening to the background, cut broadcast, send large Toast
     */
    private void registerListenApp2BackGroundReceiver() {
        // Kept in a field but never unregistered by this class.
        listenApp2BackGroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || context == null) {
                    return;
                }
                // Registered through LocalBroadcastManager, so only in-process broadcasts carrying
                // this action show the toast.
                if ("com.melmetec.thcat.switch2back.broadcast".equals(intent.getAction())) {
                    // The string resource is found by its name through CPResourceUtil rather than
                    // by a generated id.
                    String content = AbstractBase.getContext().getString(CPResourceUtil.getStringId("app2background"));
                    VDialogAdapter.getDialogInstance().toast(BaseApp.this, content);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melmetec.thcat.switch2back.broadcast");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(listenApp2BackGroundReceiver, intentFilter);
    }

    /**
     * Model collection of input models
     *
     * @param tag
     * @return
     */
    protected int installModels(String tag) {
        // Returns -1 once start-up has begun and 0 otherwise, so subclasses must call it from
        // their own onCreate.
        if (initingModelsAndPlugins) {
            Log.d(TAG, "installModels error. " + "please call this function in onCreate of application.");
            return -1;
        }

        // The null value marks the class as not yet created; installing a key that is already
        // present resets its value to null.
        mModels.put(tag, null);

        return 0;
    }

    /**
     * Get the model set
     *
     * @return
     */
    protected ArrayList<String> getModels() {
        // Returns the class-name keys in install order, including models whose construction
        // failed.
        ArrayList<String> modelNames = new ArrayList<String>();

        for (Map.Entry<String, ITBusiness> entry : mModels.entrySet()) {
            modelNames.add(entry.getKey());
        }

        return modelNames;
    }

    /**
     * Remove a model from the models set
     *
     * @param tag
     * @return
     */
    protected int uninstallModels(String tag) {
        if (initingModelsAndPlugins) {
            Log.d(TAG, "uninstallModels error. " + "please call this function in onCreate of application.");
            return -1;
        }

        // Removing a key before start-up means that class is never created, and its static getter
        // returns null.
        mModels.remove(tag);

        return 0;
    }

    /**
     * Model collection of input UI
     *
     * @param tag
     * @return
     */
    protected int installUiModels(String tag) {
        if (initingModelsAndPlugins) {
            Log.d(TAG, "installUiModels error. " + "please call this function in onCreate of application.");
            return -1;
        }

        // The key must be a full class name; initUiModels creates it with Class.forName.
        mUiModels.put(tag, null);

        return 0;
    }

    /**
     * Remove a UI model
     *
     * @param tag
     * @return
     */
    protected int uninstallUModels(String tag) {
        if (initingModelsAndPlugins) {
            Log.d(TAG, "uninstallModels error. " + "please call this function in onCreate of application.");
            return -1;
        }

        mUiModels.remove(tag);

        return 0;
    }

    /**
     * Input plugin set
     *
     * @param tag
     * @return
     */
    protected int installPlugins(String tag) {
        if (initingModelsAndPlugins) {
            Log.d(TAG, "installPlugins error. " + "please call this function in onCreate of application.");
            return -1;
        }

        // Same placeholder scheme as models; initPlugins later replaces the null with an instance.
        mPlugins.put(tag, null);

        return 0;
    }

    /**
     * Get the plugin set
     *
     * @return
     */
    protected ArrayList<String> getPlugins() {
        ArrayList<String> pluginNames = new ArrayList<String>();

        for (Map.Entry<String, Object> entry : mPlugins.entrySet()) {
            pluginNames.add(entry.getKey());
        }

        return pluginNames;
    }

    /**
     * Remove a plugin from the plugin set
     *
     * @param tag
     * @return
     */
    protected int uninstallPlugins(String tag) {
        if (initingModelsAndPlugins) {
            Log.d(TAG, "uninstallPlugins error. " + "please call this function in onCreate of application.");
            return -1;
        }

        mPlugins.remove(tag);

        return 0;
    }

    /**
     * Install a feature for a component
     *
     * @param tag
     * @param key
     * @param value
     * @return
     */
    protected int installFeature(String tag, String key, Object value) {
        if (initingModelsAndPlugins) {
            Log.d(TAG, "installFeature error. " + "please call this function in onCreate of application.");
            return -1;
        }

        // Features are grouped by component key; for example installFeature("a.B", "k", v) stores
        // {"a.B": {"k": v}}, and when a.B is created setFeature calls setFeature("k", v) on it.
        HashMap<String, Object> features = mFeatures.get(tag);
        if (features == null) {
            features = new HashMap<String, Object>(4);

            mFeatures.put(tag, features);
        }

        features.put(key, value);

        return 0;
    }

    /**
     * Remove a feature of a component
     *
     * @param tag
     * @param key
     * @return
     */
    protected int uninstallFeature(String tag, String key) {
        if (initingModelsAndPlugins) {
            Log.d(TAG, "uninstallFeature error. " + "please call this function in onCreate of application.");
            return -1;
        }

        HashMap<String, Object> features = mFeatures.get(tag);
        if (features == null) {
            // A key with no features counts as success, so removing from an unknown component
            // returns 0.
            return 0;
        }

        features.remove(key);

        return 0;
    }

    /**
     * Pass the installed features to a component instance
     *
     * @param tag
     * @param impl
     */
    private void setFeature(String tag, Object impl) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (impl == null) {
            return;
        }

        HashMap<String, Object> features = mFeatures.get(tag);
        // A component with no installed features is left untouched and needs no setFeature method.
        if (features == null || features.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : features.entrySet()) {
            try {
                Object feature = entry.getValue();
                if (feature == null) {
                    // Features stored with a null value are skipped rather than passed on.
                    continue;
                }

                // getMethod finds only public methods, inherited ones included; when none matches,
                // the exception is caught and logged for each feature and the rest are still
                // tried.
                Method setFeature = impl.getClass().getMethod(SET_FEATURE, String.class, Object.class);
                setFeature.invoke(impl, entry.getKey(), feature);
            } catch (Exception e) {
                Log.e(TAG, tag + " " + entry.getKey() + " " + "setFeature failed. " + e.toString());
            }
        }
    }

    /**
     * 封装后的支持国际化字符串获取
     *
     * @param resId 资源ID
     * @return
     */
    public String getTchatString(int resId) {
        // The resource string is used as a format pattern with the app name as its only argument,
        // so "Welcome to %s" becomes "Welcome to " followed by the app name.
        String tchaString = this.getResources().getString(resId);
        String appName = SCPSystemUtil.getAppName();
        tchaString = String.format(tchaString, appName);
        return tchaString;
    }


    @Override
    public void initCompleted(ITBusiness model) {
        // The report is stored before any check, so models that finish before stage one are
        // counted when initComponents calls checkStageTwo.
        modelsInit.put(model, true);

        // Before stage one, checkStageTwo is deferred to the end of the start-up runnable; after
        // stage two there is nothing left to check.
        if (!appInitSuccess) {
            return;
        }

        if (appInitStageTwoSuccess) {
            return;
        }

        checkStageTwo();
    }

    /**
     * Check the process, if it is not the main process, it is not required to initialize the business
     * @return True for the main process, false is other processes
     */
    private boolean checkProcess(){
        // When the process name cannot be found, the process is treated as the main one and set-up
        // goes ahead.
        boolean bRet = true;
        String processName = WiServiceTools.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            // The main process is the one whose name equals the package name; other processes of
            // the app have a different name.
            bRet = processName.equals(this.getPackageName());
        }
        return bRet;
    }

}
