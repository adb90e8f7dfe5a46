package androidx.activity;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;

import compat.DispatcherCompat;

/**
 * Lifecycle observer with two roles chosen by kind. The fields target and argument are cast
 * differently in each role.
 */
public final class g_2 implements androidx.lifecycle.r_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public g_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.t_2 source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                {
                    BackDispatcherInternals dispatcher = (BackDispatcherInternals) this.target;
                    ComponentActivity activity = (ComponentActivity) this.argument;
                    // Only ON_CREATE triggers this. The back dispatcher is fetched from the
                    // activity before the callback state is updated.
                    if (event == Lifecycle.Event.ON_CREATE) {
                        dispatcher.invoker = DispatcherCompat.getBackDispatcher(activity);
                        dispatcher.updateBackInvokedCallbackState(dispatcher.hasEnabledCallbacks);
                    }
                    return;
                }
            default:
                {
                    MenuHostHelper host = (MenuHostHelper) this.target;
                    MenuProvider provider = (MenuProvider) this.argument;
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
