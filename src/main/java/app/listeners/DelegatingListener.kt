/*
 * Forwards each accepted value to whichever Consumer was last set as delegate.
 */
package app.listeners

import androidx.core.util.Consumer

open class DelegatingListener : Consumer<Any?> {

    private var delegate: Consumer<Any?>? = null

    open fun setDelegate(listener: Consumer<Any?>?) {
        delegate = listener
    }

    override fun accept(t: Any?) {
        // With no delegate set, or after setting null, accept throws.
        val listener = delegate ?: throw NullPointerException("Listener is not set.")
        listener.accept(t)
    }

}
