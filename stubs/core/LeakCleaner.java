// Stand-in for androidx.activity's ImmLeaksCleaner.Cleaner, the base of its cleaners.
package core;

public abstract class LeakCleaner {
}
