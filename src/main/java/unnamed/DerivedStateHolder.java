/*
 * Wraps the task in a derived state once, at construction, and returns that state's current value
 * on each provide call, ignoring the scope.
 */
package unnamed;

public final class DerivedStateHolder implements Provider {
    public final State state;

    public DerivedStateHolder(final Task task) {
        this.state = StateUtils.derivedStateOf(task);
    }

    @Override
    public final Object provide(final ProvideScope provideScope) {
        return this.state.getValue();
    }
}
