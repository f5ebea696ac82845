// Stand-in for the app's backend (not available): a small HTTP server on 127.0.0.1 that answers the
// app's JSON POSTs to AppConsts.url by trcode, checks each request's sign with the app's own
// UsualUtils.getSign, decrypts SM2 fields with the private key matching AppConsts.Pbk, and serves
// the plain web pages (/h5/*.html) and images (/img/*) that AppConsts and the replies point at.
// State lives in memory (State); each area registers its trcodes from its own handler class.
package server;

import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class Server {

    /** One trcode's business logic; throw Fail for an error reply. */
    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** A page whose text is made per request from its posted form fields (empty for a plain GET). */
    public interface Page {
        String text(Map<String, String> form) throws Exception;
    }

    /** An error reply: result code + msg. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Private half of the key pair whose public half is AppConsts.Pbk. */
    private static final String SM2_PRIVATE_KEY = "FBE142C17C032EF29455CC506003E62F8ACEB0AC8E3C54C4376724AB048C3011";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static final Map<String, Handler> handlers = new HashMap<>();
    private static final Map<String, String[]> pages = new HashMap<>();
    private static final Map<String, Page> forms = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static HttpServer http;
    private static int port;
    private static boolean installed;

    /** Each area's handler class registers its trcodes here; a new area adds one line. */
    private static void install() {
        if (installed) {
            return;
        }
        installed = true;
        Pages.install();
        HomeHandlers.install();
        AccountHandlers.install();
        PayHandlers.install();
        CardHandlers.install();
        AuthHandlers.install();
        BusHandlers.install();
        NfcHandlers.install();
        ApplyHandlers.install();
        LifeHandlers.install();
        OldHomeHandlers.install();
    }

    public static void on(String trcode, Handler h) {
        handlers.put(trcode, h);
    }

    /** A plain page served at /h5/{name}.html. */
    public static void page(String name, String title, String text) {
        pages.put(name, new String[]{title, text});
    }

    /** A page at /h5/{name}.html whose text answers the form posted to it (a Fail shows its message). */
    public static void page(String name, String title, Page text) {
        pages.put(name, new String[]{title, ""});
        forms.put(name, text);
    }

    /** An uploaded image served at /img/{name}; names without one get a placeholder picture. */
    public static void image(String name, byte[] data) {
        images.put(name, data);
    }

    /** "http://127.0.0.1:{port}" of the running server (for URLs in replies). */
    public static String base() {
        return "http://127.0.0.1:" + port;
    }

    /** Starts on the port of AppConsts.url. */
    public static int start() {
        return start(URI.create(AppConsts.url).getPort());
    }

    /** Starts on the given port (0 = any free one); a port other than AppConsts.url's is set there. */
    public static synchronized int start(int wanted) {
        if (http != null) {
            return port;
        }
        install();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server cannot listen on " + wanted, e);
        }
        port = http.getAddress().getPort();
        http.createContext("/json/FrontEndServer", ex -> reply(ex, HttpURLConnection.HTTP_OK, "application/json;charset=utf-8",
                answer(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)));
        http.createContext("/sauth/v1/", ex -> reply(ex, HttpURLConnection.HTTP_OK, "application/json;charset=utf-8",
                IdentityService.answer(ex.getRequestURI(), read(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8)));
        http.createContext("/tsm/", NfcHandlers::tsm);
        http.createContext("/h5/", Server::servePage);
        http.createContext("/img/", ex -> {
            byte[] data = images.get(ex.getRequestURI().getPath().substring(5));
            reply(ex, HttpURLConnection.HTTP_OK, data == null ? "image/png" : "image/jpeg", data == null ? PNG : data);
        });
        http.start();
        if (port != URI.create(AppConsts.url).getPort()) { // every address of AppConsts on this machine follows the port
            String was = "http://127.0.0.1:" + URI.create(AppConsts.url).getPort();
            for (java.lang.reflect.Field f : AppConsts.class.getFields()) {
                try {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof String
                            && ((String) f.get(null)).startsWith(was)) {
                        f.set(null, base() + ((String) f.get(null)).substring(was.length()));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        System.out.println("[server] listening on " + base());
        return port;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : URI.create(AppConsts.url).getPort());
    }

    /** The envelope: parse, check sign, dispatch by trcode; always a JSON object with result and msg. */
    static String answer(String body) {
        JSONObject out;
        String trcode = "";
        try {
            JSONObject in = new JSONObject(body);
            trcode = in.optString("trcode");
            JSONObject unsigned = new JSONObject(body);
            String sign = (String) unsigned.remove("sign");
            if (sign == null || !sign.equals(UsualUtils.getSign(unsigned, AppConsts.key).optString("sign"))) {
                throw new Fail("100002", "签名验证失败");
            }
            Handler h = handlers.get(trcode);
            if (h == null) {
                throw new Fail("100001", "交易码不存在");
            }
            synchronized (State.class) {
                out = h.handle(new Req(in));
            }
        } catch (Fail f) {
            out = Req.error(f.code, f.getMessage());
        } catch (org.json.JSONException e) {
            out = Req.error("100000", "报文格式错误");
        } catch (Exception e) {
            e.printStackTrace();
            out = Req.error("999999", "系统服务繁忙，请稍后再试");
        }
        System.out.println("[server] " + trcode + " -> " + out.optString("result") + " " + out.optString("msg"));
        return out.toString();
    }

    /** SM2-decrypts an app field (hex, C1C3C2); "" stays "". */
    static String decrypt(String hex) {
        if (hex == null || hex.equals("")) {
            return "";
        }
        try {
            X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, new ECPrivateKeyParameters(new BigInteger(SM2_PRIVATE_KEY, 16), domain));
            byte[] in = Hex.decode(hex);
            return new String(engine.processBlock(in, 0, in.length), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("100003", "报文解密失败");
        }
    }

    private static void servePage(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        String name = path.endsWith(".html") ? path.substring(4, path.length() - 5) : "";
        String[] page = pages.get(name);
        String text = page == null ? "" : page[1];
        if (forms.containsKey(name)) {
            Map<String, String> form = IdentityService.form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (State.class) {
                try {
                    text = forms.get(name).text(form);
                } catch (Fail f) {
                    text = f.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    text = "系统服务繁忙，请稍后再试";
                }
            }
        }
        String html = page == null ? "<html><body><h1>404</h1></body></html>"
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                + page[0] + "</h1><p>" + text.replace("\n", "</p><p>") + "</p></body></html>";
        reply(ex, page == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }
}
