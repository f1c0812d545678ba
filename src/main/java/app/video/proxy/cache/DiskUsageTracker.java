/*
 * Prunes a cache folder each time one of its files is used. TouchTask stamps that file with the
 * current time, lists every file in the same folder, sorts them newest first and walks them,
 * summing size and count and deleting each file that the subclass's accept rejects. The
 * single-thread executor runs submitted tasks one after another.
 */
package app.video.proxy.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps the cache folder within the rule of {@link #accept}: newest files stay, older ones go. */
public abstract class DiskUsageTracker {
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract boolean accept(long totalSize, int count, File file);

    public class TouchTask implements Runnable {
        public File file;

        public TouchTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            file.setLastModified(System.currentTimeMillis());
            File[] files = file.getParentFile().listFiles();
            // listFiles gives null when the parent cannot be listed; nothing is deleted then.
            if (files == null) {
                return;
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a gives descending times, so the just-touched file is
                    // counted first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            long total = 0;
            int count = 0;
            for (File f : files) {
                // Sizes are added before the check, so rejected files still count: with a 100-byte
                // limit and files of 60, 30 and 20 bytes, totals run 60, 90 and 110, and only the
                // 20-byte file goes.
                total += f.length();
                count++;
                if (!accept(total, count, f)) {
                    f.delete();
                }
            }
        }
    }
}
