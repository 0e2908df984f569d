/*
 * Gives React Native a fixed set of app constants: the package name, three forms of the version,
 * and three Sentry-related string resources. The map is built lazily on the first getConstants
 * call and the same instance is returned afterwards. Package info comes from getPackageInfoCompat,
 * which picks the package manager overload that suits the running API level. The version code is
 * read through the API-appropriate field and exposed as a string, like every other value in the
 * map.
 */
package com.dorverix.client

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.network.ChatStrings
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class PackageUtils(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  private val versionData by lazy {
    val info = reactContext.getPackageInfoCompat()
    // API 28 and later read the long version code, and older releases widen the int versionCode,
    // so the constant is always a whole-number string.
    val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      info.longVersionCode
    } else {
      info.versionCode.toLong()
    }

    // A versionName of "2.10.3-rc1" gives "2.10.3" here, while fullVersionName keeps "2.10.3-rc1".
    // A null versionName makes both entries null.
    mapOf(
      "packageName" to reactContext.packageName,
      // Keeps only the leading major.minor.patch part
      "versionName" to info.versionName?.let { "^(\\d+)(\\.\\d+)(\\.\\d+)".toRegex().find(it)!!.value },
      "fullVersionName" to info.versionName,
      "versionCode" to code.toString(),
      "SENTRY_DSN" to reactContext.getString(ChatStrings.sentryDsn),
      "SENTRY_RELEASE" to reactContext.getString(ChatStrings.sentryRelease),
      "SENTRY_DIST" to reactContext.getString(ChatStrings.sentryDist)
    )
  }

  override fun getName() = "PackageUtils"

  override fun getConstants() = versionData

  companion object {
    @Suppress("DEPRECATION")
    fun Context.getPackageInfoCompat(): PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
      packageManager.getPackageInfo(packageName, 0)
    }
  }
}
