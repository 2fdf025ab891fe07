package app.ads

/** The shared state used for replacing macros. */
internal data class MacroContext(
    val currentTimeMs: Long,
    val cacheBusting: Int,
    val errorCode: Int?,
    val reasonCode: Int?,
    val limitAdTracking: Int?,
    val appBundle: String,
    val omidPartner: String
)
