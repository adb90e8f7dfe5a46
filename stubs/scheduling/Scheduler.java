// Stand-in for a library scheduler type, seen only through its WorkScheduler form.
package scheduling;

public interface Scheduler {
}
