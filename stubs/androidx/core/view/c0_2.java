// Stand-in for an obfuscated AndroidX interface: ScrollFeedbackProviderCompat's provider, told of scroll
// progress and of scrolls that hit a limit.
package androidx.core.view;

public interface c0_2 {
    void onScrollProgress(int deviceId, int source, int axis, int delta);

    void onScrollLimit(int deviceId, int source, int axis, boolean isStart);
}
