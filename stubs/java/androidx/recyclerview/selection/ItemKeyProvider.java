// Stand-in for ItemKeyProvider of androidx.recyclerview:recyclerview-selection (no registry here serves that library).
// Written from this app's callers: it maps adapter positions to selection keys and back.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemKeyProvider<K> {

    /** Keys are known for every position of the adapter. */
    public static final int SCOPE_MAPPED = 0;
    /** Keys are known only for the items currently laid out. */
    public static final int SCOPE_CACHED = 1;

    /**
     * The scope is neither checked nor kept here; the library's provider rejects any other value
     * and stores it.
     */
    protected ItemKeyProvider(int scope) {
    }

    @Nullable
    public abstract K getKey(int position);

    /** The adapter position of the key, or RecyclerView.NO_POSITION (-1) when no item has it. */
    public abstract int getPosition(@NonNull K key);
}
