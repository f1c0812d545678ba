package app.video.proxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Local caching proxy: serves GET /<url-encoded source> by streaming the source while caching it. */
public class ProxyServer {
    public ProxyConfig config;
    public int port;
    public ServerSocket serverSocket;
    public ExecutorService clients = Executors.newFixedThreadPool(8);
    public OkHttpClient client = new OkHttpClient();

    public ProxyServer(ProxyConfig config, Object listener) {
        this.config = config;
        try {
            // Port 0 asks the system for any free port, with a backlog of 8; binding to loopback
            // makes the proxy reachable only from this device.
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            throw new IllegalStateException("Error starting proxy", e);
        }
        // Clients must use this port, which can change on each start.
        port = serverSocket.getLocalPort();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed accept is ignored, and the loop keeps accepting until the server socket
                // is closed.
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        clients.submit(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
        // A daemon thread, so the accept loop does not keep the process alive by itself.
        thread.setDaemon(true);
        thread.start();
    }

    public File getCacheFile(String url) {
        // The file name comes entirely from nameGenerator, placed under cacheDir.
        return new File(config.cacheDir, config.nameGenerator.generate(url));
    }

    public void serve(Socket socket) {
        try {
            // Only the first line is read, so the client's request headers are never looked at.
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf-8")).readLine();
            // For example, "GET /x%2Fy HTTP/1.1" splits to "/x%2Fy"; substring(1) drops the slash,
            // and decoding gives "x/y".
            String url = URLDecoder.decode(line.split(" ")[1].substring(1), "utf-8");
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : config.headerInjector.addHeaders(url).entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            Response response = client.newCall(builder.build()).execute();
            // A non-2xx upstream status closes the client connection without sending any HTTP
            // reply.
            if (!response.isSuccessful()) {
                response.close();
                socket.close();
                return;
            }
            // contentLength is -1 when unknown; then no Content-Length header is sent, and the
            // response ends when the socket closes.
            long length = response.body().contentLength();
            String type = response.header("Content-Type", "application/octet-stream");
            OutputStream out = socket.getOutputStream();
            // The status sent is 200 on every path, since client headers such as Range are never
            // parsed.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\n"
                    + (length >= 0 ? "Content-Length: " + length + "\r\n" : "")
                    + "Connection: close\r\n\r\n").getBytes("utf-8"));
            File cacheFile = getCacheFile(url);
            cacheFile.getParentFile().mkdirs();
            // Writing to a .download sibling first means a file appears under the cache name only
            // after a complete copy.
            File temp = new File(cacheFile.getPath() + ".download");
            InputStream in = response.body().byteStream();
            FileOutputStream cacheOut = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            // Each chunk is written to the temp file before the client; a write failure on either
            // ends the copy in the catch below, and the rename is skipped.
            while ((n = in.read(buffer)) != -1) {
                cacheOut.write(buffer, 0, n);
                out.write(buffer, 0, n);
                total += n;
            }
            cacheOut.close();
            response.close();
            out.flush();
            // For example, Content-Length 5000000 with 4000000 bytes received fails this check and
            // deletes the temp file; with an unknown length, whatever arrived is kept.
            if ((length < 0 || total == length) && temp.renameTo(cacheFile)) {
                // TouchTask is an inner class of diskUsage, built on that instance and run on its
                // executor.
                config.diskUsage.executor.submit(config.diskUsage.new TouchTask(cacheFile));
            } else {
                temp.delete();
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                // The socket is closed on every path, which ends the response for the client.
                socket.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
