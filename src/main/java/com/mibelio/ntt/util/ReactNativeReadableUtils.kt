/*
 * Converts React Native bridge maps and arrays into plain Kotlin maps, arrays and lists, recursing
 * into nested values. Each public entry point walks its container, reads each entry's ReadableType
 * and Dynamic, and hands both to getByType. getByType passes nulls, booleans and strings through,
 * recurses into nested containers, and narrows numbers with no fraction to Int or Long. Nested
 * arrays always come back as Array, even under toList.
 */
package com.mibelio.ntt.util

import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import java.util.regex.Pattern

object ReactNativeReadableUtils {

    /**
     * Matches the unsigned E-notation text of a Double: group 1 is the fraction digits, group 2
     * the optional signed exponent.
     */
    private const val pattern = "[0-9]+\\.(\\d+)(?:E([+-]?\\d+))?"
    private val regex: Pattern by lazy { Pattern.compile(pattern) }

    /**
     * Keys are copied in the bridge iterator's order into a new mutable map; a null input gives
     * null rather than an empty map.
     */
    fun toMap(map: ReadableMap?): Map<String, Any?>? {
        map ?: return null
        val map1 = mutableMapOf<String, Any?>()
        val iterator = map.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            val type = map.getType(key)
            val dynamic = map.getDynamic(key)
            map1[key] = getByType(type, dynamic)
        }
        return map1
    }

    fun toArray(array: ReadableArray?): Array<Any?>? {
        array ?: return null
        val size = array.size()
        val list = arrayOfNulls<Any>(size)
        for (i in 0 until size) {
            val type = array.getType(i)
            val dynamic = array.getDynamic(i)
            list[i] = getByType(type, dynamic)
        }
        return list
    }

    /**
     * Same walk as toArray but into an ArrayList; only the top level is a List, since nested
     * arrays go through toArray.
     */
    fun toList(array: ReadableArray?): List<Any?>? {
        array ?: return null
        val size = array.size()
        val list = ArrayList<Any?>(size)
        for (i in 0 until size) {
            val type = array.getType(i)
            val dynamic = array.getDynamic(i)
            list.add(getByType(type, dynamic))
        }
        return list
    }

    private fun getByType(type: ReadableType, dynamic: Dynamic): Any? {
        when(type) {
            ReadableType.Null -> return null
            ReadableType.Boolean -> return dynamic.asBoolean()
            ReadableType.Number -> {
                // Whole numbers become Int or Long, numbers with a fractional part stay Double
                val number = dynamic.asDouble()
                // Double text uses E-notation for large or tiny magnitudes, and the value is whole
                // when the exponent covers every fraction digit. For example, 1.23456789E9 has 8
                // fraction digits and exponent 9, so it becomes the Int 1234567890. A negative
                // value in E-notation does not match the pattern and is returned as a Double.
                if (number.toString().contains("E")) {
                    val matcher = regex.matcher(number.toString())
                    if (matcher.matches()) {
                        val endPressionStr = matcher.group(1) ?: ""
                        val part = matcher.group(2) ?: "0"
                        // For 1.5E-4, the one fraction digit is more than the exponent -4, so the
                        // Double is kept.
                        return if (endPressionStr.length > part.toInt()) {
                            number
                        } else if (number > Int.MAX_VALUE) {
                            number.toLong()
                        } else {
                            number.toInt()
                        }
                    }
                } else if (number.toString().contains(".")) {
                    if (number > Int.MAX_VALUE) {
                        val lon = number.toLong()
                        if (number == lon.toDouble()) {
                            return lon
                        }
                    } else {
                        // toInt truncates, so 2.5 gives 2, which differs from 2.5 and leaves the
                        // Double; 3.0 gives the Int 3.
                        val int = number.toInt()
                        if (number == int.toDouble()) {
                            return int
                        }
                    }
                }
                return number
            }
            ReadableType.String -> return dynamic.asString()
            ReadableType.Map -> return toMap(dynamic.asMap())
            ReadableType.Array -> return toArray(dynamic.asArray())
            else -> {}
        }

        return null
    }
}
