// Stand-in for Firebase's event Subscriber: where handlers subscribe.
package eventapi;

public interface EventSource {
    void subscribe(EventHandler handler);
}
