/*
 * Reads and writes PurchasePayload as a JSON object with the short keys "t" for typeId and "c" for
 * configJson. Both fields share one String adapter. Reading fails on a null value or a missing
 * key, and writing rejects a null payload.
 */
package com.ixtenix.engine.billing.felis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchasePayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PurchasePayload>() {
  /**
   * The indices 0 and 1 that selectName returns follow the order of these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("t", "c")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "typeId")

  override fun toString(): String = "GeneratedJsonAdapter(" + "PurchasePayload" + ")"

  override fun fromJson(reader: JsonReader): PurchasePayload {
    var typeId: String? = null
    var configJson: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under "t" throws here instead of leaving typeId unset.
        0 -> typeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "t", reader)
        1 -> configJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configJson", "c", reader)
        -1 -> {
          // Unknown name: skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading {"t":"sub"} throws a missing-property error for configJson.
    return PurchasePayload(typeId = typeId ?: throw Util.missingProperty("typeId", "t", reader), configJson = configJson ?: throw Util.missingProperty("configJson", "c", reader))
  }

  override fun toJson(
    writer: JsonWriter,
    value_: PurchasePayload?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("t")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("c")
    stringAdapter.toJson(writer, value_.configJson)
    writer.endObject()
  }
}
