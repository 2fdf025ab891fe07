/*
 * Collects arbitrary key/value pairs into one protobuf Struct builder that is shared across calls,
 * so successive addFields calls add to the same Struct.
 */
package app.protobuf.payload

import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import app.utils.toProtoValueBuilder

class StructPayloadBuilder {
  var appId: String? = null
  var revenueThreshold: Double? = null
  var paramsBuilder: Struct.Builder? = null

  fun addFields(fields: Map<String, Any?>?) {
    // The builder is created on the first call, even for a null map, and then reused.
    val paramsBuilder = this.paramsBuilder ?: Struct.newBuilder()
      .also { this.paramsBuilder = it }
    fields?.forEach { (key, value) ->
      val protoValue: Value? = when (value) {
        is Value -> value
        is Value.Builder -> value.build()
        // Null values, and values that toProtoValueBuilder cannot convert, are dropped rather than
        // stored. A repeated key replaces the earlier value.
        null -> null
        else -> value.toProtoValueBuilder()?.build()
      }

      if (protoValue != null) {
        paramsBuilder.putFields(key, protoValue)
      }
    }
  }
}
