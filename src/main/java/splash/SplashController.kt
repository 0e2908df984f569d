/*
 * Keeps at most one launch-screen dialog. Both show and hide do their work on the UI thread, which
 * is the only place dialog is read or written.
 */
package splash

import android.app.Activity
import android.app.Dialog
import com.dorverix.client.R

/** The launch screen, shown over the activity as a full-screen dialog until JS hides it. */
object SplashController {
    private var dialog: Dialog? = null

    fun show(activity: Activity?) {
        activity ?: return
        activity.runOnUiThread {
            // Skips an activity that is finishing, and skips a second show while a dialog is
            // already visible, so repeated calls never stack dialogs.
            if (activity.isFinishing || dialog?.isShowing == true) return@runOnUiThread
            dialog = Dialog(activity, R.style.SplashTheme).apply {
                setContentView(R.layout.launch_screen)
                setCancelable(false)
                show()
            }
        }
    }

    fun hide(activity: Activity?) {
        activity ?: return
        activity.runOnUiThread {
            dialog?.dismiss()
            dialog = null
        }
    }
}
