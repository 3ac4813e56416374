// Stand-in for the app's server (the okhttp/Constant URLs): answers every endpoint from the data files in
// stubs/server/data, keeps histories, remarks, uploads and the daily free quota in memory. Loopback only.
package com.zalderix.jzcx.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

public class StubServer {

    /** Free station queries per user and day (system property jzcx.server.quota, default 5). */
    public static final String QUOTA_PROPERTY = "jzcx.server.quota";

    private static final File DATA = new File(System.getProperty("user.dir"), "stubs/server/data");
    private static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"), "jzcx-server-uploads");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private static StubServer running;
    private static HttpServer server;
    private static ExecutorService pool;
    private static StationData data;
    private static int quota;
    private static final Object LOCK = new Object();
    /** "wxid|date" -> real station queries that day */
    private static final Map<String, Integer> used = new HashMap<>();
    private static final List<Rec> jzHistory = new ArrayList<>();
    private static final List<Rec> jdHistory = new ArrayList<>();
    private static int nextId;

    /** One history row of a user; station is the data file's id (0 for lat/lon rows). */
    private static final class Rec {
        final String wxid;
        final int station;
        JSONObject row;

        Rec(String wxid, int station, JSONObject row) {
            this.wxid = wxid;
            this.station = station;
            this.row = row;
        }
    }

    private StubServer() {
    }

