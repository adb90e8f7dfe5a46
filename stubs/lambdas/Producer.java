// Stand-in for kotlin's Function0 under an obfuscated name.
package lambdas;

import kotlin.jvm.functions.Function0;

public interface Producer extends Function0<Object> {
}
