package unnamed;

/** An item handed to {@link ItemActionCallback}; the code names no member of it. */
public interface ActionItem {
}
