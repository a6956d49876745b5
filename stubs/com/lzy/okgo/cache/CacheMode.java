// Stand-in for OkGo 3.x: cache modes (only NO_CACHE is used, and the stand-in never caches).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
