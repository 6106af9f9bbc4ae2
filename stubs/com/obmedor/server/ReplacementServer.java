package com.obmedor.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers (member API, ranking, stats, vote, update and ad hosts), which can't
 * be had here: one small HTTP server on loopback that serves the endpoints the app calls and does
 * their work from what it receives. The app is pointed at it by AppConfig.server (system property
 * abenchmark.server). Run alone: java -cp target/classes com.obmedor.server.ReplacementServer [port]
 * (after mvn compile); it serves until the process is stopped. What it keeps: Store. Reading
 * requests and writing replies: Http. Areas: MemberApi, DeviceLookup.
 */
public class ReplacementServer {

    private final HttpServer http;
    /** What the endpoints keep between requests (see Store). */
    public final Store store = new Store();

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Each area of the app registers its endpoints here, one line each (register for a
        // path, registerAction for an action of MODULE_PATH).
        register("/i/api/member/", new MemberApi(store));
        register("/i/api/sdk/searchbrand3", new DeviceLookup(store));
        register("/twitter", new TwitterStandIn("/twitter"));
        register("/ranking/", new RankingHandler(store));
        VoteStatsApi voteStats = new VoteStatsApi(store);
        registerAction("returnHwPercnetStatus_V3", voteStats);
        registerAction("feedback", voteStats);
        register("/yanji.shtml", new VerifyReportPage(store));
        register("/cm/", new CleanerDownloadHandler());
        registerAction("seMobileSearch", new SearchHandler(store));
        register(UpdateHandler.PREFIX, new UpdateHandler());
        register("/ads/", new AdsHandler());
        register("/i/api/cpuinfo", new CpuInfoLookup(store));
    }

    /** The module path that the stats, vote, ranking and search hosts share, told apart by ?action=. */
    public static final String MODULE_PATH = "/proMoudule/index.php";
    private final Map<String, HttpHandler> actions = new HashMap<>();

    /** Registers a handler for one action of MODULE_PATH (the "action" of the URL's query). */
    public synchronized void registerAction(String action, HttpHandler handler) {
        if (actions.isEmpty()) {
            register(MODULE_PATH, exchange -> {
                Map<String, String> query = new HashMap<>();
                Http.parseForm(exchange.getRequestURI().getRawQuery(), query);
                HttpHandler target = actions.get(query.get("action"));
                if (target == null) {
                    Http.notFound(exchange);
                } else {
                    target.handle(exchange);
                }
            });
        }
        actions.put(action, handler);
    }

    /** Registers a handler for every path under the given prefix. */
    public void register(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, handler);
    }

    /** Starts a server on the given loopback port (0: any free port). */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    /** The base URL that AppConfig.server takes, e.g. http://127.0.0.1:40123 */
    public String getUrl() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getUrl());
    }
}
