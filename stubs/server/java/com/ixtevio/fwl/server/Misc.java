// Part of the backend stand-in: the app version record, share link, about and help texts, home banners and the plain pages they link to.
package com.ixtevio.fwl.server;

import java.util.Map;

import static com.ixtevio.fwl.server.Reply.html;
import static com.ixtevio.fwl.server.Reply.ok;
import static com.ixtevio.fwl.server.StandIn.BASE;

/**
 * 运营录入的内容，都来自种子数据。
 */
final class Misc {

    Misc(StandIn s) {
        Rec pages = s.seed.rec("pages");
        s.on(null, r -> ok(s.seed.rec("version")), "/v1/shippers/version");
        s.on("any", r -> ok(Rec.of("url", BASE + "/pages/share.html")), "/v1/utils/share");
        s.on(null, r -> ok(pages.rec("/pages/about.html")), "/v1/utils/about");
        s.on(null, r -> ok(pages.rec("/pages/introduction.html")), "/v1/drivers/introduction");
        s.on(null, r -> ok(s.seed.list("banners")), "/api/Pictures/getPicturesList");
        for (Map.Entry<String, Object> page : pages.entrySet()) {
            Rec text = (Rec) page.getValue();
            s.on(null, r -> html(text.s("title"), "<p>" + text.s("content") + "</p>"), page.getKey());
        }
    }
}
