/*
 * Bundles the selector, stop-condition and selector-processor factories into one holder with
 * read-only properties.
 */
package ad.request

import factories.AdSelectorFactory
import factories.AdSelectorProcessorFactory
import factories.StopConditionFactory

class AdSelectorComponents(
    val adSelectorFactory: AdSelectorFactory,
    val stopConditionFactory: StopConditionFactory,
    val adSelectorProcessorFactory: AdSelectorProcessorFactory,
)
