// Stand-in for kotlinx.serialization's shared empty descriptor array.
package serializers;

import descriptors.Descriptor;

public final class EmptyArrays {
    public static final Descriptor[] descriptors = new Descriptor[0];

    private EmptyArrays() {
    }
}
