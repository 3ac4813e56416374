// Part of the stand-in of the app's server: the stations and region tree read from stubs/server/data,
// looked up by operator, form and radix, and written as the station records the app draws.
package com.zalderix.jzcx.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StationData {

    final List<JSONObject> stations = new ArrayList<>();
    /** region id -> {parent id, name} */
    private final Map<String, String[]> regions = new LinkedHashMap<>();

    StationData(File dir) throws IOException {
        JSONArray array = JSON.parseArray(new String(Files.readAllBytes(new File(dir, "stations.json").toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < array.size(); i++) stations.add(array.getJSONObject(i));
        for (String line : Files.readAllLines(new File(dir, "regions.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (!line.startsWith("#") && f.length == 3) regions.put(f[0], new String[]{f[1], f[2]});
        }
    }

    static String operator(String mnc) {
        switch (mnc) {
            case "0": return "中国移动";
            case "1": return "中国联通";
            case "11": return "中国电信";
            case "15": return "中国广电";
            default: return null;
        }
    }

    /** Children of a region as {id, name}. */
    JSONArray children(String id) {
        JSONArray out = new JSONArray();
        regions.forEach((key, r) -> {
            if (r[0].equals(id)) {
                JSONObject o = new JSONObject(true);
                o.put("id", key);
                o.put("name", r[1]);
                out.add(o);
            }
        });
        return out;
    }

    /** Region names from the province down to the station's district, e.g. {广东省, 广州市, 天河区}. */
    List<String> path(JSONObject st) {
        List<String> names = new ArrayList<>();
        for (String id = st.getString("district"); regions.containsKey(id); id = regions.get(id)[0]) {
            names.add(0, regions.get(id)[1]);
        }
        return names;
    }

    static boolean cdma(JSONObject st) {
        return st.containsKey("sid");
    }

    /** Cell identity: CI for 2G/3G, ECI = eNB*256+cell for 4G, NCI = gNB*4096+cell for 5G, BID for CDMA. */
    static long ci(JSONObject st) {
        if (cdma(st)) return st.getLongValue("bid");
        if (st.containsKey("ci")) return st.getLongValue("ci");
        return st.getLongValue("enb") * ("5G".equals(st.getString("gen")) ? 4096 : 256) + st.getLongValue("cell");
    }

    static long num(String text, String radix) {
        try {
            return Long.parseLong(text.trim(), "16".equals(radix) ? 16 : 10);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String text(long value, String radix) {
        return "16".equals(radix) ? Long.toHexString(value).toUpperCase() : String.valueOf(value);
    }

    static String ecgi(JSONObject st, String radix) {
        String mnc = st.getString("mnc");
        String id = text(ci(st), radix);
        if ("16".equals(radix)) {
            int width = "5G".equals(st.getString("gen")) ? 9 : 7;
            while (id.length() < width) id = "0" + id;
        }
        return "460" + (mnc.length() == 1 ? "0" + mnc : mnc) + id;
    }

    static String bsid(JSONObject st) {
        return String.format("%04X%04X%04X", st.getIntValue("sid"), st.getIntValue("nid"), st.getIntValue("bid"));
    }

    /** The station of this operator named by one line of the app's input, or null. */
    JSONObject find(String mnc, String form, String radix, String line) {
        String in = line.trim();
        for (JSONObject st : stations) {
            if (!st.getString("mnc").equals(mnc)) continue;
            if ("eCGI".equals(form)) {
                if (isNew(st) && in.length() > 5 && in.length() <= 16 && in.startsWith(ecgi(st, radix).substring(0, 5))
                        && num(in.substring(5), radix) == ci(st)) return st;
            } else if ("BSID".equals(form)) {
                if (cdma(st) && in.length() == 12 && in.equalsIgnoreCase(bsid(st))) return st;
            } else {
                String[] p = in.replace('，', ',').split(",", -1);
                if (p.length == 3 && cdma(st)) {
                    if (num(p[0], radix) == st.getLongValue("sid") && num(p[2], radix) == st.getLongValue("bid")
                            // NID may be left out: the 电信 query page then sends "0".
                            && (p[1].trim().isEmpty() || num(p[1], radix) == 0 || num(p[1], radix) == st.getLongValue("nid"))) return st;
                } else if (p.length == 2 && !cdma(st)) {
                    boolean lac = p[0].trim().isEmpty() ? isNew(st) : num(p[0], radix) == st.getLongValue("lac");
                    if (lac && cellMatches(st, p[1], radix)) return st;
                }
            }
        }
        return null;
    }

    private static boolean isNew(JSONObject st) {
        return "4G".equals(st.getString("gen")) || "5G".equals(st.getString("gen"));
    }

    /** "eNBID-cellID" for 4G/5G cells, otherwise the CI/ECI/NCI (BID for CDMA) in the radix. */
    private static boolean cellMatches(JSONObject st, String cell, String radix) {
        String[] p = cell.trim().split("-");
        if (p.length == 2) {
            return isNew(st) && num(p[0], radix) == st.getLongValue("enb") && num(p[1], radix) == st.getLongValue("cell");
        }
        return num(cell, radix) == ci(st);
    }

    /** The station as the app reads a result: the fields of makeMarker, showMapDialog and the history rows. */
    JSONObject record(JSONObject st, String form, String radix) {
        JSONObject r = new JSONObject(true);
        String mnc = st.getString("mnc");
        r.put("operator", operator(mnc));
        r.put("mnc", mnc);
        r.put("standard", st.getString("gen"));
        r.put("form", form);
        r.put("radix", radix);
        if (cdma(st)) {
            r.put("lacorsid", text(st.getLongValue("sid"), radix));
            r.put("nid", text(st.getLongValue("nid"), radix));
            r.put("cellorbid", "BSID".equals(form) ? bsid(st) : text(st.getLongValue("bid"), radix));
        } else {
            r.put("lacorsid", text(st.getLongValue("lac"), radix));
            r.put("cellorbid", "eCGI".equals(form) ? ecgi(st, radix) : text(ci(st), radix));
        }
        if (isNew(st)) {
            r.put("lte_enb", st.getString("enb"));
            r.put("lte_cell", st.getString("cell"));
        }
        r.put("lon", st.getString("lon"));
        r.put("lat", st.getString("lat"));
        r.put("radius", st.getString("radius"));
        r.put("address", st.getString("address"));
        r.put("collect_time", st.getString("collect_time"));
        for (String key : new String[]{"arfcn", "pci", "band", "rsrp", "rsrq", "sinr"}) r.put(key, st.getString(key));
        JSONArray points = st.getJSONArray("collect_points");
        r.put("data_source", points == null ? "工参" : "实采");
        JSONArray collect = new JSONArray();
        JSONArray convex = new JSONArray();
        if (points != null) {
            List<double[]> xy = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                JSONObject p = points.getJSONObject(i);
                JSONObject c = new JSONObject(true);
                c.put("lat", p.getString("lat"));
                c.put("lon", p.getString("lon"));
                c.put("strength", p.getString("strength"));
                collect.add(c);
                xy.add(new double[]{p.getDoubleValue("lon"), p.getDoubleValue("lat")});
            }
            if (xy.size() >= 3) {
                for (double[] q : Geo.hull(xy)) {
                    JSONObject c = new JSONObject(true);
                    c.put("lon", q[0]);
                    c.put("lat", q[1]);
                    convex.add(c);
                }
            }
        }
        r.put("collect_points", collect);
        r.put("convex_points", convex);
        r.put("nCells", neighbours(st, radix));
        return r;
    }

    /** Up to three nearest cells of the same operator within 2 km. */
    private JSONArray neighbours(JSONObject st, String radix) {
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject o : stations) {
            if (o != st && o.getString("mnc").equals(st.getString("mnc")) && distance(o, st) <= 2000) near.add(o);
        }
        near.sort(Comparator.comparingDouble(o -> distance(o, st)));
        JSONArray out = new JSONArray();
        for (JSONObject o : near.subList(0, Math.min(3, near.size()))) {
            JSONObject n = new JSONObject(true);
            n.put("standard", o.getString("gen"));
            n.put("lacorsid", text(cdma(o) ? o.getLongValue("sid") : o.getLongValue("lac"), radix));
            if (cdma(o)) n.put("nid", text(o.getLongValue("nid"), radix));
            n.put("cellorbid", text(ci(o), radix));
            n.put("arfcn", o.getString("arfcn"));
            n.put("pci", o.getString("pci"));
            n.put("rsrp", o.getString("rsrp"));
            out.add(n);
        }
        return out;
    }

    static double distance(JSONObject st, double lon, double lat) {
        return Geo.distance(st.getDoubleValue("lon"), st.getDoubleValue("lat"), lon, lat);
    }

    private static double distance(JSONObject a, JSONObject b) {
        return distance(a, b.getDoubleValue("lon"), b.getDoubleValue("lat"));
    }

    /** Stations of the operator and generations inside the circle of this diameter around the point, nearest first. */
    JSONArray around(String mnc, double lon, double lat, double diameter, Collection<String> networks) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject st : stations) {
            if (st.getString("mnc").equals(mnc) && networks.contains(st.getString("gen"))
                    && distance(st, lon, lat) <= diameter / 2) hits.add(st);
        }
        hits.sort(Comparator.comparingDouble(st -> distance(st, lon, lat)));
        JSONArray out = new JSONArray();
        for (JSONObject st : hits) {
            JSONObject r = record(st, "LAC/CID", "10");
            r.put("distance", String.valueOf(Math.round(distance(st, lon, lat))));
            out.add(r);
        }
        return out;
    }

    /** Stations of the operator in the region named "省市区" (or a leading part of it) whose cell is CI/ECI/BID or ENBID-cellID. */
    JSONArray area(String mnc, String address, String radix, String cell) {
        JSONArray out = new JSONArray();
        for (JSONObject st : stations) {
            if (st.getString("mnc").equals(mnc) && !address.isEmpty() && String.join("", path(st)).startsWith(address)
                    && cellMatches(st, cell, radix)) out.add(record(st, "LAC/CID", radix));
        }
        return out;
    }

    /** Per province, the outline {x: lon, y: lat} of the stations with this LAC, operator and generation. */
    JSONArray lacOutline(long lac, String mnc, String gen) {
        Map<String, List<double[]>> byProvince = new LinkedHashMap<>();
        for (JSONObject st : stations) {
            if (st.getString("mnc").equals(mnc) && st.getString("gen").equals(gen) && !cdma(st) && st.getLongValue("lac") == lac) {
                byProvince.computeIfAbsent(path(st).get(0), k -> new ArrayList<>())
                        .add(new double[]{st.getDoubleValue("lon"), st.getDoubleValue("lat")});
            }
        }
        JSONArray out = new JSONArray();
        byProvince.forEach((province, points) -> {
            JSONArray key = new JSONArray();
            for (double[] q : Geo.hull(points)) {
                JSONObject p = new JSONObject(true);
                p.put("x", String.valueOf(q[0]));
                p.put("y", String.valueOf(q[1]));
                key.add(p);
            }
            JSONObject o = new JSONObject(true);
            o.put("province", province);
            o.put("key", key);
            out.add(o);
        });
        return out;
    }

    /** The station nearest to the point. */
    JSONObject nearest(double lon, double lat) {
        JSONObject best = null;
        for (JSONObject st : stations) {
            if (best == null || distance(st, lon, lat) < distance(best, lon, lat)) best = st;
        }
        return best;
    }
}
