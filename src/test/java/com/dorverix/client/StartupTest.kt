/*
 * Checks what the app gets from its manifest and settings at startup: the application class,
 * ThreeTen's time-zone data through androidx.startup, the FileProvider for cache files, and
 * PackageUtils' constants.
 */
package com.dorverix.client

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Test
    fun applicationFromManifestIsTheReactApplication() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
    }

    @Test
    fun threeTenZonesWorkAfterStart() {
        // ThreeTenInitializer runs through androidx.startup's provider in the manifest
        startProcess()
        // Paris in summer is at +02:00, and that offset can only come from the real zone rules,
        // which the initializer loads.
        val offset = ZoneId.of("Europe/Paris").rules.getOffset(LocalDateTime.of(2024, 7, 1, 12, 0))
        assertEquals("+02:00", offset.id)
    }

    @Test
    fun fileProviderSharesCacheFiles() {
        val app = RuntimeEnvironment.getApplication()
        val file = java.io.File(app.cacheDir, "chat.log").apply { writeText("log") }
        // The authority must match the manifest's FileProvider, and the cache directory must be
        // among its shared paths, or getUriForFile throws.
        val uri = androidx.core.content.FileProvider.getUriForFile(app, "com.dorverix.client.streamfileprovider", file)
        assertEquals("log", app.contentResolver.openInputStream(uri)!!.use { it.reader().readText() })
    }

    @Test
    fun packageConstantsComeFromTheManifestAndSettings() {
        // The module is found among the app modules through HostContext.module.
        val constants = (HostContext().module("PackageUtils") as PackageUtils).constants
        assertEquals("com.dorverix.client", constants["packageName"])
        assertEquals("1.0.0", constants["versionName"])
        assertEquals("1", constants["versionCode"])
        assertEquals("", constants["SENTRY_DSN"])
    }
}
