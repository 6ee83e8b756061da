package event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Posts an event to the objects registered with {@link EventDispatcher}: each of their {@link Subscribe} methods whose
 * parameter takes the event receives it, on the main thread.
 */
public final class MessageBus {

    private static final MessageBus DEFAULT = new MessageBus();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static MessageBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        main.post(() -> {
            for (Object subscriber : EventDispatcher.getInstance().registered()) {
                for (Method m : subscriber.getClass().getMethods()) {
                    if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1
                            && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.invoke(subscriber, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(m + " failed on " + event, e);
                        }
                    }
                }
            }
        });
    }
}
