/*
 * Serves two roles over one handlers list. shouldInterceptRequest walks the list in order and
 * looks for an entry whose scheme, authority and path prefix match the request URI. For the first
 * match it answers with a stream of the matching file under the app's "www/" assets, with a MIME
 * type chosen from the extension. accept is the remote-call side: it writes a callback stub and
 * the same list into a Games service parcel and sends transaction 27018. If a SecurityException
 * occurs, accept fails the task with SIGN_IN_REQUIRED. The constructor keeps the caller's list
 * reference, so later changes to it are seen by both methods.
 */
package app.games.internal;

import android.content.res.AssetManager;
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
import java.util.Iterator;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.engine.SystemWebViewEngine;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AssetWebResourceClient implements com.google.android.gms.common.api.internal.RemoteCall {
    /**
     * shouldInterceptRequest casts each element to m1.c_2, while accept passes the whole list to
     * writeTypedList.
     */
    public final ArrayList handlers;

    public AssetWebResourceClient(ArrayList handlers) {
        this.handlers = handlers;
    }

    /**
     * Returns null when no entry matches or when every matching entry fails to open its asset. The
     * loop stops at the first non-null response.
     */
    public WebResourceResponse shouldInterceptRequest(Uri uri) {
        int size = this.handlers.size();
        WebResourceResponse response = null;
        for (int i = 0; i < size; i++) {
            m1.c_2 matcher = (m1.c_2) this.handlers.get(i);
            matcher.getClass();
            String path = matcher.path;
            // Only http and https qualify, and plain http also needs matcher.httpEnabled. The
            // authority must equal matcher.authority, and the path must start with matcher.path.
            x9.d_2 handler = uri.getScheme().equals("http") && !matcher.httpEnabled ? null : (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) ? null : (!uri.getAuthority().equals(matcher.authority) || !uri.getPath().startsWith(path)) ? null : matcher.handler;
            if (handler == null) {
                continue;
            } else {
                // replaceFirst takes path as a regular expression, so "/app/x.js" with path
                // "/app/" leaves "x.js".
                String assetName = uri.getPath().replaceFirst(path, "");
                x9.f_2 webViewClient = handler.webViewClient;
                SystemWebViewEngine engine = handler.engine;
                try {
                    org.apache.cordova.k0 pluginManager = webViewClient.engine.pluginManager;
                    if (pluginManager != null) {
                        ArrayList pathHandlers = new ArrayList();
                        for (CordovaPlugin plugin : pluginManager.pluginMap.values()) {
                            if (plugin != null) {
                                plugin.getPathHandler();
                            }
                        }
                        Iterator it = pathHandlers.iterator();
                        if (it.hasNext()) {
                            if (it.next() == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    }
                    // Requesting the prefix itself, such as "/app/", leaves an empty name and
                    // serves index.html.
                    if (assetName.isEmpty()) {
                        assetName = "index.html";
                    }
                    InputStream stream = engine.getView().getContext().getAssets().open("www/" + assetName, AssetManager.ACCESS_STREAMING);
                    // .js and .mjs force application/javascript, and .wasm forces
                    // application/wasm. Other extensions are looked up in MimeTypeMap, which can
                    // return null. text/html remains only when getFileExtensionFromUrl returns
                    // null.
                    String mimeType = "text/html";
                    String extension = MimeTypeMap.getFileExtensionFromUrl(assetName);
                    if (extension != null) {
                        if (!assetName.endsWith(".js") && !assetName.endsWith(".mjs")) {
                            mimeType = assetName.endsWith(".wasm") ? "application/wasm" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        } else {
                            mimeType = "application/javascript";
                        }
                    }
                    response = new WebResourceResponse(mimeType, null, stream);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("SystemWebViewClient", e.getMessage());
                }
                if (response != null) {
                    break;
                }
            }
        }
        return response;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object apiClient, Object taskCompletionSource) {
        TaskCompletionSource taskSource = (TaskCompletionSource) taskCompletionSource;
        com.google.android.gms.common.internal.BaseGmsClient client = (GamesGmsClientImpl) apiClient;
        client.getClass();
        try {
            RemoteProxy service = (IGamesServiceProxy) client.getService();
            GamesCallbacksStub callback = new GamesCallbacksStub(taskSource, 2);
            Parcel data = service.obtainInterfaceParcel();
            data.writeStrongBinder(callback);
            data.writeTypedList(this.handlers);
            // transactAndRead recycles data in every path, so data must not be touched afterwards.
            // Checked exceptions from the binder come out unchecked and are not caught here.
            service.transactAndRead(27018, data);
        } catch (SecurityException e) {
            String tag = GamesLog.buildTag("GamesGmsClientImpl");
            if (Log.isLoggable((String) GamesLog.logConfig.tag, Log.ERROR)) {
                Log.e(tag, "Is player signed out?", e);
            }
            // trySetException does nothing if the task has already completed.
            taskSource.trySetException(new ApiException(new Status(GamesStatusCodes.SIGN_IN_REQUIRED, GamesStatusCodes.getStatusCodeString(GamesStatusCodes.SIGN_IN_REQUIRED), null, null)));
        }
    }
}
