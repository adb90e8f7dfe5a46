// Stand-in for the Ionic file system library's IONFILEUri, the Capacitor Filesystem plugin's uri of a
// file: resolved as e8.g0_2, or not yet as e8.h0_2.
package io.ionic.libs.ionfilesystemlib.model;

public abstract class IONFILEUri {
}
