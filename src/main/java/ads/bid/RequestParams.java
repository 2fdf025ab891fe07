/*
 * Map of bid request parameters built once in the constructor: app, device and user values go in
 * under fixed keys, and the installed apps and both consent maps are also kept as fields for
 * direct access.
 */
package ads.bid;

import app.ads.names.AdTypeNames;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RequestParams extends HashMap {
    public final List installedApps;
    public final Map gdprConsents;
    public final Map lgpdConsents;

    public RequestParams(List installedApps, String uid, boolean iap, boolean af, Integer deviceTotalMemory, String appId, String platform, String lv, Map gdprConsents, Map lgpdConsents, Long sI, LinkedHashMap bSVAs, LinkedHashMap bSBAs) {
        super();
        this.installedApps = installedApps;
        this.gdprConsents = gdprConsents;
        this.lgpdConsents = lgpdConsents;
        // These entries are stored even when the argument is null, so these six keys are always
        // present.
        this.put("installedapps", installedApps);
        this.put("uid", uid);
        Integer enabled = 1;
        // The iap and af flags appear only when true, with value 1; false leaves the key out
        // rather than storing 0.
        if(iap) {
            this.put("iap", enabled);
        }

        if(af) {
            this.put("af", enabled);
        }

        this.put("deviceTotalMemory", deviceTotalMemory);
        this.put("o7AppId", appId);
        this.put("platform", platform);
        this.put("lv", lv);
        LinkedHashMap typeNames = AdTypeNames.names;
        if(gdprConsents != null) {
            String gdprKey = "gdprconsents";
            this.put(gdprKey, gdprConsents);
        }

        if(lgpdConsents != null) {
            String lgpdKey = "lgpdconsents";
            this.put(lgpdKey, lgpdConsents);
        }

        if(sI != null) {
            String sIKey = "sI";
            // sI is stored as its decimal string, so 42L becomes "42".
            String sIValue = sI.toString();
            this.put(sIKey, sIValue);
        }

        if(bSVAs != null) {
            String bSVAsKey = "bSVAs";
            this.put(bSVAsKey, bSVAs);
        }

        if(bSBAs != null) {
            String bSBAsKey = "bSBAs";
            this.put(bSBAsKey, bSBAs);
        }
    }
}
