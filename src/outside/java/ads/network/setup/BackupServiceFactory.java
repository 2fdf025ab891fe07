package ads.network.setup;

import app.dispatch2.JsonAdapterBuilder;

import com.ixtenix.felis.backup.TalkingBackupAgent;

import converters.JsonConverter;

import providers.ContextProvider;

/**
 * Provider whose get() builds a new JsonConverter on every call.
 */
public final class BackupServiceFactory implements ContextProvider {
    @Override
    public Object get() {
        // Reading the static field makes sure TalkingBackupAgent is initialized.
        int i = TalkingBackupAgent.clinitMarker;
        return new JsonConverter(new JsonAdapterBuilder());
    }
}
