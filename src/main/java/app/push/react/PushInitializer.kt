/*
 * A single activate call that receives the React Native application context.
 */
package app.push.react

import com.facebook.react.bridge.ReactApplicationContext

/** Starts push delivery once JS asks for it; bound in Koin's appModule. */
interface PushInitializer {
    fun activate(reactContext: ReactApplicationContext)
}
