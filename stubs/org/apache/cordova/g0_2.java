// Stand-in for an obfuscated Cordova interface: its dialogs' result callback, which TaskDispatcher
// implements as finishJsPrompt; it calls none of its members.
package org.apache.cordova;

public interface g0_2 {
}
