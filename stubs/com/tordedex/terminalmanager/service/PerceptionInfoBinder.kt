// Perception-info sub-binder of the stand-in terminal manager service (tests and start command only):
// the perception sensor bytes and the battery and printer readings of the service's settings file.
package com.tordedex.terminalmanager.service

import android.os.ParcelFileDescriptor
import com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder
import java.io.File

class PerceptionInfoBinder(private val service: TerminalManagerService) : IPerceptionInfoBinder.Stub() {

    /** The readings written to a file in the cache dir, opened read-only; null when there are none. */
    override fun collectPerceptionData(): ParcelFileDescriptor? {
        val hex = service.setting("perception.data")
        if (hex.isEmpty()) return null
        val file = File(service.cacheDir, "perception.bin")
        file.writeBytes(hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getBatteryCycleCount() = reading("battery.cycleCount")

    override fun getBatteryDesignCapacity() = reading("battery.designCapacity")

    override fun getBatteryCurrentMaxCapacity() = reading("battery.currentMaxCapacity")

    override fun getBatteryHealthPercent() = reading("battery.healthPercent")

    override fun getBatteryHealthStatus() = reading("battery.healthStatus")

    override fun getSmallBatteryVoltage() = reading("battery.smallVoltage")

    override fun getPrintDistance() = reading("printer.distance")

    private fun reading(key: String): List<String> = listOfNotNull(service.settings.getProperty(key))
}
