/*
 * Moves the default data SIM onto a particular named APN, but only when its current APN is a
 * specific carrier default. applyApnIfRequired first turns on the mobile network and data for the
 * default data slot, then reads the current APN and stops if it already has the target name or is
 * not the carrier default. Otherwise ensureFlickswitchApn adds the APN when checkAPN reports it
 * missing, gets its row id through findApnId and selects it with setAPN. Each method catches its
 * own exceptions, logs them under the ApnTrace tag and shows two toasts instead of throwing to its
 * caller.
 */
package com.callabex.common.utils

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.sunmi.tmsmaster.aidl.networkmanager.APNConfigInfo
import com.sunmi.tmsmaster.aidl.networkmanager.INetworkManager

class ApnManager(
    private val settingsApn: String?,
    private val networkManager: INetworkManager,
    private val context: Context
) {

    fun applyApnIfRequired() {
        Log.d("ApnTrace", "applyApnIfRequired() started")
        try {

            Log.d("ApnTrace", "settingsApn=$settingsApn")

            // This one slot index is used by every per-slot call below, so the network switch, the
            // data switch and the APN change all target the same SIM.
            val slotIdx = networkManager.getDefaultDataSlotIndex()
            Log.d("ApnTrace", "slotIdx=$slotIdx")

            // Radio and data are switched on at device level and per slot before the APN is read
            // or changed.
            networkManager.enableMobileNetwork(slotIdx, true)
            Log.d("ApnTrace", "enableMobileNetwork() called")

            networkManager.enableMobileData(true)
            Log.d("ApnTrace", "enableMobileData() called")

            networkManager.setSimcardDataEnabled(slotIdx, true)
            Log.d("ApnTrace", "setSimcardDataEnabled() called")

            // A null APN becomes an empty string, which fails both substring checks below, so the
            // method returns through the non-matching branch.
            val currentApn = networkManager.getCurrentAPN(slotIdx).orEmpty()
            Log.d("ApnTrace", "currentApn=$currentApn")

            // This is a case-insensitive substring match, so any current APN containing the target
            // name in any letter case counts as already applied.
            if (currentApn.contains("flickswitch", ignoreCase = true)) {
                Log.d("ApnTrace", "Already flickswitch APN → RETURN")
                return
            }
            // Only the carrier default APN is replaced; any other custom APN is left untouched.
            if (isDefaultVodacomApn(currentApn)) {
                Log.d("ApnTrace", "Default Vodacom APN detected")
            } else {
                Log.d("ApnTrace", "Non-Vodacom & non-flickswitch APN → DO NOTHING")
                return
            }
            ensureFlickswitchApn(slotIdx)

        } catch (e: Exception) {
            Log.d("ApnTrace", "applyApnIfRequired() exception: ${e.message}")
            Toast.makeText(context,"applyApnIfRequired",Toast.LENGTH_SHORT).show()
            Toast.makeText(context,e.message,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This is a case-insensitive substring test on the current APN. On an exception it logs, shows
     * toasts and returns false, so the caller then takes the non-matching path.
     */
    private fun isDefaultVodacomApn(currentApn: String): Boolean {
        Log.d("ApnTrace", "isDefaultVodacomApn() currentApn=$currentApn")
        try{

            val result = currentApn.contains("LTE.Vodacom", ignoreCase = true)
            Log.d("ApnTrace", "isDefaultVodacomApn result=$result")
            return result
        }
        catch (e: Exception) {
            Log.d("ApnTrace", "isDefaultVodacomApn() exception: ${e.message}")
            Toast.makeText(context,"isDefaultVodacomApn",Toast.LENGTH_SHORT).show()
            Toast.makeText(context,e.message,Toast.LENGTH_SHORT).show()
            return false
        }
    }

    /**
     * The id is looked up separately after adding, rather than taken from addAPN. If
     * addFlickswitchApn fails silently, the lookup finds nothing and the active APN stays as it
     * was.
     */
    private fun ensureFlickswitchApn(slotIdx: Int) {
        Log.d("ApnTrace", "ensureFlickswitchApn() slotIdx=$slotIdx")
        try{
            if (!networkManager.checkAPN("flickswitch")) {
                Log.d("ApnTrace", "flickswitch APN missing → addFlickswitchApn()")
                addFlickswitchApn()
            } else {
                Log.d("ApnTrace", "flickswitch APN already exists")
            }

            val flickswitchApnId = findApnId("flickswitch")
            Log.d("ApnTrace", "flickswitchApnId=$flickswitchApnId")

            if (flickswitchApnId == null) {
                Log.d("ApnTrace", "APN ID not found → RETURN")
                return
            }

            networkManager.setAPN(flickswitchApnId.toInt())
            Log.d("ApnTrace", "setAPN() called")

        } catch (e: Exception) {
            Log.d("ApnTrace", "ensureFlickswitchApn() exception: ${e.message}")
            Toast.makeText(context,"ensureFlickswitchApn",Toast.LENGTH_SHORT).show()
            Toast.makeText(context,e.message,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The entry's display name and APN string are both set to the target name, so findApnId's
     * "name OR apn" query matches it either way.
     */
    private fun addFlickswitchApn() {
        Log.d("ApnTrace", "addFlickswitchApn() called")
        try{
            val config = APNConfigInfo().apply {
                name = "flickswitch"
                apn = "flickswitch"
            }
            networkManager.addAPN(config)
            Log.d("ApnTrace", "addAPN() executed")
        } catch (e: Exception) {
            Log.d("ApnTrace", "addFlickswitchApn() exception: ${e.message}")
            Toast.makeText(context,"addFlickswitchApn",Toast.LENGTH_SHORT).show()
            Toast.makeText(context,e.message,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks for the _id, name and apn columns of rows whose name or apn equals apnName. The two ?
     * placeholders are bound in order from the selection args, and no sort order is given.
     */
    private fun findApnId(apnName: String): Int? {
        Log.d("ApnTrace", "findApnId() apnName=$apnName")
        try{
            val result = networkManager.getAPNList(
                arrayOf("_id", "name", "apn"),
                "name=? OR apn=?",
                arrayOf(apnName, apnName),
                null
            )

            if (result == null) {
                Log.d("ApnTrace", "getAPNList() returned null")
                return null
            }

            Log.d("ApnTrace", "APNList result=$result")

            // The list arrives as text, and the regex takes the first "_id" key followed by
            // digits, quoted or not. For example, {"_id":"42","name":...} yields 42. When several
            // rows match, only the first is used, and digits that overflow Int give null.
            val id = Regex("\"_id\"\\s*:\\s*\"?(\\d+)\"?")
                .find(result)?.groupValues?.getOrNull(1)?.toIntOrNull()

            Log.d("ApnTrace", "Parsed APN ID=$id")
            return id
        } catch (e: Exception) {
            Log.d("ApnTrace", "findApnId() exception: ${e.message}")
            Toast.makeText(context,"findApnId",Toast.LENGTH_SHORT).show()
            Toast.makeText(context,e.message,Toast.LENGTH_SHORT).show()
            return null
        }
    }
}
