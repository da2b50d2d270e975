// Stand-in for the container freight station's server (not to be had here). It answers the seven
// endpoints that the app posts forms to, from the seals in a data file and from the decisions and
// locks that it has been told since. Start it with
//     java stubs/station/StationServer.java [port] [data file]
// (port 8080 and stubs/station/seals.csv by default).
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StationServer {

    private static class Seal {
        String sealNo, tid, epc, containerNo, containerSize;
        boolean locked;
        String port = "", decision = "", reason = "";
    }

    private final Map<String, Seal> seals = new LinkedHashMap<>();
    private final HttpServer server;

    public StationServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(",");
            Seal seal = new Seal();
            seal.sealNo = key(fields[0]);
            seal.tid = key(fields[1]);
            seal.epc = key(fields[2]);
            seal.containerNo = fields[3].trim();
            seal.containerSize = fields[4].trim();
            seal.locked = Boolean.parseBoolean(fields[5].trim());
            seals.put(seal.sealNo, seal);
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/station/seals.csv");
        StationServer station = new StationServer(port, dataFile);
        station.start();
        System.out.println("Station server stand-in on port " + station.getPort() + " with " + dataFile);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/CHECKESEAL": reply = checkESeal(form); break;
            case "/CFSESealList_NEW": reply = sealList(form); break;
            case "/CFSManualESealList": reply = manualSealList(form); break;
            case "/CFSScanESeal": reply = scanESeal(form); break;
            case "/CFSSendScanESeal": reply = sendScanESeal(form); break;
            case "/LockESeal": reply = lockESeal(form); break;
            case "/GetSealDetail": reply = sealDetail(form); break;
            default: reply = null;
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String checkESeal(Map<String, String> form) {
        Seal seal = seals.get(key(form.get("SealNo")));
        if (seal == null) {
            return "{\"Success\":false,\"Message\":" + quote(notRegistered(form.get("SealNo")))
                    + ",\"Question\":\"Enter a registered E-Seal No\",\"TID\":\"\"}";
        }
        return "{\"Success\":true,\"Message\":" + quote("E-Seal No " + seal.sealNo + " is registered")
                + ",\"Question\":\"\",\"TID\":" + quote(seal.tid) + "}";
    }

    private String sealList(Map<String, String> form) {
        List<String> tids = list(form.get("TID"));
        List<String> epcs = list(form.get("EPC"));
        List<String> found = new ArrayList<>();
        for (Seal seal : seals.values()) {
            if (epcs.contains(seal.epc) || tids.stream().anyMatch(tid -> sameTag(tid, seal.tid))) {
                found.add("{\"SealNo\":" + quote(seal.sealNo) + ",\"TID\":" + quote(seal.tid) + "}");
            }
        }
        return "{\"Success\":" + !found.isEmpty() + ",\"Message\":" + quote(found.size() + " E-Seal(s) found")
                + ",\"SealList\":[" + String.join(",", found) + "]}";
    }

    /** The reply is "true" on one line when one of the tags read is the stored seal's. */
    private String manualSealList(Map<String, String> form) {
        String orgTid = key(form.get("OrgTID"));
        return String.valueOf(list(form.get("TID")).stream().anyMatch(tid -> sameTag(tid, orgTid)));
    }

    private String scanESeal(Map<String, String> form) {
        Seal seal = seals.get(key(form.get("ESealNo")));
        int code;
        String question;
        if (seal == null || !sameTag(key(form.get("TID")), seal.tid)) {
            code = 3;
            question = "E-Seal No " + key(form.get("ESealNo")) + " does not match the tag read";
        } else if (!seal.decision.isEmpty()) {
            code = 2;
            question = "E-Seal No " + seal.sealNo + " was already " + decided(seal);
        } else if (!seal.locked) {
            code = 0;
            question = "E-Seal No " + seal.sealNo + " is not locked. Go on without locking it?";
        } else {
            code = 1;
            question = "Do the E-Seal and the container " + seal.containerNo + " match?";
        }
        return "{\"SuccessCode\":" + code + ",\"Message\":" + quote(code == 3 ? "Not verified" : "Verified")
                + ",\"Question\":" + quote(question) + ",\"HTML\":" + quote(seal == null ? "" : html(seal)) + "}";
    }

    private String sendScanESeal(Map<String, String> form) {
        Seal seal = seals.get(key(form.get("ESealNo")));
        if (seal == null) {
            return "{\"Message\":" + quote(notRegistered(form.get("ESealNo"))) + "}";
        }
        seal.decision = form.getOrDefault("input", "").trim();
        seal.reason = form.getOrDefault("reason", "").trim();
        return "{\"Message\":" + quote(decided(seal) + " recorded for E-Seal No " + seal.sealNo) + "}";
    }

    private String lockESeal(Map<String, String> form) {
        Seal seal = seals.get(key(form.get("ESealNo")));
        if (seal == null) {
            return "{\"Message\":" + quote(notRegistered(form.get("ESealNo"))) + "}";
        }
        if (!"yes".equalsIgnoreCase(form.getOrDefault("Input", "").trim())) {
            return "{\"Message\":" + quote("E-Seal No " + seal.sealNo + " left unlocked") + "}";
        }
        seal.locked = true;
        seal.port = form.getOrDefault("Port", "").trim();
        return "{\"Message\":" + quote("E-Seal No " + seal.sealNo + " locked at " + seal.port) + "}";
    }

    private String sealDetail(Map<String, String> form) {
        Seal seal = seals.get(key(form.get("ESealNo")));
        return "{\"Success\":" + (seal != null) + ",\"HTML\":" + quote(seal == null ? "" : html(seal)) + "}";
    }

    private static String html(Seal seal) {
        return "<html><head><style>th{text-align:left;color:#555555}</style></head><body><table>"
                + row("E-Seal No", seal.sealNo) + row("TID", seal.tid)
                + row("Container", seal.containerNo) + row("Size", seal.containerSize)
                + row("Locked", seal.locked ? ("Yes " + seal.port).trim() : "No")
                + row("Decision", seal.decision.isEmpty() ? "None" : decided(seal))
                + "</table></body></html>";
    }

    private static String row(String name, String value) {
        return "<tr><th>" + name + "</th><td>" + value.replace("&", "&amp;").replace("<", "&lt;") + "</td></tr>";
    }

    private static String decided(Seal seal) {
        return seal.reason.isEmpty() ? seal.decision : seal.decision + " (" + seal.reason + ")";
    }

    private static String notRegistered(String sealNo) {
        return "E-Seal No " + key(sealNo) + " is not registered";
    }

    /** Seal numbers, TIDs and EPCs compare trimmed and ignoring case. */
    private static String key(String value) {
        return value == null ? "" : value.trim().toUpperCase(Locale.ROOT);
    }

    private static List<String> list(String commaList) {
        List<String> values = new ArrayList<>();
        for (String value : key(commaList).split(",")) {
            if (!value.isBlank()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /** A 16-character TID is the head of the 24-character one, so the first 16 decide. */
    private static boolean sameTag(String tid, String otherTid) {
        return tid.length() >= 16 && tid.regionMatches(0, otherTid, 0, 16);
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < ' ') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }
}
