/*
 * Each startDownloading call runs on a new thread and streams the response into the file at path.
 * It ends by storing one DownloadResult, whose error is null on success or carries the HTTP code
 * or exception text. listeners and result are shared with addListener, so both are touched only
 * under the instance lock, and listeners are called outside it on a copied list.
 */
package com.callabex.terminal_comms.download

import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads one file on a background thread and reports progress and the result to its listeners.
 * A listener added after the download ended still receives the result.
 */
class FileDownloader {
    private val listeners = mutableListOf<DownloadListener>()
    private var result: DownloadResult? = null

    fun addListener(listener: DownloadListener) {
        // The listener is added and result read in one locked step, so it gets the result exactly
        // once: here, or from the final loop.
        val finished = synchronized(this) {
            listeners.add(listener)
            result
        }
        finished?.let { listener.onDownloadFile(it) }
    }

    fun startDownloading(path: String, url: String, identifier: Any) {
        thread(name = "FileDownloader") {
            val data = DownloadData(identifier, url, path)
            val outcome = try {
                val client = OkHttpClient.Builder().readTimeout(1, TimeUnit.MINUTES).build()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        DownloadResult(identifier, path, "HTTP ${response.code}")
                    } else {
                        // OkHttp gives -1 when the length is unknown; then no progress is
                        // reported.
                        val total = body.contentLength()
                        var done = 0L
                        File(path).outputStream().use { out ->
                            body.byteStream().use { input ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    out.write(buffer, 0, n)
                                    done += n
                                    // Progress is a fraction, e.g. 16384 of 65536 bytes gives
                                    // 0.25.
                                    if (total > 0) synchronized(this) { listeners.toList() }.forEach { it.onProgress(data, done.toFloat() / total) }
                                }
                            }
                        }
                        DownloadResult(identifier, path, null)
                    }
                }
            } catch (e: Exception) {
                // Falls back to toString so a failure never carries a null error, the mark of
                // success.
                DownloadResult(identifier, path, e.message ?: e.toString())
            }
            val current = synchronized(this) {
                result = outcome
                listeners.toList()
            }
            current.forEach { it.onDownloadFile(outcome) }
        }
    }
}
