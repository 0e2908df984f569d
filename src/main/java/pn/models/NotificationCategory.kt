/*
 * Lists the notification categories, each bundling string resources for its title, summary and
 * channel id with importance, badge and silence flags. Entries differ only in their resources and
 * in the showBadge and silent flags they override, and importance stays at its default for all of
 * them. Callers read the public properties of each entry.
 */
package pn.models

import android.app.NotificationManager
import app.network.ChatStrings

/**
 * Only NewMessages keeps the default showBadge = true. Every category keeps the default importance.
 */
enum class NotificationCategory(
    val titleRes: Int,
    val summaryRes: Int,
    val channelIdRes: Int,
    val importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
    val showBadge: Boolean = true,
    private val silent: Boolean = true,
) {
    /**
     * Обзырные, в основном
     */
    NewMessages(
        ChatStrings.newMessagesTitle,
        ChatStrings.newMessagesSummary,
        ChatStrings.newMessagesIcon,
    ),

    /**
     * Про подписки
     */
    Subs(
        ChatStrings.subsTitle,
        ChatStrings.subsSummary,
        ChatStrings.subsIcon,
        showBadge = false,
    ),

    /**
     * Удаление, добавление, заявки
     */
    EventMembership(
        ChatStrings.eventMembershipTitle,
        ChatStrings.eventMembershipSummary,
        ChatStrings.eventMembershipIcon,
        showBadge = false,
    ),

    /**
     * Статусы, рейтинги
     */
    Activity(
        ChatStrings.activityTitle,
        ChatStrings.activitySummary,
        ChatStrings.activityIcon,
        showBadge = false,
    ),

    /**
     * Заявки комунити
     */
    Communities(
        ChatStrings.communitiesTitle,
        ChatStrings.communitiesSummary,
        ChatStrings.communitiesIcon,
        showBadge = false,
    ),
    /**
     * General is the only entry that passes silent = false, so it alone differs from the rest in
     * that flag; silent is private, so it cannot be read outside the enum.
     */
    General(
        ChatStrings.generalTitle,
        ChatStrings.generalSummary,
        ChatStrings.generalIcon,
        showBadge = false,
        silent = false
    )
}
