package app.ads

/** An error the ads code hands to its handlers as a value (OnAssetEvicted, ...), not thrown. */
abstract class SdkError
