// Stand-in for an obfuscated Cordova internal: PluginManager, whose a maps service names to plugins.
package org.apache.cordova;

import java.util.LinkedHashMap;
import java.util.Map;

public final class k0 {
    public final Map<String, n_2> a = new LinkedHashMap<>();
}
