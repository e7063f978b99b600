package com.tordedex.terminalmanager

import android.content.Context
import android.os.Looper
import com.tordedex.terminalmanager.service.ServiceHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TerminalManagerTest {

    private val results = mutableListOf<Int>()

    @After
    fun resetTerminalManager() {
        TerminalManager.mService = null
        TerminalManager.mInitCallback = null
        TerminalManager.mContext = null
    }

    private fun init(context: Context?) {
        TerminalManager.init(context) { code, _ -> results.add(code) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initWithoutContextReportsInitError() {
        init(null)
        assertEquals(listOf(-19999), results)
    }

    @Test
    fun initConnectsToTheServiceAndHandsOutEveryManager() {
        ServiceHost.install()
        init(RuntimeEnvironment.getApplication())

        assertEquals(listOf(0), results)
        with(TerminalManager) {
            listOf(
                getCertificationManager(), getDeviceManager(), getDeviceInfoManager(), getLocationManager(),
                getLogManager(), getNetworkManager(), getPerceptionInfoManager(), getResourceManager()
            ).forEach { assertNotNull(it) }
        }
    }

    @Test
    fun initWithIncompatibleServiceReportsVersionMismatchAndUnbinds() {
        ServiceHost.install(versionName = "2.0.0")
        val application = RuntimeEnvironment.getApplication()
        init(application)

        assertEquals(listOf(-10000), results)
        assertNull(TerminalManager.mService)
        assertEquals(1, shadowOf(application).unboundServiceConnections.size)
    }
}
