package com.callabex.terminal_comms.download

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Downloads one file on its own thread and tells the listeners its progress and result. A listener
 * added after the download ended still gets the result.
 */
class FileDownloader {
    private val listeners = CopyOnWriteArrayList<DownloadListener>()
    @Volatile
    private var result: DownloadResult? = null

    fun addListener(listener: DownloadListener) {
        listeners.add(listener)
        result?.let { if (listeners.remove(listener)) listener.onDownloadFile(it) }
    }

    /** Fetches url into the file at path; identifier names the download in the callbacks. */
    fun startDownloading(path: String, url: String, identifier: Any) {
        val data = DownloadData(identifier, url, path)
        Thread {
            val error = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode !in 200..299) {
                        "HTTP ${connection.responseCode}"
                    } else {
                        val total = connection.contentLengthLong
                        var done = 0L
                        connection.inputStream.use { input ->
                            File(path).outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    if (total > 0) listeners.forEach { it.onProgress(data, done.toFloat() / total) }
                                }
                            }
                        }
                        null
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                e.message ?: e.toString()
            }
            val downloadResult = DownloadResult(identifier, path, error)
            result = downloadResult
            listeners.forEach { if (listeners.remove(it)) it.onDownloadFile(downloadResult) }
        }.start()
    }
}
