/*
 * Drives the AppMetrica React Native module under Robolectric. The first test binds
 * AppMetricaService in-process and calls every reporting method. It then polls the SDK's log until
 * each event has reached the service and the device-params promise has settled. The second test
 * checks that initPush gives AppMetricaPush the host's application context.
 */
package com.dorverix.client

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.dorverix.client.yandex.appmetrica.AppMetricaModule
import com.facebook.react.bridge.JavaOnlyMap
import io.appmetrica.analytics.internal.AppMetricaService
import io.appmetrica.analytics.push.AppMetricaPush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppMetricaModuleTest {
    @Test
    fun callsReachAppMetricasServiceAndDeviceParamsRejectOffline() {
        // AppMetricaService runs in its own process on a device; here it answers the SDK's bind in-process
        val app = RuntimeEnvironment.getApplication()
        // The binder of a created service is registered as the answer to any bind of that
        // component, so the SDK's calls land in this process.
        val binder = Robolectric.buildService(AppMetricaService::class.java).create().get()
            .onBind(Intent("io.appmetrica.analytics.IAppMetricaService"))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AppMetricaService::class.java), binder)
        // A resumed host activity is handed over before the module is fetched.
        val host = HostContext().apply { onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
        val metrica = host.module("AppMetrica") as AppMetricaModule

        metrica.activate(JavaOnlyMap.of("apiKey", "00000000-0000-0000-0000-000000000000", "logs", true,
            "preloadInfo", JavaOnlyMap.of("trackingId", "t1", "additionalInfo", JavaOnlyMap.of("src", "store"))))
        metrica.reportEvent("opened", JavaOnlyMap.of("screen", "map"))
        metrica.reportJsonEvent("tapped", """{"n":2}""")
        metrica.reportError("boom")
        metrica.reportAppOpen("dorverix://map")
        metrica.reportUserProfile(JavaOnlyMap.of("name", "Ann", "floor", "F", "age", 30, "appInstanceUuid", "u-1"))
        val params = RecordingPromise().also { metrica.requestAppMetricaDeviceParams(it) }
        val version = RecordingPromise().also { metrica.getLibraryVersion(it) }

        val received = listOf("name opened with value {\"screen\":\"map\"}", "name tapped with value {\"n\":2}",
            "EVENT_TYPE_EXCEPTION_USER", "EVENT_TYPE_APP_OPEN", "EVENT_TYPE_SEND_USER_PROFILE")
        // Collects the log lines the service writes for each event it receives; each time the
        // condition is polled, it reads them afresh.
        fun service() = ShadowLog.getLogsForTag("AppMetrica").map { it.msg }.filter { "Event received on service" in it }
        // Waits up to 20 seconds, since events reach the service asynchronously; on failure, the
        // message lists what the service did receive.
        assertTrue(service().toString(), waitUntil(20_000) { params.done && received.all { r -> service().any { r in it } } })
        // the SDK's startup request cannot reach AppMetrica's servers here: it reports a network error
        assertEquals("Reason{value='NETWORK'}", params.rejected)
        // The version reported is the linked SDK's, so this expectation follows the dependency.
        assertEquals("7.6.0", version.resolved)
    }

    @Test
    fun initPushActivatesAppMetricaPushOverFirebase() {
        val host = HostContext()
        (host.module("AppMetrica") as AppMetricaModule).initPush()
        assertSame(host.applicationContext, AppMetricaPush.provider?.context)
    }
}
