/*
 * Finds a mod by name through a Modrinth-style API and saves its file into the mods folder of the
 * game directory, all on a background task. downloadMod makes three requests in order. First, a
 * search filtered to game version 1.20.1 and the fabric category. Second, a version listing for
 * the first search hit. Third, the download of the first file of the first listed version. The
 * callback receives SEARCHING, then DOWNLOADING, then COMPLETED. Any exception is logged and
 * reported as FAILED.
 */
package com.yourname.createhub.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModDownloader {
    private static final Logger LOGGER = LoggerFactory.getLogger("CreateHub/Downloader");
    // 使用 Java 11+ 原生 HttpClient，支持自动重定向
    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();
    /**
     * Base URL for the search and version requests, overridable with the createhub.modApiBase
     * system property; the file itself is fetched from the URL returned in the version listing.
     */
    private static final String API_BASE = System.getProperty("createhub.modApiBase", "https://api.modrinth.com/v2");

    // 下载状态枚举，用于 UI 回调
    public enum DownloadStatus {
        IDLE, SEARCHING, DOWNLOADING, COMPLETED, FAILED
    }

    /**
     * 异步下载模组
     * @param modName 模组名称
     * @param onStatusChange 状态回调，返回当前阶段
     */
    public static void downloadMod(String modName, Consumer<DownloadStatus> onStatusChange) {
        // Runs on the common fork-join pool, so every status callback runs on a pool thread, not
        // the caller's thread.
        CompletableFuture.runAsync(() -> {
            try {
                onStatusChange.accept(DownloadStatus.SEARCHING);
                
                // 1. 搜索模组 ID (Search API)
                // 过滤条件: 加载器=fabric, 游戏版本=1.20.1
                String query = URLEncoder.encode(modName, StandardCharsets.UTF_8);
                // Both values are URL-encoded. For example, "create mod" becomes query=create+mod,
                // and the facets become
                // %5B%5B%22versions%3A1.20.1%22%5D%2C%5B%22categories%3Afabric%22%5D%5D.
                String searchUrl = String.format("%s/search?query=%s&facets=%s", API_BASE, query, URLEncoder.encode("[[\"versions:1.20.1\"],[\"categories:fabric\"]]", StandardCharsets.UTF_8));
                
                HttpRequest searchReq = HttpRequest.newBuilder().uri(URI.create(searchUrl))
                        .header("User-Agent", "CreateBlueprintHub/2.0")
                        .build();
                
                HttpResponse<String> searchResp = HTTP_CLIENT.send(searchReq, HttpResponse.BodyHandlers.ofString());
                
                if (searchResp.statusCode() != 200) throw new Exception("Search failed: " + searchResp.statusCode());
                
                JsonObject searchJson = JsonParser.parseString(searchResp.body()).getAsJsonObject();
                JsonArray hits = searchJson.getAsJsonArray("hits");
                
                // An empty result stops the task before any version lookup. A missing "hits" field
                // also ends in the outer catch, because of the null returned.
                if (hits.size() == 0) {
                    throw new Exception("No mod found for: " + modName);
                }
                
                // 取第一个匹配结果
                String projectId = hits.get(0).getAsJsonObject().get("project_id").getAsString();
                String slug = hits.get(0).getAsJsonObject().get("slug").getAsString();
                
                onStatusChange.accept(DownloadStatus.DOWNLOADING);

                // 2. 获取最新版本 (Version API)
                String versionUrl = String.format("%s/project/%s/version?loaders=%s&game_versions=%s", API_BASE, projectId, URLEncoder.encode("[\"fabric\"]", StandardCharsets.UTF_8), URLEncoder.encode("[\"1.20.1\"]", StandardCharsets.UTF_8));
                HttpRequest versionReq = HttpRequest.newBuilder().uri(URI.create(versionUrl))
                        .header("User-Agent", "CreateBlueprintHub/2.0").build();
                
                HttpResponse<String> versionResp = HTTP_CLIENT.send(versionReq, HttpResponse.BodyHandlers.ofString());
                // The body is parsed straight away. A response that is not a JSON array throws
                // here and ends as FAILED.
                JsonArray versions = JsonParser.parseString(versionResp.body()).getAsJsonArray();
                
                if (versions.size() == 0) {
                    throw new Exception("No compatible version found for: " + modName);
                }
                
                // 取第一个版本
                JsonObject latestVersion = versions.get(0).getAsJsonObject();
                JsonArray files = latestVersion.getAsJsonArray("files");
                // 取第一个文件
                JsonObject fileObj = files.get(0).getAsJsonObject();
                String downloadLink = fileObj.get("url").getAsString();
                String fileName = fileObj.get("filename").getAsString();

                // 3. 下载文件
                Path modsDir = FabricLoader.getInstance().getGameDir().resolve("mods");
                if (!Files.exists(modsDir)) Files.createDirectories(modsDir);
                Path modsRoot = modsDir.normalize();
                Path targetPath = modsRoot.resolve(fileName).normalize();
                // The file name comes from the API, so it gets the same containment check as a
                // local name. For example, "../evil.jar" normalizes to outside "mods" and is
                // rejected.
                if (!targetPath.startsWith(modsRoot) || targetPath.equals(modsRoot)) {
                    throw new Exception("Invalid file name for: " + modName);
                }

                HttpRequest downloadReq = HttpRequest.newBuilder().uri(URI.create(downloadLink))
                        .header("User-Agent", "CreateBlueprintHub/2.0").build();
                
                HttpResponse<InputStream> downloadResp = HTTP_CLIENT.send(downloadReq, HttpResponse.BodyHandlers.ofInputStream());
                
                // 先写入临时文件：错误页不写入，中断的下载被删除，mods 里不留下损坏的 jar
                Path tempPath = targetPath.resolveSibling(targetPath.getFileName() + ".tmp");
                try (InputStream in = downloadResp.body()) {
                    // The status check sits inside the try-with-resources, so the body stream is
                    // closed even when the status is not 200.
                    if (downloadResp.statusCode() != 200) throw new Exception("Download failed: " + downloadResp.statusCode());
                    Files.copy(in, tempPath, StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    // Removes a partial or empty temp file before rethrowing, so nothing but the
                    // finished jar is ever moved into "mods".
                    Files.deleteIfExists(tempPath);
                    throw e;
                }
                // Replaces any existing jar with the same name. For example, "mod-1.0.jar.tmp"
                // becomes "mod-1.0.jar".
                Files.move(tempPath, targetPath, StandardCopyOption.REPLACE_EXISTING);
                
                LOGGER.info("Successfully downloaded mod: {} to {}", fileName, targetPath);
                onStatusChange.accept(DownloadStatus.COMPLETED);

            } catch (Exception e) {
                LOGGER.error("Failed to download mod: {}", modName, e);
                onStatusChange.accept(DownloadStatus.FAILED);
            }
        });
    }
}
