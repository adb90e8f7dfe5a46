// Stand-in for an obfuscated Play services type: AbstractSafeParcelable, as the games library
// repackages it (r3.a_2 is the same type).
package g4;

public abstract class l_2 extends r3.a_2 {
}
