// Stand-in for androidx.savedstate's SavedStateProvider under an obfuscated name.
package saving;

import androidx.savedstate.SavedStateRegistry;

public interface StateProvider extends SavedStateRegistry.SavedStateProvider {
}
