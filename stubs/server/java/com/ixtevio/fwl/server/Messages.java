// Part of the backend stand-in: the in-app messages each side reads (written by every order step and review) and the discount news feed.
package com.ixtevio.fwl.server;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static com.ixtevio.fwl.server.Reply.ok;

/**
 * 站内消息按令牌的账号给；优惠信息来自种子数据，按关键字和页取。
 */
final class Messages {
    private final StandIn s;

    Messages(StandIn s) {
        this.s = s;
        s.on("any", this::inbox, "/v1/messages/list");
        s.on("any", this::delete, "/v1/messages/delete");
        s.on(null, this::discount, "/v1/messages/discount");
    }

    private MockResponse inbox(Req r) {
        List<Rec> list = new ArrayList<>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Rec m = s.messages.get(i);
            if (m.is("account_id", r.me.s("id"))) list.add(m.pick("id", "title", "content", "create_time"));
        }
        return ok(Rec.of("msg_list", list));
    }

    private MockResponse delete(Req r) {
        s.messages.removeIf(m -> m.is("id", r.s("id")) && m.is("account_id", r.me.s("id")));
        return ok(null, "已删除");
    }

    private MockResponse discount(Req r) {
        List<Object> found = new ArrayList<>();
        for (Object item : s.seed.list("discount_news")) {
            Rec news = (Rec) item;
            if (news.s("title").contains(r.s("keyword")) || news.s("content").contains(r.s("keyword"))) found.add(news);
        }
        int limit = r.s("limit").isEmpty() ? 20 : (int) Rec.number(r.s("limit"));
        int from = Math.min(found.size(), ((int) Math.max(1, Rec.number(r.s("page"))) - 1) * limit);
        int to = Math.min(found.size(), from + limit);
        return ok(Rec.of("has_more", to < found.size(), "data", found.subList(from, to)));
    }
}
