// Stand-in for OkGo 3's com.lzy.okgo.cache.CacheMode: the code only ever asks for NO_CACHE.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 不使用缓存，每次都请求网络 */
    NO_CACHE
}
