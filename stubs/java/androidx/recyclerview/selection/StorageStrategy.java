// Stand-in for StorageStrategy of androidx.recyclerview:recyclerview-selection (no registry here serves that library).
// Written from this app's callers: it names the key type of a tracker (the app only uses String keys;
// the app never saves a selection to a Bundle, so nothing else is needed).
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

public final class StorageStrategy<K> {

    private StorageStrategy() {
    }

    @NonNull
    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>();
    }
}
