// Stand-in for emoji2's MetadataListReader: reads the emoji metadata table of a font file.
package metadata;

import android.graphics.Typeface;

import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.flatbuffer.MetadataList;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class MetadataReader {
    private MetadataReader() {
    }

    public static MetadataList read(ByteBuffer font) throws IOException {
        return MetadataRepo.create(Typeface.DEFAULT, font).getMetadataList();
    }
}
