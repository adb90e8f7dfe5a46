// Stand-in for kotlin.random's Random.Default companion.
package random;

public final class RandomCompanion {
}
