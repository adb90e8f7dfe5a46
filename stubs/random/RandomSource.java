// Stand-in for kotlin.random's default Random: the per-thread java.util.Random behind it.
package random;

import java.util.Random;

public final class RandomSource {
    public static final ThreadLocal<Random> holder = ThreadLocal.withInitial(Random::new);

    private RandomSource() {
    }
}
