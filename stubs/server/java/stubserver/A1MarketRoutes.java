// Stand-in server endpoints of A1 portfolios, alpha groups and broker / research-receipt statistics.
package stubserver;

final class A1MarketRoutes {

    private final StubServer server;
    private final Store store;

    A1MarketRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
    }
}
