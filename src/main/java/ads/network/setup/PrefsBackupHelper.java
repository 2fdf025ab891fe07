/*
 * Backs up chosen SharedPreferences entries as one serialized map and writes them back on restore.
 * performBackup reads the prefsName file and keeps only the names in keys. It Java-serializes the
 * resulting HashMap and writes it as the single entity entityKey. restoreEntity acts only on that
 * key, deserializes while allowing just the listed classes, and puts String, Integer and Boolean
 * values back into the same file. The public fields must be set before either call.
 */
package ads.network.setup;

import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PrefsBackupHelper implements BackupHelper {

    /**
     * The classes a backup written by performBackup holds: the map and the preference value types.
     */
    private static final Set<String> BACKED_UP_CLASSES = new HashSet<>(Arrays.asList(
            HashMap.class.getName(), HashSet.class.getName(), String.class.getName(), Number.class.getName(),
            Integer.class.getName(), Long.class.getName(), Float.class.getName(), Boolean.class.getName()));

    /**
     * Ties the written entity to the restore; an entity under any other key is ignored.
     */
    public String entityKey;
    public String prefsName;
    /**
     * The preference names to keep; it must not be null, and names with no stored value are simply
     * absent from the map.
     */
    public String[] keys;
    public Context context;

    @Override
    public void performBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (true) {
            String[] keyArray = this.keys;
            if (i >= keyArray.length) {
                break;
            }
            stringBuffer.append(keyArray[i]);
            if (i < this.keys.length - 1) {
                stringBuffer.append(", ");
            }
            i++;
        }
        Set<String> wantedKeys = new HashSet<>(Arrays.asList(this.keys));
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, 0);
        // Copying into a new HashMap means retainAll trims the copy, not the map getAll returned,
        // and the serialized type is HashMap, which the restore allows.
        Map<String, ?> hashMap = new HashMap<>(sharedPreferences.getAll());
        // For example, stored prefs a, b and c with keys a and d leave only a.
        hashMap.keySet().retainAll(wantedKeys);
        if (hashMap.size() != wantedKeys.size()) {
            wantedKeys.size();
            hashMap.size();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutput objectOutput = null;
        try {
            // If serializing throws IOException, the exception is swallowed and the entity is not
            // completed.
            objectOutput = new ObjectOutputStream(byteArrayOutputStream);
            objectOutput.writeObject(hashMap);
            objectOutput.flush();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The header needs the exact byte count, so the whole payload is produced before it is
            // written.
            data.writeEntityHeader(this.entityKey, byteArray.length);
            data.writeEntityData(byteArray, byteArray.length);
        } catch (IOException ignored) {
        } finally {
            try {
                if (objectOutput != null) {
                    objectOutput.close();
                }
                byteArrayOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Records no state, so nothing here tracks what an earlier backup held.
     */
    @Override
    public void writeNewStateDescription(ParcelFileDescriptor newState) {
    }

    @Override
    public void restoreEntity(BackupDataInputStream data) {
        String key = data.getKey();
        int size = data.size();
        if (key.equals(this.entityKey)) {
            try {
                // The entity is read in one call; a short read skips the restore entirely.
                byte[] buffer = new byte[size];
                if (data.read(buffer) == size) {
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
                    ObjectInput objectInput = null;
                    try {
                        // Any other class in the entity fails the read, as an IOException.
                        objectInput = new ObjectInputStream(byteArrayInputStream) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                if (!BACKED_UP_CLASSES.contains(desc.getName())) {
                                    throw new InvalidClassException(desc.getName());
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        // A payload that is not a Map raises ClassCastException, which is caught,
                        // so nothing is restored.
                        Map map = (Map) objectInput.readObject();
                        if (map != null && !map.isEmpty()) {
                            SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, 0).edit();
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                entry.getKey();
                                entry.getValue();
                                // The checks match exact classes: Long and Float values pass
                                // deserialization but are dropped here and not restored.
                                if (entry.getValue().getClass().equals(String.class)) {
                                    edit.putString((String) entry.getKey(), (String) entry.getValue());
                                } else if (entry.getValue().getClass().equals(Integer.class)) {
                                    edit.putInt((String) entry.getKey(), (Integer) entry.getValue());
                                } else if (entry.getValue().getClass().equals(Boolean.class)) {
                                    edit.putBoolean((String) entry.getKey(), (Boolean) entry.getValue());
                                }
                            }
                            // All restored values go out as one edit; apply writes them
                            // asynchronously.
                            edit.apply();
                        }
                    } catch (ClassNotFoundException | ClassCastException ignored) {
                    } finally {
                        try {
                            if (objectInput != null) {
                                objectInput.close();
                            }
                            byteArrayInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
    }
}
