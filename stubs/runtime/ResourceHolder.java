// Stand-in for emoji2's MetadataRepo (the typeface and its emoji metadata), which also names the scheduler
// its later work is handed to.
package runtime;

import android.graphics.Typeface;

import androidx.emoji2.text.flatbuffer.MetadataList;

import scheduling.Scheduler;

public final class ResourceHolder {
    public Typeface typeface;
    public MetadataList metadata;
    public Scheduler scheduler;

    public ResourceHolder(Typeface typeface, MetadataList metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    /** Drops the typeface and metadata. */
    public void release() {
        typeface = null;
        metadata = null;
    }
}
