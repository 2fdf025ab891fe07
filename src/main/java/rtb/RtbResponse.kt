/*
 * Carries an RTB response's ad data and error; each is null by default.
 */
package rtb

import com.ixtenix.felis.core.rtb.dto.RtbError
import com.ixtenix.felis.core.rtb.dto.RtbResponseBodyData

internal data class RtbResponse(val adData: RtbResponseBodyData? = null, val error: RtbError? = null)
