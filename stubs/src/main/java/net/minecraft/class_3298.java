// Stand-in for Minecraft 1.20.1 (Resource).
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Holds only a URL, unlike the game's Resource, which also carries its pack and metadata.
 */
public class class_3298 {
    private final URL url;

    class_3298(URL url) {
        this.url = url;
    }

    public InputStream method_14482() throws IOException {
        return url.openStream();
    }
}
