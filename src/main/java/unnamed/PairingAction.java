package unnamed;

/** The manual form's 配對 button: hands IP, pairing port and code to the screen's pair action. */
public final class PairingAction implements Task {
    private final Renderer onPair;
    private final MutState ip;
    private final MutState pairPort;
    private final MutState code;

    public PairingAction(Renderer onPair, MutState ip, MutState pairPort, MutState code) {
        this.onPair = onPair;
        this.ip = ip;
        this.pairPort = pairPort;
        this.code = code;
    }

    @Override
    public Object invoke() {
        return onPair.invoke(ip.getValue(), pairPort.getValue(), code.getValue());
    }
}
