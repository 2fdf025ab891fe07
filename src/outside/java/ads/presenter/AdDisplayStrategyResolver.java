/*
 * Turns a request config's display-strategy string into a strategy object: only a string that
 * parses to BEST_RANK yields a new BestRankAdDisplayStrategy, while a null string or any other
 * parsed value returns null.
 */
package ads.presenter;

import app.mediation.AdDisplayStrategy;
import app.mediation.AdDisplayStrategySource;

import adselection.BestRankAdDisplayStrategy;

import adunit.AdUnitSettings;

import adconfig.AdRequestConfig;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

public final class AdDisplayStrategyResolver implements AdDisplayStrategySource {

    /**
     * Never set in this class; its value at lookup time is handed to the new strategy.
     */
    public AdUnitSettings unitSource;

    @Override
    public final AdDisplayStrategy getAdDisplayStrategy(AdRequestConfig config) {
        String str = config.displayStrategy;
        AdDisplayStrategies ads2 = null;
        if (str != null) {
            AdDisplayStrategies.Companion.getClass();
            ads2 = AdDisplayStrategies.Companion.fromValue(str);
        }
        if (ads2 != AdDisplayStrategies.BEST_RANK) {
            return null;
        }
        return new BestRankAdDisplayStrategy(unitSource);
    }
}
