// Stand-in for SelectionTracker of androidx.recyclerview:recyclerview-selection (no registry here serves that library).
// Written from this app's callers: it watches the RecyclerView's touches, a long press on an item selects it, then taps
// toggle items (also taps on a selection hotspot while nothing is selected); every change rebinds the item and is told to
// the observers.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Concrete here, while the library's SelectionTracker is abstract and made only through its
 * Builder; a long press here selects one item and never starts the drag, band or mouse range
 * selection the library offers.
 */
public class SelectionTracker<K> {

    /** Payload of the notifyItemChanged calls made for a selection change. */
    public static final String SELECTION_CHANGED_MARKER = "Selection-Changed";

    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;
    private final ItemKeyProvider<K> keyProvider;
    private final SelectionPredicate<K> predicate;
    private boolean longPressSelected;

    SelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                     ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
        this.recyclerView = recyclerView;
        this.adapter = Objects.requireNonNull(recyclerView.getAdapter(), "Set the RecyclerView's adapter first");
        this.keyProvider = keyProvider;
        this.predicate = predicate;

        GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(@NonNull MotionEvent e) {
                        K key = keyAt(detailsLookup.getItemDetails(e));
                        longPressSelected = key != null && !isSelected(key) && select(key);
                    }

                    @Override
                    public boolean onSingleTapUp(@NonNull MotionEvent e) {
                        ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                        K key = keyAt(details);
                        if (key == null || !(hasSelection() || details.inSelectionHotspot(e))) {
                            return false;
                        }
                        return isSelected(key) ? deselect(key) : select(key);
                    }
                });
        // A gesture that changed the selection is taken from the item (the item sees a cancel, not a click): a tap at
        // its end, a long press at the next event.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) longPressSelected = false;
                boolean tapped = detector.onTouchEvent(e) && e.getActionMasked() == MotionEvent.ACTION_UP;
                return tapped || longPressSelected;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
            }
        });
    }

    @Nullable
    private static <K> K keyAt(@Nullable ItemDetailsLookup.ItemDetails<K> details) {
        return details == null ? null : details.getSelectionKey();
    }

    public void addObserver(@NonNull SelectionObserver<K> observer) {
        observers.add(observer);
    }

    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    @NonNull
    public Selection<K> getSelection() {
        return selection;
    }

    public boolean isSelected(@Nullable K key) {
        return key != null && selection.contains(key);
    }

    public boolean select(@NonNull K key) {
        boolean changed = setSelected(key, true);
        if (changed) notifySelectionChanged();
        return changed;
    }

    public boolean deselect(@NonNull K key) {
        boolean changed = setSelected(key, false);
        if (changed) notifySelectionChanged();
        return changed;
    }

    /** Selects or deselects all the given keys; the observers hear one change. */
    public boolean setItemsSelected(@NonNull Iterable<K> keys, boolean selected) {
        boolean changed = false;
        for (K key : keys) {
            if (key != null) changed |= setSelected(key, selected);
        }
        if (changed) notifySelectionChanged();
        return changed;
    }

    public boolean clearSelection() {
        if (selection.isEmpty()) return false;
        List<K> keys = new ArrayList<>(selection.keys);
        selection.keys.clear();
        for (K key : keys) notifyItemChanged(key);
        notifySelectionChanged();
        return true;
    }

    private boolean setSelected(K key, boolean selected) {
        if (selection.contains(key) == selected || !predicate.canSetStateForKey(key, selected)) {
            return false;
        }
        if (selected) {
            if (!predicate.canSelectMultiple()) clearSelection();
            selection.keys.add(key);
        } else {
            selection.keys.remove(key);
        }
        notifyItemChanged(key);
        return true;
    }

    private void notifyItemChanged(K key) {
        int position = keyProvider.getPosition(key);
        if (position == RecyclerView.NO_POSITION) return;
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> adapter.notifyItemChanged(position, SELECTION_CHANGED_MARKER));
        } else {
            adapter.notifyItemChanged(position, SELECTION_CHANGED_MARKER);
        }
    }

    private void notifySelectionChanged() {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onSelectionChanged();
        }
    }

    /** Hears every change of the selection. */
    public abstract static class SelectionObserver<K> {
        /**
         * Only this callback is ever made here, while the library's observer also hears
         * onItemStateChanged for each key, plus refreshes and restores.
         */
        public void onSelectionChanged() {
        }
    }

    /** Decides which keys may be selected, and whether more than one at a time. */
    public abstract static class SelectionPredicate<K> {
        /**
         * The library's predicate also declares canSetStateAtPosition, which this stub neither has
         * nor consults.
         */
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        /** selectionId and storage name and save a selection across instance states; the app never saves one. */
        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                       @NonNull ItemKeyProvider<K> keyProvider, @NonNull ItemDetailsLookup<K> detailsLookup,
                       @NonNull StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        @NonNull
        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        @NonNull
        public SelectionTracker<K> build() {
            return new SelectionTracker<>(recyclerView, keyProvider, detailsLookup, predicate);
        }
    }
}
