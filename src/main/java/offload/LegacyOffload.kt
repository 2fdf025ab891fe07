package offload

import app.dispatch4.OffloadAttributes

/** What OffloadAttributes.buildLegacy builds once its flags pass the check. */
class LegacyOffload(val attributes: OffloadAttributes)
