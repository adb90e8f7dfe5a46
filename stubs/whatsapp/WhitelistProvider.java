// Stand-in for WhatsApp and WhatsApp Business (com.whatsapp, com.whatsapp.w4b): the sticker whitelist
// provider each one exposes at <package>.provider.sticker_whitelist_check, holding the packs that app
// has added, and the answer its ENABLE_STICKER_PACK activity finishes with.
package whatsapp;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WhitelistProvider extends ContentProvider {
    private final Set<String> held = ConcurrentHashMap.newKeySet();

    /** is_whitelisted?authority=A&identifier=I answers result 1 if this app holds that pack, else 0. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"is_whitelisted".equals(uri.getLastPathSegment())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"result"});
        cursor.addRow(new Object[] {held.contains(key(uri.getQueryParameter("authority"),
            uri.getQueryParameter("identifier"))) ? 1 : 0});
        return cursor;
    }

    /**
     * The ENABLE_STICKER_PACK activity finishing for request: "ok" reads the pack through the
     * sender's provider, as WhatsApp does, and adds it (or answers a validation error if the
     * provider does not list it); "validation_error" refuses it; anything else is the user backing out.
     */
    public Instrumentation.ActivityResult finish(Intent request, String outcome) {
        String authority = request.getStringExtra("sticker_pack_authority");
        String identifier = request.getStringExtra("sticker_pack_id");
        if ("ok".equals(outcome)) {
            Uri metadata = new Uri.Builder().scheme("content").authority(authority)
                .appendPath("metadata").appendPath(identifier).build();
            try (Cursor pack = getContext().getContentResolver().query(metadata, null, null, null, null)) {
                if (pack != null && pack.moveToFirst()) {
                    held.add(key(authority, identifier));
                    return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
                }
            }
            outcome = "validation_error";
        }
        if ("validation_error".equals(outcome)) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED,
                new Intent().putExtra("validation_error", "sticker pack " + identifier + " could not be read"));
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
    }

    private static String key(String authority, String identifier) {
        return authority + "/" + identifier;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
