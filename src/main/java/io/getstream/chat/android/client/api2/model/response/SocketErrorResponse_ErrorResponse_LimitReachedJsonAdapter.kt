/*
 * Reads and writes a LimitReached socket error as a JSON object with eight keys, using shared
 * String, Int and Boolean adapters from the Moshi instance. Parsing records each key it sees by
 * clearing one bit of an int mask. If all eight keys are present, it calls the primary
 * constructor. Otherwise it calls a reflectively found constructor that takes the same values plus
 * the mask, and the class's own defaults fill the absent properties. Writing emits all eight keys
 * in the same order as the options list.
 */
package io.getstream.chat.android.client.api2.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class SocketErrorResponse_ErrorResponse_LimitReachedJsonAdapter(moshi: Moshi) :
    JsonAdapter<SocketErrorResponse.ErrorResponse.LimitReached>() {
  @Volatile
  private var constructorRef: Constructor<SocketErrorResponse.ErrorResponse.LimitReached>? = null

  /**
   * The option at index n maps to mask bit 1 shl n, so index 4 (notify_text) clears 0x10 and index
   * 7 clears 0x80.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("msg", "reach", "limit", "quota",
      "notify_text", "subscription_status", "has_crossed_subscription_with_plan",
      "original_subscription_status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "reach")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "has_crossed_subscription_with_plan")

  public override fun fromJson(reader: JsonReader): SocketErrorResponse.ErrorResponse.LimitReached {
    var msg: String? = null
    // Int and Boolean placeholders start as 0 and false rather than null because they are passed
    // to primitive constructor parameters by reflection. The mask tells the constructor to ignore
    // them, so they need not equal the class defaults.
    var reach: Int? = 0
    var limit: Int? = 0
    var quota: String? = null
    var notify_text: String? = null
    var subscription_status: String? = null
    var has_crossed_subscription_with_plan: Boolean? = false
    var original_subscription_status: String? = null
    // Each cleared bit marks a property read from JSON; set bits take the class defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
          // Example: reading only msg and reach clears bits 0 and 1, so mask0 = -1 and ~1 and ~2 =
          // 0xFFFFFFFC, which is -4.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          reach = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reach", "reach",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          quota = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quota", "quota",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          notify_text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notify_text",
              "notify_text", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          subscription_status = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subscription_status", "subscription_status", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          has_crossed_subscription_with_plan = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("has_crossed_subscription_with_plan",
              "has_crossed_subscription_with_plan", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          original_subscription_status = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("original_subscription_status",
              "original_subscription_status", reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 is -1 with the low eight bits cleared, one bit per key; any missing key leaves
    // its bit set and fails this test. Every local is then non-null, so the casts cannot fail.
    if (mask0 == 0xffffff00.toInt()) {
      // All properties were present, so the primary constructor can be called directly.
      return SocketErrorResponse.ErrorResponse.LimitReached(
          msg = msg as String,
          reach = reach as Int,
          limit = limit as Int,
          quota = quota as String,
          notify_text = notify_text as String,
          subscription_status = subscription_status as String,
          has_crossed_subscription_with_plan = has_crossed_subscription_with_plan as Boolean,
          original_subscription_status = original_subscription_status as String
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing properties.
    val localConstructor: Constructor<SocketErrorResponse.ErrorResponse.LimitReached> =
        this.constructorRef ?: SocketErrorResponse.ErrorResponse.LimitReached::class.java
            .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The last two arguments are the mask, where a set bit means use the default for that
    // position, and null for the marker parameter. For example, mask0 = -4 keeps the parsed msg
    // and reach and takes defaults for the other six properties.
    return localConstructor.newInstance(
        msg,
        reach,
        limit,
        quota,
        notify_text,
        subscription_status,
        has_crossed_subscription_with_plan,
        original_subscription_status,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SocketErrorResponse.ErrorResponse.LimitReached?) {
    // A null value is rejected rather than written as JSON null; a nullSafe wrapper handles null
    // before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("reach")
    intAdapter.toJson(writer, value_.reach)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("quota")
    stringAdapter.toJson(writer, value_.quota)
    writer.name("notify_text")
    stringAdapter.toJson(writer, value_.notify_text)
    writer.name("subscription_status")
    stringAdapter.toJson(writer, value_.subscription_status)
    writer.name("has_crossed_subscription_with_plan")
    booleanAdapter.toJson(writer, value_.has_crossed_subscription_with_plan)
    writer.name("original_subscription_status")
    stringAdapter.toJson(writer, value_.original_subscription_status)
    writer.endObject()
  }

  /**
   * The capacity 68 only presizes the builder and does not change the text.
   */
  public override fun toString(): kotlin.String = buildString(68) {
      append("GeneratedJsonAdapter(").append("SocketErrorResponse.ErrorResponse.LimitReached").append(')') }
}
