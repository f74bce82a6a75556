/*
 * Caches objects as JSON files using Gson. write serializes any value and replaces the file's
 * contents, and read decodes the file back into the reified type, but only while isValid accepts
 * the file. Callers should read with the type that was written, since read decodes with T's class.
 */
package com.callabex.common.utils

import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader

class FileCacheUtil {

    companion object {

        // See if a file is non-empty and was last modified less than 8 hours ago.
        fun isValid(f: File): Boolean {
            Logger.d("Callabex", "${f.name} - exists: ${f.exists()}, size: ${f.length()}, modified: ${f.lastModified()}")
            return f.exists() && f.length() > 0 && (System.currentTimeMillis() - f.lastModified() < 28800000)
        }

        fun write(f: File, data: Any) {
            val output = FileOutputStream(f)
            output.use { it.write(Gson().toJson(data).encodeToByteArray()) }
        }

        /**
         * Returns null without opening the file when it is missing, empty or stale, so an expired
         * cache reads as a miss.
         */
        inline fun <reified T> read(f: File): T? {
            if (!isValid(f)) return null
            val input = InputStreamReader(FileInputStream(f))
            val data: T = input.use { Gson().fromJson(it, T::class.java) }
            return data
        }

    }


}
