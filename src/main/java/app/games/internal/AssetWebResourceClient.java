package app.games.internal;

import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.internal.GamesCallbacksStub;
import com.google.android.gms.games.internal.GamesGmsClientImpl;
import com.google.android.gms.games.internal.IGamesServiceProxy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.cordova.engine.SystemWebViewEngine;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AssetWebResourceClient implements com.google.android.gms.common.api.internal.RemoteCall {
    public final ArrayList handlers;

    public AssetWebResourceClient(ArrayList list) {
        this.handlers = list;
    }

    /**
     * Returns the first non-null response from a matching handler. Returns null when no matcher
     * accepts the uri or when every matching open fails.
     */
    public WebResourceResponse shouldInterceptRequest(Uri uri) {
        ArrayList arrayList = this.handlers;
        int size = arrayList.size();
        WebResourceResponse webResourceResponse = null;
        for (int i = 0; i < size; i++) {
            m1.c_2 matcher = (m1.c_2) arrayList.get(i);
            matcher.getClass();
            String path = matcher.c;
            // Only http and https qualify, and plain http also needs matcher.a. The authority must
            // equal matcher.b, and the path must start with matcher.c.
            x9.d_2 handler = uri.getScheme().equals("http") && !matcher.a ? null : (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) ? null : (!uri.getAuthority().equals(matcher.b) || !uri.getPath().startsWith(path)) ? null : matcher.d;
            if (handler == null) {
                continue;
            } else {
                // Example: with path /app/ and request /app/js/main.js, the asset name becomes
                // js/main.js.
                String replaceFirst = uri.getPath().replaceFirst(path, "");
                x9.f_2 _pathHandler = handler.a;
                SystemWebViewEngine engine = handler.b;
                try {
                    org.apache.cordova.k0 pluginManager = _pathHandler.a.h;
                    if (pluginManager != null) {
                        ArrayList arrayList2 = new ArrayList();
                        for (org.apache.cordova.n_2 plugin : (Collection<org.apache.cordova.n_2>) pluginManager.a.values()) {
                            if (plugin != null) {
                                plugin.getPathHandler();
                            }
                        }
                        Iterator it = arrayList2.iterator();
                        if (it.hasNext()) {
                            if (it.next() == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    }
                    if (replaceFirst.isEmpty()) {
                        replaceFirst = "index.html";
                    }
                    // Mode 2 is AssetManager.ACCESS_STREAMING.
                    InputStream open = engine.getView().getContext().getAssets().open("www/" + replaceFirst, 2);
                    // js, mjs and wasm types are set explicitly. Other names go through
                    // MimeTypeMap, which can return null.
                    String str = "text/html";
                    String extension = MimeTypeMap.getFileExtensionFromUrl(replaceFirst);
                    if (extension != null) {
                        if (!replaceFirst.endsWith(".js") && !replaceFirst.endsWith(".mjs")) {
                            str = replaceFirst.endsWith(".wasm") ? "application/wasm" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        } else {
                            str = "application/javascript";
                        }
                    }
                    webResourceResponse = new WebResourceResponse(str, null, open);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("SystemWebViewClient", e.getMessage());
                }
                if (webResourceResponse != null) {
                    break;
                }
            }
        }
        return webResourceResponse;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object obj, Object obj2) {
        TaskCompletionSource taskSource = (TaskCompletionSource) obj2;
        com.google.android.gms.common.internal.BaseGmsClient client = (GamesGmsClientImpl) obj;
        ArrayList arrayList = this.handlers;
        client.getClass();
        try {
            RemoteProxy service = (IGamesServiceProxy) client.getService();
            GamesCallbacksStub callback = new GamesCallbacksStub(taskSource, 2);
            Parcel obtainInterfaceParcel = service.obtainInterfaceParcel();
            int version = ParcelHelper.VERSION;
            obtainInterfaceParcel.writeStrongBinder(callback);
            obtainInterfaceParcel.writeTypedList(arrayList);
            service.transactAndRead(27018, obtainInterfaceParcel);
        } catch (SecurityException e) {
            String tag = GamesLog.buildTag("GamesGmsClientImpl");
            if (Log.isLoggable((String) GamesLog.logConfig.tag, Log.ERROR)) {
                Log.e(tag, "Is player signed out?", e);
            }
            taskSource.trySetException(new ApiException(new Status(4, GamesStatusCodes.getStatusCodeString(4), null, null)));
        }
    }
}
