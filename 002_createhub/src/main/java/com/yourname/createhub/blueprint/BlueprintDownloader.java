/*
 * Downloads a blueprint from a URL into the "schematics" folder of the game run directory on a
 * background task, and reports each outcome to the player as a chat message. downloadBlueprint
 * first makes sure the folder exists and checks the target path. It then builds the request, reads
 * the whole response into memory and writes it to disk; a failed step sends one message and ends
 * the task. notifyChat moves each message onto the client thread before showing it.
 */
package com.yourname.createhub.blueprint;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class BlueprintDownloader {

    /**
     * One client is shared by every download. It follows redirects and limits connecting to 10
     * seconds, and each request adds its own 30-second overall timeout.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL)
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    private BlueprintDownloader() {
    }

    public static CompletableFuture<Void> downloadBlueprint(String downloadUrl, String fileName) {
        // The task runs on the common fork-join pool. Failures caught inside it are reported in
        // chat, so the returned future completes normally in those cases.
        return CompletableFuture.runAsync(() -> {
            class_310 client = class_310.method_1551();
            Path runDir = client.field_1697.toPath();
            Path schematicsDir = runDir.resolve("schematics");

            try {
                Files.createDirectories(schematicsDir);
            } catch (IOException e) {
                notifyChat(client, class_2561.method_43470("无法创建 schematics 文件夹（权限不足？）：")
                        .method_10852(class_2561.method_43470(e.getMessage() != null ? e.getMessage() : e.toString())));
                return;
            }

            Path schematicsRoot = schematicsDir.normalize();
            Path outPath = schematicsRoot.resolve(fileName + ".nbt").normalize();
            // Both paths are normalized, and the result must stay under the folder without being
            // the folder itself. For example, fileName "../x" becomes "schematics/../x.nbt", which
            // normalizes to "x.nbt" in the run directory, fails startsWith, and is rejected.
            if (!outPath.startsWith(schematicsRoot) || outPath.equals(schematicsRoot)) {
                notifyChat(client, class_2561.method_43470("文件名无效：")
                        .method_10852(class_2561.method_43470(fileName)));
                return;
            }

            HttpRequest request;
            try {
                request = HttpRequest.newBuilder()
                        .uri(URI.create(downloadUrl))
                        .timeout(Duration.ofSeconds(30))
                        .GET()
                        .build();
            } catch (IllegalArgumentException e) {
                notifyChat(client, class_2561.method_43470("下载链接无效：")
                        .method_10852(class_2561.method_43470(downloadUrl)));
                return;
            }

            try {
                HttpResponse<byte[]> response = HTTP.send(request, HttpResponse.BodyHandlers.ofByteArray());
                int code = response.statusCode();
                // Only 2xx statuses count as success. For example, a 404 reports "HTTP 404" and
                // nothing is written to disk.
                if (code < 200 || code >= 300) {
                    notifyChat(client, class_2561.method_43470("下载失败（HTTP " + code + "）：")
                            .method_10852(class_2561.method_43470(fileName)));
                    return;
                }

                // The body is already complete in memory, so a bad status never reaches disk. An
                // existing file with the same name is overwritten.
                Files.write(outPath, response.body());
                notifyChat(client, class_2561.method_43470("蓝图 [" + fileName + "] 已成功保存至 schematics 文件夹！"));
            } catch (IOException e) {
                notifyChat(client, class_2561.method_43470("保存失败（可能无权限/磁盘错误）：")
                        .method_10852(class_2561.method_43470(e.getMessage() != null ? e.getMessage() : e.toString())));
            } catch (InterruptedException e) {
                // Restores the interrupt flag that was cleared when the exception was thrown, so
                // the pool thread can still see that it was interrupted.
                Thread.currentThread().interrupt();
                notifyChat(client, class_2561.method_43470("下载被中断：")
                        .method_10852(class_2561.method_43470(fileName)));
            } catch (Exception e) {
                notifyChat(client, class_2561.method_43470("下载异常：")
                        .method_10852(class_2561.method_43470(e.getMessage() != null ? e.getMessage() : e.toString())));
            }
        });
    }

    /**
     * Can be called from the download thread. client.execute queues the work on the client thread,
     * and the null check drops the message when there is no player to receive it.
     */
    private static void notifyChat(class_310 client, class_2561 message) {
        client.execute(() -> {
            if (client.field_1724 != null) {
                client.field_1724.method_7353(message, false);
            }
        });
    }
}
