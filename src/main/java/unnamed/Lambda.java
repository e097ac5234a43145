package unnamed;

/** ContentLambda's name for SmallLambda: tag 0 the spacing alignment, 4/5/6/11 the field labels. */
public final class Lambda extends SmallLambda {
    public Lambda(byte tag) {
        super(tag);
    }
}
