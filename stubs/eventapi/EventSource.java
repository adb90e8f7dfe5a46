// Stand-in for Firebase's event Subscriber: where handlers subscribe.
package eventapi;

import com.facebook.appevents.b_2;

public interface EventSource {
    void subscribe(b_2 handler);
}
