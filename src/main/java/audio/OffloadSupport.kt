package audio

import app.dispatch4.OffloadAttributes

/** What OffloadAttributes.buildCompat builds once its flags pass the check. */
class OffloadSupport(val attributes: OffloadAttributes)
