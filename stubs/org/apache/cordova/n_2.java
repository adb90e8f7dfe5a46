// Stand-in for an obfuscated Cordova internal: CordovaPlugin under its repackaged name.
package org.apache.cordova;

public class n_2 extends CordovaPlugin {
}
