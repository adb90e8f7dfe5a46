package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginResult;
import com.getcapacitor.WebViewListener;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.alrolia.game.MainActivity;
import playstore.PlayBilling;
import telegram.CrossAppServer;
import playstore.AgeSignalsService;
import playstore.InstallReferrerService;
import stamp.ApkStamp;
import availability.ServicesAvailability;
import gmsservice.BlockStoreService;
import gmsservice.PlayGamesService;
import assetserver.AssetServer;
import whatsapp.WhitelistProvider;

/**
 * Plays Android's part around the app under Robolectric: starts it from the launcher intent, sends
 * the page's plugin calls through Capacitor's message path and records every answer and event.
 * It holds none of the app's logic.
 */
public final class AppHost {
    /** One answer, rejection or event, as the page would receive it. */
    public static final class Answer {
        /**
         * The id post gave the call; every firing of an addListener call carries that call's id,
         * so several answers can share one.
         */
        public final String callbackId;
        public final String plugin;
        public final String method;
        /**
         * False only when the plugin answered with an error result.
         */
        public final boolean success;
        /**
         * Never null, because the recording hook passes {} when a result has no data.
         */
        public final JSONObject data;

        Answer(String callbackId, String plugin, String method, boolean success, JSONObject data) {
            this.callbackId = callbackId;
            this.plugin = plugin;
            this.method = method;
            this.success = success;
            this.data = data;
        }

        @Override
        public String toString() {
            // Anything answered on an addListener call prints as an event whatever success says;
            // otherwise success picks resolve or reject.
            String kind = "addListener".equals(method) ? "event" : success ? "resolve" : "reject";
            return kind + " " + plugin + "." + method + " " + data;
        }
    }

    private static final String BIND_REFERRER = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final Bridge bridge;
    /**
     * Every recorded answer in arrival order; a concurrent queue, so call can iterate it while
     * more are added, and drain empties it by polling.
     */
    private final ConcurrentLinkedQueue<Answer> answers = new ConcurrentLinkedQueue<>();
    private final MessageHandler messages;
    /**
     * Intents of activities the app started, filled by idle and handed out and cleared by
     * startedIntents.
     */
    private final List<Intent> started = new ArrayList<>();
    /**
     * Keyed by activity class name, so one controller per class is reused for new intents until
     * that activity is destroyed.
     */
    private final Map<String, ActivityController<?>> ownActivities = new HashMap<>();
    private final Map<String, WhitelistProvider> whatsApps = new HashMap<>();
    /**
     * The last callback id handed out; the first post on a host gets "1".
     */
    private int nextCallbackId;
    /**
     * Directory behind asset; static, so it is created once per process and shared by every host.
     */
    private static File assetRoot;

    private AppHost(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.bridge = activity.getBridge();
        // The page's message path, with the response hook replaced so answers go into the queue
        // and never reach the WebView.
        this.messages = new MessageHandler(bridge, bridge.getWebView(), null) {
            @Override
            public void sendResponseMessage(PluginCall call, PluginResult successResult, PluginResult errorResult) {
                // An error result wins when both are given, and the answer is then recorded with
                // success false.
                PluginResult result = errorResult != null ? errorResult : successResult;
                // As Capacitor's own handler does, an answer or event without data (null) reaches the page as {}.
                JSONObject data = result == null ? null
                    : parse(new PluginResult().put("data", result).toString()).optJSONObject("data");
                answers.add(new Answer(call.getCallbackId(), call.getPluginId(), call.getMethodName(), errorResult == null,
                    data == null ? new JSONObject() : data));
                // A kept-alive call stays registered with the bridge so it can answer again; any
                // other call is released after this single answer.
                if (!call.isKeptAlive()) {
                    call.release(bridge);
                }
            }
        };
    }

