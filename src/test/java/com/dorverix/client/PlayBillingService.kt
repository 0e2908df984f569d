/*
 * Answers two billing service transactions in-process and passes any other code to Binder's
 * default handling. IS_BILLING_SUPPORTED is answered with OK in the reply parcel.
 * GET_BILLING_CONFIG reads the request and sends its answer bundle to the callback binder that the
 * request carries. install registers the service with the shadowed package manager and binds its
 * component name to an instance, so a bind to that service reaches this binder.
 */
package com.dorverix.client

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the Play Store's billing service (another app, not rebuilt), bound in-process:
 * billing setup succeeds and nothing is sold; the billing config reports the country that a
 * test gives [install], and an error when it gives none.
 */
class PlayBillingService private constructor(private val country: String?) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != IS_BILLING_SUPPORTED && code != GET_BILLING_CONFIG) return super.onTransact(code, data, reply, flags)
        // Reading the interface token first moves the parcel past it, so the reads below line up
        // with the request's fields.
        data.enforceInterface("com.android.vending.billing.IInAppBillingService")
        // The reply starts with the no-exception marker, which the calling side reads before any
        // result.
        reply?.writeNoException()
        if (code == IS_BILLING_SUPPORTED) {
            reply?.writeInt(OK)
            return true
        }
        // These reads only advance through the request; their values are not used.
        data.readInt() // API version
        data.readString() // package name
        // A nonzero flag means a Bundle follows. It is read only to reach the callback binder
        // after it.
        if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
        // The config answer goes through this callback rather than the reply parcel.
        val callback = data.readStrongBinder()
        val answer = if (country == null) {
            Bundle().apply { putInt("RESPONSE_CODE", ERROR); putString("DEBUG_MESSAGE", "No store country") }
        } else {
            Bundle().apply { putInt("RESPONSE_CODE", OK); putString("BILLING_CONFIG", JSONObject().put("countryCode", country).toString()) }
        }
        // The callback parcel carries its own interface token, then a nonzero flag and the bundle.
        // This is the same flag-then-bundle layout the request's bundle was read with.
        val call = Parcel.obtain().apply {
            writeInterfaceToken("com.android.vending.billing.IInAppBillingGetBillingConfigCallback")
            writeInt(1)
            answer.writeToParcel(this, 0)
        }
        callback.transact(1, call, Parcel.obtain(), 0)
        return true
    }

    companion object {
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_BILLING_CONFIG = 1301
        private const val OK = 0
        private const val ERROR = 6

        /** Puts the store on this device; it reports [country] as the user's. */
        fun install(app: Application, country: String?) {
            val name = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
            shadowOf(app.packageManager).apply {
                addServiceIfNotPresent(name)
                addIntentFilterForService(name, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
            }
            // Binding to this component name yields this binder, with the country fixed per
            // install.
            shadowOf(app).setComponentNameAndServiceForBindService(name, PlayBillingService(country))
        }
    }
}
