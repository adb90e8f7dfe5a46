// Stand-in for Firebase's EventBus: the handlers subscribed to it.
package dispatch;

import eventapi.EventHandler;
import eventapi.EventSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus implements EventSource {
    public final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void subscribe(EventHandler handler) {
        // Takes no event type, while Firebase's EventBus subscribes each handler to one event
        // type.
        handlers.add(handler);
    }

    public void unsubscribe(EventHandler handler) {
        handlers.remove(handler);
    }
}
