package com.ixtenix.engine.billing.felis

import nd.D_2
import nd.L_2
import nd.q_2
import nd.v_2
import nd.x_2
import od.e_2

class PurchasePayloadJsonAdapter(
  moshi: L_2,
) : q_2<PurchasePayload>() {
  /**
   * Index order must match the when branches: 0 is typeId, 1 is configJson.
   */
  private val options: v_2 = v_2.a("t", "c")
  private val stringAdapter: q_2<String> = moshi.c(String::class.java, emptySet(), "typeId")

  override fun toString(): String = "GeneratedJsonAdapter(" + "PurchasePayload" + ")"

  override fun fromJson(reader: x_2): PurchasePayload {
    var typeId: String? = null
    var configJson: String? = null
    reader.b()
    while (reader.m()) {
      when (reader.S(options)) {
        // An explicit null value throws at once, and a repeated key overwrites the earlier value.
        0 -> typeId = stringAdapter.fromJson(reader) ?: throw e_2.l("typeId", "t", reader)
        1 -> configJson = stringAdapter.fromJson(reader) ?: throw e_2.l("configJson", "c", reader)
        -1 -> {
          // Unknown name: skip it and its value.
          reader.c0()
          reader.d0()
        }
      }
    }
    reader.d()
    // Both keys are required, e.g. {"t":"sub","c":"{}"} parses, while omitting "c" throws.
    return PurchasePayload(typeId = typeId ?: throw e_2.f("typeId", "t", reader), configJson = configJson ?: throw e_2.f("configJson", "c", reader))
  }

  override fun toJson(
    writer: D_2,
    value_: PurchasePayload?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.t("t")
    stringAdapter.toJson(writer, value_.typeId)
    writer.t("c")
    stringAdapter.toJson(writer, value_.configJson)
    writer.f()
  }
}
