// Stand-in for the CoinDesk Bitcoin Price Index API (v1), which can't be reached here. It serves at
// http://localhost:PORT/v1/bpi the two endpoints that com.alrozo.Rates reads, computed from a prices
// file of lines "CODE YYYY-MM-DD CLOSE", and 404 for a code the file lacks.
// Start it with: java stubs/CoinDeskStub.java PRICES_FILE PORT
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

public class CoinDeskStub {

    /**
     * Serves the prices file on a port of this machine.
     *
     * @param args the prices file and the port
     * @throws IOException if the file can't be read or the port can't be bound
     */
    public static void main(String[] args) throws IOException {
        Map<String, TreeMap<String, String>> closes = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3) {
                closes.computeIfAbsent(fields[0], code -> new TreeMap<>()).put(fields[1], fields[2]);
            }
        }
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1]));
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/v1/bpi/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            for (String field : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                query.put(field.split("=")[0], field.substring(field.indexOf('=') + 1));
            }
            String code = path.matches("/v1/bpi/currentprice/\\w+\\.json") ? path.replaceAll(".*/|\\.json", "") : null;
            TreeMap<String, String> days = closes.get(code != null ? code : query.get("currency"));
            String body = null;
            if (days != null && code != null) {
                // Only rate_float is sent, and it is the latest close in the file; the public
                // API's reply also carries time, disclaimer, code and rate fields.
                body = "{\"bpi\":{\"" + code + "\":{\"rate_float\":" + days.lastEntry().getValue() + "}}}";
            } else if (days != null && path.equals("/v1/bpi/historical/close.json")) {
                StringJoiner bpi = new StringJoiner(",", "{\"bpi\":{", "}}");
                // Only the bpi map is returned, without the time and disclaimer fields the public
                // API adds.
                days.subMap(query.get("start"), true, query.get("end"), true)
                        .forEach((day, close) -> bpi.add("\"" + day + "\":" + close));
                body = bpi.toString();
            }
            byte[] bytes = (body == null ? "Not found" : body).getBytes();
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
