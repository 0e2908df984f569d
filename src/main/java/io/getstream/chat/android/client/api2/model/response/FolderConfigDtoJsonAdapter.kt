/*
 * Converts FolderConfigDto to and from a JSON object with the keys id, system and alias. Each
 * value goes through an Int, Boolean or String adapter taken from the Moshi instance at
 * construction. Reading collects the keys in any order into nullable locals and builds the object
 * only after the closing brace, so all three keys are required. Writing emits all three keys in a
 * fixed order.
 */
package io.getstream.chat.android.client.api2.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class FolderConfigDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FolderConfigDto>() {
  /**
   * selectName returns the matching index here (0 for id, 1 for system, 2 for alias) or -1 for any
   * other key, which picks the branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "system", "alias")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "system")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "alias")

  public override fun fromJson(reader: JsonReader): FolderConfigDto {
    var id: Int? = null
    var system: Boolean? = null
    var alias: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here, while an absent key is only caught after the
        // loop; a repeated key keeps its last value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> system = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("system", "system",
            reader)
        2 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias",
            reader)
        -1 -> {
          // Unknown keys are consumed together with their whole value, nested or not, so the
          // reader stays positioned at the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":1,"system":true} fails here on alias.
    return FolderConfigDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        system = system ?: throw Util.missingProperty("system", "system", reader),
        alias = alias ?: throw Util.missingProperty("alias", "alias", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FolderConfigDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("system")
    booleanAdapter.toJson(writer, value_.system)
    writer.name("alias")
    stringAdapter.toJson(writer, value_.alias)
    writer.endObject()
  }

  /**
   * The capacity only presizes the builder and does not change the text.
   */
  public override fun toString(): kotlin.String = buildString(37) {
    append("GeneratedJsonAdapter(").append("FolderConfigDto").append(')')
  }
}
