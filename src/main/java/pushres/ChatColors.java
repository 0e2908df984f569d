/*
 * Exposes the notification colour resource id to Java callers as a static field.
 */
package pushres;

import com.dorverix.client.R;

/** Colour resources of the push notifications. */
public abstract class ChatColors {
    public static int notificationColor = R.color.notificationColor;
}
