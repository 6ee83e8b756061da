// Stand-in server endpoints of B's information search filter: the column (remark) list of the research accounts.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter screen's column grid lists the categories (remarks) of the research accounts in the store ("opens"),
 * each once, in the order the accounts first name them. Its industry grid reads newreport/industries.json
 * (ContentRoutes) and its stock page the stock groups (ARoutes).
 */
final class InfoFilterRoutes {

    private final StubServer server;
    private final Store store;

    InfoFilterRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        // api.ApiService.getRemarkList (mergerShow=1: one entry per category)
        server.route("newOpen/getOpenRemarks.json", true, this::remarks);
    }

    private Reply remarks(Call call) {
        List<String> names = new ArrayList<>();
        for (JsonObject open : store.rows("opens")) {
            String remark = Seeds.str(open, "remark");
            if (!remark.isEmpty() && !names.contains(remark)) names.add(remark);
        }
        JsonObject o = Reply.ok();
        o.add("openRemarks", Seeds.stringArray(names));
        return Reply.json(o);
    }
}
