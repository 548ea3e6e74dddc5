// Test stand-in for the app's backend: one process on 127.0.0.1:80 (http) and :443 (https), run from stubs/server.
package stub;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    public static void main(String[] args) throws Exception {
        Db db = new Db("seed.json");
        Router r = new Router(db);
        Account.register(r, db);
        Ads.register(r, db);
        Home.register(r, db);
        Files.register(r, db);
        Catalog.register(r, db);
        AppVersion.register(r, db);
        RedBag.register(r, db);
        Union.register(r, db);
        Orders.register(r, db);
        Address.register(r, db);
        Checkout.register(r, db);
        Member.register(r, db);
        Cards.register(r, db);

        char[] pw = "changeit".toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File("keys/server.jks"), pw), pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Executor one = Executors.newSingleThreadExecutor(); // one request at a time: no locks on the state
        for (HttpServer s : new HttpServer[]{HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https}) {
            s.createContext("/", r);
            s.setExecutor(one);
            s.start();
        }
        System.out.println("stub backend ready");
    }
}
