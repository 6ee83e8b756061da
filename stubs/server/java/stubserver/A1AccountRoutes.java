// Stand-in server endpoints of A1 account screens: forgotten password by SMS code and account application.
package stubserver;

final class A1AccountRoutes {

    private final StubServer server;
    private final Store store;

    A1AccountRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
    }
}
