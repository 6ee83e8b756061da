// Stand-in server endpoints of A's start and home tab: start-up page, subscription mark, report
// download acknowledgement, collection state of a document and attachment cover pictures.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Start-up pages ("startPages", seed-ahome.json) run from createat for their days; the subscription mark counts the
 * reports of the last week on the user's subscribed stocks and analysts that the user has not read (readLogs).
 */
final class HomeRoutes {

    private static final long DAY = 86_400_000L;

    private final StubServer server;
    private final Store store;

    HomeRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        // HomeDataService.getStartUpImage
        server.route("newsadapter/banner/startup.json", true, this::startPage);
        // HomeDataService.getInfoCenterData: the Consult tab's new-subscription mark
        server.route("user/refresh_data.json", true, this::subscriptionMark);
        // ApiUrls.DOWNLOAD_ACK: the app has kept a downloaded attachment
        server.route("report/download_ack.json", true, this::downloadAck);
        // ApiUrls.COLLECTION_STATE_URL: whether a document is in one of the user's collection lists
        server.route("collection/state.json", true, this::collectionState);
        // ApiUrls.ATTACHMENT_IMAGE_URL: an attachment's cover picture
        server.route("imageserver/attach_image.htm", true, this::attachmentCover);
        // ApiUrls.reportImageUrl: the same cover, asked by the attachment's id from the search's report rows in 图文模式
        server.route("imageserver/report_image.htm", true, this::attachmentCover);
    }

    /** The newest start-up page running now (status 1 with its picture), or status 0 when none runs. */
    private Reply startPage(Call call) {
        long now = System.currentTimeMillis();
        JsonObject running = null;
        for (JsonObject p : store.rows("startPages")) {
            long from = Seeds.num(p, "createat");
            if (from <= now && now < from + Seeds.num(p, "days") * DAY
                    && (running == null || from > Seeds.num(running, "createat"))) {
                running = p;
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("status", running == null ? 0 : 1);
        if (running != null) {
            page.addProperty("id", Seeds.str(running, "id"));
            page.addProperty("imgUrl", server.baseUrl() + Seeds.str(running, "imgUrl"));
            page.addProperty("stayTime", Seeds.num(running, "stayTime"));
            page.addProperty("endTime", Seeds.num(running, "createat") + Seeds.num(running, "days") * DAY);
        }
        JsonObject o = Reply.ok();
        o.add("object", page);
        return Reply.json(o);
    }

    /** hasNew (and shoot, the mark to show) when a report of the last week on a subscribed stock or analyst is unread. */
    private Reply subscriptionMark(Call call) {
        String userId = call.session.userId();
        long since = System.currentTimeMillis() - 7 * DAY;
        boolean hasNew = false;
        for (JsonObject r : store.rows("reports")) {
            if (Seeds.num(r, "createat") >= since && subscribed(userId, r) && !read(userId, Seeds.str(r, "id"))) {
                hasNew = true;
            }
        }
        JsonObject o = Reply.ok();
        o.addProperty("hasNew", hasNew);
        o.addProperty("shoot", hasNew);
        return Reply.json(o);
    }

    private boolean subscribed(String userId, JsonObject report) {
        for (JsonObject s : store.rows("subscriptions")) {
            if (!userId.equals(Seeds.str(s, "userId"))) {
                continue;
            }
            String target = Seeds.str(s, "targetId");
            if ("stock".equals(Seeds.str(s, "type")) && target.equals(Seeds.str(report, "stkcode"))
                    || "analyst".equals(Seeds.str(s, "type")) && Seeds.strings(report, "analystIds").contains(target)) {
                return true;
            }
        }
        return false;
    }

    private boolean read(String userId, String docId) {
        for (JsonObject l : store.rows("readLogs")) {
            if (userId.equals(Seeds.str(l, "userId")) && docId.equals(Seeds.str(l, "docId"))) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the acknowledgement (logid, ack, note) of the caller's download. */
    private Reply downloadAck(Call call) {
        if (!call.param("logid").matches("\\d+") || !call.param("ack").matches("[01]")) {
            return Reply.json(Reply.result(0, "参数错误"));
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("userId", call.session.userId());
        ack.addProperty("logid", call.param("logid"));
        ack.addProperty("ack", call.param("ack"));
        ack.addProperty("note", call.param("note"));
        ack.addProperty("createat", System.currentTimeMillis());
        store.rows("downloadAcks").add(ack);
        return Reply.json(Reply.ok());
    }

    /** {"saved": true} when docid (of the type, when the collected row has one) is in a collection list of the user. */
    private Reply collectionState(Call call) {
        boolean saved = false;
        for (JsonObject d : store.rows("collectionDocs")) {
            JsonObject list = store.row("collectionLists", "listId", Seeds.str(d, "listId"));
            saved |= list != null && call.session.userId().equals(Seeds.str(list, "userId"))
                    && call.param("docid").equals(Seeds.str(d, "docId"))
                    && (Seeds.str(d, "type").isEmpty() || Seeds.str(d, "type").equals(call.param("type")));
        }
        JsonObject o = Reply.ok();
        o.addProperty("saved", saved);
        return Reply.json(o);
    }

    /** A page-shaped PNG for the attachment (id), its band coloured by its file type; 404 for no such attachment. */
    private Reply attachmentCover(Call call) throws IOException {
        JsonObject attachment = null;
        for (JsonObject r : store.rows("reports")) {
            if (r.has("attachment") && call.param("id").equals(Seeds.str(r.getAsJsonObject("attachment"), "attachId"))) {
                attachment = r.getAsJsonObject("attachment");
            }
        }
        if (attachment == null) {
            return Reply.json(404, Reply.result(0, "附件不存在"));
        }
        int band = "pdf".equalsIgnoreCase(Seeds.str(attachment, "fileType")) ? 0xC0392B : 0x2C6FB7;
        BufferedImage image = new BufferedImage(60, 85, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, y < 16 ? band : 0xF7F7F7);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
