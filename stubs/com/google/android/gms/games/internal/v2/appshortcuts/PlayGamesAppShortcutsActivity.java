// Stand-in for Play Games' app-shortcuts activity: the activity a shortcut task's intent is started from.
package com.google.android.gms.games.internal.v2.appshortcuts;

import android.app.Activity;

public class PlayGamesAppShortcutsActivity extends Activity {
}
