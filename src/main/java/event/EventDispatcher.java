package event;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the objects registered for events; their {@link Subscribe} methods receive the events
 * posted to them.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Set<Object> subscribers = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** The registered objects, for MessageBus to post to. */
    Set<Object> registered() {
        return subscribers;
    }
}
