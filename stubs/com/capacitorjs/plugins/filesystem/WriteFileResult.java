// Stand-in for the Capacitor Filesystem plugin's answer to a file write: {uri}.
package com.capacitorjs.plugins.filesystem;

import android.net.Uri;

import com.getcapacitor.JSObject;

public final class WriteFileResult {
    private WriteFileResult() {
    }

    /** The answer for a written file: {uri}. */
    public static JSObject of(Uri uri) {
        JSObject answer = new JSObject();
        answer.put("uri", uri.toString());
        return answer;
    }
}
