/*
 * Turns the server's firmware list into local downloads. On success, each entry's file name is
 * resolved under the app's external Downloads directory and checked to stay inside it. The
 * resulting path is written back as localPath. A DownloadManager then fetches every file and
 * reports to GetFirmwareDownloadListener. A 401 stores a GetFirmwareRetry, and other failures go
 * to handleCallError.
 */
package com.callabex.terminal_comms

import android.content.Context
import android.os.Environment

import com.callabex.common.utils.Logger
import com.callabex.terminal_comms.download.DownloadManager
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.config.Firmware

import java.io.File
import java.net.HttpURLConnection

import retrofit2.Call
import retrofit2.Response

class GetFirmwareCallback(
    call: Call<List<Firmware>>,
    private val networkManager: NetworkManager,
    context: Context,
    networkActions:NetworkActions,
    app: App
) : CallbackWithRetry<List<Firmware>>(call, context, networkActions, app) {

    override fun onResponse(
        call: Call<List<Firmware>>,
        response: Response<List<Firmware>>
    ) {
        Logger.i(
            "Callabex",
            "Get Firmware Response " + response.isSuccessful
        )
        when (response.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                networkManager.mMethodReferenceHolder =
                    MethodReferenceHolder(GetFirmwareRetry(networkManager))
            }
        }
        if (response.isSuccessful) {
            val fwResponse: List<Firmware> = response.body()!!
            // An empty list does nothing: no download starts and no error is shown.
            if (fwResponse.isNotEmpty()) {
                for (counter in fwResponse.indices) {
                    val downloadDir = networkManager.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    val firmwareFile = File(
                        downloadDir,
                        fwResponse[counter].fileName.toString()
                    )
                    // Rejects names that resolve outside the directory, such as "../x.bin", whose
                    // canonical path leaves Downloads.
                    if (!isInsideDirectory(downloadDir, firmwareFile)) {
                        Logger.i(
                            "Callabex",
                            "Firmware file name rejected: " + fwResponse[counter].fileName
                        )
                        networkManager.networkActions.alertServerError(prepareNetworkError("Invalid firmware file name. Please contact support"))
                        // Returning here aborts the whole batch, so entries that already got a
                        // localPath are not downloaded either.
                        return
                    }
                    // The download step and loadFirmware rely on this absolute path set on each
                    // Firmware entry.
                    fwResponse[counter].localPath = firmwareFile.absolutePath
                    Logger.d(
                        "Callabex",
                        "firmwareDownloadLink->" + fwResponse[counter].downloadLink
                    )
                }

                val downloadManager = DownloadManager(networkManager.context, fwResponse, GetFirmwareDownloadListener(networkManager))
                downloadManager.downloadFiles()
            }
        } else {
            networkManager.handleCallError(call, response)
        }
    }

    override fun updateCurrentCall(call: Call<*>) {
        networkManager.currentCall = call
    }

    /**
     * Compares canonical paths with a trailing separator added to the base. So "/d/Downloads2/f"
     * does not pass for the base "/d/Downloads", and the directory itself does not count as
     * inside.
     */
    private fun isInsideDirectory(dir: File?, file: File): Boolean {
        val basePath = (dir ?: File("")).canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }
}
