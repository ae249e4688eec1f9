// Stand-in for Selection of androidx.recyclerview:recyclerview-selection (no registry here serves that library).
// Written from this app's callers: the keys a SelectionTracker holds, in the order they were selected.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class Selection<K> implements Iterable<K> {

    /**
     * A single set here, while the library's Selection also keeps provisional keys, which
     * contains, size and isEmpty count too.
     */
    final Set<K> keys = new LinkedHashSet<>();

    Selection() {
    }

    public boolean contains(K key) {
        return keys.contains(key);
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public int size() {
        return keys.size();
    }

    @NonNull
    @Override
    public Iterator<K> iterator() {
        return Collections.unmodifiableSet(keys).iterator();
    }

    @NonNull
    @Override
    public String toString() {
        return "Selection" + keys;
    }
}
