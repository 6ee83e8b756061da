/*
 * Lazily created process-wide factory. getInstance is synchronized, so concurrent first calls
 * share one instance, and createLoader returns a new Glide-backed loader on each call.
 */
package com.obdenix.brokermarkclientv2.utils.img;

public class ImgeFactory {
    private static ImgeFactory instance;

    private ImgeFactory() {

    }

    public synchronized static ImgeFactory getInstance() {
        if (instance == null) {
            instance = new ImgeFactory();
        }

        return instance;
    }

    public ImgeLoader createLoader() {
        return new ImageGlide();
    }
}
