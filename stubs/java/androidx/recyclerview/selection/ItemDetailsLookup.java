// Stand-in for ItemDetailsLookup of androidx.recyclerview:recyclerview-selection (no registry here serves that library).
// Written from this app's callers: it maps a touch on the RecyclerView to the item under it.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemDetailsLookup<K> {

    /** The item under the touch, or null for empty space. */
    @Nullable
    public abstract ItemDetails<K> getItemDetails(@NonNull MotionEvent e);

    /** Position and selection key of one item, as the tracker sees it. */
    public abstract static class ItemDetails<K> {

        public abstract int getPosition();

        @Nullable
        public abstract K getSelectionKey();

        /** True when a single tap on this spot selects the item even while nothing is selected yet. */
        public boolean inSelectionHotspot(@NonNull MotionEvent e) {
            return false;
        }
    }
}
