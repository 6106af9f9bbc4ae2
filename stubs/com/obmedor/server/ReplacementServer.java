package com.obmedor.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's servers (member API, ranking, stats, vote and update hosts), which can't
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
        // Each area of the app registers its endpoints here, one line each.
        register("/i/api/member/", new MemberApi(store));
        register("/i/api/sdk/searchbrand3", new DeviceLookup(store));
        register("/twitter", new TwitterStandIn("/twitter"));
        register(UpdateHandler.PREFIX, new UpdateHandler());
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
