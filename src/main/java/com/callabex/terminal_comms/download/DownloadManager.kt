/*
 * Makes sure each firmware file in a list is present locally with a matching SHA-256 checksum,
 * downloading missing files one at a time. downloadFiles first marks files already on disk as
 * available, deleting name matches whose checksum differs. It then picks the first unavailable
 * entry and starts a FileDownloader for it. On completion it verifies the checksum and calls
 * itself again for the next missing file. fileCounter is the shared index of the file in flight.
 * Results go to the NetworkDownloadListener as progress, a failure, or a success with the updated
 * list.
 */
package com.callabex.terminal_comms.download

import android.content.Context
import android.os.Environment
import android.util.Log
import com.callabex.transactionstate.network.model.config.Firmware
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

class DownloadManager(context: Context, networkFirmwareList: List<Firmware>, private val networkDownloadListener: NetworkDownloadListener) {
    /**
     * The Firmware objects are changed in place (isFileAvailable, fileSize), so the list passed to
     * success carries that state.
     */
    var firmwareList : List<Firmware> = networkFirmwareList
    var fileCounter: Int = -1
    /**
     * Null when external storage is unavailable; updateFirmwareList then returns without marking
     * anything.
     */
    var localBasePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

    private fun updateFirmwareList(){
        val localFileList = localBasePath?.listFiles() ?: return
        for (counter in localFileList.indices){
            for (counterInner in firmwareList.indices) {
                // File names are matched case-sensitively (ignoreCase false); a local file with no
                // matching entry is left untouched.
                if (firmwareList[counterInner].fileName.equals(localFileList[counter].name, false)) {
                    val currenttLocalFile : File = File(localFileList[counter].absolutePath)
                    if (firmwareList[counterInner].sha256Checksum.equals(getFileChecksum(currenttLocalFile), false)) {
                        firmwareList[counterInner].isFileAvailable = true
                        firmwareList[counterInner].fileSize = currenttLocalFile.length()
                    } else {
                        // A same-named file with a different checksum is removed, so the entry
                        // stays unavailable and gets downloaded again.
                        if (currenttLocalFile.exists()){
                            currenttLocalFile.delete()
                        }
                    }
                }
            }
        }
    }

    private fun getFileChecksum(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val fis = FileInputStream(file)
        val byteArray = ByteArray(1024)
        var bytesCount = 0
        // read returns the number of bytes filled, or -1 at end of stream; only that many bytes
        // are fed to the digest.
        while (fis.read(byteArray).also { bytesCount = it } != -1) {
            digest.update(byteArray, 0, bytesCount)
        }
        fis.close()

        val bytes = digest.digest()
        val sb = StringBuilder()
        for (b in bytes) {
            // Adding 0x100 forces three hex digits, so dropping the first leaves a zero-padded
            // lowercase pair, e.g. byte 0x0a gives 266, "10a", then "0a".
            sb.append(((b.toInt() and 0xff) + 0x100).toString(16).substring(1))
        }
        return sb.toString()
    }

    fun downloadFiles(isRecursiveCall: Boolean = false){
        // Recursive calls skip the disk rescan because availability is already tracked in memory.
        if (!isRecursiveCall){
            updateFirmwareList()
        }

        // Find the first firmware file that is still missing locally
        fileCounter = -1
        for (counter in firmwareList.indices){
            if (!firmwareList[counter].isFileAvailable){
                fileCounter = counter
                break
            }
        }

        if (fileCounter == -1){
            Log.d("NothingAvail","true")

            networkDownloadListener.success(firmwareList)
        }else {
            val downloader = FileDownloader()
            downloader.startDownloading(firmwareList[fileCounter].localPath.toString(), firmwareList[fileCounter].downloadLink.toString(), firmwareList[fileCounter].fileName.toString())
            downloader.addListener(object : DownloadListener {
                override fun onDownloadFile(result: DownloadResult) {
                    if (result.hasError){
                        Log.e("FileStatus", "downloadingError->" + result.error!!)

                        networkDownloadListener.failure(result.error)
                    }else{
                        Log.e("FileStatus", "downloadingSuccess->")

                        val currentLocalFile = File(firmwareList[fileCounter].localPath!!)
                        val downloadedChecksum = if (currentLocalFile.isFile)
                            runCatching { getFileChecksum(currentLocalFile) }.getOrNull()
                        else
                            null
                        // A missing or unreadable file yields null and counts as a mismatch; the
                        // bad file is deleted and the sequence stops with a single failure call.
                        if (downloadedChecksum == null ||
                            !firmwareList[fileCounter].sha256Checksum.equals(downloadedChecksum, false)) {
                            Log.e("FileStatus", "checksumMismatch->" + firmwareList[fileCounter].fileName)

                            if (currentLocalFile.isFile) {
                                currentLocalFile.delete()
                            }
                            networkDownloadListener.failure("Checksum mismatch for " + firmwareList[fileCounter].fileName)
                            return
                        }

                        firmwareList[fileCounter].isFileAvailable = true
                        firmwareList[fileCounter].fileSize = currentLocalFile.length()
                        // At the last index every earlier entry is already available; otherwise
                        // downloadFiles(true) searches again from index 0 for the next missing
                        // entry.
                        if (fileCounter == firmwareList.size - 1){
                            fileCounter = -1

                            networkDownloadListener.success(firmwareList)

                            Log.d("allDone->","true")
                        }else{
                            downloadFiles(true)
                        }
                    }
                }

                override fun onProgress(data: DownloadData, progress: Float) {
                    // toInt truncates toward zero, so a progress of 0.427 is reported as 42.
                    val progressInPercent = (progress*100).toInt()

                    networkDownloadListener.progress(data.identifier.toString(), progressInPercent)

                    Log.e("FileStatus", "downloaded percentage-> " + progressInPercent + " out of total= " + "100%")
                }
            })
        }
    }

}
