/*
 * Registers the app's native modules with React Native and supplies no custom view managers.
 */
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
    /**
     * Builds eleven modules, each a new instance bound to the given context, and returns them in
     * the order they are added here.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val modules = ArrayList<NativeModule>()

        modules.add(AppMetricaModule(reactContext))
        modules.add(UIUtils(reactContext))
        modules.add(HmacUtils(reactContext))
        modules.add(ImageUtils(reactContext))
        modules.add(SplashScreenModule(reactContext))
        modules.add(FingerprintJS(reactContext))
        modules.add(PackageUtils(reactContext))
        modules.add(TelegramLogin(reactContext))
        modules.add(FernetWrapper(reactContext))
        modules.add(PurchasesModule(reactContext))
        modules.add(PushNotificationsModule(reactContext))

        return modules
    }

    /**
     * No native UI components are exposed, so React Native gets an empty list of view managers.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
