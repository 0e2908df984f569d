package pn.models

import app.network.ChatStrings

/**
 * Only NewMessages keeps the default enabled = true. Every category keeps the default priority 3.
 */
enum class NotificationCategory(
    val titleRes: Int,
    val summaryRes: Int,
    val iconRes: Int,
    val priority: Int = 3,
    val enabled: Boolean = true,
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
        enabled = false,
    ),

    /**
     * Удаление, добавление, заявки
     */
    EventMembership(
        ChatStrings.eventMembershipTitle,
        ChatStrings.eventMembershipSummary,
        ChatStrings.eventMembershipIcon,
        enabled = false,
    ),

    /**
     * Статусы, рейтинги
     */
    Activity(
        ChatStrings.activityTitle,
        ChatStrings.activitySummary,
        ChatStrings.activityIcon,
        enabled = false,
    ),

    /**
     * Заявки комунити
     */
    Communities(
        ChatStrings.communitiesTitle,
        ChatStrings.communitiesSummary,
        ChatStrings.communitiesIcon,
        enabled = false,
    ),
    /**
     * The only category with silent = false.
     */
    General(
        ChatStrings.generalTitle,
        ChatStrings.generalSummary,
        ChatStrings.generalIcon,
        enabled = false,
        silent = false
    )
}
