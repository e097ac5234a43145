package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Checkbox of a cleanup row: puts the package into, or takes it out of, a new selection set. */
public final class CleanupCheckToggle implements Function1<Object, Object> {
    private final PackageState item;
    private final we0 selected;

    public CleanupCheckToggle(PackageState item, we0 selected, byte tag) {
        this.item = item;
        this.selected = selected;
    }

    @Override
    public Object invoke(Object checked) {
        Set<Object> next = new LinkedHashSet<>((Set<?>) selected.getValue());
        if ((Boolean) checked) {
            next.add(item.entry.packageName);
        } else {
            next.remove(item.entry.packageName);
        }
        selected.setValue(next);
        return Unit.INSTANCE;
    }
}
