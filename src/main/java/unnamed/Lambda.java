package unnamed;

/** ContentLambda's name for ca: tag 0 the spacing alignment, 4/5/6/11 the field labels. */
public final class Lambda extends ca {
    public Lambda(byte tag) {
        super(tag);
    }
}
