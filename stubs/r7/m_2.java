// Stand-in for an obfuscated Gson internal (r7): ObjectConstructor; i() builds a new instance.
package r7;

public interface m_2<T> {
    T i();
}
