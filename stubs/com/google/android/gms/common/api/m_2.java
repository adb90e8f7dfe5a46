// Stand-in for an obfuscated Play services type: GoogleApi.Settings; c is DEFAULT_SETTINGS.
package com.google.android.gms.common.api;

public final class m_2 {
    public static final m_2 c = new m_2();
}
