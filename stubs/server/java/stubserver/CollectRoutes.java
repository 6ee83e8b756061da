// Stand-in server endpoints of B collections, PDF preview and information detail.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's collection lists ("collectionLists": listId, userId, listName) and the documents in them
 * ("collectionDocs": listId, docId, type, note; a report of "reports" or a news item of "news"): list, add,
 * rename, delete lists; collect a document into a list, remove it, move it, delete it, note it; a page of a list.
 */
final class CollectRoutes {

    private static final int NAME_MAX = 15;

    private final StubServer server;
    private final Store store;

    CollectRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        server.route("newCollect/collectList.json", true, call -> lists(call, null));
        server.route("newCollect/moveSnip.json", true, call -> lists(call, call.param("listid")));
        server.route("newCollect/addCollectList.json", true, this::saveList);
        server.route("list/add.json", true, this::addListWithDoc);
        server.route("list/removeList.json", true, this::deleteList);
        server.route("list/addList.json", true, this::addDoc);
        server.route("list/remove.json", true, this::removeDoc);
        server.route("newsadapter/savedList/findMyCollect.json", true, this::listDocs);
        server.route("list/deleteListDetails.json", true, call -> changeDocs(call, null));
        server.route("newCollect/moveReports.json", true, this::moveDocs);
        server.route("newCollect/writeNote.json", true, this::writeNote);
        // HttpUrls.URL_DOWNLOAD_REPORT: a report's PDF
        server.route("imageserver/report/download/handler.app", true, this::reportPdf);
    }

    // ---- lists ----

    private JsonObject listOf(Call call, String listId) {
        JsonObject l = store.row("collectionLists", "listId", listId);
        return l != null && call.session.userId().equals(Seeds.str(l, "userId")) ? l : null;
    }

    private List<JsonObject> docsOf(String listId) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject d : store.rows("collectionDocs")) {
            if (listId.equals(Seeds.str(d, "listId"))) docs.add(d);
        }
        return docs;
    }

    /** The user's lists with their document counts; except, when given, is left out (the move targets). */
    private Reply lists(Call call, String except) {
        JsonArray lists = new JsonArray();
        for (JsonObject l : store.rows("collectionLists")) {
            String id = Seeds.str(l, "listId");
            if (!call.session.userId().equals(Seeds.str(l, "userId")) || id.equals(except)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("listId", id);
            o.addProperty("listName", Seeds.str(l, "listName"));
            o.addProperty("reportCount", docsOf(id).size());
            lists.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("lists", lists);
        return Reply.json(o);
    }

    /** The refusal of a list name, or null when it is free for this user (other than the list keep). */
    private String badName(Call call, String name, JsonObject keep) {
        if (name.isEmpty()) return "名称不能为空";
        if (name.length() > NAME_MAX) return "名称不能超过" + NAME_MAX + "个字";
        for (JsonObject l : store.rows("collectionLists")) {
            if (l != keep && call.session.userId().equals(Seeds.str(l, "userId")) && name.equals(Seeds.str(l, "listName"))) {
                return "收藏夹已存在";
            }
        }
        return null;
    }

    private JsonObject newList(Call call, String name) {
        long next = 1;
        for (JsonObject l : store.rows("collectionLists")) {
            try {
                next = Math.max(next, Long.parseLong(Seeds.str(l, "listId")) + 1);
            } catch (NumberFormatException ignored) {
                // ids of other forms don't count
            }
        }
        JsonObject l = new JsonObject();
        l.addProperty("listId", String.valueOf(next));
        l.addProperty("userId", call.session.userId());
        l.addProperty("listName", name);
        store.rows("collectionLists").add(l);
        return l;
    }

    /** Adds a list (no listid) or renames one. */
    private Reply saveList(Call call) {
        String listId = call.param("listid");
        JsonObject l = listId.isEmpty() ? null : listOf(call, listId);
        if (!listId.isEmpty() && l == null) return Reply.json(Reply.result(0, "收藏夹不存在"));
        String name = call.param("listname");
        String bad = badName(call, name, l);
        if (bad != null) return Reply.json(Reply.result(0, bad));
        if (l == null) {
            newList(call, name);
        } else {
            l.addProperty("listName", name);
        }
        return Reply.json(Reply.ok());
    }

    /** A new list, with the document (docid, type) collected into it when one is given. */
    private Reply addListWithDoc(Call call) {
        String name = call.param("listname");
        String bad = badName(call, name, null);
        if (bad != null) return Reply.json(Reply.result(0, bad));
        JsonObject l = newList(call, name);
        if (!call.param("docid").isEmpty()) {
            collect(Seeds.str(l, "listId"), call.param("docid"), call.param("type"));
        }
        JsonObject o = Reply.ok();
        o.addProperty("listid", Seeds.str(l, "listId"));
        return Reply.json(o);
    }

    private Reply deleteList(Call call) {
        JsonObject l = listOf(call, call.param("listid"));
        if (l == null) return Reply.json(Reply.result(0, "收藏夹不存在"));
        store.rows("collectionLists").remove(l);
        store.rows("collectionDocs").removeAll(docsOf(Seeds.str(l, "listId")));
        return Reply.json(Reply.ok());
    }

    // ---- documents ----

    private void collect(String listId, String docId, String type) {
        JsonObject d = new JsonObject();
        d.addProperty("listId", listId);
        d.addProperty("docId", docId);
        d.addProperty("type", type);
        store.rows("collectionDocs").add(d);
    }

    private JsonObject docIn(String listId, String docId) {
        for (JsonObject d : docsOf(listId)) {
            if (docId.equals(Seeds.str(d, "docId"))) return d;
        }
        return null;
    }

    /** Collects docid into one of the user's lists. */
    private Reply addDoc(Call call) {
        JsonObject l = listOf(call, call.param("listid"));
        String docId = call.param("docid");
        if (l == null || docId.isEmpty()) return Reply.json(Reply.result(0, l == null ? "收藏夹不存在" : "缺少文档"));
        if (docIn(Seeds.str(l, "listId"), docId) != null) return Reply.json(Reply.result(0, "已在收藏夹中"));
        collect(Seeds.str(l, "listId"), docId, call.param("type"));
        return Reply.json(Reply.ok());
    }

    /** Takes docid out of the given list, or out of every list of the user when none is given. */
    private Reply removeDoc(Call call) {
        String docId = call.param("docid");
        String listId = call.param("listid");
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject d : store.rows("collectionDocs")) {
            JsonObject l = listOf(call, Seeds.str(d, "listId"));
            if (l != null && docId.equals(Seeds.str(d, "docId")) && (listId.isEmpty() || listId.equals(Seeds.str(d, "listId")))) {
                gone.add(d);
            }
        }
        if (gone.isEmpty()) return Reply.json(Reply.result(0, "未收藏"));
        store.rows("collectionDocs").removeAll(gone);
        return Reply.json(Reply.ok());
    }

    private static String dataId(JsonObject d) {
        return Seeds.str(d, "listId") + "_" + Seeds.str(d, "docId");
    }

    /** A page (page, pagesize) of a list's documents, filtered by search (title) and isHasNote. */
    private Reply listDocs(Call call) {
        JsonObject l = listOf(call, call.param("listid"));
        if (l == null) return Reply.json(Reply.result(0, "收藏夹不存在"));
        String search = call.param("search");
        boolean noted = "true".equals(call.param("isHasNote"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : docsOf(Seeds.str(l, "listId"))) {
            JsonObject bean = docBean(d);
            if ((search.isEmpty() || Seeds.str(bean, "title").contains(search)) && (!noted || !Seeds.str(d, "note").isEmpty())) {
                rows.add(bean);
            }
        }
        int size = Math.max(1, call.intParam("pagesize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray reports = new JsonArray();
        rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)).forEach(reports::add);
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("lastPage", page * size >= rows.size());
        pr.addProperty("searchText", search);
        JsonObject o = Reply.ok();
        o.add("reports", reports);
        o.add("pagedresult", pr);
        return Reply.json(o);
    }

    /** The row the app shows for a collected document: a report or a news item, with its dataId and note. */
    private JsonObject docBean(JsonObject d) {
        String docId = Seeds.str(d, "docId");
        JsonObject b = new JsonObject();
        b.addProperty("id", docId);
        b.addProperty("dataId", dataId(d));
        b.addProperty("note", Seeds.str(d, "note"));
        JsonObject r = store.row("reports", "id", docId);
        if (r != null) {
            b.addProperty("type", "REPORT");
            b.addProperty("title", Seeds.str(r, "title"));
            JsonObject broker = store.row("brokers", "id", Seeds.str(r, "brokerId"));
            b.addProperty("brokerName", broker == null ? "" : Seeds.str(broker, "name"));
            JsonObject industry = store.row("industries", "id", Seeds.str(r, "industryCode"));
            b.addProperty("industry", industry == null ? "" : Seeds.str(industry, "name"));
            JsonObject docType = store.row("docTypes", "id", Seeds.str(r, "docTypeId"));
            b.addProperty("docTypeName", docType == null ? "" : Seeds.str(docType, "name"));
            return b;
        }
        JsonObject n = store.row("news", "id", docId);
        b.addProperty("type", "NEWS");
        b.addProperty("title", n == null ? docId : Seeds.str(n, "title"));
        b.addProperty("openName", n == null ? "" : Seeds.str(n, "source"));
        return b;
    }

    /** The user's documents whose dataIds are in ids (comma separated). */
    private List<JsonObject> docsByIds(Call call, String ids) {
        List<String> wanted = List.of(ids.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : store.rows("collectionDocs")) {
            if (wanted.contains(dataId(d)) && listOf(call, Seeds.str(d, "listId")) != null) found.add(d);
        }
        return found;
    }

    /** Deletes the documents ids (to null) or moves them into the list to. */
    private Reply changeDocs(Call call, JsonObject to) {
        List<JsonObject> docs = docsByIds(call, call.param("ids"));
        if (docs.isEmpty()) return Reply.json(Reply.result(0, "收藏不存在"));
        if (to == null) {
            store.rows("collectionDocs").removeAll(docs);
            return Reply.json(Reply.ok());
        }
        String target = Seeds.str(to, "listId");
        for (JsonObject d : docs) {
            if (target.equals(Seeds.str(d, "listId"))) continue;
            if (docIn(target, Seeds.str(d, "docId")) != null) {
                store.rows("collectionDocs").remove(d);
            } else {
                d.addProperty("listId", target);
            }
        }
        return Reply.json(Reply.ok());
    }

    private Reply moveDocs(Call call) {
        JsonObject to = listOf(call, call.param("to"));
        if (to == null) return Reply.json(Reply.result(0, "收藏夹不存在"));
        return changeDocs(call, to);
    }

    /** Sets (or, empty, clears) the note of docid in listid. */
    private Reply writeNote(Call call) {
        JsonObject l = listOf(call, call.param("listid"));
        JsonObject d = l == null ? null : docIn(Seeds.str(l, "listId"), call.param("docid"));
        if (d == null) return Reply.json(Reply.result(0, "收藏不存在"));
        d.addProperty("note", call.param("note"));
        return Reply.json(Reply.ok());
    }

    // ---- report PDF ----

    /** A plain PDF of the report (its id or its attachment's id): as many pages as its attachment has, each naming the report and its page. */
    private Reply reportPdf(Call call) {
        JsonObject r = store.rows("reports").stream().filter(x -> call.param("id").equals(Seeds.str(x, "id")) || call.param("id").equals(Seeds.str(x.getAsJsonObject("attachment"), "attachId"))).findFirst().orElse(null);
        if (r == null) return Reply.json(404, Reply.result(0, "报告不存在"));
        // B's message centre downloads the report with no ifid: the user's messages that name it are read
        store.readMessages(call.session.userId(), "docId", Seeds.str(r, "id"));
        JsonObject attachment = r.getAsJsonObject("attachment");
        int pages = Math.max(1, (int) Seeds.num(attachment, "pages"));
        List<String> objects = new ArrayList<>();
        objects.add("<</Type/Catalog/Pages 2 0 R>>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + 2 * i).append(" 0 R ");
        objects.add("<</Type/Pages/Kids[" + kids.toString().trim() + "]/Count " + pages + ">>");
        for (int i = 0; i < pages; i++) {
            String text = "BT 72 770 Td (" + Seeds.str(r, "id") + " page " + (i + 1) + ") Tj ET";
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents " + (4 + 2 * i) + " 0 R>>");
            objects.add("<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return Reply.bytes("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }
}
