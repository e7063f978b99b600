/*
 * Robolectric tests for TerminalManager.init and the managers it hands out. Each test calls init
 * through the helper, which idles the main looper so the connection callback has run before any
 * assertion. ServiceHost.install must come first, when a test needs a service to bind to.
 * TerminalManager keeps its service, callback and context in static fields, so
 * resetTerminalManager clears them after every test, and one test cannot leak a connection into
 * the next.
 */
package com.tordedex.terminalmanager

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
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

    /**
     * Every code passed to the init callback, in order. This includes failures that the managers
     * report later through the same callback.
     */
    private val results = mutableListOf<Int>()

    @After
    fun resetTerminalManager() {
        TerminalManager.mService = null
        TerminalManager.mInitCallback = null
        TerminalManager.mContext = null
    }

    private fun init(context: Context?) {
        TerminalManager.init(context) { code, _ -> results.add(code) }
        // The service connection is delivered on the main looper, so the callback only runs once
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initWithoutContextReportsInitError() {
        init(null)
        // A null context reports -19999 once, without any service being needed.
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
    fun aVerifiedCallWhileDisconnectedReportsOnceAndReturnsItsStatus() {
        ServiceHost.install()
        init(RuntimeEnvironment.getApplication())
        val certification = TerminalManager.getCertificationManager()!!
        val network = TerminalManager.getNetworkManager()!!
        // Clearing mService leaves the managers already obtained in place, as after a lost
        // connection. Clearing results keeps only the codes from the two calls below.
        TerminalManager.mService = null
        results.clear()

        assertEquals(-10001, certification.updateAppSignature("certificate"))
        assertEquals(-10001, network.setCellularNetworkMode(0, 1))
        // Each call both returns -10001 and reports it once through the init callback, which gives
        // exactly two entries.
        assertEquals(listOf(-10001, -10001), results)
    }

    @Test
    fun initWithIncompatibleServiceReportsVersionMismatchAndUnbinds() {
        // The service is installed with versionName 2.0.0, which init answers with -10000.
        ServiceHost.install(versionName = "2.0.0")
        val application = RuntimeEnvironment.getApplication()
        // An Activity's own bindings can't be unbound through the application, so none is made there.
        init(object : ContextWrapper(application) {
            override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean = error("bound through the Activity")
        })

        assertEquals(listOf(-10000), results)
        assertNull(TerminalManager.mService)
        // The connection made through the application is unbound once, and mService stays null.
        assertEquals(1, shadowOf(application).unboundServiceConnections.size)
    }
}
