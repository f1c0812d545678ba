/*
 * Bundles the settings that ProxyServer reads. cacheDir is the folder for cache files,
 * nameGenerator turns a source URL into a file name, diskUsage receives a TouchTask after each
 * complete download, and headerInjector supplies extra request headers per URL. dirFactory is
 * stored here as well.
 */
package app.video.proxy;

import app.video.proxy.cache.NameGenerator;
import app.video.proxy.cache.SizeLimiter;
import app.video.proxy.dir.CacheDirFactory;
import app.video.proxy.header.HeaderInjector;

import java.io.File;

public class ProxyConfig {
    public File cacheDir;
    public NameGenerator nameGenerator;
    public SizeLimiter diskUsage;
    public CacheDirFactory dirFactory;
    public HeaderInjector headerInjector;

    public ProxyConfig(File cacheDir, NameGenerator nameGenerator, SizeLimiter diskUsage, CacheDirFactory dirFactory, HeaderInjector headerInjector) {
        this.cacheDir = cacheDir;
        this.nameGenerator = nameGenerator;
        this.diskUsage = diskUsage;
        this.dirFactory = dirFactory;
        this.headerInjector = headerInjector;
    }
}
