/*
 * Runs the attachment uploads for one message as background work through WorkManager.
 * enqueueUpload stores the channel type, channel id and message id as input data. It also adds a
 * network-type constraint and enqueues a one-time request under a unique name. When WorkManager
 * later runs the worker, doWork reads the same three keys back, builds an AttachmentUploader for
 * that channel and reports the uploader's outcome. cancelUpload stops a request by the UUID that
 * enqueueUpload returns.
 */
package io.getstream.chat.android.offline.message.attachments.internal

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.getstream.chat.android.client.ChatClient
import java.util.UUID
import network.UploadNetworkType
import registry.ChannelRegistry
import uploader.AttachmentUploader

internal class UploadAttachmentsAndroidWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Each key is read with !!, so work enqueued without one of them throws here instead of
     * returning a result.
     */
    override suspend fun doWork(): Result {
        val channelType = inputData.getString(keyChannelType)!!
        val channelId = inputData.getString(keyChannelId)!!
        val messageId = inputData.getString(keyMessageId)!!

        val chatClient = ChatClient.instance()
        val repositoryFacade = chatClient.repositoryFacade()

        val attachmentUploader = AttachmentUploader(
            channelType,
            channelId,
            ChannelRegistry.get().channel(channelType, channelId),
            repositoryFacade,
            chatClient,
        )

        val result = attachmentUploader.uploadAttachmentsForMessage(messageId)

        // A failed upload maps to failure and never to retry, so WorkManager does not run this
        // request again by itself.
        return if (result.isSuccess) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    companion object {

        private const val keyChannelType = "channel_type"
        private const val keyChannelId = "channel_id"
        private const val keyMessageId = "message_id"

        internal fun enqueueUpload(
            context: Context,
            channelType: String,
            channelId: String,
            messageId: String,
            networkType: UploadNetworkType,
        ): UUID {
            val inputPairs = arrayOf(
                keyChannelId to channelId,
                keyChannelType to channelType,
                keyMessageId to messageId,
            )
            val dataBuilder = Data.Builder()
            for (pair in inputPairs) {
                dataBuilder.put(pair.first, pair.second)
            }
            val uploadWorkRequest = OneTimeWorkRequest.Builder(
                UploadAttachmentsAndroidWorker::class.java
            )
                .setConstraints(Constraints.Builder().setRequiredNetworkType(networkType.toWorkNetworkType()).build())
                .setInputData(dataBuilder.build())
                .build()
            // The unique name joins the channel id and the message id. With KEEP, an unfinished
            // work already under that name stays, and this request is not added.
            WorkManager.getInstance(context).enqueueUniqueWork(
                channelId + messageId,
                ExistingWorkPolicy.KEEP,
                uploadWorkRequest
            )
            return uploadWorkRequest.id
        }

        internal fun cancelUpload(
            context: Context,
            workId: UUID,
        ) {
            WorkManager.getInstance(context).cancelWorkById(workId)
        }
    }
}
