/*
 * Limits the folder by bytes: files stay while the newest-first running total is at most maxBytes.
 */
package app.video.proxy.cache;

import java.io.File;

public class SizeLimiter extends DiskUsageTracker {
    public long maxBytes;

    public SizeLimiter(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public boolean accept(long totalSize, int count, File file) {
        return totalSize <= maxBytes;
    }
}
