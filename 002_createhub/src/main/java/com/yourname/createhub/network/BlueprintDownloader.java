/*
 * Downloads a URL to a given path on a background executor, and reports progress to a status
 * callback on that executor's thread. It writes to a sibling ".tmp" file first and then moves that
 * file over the target. The callback receives DOWNLOADING first, then READY on success; if
 * anything throws, including a non-200 response, it receives FAILED.
 */
package com.yourname.createhub.network;

import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.class_156;

import org.slf4j.Logger;

public class BlueprintDownloader {

    private static final Logger LOGGER = LogUtils.getLogger();

    // 定义状态枚举
    public enum Status {
        NOT_PRESENT, DOWNLOADING, READY, FAILED
    }

    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL) // 自动处理重定向
            .build();

    /**
     * 异步下载文件
     * @param downloadUrl 下载链接
     * @param targetPath 本地保存路径
     * @param onStatus 状态回调接口
     */
    public static void downloadAsync(String downloadUrl, Path targetPath, Consumer<Status> onStatus) {
        // Runs on the executor returned by class_156.method_27958 instead of the common pool.
        CompletableFuture.runAsync(() -> {
            Path tempPath = null;
            try {
                onStatus.accept(Status.DOWNLOADING);
                LOGGER.info("[CreateHub] Downloading blueprint: {} -> {}", downloadUrl, targetPath.getFileName());

                // 构建请求
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(downloadUrl))
                        .header("User-Agent", "BlueprintHub/1.0 (Contact: dev@contact.example)")
                        .GET()
                        .build();

                // 发送请求并获取流
                HttpResponse<InputStream> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofInputStream());

                // Only a status of exactly 200 is accepted. The unread body stream is closed
                // before throwing, so the response's resources are released.
                if (response.statusCode() != 200) {
                    response.body().close();
                    throw new RuntimeException("HTTP error: " + response.statusCode());
                }

                // 创建临时文件，防止下载一半被读取
                tempPath = targetPath.resolveSibling(targetPath.getFileName().toString() + ".tmp");
                Files.createDirectories(targetPath.getParent());

                // 写入文件
                try (InputStream in = response.body()) {
                    Files.copy(in, tempPath, StandardCopyOption.REPLACE_EXISTING);
                }

                // 重命名为正式文件
                Files.move(tempPath, targetPath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);

                LOGGER.info("[CreateHub] Successfully saved blueprint: {}", targetPath.getFileName());
                onStatus.accept(Status.READY);

            } catch (Exception e) {
                LOGGER.error("[CreateHub] Download failed for blueprint: {}", downloadUrl, e);
                onStatus.accept(Status.FAILED);
                // tempPath is assigned only after a 200 response, so an earlier failure leaves
                // nothing to remove. Errors from the delete itself are ignored.
                if (tempPath != null) {
                    try { Files.deleteIfExists(tempPath); } catch (Exception ignored) {}
                }
            }
        }, class_156.method_27958());
    }
}
