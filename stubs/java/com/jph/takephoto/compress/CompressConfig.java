/* Stand-in for TakePhoto 4.0.x (not served by Maven Central), written for this project:
   compression settings: the longest side in pixels and a target size in bytes. */
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    /** Target size in bytes. The stand-in keeps it for callers but writes at a fixed JPEG quality. */
    public int getMaxSize() {
        return maxSize;
    }

    /** The compressed image's longer side is at most this many pixels. */
    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
