// Stand-in for androidx.core's MenuHostHelper: a host's menu providers; removing one invalidates the menu.
package androidx.core.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class o_2 {
    public final List<p_2> providers = new CopyOnWriteArrayList<>();
    private final Runnable invalidateMenu;

    public o_2(Runnable invalidateMenu) {
        this.invalidateMenu = invalidateMenu;
    }

    public void b(p_2 provider) {
        providers.remove(provider);
        invalidateMenu.run();
    }
}
