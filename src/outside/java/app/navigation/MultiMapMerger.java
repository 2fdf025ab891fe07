/*
 * Supplier whose behaviour depends on kind. Kind 0 forwards to a captured Supplier. Every other
 * kind groups a captured EntryList into a MultiMap keyed by each entry's joined key and returns it
 * boxed. The map is created sized to the entry count, and entries are visited in list order.
 */
package app.navigation;

import boxed.MultiMapBox;
import collection.EmptyArrays;
import collection.MultiMap;
import collection.MultiValue;
import functions.Supplier;
import multimap.Entry;
import multimap.EntryList;
import multimap.MultiMaps;

import java.util.ArrayList;

public final class MultiMapMerger implements Supplier {

    public final int kind;
    public final Object captured;

    public MultiMapMerger(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        Object obj = captured;
        switch (kind) {
            default:
                // Groups the entries by joined key; a repeated key collects its entries in a MultiValue.
                EntryList entryArray = (EntryList) obj;
                MultiMap multiMap = MultiMaps._access$multiMap(entryArray.entries.size());
                ArrayList entries = entryArray.entries;
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    var value = (Entry) entries.get(i);
                    Object entryValue = value;
                    Object key = MultiMaps._access$getJoinedKey(value);
                    // findIndex returns the slot when the key exists and the bitwise complement of
                    // an insertion point when it does not; for example, -3 means the key is absent
                    // and belongs at slot 2.
                    int index = multiMap.findIndex(key);
                    int keyAbsent = index < 0 ? 1 : 0;
                    var existing = keyAbsent != 0 ? null : multiMap.values[index];
                    // For keys k1, k2, k1 with entries a, b, c: a and b are stored alone, then c
                    // meets a and both move into a new MultiValue. A fourth k1 entry would be
                    // appended to that MultiValue.
                    if (existing != null) {
                        if (existing instanceof MultiValue) {
                            MultiValue multiValue = (MultiValue) existing;
                            multiValue.add(entryValue);
                            entryValue = multiValue;
                        } else {
                            Object[] array = EmptyArrays.EMPTY;
                            MultiValue multiValue = new MultiValue(2, null);
                            multiValue.add(existing);
                            multiValue.add(entryValue);
                            entryValue = multiValue;
                        }
                    }
                    if (keyAbsent != 0) {
                        int insertionPoint = ~index;
                        multiMap.keys[insertionPoint] = key;
                        multiMap.values[insertionPoint] = entryValue;
                    } else {
                        multiMap.values[index] = entryValue;
                    }
                }
                return MultiMapBox.box_impl(multiMap);
            case 0:
                // Kind 0 requires the captured object to be a Supplier, otherwise the cast fails.
                return ((Supplier) obj).invoke();
        }
    }
}
