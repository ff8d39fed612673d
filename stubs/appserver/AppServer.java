package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import graphapi.GraphApi;

/**
 * Stand-in for the app's own server: a JDK HttpServer on loopback over one folder, with an
 * HttpsServer beside it that answers the same. /golduck answers the lines of the folder's config.txt,
 * over https only, /fox-report.php answers nothing, and any other path answers the folder's file of
 * that name (404 when absent). Each request's path and query is recorded, so the reports are there
 * too. The app reaches it through the http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort
 * settings that useAsProxy sets, so its host names stay as they are: https comes through a CONNECT
 * tunnel to the HttpsServer, whose certificate (GraphApi's key store, which the JVM trusts) cannot
 * name a host that the code keeps hidden, so useAsProxy has the JVM accept that certificate for any.
 */
public class AppServer {
    public static final String CONFIG = "config.txt";

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final File folder;
    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket tunnel;
    private final Certificate certificate;

    public AppServer(File folder) throws IOException, GeneralSecurityException {
        this.folder = folder;
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        };
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        KeyStore keys = GraphApi.keys();
        certificate = keys.getCertificate(keys.aliases().nextElement());
        secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(GraphApi.ssl(keys)));
        secure.createContext("/", handler);
        secure.start();
        tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptTunnels();
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", tunnel.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                try {
                    return certificate.equals(session.getPeerCertificates()[0]);
                } catch (SSLPeerUnverifiedException e) {
                    return false;
                }
            }
        });
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void acceptTunnels() {
        while (true) {
            final Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException e) {
                return; // stopped
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    openTunnel(client);
                }
            }).start();
        }
    }

    /** Answers a CONNECT, for whatever host, and joins the client to the HttpsServer both ways. */
    private void openTunnel(final Socket client) {
        try {
            InputStream in = client.getInputStream();
            for (int last = 0, c = 0; last != 0x0d0a0d0a; last = last << 8 | c) { // up to the empty line
                if ((c = in.read()) < 0) {
                    client.close();
                    return;
                }
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            final Socket https = new Socket(secure.getAddress().getAddress(), secure.getAddress().getPort());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    pipe(https, client);
                }
            }).start();
            pipe(client, https);
        } catch (IOException e) {
            System.out.println("server: tunnel " + e);
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // closing
            }
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String request = query == null ? path : path + "?" + query;
        requests.add(request);
        System.out.println("server: " + request);
        byte[] body = new byte[0];
        int status = 200;
        if (!"/fox-report.php".equals(path)) {
            boolean config = "/golduck".equals(path);
            File file = new File(folder, config ? CONFIG : path);
            if (file.isFile() && (!config || exchange instanceof HttpsExchange)) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
