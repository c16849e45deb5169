// Stand-in for Mojang's profiles service, on loopback only: java -cp host.jar standin.ProfilesServer
// <port> <accounts file>, one "name uuid" a line. A post of a JSON array of names is answered with
// [{"id": the UUID's 32 hex digits, "name": the name as the file spells it}] for the names found,
// matched ignoring case; the others are left out.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

public class ProfilesServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Profiles service on http://127.0.0.1:" + server.getAddress().getPort() + "/profiles/minecraft");
    }

    /** Port 0 takes a free one. */
    public static HttpServer start(int port, File accounts) throws IOException {
        final Map<String, String[]> byName = new HashMap<String, String[]>();
        for (String line : Files.readAllLines(accounts.toPath(), StandardCharsets.UTF_8)) {
            String[] account = line.trim().split("\\s+");
            if (account.length == 2) {
                byName.put(account[0].toLowerCase(Locale.ROOT), account);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/profiles/minecraft", exchange -> {
            // Takes any method and any number of names; Mojang's service wants a POST of at most
            // ten.
            String[] names = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), String[].class);
            JsonArray profiles = new JsonArray();
            for (String name : names) {
                String[] account = byName.get(name.toLowerCase(Locale.ROOT));
                if (account != null) {
                    JsonObject profile = new JsonObject();
                    profile.addProperty("id", account[1].replace("-", ""));
                    profile.addProperty("name", account[0]);
                    profiles.add(profile);
                }
            }
            byte[] body = profiles.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
