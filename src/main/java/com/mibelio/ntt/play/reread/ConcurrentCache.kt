/*
 * Access-ordered map whose get and put share one instance lock.
 */
package com.mibelio.ntt.play.reread

/**
 * 线程安全的 LRU 缓存：最多保留 maxSize 个条目，超出时丢弃最久未访问的条目。
 */
class ConcurrentCache<K, V>(private val maxSize: Int) {

    private val map = object : LinkedHashMap<K, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
            // Checked after each put; going one entry over maxSize drops the least recently read
            // or written entry.
            return size > maxSize
        }
    }

    @Synchronized
    fun get(key: K): V? = map[key]

    @Synchronized
    fun put(key: K, value: V) {
        map[key] = value
    }
}
