/*
 * Keeps one static map from string keys to resolvers, each turning options into a string; register
 * replaces any resolver already stored under the same key.
 */
package agconnect.options;

import java.util.HashMap;
import java.util.Map;

/**
 * Service registration definition class
 */
public abstract class ServiceRegistry {
    // Registered resolvers by key
    private static final Map registry = new HashMap();

    public ServiceRegistry() {
    }

    public static Map getRegistry() {
        // Returns the live map, not a copy, so changes made through it are seen by every caller.
        return registry;
    }

    public static void register(String key, ServiceRegistry.Resolver resolver) {
        registry.put(key, resolver);
    }

    public interface Resolver {
        String resolve(AgConnectOptions options);
    }
}
