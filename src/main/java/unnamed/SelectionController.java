package unnamed;

import androidx.collection.MutableLongObjectMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The selection state of a selection container (SelectionManager). */
public final class SelectionController {
    public final Registry registry;
    /** Null when smart selection is off. */
    public final TextClassifierHolder classifierHolder;
    /** Called with each new selection. */
    public final Function1<Object, Unit> selectionChanged;
    public Object pendingSelection;

    public SelectionController(Registry registry, TextClassifierHolder classifierHolder, Function1<Object, Unit> selectionChanged) {
        this.registry = registry;
        this.classifierHolder = classifierHolder;
        this.selectionChanged = selectionChanged;
    }

    /** The selectables by id, and the selection of each (a MutableLongObjectMap) as a state. */
    public static final class Registry {
        public final MutableLongObjectMap<SelectableEntry> selectables = new MutableLongObjectMap<>();
        public final MutableValueState subselections;

        public Registry(MutableValueState subselections) {
            this.subselections = subselections;
        }
    }
}
