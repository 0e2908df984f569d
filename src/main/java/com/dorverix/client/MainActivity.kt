/*
 * Names the registered JS component that ReactActivity renders as its root view.
 */
package com.dorverix.client

import com.facebook.react.ReactActivity

/** The one activity: hosts React Native's root view and the native chat views. */
class MainActivity : ReactActivity() {
    override fun getMainComponentName() = "Dorverix"
}
