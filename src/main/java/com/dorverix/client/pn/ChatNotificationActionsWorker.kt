/*
 * Runs chat notification actions, marking a message read or sending a reply, in the background
 * through WorkManager. Callers use markRead or replyToMessage, which pack an action code and
 * string IDs into input Data and enqueue a one-time request under one shared unique work name.
 * Later, doWork reads that Data back, builds the matching ChatClient Call, awaits it and maps the
 * outcome to a WorkManager success or failure. A reply is chained into a mark read that reuses the
 * same input, and cleanUp cancels the whole unique chain.
 */
package com.dorverix.client.pn

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.models.Message
import app.logging.Log
import org.koin.core.component.KoinComponent
import io.getstream.chat.android.client.utils.Result as ChatResult
import io.getstream.chat.android.client.utils.cidOf
import io.getstream.chat.android.client.utils.stringify
import org.koin.core.component.inject

class ChatNotificationActionsWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so the worker needs no constructor argument beyond
     * what WorkManager supplies.
     */
    private val chatClient: ChatClient by inject<ChatClient>()

    override suspend fun doWork(): ListenableWorker.Result {
        chatClient.initializeIfNeeded()
        // The code is the enum name written by markRead or replyToMessage. A missing or unknown
        // value throws here instead of returning a failure.
        val result = when (ActionCode.valueOf(inputData.getString(DATA_ACTION_CODE)!!)) {
            ActionCode.Read -> executeWork { buildMarkReadCall() }
            ActionCode.Reply -> executeWork { buildReplyCall() }.let { replyResult ->
                // after a successful reply, the message is also marked as read
                if (replyResult.isSuccess) executeWork { buildMarkReadCall() } else replyResult
            }
        }
        // For Reply this is the last call that ran: a reply that was sent but whose follow-up mark
        // read failed still ends as failure().
        return if (result.isSuccess) {
            ListenableWorker.Result.success()
        } else {
            logger.e { "Error while do work: ${stringify(result.errorOrNull())}" }
            // Failure is final for this request. WorkManager does not retry it, and the error is
            // only logged.
            ListenableWorker.Result.failure()
        }
    }

    /**
     * Only IllegalStateException is turned into a failed ChatResult. Any other exception
     * propagates out of doWork. Errors the call itself reports come back inside the result of
     * await.
     */
    private suspend fun <T : Any> executeWork(workCall: suspend () -> Call<T>): ChatResult<T> {
        return try {
            workCall().await()
        } catch (e: IllegalStateException) {
            logger.e { "Error while do work: ${e.message}" }
            ChatResult.failure(e)
        }
    }

    private fun buildMarkReadCall(): Call<Unit> {
        // All three keys are required. replyToMessage stores the message IDs too, so the mark read
        // that follows a reply can find them.
        val channelId = inputData.getString(DATA_CHANNEL_ID)!!
        val messageId = inputData.getString(DATA_MESSAGE_ID)!!
        val serverMessageId = inputData.getString(DATA_SERVER_MESSAGE_ID)!!

        // The channel type is fixed to "messaging", matching the type buildReplyCall uses, so both
        // actions address the same channel.
        return chatClient.markMessageRead(
            channelType = "messaging",
            channelId = channelId,
            messageId = messageId,
            serverMessageId = serverMessageId,
        )
    }

    private fun buildReplyCall(): Call<Message> {
        val channelId = inputData.getString(DATA_CHANNEL_ID)!!
        val replyText = inputData.getString(DATA_REPLY_TEXT)!!
        // The reply holds only its text and a cid combined from the fixed type and channelId.
        val reply = Message(
            text = replyText,
            cid = cidOf("messaging" to channelId),
        )
        return chatClient.sendMessage("messaging", channelId, reply, null)
    }

    companion object {

        /**
         * These keys are the only link between the enqueue side and doWork. Requests already
         * enqueued keep the old names, so renaming a key makes that work fail its lookup.
         */
        private const val DATA_ACTION_CODE = "DATA_ACTION_CODE"
        private const val DATA_CHANNEL_ID = "DATA_CHANNEL_ID"
        private const val DATA_MESSAGE_ID = "DATA_MESSAGE_ID"
        private const val DATA_SERVER_MESSAGE_ID = "DATA_SERVER_MESSAGE_ID"
        private const val DATA_REPLY_TEXT = "DATA_REPLY_TEXT"
        /**
         * Both actions share this one name, so all of them form a single chain and run one after
         * another in enqueue order.
         */
        private const val PERFORM_NOTIFICATION_ACTION_WORK_NAME = "PERFORM_NOTIFICATION_ACTION_WORK_NAME"

        private val logger = Log.tagged("Chat:Notifications-NotificationActionWorker")

        enum class ActionCode {
            Read,
            Reply
        }

        /**
         * Cancels every pending request in the chain, reads and replies alike.
         */
        fun cleanUp(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork(PERFORM_NOTIFICATION_ACTION_WORK_NAME)
        }

        private fun enqueueWork(context: Context, data: Data) {
            val actionWork =
                OneTimeWorkRequest
                    .Builder(ChatNotificationActionsWorker::class.java)
                    .setInputData(data)
                    .build()

            val workManager = WorkManager.getInstance(context)
            // APPEND_OR_REPLACE adds the new request behind existing work with this name. If that
            // chain has already failed or been cancelled, the chain is replaced, so one failed
            // action does not block later ones.
            workManager.enqueueUniqueWork(
                PERFORM_NOTIFICATION_ACTION_WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                actionWork,
            )
            logger.d { "started NotificationActionWorker $data" }
        }

        fun markRead(
            context: Context,
            channelId: String,
            messageId: String,
            serverMessageId: String,
        ) {
            // A read request stores no reply text. buildReplyCall is only reached for Reply, so
            // the missing key is never read here.
            return enqueueWork(
                context,
                workDataOf(
                    DATA_ACTION_CODE to ActionCode.Read.name,
                    DATA_CHANNEL_ID to channelId,
                    DATA_MESSAGE_ID to messageId,
                    DATA_SERVER_MESSAGE_ID to serverMessageId,
                ),
            )
        }

        fun replyToMessage(
            context: Context,
            channelId: String,
            replyText: String,
            messageId: String,
            serverMessageId: String,
        ) {
            return enqueueWork(
                context,
                workDataOf(
                    DATA_ACTION_CODE to ActionCode.Reply.name,
                    DATA_CHANNEL_ID to channelId,
                    DATA_REPLY_TEXT to replyText,
                    DATA_MESSAGE_ID to messageId,
                    DATA_SERVER_MESSAGE_ID to serverMessageId,
                ),
            )
        }
    }
}
