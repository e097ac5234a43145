package unnamed;

/** Gives a composition local's value for the locals in scope. */
public interface Provider {
    Object provide(ProvideScope scope);
}
