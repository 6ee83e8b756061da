// Stand-in server endpoints of B's report module, account screens and app glue.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * App packages (table "appPackages", seed-downloads.json): the download_url of check_android.json is served as the
 * package of the version check_android.json announces; a version with no package is refused (404).
 * Pictures of web pages (table "pictures"): each path answers a PNG of the row's size, filled with its colour.
 */
final class DownloadRoutes {

    private final StubServer server;
    private final Store store;

    DownloadRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-downloads.json");
        // AppUpdater.download: LoginPresenter.checkAppVersion's download_url, relative to the base URL
        Set<String> paths = new LinkedHashSet<>();
        store.rows("appPackages").forEach(p -> paths.add(Seeds.str(p, "path")));
        for (String path : paths) {
            server.route(path, false, call -> appPackage(path));
        }
        // SavePicDialog: the picture a user long-presses on a web page
        for (JsonObject picture : store.rows("pictures")) {
            server.route(Seeds.str(picture, "path"), false, call -> Reply.bytes("image/png", png(picture)));
        }
    }

    private static byte[] png(JsonObject picture) throws IOException {
        int width = (int) Seeds.num(picture, "width");
        int height = (int) Seeds.num(picture, "height");
        int rgb = Integer.parseInt(Seeds.str(picture, "color").substring(1), 16);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Reply appPackage(String path) {
        String version = Seeds.str(store.appVersion(), "version");
        for (JsonObject p : store.rows("appPackages")) {
            if (path.equals(Seeds.str(p, "path")) && version.equals(Seeds.str(p, "version"))) {
                return Reply.bytes("application/vnd.android.package-archive",
                        Seeds.str(p, "content").getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.json(404, Reply.result(-1, "no package of version " + version));
    }
}
