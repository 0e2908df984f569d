/*
 * Exposes the plural resource ids for unread-count push texts as static fields.
 */
package resources;

import com.dorverix.client.R;

/** Plural resources of the push texts. */
public abstract class ChatPlurals {
    public static int unreadWithText = R.plurals.unreadWithText;
    public static int unreadCount = R.plurals.unreadCount;
}
