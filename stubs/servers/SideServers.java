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

    public final PayLinkServer payLink = new PayLinkServer();
    public final PayJustNowServer payJustNow = new PayJustNowServer();
    public final ReceiptHeroServer receiptHero = new ReceiptHeroServer();
    public final PosServer pos = new PosServer();
    public final TerminalStatusServer terminalStatus = new TerminalStatusServer();

    private static SideServers running;

    private SideServers() { }

    /** Starts the replacements (once per process) and sets the stub.* properties; returns the running set. */
    public static synchronized SideServers start() throws IOException {
        if (running != null) return running;
        SideServers s = new SideServers();
        s.payLink.start(HttpBase.portFromProperty("stub.paylink.url"));
        s.payJustNow.start(HttpBase.portFromProperty("stub.pjn.url"));
        s.receiptHero.start(HttpBase.portFromProperty("stub.receipthero.url"));
        s.pos.start(HttpBase.portFromProperty("stub.pos.url"), HttpBase.portFromProperty("stub.pos.ws.url"));
        s.terminalStatus.start(HttpBase.portFromProperty("stub.terminalstatus.url"));
        System.setProperty("stub.paylink.url", s.payLink.baseUrl());
        System.setProperty("stub.pjn.url", s.payJustNow.apiUrl());
        System.setProperty("stub.receipthero.url", s.receiptHero.baseUrl() + "/");
        System.setProperty("stub.pos.url", s.pos.baseUrl() + "/");
        System.setProperty("stub.pos.ws.url", s.pos.webSocketUrl());
        System.setProperty("stub.terminalstatus.url", s.terminalStatus.baseUrl() + "/");
        running = s;
        return s;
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