    /** Starts the app as the launcher would: Application, then MainActivity through resume. */
    public static AppHost launch() {
        // Robolectric reports this package as the WebView provider on the device.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "130.0.6723.58";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Application app = RuntimeEnvironment.getApplication();
        // No browser here offers a bindable Custom Tabs service; the Browser plugin opens plain tabs.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // An explicit launcher intent for MainActivity, like the one the home screen sends.
        Intent launcher = Intent.makeMainActivity(new ComponentName(app, MainActivity.class));
        // setup() takes MainActivity through create, start and resume, and only then is the page
        // loaded.
        AppHost host = new AppHost(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        host.loadPage();
        return host;
    }

    /** Plays the WebView engine's part: the start page starts and finishes loading. */
    public void loadPage() {
        WebView webView = bridge.getWebView();
        // Fires the WebView client's page-started and page-finished callbacks for the start page.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // Robolectric's WebView reports no load progress, so Capacitor's client skips its
        // page-loaded notice; it is given here as the client gives it at 100%.
        for (WebViewListener listener : ReflectionHelpers.<List<WebViewListener>>callInstanceMethod(bridge, "getWebViewListeners")) {
            listener.onPageLoaded(webView);
        }
        // Runs whatever the listeners posted to the main thread, and starts any activity they
        // asked for.
        idle();
    }

    /** Sends one call the way the page's JavaScript does and returns its callback id. */
    public String post(String plugin, String method, JSONObject options) {
        // Pre-increment, so ids start at 1 and never repeat within a host.
        String callbackId = String.valueOf(++nextCallbackId);
        JSObject message = new JSObject();
        message.put("type", "message");
        message.put("callbackId", callbackId);
        message.put("pluginId", plugin);
        message.put("methodName", method);
        // Null options become {}, so the plugin always receives an object.
        message.put("options", options == null ? new JSONObject() : options);
        // Capacitor's handler takes the message from here and dispatches it to the plugin.
        messages.postMessage(message.toString());
        // The call has reached its plugin method once the plugins' thread has run past it.
        awaitPluginThread();
        return callbackId;
    }

    /** Sends a call and waits (on the app's clock as well) for its answer; null if none came. */
    public Answer call(String plugin, String method, JSONObject options) {
        String callbackId = post(plugin, method, options);
        // A wall-clock limit of 5 s; each round runs the main looper too, so answers produced on
        // the main thread can arrive.
        long deadline = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            for (Answer answer : answers) {
                // Events are skipped so only the call's own answer ends the wait, and nothing is
                // removed, so drain still returns it later.
                if (answer.callbackId.equals(callbackId) && !"addListener".equals(answer.method)) {
                    return answer;
                }
            }
            sleep(10);
        }
        // Null after 5 s, for example for a call the plugin keeps pending.
        return null;
    }

    /** Subscribes to a plugin's event; its firings come back as answers to this call. */
    public void listen(String plugin, String eventName) throws Exception {
        post(plugin, "addListener", new JSONObject().put("eventName", eventName));
        // Gives the registration time to finish before the test makes events fire.
        settle(100);
    }

    /** Runs what is due on the main thread, then gives the plugins' threads a moment. */
    public void settle(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        // A do-while, so even settle(0) runs one round; settle(50) runs about five rounds of idle
        // and a 10 ms sleep.
        do {
            idle();
            sleep(10);
        } while (System.currentTimeMillis() < deadline);
        // One last idle picks up what the plugins' threads posted during the final sleep.
        idle();
    }

    /** Moves the app's clock on, running what comes due. */
    public void advance(long millis) {
        // Moves the main looper's clock forward and runs tasks that come due within that span;
        // advance(400) runs a task posted with a 300 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Then gives the plugins' threads time to answer what those tasks began.
        settle(50);
    }

    /** Runs what is due on the main thread and starts the activities the app asked for. */
    public void idle() {
        // Runs the main looper first so any queued activity starts are issued before they are
        // collected.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // Keeps going until none is left, because an activity started here may start others in
        // turn.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Android creates a started activity after the starting task has returned.
            awaitPluginThread();
            started.add(intent);
            startOwnActivity(intent);
            // Lets the new activity's posted work run before the next started intent is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Android destroys a finished activity; the next start creates a new one.
        for (ActivityController<?> own : ownActivities.values()) {
            // Destroying finishing activities makes startOwnActivity build a fresh instance the
            // next time that class is started.
            if (own.get().isFinishing() && !own.get().isDestroyed()) {
                own.pause().stop().destroy();
            }
        }
    }

