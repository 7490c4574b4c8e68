/*
 * Key-value cache that stores objects as Java-serialized byte arrays in Cache rows through
 * CacheDao. Every call reaches the database synchronously, so callers must stay off the main
 * thread. Serialization failures are swallowed: saving then stores an empty array, and reading it
 * back yields null.
 */
package com.torrerio.databaselibrary.room

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object HiStorage {
    /**
     * body must be Serializable. Saving under an existing key replaces the stored value.
     */
    fun <T> saveCache(key: String, body: T?) {
        val cache = Cache()
        cache.key = key
        cache.data = toByteArray(body)
        CacheDatabase.get().cacheDao.saveCache(cache)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getCache(key: String): T? {
        val cache: Cache? = CacheDatabase.get().cacheDao.getCache(key)
        val data = cache?.data
        if (data != null) {
            return toObject(data) as T
        }
        return null
    }

    fun deleteCache(key: String) {
        val cache = Cache()
        cache.key = key
        CacheDatabase.get().cacheDao.deleteCache(cache)
    }

    /**
     * 将对象转成二进制字节数组
     */
    private fun <T> toByteArray(body: T?): ByteArray {
        var baos: ByteArrayOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            oos = ObjectOutputStream(baos)
            oos.writeObject(body)
            oos.flush()
            // The finally block still closes both streams after this return.
            return baos.toByteArray()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            if (baos != null) {
                baos.close()
            }
            if (oos != null) {
                oos.close()
            }
        }
        // This line is reached only after an exception, for example when body is not Serializable.
        return ByteArray(0)
    }

    /**
     * 将二进制字节数组转成对象
     */
    private fun toObject(data: ByteArray): Any? {
        var bais: ByteArrayInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            bais = ByteArrayInputStream(data)
            ois = ObjectInputStream(bais)
            return ois.readObject()
        } catch (e: java.lang.Exception) {
            // An empty or corrupt array ends up here, and the method returns null.
            e.printStackTrace()
        } finally {
            if (bais != null) {
                bais.close()
            }
            if (ois != null) {
                ois.close()
            }
        }
        return null
    }
}
