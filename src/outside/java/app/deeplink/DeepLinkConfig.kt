/*
 * Holds an enabled flag and a string, and its URL constructor computes that string by merging
 * query parameters from one URI into another URL. The two overridden registration methods have
 * empty bodies.
 */
package app.deeplink

import A4.q_2
import Vh.f_2
import android.net.Uri
import app.util.ForwardParamsPolicy
import app.util.StringUtils
import kotlin.reflect.KClass
import qh.c_2

class DeepLinkConfig(
    val enabled: Boolean,
    val classDiscriminator: String
) : f_2 {

    constructor(
        enabled: Boolean,
        classDiscriminator: String,
        flag: Boolean
    ) : this(enabled, classDiscriminator)

    /**
     * Keeps [oldUrl]; when [planeUri] has `_forward_params=2`, appends the query parameters of
     * [planeUri] that [oldUrl] does not have yet and that are not excluded from forwarding.
     */
    constructor(
        oldUrl: String,
        componentUrl: String,
        enabled: Boolean,
        planeUri: Uri
    ) : this(
        enabled,
        if (!StringUtils.isEmpty(oldUrl) && !StringUtils.isEmpty(planeUri.toString())) {
            val oldUri = Uri.parse(oldUrl)
            val builder = oldUri.buildUpon()
            val forwardParams = planeUri.getQueryParameter("_forward_params")
            // Any value other than exactly "2", including a missing parameter, leaves oldUrl
            // unchanged.
            if (!StringUtils.isEmpty(forwardParams) && forwardParams == "2") {
                // The set holds the names to skip: those already on oldUrl plus those the
                // forwarding policy excludes.
                val allowedParams = HashSet(oldUri.queryParameterNames).also { queryNames ->
                    queryNames.addAll(ForwardParamsPolicy.excludedParameters)
                }
                for (queryName in planeUri.queryParameterNames) {
                    if (!allowedParams.contains(queryName)) {
                        // Only the first value of each forwarded name is appended, since
                        // getQueryParameter returns a single value.
                        builder.appendQueryParameter(queryName, planeUri.getQueryParameter(queryName))
                    }
                }
                builder.build().toString()
            } else {
                oldUrl
            }
        } else {
            oldUrl
        }
    )

    override fun a(kClass: KClass<*>, provider: q_2) {
    }

    override fun b(kClass: KClass<*>, function: c_2) {
    }
}
