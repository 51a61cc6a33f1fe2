// Stand-in for the app's own server, for tests and local runs only: it answers the calls of
// MgrService and DownloadService under /app/ and serves placeholder pictures under /static/pictures/.
package com.pelmevik.xkt.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own server, for tests and local runs. All calls are GET; every /app/ call
 * but downloadapp (the update's bytes) answers HTTP 200 with a JSON body holding "code" (200 on
 * success) and "msg" and/or "data"; an unknown call answers 404, and setErrorStatus makes every
 * call answer that status with no body.
 * Users, SMS codes, wrong questions and results live in memory while it runs; the question bank is
 * the data file questionbank.json.
 */
public class StubServer {
    static {
        // pictures are drawn without a display
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private static final Gson GSON = new Gson();
    private static final int OK = 200;
    private static final int FAIL = 201;

    private final HttpServer server;
    private final Bank bank;
    private final Map<Integer, Question> questions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final List<Wrong> wrongs = new ArrayList<>();
    private final List<Result> results = new ArrayList<>();
    private int nextUid = 1;

    private volatile int appVersion = 1;
    private volatile byte[] update = new byte[0];
    private volatile int errorStatus;

    private StubServer(int port) throws IOException {
        bank = loadBank();
        for (Question q : bank.questions) {
            questions.put(q.id, q);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this::app);
        server.createContext("/static/pictures/", this::picture);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The version code appversion announces (1 by default: an app of versionCode 1 is not asked to update). */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /** The bytes downloadapp returns; appversion announces their length as filelength. */
    public void setUpdate(byte[] update) {
        this.update = update;
    }

    /** While not 0, every /app/ call answers this HTTP status with no body, as a failing server does. */
    public void setErrorStatus(int errorStatus) {
        this.errorStatus = errorStatus;
    }

    /** The SMS code last issued to this phone (registration or password reset), or null. */
    public synchronized String smsCode(String phone) {
        String code = resetCodes.get(phone);
        return code != null ? code : registerCodes.get(phone);
    }

    /** Registers a user directly and returns its uid. */
    public synchronized int addUser(String phone, String password, String name) {
        User user = new User(nextUid++, phone, password, name);
        users.put(phone, user);
        return user.uid;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        StubServer stub = start(port);
        System.out.println("xkt stand-in server on http://127.0.0.1:" + stub.port() + "/app/");
    }

    // ---- /app/<call> ----

    private synchronized void app(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/app/".length());
        Map<String, String> p = query(ex.getRequestURI().getRawQuery());
        if (errorStatus != 0) {
            send(ex, errorStatus, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        Object body;
        switch (call) {
            case "userjiguangcode":
                body = registerCode(p.get("phone"));
                break;
            case "passwordjiguangcode":
                body = resetCode(p.get("phone"));
                break;
            case "adduser":
                body = addUser(p.get("phone"), p.get("password"), p.get("name"), p.get("code"));
                break;
            case "lookforpassword":
                body = lookForPassword(p.get("phone"), p.get("newpwd"), p.get("code"));
                break;
            case "loginuser":
                body = login(p.get("phone"), p.get("password"));
                break;
            case "module":
                body = module(p.get("level"));
                break;
            case "chapter_subject":
            case "operation_subject":
                body = chapter(p.get("mid"));
                break;
            case "examination_paper":
                body = paper(num(p.get("one")), num(p.get("multiple")), num(p.get("judgment")), p.get("level"));
                break;
            case "addwrongs":
                body = addWrongs(p.get("errorids"), num(p.get("uid")), p.get("time"), p.get("level"));
                break;
            case "infowrongs":
                body = infoWrongs(num(p.get("uid")), p.get("level"));
                break;
            case "examination_result":
                results.add(new Result(num(p.get("uid")), p.get("level"), p.get("result"), p.get("btime"), p.get("time")));
                body = reply(OK, "成绩已保存", null);
                break;
            case "inforesults":
                body = infoResults(num(p.get("uid")));
                break;
            case "getvideoinfos":
                body = videos(ex);
                break;
            case "appversion":
                body = version();
                break;
            case "downloadapp":
                send(ex, 200, "application/vnd.android.package-archive", update);
                return;
            default:
                send(ex, 404, "text/plain; charset=utf-8", ("no such call: " + call).getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Object registerCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return reply(FAIL, "请输入手机号", null);
        }
        if (users.containsKey(phone)) {
            return reply(FAIL, "该手机号已注册", null);
        }
        registerCodes.put(phone, sms(phone));
        return reply(OK, "验证码已发送", null);
    }

    private Object resetCode(String phone) {
        if (phone == null || !users.containsKey(phone)) {
            return reply(FAIL, "该手机号未注册", null);
        }
        resetCodes.put(phone, sms(phone));
        return reply(OK, "验证码已发送", null);
    }

    /** The SMS gateway is not rebuilt: the code goes to the console. */
    private String sms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("[xkt stub] SMS code for " + phone + ": " + code);
        return code;
    }

    private Object addUser(String phone, String password, String name, String code) {
        if (phone == null || users.containsKey(phone)) {
            return reply(FAIL, "该手机号已注册", null);
        }
        if (code == null || !code.equals(registerCodes.get(phone))) {
            return reply(FAIL, "验证码错误", null);
        }
        registerCodes.remove(phone);
        addUser(phone, password, name);
        return reply(OK, "注册成功", null);
    }

    private Object lookForPassword(String phone, String newpwd, String code) {
        User user = phone == null ? null : users.get(phone);
        if (user == null) {
            return reply(FAIL, "该手机号未注册", null);
        }
        if (code == null || !code.equals(resetCodes.get(phone))) {
            return reply(FAIL, "验证码错误", null);
        }
        resetCodes.remove(phone);
        user.password = newpwd;
        return reply(OK, "密码已重置", null);
    }

    private Object login(String phone, String password) {
        User user = phone == null ? null : users.get(phone);
        if (user == null || !user.password.equals(password)) {
            return reply(FAIL, "手机号或密码错误", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("phone", user.phone);
        return reply(OK, "登录成功", data);
    }

    private Object module(String level) {
        Module m = level == null ? null : bank.modules.get(level);
        if (m == null) {
            return reply(FAIL, "没有该等级的章节", null);
        }
        return reply(OK, null, m);
    }

    private Object chapter(String mid) {
        List<Integer> ids = bank.chapters.get(mid);
        if (ids == null || ids.isEmpty()) {
            return reply(FAIL, "该章节暂无题目", null);
        }
        return reply(OK, null, questionsOf(ids));
    }

    /** A random paper of that many single (type 1), multiple (2) and true/false (3) questions of the level's chapters. */
    private Object paper(int one, int multiple, int judgment, String level) {
        Module m = level == null ? null : bank.modules.get(level);
        if (m == null) {
            return reply(FAIL, "没有该等级的题目", null);
        }
        Set<Integer> ids = new LinkedHashSet<>();
        List<Chapter> chapters = new ArrayList<>(m.base);
        chapters.addAll(m.skill);
        for (Chapter c : chapters) {
            List<Integer> qs = bank.chapters.get(String.valueOf(c.id));
            if (qs != null) {
                ids.addAll(qs);
            }
        }
        List<Question> paper = new ArrayList<>();
        int[] counts = {one, multiple, judgment};
        for (int type = 1; type <= 3; type++) {
            List<Question> ofType = new ArrayList<>();
            for (Question q : questionsOf(ids)) {
                if (q.type == type) {
                    ofType.add(q);
                }
            }
            Collections.shuffle(ofType, random);
            paper.addAll(ofType.subList(0, Math.min(counts[type - 1], ofType.size())));
        }
        if (paper.isEmpty()) {
            return reply(FAIL, "没有该等级的题目", null);
        }
        return reply(OK, null, paper);
    }

    private Object addWrongs(String errorids, int uid, String time, String level) {
        // the day of a wrong question is the date part of "time" ("yyyy-MM-dd HH:mm:ss"), else today
        String day = time != null && time.length() >= 10 ? time.substring(0, 10) : LocalDate.now().toString();
        int added = 0;
        for (String id : (errorids == null ? "" : errorids).split(",")) {
            try {
                Question q = questions.get(Integer.parseInt(id.trim()));
                if (q != null) {
                    wrongs.add(new Wrong(uid, q.id, level, day));
                    added++;
                }
            } catch (NumberFormatException e) {
                // empty or odd ids are skipped
            }
        }
        return reply(OK, "错题已保存", added);
    }

    /** level a/b/c: the wrong questions of that level; "all": all; "time": today's. */
    private Object infoWrongs(int uid, String level) {
        String today = LocalDate.now().toString();
        Set<Integer> ids = new LinkedHashSet<>();
        for (Wrong w : wrongs) {
            if (w.uid != uid) {
                continue;
            }
            if ("all".equals(level) || ("time".equals(level) && today.equals(w.day))
                    || (level != null && level.equals(w.level))) {
                ids.add(w.questionId);
            }
        }
        if (ids.isEmpty()) {
            return reply(FAIL, "暂无错题", null);
        }
        return reply(OK, null, questionsOf(ids));
    }

    private Object infoResults(int uid) {
        List<Map<String, String>> data = new ArrayList<>();
        for (Result r : results) {
            if (r.uid == uid) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("level", r.level);
                m.put("result", r.result);
                m.put("btime", r.btime);
                m.put("time", r.time);
                data.add(m);
            }
        }
        if (data.isEmpty()) {
            return reply(FAIL, "暂无成绩", null);
        }
        return reply(OK, null, data);
    }

    /** The video list; each url is made absolute against the address the caller used. */
    private Object videos(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + port();
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Video v : bank.videos) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", v.id);
            m.put("name", v.name);
            m.put("url", "http://" + host + "/" + v.url);
            data.add(m);
        }
        return reply(OK, null, data);
    }

    private Object version() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appversion", appVersion);
        data.put("filelength", update.length);
        data.put("id", 1);
        data.put("name", "app-debug.apk");
        return reply(OK, null, data);
    }

    private List<Question> questionsOf(Iterable<Integer> ids) {
        List<Question> list = new ArrayList<>();
        for (Integer id : ids) {
            Question q = questions.get(id);
            if (q != null) {
                list.add(q);
            }
        }
        return list;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        if (msg != null) {
            m.put("msg", msg);
        }
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    // ---- /static/pictures/<name> ----

    /** Any picture name gets a plain placeholder PNG of one colour taken from the name. */
    private void picture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/static/pictures/".length());
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    // ---- plumbing ----

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** questionbank.json from the class path, else the file stubs/questionbank.json. */
    private static Bank loadBank() throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("questionbank.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs", "questionbank.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Bank.class);
        }
    }

    // ---- the question bank file and what is kept while running ----

    static class Bank {
        Map<String, Module> modules;
        Map<String, List<Integer>> chapters;
        List<Question> questions;
        List<Video> videos;
    }

    /** The data of module?level: field names are the JSON keys the app reads. */
    static class Module {
        List<Chapter> base;
        List<Chapter> skill;
    }

    static class Chapter {
        int id;
        String name;
        String level;
    }

    /** One question, sent as is: the keys of the app's TestBankData. */
    static class Question {
        int id;
        int type;
        String title;
        String optionA;
        String optionB;
        String optionC;
        String optionD;
        String optionE;
        String optionF;
        String optionG;
        String optionH;
        String correct;
        String analysis;
        String picture1_url;
    }

    static class Video {
        int id;
        String name;
        String url;
    }

    static class User {
        final int uid;
        final String phone;
        String password;
        final String name;

        User(int uid, String phone, String password, String name) {
            this.uid = uid;
            this.phone = phone;
            this.password = password;
            this.name = name;
        }
    }

    static class Wrong {
        final int uid;
        final int questionId;
        final String level;
        final String day;

        Wrong(int uid, int questionId, String level, String day) {
            this.uid = uid;
            this.questionId = questionId;
            this.level = level;
            this.day = day;
        }
    }

    static class Result {
        final int uid;
        final String level;
        final String result;
        final String btime;
        final String time;

        Result(int uid, String level, String result, String btime, String time) {
            this.uid = uid;
            this.level = level;
            this.result = result;
            this.btime = btime;
            this.time = time;
        }
    }
}