    /** The port it listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Starts on the port of the jzcx.server setting (default http://127.0.0.1:8088/). */
    public static StubServer start() {
        return start(URI.create(System.getProperty("jzcx.server", "http://127.0.0.1:8088/")).getPort());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with empty histories. Running already: the running one. */
    public static synchronized StubServer start(int port) {
        if (running != null) return running;
        try {
            data = new StationData(DATA);
            quota = Integer.getInteger(QUOTA_PROPERTY, 5);
            synchronized (LOCK) {
                used.clear();
                jzHistory.clear();
                jdHistory.clear();
                nextId = 1;
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", StubServer::exchange);
        server.start();
        running = new StubServer();
        return running;
    }

    public static synchronized void stop() {
        if (running == null) return;
        server.stop(0);
        pool.shutdownNow();
        running = null;
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088).port();
        System.out.println("StubServer on http://127.0.0.1:" + port + "/ (data " + DATA + ")");
    }

    private static void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            switch (path) {
                case "cityList":
                    String id = form(body).get("id");
                    JSONObject city = new JSONObject(true);
                    city.put("code", id == null ? 201 : 200);
                    city.put("msg", id == null ? "缺少参数id" : "查询成功");
                    city.put("data", id == null ? new JSONArray() : data.children(id));
                    send(ex, 200, "application/json; charset=utf-8", city.toJSONString().getBytes(StandardCharsets.UTF_8));
                    return;
                case "LACRECORD":
                    send(ex, 200, "application/json; charset=utf-8", lacRecord(new String(body, StandardCharsets.UTF_8)).toJSONString().getBytes(StandardCharsets.UTF_8));
                    return;
                case "wifiWarnMgc":
                    JSONObject words = new JSONObject(true);
                    words.put("code", 200);
                    words.put("data", lines("wifi_keywords.txt"));
                    send(ex, 200, "application/json; charset=utf-8", words.toJSONString().getBytes(StandardCharsets.UTF_8));
                    return;
                case "TXTFILE":
                    ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"jz_template.txt\"");
                    send(ex, 200, "text/plain; charset=utf-8", Files.readAllBytes(new File(DATA, "template.txt").toPath()));
                    return;
                case "EXCELFILE":
                    List<String[]> rows = new ArrayList<>();
                    for (Object line : lines("template.txt")) rows.add(((String) line).split(",", -1));
                    ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"jz_template.xlsx\"");
                    send(ex, 200, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Xlsx.write(rows));
                    return;
                case "VIPINFO":
                    Map<String, String> q = form(ex.getRequestURI().getRawQuery() == null ? new byte[0]
                            : ex.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8));
                    String page = new String(Files.readAllBytes(new File(DATA, "vip.html").toPath()), StandardCharsets.UTF_8)
                            .replace("{wxid}", html(q.getOrDefault("wxid", ""))).replace("{phone}", html(q.getOrDefault("phone", "")))
                            .replace("{quota}", String.valueOf(quota));
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                case "UPLOADFILE":
                    send(ex, 200, "application/json; charset=utf-8",
                            upload(body, ex.getRequestHeaders().getFirst("Content-Type")).toJSONString().getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    if (path.startsWith("HELPDOC")) {
                        send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(new File(DATA, "help.html").toPath()));
                        return;
                    }
            }
            Map<String, String> f = form(body);
            String text = f.containsKey("a") && f.containsKey("b") ? Envelope.open(f.get("a"), f.get("b")) : "";
            JSONObject req = null;
            try {
                req = JSON.parseObject(text);
            } catch (RuntimeException e) {
                // unreadable: answered with 201 below
            }
            JSONObject reply;
            synchronized (LOCK) {
                reply = !ENCRYPTED.contains(path) ? null : req == null ? fail(201, "请求数据无法解析") : route(path, req);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", Envelope.seal(reply.toJSONString()).toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private static final List<String> ENCRYPTED = Arrays.asList("jzQuery", "advanceQuery", "jzQueryUpdata", "jwQuery", "aroundJz",
            "areaQuery", "jzQueryHistory", "jdQueryHistory", "deleteHistory", "jzQueryNotice");

    private static JSONObject route(String path, JSONObject req) {
        try {
            switch (path) {
                case "jzQuery": return jzQuery(req);
                case "advanceQuery": return advanceQuery(req);
                case "jzQueryUpdata": return jzQueryUpdata(req);
                case "jwQuery": return jwQuery(req);
                case "aroundJz": return aroundJz(req);
                case "areaQuery": return areaQuery(req);
                case "jzQueryHistory": return history(req, jzHistory);
                case "jdQueryHistory": return history(req, jdHistory);
                case "deleteHistory": return deleteHistory(req);
                default: return jzQueryNotice(req);
            }
        } catch (RuntimeException e) {
            return fail(201, "请求参数错误");
        }
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    private static JSONObject ok(String msg, Object data) {
        JSONObject o = fail(200, msg);
        o.put("data", data);
        return o;
    }

    // ---- quota ----

    private static String quotaKey(String wxid) {
        return wxid + "|" + LocalDate.now();
    }

    private static int usedToday(String wxid) {
        return used.getOrDefault(quotaKey(wxid), 0);
    }

    private static JSONObject jz(String wxid) {
        JSONObject o = new JSONObject(true);
        o.put("no_limit", 0);
        o.put("free_total", quota);
        o.put("used_count", usedToday(wxid));
        o.put("count_date", LocalDate.now().toString());
        return o;
    }

    private static JSONObject limit(String wxid) {
        JSONObject o = fail(203, "您今日的" + quota + "次免费查询已用完，请明日再查");
        JSONObject d = new JSONObject(true);
        d.put("jz", jz(wxid));
        o.put("data", d);
        return o;
    }

    private static boolean signedIn(JSONObject req) {
        String wxid = req.getString("wxid");
        return wxid != null && !wxid.trim().isEmpty();
    }

    // ---- station queries ----

    private static JSONObject lookup(String wxid, String mnc, String form, String radix, String line) {
        used.merge(quotaKey(wxid), 1, Integer::sum);
        JSONObject st = data.find(mnc, form, radix, line);
        JSONObject row;
        if (st == null) {
            row = new JSONObject(true);
            row.put("success", false);
        } else {
            row = data.record(st, form, radix);
            row.put("success", true);
            row.put("id", nextId);
            row.put("logId", String.valueOf(nextId++));
            row.put("intime", LocalDateTime.now().format(TIME));
            jzHistory.add(new Rec(wxid, st.getIntValue("id"), row.clone()));
        }
        row.put("jz", jz(wxid));
        return row;
    }

    private static String checkMnc(JSONObject req) {
        String mnc = req.getString("mnc");
        if (mnc == null || StationData.operator(mnc) == null) throw new IllegalArgumentException("mnc");
        return mnc;
    }

    private static String radix(JSONObject req) {
        return "16".equals(req.getString("radix")) ? "16" : "10";
    }

    private static JSONObject jzQuery(JSONObject req) {
        if (!signedIn(req)) return fail(202, "请先登录并完成实名认证后再查询");
        String wxid = req.getString("wxid");
        String mnc = checkMnc(req);
        String line = req.getString("baseStation");
        if (line == null) return fail(201, "缺少基站参数");
        if (usedToday(wxid) >= quota) return limit(wxid);
        JSONObject row = lookup(wxid, mnc, req.getString("form"), radix(req), line);
        return ok(row.getBooleanValue("success") ? "查询成功" : "未查询到该基站", row);
    }

    private static JSONObject advanceQuery(JSONObject req) {
        if (!signedIn(req)) return fail(202, "请先登录并完成实名认证后再查询");
        String wxid = req.getString("wxid");
        String mnc = checkMnc(req);
        JSONArray lines = req.getJSONArray("baseStations");
        if (lines == null) return fail(201, "缺少基站参数");
        int wanted = 0;
        for (int i = 0; i < lines.size(); i++) if (!lines.getString(i).trim().isEmpty()) wanted++;
        if (usedToday(wxid) + wanted > quota) {
            JSONObject o = limit(wxid);
            o.put("msg", "今日剩余免费查询" + Math.max(0, quota - usedToday(wxid)) + "次，本次提交" + wanted + "条");
            return o;
        }
        JSONArray rows = new JSONArray();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.getString(i);
            if (line.trim().isEmpty()) {
                JSONObject row = new JSONObject(true);
                row.put("success", false);
                rows.add(row);
            } else {
                rows.add(lookup(wxid, mnc, req.getString("form"), radix(req), line));
            }
        }
        return ok("查询完成", rows);
    }

    /** Refreshes a history row of this user from the current data; the line must still name that row's station. */
    private static JSONObject jzQueryUpdata(JSONObject req) {
        if (!signedIn(req)) return fail(202, "请先登录并完成实名认证后再查询");
        String mnc = checkMnc(req);
        Rec rec = find(jzHistory, req.getString("logId"));
        String line = req.getString("baseStation");
        JSONObject st = rec == null || line == null || !rec.wxid.equals(req.getString("wxid")) ? null
                : data.find(mnc, req.getString("form"), radix(req), line);
        JSONObject row = new JSONObject(true);
        if (st == null || st.getIntValue("id") != rec.station) {
            row.put("success", false);
            return ok("数据更新失败", row);
        }
        row = data.record(st, req.getString("form"), radix(req));
        for (String key : new String[]{"id", "logId", "intime", "casrRemark"}) {
            if (rec.row.containsKey(key)) row.put(key, rec.row.get(key));
        }
        rec.row = row.clone();
        row.put("success", true);
        return ok("更新成功", row);
    }

    private static JSONObject jwQuery(JSONObject req) {
        if (!signedIn(req)) return fail(202, "请先登录并完成实名认证后再查询");
        JSONArray list = JSON.parseArray(req.getString("gpsList"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject p = list.getJSONObject(i);
            double lon = Double.parseDouble(p.getString("lon")), lat = Double.parseDouble(p.getString("lat"));
            String coord = p.getString("coord");
            double[] w = coord == null ? null : Geo.toWgs84(lon, lat, coord);
            if (Math.abs(lon) > 180 || Math.abs(lat) > 90 || w == null) return fail(201, "经纬度或坐标系参数错误");
            JSONObject row = new JSONObject(true);
            row.put("status", "0");
            row.put("id", nextId++);
            row.put("lon", p.getString("lon"));
            row.put("lat", p.getString("lat"));
            row.put("coord", coord);
            row.put("lon_changed", String.format("%.8f", w[0]));
            row.put("lat_changed", String.format("%.8f", w[1]));
            row.put("address", data.nearest(w[0], w[1]).getString("address"));
            String now = LocalDateTime.now().format(TIME);
            row.put("intime", now);
            row.put("collect_time", now);
            jdHistory.add(new Rec(req.getString("wxid"), 0, row.clone()));
            out.add(row);
        }
        return ok("查询成功", out);
    }

    private static JSONObject aroundJz(JSONObject req) {
        List<String> networks = req.getJSONArray("networks").toJavaList(String.class);
        return ok("查询成功", data.around(checkMnc(req), Double.parseDouble(req.getString("lon")), Double.parseDouble(req.getString("lat")),
                Double.parseDouble(req.getString("diameter")), networks));
    }

    private static JSONObject areaQuery(JSONObject req) {
        String address = req.getString("address"), cell = req.getString("cell");
        if (address == null || cell == null) return fail(201, "缺少地址或小区参数");
        return ok("查询成功", data.area(checkMnc(req), address.trim(), radix(req), cell));
    }

    private static JSONObject lacRecord(String body) {
        JSONObject req;
        try {
            req = JSON.parseObject(body);
        } catch (RuntimeException e) {
            req = null;
        }
        int op = req == null ? -1 : Arrays.asList("移动", "联通", "电信", "广电").indexOf(req.getString("operator"));
        String mnc = op < 0 ? null : new String[]{"0", "1", "11", "15"}[op];
        long lac = req == null || req.getString("lac") == null ? -1 : StationData.num(req.getString("lac"), "10");
        if (mnc == null || lac < 0 || req.getString("zhiShi") == null) return fail(201, "请求参数错误");
        JSONArray outline = data.lacOutline(lac, mnc, req.getString("zhiShi"));
        JSONObject o = fail(200, outline.isEmpty() ? "未查询到该大区的基站数据" : "查询成功");
        o.put("lac", req.getString("lac"));
        o.put("zhiShi", req.getString("zhiShi"));
        o.put("operator", req.getString("operator"));
        if (!outline.isEmpty()) o.put("data", outline);
        return o;
    }

    // ---- histories ----

    private static Rec find(List<Rec> list, String id) {
        for (Rec r : list) if (r.row.getString("id").equals(id)) return r;
        return null;
    }

    /** The user's rows newest first, one page, grouped by query day as {checkTime, weekDay, data}. */
    private static JSONObject history(JSONObject req, List<Rec> list) {
        if (!signedIn(req)) return fail(202, "请先登录");
        int page = Math.max(1, req.getIntValue("page"));
        int size = Math.max(1, Integer.parseInt(req.getString("pageSize")));
        List<JSONObject> mine = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).wxid.equals(req.getString("wxid"))) mine.add(list.get(i).row);
        int from = (page - 1) * size;
        if (from >= mine.size() && page > 1) {
            JSONObject o = fail(201, "没有更多数据了");
            o.put("content", "没有更多数据了");
            return o;
        }
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject row : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            days.computeIfAbsent(row.getString("intime").substring(0, 10), k -> new JSONArray()).add(row);
        }
        JSONArray out = new JSONArray();
        days.forEach((day, rows) -> {
            JSONObject g = new JSONObject(true);
            g.put("checkTime", day);
            g.put("weekDay", WEEK[LocalDate.parse(day).getDayOfWeek().getValue() - 1]);
            g.put("data", rows);
            out.add(g);
        });
        JSONObject o = ok("查询成功", out);
        o.put("content", mine.isEmpty() ? "暂无数据" : "查询成功");
        return o;
    }

    private static JSONObject deleteHistory(JSONObject req) {
        List<Rec> list = "gps".equals(req.getString("name")) ? jdHistory : "base_station".equals(req.getString("name")) ? jzHistory : null;
        Rec rec = list == null ? null : find(list, req.getString("id"));
        if (rec == null) return fail(201, "记录不存在");
        list.remove(rec);
        return fail(200, "删除成功");
    }

    private static JSONObject jzQueryNotice(JSONObject req) {
        Rec rec = find(jzHistory, req.getString("logId"));
        String remark = req.getString("remark") == null ? "" : req.getString("remark").trim();
        if (rec == null) return fail(201, "记录不存在");
        if (remark.length() > 40) return fail(201, "备注不能超过40个字");
        if (remark.isEmpty()) rec.row.remove("casrRemark");
        else rec.row.put("casrRemark", remark);
        return fail(200, remark.isEmpty() ? "备注已删除" : "备注已保存");
    }

    // ---- upload ----

    private static final String[] COLUMNS = {"mnc", "standard", "lacorsid", "cellorbid", "nid", "lon", "lat", "radius", "address"};

    /** Stores gcFile and answers the rows it read in the template's columns, with the numbers of lines it could not read. */
    private static JSONObject upload(byte[] body, String contentType) throws IOException {
        Map<String, Object[]> parts = contentType == null || !contentType.contains("boundary=") ? new HashMap<>() : multipart(body, contentType);
        Object[] file = parts.get("gcFile");
        if (file == null || file[0] == null) return fail(201, "未收到文件");
        String name = new File((String) file[0]).getName();
        File dir = new File(UPLOADS, String.valueOf(System.currentTimeMillis()));
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), (byte[]) file[1]);
        List<String[]> rows = new ArrayList<>();
        String lower = name.toLowerCase();
        if (lower.endsWith(".txt")) {
            for (String line : new String((byte[]) file[1], StandardCharsets.UTF_8).replace("\uFEFF", "").split("\r?\n")) {
                rows.add(line.split("[,，\t]", -1));
            }
        } else if (lower.endsWith(".xlsx") || lower.endsWith(".xls")) {
            try {
                rows = lower.endsWith(".xls") ? xls((byte[]) file[1]) : Xlsx.read((byte[]) file[1]);
            } catch (Exception e) {
                return fail(201, name + "：无法读取该Excel文件");
            }
        } else {
            return fail(201, name + "：请按模板上传.txt或.xlsx文件");
        }
        JSONArray read = new JSONArray();
        JSONArray bad = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            if (r.length == 0 || String.join("", r).trim().isEmpty() || (i == 0 && !r[0].trim().matches("\\d+"))) continue;
            JSONObject row = stationRow(r);
            if (row == null) bad.add(i + 1);
            else read.add(row);
        }
        JSONObject o = ok(name + "：读取" + read.size() + "条工参" + (bad.isEmpty() ? "" : "，" + bad.size() + "行格式错误"), read);
        o.put("fileName", name);
        o.put("username", partText(parts, "username"));
        o.put("phone", partText(parts, "phone"));
        o.put("count", read.size());
        o.put("errorLines", bad);
        return o;
    }

    /** The rows of an Excel 97 workbook's first sheet as text (numbers in full, not in their cell format). */
    private static List<String[]> xls(byte[] file) throws Exception {
        Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(file));
        try {
            Sheet sheet = book.getSheet(0);
            List<String[]> rows = new ArrayList<>();
            for (int i = 0; i < sheet.getRows(); i++) {
                Cell[] cells = sheet.getRow(i);
                String[] row = new String[cells.length];
                for (int c = 0; c < cells.length; c++) {
                    row[c] = cells[c] instanceof NumberCell
                            ? BigDecimal.valueOf(((NumberCell) cells[c]).getValue()).stripTrailingZeros().toPlainString()
                            : cells[c].getContents();
                }
                rows.add(row);
            }
            return rows;
        } finally {
            book.close();
        }
    }

    private static JSONObject stationRow(String[] r) {
        if (r.length < 8) return null;
        JSONObject row = new JSONObject(true);
        for (int c = 0; c < COLUMNS.length; c++) row.put(COLUMNS[c], c < r.length ? r[c].trim() : "");
        String mnc = row.getString("mnc");
        boolean cdma = "11".equals(mnc) && row.getString("nid").matches("\\d+");
        try {
            double lon = Double.parseDouble(row.getString("lon")), lat = Double.parseDouble(row.getString("lat"));
            if (StationData.operator(mnc) == null || !row.getString("standard").matches("[2-5]G")
                    || !row.getString("lacorsid").matches("\\d+") || !row.getString("cellorbid").matches("\\d+")
                    || Math.abs(lon) > 180 || Math.abs(lat) > 90) return null;
        } catch (NumberFormatException e) {
            return null;
        }
        if (!cdma) row.remove("nid");
        row.put("operator", StationData.operator(mnc));
        return row;
    }

    private static String partText(Map<String, Object[]> parts, String name) {
        return parts.containsKey(name) ? new String((byte[]) parts.get(name)[1], StandardCharsets.UTF_8) : "";
    }

    /** name -> {filename or null, bytes} of a multipart/form-data body. */
    private static Map<String, Object[]> multipart(byte[] body, String contentType) {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0 && pos + boundary.length + 2 <= body.length && body[pos + boundary.length] != '-') {
            int start = pos + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            parts.put(param(head, "name"), new Object[]{param(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, next - 2)});
            pos = next;
        }
        return parts;
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- plumbing ----

    private static JSONArray lines(String file) throws IOException {
        JSONArray out = new JSONArray();
        for (String line : Files.readAllLines(new File(DATA, file).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) out.add(line.trim());
        }
        return out;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
