// Stand-in for the app's server, whose code is not ours: the endpoints the app calls, written from
// the app's callers, with the data kept in memory and seeded from stubs/seed.txt.
// Run: java stubs/JanaoServer.java [port] [seed file]   (JDK only; default port 8089)
// Every endpoint takes a form-encoded POST and ignores encrypted_key.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class JanaoServer {
    static final String[] PATIENT_FIELDS = {"pid", "name", "age", "sex", "phone", "alt_phone", "division", "district",
            "thana", "address", "idno_type", "idno", "bact_stat", "history", "tb_side", "rif_resistance", "pp_id",
            "pp_name", "created_by", "dots_id", "facility", "called", "district_tb_number", "treatment_started_date",
            "treatment_outcome", "treatment_completion_date", "dots_comment", "treated_from"};
    static final int GEO_PAGE = 300;

    final List<String[]> geos = new ArrayList<>();
    final List<String[]> facilities = new ArrayList<>();
    final List<String[]> dots = new ArrayList<>();
    final List<Map<String, String>> users = new ArrayList<>();
    final List<String[]> pps = new ArrayList<>();
    final Map<String, Map<String, String>> patients = new LinkedHashMap<>();
    HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        JanaoServer janao = start(port, Path.of(args.length > 1 ? args[1] : "stubs/seed.txt"));
        System.out.println("Stand-in server on http://127.0.0.1:" + janao.server.getAddress().getPort() + "/");
    }

    public static JanaoServer start(int port, Path seed) throws IOException {
        JanaoServer janao = new JanaoServer();
        for (String line : Files.readAllLines(seed)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "geo": janao.geos.add(f); break;
                case "facility": janao.facilities.add(f); break;
                case "dots": janao.dots.add(f); break;
                case "pp": janao.pps.add(f); break;
                case "user": janao.users.add(janao.user(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14])); break;
                default: throw new IOException("Unknown seed record: " + line);
            }
        }
        janao.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        janao.server.createContext("/", janao::handle);
        janao.server.start();
        return janao;
    }

    public void stop() {
        server.stop(0);
    }

    Map<String, String> user(String id, String phone, String pin, String name, String age, String sex, String type,
                             String speciality, String division, String district, String upazilla, String facility,
                             String dotsId, String active) {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("fullName", name);
        u.put("age", age);
        u.put("sex", sex);
        u.put("phone", phone);
        u.put("user_type", type);
        u.put("facilities", facility);
        u.put("facilities_1", "");
        u.put("facilities_2", "");
        u.put("facilities_3", "");
        u.put("facility_others", "");
        u.put("speciality", speciality);
        u.put("primary_practice_division", division);
        u.put("primary_practice_district", district);
        u.put("primary_practice_upazilla", upazilla);
        u.put("dots", dotsId);
        u.put("onesignal_id", "");
        u.put("isActive", active);
        u.put("pin", pin);
        return u;
    }

    synchronized String reply(String endpoint, Map<String, String> in) {
        Map<String, String> patient = patients.get(in.getOrDefault("pid", ""));
        switch (endpoint) {
            case "chk_user": {
                Map<String, String> u = userByPhone(in.get("username"));
                if (u == null || !u.get("pin").equals(in.get("password"))) return "201";
                Map<String, String> profile = new LinkedHashMap<>(u);
                profile.remove("pin");
                return sys(List.of(profile), Function.identity());
            }
            case "get_associate_pp":
                return sys(filter(pps, pp -> pp[1].equals(in.get("phone"))), pp -> row("pp_phone", pp[2], "pp_name", pp[3]));
            case "register_user": {
                String phone = in.get("username");
                if (userByPhone(phone) != null) return "201";
                String pin = phone.substring(Math.max(0, phone.length() - 4));
                users.add(user(String.valueOf(users.size() + 1), phone, pin, in.get("fullName"), in.get("age"), "",
                        in.get("user_type"), "", in.get("primary_practice_division"), in.get("primary_practice_district"),
                        in.get("primary_practice_upazilla"), "", "0", "no"));
                System.out.println("PIN for " + phone + ": " + pin);
                return "200";
            }
            case "forgot_pin": {
                Map<String, String> u = userByPhone(in.get("phone"));
                if (u == null) return "201";
                System.out.println("PIN for " + u.get("phone") + ": " + u.get("pin"));
                return "200";
            }
            case "getDOTS":
                return sys(dots, d -> row("id", d[1], "name", d[2], "address", d[3], "division_code", d[4],
                        "district_code", d[5], "thana_code", d[6], "lattitude", d[7], "longitude", d[8]));
            case "facilityList": {
                int offset = Integer.parseInt(in.getOrDefault("offset", "0"));
                return sys(filter(facilities, f -> Integer.parseInt(f[1]) > offset), f -> row("id", f[1], "facility_name", f[2]));
            }
            case "fetch_data":
                return sys(filter(patients.values(), p -> in.get("phone").equals(p.get("created_by"))
                        || in.get("phone").equals(p.get("pp_id"))), this::patientRow);
            case "add_patient": {
                Map<String, String> p = patients.computeIfAbsent(in.get("pid"), pid -> new LinkedHashMap<>());
                for (String field : PATIENT_FIELDS) if (in.containsKey(field)) p.put(field, in.get(field));
                Map<String, String> doctor = userByPhone(p.get("pp_id"));
                String ppName = doctor != null ? doctor.get("fullName") : null;
                for (String[] pp : pps) if (pp[2].equals(p.get("pp_id"))) ppName = pp[3];
                p.put("pp_name", ppName);
                p.putIfAbsent("called", "0");
                return "200";
            }
            case "get_patient_by_dots_id":
                return sys(dotsPatients(in, p -> !p.containsKey("enrolled") && !p.containsKey("private")), this::patientRow);
            case "get_enrolled_patient_by_dots_id":
                return sys(dotsPatients(in, p -> p.containsKey("enrolled")), this::patientRow);
            case "get_not_enrolled_patient_by_dots_id":
                return sys(dotsPatients(in, p -> p.containsKey("private")), this::patientRow);
            case "nearest_dots": {
                double[] at = patient == null ? null : geoOf(patient.get("division"), patient.get("district"), patient.get("thana"));
                if (at == null) return "201";
                List<String[]> near = filter(dots, d -> !d[1].equals(patient.get("dots_id")));
                near.sort(Comparator.comparingDouble(d -> distance(at, Double.parseDouble(d[7]), Double.parseDouble(d[8]))));
                return near.isEmpty() ? "201" : sys(near, d -> row("id", d[1], "name", d[2], "address", d[3], "mobile", d[9]));
            }
            default:
                break;
        }
        if (patient == null) return "201";
        switch (endpoint) {
            case "called_patient":
                patient.put("called", "1".equals(in.get("called")) ? "1" : "0");
                return "200";
            case "update_treatment_location":
                patient.put("private", in.get("dots_user"));
                return "200";
            case "enroll_to_dots":
                patient.put("enrolled", in.get("dots_user"));
                copy(in, patient, "treated_from", "treated_from", "idno_type", "idno_type", "idno", "idno",
                        "district_tb_number", "district_tb_number", "treatment_started_date", "treatment_started_date");
                return "200";
            case "refer_patients_to_dots":
                patient.put("dots_id", in.get("dots_id"));
                patient.put("called", "0");
                return "200";
            case "patient_outcome":
                copy(in, patient, "treatment_outcome", "treatment_outcome", "treatment_completion_date", "treatment_completion_date");
                return "200";
            case "update_patient_remarks":
                copy(in, patient, "patient_idtype", "idno_type", "patient_idnumber", "idno", "dots_comment", "dots_comment",
                        "treated_from", "treated_from", "district_tb_number", "district_tb_number");
                return "200";
            default:
                return null;
        }
    }

    Map<String, String> userByPhone(String phone) {
        for (Map<String, String> u : users) if (u.get("phone").equals(phone)) return u;
        return null;
    }

    List<Map<String, String>> dotsPatients(Map<String, String> in, java.util.function.Predicate<Map<String, String>> keep) {
        return filter(patients.values(), p -> in.getOrDefault("dots_id", "").equals(p.get("dots_id")) && keep.test(p));
    }

    Map<String, String> patientRow(Map<String, String> p) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String field : PATIENT_FIELDS) row.put(field, p.get(field));
        return row;
    }

    double[] geoOf(String division, String district, String upazilla) {
        for (String[] g : geos) {
            if (g[1].equals(division) && g[3].equals(district) && g[5].equals(upazilla)) {
                return new double[]{Double.parseDouble(g[7]), Double.parseDouble(g[8])};
            }
        }
        return null;
    }

    static double distance(double[] from, double lat, double lon) {
        double dLat = Math.toRadians(lat - from[0]), dLon = Math.toRadians(lon - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static void copy(Map<String, String> in, Map<String, String> to, String... fromTo) {
        for (int i = 0; i < fromTo.length; i += 2) to.put(fromTo[i + 1], in.get(fromTo[i]));
    }

    static <T> List<T> filter(Iterable<T> items, java.util.function.Predicate<T> keep) {
        List<T> kept = new ArrayList<>();
        for (T item : items) if (keep.test(item)) kept.add(item);
        return kept;
    }

    static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        return row;
    }

    static <T> String sys(List<T> items, Function<T, Map<String, String>> toRow) {
        StringBuilder json = new StringBuilder("{\"sys\":[");
        for (int i = 0; i < items.size(); i++) {
            json.append(i == 0 ? "{" : ",{");
            int n = 0;
            for (Map.Entry<String, String> e : toRow.apply(items.get(i)).entrySet()) {
                json.append(n++ == 0 ? "" : ",").append(quote(e.getKey())).append(':')
                        .append(e.getValue() == null ? "null" : quote(e.getValue()));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') q.append('\\').append(c);
            else if (c < 0x20) q.append(String.format("\\u%04x", (int) c));
            else q.append(c);
        }
        return q.append('"').toString();
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> in = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            in.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String out;
        int status = 200;
        if (path.startsWith("getGeo/")) {
            int offset = Integer.parseInt(path.substring("getGeo/".length()));
            List<String[]> page = geos.subList(Math.min(offset, geos.size()), Math.min(offset + GEO_PAGE, geos.size()));
            out = sys(page, g -> row("division_code", g[1], "division", g[2], "district_code", g[3], "district", g[4],
                    "upazilla_code", g[5], "upazilla", g[6], "lattitude", g[7], "longitude", g[8]));
        } else {
            out = reply(path, in);
        }
        if (out == null) {
            status = 404;
            out = "Unknown endpoint " + path;
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
