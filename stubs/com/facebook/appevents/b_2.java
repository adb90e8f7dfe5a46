// Stand-in for an obfuscated Firebase event handler (EventHandler), here under a Facebook package name.
package com.facebook.appevents;

public interface b_2 {
    void a(Object event);
}
