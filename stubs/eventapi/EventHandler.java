// Stand-in for Firebase's EventHandler: told each event it subscribed to.
package eventapi;

public interface EventHandler {
    void handle(Object event);
}
