// Stand-in server endpoints of B smart Q&A.
package stubserver;

final class SmartQaRoutes {

    private final StubServer server;
    private final Store store;

    SmartQaRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
    }
}