    /**
     * A barrier for the plugins' thread: a latch task is queued behind earlier work, and this
     * returns when it runs or after at most 1 s, without reporting a timeout.
     */
    private void awaitPluginThread() {
        CountDownLatch done = new CountDownLatch(1);
        bridge.execute(done::countDown);
        try {
            done.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException interrupted) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** Android creates the app's own activities that it starts; other apps' stay as recorded intents. */
    private void startOwnActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        // Implicit intents such as the browser's, other apps' activities and MainActivity itself
        // stay recorded intents only, and MainActivity is driven through its own controller.
        if (component == null || !component.getPackageName().equals(activity.getPackageName())
                || component.getClassName().equals(MainActivity.class.getName())) {
            return;
        }
        ActivityController<?> running = ownActivities.get(component.getClassName());
        // A live instance receives the intent through newIntent instead of a second instance being
        // built.
        if (running != null && !running.get().isDestroyed()) {
            running.newIntent(intent);
            return;
        }
        try {
            Class<? extends android.app.Activity> type =
                Class.forName(component.getClassName()).asSubclass(android.app.Activity.class);
            // setup runs the new activity through create, start and resume with the starting
            // intent.
            ownActivities.put(component.getClassName(), Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException error) {
            // A class of the app's package named in an intent but not present on the class path
            // fails the test.
            throw new IllegalStateException(error);
        }
    }

    /** The intents the app started since the last call, oldest first. */
    public List<Intent> startedIntents() {
        // Copy, then clear, so each intent is handed out exactly once.
        List<Intent> out = new ArrayList<>(started);
        started.clear();
        return out;
    }

    /** The answers and events recorded since the last call, oldest first. */
    public List<Answer> drain() {
        List<Answer> out = new ArrayList<>();
        // Polling removes each answer, so a second drain returns only what arrived in between.
        for (Answer answer; (answer = answers.poll()) != null; ) {
            out.add(answer);
        }
        return out;
    }

    /** Installs (or not) an app that handles the given intent action, as the package manager sees it. */
    public static void installHandler(String packageName, String action, String scheme, boolean installed) {
        Application app = RuntimeEnvironment.getApplication();
        // The component is named after the package, for example com.example becomes
        // com.example.Main, so removal hits the same component an install added.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        if (installed) {
            ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            info.exported = true;
            IntentFilter filter = new IntentFilter(action);
            // Implicit activity starts only resolve to filters carrying the DEFAULT category.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // With no scheme, the filter matches the action only on intents without data.
            if (scheme != null) {
                filter.addDataScheme(scheme);
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        } else {
            // Removes only that activity, leaving the package itself in place.
            shadowOf(app.getPackageManager()).removeActivity(component);
        }
    }

    /** Android's part for a link opened elsewhere: delivers it to MainActivity if the app's filters take it. */
    public boolean view(String url) {
        // BROWSABLE as for a link followed in a browser; the package restriction keeps resolution
        // within this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage(activity.getPackageName());
        ResolveInfo target = activity.getPackageManager().resolveActivity(intent, 0);
        // Only MainActivity counts: a link taken by nothing, or by another activity of the app,
        // returns false and is not delivered.
        if (target == null || !MainActivity.class.getName().equals(target.activityInfo.name)) {
            return false;
        }
        // Delivers the link to the running MainActivity through newIntent.
        controller.newIntent(intent);
        settle(50);
        return true;
    }

    /** Routes an https host to a stand-in server on 127.0.0.1 (plain http); no other https host is reached. */
    public static void route(String hostName, int port) {
        // One property per host, for example start.route.oauth.telegram.org=8080; calling again
        // for the same host replaces the port.
        System.setProperty("start.route." + hostName, String.valueOf(port));
        try {
            // Returning null for every other protocol leaves the JDK's own handlers in place for
            // http, file and jar URLs.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String local = System.getProperty("start.route." + url.getHost());
                    if (local == null) {
                        throw new UnknownHostException(url.getHost() + ": nothing leaves this machine");
                    }
                    return new URL("http", "127.0.0.1", Integer.parseInt(local), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // One factory per process; it reads the routes from the system properties.
        }
    }

    /** Telegram's crossapp endpoint: its stand-in server, answering or failing, with the host routed to it. */
    public static void telegram(boolean available) {
        try {
            CrossAppServer server = CrossAppServer.get();
            server.setAvailable(available);
            route("oauth.telegram.org", server.port());
        } catch (IOException error) {
            throw new IllegalStateException(error);
        }
    }

    /** Installs Play services with the given version code, or removes it when the code is negative. */
    public static void installPlayServices(long versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Any negative code removes the package, while 0 installs version 0.
        if (versionCode < 0) {
            shadowOf(app.getPackageManager()).removePackage(ServicesAvailability.PACKAGE);
            return;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = ServicesAvailability.PACKAGE;
        // The long version code is set, so readers of the long code see exactly this value.
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Gives the application this Play Games APP_ID meta-data and runs its onCreate, as a process start would. */
    public static void startWithAppId(String appId) {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the id into the package info the app's meta-data comes from, then runs onCreate
        // again on the same Application object.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
            .applicationInfo.metaData.putString("com.google.android.gms.games.APP_ID", appId);
        app.onCreate();
    }

    /** Installs WhatsApp (pkg com.whatsapp or com.whatsapp.w4b), enabled or not, or removes it. */
    public void whatsApp(String pkg, boolean installed, boolean enabled) {
        Application app = RuntimeEnvironment.getApplication();
        // Removing first means every call starts from nothing, so installed=false and enabled
        // changes always take effect.
        shadowOf(app.getPackageManager()).removePackage(pkg);
        // Registers, or removes, the handler for the sticker-pack action under pkg + ".Main".
        installHandler(pkg, "com.whatsapp.intent.action.ENABLE_STICKER_PACK", null, installed);
        if (!installed) {
            return;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The enabled flag is what separates an installed-but-disabled WhatsApp from a usable one.
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
        ProviderInfo provider = new ProviderInfo();
        // The authority is pkg + ".provider.sticker_whitelist_check", for example
        // com.whatsapp.provider.sticker_whitelist_check.
        provider.authority = pkg + ".provider.sticker_whitelist_check";
        provider.packageName = pkg;
        provider.name = WhitelistProvider.class.getName();
        provider.exported = true;
        provider.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        // The first install of a package builds and creates its provider; later calls for that
        // package keep the same instance.
        whatsApps.computeIfAbsent(pkg, p -> Robolectric.buildContentProvider(WhitelistProvider.class).create(provider).get());
    }

    /** Finishes WhatsApp's last ENABLE_STICKER_PACK activity, as pkg (null: the one it was aimed at). */
    public void answerWhatsApp(String pkg, String outcome) {
        // Consumes the next activity the app started for a result, which has to exist when this
        // runs.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A chooser wraps the sticker-pack intent in EXTRA_INTENT, so the inner intent is the one
        // WhatsApp would receive.
        Intent asked = Intent.ACTION_CHOOSER.equals(request.intent.getAction())
            ? request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : request.intent;
        // With pkg null, the intent's own target package answers, and that package must have been
        // installed through whatsApp on this host.
        Instrumentation.ActivityResult result = whatsApps.get(pkg != null ? pkg : asked.getPackage()).finish(asked, outcome);
        // The result goes back against the intent the app actually started, chooser included, so
        // the app can match it to its request.
        shadowOf(activity).receiveResult(request.intent, result.getResultCode(), result.getResultData());
        // Lets the app's result handling run and answer the page.
        settle(50);
    }

    /** Puts a file on the asset server (https://assets.example/PATH), which this host starts on first use. */
    public static File asset(String path, byte[] bytes) throws IOException {
        // The temp directory is created on first use only, so files from earlier calls stay
        // served.
        if (assetRoot == null) {
            assetRoot = Files.createTempDirectory("assets").toFile();
        }
        // Routes the asset host to the port serve reports for this directory, on every call.
        route(AssetServer.HOST, AssetServer.serve(assetRoot));
        File file = new File(assetRoot, path);
        // Creates directories for nested paths such as packs/a/icon.png.
        file.getParentFile().mkdirs();
        // Writing again to the same path replaces the file.
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Reads content://AUTHORITY/PATH from the app's provider as WhatsApp does: its type, then its rows or file. */
    public static String readProvider(String authority, String path, String mode) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + authority + "/" + path);
        // Builds "provider PATH type=T" followed by file=... or rows=..., and two rows (a, b) and
        // (c, d) print as rows=[a|b][c|d].
        StringBuilder out = new StringBuilder("provider ").append(path);
        String type;
        try {
            type = resolver.getType(uri);
        } catch (IllegalArgumentException unknown) {
            // An authority or path the provider rejects is reported as type=unknown instead of
            // failing.
            type = "unknown";
        }
        out.append(" type=").append(type);
        // Paths under stickers_asset/ are opened as files with the given mode; every other path is
        // queried as rows.
        if (path.startsWith("stickers_asset/")) {
            byte[] file = openProviderFile(uri, mode);
            // A refused file prints file=null, and other files print their bytes decoded as UTF-8.
            out.append(" file=").append(file == null ? null : new String(file, StandardCharsets.UTF_8));
        } else {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                out.append(" rows=");
                while (cursor.moveToNext()) {
                    // Each column is read as a string, and the columns are joined with | inside
                    // brackets.
                    String[] row = new String[cursor.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = cursor.getString(i);
                    }
                    out.append('[').append(String.join("|", row)).append(']');
                }
            } catch (IllegalArgumentException unknown) {
                out.append(" rows=unknown");
            }
        }
        return out.toString();
    }

    /** The bytes of a provider's file, as WhatsApp opens it; null if refused. */
    public static byte[] openProviderFile(Uri uri, String mode) {
        try {
            AssetFileDescriptor file = RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(uri, mode);
            // A provider that returns no descriptor counts as a refusal.
            if (file == null) {
                return null;
            }
            byte[] bytes;
            // try-with-resources closes the stream and, with it, the descriptor.
            try (FileInputStream in = new FileInputStream(file.getFileDescriptor())) {
                bytes = in.readAllBytes();
            }
            try {
                // Closed only after the stream, so the bytes are already read when close fails.
                file.close();
            } catch (RuntimeException closedByTheStream) {
                // Robolectric's close reaches into java.io.FileDescriptor, which Java 17 keeps closed.
            }
            return bytes;
        } catch (IOException refused) {
            return null;
        }
    }

    /** The plugin ids the bridge has loaded. */
    public List<String> pluginNames() {
        // Reads the bridge's private plugins map by reflection.
        Map<String, ?> plugins = ReflectionHelpers.getField(bridge, "plugins");
        // The TreeSet sorts the ids, so the list comes out in the same order on every run.
        return new ArrayList<>(new java.util.TreeSet<>(plugins.keySet()));
    }

    /** A host action of the start script: {"host": NAME, ...}. */
    public void act(JSONObject step) {
        Application app = RuntimeEnvironment.getApplication();
        // A step without "host" yields "", which falls to the default and throws.
        switch (step.optString("host")) {
            case "advance":
                advance(step.optLong("ms"));
                break;
            case "pause":
                // Pausing then stopping stands for the user leaving the app.
                controller.pause().stop();
                settle(50);
                break;
            case "resume":
                // Restarting then resuming brings the app back to the foreground.
                controller.restart().resume();
                settle(50);
                break;
            case "install":
                // scheme absent gives null, so the filter takes no data scheme; installed defaults
                // to true.
                installHandler(step.optString("package"), step.optString("action"), step.optString("scheme", null),
                    step.optBoolean("installed", true));
                break;
            case "referrer":
                playStoreReferrer(step);
                break;
            case "ageSignals":
                AgeSignalsService.set(step);
                break;
            case "apk":
                // A stamp that is absent or JSON null writes no stamp pair; block defaults to
                // true, and the application's sourceDir then points at the generated file.
                app.getApplicationInfo().sourceDir = apk(step.isNull("stamp") ? null : step.optString("stamp"),
                    step.optBoolean("block", true)).getPath();
                break;
            case "checkActivities":
                // Android throws ActivityNotFoundException for an intent that nothing handles.
                shadowOf(app).checkActivities(step.optBoolean("on", true));
                break;
            case "billing":
                // Only the keys present change, so a step can set the country and keep the
                // availability set earlier.
                if (step.has("available")) {
                    PlayBilling.of(app).setAvailable(step.optBoolean("available"));
                }
                if (step.has("country")) {
                    PlayBilling.of(app).setCountry(step.optString("country", null));
                }
                break;
            case "product":
                PlayBilling.of(app).addProduct(step.optString("id"), step.optString("title"), step.optString("price"),
                    step.optString("currency"), step.optLong("micros"));
                break;
            case "billingFlow":
                PlayBilling.of(app).finishFlow(step.optString("outcome"), step.optInt("code"));
                // Lets the finished purchase flow reach the page before the next step.
                settle(50);
                break;
            case "view":
                // A link no activity takes is only logged, and the script goes on.
                if (!view(step.optString("url"))) {
                    System.out.println("no activity of the app takes " + step.optString("url"));
                }
                break;
            case "telegram":
                telegram(step.optBoolean("available", true));
                break;
            case "adSdks":
                // What the ad SDKs' stand-ins were given since the last look.
                System.out.println("meta " + com.facebook.FacebookSdk.takeRecorded());
                System.out.println("tiktok " + com.tiktok.TikTokBusinessSdk.takeRecorded());
                break;
            case "playServices":
                // installed defaults to true and version to 99_000_000; installed=false passes -1,
                // which removes Play services.
                installPlayServices(step.optBoolean("installed", true) ? step.optLong("version", 99_000_000L) : -1);
                break;
            case "appId":
                startWithAppId(step.optString("id"));
                break;
            case "playGames":
                // The state set returns text that is printed after the app has had time to react.
                String games = PlayGamesService.set(step);
                settle(50);
                System.out.println("playGames " + games);
                break;
            case "blockStore":
                String store = BlockStoreService.set(step);
                settle(50);
                System.out.println("blockStore " + store);
                break;
            case "whatsapp":
                whatsApp(step.optString("package"), step.optBoolean("installed", true), step.optBoolean("enabled", true));
                break;
            case "whatsappAnswer":
                // Without a package, the answer comes from the package the intent was aimed at.
                answerWhatsApp(step.optString("package", null), step.optString("result"));
                break;
            case "asset":
                try {
                    asset(step.getString("path"), step.getString("text").getBytes(StandardCharsets.UTF_8));
                } catch (IOException | org.json.JSONException error) {
                    throw new IllegalStateException(error);
                }
                break;
            case "provider":
                // The app's sticker provider authority is its package plus
                // .stickercontentprovider, and the mode defaults to "r".
                System.out.println(readProvider(activity.getPackageName() + ".stickercontentprovider",
                    step.optString("path"), step.optString("mode", "r")));
                break;
            default:
                throw new IllegalArgumentException("unknown host action: " + step);
        }
    }

    /** Installs the Play Store with its install referrer service holding the given referrer, or removes it. */
    private static void playStoreReferrer(JSONObject state) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // installed defaults to true, and false removes the whole Play Store package.
        if (!state.optBoolean("installed", true)) {
            shadowOf(app.getPackageManager()).removePackage(service.getPackageName());
            return;
        }
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 84_000_000;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(BIND_REFERRER));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            new Intent(BIND_REFERRER).setComponent(service), service,
            new InstallReferrerService(state.optString("referrer"), state.optLong("clickSeconds"),
                state.optLong("installBeginSeconds"), state.optBoolean("disconnected")));
    }

