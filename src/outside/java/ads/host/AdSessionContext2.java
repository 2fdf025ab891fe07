/*
 * Holds the activity and configuration for an ad session and derives its requester from a
 * ConfigAction built on that configuration with code 19, so each context gets its own requester.
 */
package ads.host;

import androidx.fragment.app.FragmentActivity;

import actions.ConfigAction;

import config.ConfigHolder;

public final class AdSessionContext2 {
    public final FragmentActivity activity;
    public final ConfigHolder config;
    public final AdSessionRequester requester;

    public AdSessionContext2(ConfigHolder configHolder, FragmentActivity activity) {
        super();
        this.activity = activity;
        this.config = configHolder;
        ConfigAction action = new ConfigAction(configHolder, 19);
        this.requester = new AdSessionRequester(action);
    }
}
