/*
 * Tracks one observer's active flag for a LiveDataInternals host and keeps the host's shared
 * activeCount in step with it. activeStateChanged adjusts that count and calls host.onActive or
 * host.onInactive when the count crosses zero. When the observer becomes active, it also asks the
 * host to dispatch to it. Subclasses decide activity through shouldBeActive, while isAttachedTo
 * and detachObserver default to doing nothing.
 */
package androidx.lifecycle;

public abstract class ObserverWrapper {
   public final Observer<Object> observer;
   public boolean active;
   public int lastVersion;
   public final LiveDataInternals liveData;

   public ObserverWrapper(LiveDataInternals liveData, Observer<Object> observer) {
      this.liveData = liveData;
      this.lastVersion = -1;
      this.observer = observer;
   }

   /**
    * Nothing happens when the flag already matches, so repeated calls with the same value never
    * move host.activeCount twice.
    */
   public final void activeStateChanged(boolean active) {
      if (active != this.active) {
         this.active = active;
         int delta;
         if (active) {
            delta = 1;
         } else {
            delta = -1;
         }

         LiveDataInternals host = this.liveData;
         int previousCount = host.activeCount;
         // The count is updated before the guard is checked. A nested call from a host callback
         // therefore still records its change, and the outer loop picks it up.
         host.activeCount = delta + previousCount;
         // host.changingActiveState stops this loop from re-entering: a call made from host.onActive()
         // or host.onInactive() only adjusts host.activeCount, and this loop handles that change on
         // its next pass.
         if (!host.changingActiveState) {
            host.changingActiveState = true;

            try {
               // Settle on the final count, reacting to every transition made meanwhile.
               while (true) {
                  int currentCount = host.activeCount;
                  if (previousCount == currentCount) {
                     break;
                  }

                  boolean becameInactive;
                  // Example: host.activeCount going 0 to 1 calls host.onActive(), 1 to 0 calls
                  // host.onInactive(), and 1 to 2 calls neither.
                  if (previousCount > 0 && currentCount == 0) {
                     becameInactive = true;
                  } else {
                     becameInactive = false;
                  }

                  boolean becameActive;
                  if (previousCount == 0 && currentCount > 0) {
                     becameActive = true;
                  } else {
                     becameActive = false;
                  }

                  if (becameActive) {
                     host.onActive();
                  } else if (becameInactive) {
                     host.onInactive();
                  }

                  // Each pass compares only against the count seen on the previous pass. Example:
                  // a callback that moves the count 1 to 0 to 1 produces onInactive, then
                  // onActive.
                  previousCount = currentCount;
               }
            } finally {
               // Cleared in finally, so an exception from host.onActive() or host.onInactive() does
               // not block later passes.
               host.changingActiveState = false;
            }
         }

         if (this.active) {
            // Dispatch happens only when the observer becomes active. An observer turning inactive
            // receives nothing.
            host.dispatchingValue(this);
         }
      }
   }

   public boolean isAttachedTo(t_2 target) {
      // The base wrapper reports no attachment to any target.
      return false;
   }

   public void detachObserver() {
   }

   /**
    * Decides from the subclass's own state whether the observer should be active.
    */
   public abstract boolean shouldBeActive();
}
