// Stand-in for an obfuscated Cordova internal: PluginManager, whose pluginMap maps service names to
// plugins.
package org.apache.cordova;

import java.util.LinkedHashMap;
import java.util.Map;

public final class k0 {
    public final Map<String, CordovaPlugin> pluginMap = new LinkedHashMap<>();
}
