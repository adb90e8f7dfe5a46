// Stand-in for the Play services client library's version constant: the oldest Play services
// version code the app's Play Games and Block Store calls need.
package availability;

public final class ServicesVersion {
    public static final int MINIMUM = 12451000;

    private ServicesVersion() {
    }
}
