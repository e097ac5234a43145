package unnamed;

/** A text field's onValueChange in the manual pairing form (tags 4-7): stores the typed text. */
public final class ValueChangeHandler extends HolderSetter {
    public ValueChangeHandler(MutState state, byte tag) {
        super(state, tag);
    }
}
