// Part of the backend stand-in: image uploads, kept in memory and served back at the URLs returned.
package com.ixtevio.fwl.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.ixtevio.fwl.server.Reply.fail;
import static com.ixtevio.fwl.server.Reply.ok;
import static com.ixtevio.fwl.server.StandIn.BASE;

/**
 * 上传。url_list 按表单项名给地址：项名正好是 "0".."n-1" 时是数组，否则是对象（营业执照 yyzz_img
 * 另以 business_license 给一份，货主认证页按这个名字读回）。
 */
final class Storage {
    private final StandIn s;

    Storage(StandIn s) {
        this.s = s;
        s.on(null, this::images, "/storage/image-list");
        s.on(null, this::image, "/storage/image");
        s.on(null, this::file, "/storage/file");
    }

    private MockResponse images(Req r) {
        if (r.files.isEmpty()) return fail("请选择图片");
        Rec urls = new Rec();
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, byte[]> part : r.files.entrySet()) {
            String url = store(part.getValue(), r.fileNames.get(part.getKey()));
            if (part.getKey().equals(String.valueOf(list.size()))) list.add(url);
            urls.put(part.getKey(), url);
        }
        if (urls.containsKey("yyzz_img")) urls.put("business_license", urls.get("yyzz_img"));
        return ok(Rec.of("url_list", list.size() == urls.size() ? list : urls));
    }

    private MockResponse image(Req r) {
        byte[] data = r.files.get("image");
        return data == null ? fail("请选择图片") : ok(Rec.of("url", store(data, r.fileNames.get("image"))));
    }

    private String store(byte[] data, String fileName) {
        String name = s.nextId() + (fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        s.files.put(name, data);
        return BASE + "/storage/file?name=" + name;
    }

    private MockResponse file(Req r) {
        byte[] data = s.files.get(r.s("name"));
        if (data == null) return fail(404, "文件不存在");
        return new MockResponse().setHeader("Content-Type", r.s("name").endsWith(".png") ? "image/png" : "image/jpeg")
                .setBody(new Buffer().write(data));
    }
}
