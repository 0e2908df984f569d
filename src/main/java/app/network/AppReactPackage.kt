package app.network

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dorverix.client.FernetWrapper
import com.dorverix.client.FingerprintJS
import com.dorverix.client.HmacUtils
import com.dorverix.client.ImageUtils
import com.dorverix.client.PackageUtils
import com.dorverix.client.PurchasesModule
import com.dorverix.client.PushNotificationsModule
import com.dorverix.client.TelegramLogin
import com.dorverix.client.UIUtils
import com.dorverix.client.splashscreen.SplashScreenModule
import com.dorverix.client.yandex.appmetrica.AppMetricaModule

class AppReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call creates fresh module instances bound to this context, and list order is
        // registration order.
        val t = ArrayList<NativeModule>()

        t.add(AppMetricaModule(reactContext))
        t.add(UIUtils(reactContext))
        t.add(HmacUtils(reactContext))
        t.add(ImageUtils(reactContext))
        t.add(SplashScreenModule(reactContext))
        t.add(FingerprintJS(reactContext))
        t.add(PackageUtils(reactContext))
        t.add(TelegramLogin(reactContext))
        t.add(FernetWrapper(reactContext))
        t.add(PurchasesModule(reactContext))
        t.add(PushNotificationsModule(reactContext))

        return t
    }

    /**
     * This package adds native modules only, no view managers.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
