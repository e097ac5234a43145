package unnamed;

/** The manual form's 連線 button: hands IP and connect port to the screen's connect action. */
public final class ConnectAction implements Task {
    private final Setter onConnect;
    private final MutState ip;
    private final MutState connectPort;
    private final byte tag;

    public ConnectAction(Setter onConnect, MutState ip, MutState connectPort, byte tag) {
        this.onConnect = onConnect;
        this.ip = ip;
        this.connectPort = connectPort;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        return onConnect.invoke(ip.getValue(), connectPort.getValue());
    }
}
