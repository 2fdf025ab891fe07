package app.serialization

import android.app.Activity
import app.json.JsonParser
import com.ixtenix.felis.ui.obstructions.data.CornerOffsetsMessage
import com.ixtenix.felis.ui.obstructions.data.DisplayObstructionsInfoChangeMessage
import com.ixtenix.felis.ui.obstructions.data.ObstructionMessage
import com.ixtenix.felis.ui.obstructions.data.SafeAreaMessage
import obstructions.DisplayObstructionsInfo
import orientation.resolveOrientation

fun serializeObstructions(
    activity: Activity,
    jsonParser: JsonParser,
    detailedObstructions: DisplayObstructionsInfo,
): String {
    val windowInfo = activity.resolveOrientation()
    val message = DisplayObstructionsInfoChangeMessage(
        windowInfo.id,
        detailedObstructions.obstructions.map {
            // Obstructions are sent as left, top, width and height. A rect spanning
            // 10..110 horizontally and 20..70 vertically becomes width 100, height 50.
            // Safe area and corner offsets pass through unchanged.
            ObstructionMessage(
                it.left,
                it.top,
                it.right - it.left,
                it.bottom - it.top,
                it.isVisible,
            )
        },
        detailedObstructions.safeArea.run {
            SafeAreaMessage(
                left,
                top,
                right,
                bottom,
            )
        },
        detailedObstructions.cornerOffsets.run {
            CornerOffsetsMessage(
                topLeft,
                topRight,
                bottomRight,
                bottomLeft,
            )
        },
    )

    return jsonParser.toJson(DisplayObstructionsInfoChangeMessage::class.java, message)
}
