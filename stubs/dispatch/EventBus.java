// Stand-in for Firebase's EventBus: the handlers subscribed to it.
package dispatch;

import com.facebook.appevents.b_2;

import eventapi.EventSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus implements EventSource {
    public final List<b_2> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void subscribe(b_2 handler) {
        handlers.add(handler);
    }

    public void unsubscribe(b_2 handler) {
        handlers.remove(handler);
    }
}
