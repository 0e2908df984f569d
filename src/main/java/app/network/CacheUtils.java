/*
 * Evicts OkHttp cache entries whose URL host is a key of the given map. Only the map's keys are
 * read, and an empty map returns without touching the cache.
 */
package app.network;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.HttpUrl;

public abstract class CacheUtils {
    public static final void evictHosts(Cache cache, Map hosts) throws IOException {
        removeMatchingUrls(cache, hosts);
    }

    private static final void removeMatchingUrls(Cache cache, Map map) throws IOException {
        if (!map.isEmpty()) {
            Iterator<String> iterator = cache.urls();
            while (iterator.hasNext()) {
                HttpUrl url = HttpUrl.get(iterator.next());
                if (map.containsKey(url.host())) {
                    // Removing through the cache's URL iterator evicts that entry from the cache
                    // itself.
                    iterator.remove();
                }
            }
        }
    }
}
