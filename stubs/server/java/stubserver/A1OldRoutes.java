// Stand-in server endpoints of A1 older market-data screens and the older versions of A's screens.
package stubserver;

final class A1OldRoutes {

    private final StubServer server;
    private final Store store;

    A1OldRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
    }
}
