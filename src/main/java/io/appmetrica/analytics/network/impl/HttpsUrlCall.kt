/*
 * Sends one HTTPS request described by a Request, using settings from a NetworkClient, and turns
 * the outcome into a Response. execute opens the connection, applies headers and client settings
 * through configureConnection, and writes the body for POST. It then reads the code, headers, body
 * and error stream. Exceptions are caught, not thrown: an opening failure yields a Response built
 * from the throwable, and later failures are returned with whatever was read before them.
 */
package io.appmetrica.analytics.network.impl

import io.appmetrica.analytics.network.internal.Call
import io.appmetrica.analytics.network.internal.NetworkClient
import io.appmetrica.analytics.network.internal.Request
import io.appmetrica.analytics.network.internal.Response
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal class HttpsUrlCall(
    private val client: NetworkClient,
    private val request: Request,
    private val connectionOpener: ConnectionOpener
) : Call {

    public constructor(client: NetworkClient, request: Request) : this(
        client = client,
        request = request,
        connectionOpener = ConnectionOpener()
    )

    override fun execute(): Response {
        val connection: HttpsURLConnection = try {
            (URL(request.url).openConnection() as? HttpsURLConnection) ?: return Response(
                IllegalArgumentException(
                    "Connection created for ${request.url} does not represent https connection"
                )
            )
        } catch (th: Throwable) {
            return Response(th)
        }
        // These defaults are returned when a step fails: result false, code 0, empty bodies and
        // null headers.
        var throwable: Throwable? = null
        var result = false
        var responseCode = 0
        var responseBody = byteArrayOf()
        var errorBody = byteArrayOf()
        var headerFields: Map<String, List<String>>? = null

        try {
            // Properties and the method must be set before the connection is made, which happens
            // at the latest when output is written or responseCode is read.
            configureConnection(connection)
            if (request.method == "POST") {
                // doOutput must be true before outputStream is requested; use closes the stream
                // after the body is flushed.
                connection.doOutput = true
                connection.outputStream?.use { stream ->
                    stream.write(request.body)
                    stream.flush()
                }
            }
            responseCode = connection.responseCode
            headerFields = connection.headerFields

            // Both body and error stream are read, each given client.maxResponseSize.
            responseBody = ResponseReader.read(client.maxResponseSize, InputStreamProvider(connection))
            errorBody = ResponseReader.read(client.maxResponseSize, ErrorStreamProvider(connection))

            // Only reached when every step above completed without throwing.
            result = true
        } catch (th: Throwable) {
            throwable = th
        }
        try {
            // Runs on both the success and the failure path; its own errors are swallowed so they
            // never replace the result.
            connection.disconnect()
        } catch (e: Throwable) {
            // Failures while disconnecting are ignored.
        }
        return Response(
            result = result,
            code = responseCode,
            responseBody = responseBody,
            errorBody = errorBody,
            headers = headerFields,
            throwable = throwable
        )
    }

    private fun configureConnection(connection: HttpsURLConnection) {
        request.headers.forEach {
            connection.addRequestProperty(it.key, it.value)
        }
        // A null client setting leaves the connection's default in place.
        client.readTimeout?.let {
            connection.readTimeout = it
        }
        client.connectTimeout?.let {
            connection.connectTimeout = it
        }
        client.useCaches?.let {
            connection.useCaches = it
        }
        client.instanceFollowRedirects?.let {
            connection.instanceFollowRedirects = it
        }
        connection.requestMethod = request.method
        client.sslSocketFactory?.let {
            connection.sslSocketFactory = it
        }
    }
}
