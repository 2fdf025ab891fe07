/*
 * Reads data-use consent entries kept in HashMaps keyed by standard name. getEntry and
 * getGdprConsent look in the map behind storage, while getConsentList reads the map behind
 * consentSource and returns its entries other than "gdpr", checked against the whitelist held by
 * filter. The constructor does not set filter, so getConsentList returns null until filter is
 * assigned.
 */
package app.ads;

import app.bridge.CallbackHolder;
import app.ui.AdViewFactory;
import app.view.ConsentMapHolder;
import app.wrapper.MultiWrapper;
import app.wrapper.WrapperConfig;
import compliance.consent.ConsentEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ConsentRepository {

    public final ConsentConfig config;
    public final CallbackHolder storage;
    public final WrapperConfig consentSource;

    public final PrefsStore prefsStore;

    public MultiWrapper filter;
    public final PrefsHolder settings;

    public ConsentRepository(
            ConsentConfig config,
            CallbackHolder storage,
            AdViewFactory adViewFactory,
            WrapperConfig consentSource,
            PrefsStore prefsStore,
            PrefsHolder prefsHolder
    ) {
        this.config = config;
        this.storage = storage;
        this.consentSource = consentSource;
        this.prefsStore = prefsStore;
        this.settings = prefsHolder;
    }

    public final ConsentEntry getEntry(String standard) {
        // storage.target must be a ConsentMapHolder whose entries is a HashMap, or the casts
        // throw; an unknown standard yields null.
        return (ConsentEntry) ((HashMap) ((ConsentMapHolder) storage.target).entries).get(standard);
    }

    public final String getGdprConsent() {
        ConsentEntry consentEntries = getEntry("gdpr");
        if (consentEntries == null) {
            // With no gdpr entry the result is the string "-1"; an existing entry's consent is
            // cast to String.
            return "-1";
        }
        return (String) consentEntries.getConsent();
    }

    public final ArrayList<ConsentEntry> getConsentList() {
        WrapperConfig source = consentSource;
        final MultiWrapper filter = this.filter;
        if (filter == null) return null;

        HashMap<String, ConsentEntry> entries = (HashMap<String, ConsentEntry>) ((ConsentMapHolder) source.holder).entries;

        // Works on a copy, so removing "gdpr" leaves the shared map untouched; list order follows
        // HashMap iteration and is unspecified.
        HashMap<String, ConsentEntry> tempMap = new HashMap<>(entries);
        tempMap.remove("gdpr");

        ArrayList<ConsentEntry> tempList = new ArrayList<>(tempMap.values());
        ArrayList<ConsentEntry> consentEntries = new ArrayList<>();

        HashSet<String> whiteList = (HashSet<String>) filter.target;
        if (whiteList != null) {
            for (ConsentEntry consentEntry : tempList) {
                if (whiteList.contains(consentEntry.key)) {
                    consentEntries.add(consentEntry);
                } else {
                    Logger.warn("DataUseConsent " + consentEntry.key + " is not whitelisted.", null);
                }
            }
        } else {
            // Without a whitelist only the known non-GDPR standards are returned
            if (entries.containsKey("us_privacy")) {
                // The order is fixed as us_privacy, coppa, lgpd. Example: entries {gdpr, coppa, x}
                // give [coppa] here, while a whitelist {x} gives [x] and logs coppa as not
                // whitelisted.
                consentEntries.add(entries.get("us_privacy"));
            }
            if (entries.containsKey("coppa")) {
                consentEntries.add(entries.get("coppa"));
            }
            if (entries.containsKey("lgpd")) {
                consentEntries.add(entries.get("lgpd"));
            }
        }
        return consentEntries;
    }
}
