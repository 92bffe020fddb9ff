// Part of the backend stand-in: one request, its parameters merged from the query, a form, multipart text parts and a JSON body (JSON wins), and its uploaded files.
package com.ixtevio.fwl.server;

import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 一个请求。路径只看 path（不管主机和 http/https），连续的斜杠合成一个；同一个接口有的用表单、
 * 有的用 JSON，所以参数从各处并到一起。
 */
final class Req {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""),
            FILE = Pattern.compile("filename=\"([^\"]*)\"");

    final String method, path;
    final Map<String, Object> params = new HashMap<>();
    /** 上传的文件：表单项名 → 内容（按上传顺序） */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    /** 令牌对应的账号（要登录的接口才有） */
    Rec me;

    Req(RecordedRequest request) {
        // 代理来的 http 请求行里是完整地址，隧道里的 https 请求行里是路径
        String[] line = request.getRequestLine().split(" ");
        method = line[0];
        HttpUrl url = HttpUrl.parse(line[1].startsWith("/") ? "http://stand-in" + line[1] : line[1]);
        path = url == null ? line[1] : url.encodedPath().replaceAll("/{2,}", "/");
        if (url != null) for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
        String type = String.valueOf(request.getHeader("Content-Type"));
        byte[] body = request.getBody().readByteArray();
        String text = new String(body, UTF_8).trim();
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1"));
        } else if (text.startsWith("{")) {
            params.putAll((Rec) Rec.plain(JsonParser.parseString(text)));
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part), file = FILE.matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(ISO_8859_1);
            String key = new String(name.group(1).getBytes(ISO_8859_1), UTF_8);
            if (file.find() && file.start() < split) {
                files.put(key, data);
                fileNames.put(key, file.group(1));
            } else {
                params.put(key, new String(data, UTF_8));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    String s(String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString().trim();
    }

    /** 列表参数：JSON 数组、数组的文本或逗号分隔的文本都认；套了一层的数组（accumulate）摊平 */
    List<Object> list(String key) {
        Object value = params.get(key);
        String text = s(key);
        if (!(value instanceof List)) {
            value = text.startsWith("[") ? Rec.plain(JsonParser.parseString(text))
                    : text.isEmpty() ? new ArrayList<>() : Arrays.asList((Object[]) text.split(","));
        }
        List<Object> flat = new ArrayList<>();
        for (Object item : (List<?>) value) {
            if (item instanceof List) flat.addAll((List<?>) item); else flat.add(item);
        }
        return flat;
    }

    /** V1 接口带 access_token，TMS 接口带 token */
    String token() {
        return s("access_token").isEmpty() ? s("token") : s("access_token");
    }
}
