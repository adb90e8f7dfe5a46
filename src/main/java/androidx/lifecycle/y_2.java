package androidx.lifecycle;

public abstract class y_2 {
   public final Observer<Object> k;
   public boolean l;
   public int m;
   public final z_2 n;

   public y_2(z_2 host, Observer<Object> listener) {
      this.n = host;
      this.m = -1;
      this.k = listener;
   }

   /**
    * Nothing happens when the flag already matches, so repeated calls with the same value never
    * move host.c twice.
    */
   public final void b(boolean active) {
      if (active != this.l) {
         this.l = active;
         int delta;
         if (active) {
            delta = 1;
         } else {
            delta = -1;
         }

         z_2 host = this.n;
         int previousCount = host.c;
         host.c = delta + previousCount;
         // host.d stops this loop from re-entering: a call made from host.f() or host.g() only
         // adjusts host.c, and this loop handles that change on its next pass.
         if (!host.d) {
            host.d = true;

            try {
               // Settle on the final count, reacting to every transition made meanwhile.
               while (true) {
                  int currentCount = host.c;
                  if (previousCount == currentCount) {
                     break;
                  }

                  boolean becameInactive;
                  // Example: host.c going 0 to 1 calls host.f(), 1 to 0 calls host.g(), and 1 to 2
                  // calls neither.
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
                     host.f();
                  } else if (becameInactive) {
                     host.g();
                  }

                  previousCount = currentCount;
               }
            } finally {
               // Cleared in finally, so an exception from host.f() or host.g() does not block
               // later passes.
               host.d = false;
            }
         }

         if (this.l) {
            host.c(this);
         }
      }
   }

   public boolean d(t_2 target) {
      return false;
   }

   public void c() {
   }

   public abstract boolean e();
}
