// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: started and resumed counts, whether pause and stop
// were sent, and its registry.
package androidx.lifecycle;

public final class ProcessLifecycleOwnerInternals implements t_2 {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistryInternals registry = new LifecycleRegistryInternals(this);
}
