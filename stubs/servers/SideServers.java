// Stand-in launcher for the local replacements of the servers beside the payment gateway (payment links, Pay Just Now,
// ReceiptHero, POS backend and its websocket, terminal status): starts them on 127.0.0.1 and points the app at them
// through the system properties the app reads where it picks each base URL.
package servers;

import java.io.IOException;

/**
 * {@link #main} (or {@link #start}) starts every replacement once per process. Each binds the port of its system
 * property when that is already set (e.g. {@code -Dstub.pjn.url=http://127.0.0.1:8102/api/}), else a free port, and
 * then sets the property to its address:
 * <pre>
 *   stub.paylink.url        payment-link token and links host   http://127.0.0.1:port
 *   stub.pjn.url            Pay Just Now API                     http://127.0.0.1:port/api/
 *   stub.receipthero.url    ReceiptHero                          http://127.0.0.1:port/
 *   stub.pos.url            POS backend REST                     http://127.0.0.1:port/
 *   stub.pos.ws.url         POS backend websocket                ws://127.0.0.1:port/terminal
 *   stub.terminalstatus.url terminal status                      http://127.0.0.1:port/
 * </pre>
 */
public final class SideServers {

    private static final String RUNNING = "stub.servers.running";

    private SideServers() { }

    /**
     * Starts the replacements once per JVM and sets the stub.* properties. A system property marks them as
     * running, so a second call (also from another class loader, as Robolectric's) does nothing.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty(RUNNING) != null) return;
        PayLinkServer payLink = new PayLinkServer();
        PayJustNowServer payJustNow = new PayJustNowServer();
        ReceiptHeroServer receiptHero = new ReceiptHeroServer();
        PosServer pos = new PosServer();
        TerminalStatusServer terminalStatus = new TerminalStatusServer();
        payLink.start(HttpBase.portFromProperty("stub.paylink.url"));
        payJustNow.start(HttpBase.portFromProperty("stub.pjn.url"));
        receiptHero.start(HttpBase.portFromProperty("stub.receipthero.url"));
        pos.start(HttpBase.portFromProperty("stub.pos.url"), HttpBase.portFromProperty("stub.pos.ws.url"));
        terminalStatus.start(HttpBase.portFromProperty("stub.terminalstatus.url"));
        System.setProperty("stub.paylink.url", payLink.baseUrl());
        System.setProperty("stub.pjn.url", payJustNow.apiUrl());
        System.setProperty("stub.receipthero.url", receiptHero.baseUrl() + "/");
        System.setProperty("stub.pos.url", pos.baseUrl() + "/");
        System.setProperty("stub.pos.ws.url", pos.webSocketUrl());
        System.setProperty("stub.terminalstatus.url", terminalStatus.baseUrl() + "/");
        System.setProperty(RUNNING, "true");
    }

    /** Starts them and prints the addresses; the servers' threads are daemons, so a standalone run waits here. */
    public static void main(String[] args) throws Exception {
        start();
        for (String p : new String[]{"stub.paylink.url", "stub.pjn.url", "stub.receipthero.url", "stub.pos.url",
                "stub.pos.ws.url", "stub.terminalstatus.url"}) {
            System.out.println(p + "=" + System.getProperty(p));
        }
        if (args.length > 0 && "--wait".equals(args[0])) Thread.currentThread().join();
    }
}
