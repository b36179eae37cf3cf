// Stand-in for the app's backend: one small JDK HTTP server on 127.0.0.1. It keeps its state in
// memory, seeded from data.json beside it, keeps uploaded files and serves them back under /files/,
// and answers each endpoint the app calls in the app's envelope {"code","msg","data":[{...}]}.
// Run by itself: java -cp <gson.jar> stubs/server/StandInServer.java <port>
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves every request from one in-memory JSON state seeded from the data file. serve() answers
 * /files/, .html and /face paths directly. Any other path is parsed by read() into a Request,
 * logged in requests, and handled by its Endpoint under the server's lock, and any /files/ value
 * in the answer becomes a full URL. Endpoints change state in place, so later calls see earlier
 * saves, and nothing is written back to the file.
 */
public class StandInServer {

    /** what one request carried: form/query/multipart fields, uploaded files, a JSON body */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> files = new LinkedHashMap<>(); // part name -> "/files/<id>"
        public JsonObject json;

        Request(String path) {
            this.path = path;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** an endpoint: returns the envelope to send */
    public interface Endpoint {
        JsonObject handle(Request request);
    }

    public final JsonObject state;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, byte[]> stored = new LinkedHashMap<>();
    /**
     * Numbers uploads so that stored ids stay unique when two uploads share a name, as 1-a.jpg and
     * 2-a.jpg.
     */
    private final AtomicInteger fileSeq = new AtomicInteger();
    /** every request served, newest last */
    public final List<Request> requests = new ArrayList<>();

    public StandInServer(int port, File data) throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        routes();
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, new File(System.getProperty("server.data", "stubs/server/data.json")));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject doctor() {
        return state.getAsJsonObject("doctor");
    }

    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ envelope

