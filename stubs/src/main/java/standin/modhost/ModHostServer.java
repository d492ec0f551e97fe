// Stand-in for the mod-hosting web API (the service ModDownloader calls), written for this
// project's runs and tests. It serves the files of one folder on 127.0.0.1: each file is a
// project whose slug, title and project_id are the file name without its extension. Only the
// calls ModDownloader makes are served: search, a project's versions, and the file download.
package standin.modhost;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public final class ModHostServer implements AutoCloseable {
    private static final Gson GSON = new Gson();
    private final Path folder;
    private final HttpServer server;

    public ModHostServer(Path folder) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/search", this::search);
        server.createContext("/v2/project/", this::versions);
        server.createContext("/files/", this::file);
        server.start();
    }

    public static ModHostServer start(Path folder) throws IOException {
        return new ModHostServer(folder);
    }

    /** The API base to give ModDownloader, e.g. http://127.0.0.1:PORT/v2. */
    public String baseUrl() {
        return root() + "/v2";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // GET /v2/search?query=Q&facets=...: projects whose name (the slug) contains Q, case-insensitive.
    // An exact slug match comes first, then by slug; the facets are not checked.
    private void search(HttpExchange ex) throws IOException {
        String query = "";
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("query=")) query = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
        }
        String q = query.toLowerCase(Locale.ROOT);
        List<Map<String, String>> hits = projects().stream().map(ModHostServer::slug)
                .filter(s -> s.toLowerCase(Locale.ROOT).contains(q))
                .sorted(Comparator.comparing((String s) -> !s.equalsIgnoreCase(q)).thenComparing(s -> s))
                .map(s -> Map.of("project_id", s, "slug", s, "title", s))
                .toList();
        sendJson(ex, 200, Map.of("hits", hits));
    }

    // GET /v2/project/{id}/version: one version with the project's file. An unknown project gets
    // 404 with an empty array, which ModDownloader reads as "no compatible version" (FAILED).
    private void versions(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String id = parts.length == 5 && parts[4].equals("version") ? parts[3] : null;
        Optional<Path> project = projects().stream().filter(p -> slug(p).equals(id)).findFirst();
        List<Object> versions = project.map(p -> {
            String name = p.getFileName().toString();
            String url = root() + "/files/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
            return List.<Object>of(Map.of("files", List.of(Map.of("url", url, "filename", name))));
        }).orElse(List.of());
        sendJson(ex, project.isPresent() ? 200 : 404, versions);
    }

    // GET /files/<name>: the bytes of that file in the folder, or 404.
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Optional<Path> file = projects().stream().filter(p -> p.getFileName().toString().equals(name)).findFirst();
        if (file.isPresent()) {
            send(ex, 200, Files.readAllBytes(file.get()), "application/java-archive");
        } else {
            send(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private List<Path> projects() throws IOException {
        try (Stream<Path> files = Files.list(folder)) {
            return files.filter(Files::isRegularFile).sorted().toList();
        }
    }

    private static String slug(Path file) {
        String name = file.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        try (ex) {
            if (!ex.getRequestMethod().equals("GET")) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
