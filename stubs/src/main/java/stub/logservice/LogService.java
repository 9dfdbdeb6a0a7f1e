/*
 * Stand-in for the log service itself, which can't be reached from here: an HTTP server on
 * 127.0.0.1 that accepts the log groups posted to /projects/{project}/logstores/{logStore},
 * answers 200, and prints and keeps each one as "{project}/{logStore} {log group JSON}".
 * By hand: java -cp target/classes stub.logservice.LogService [port]
 */
package stub.logservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogService {

    public static final int DEFAULT_PORT = 18080;

    private static final List<String> RECEIVED = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[log service] listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts listening, with nothing received yet. */
    public static synchronized void start(int port) throws IOException {
        RECEIVED.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] path = exchange.getRequestURI().getPath().split("/");
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                int code = 404;
                if ("POST".equals(exchange.getRequestMethod()) && path.length == 5
                        && "projects".equals(path[1]) && "logstores".equals(path[3]) && body.hasNext()) {
                    String logGroup = path[2] + "/" + path[4] + " " + body.next();
                    RECEIVED.add(logGroup);
                    System.out.println("[log service] " + logGroup);
                    code = 200;
                }
                exchange.sendResponseHeaders(code, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Each log group received since start, in order. */
    public static List<String> received() {
        return RECEIVED;
    }
}
