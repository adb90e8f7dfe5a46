// Stand-in for kotlin.Unit under an obfuscated name.
package values;

import kotlin.Unit;

public final class Empty {
    public static final Unit instance = Unit.INSTANCE;

    private Empty() {
    }
}
