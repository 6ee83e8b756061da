// Stand-in server endpoints the Kotlin version (B) calls that no other route class answers.
package stubserver;

import com.google.gson.JsonObject;

/**
 * The read log of a document's attachment (a report's PDF opened from a list): one row of "attachReadLogs" a read,
 * with the user, the document, its type and attachment. Its seed adds the important news (esDocs of type IMPNEWS)
 * that B's important sentiment list asks for.
 */
final class BRoutes {

    private final StubServer server;
    private final Store store;

    BRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-b.json");
        // EventService.saveAttachDocReadLog (B, a form body) and GlobalFinanceService.setDownload (A, the query)
        server.route("newsadapter/log/saveAttachDocReadLog.json", true, this::saveReadLog);
    }

    /** Logs that the user read the attachment of docId (docType, attachId optional); a read without docId is refused. */
    private Reply saveReadLog(Call call) {
        if (call.param("docId").isEmpty()) {
            return Reply.json(Reply.result(0, "docId 不能为空"));
        }
        JsonObject log = new JsonObject();
        log.addProperty("userId", call.session.userId());
        log.addProperty("docId", call.param("docId"));
        log.addProperty("docType", call.param("docType"));
        log.addProperty("attachId", call.param("attachId"));
        log.addProperty("createat", System.currentTimeMillis());
        store.rows("attachReadLogs").add(log);
        return Reply.json(Reply.ok());
    }
}
