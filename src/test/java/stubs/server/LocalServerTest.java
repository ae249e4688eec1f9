package stubs.server;

import static com.apps.fatal.common_domain.ServerUrlKt.serverUrl;
import static com.apps.fatal.data.common.VpnAuthenticatorKt.decryptStr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PlayStoreStandIn;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;

/** The local server answers each kind of service the app calls, reached the way the app maps its URLs. */
public class LocalServerTest {

    @Test
    public void answersEachService() throws IOException {
        LocalServer server = LocalServer.startForApp();

        assertTrue(call("https://browser-api.example/feedback/send", "{\"topic\":\"t\",\"email\":\"\",\"text\":\"hi\"}").startsWith("200 "));
        assertEquals(Map.of("topic", "t", "email", "", "text", "hi"), server.feedback().get(server.feedback().size() - 1));

        String vpn = decryptStr(call("https://vpn-api.example/api/data", null).substring(4));
        assertTrue(vpn, vpn.contains("\"title\":\"Frankfurt\"") && vpn.contains("\"config\":"));
        String purchase = "{\"product_id\":\"pb_premium\",\"purchase_token\":\"local-server-test\"}";
        assertTrue(call("https://vpn-api.example/api/purchase-temp/subscriton", purchase).startsWith("403 "));
        PlayStoreStandIn.recordPurchaseForTest("pb_premium", "local-server-test");
        String token = decryptStr(call("https://vpn-api.example/api/purchase-temp/subscriton", purchase).substring(4));
        assertTrue(token, token.contains("\"access_token\":") && token.contains("pb-premium-monthly-offer"));

        assertEquals("200 [{\"phrase\":\"translate\"},{\"phrase\":\"train tickets\"}]", call("https://duckduckgo.com/ac/?q=tr", null));
        assertTrue(call("https://adblock-rules.example/main/aio.txt", null).contains("\n||ads.example^\n"));
        assertEquals("204 ", call("https://clients3.google.com/generate_204", null));
        assertTrue(call("https://www.google.com/s2/favicons?domain=a.example&sz=32", null).startsWith("200 \uFFFDPNG"));
    }

    /** "<status> <body>" of a GET (or a POST of the JSON body) to the URL as serverUrl maps it. */
    private static String call(String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