    /** Writes an APK-shaped file: a ZIP whose signing block (if any) holds a padding pair and the stamp (if any). */
    public static File apk(String stamp, boolean block) {
        try {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            // One 32-byte entry and a 7-character archive comment make a small ZIP whose
            // end-of-central-directory record sits at a known place.
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                out.write(new byte[32]);
                out.setComment("comment");
            }
            ByteBuffer bytes = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            // That record is 22 bytes plus the comment and ends the file, so with "comment" it
            // starts 29 bytes before the end.
            int eocd = bytes.capacity() - 22 - "comment".length();
            // Offset 16 of the record holds where the central directory starts; the signing block
            // goes right before it.
            int directory = bytes.getInt(eocd + 16);
            byte[] value = stamp == null ? new byte[0] : stamp.getBytes(StandardCharsets.UTF_8);
            // The first pair takes 8 bytes of length, 4 of id and 8 of value (12 + 8 = 20), and a
            // stamp pair takes 8 + 4 + its value; the stamp "ab" gives 20 + 14 = 34.
            int pairs = 12 + 8 + (stamp == null ? 0 : 12 + value.length);
            // The block is a leading size (8), the pairs, a trailing size (8) and a 16-byte magic,
            // so pairs + 32, or 66 for "ab"; with no block it is empty.
            ByteBuffer signing = ByteBuffer.allocate(block ? pairs + 32 : 0).order(ByteOrder.LITTLE_ENDIAN);
            if (block) {
                // The size field counts everything after itself, pairs + 8 + 16 = pairs + 24 (58
                // for "ab"), and the same value is written again at the end.
                signing.putLong(pairs + 24).putLong(12).putInt(0x42726577).putLong(0);
                if (stamp != null) {
                    signing.putLong(4 + value.length).putInt(ApkStamp.ID).put(value);
                }
                // The trailing size, then the signing block's magic.
                signing.putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
            }
            // The central directory offset moves past the inserted block so ZIP readers still find
            // the directory.
            bytes.putInt(eocd + 16, directory + signing.capacity());
            File file = File.createTempFile("app", ".apk");
            // The temp file is removed when the JVM exits.
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Written in three parts: the entries, then the signing block, then the central
                // directory and the end record.
                out.write(bytes.array(), 0, directory);
                out.write(signing.array());
                out.write(bytes.array(), directory, bytes.capacity() - directory);
            }
            return file;
        } catch (IOException error) {
            throw new IllegalStateException(error);
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (org.json.JSONException error) {
            throw new IllegalStateException(error);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
