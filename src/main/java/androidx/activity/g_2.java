package androidx.activity;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;

import compat.DispatcherCompat;

/**
 * Lifecycle observer with two roles chosen by kind. Field l and field m are cast differently in
 * each role.
 */
public final class g_2 implements androidx.lifecycle.r_2 {
    public final int k;
    public final Object l;
    public final Object m;

    public g_2(int kind, Object owner, Object observer) {
        this.k = kind;
        this.l = owner;
        this.m = observer;
    }

    @Override
    public final void a(androidx.lifecycle.t_2 source, Lifecycle.Event event) {
        switch (this.k) {
            case 0:
                {
                    e0_2 dispatcher = (e0_2) this.l;
                    ComponentActivity activity = (ComponentActivity) this.m;
                    // Only ON_CREATE triggers this. The back dispatcher is fetched from the
                    // activity before d is called with g.
                    if (event == Lifecycle.Event.ON_CREATE) {
                        dispatcher.e = DispatcherCompat.getBackDispatcher(activity);
                        dispatcher.d(dispatcher.g);
                    }
                    return;
                }
            default:
                {
                    MenuHostHelper host = (MenuHostHelper) this.l;
                    MenuProvider provider = (MenuProvider) this.m;
                    // Only ON_DESTROY removes the provider. Other events do just a null check, and
                    // getClass() throws if the host is null.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        host.removeMenuProvider(provider);
                    } else {
                        host.getClass();
                    }
                    return;
                }
        }
    }
}
