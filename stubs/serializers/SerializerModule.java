// Stand-in for kotlinx.serialization's SerializersModule.
package serializers;

public final class SerializerModule {
}