    public static JsonObject ok(JsonElement... data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "成功");
        JsonArray array = new JsonArray();
        for (JsonElement d : data) {
            array.add(d);
        }
        o.add("data", array);
        return o;
    }

    public static JsonObject refuse(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", new JsonArray());
        return o;
    }

    /** a copy with each "/files/..." value made a full URL of this server */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                copy.add(m.getKey(), absolute(m.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(x -> copy.add(absolute(x)));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new com.google.gson.JsonPrimitive(url() + e.getAsString());
        }
        return e;
    }

    /** the app's install package for the upgrade: 256 KiB standing in for it */
    static byte[] apk() {
        byte[] bytes = new byte[256 * 1024];
        // Fixed seed 7, so every download gives the same random bytes rather than an installable
        // package.
        new java.util.Random(7).nextBytes(bytes);
        return bytes;
    }

    /** a 60x40 PNG of one colour: the seed images of data.json */
    public static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 40; y++) {
                raw.write(0);
                for (int x = 0; x < 60; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(60).putInt(40).put((byte) 8).put((byte) 2);
            chunk(out, "IHDR", ihdr.array());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ------------------------------------------------------------------ endpoints

    private void routes() {
        // the launcher's switch list
        endpoints.put("/doctorInfo/globalConfig", r -> ok(state.getAsJsonObject("switches")));
        // the latest version of the app and its package
        endpoints.put("/checkVersion", r -> ok(state.get("version")));
        // the Mine tab: the doctor's profile and statuses
        endpoints.put("/user/center", r -> {
            JsonObject d = doctor();
            JsonObject center = new JsonObject();
            center.addProperty("name", s(d, "name"));
            center.addProperty("headerImageUrl", s(d, "headerImageUrl"));
            center.addProperty("status", s(d, "authStatus"));
            center.addProperty("recordable", s(d, "recordable"));
            center.add("titleRecord", d.get("titleRecord"));
            center.addProperty("recordStatus", s(d, "status"));
            center.add("title", d.get("title"));
            center.addProperty("isPublic", s(d, "isPublic"));
            center.addProperty("realnameStatus", s(d, "realnameStatus"));
            center.addProperty("totalPoint", s(d, "totalPoint"));
            return ok(center);
        });
        // the home page's base info: department, hospital, filing and auth status
        endpoints.put("/index/baseInfo", r -> {
            JsonObject d = doctor();
            JsonObject info = new JsonObject();
            info.addProperty("departmentName", s(d, "department"));
            info.addProperty("firstDepartmentName", s(d, "firstDepartment"));
            info.addProperty("hospitalName", s(d, "hospital"));
            info.addProperty("recordStatus", s(d, "status"));
            info.addProperty("authStatus", s(d, "authStatus"));
            return ok(info);
        });
        // a log the app was asked (by a push notice) to upload
        endpoints.put("/analyse/logUpload", r -> {
            JsonObject log = new JsonObject();
            r.params.forEach(log::addProperty);
            state.getAsJsonArray("logs").add(log);
            return ok();
        });
        // a patient's disease, by its id
        endpoints.put("/disease/detail", r -> {
            JsonElement disease = state.getAsJsonObject("diseases").get(r.p("diseaseId"));
            return disease == null ? refuse("1", "病情不存在") : ok(disease);
        });
        // the signing service: the doctor's e-signature is set up
        endpoints.put("/esign/open", r -> {
            doctor().addProperty("esign", "1");
            return ok();
        });
        // prescriptions: a new one's heading, the medicines and their usage
        endpoints.put("/prescription/init", r -> {
            JsonObject patient = patient(r.p("patientId"));
            if (patient == null) {
                return refuse("1", "患者不存在");
            }
            JsonObject init = new JsonObject();
            init.addProperty("title", s(state, "prescriptionTitle"));
            init.addProperty("recomTime", String.valueOf(System.currentTimeMillis()));
            init.addProperty("patientName", s(patient, "name"));
            init.addProperty("patientAge", s(patient, "age"));
            init.addProperty("patientAgeUnit", s(patient, "ageUnit"));
            init.addProperty("patientGender", s(patient, "gender"));
            // Counts the saved prescriptions: with 2 saved it gives RX100003. Nothing is reserved,
            // so two inits before a save give the same number.
            init.addProperty("serialNumber", "RX" + (100000 + state.getAsJsonObject("prescriptions").size() + 1));
            init.addProperty("doctorName", s(doctor(), "name"));
            init.addProperty("departmentName", s(doctor(), "department"));
            return ok(init);
        });
        endpoints.put("/product/search", r -> {
            JsonObject o = ok();
            o.add("data", state.getAsJsonArray("medicines"));
            return o;
        });
        endpoints.put("/medication/getDefaultUsage", r -> {
            JsonObject m = medicine(r.p("skuId"));
            return m == null ? refuse("1", "药品不存在") : ok(m.get("usage"));
        });
        // saving a prescription (JSON body; the doctor's id and token in the query)
        endpoints.put("/recom/safe/save", r -> {
            // Only the token is compared with the doctor's; the doctor's id sent with it is not
            // checked.
            if (!s(doctor(), "token").equals(r.p("token")) || r.json == null) {
                return refuse("1", "登录已失效，请重新登录");
            }
            JsonObject prescriptions = state.getAsJsonObject("prescriptions");
            // Ids follow the count (r1, r2, …); the signing serial is the id plus -sign, which
            // /esign/sign strips off again.
            String recomId = "r" + (prescriptions.size() + 1);
            JsonObject recom = r.json.deepCopy();
            recom.addProperty("status", "0");
            prescriptions.add(recomId, recom);
            JsonObject answer = new JsonObject();
            answer.addProperty("recomId", recomId);
            answer.add("esignSerial", array(recomId + "-sign"));
            answer.addProperty("faceUrl", url() + "/face?recomId=" + recomId);
            return ok(answer);
        });
        // the signing service signs a prescription's serial once the doctor's e-signature is set up
        endpoints.put("/esign/sign", r -> {
            String recomId = r.p("serial").replace("-sign", "");
            if (!"1".equals(s(doctor(), "esign")) || !state.getAsJsonObject("prescriptions").has(recomId)) {
                return refuse("2", "签名失败");
            }
            state.getAsJsonObject("prescriptions").getAsJsonObject(recomId).addProperty("signed", true);
            return ok();
        });
        endpoints.put("/recom/sign", r -> {
            if (!"1".equals(s(doctor(), "realnameStatus"))) {
                return refuse("13050421", "您还没有实名认证");
            }
            JsonObject recom = state.getAsJsonObject("prescriptions").getAsJsonObject(r.p("recomId"));
            if (recom == null) {
                return refuse("1", "处方不存在");
            }
            recom.addProperty("signed", true);
            return ok();
        });
        endpoints.put("/recom/confirm", r -> {
            JsonObject recom = state.getAsJsonObject("prescriptions").getAsJsonObject(r.p("recomId"));
            if (recom == null) {
                return refuse("1", "处方不存在");
            }
            recom.addProperty("status", "1");
            recom.addProperty("force", r.p("force"));
            JsonObject patient = patient(s(recom, "patientId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
            answer.addProperty("messageId", "msg-" + r.p("recomId"));
            answer.addProperty("checkingStatus", s(recom, "status"));
            answer.addProperty("sessionId", patient == null ? "" : s(patient, "sessionId"));
            answer.addProperty("beginTime", patient == null ? "" : s(patient, "sessionBeginTime"));
            answer.addProperty("consultSourceType", patient == null ? "" : s(patient, "consultSourceType"));
            return ok(answer);
        });
        // chat: the doctor's message to a patient (text, or a picture's address) is kept with its id and time
        endpoints.put("/chat/sendMessage", r -> {
            JsonObject patient = patient(r.p("patientId"));
            if (patient == null) {
                return refuse("1", "患者不存在");
            }
            if (!patient.has("messages")) {
                patient.add("messages", new JsonArray());
            }
            JsonObject message = new JsonObject();
            r.params.forEach(message::addProperty);
            // Numbers messages by the patient's message count: the third message to patient p1
            // gets p1-m3.
            message.addProperty("msgId", r.p("patientId") + "-m" + (patient.getAsJsonArray("messages").size() + 1));
            message.addProperty("time", String.valueOf(System.currentTimeMillis()));
            patient.getAsJsonArray("messages").add(message);
            return ok(message);
        });
        // a chat picture: kept, and answered with the address it is served at
        endpoints.put("/chat/media/upload", r -> {
            if (!r.files.containsKey("file")) {
                return refuse("1", "没有文件");
            }
            JsonObject media = new JsonObject();
            media.addProperty("url", r.files.get("file"));
            return ok(media);
        });
        // multi-site practice filing: what is on file, and a new application (then in review: "1")
        endpoints.put("/record/detail", r -> ok(state.getAsJsonObject("filing")));
        endpoints.put("/record/apply", r -> {
            JsonObject filing = state.getAsJsonObject("filing");
            filing.addProperty("idCardNum", r.p("idNumber"));
            filing.addProperty("qualificationNumber", r.p("quaNumber"));
            filing.addProperty("idCardUpUrl", r.files.getOrDefault("idCardUp", ""));
            filing.addProperty("idCardDownUrl", r.files.getOrDefault("idCardDown", ""));
            filing.addProperty("titleCertificateUrl", r.files.getOrDefault("titleCertificate", ""));
            filing.addProperty("doctorQuqlificationUp", r.files.getOrDefault("qualification", ""));
            filing.addProperty("doctorQuqlificationDown", r.files.getOrDefault("supplyQualification", ""));
            doctor().addProperty("status", "1");
            return ok();
        });
        // the patient's latest session message: a link to their disease detail or medical record
        endpoints.put("/session/message", r -> {
            JsonObject patient = patient(r.p("patientId"));
            if (patient == null || !patient.has("lastCase")) {
                return refuse("1", "没有会话消息");
            }
            JsonObject lastCase = patient.getAsJsonObject("lastCase");
            boolean disease = "disease".equals(s(lastCase, "type"));
            JsonObject href = new JsonObject();
            href.addProperty("K", disease ? "medicalDiseaseDetail" : "medicalRecordDetail");
            href.addProperty("V", url() + (disease ? "/disease/detail" : "/record/medicalRecord"));
            JsonArray params = new JsonArray();
            JsonObject param = new JsonObject();
            param.addProperty("name", disease ? "diseaseId" : "recordId");
            param.addProperty("value", s(lastCase, "id"));
            params.add(param);
            href.add("params", params);
            JsonObject content = new JsonObject();
            content.addProperty("text", (disease ? "患者提交了病情资料" : "医生填写了病历") + "<a href='" + href + "'>查看</a>");
            JsonObject message = new JsonObject();
            message.add("content", content);
            return ok(message);
        });
        endpoints.put("/record/medicalRecord", r -> {
            JsonElement record = state.getAsJsonObject("records").get(r.p("recordId"));
            return record == null ? refuse("1", "病历不存在") : ok(record);
        });
        // doctor certification: what is on file, and a new upload (then in review: status "0")
        endpoints.put("/user/authData", r -> ok(state.getAsJsonObject("auth")));
        endpoints.put("/doctorLicence/upload", r -> {
            JsonObject auth = state.getAsJsonObject("auth");
            auth.addProperty("avatar", r.files.getOrDefault("avatar", ""));
            JsonObject idCard = new JsonObject();
            idCard.add("urls", array(r.files.getOrDefault("idCardUp", ""), r.files.getOrDefault("idCardDown", "")));
            idCard.addProperty("number", r.p("idNumber"));
            auth.add("idCard", idCard);
            JsonObject licence = auth.getAsJsonObject("medicalLicense");
            licence.addProperty("licenseNumber", r.p("licenseNumber"));
            licence.add("urls", r.files.containsKey("supplyMedical")
                    ? array(r.files.get("medical"), r.files.get("supplyMedical")) : array(r.files.getOrDefault("medical", "")));
            JsonObject certificate = new JsonObject();
            certificate.add("urls", array(r.files.getOrDefault("qualification", ""), r.files.getOrDefault("supplyQualification", "")));
            auth.add("certificate", certificate);
            auth.addProperty("sealimage", r.files.getOrDefault("sealImg", ""));
            auth.addProperty("status", "0");
            doctor().addProperty("authStatus", "0");
            return ok();
        });
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String id = path.substring(7);
                // An id starting with seed- gets a one-colour PNG coloured from the id's hash
                // code, any .apk gets the fixed package, and anything else gets the uploaded bytes
                // or a 404.
                byte[] body = id.startsWith("seed-") ? png(id.hashCode()) : id.endsWith(".apk") ? apk() : stored.get(id);
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, "application/octet-stream");
                return;
            }
            if (path.endsWith(".html")) {
                // the H5 pages the app opens (agreements, records): a plain page named after the file
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, ("<html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
                return;
            }
            if (path.startsWith("/face")) {
                faceCheck(ex, path);
                return;
            }
            Request request = read(ex, path);
            synchronized (this) {
                requests.add(request);
            }
            Endpoint endpoint = endpoints.get(path);
            JsonObject answer;
            synchronized (this) {
                // Handlers run one at a time under this lock, since they change state with no
                // locking of their own.
                answer = endpoint == null ? refuse("404", "没有这个接口：" + path) : endpoint.handle(request);
            }
            send(ex, 200, absolute(answer).toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            // Runtime failures in parsing or in a handler, such as a missing state key, become a
            // 500 with the exception text in the envelope.
            send(ex, 500, refuse("500", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    /** the face-check page of the signing service: its link to /face/done completes the check */
    private void faceCheck(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), q);
        }
        String recomId = q.getOrDefault("recomId", "");
        String html;
        synchronized (this) {
            // The face page only shows a link. Following it to /face/done marks the prescription
            // faceChecked without checking any face, and an unknown id still reports done.
            if (path.equals("/face/done")) {
                JsonObject recom = state.getAsJsonObject("prescriptions").getAsJsonObject(recomId);
                if (recom != null) {
                    recom.addProperty("faceChecked", true);
                }
                html = "<html><body>核验完成</body></html>";
            } else {
                html = "<html><body><p>人脸核验</p><a href='" + url() + "/face/done?recomId=" + recomId + "'>完成核验</a></body></html>";
            }
        }
        send(ex, 200, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    private JsonObject medicine(String skuId) {
        for (JsonElement m : state.getAsJsonArray("medicines")) {
            if (s(m.getAsJsonObject(), "skuId").equals(skuId)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject patient(String id) {
        for (JsonElement e : state.getAsJsonArray("patients")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // no keep-alive: the app's one HTTP client outlives each server, and a pooled connection to
        // a stopped one could stall a later request until the client's socket timeout
        ex.getResponseHeaders().set("Connection", "close");
        // A length of -1 tells the JDK server there is no body; 0 would mean chunked.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Request read(HttpExchange ex, String path) throws IOException {
        Request r = new Request(path);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, r.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            // Multipart text fields go to params and file parts to stored and files. A JSON body
            // fills json, and any other non-empty body is read as a form.
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        } else if (type.startsWith("application/json")) {
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            // Skips the delimiter and its CRLF. The part ends two bytes before the next delimiter,
            // which drops the CRLF in front of it. The closing --boundary-- has no delimiter after
            // it, so the loop stops there.
            int start = pos + delimiter.length + 2; // past CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                // Keeps only letters, digits, dot, underscore and dash: "my photo.jpg" as upload 3
                // is stored as 3-my_photo.jpg.
                String id = fileSeq.incrementAndGet() + "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
                stored.put(id, content);
                r.files.put(name, "/files/" + id);
            } else {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        // Skips the separator, the key, the = sign and the opening quote: for ` name="file"` and
        // key name, from lands on the f.
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url());
    }
}
