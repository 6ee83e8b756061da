// Stand-in server endpoints of B watch list, message centre and settings.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock groups themselves (stock/get_lists.json and the others of A) are ARoutes'; here the B calls that A has not:
 * moving a stock of a group to its top. The user's default group is the user's myStocks, the others hold their own stocks.
 */
final class StockRoutes {

    private final StubServer server;
    private final Store store;

    StockRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        server.route("newStock/gotoTop.json", true, this::topStock);
    }

    /** Moves stockCode to the first place of the group list_id; a group or stock the user hasn't is refused. */
    private Reply topStock(Call call) {
        JsonObject user = store.row("users", "userId", call.session.userId());
        String code = call.param("stockCode");
        for (JsonObject list : store.rows("stockLists")) {
            if (!Seeds.str(list, "userId").equals(call.session.userId()) || !Seeds.str(list, "id").equals(call.param("list_id"))) {
                continue;
            }
            boolean isDefault = Seeds.bool(list, "isDefault");
            List<String> codes = new ArrayList<>(Seeds.strings(isDefault ? user : list, isDefault ? "myStocks" : "stocks"));
            if (!codes.remove(code)) {
                return Reply.json(Reply.result(0, "股票不在分组中"));
            }
            codes.add(0, code);
            (isDefault ? user : list).add(isDefault ? "myStocks" : "stocks", Seeds.stringArray(codes));
            return Reply.json(Reply.result(1, "置顶成功"));
        }
        return Reply.json(Reply.result(0, "分组不存在"));
    }
}
