package app.push

/** The push messaging service that this app's tokens come from; appModule binds it to [PushDeviceGenerator]. */
interface PushMessagingService
