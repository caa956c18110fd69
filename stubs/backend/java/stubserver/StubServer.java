/*
 * Runs an in-memory HTTP backend. `serve` answers /files/ downloads and /app itself. Every other
 * path, stripped of leading slashes, goes to a handler from the endpoints map, which accepts only
 * POST and runs under the server's lock once appId is present. Handlers read form fields through
 * Req, throw Fail for business errors, and return a map or a reply array that json wraps in the
 * envelope. `seed` fills the catalogue and plans before `routes` registers the handlers. The
 * synchronized test accessors read and change the same maps, and `setOrderFinished` stores its
 * output under the base of the latest request.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server: a small local HTTP server written from the app's own
 * Retrofit calls (app/net/api) and reply models (Model/), so the app can run and be tested
 * without the real service, which cannot be had. It is NOT the real service: data lives in memory,
 * SMS codes are only printed and readable through {@link #lastSmsCode}, the "AI" is a plain
 * stand-in (see Media), and payments are never made: payCoin only records an unpaid payment, and
 * only {@link #markPaid} (for tests) turns one paid and credits it.
 *
 * Replies use the app's envelope {"code":200,"msg":"…","message":"…","data":…}, lists as
 * "data":{"list":[…]}; business errors come with HTTP 200 and code ≠ 200.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18080;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String LATEST_VERSION = "2.3.3";
    private static final String WX_APP_ID = "wx0000000000000000";

    /** An app user (anonymous until a phone or WeChat account is bound). */
    public static final class User {
        public String userNo, appId, deviceId, model, phone, wxKey, nickName, headimgurl, createTime;
        public boolean loggedIn, freeTrialUsed;
        public int coinTotal, coinUsed;
        /** VIP: 0 none, 2 lifetime, other timed (until vipEnd). */
        public int vipLevel;
        public LocalDateTime vipBegin, vipEnd;

        public int coins() {
            return coinTotal - coinUsed;
        }

        public boolean isVip() {
            return vipLevel != 0 && (vipLevel == 2 || (vipEnd != null && vipEnd.isAfter(LocalDateTime.now())));
        }

        boolean signedIn() {
            return loggedIn && (phone != null || wxKey != null);
        }
    }

    /** An AI task; phase 7 done, above 7 failed. */
    public static final class Task {
        public int id, makeType, phase, coins;
        public String taskId, userNo, makeName, inputUrl, outputUrl, diffUrl, wordDesc, createTime;
        final List<String> fileNames = new ArrayList<>();
    }

    /** A manual ("RG") order. */
    public static final class Order {
        public String orderNo, userNo, orderName, contacts, phone, remark, inputUrl, inputMd5, outputUrl;
        public String assessment, beginPrice, endPrice, createTime;
        public int makeType, orderStatus, payStatus;
        public double orderAmount;
    }

    /** A payment record; payStatus 0 unpaid, 1 paid. vipType 0 coins, 1 VIP, 2 manual order. */
    public static final class Payment {
        public int id, vipType, payType, priceId, paymentType, payStatus;
        public String payNo, userNo, orderNo, createTime, payTime;
        public double amount;
    }

    /** A feedback message from leaveMessage. */
    public static final class Feedback {
        public String userNo, content, questionType, phone, createTime;
    }

    /** Catalogue entry and billing rule for one makeType. */
    public static final class Rule {
        public int makeType, classify, coin;
        public String makeName, subName, classifyName, price, rulesDesc;

        Rule(int makeType, String makeName, String subName, int classify, String classifyName, int coin, String price) {
            this.makeType = makeType;
            this.makeName = makeName;
            this.subName = subName;
            this.classify = classify;
            this.classifyName = classifyName;
            this.coin = coin;
            this.price = price;
            this.rulesDesc = coin > 0
                    ? "每次处理消耗" + coin + "个金币；会员期内免费使用；处理失败自动退还金币"
                    : "价格以客服评估为准；下单后客服将联系您";
        }
    }

    /** A coin package (coin > 0) or a VIP plan (timeLevel != 0). */
    public static final class Plan {
        public int id, coin, giveCoin, days, timeLevel;
        public String name;
        public double price;

        Plan(int id, String name, double price, int coin, int giveCoin, int days, int timeLevel) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.coin = coin;
            this.giveCoin = giveCoin;
            this.days = days;
            this.timeLevel = timeLevel;
        }
    }

    private static final class StoredFile {
        final byte[] bytes;
        final String type;
        final String owner;

        StoredFile(byte[] bytes, String type, String owner) {
            this.bytes = bytes;
            this.type = type;
            this.owner = owner;
        }
    }

    private static final class SmsCode {
        String code;
        LocalDateTime expires, sent;
    }

    /** A business error: answered with HTTP 200 and this code/message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Req {
        Forms form;
        String base;

        String f(String key) {
            String v = form.fields.get(key);
            return v == null ? null : v.trim();
        }

        String need(String key) {
            String v = f(key);
            if (v == null || v.isEmpty()) {
                throw new Fail(400, "缺少参数" + key);
            }
            return v;
        }

        int needInt(String key) {
            try {
                return Integer.parseInt(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数" + key + "格式错误");
            }
        }
    }

    private interface Endpoint {
        Object handle(Req r);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, SmsCode> sms = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<Integer, Rule> rules = new LinkedHashMap<>();
    private final List<Plan> coinPlans = new ArrayList<>();
    private final List<Plan> vipPlans = new ArrayList<>();
    private final List<String[]> tips = new ArrayList<>();
    private final Map<String, List<String>> prompts = new HashMap<>();
    private int seq = 1;
    private int newUserCoins;
    /** The praise task (niceSetting): showType 10 offers it on the recharge screen; coins per reward. */
    private int praiseShowType = 10, praiseCoin = 20;
    private final Set<String> praised = new HashSet<>();
    private String publicBase;
    private HttpServer server;
    private ExecutorService executor;

    private StubServer() {
        seed();
        routes();
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::serve);
        s.executor = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.start();
        s.publicBase = "http://127.0.0.1:" + s.port() + "/";
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in backend listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL for the app's config (ends with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The last code sent to the phone (the stand-in SMS channel), or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode c = sms.get(phone);
        return c == null ? null : c.code;
    }

    public synchronized User user(String userNo) {
        return users.get(userNo);
    }

    public synchronized User userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<Task> tasks() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized Task task(String taskId) {
        return tasks.get(taskId);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized Order order(String orderNo) {
        return orders.get(orderNo);
    }

    public synchronized List<Payment> payments() {
        return new ArrayList<>(payments.values());
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Billing rule / catalogue entry of a makeType (mutable), or null. */
    public synchronized Rule rule(int makeType) {
        return rules.get(makeType);
    }

    /** Bytes of a file served under /files/, by name or full URL; null if unknown. */
    public synchronized byte[] file(String nameOrUrl) {
        StoredFile f = files.get(fileName(nameOrUrl));
        return f == null ? null : f.bytes;
    }

    public synchronized void setCoins(String userNo, int coins) {
        User u = known(userNo);
        u.coinTotal = u.coinUsed + coins;
    }

    /** Coins a newly created user starts with (default 0). */
    public synchronized void setNewUserCoins(int coins) {
        newUserCoins = coins;
    }

    /** The praise task's offer: showType (10 task screen, 20 red packet, other none) and its reward. */
    public synchronized void setPraise(int showType, int giveCoin) {
        praiseShowType = showType;
        praiseCoin = giveCoin;
    }

    /** Sets VIP: timeLevel 0 none, 2 lifetime, other timed for the given days from now. */
    public synchronized void setVip(String userNo, int timeLevel, int days) {
        User u = known(userNo);
        u.vipLevel = timeLevel;
        u.vipBegin = LocalDateTime.now();
        u.vipEnd = timeLevel == 2 ? LocalDateTime.of(2099, 12, 31, 23, 59, 59) : u.vipBegin.plusDays(days);
    }

    /**
     * Marks a payment paid, by its pay number (RechargePayModel.orderNo) or by the manual order's
     * orderNo (its latest unpaid payment), and credits it: coins, VIP time, or the order's pay
     * stage. Returns false when nothing unpaid matched. Only tests call this.
     */
    public synchronized boolean markPaid(String id) {
        Payment p = payments.get(id);
        if (p == null) {
            for (Payment q : payments.values()) {
                if (id.equals(q.orderNo) && q.payStatus == 0) {
                    p = q;
                }
            }
        }
        if (p == null || p.payStatus != 0) {
            return false;
        }
        p.payStatus = 1;
        p.payTime = now();
        User u = users.get(p.userNo);
        if (p.vipType == 0 && u != null) {
            Plan plan = plan(coinPlans, p.priceId);
            u.coinTotal += plan.coin + plan.giveCoin;
        } else if (p.vipType == 1 && u != null) {
            Plan plan = plan(vipPlans, p.priceId);
            LocalDateTime from = u.isVip() && u.vipEnd != null ? u.vipEnd : LocalDateTime.now();
            if (!u.isVip()) {
                u.vipBegin = LocalDateTime.now();
            }
            u.vipLevel = plan.timeLevel;
            u.vipEnd = plan.timeLevel == 2 ? LocalDateTime.of(2099, 12, 31, 23, 59, 59) : from.plusDays(plan.days);
        } else if (p.vipType == 2) {
            Order o = orders.get(p.orderNo);
            if (o != null) {
                o.payStatus = o.makeType == 211 ? 1 : (p.paymentType == 0 ? 1 : 2);
            }
        }
        return true;
    }

    /** The repairers' assessment: prices the order (orderStatus 1). Prices are strings, e.g. "60". */
    public synchronized void setOrderPrice(String orderNo, String assessment, String beginPrice, String endPrice, double orderAmount) {
        Order o = knownOrder(orderNo);
        o.assessment = assessment;
        o.beginPrice = beginPrice;
        o.endPrice = endPrice;
        o.orderAmount = orderAmount;
        o.orderStatus = 1;
    }

    /** Sets orderStatus directly (e.g. 2 = cannot repair). */
    public synchronized void setOrderStatus(String orderNo, int orderStatus) {
        knownOrder(orderNo).orderStatus = orderStatus;
    }

    /**
     * The repairers' result: makes the order's output from its input with the stand-in processor
     * (JPEG; an MP4 clip for 211) and returns the output URL.
     */
    public synchronized String setOrderFinished(String orderNo) {
        Order o = knownOrder(orderNo);
        StoredFile in = files.get(fileName(o.inputUrl));
        BufferedImage image = in == null ? null : Media.read(in.bytes);
        if (image == null) {
            throw new IllegalStateException("order input is not a readable image: " + o.inputUrl);
        }
        o.outputUrl = o.makeType == 211
                ? store(publicBase, Media.zoomClip(image, 12, 6), "mp4", o.userNo)
                : store(publicBase, Media.jpeg(image), "jpg", o.userNo);
        return o.outputUrl;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            if (path.startsWith("/files/") && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
                StoredFile f;
                synchronized (this) {
                    f = files.get(path.substring("/files/".length()));
                }
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.type, f.bytes);
                }
                return;
            }
            if (path.equals("/app")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body>照片修复 (stand-in server)</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = endpoints.get(path.replaceFirst("^/+", ""));
            if (endpoint == null) {
                send(ex, 404, "application/json; charset=utf-8", json(404, "接口不存在", null));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "application/json; charset=utf-8", json(405, "请使用POST", null));
                return;
            }
            Req r = new Req();
            r.form = Forms.parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            r.base = base;
            byte[] body;
            synchronized (this) {
                publicBase = base;
                try {
                    r.need("appId");
                    Object data = endpoint.handle(r);
                    body = data instanceof Object[] ? json((Integer) ((Object[]) data)[0], (String) ((Object[]) data)[1], ((Object[]) data)[2])
                            : json(200, "成功", data);
                } catch (Fail fail) {
                    body = json(fail.code, fail.getMessage(), null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(500, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private byte[] json(int code, String msg, Object data) {
        return gson.toJson(map("code", code, "msg", msg, "message", msg, "data", data)).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A reply with a code other than 200 but with data (aiMakeCheck's 201). */
    private static Object[] reply(int code, String msg, Object data) {
        return new Object[]{code, msg, data};
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // user and session
        endpoints.put("v2/api/user/createUserNo", r -> {
            User u = r.f("userNo") == null ? null : users.get(r.f("userNo"));
            if (u == null) {
                u = newUser(r.f("appId"));
                u.deviceId = r.f("deviceId");
                u.model = r.f("model");
            }
            return userNoModel(u);
        });
        endpoints.put("v2/api/user/sendCode", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new Fail(400, "请输入正确的手机号");
            }
            SmsCode c = sms.computeIfAbsent(phone, k -> new SmsCode());
            if (c.sent != null && c.sent.plusSeconds(60).isAfter(LocalDateTime.now())) {
                throw new Fail(429, "验证码发送过于频繁，请稍后再试");
            }
            c.code = String.format("%04d", random.nextInt(10000));
            c.sent = LocalDateTime.now();
            c.expires = c.sent.plusMinutes(5);
            System.out.println("[stand-in SMS] " + phone + " code " + c.code);
            return new HashMap<>();
        });
        endpoints.put("v2/api/user/phoneLogin", r -> {
            String phone = r.need("phone");
            SmsCode c = sms.get(phone);
            if (c == null || c.code == null || !c.code.equals(r.f("code")) || c.expires.isBefore(LocalDateTime.now())) {
                throw new Fail(400, "验证码错误");
            }
            c.code = null;
            User u = userByPhone(phone);
            if (u == null) {
                u = bindOrCreate(r);
                u.phone = phone;
            }
            u.loggedIn = true;
            return userNoModel(u);
        });
        endpoints.put("v2/api/user/wxLogin", r -> {
            String key = r.f("code");
            if (key == null || key.isEmpty()) {
                throw new Fail(400, "微信授权失败");
            }
            User u = users.values().stream().filter(x -> key.equals(x.wxKey)).findFirst().orElse(null);
            if (u == null) {
                u = bindOrCreate(r);
                u.wxKey = key;
                u.nickName = "微信用户" + md5(key.getBytes(StandardCharsets.UTF_8)).substring(0, 4);
                u.headimgurl = store(r.base, Media.jpeg(Media.fromPrompt(key, 96, 96)), "jpg", u.userNo);
            }
            u.loggedIn = true;
            return userNoModel(u);
        });
        endpoints.put("v2/api/user/logout", r -> {
            caller(r).loggedIn = false;
            return new HashMap<>();
        });
        endpoints.put("v2/api/user/delUser", r -> {
            User u = caller(r);
            users.remove(u.userNo);
            tasks.values().removeIf(t -> t.userNo.equals(u.userNo));
            orders.values().removeIf(o -> o.userNo.equals(u.userNo));
            files.values().removeIf(f -> u.userNo.equals(f.owner));
            return new HashMap<>();
        });

        // configuration and content
        endpoints.put("v2/api/common/getSystemConfig", r -> {
            return map("addPriceFee", "0", "aiFee", String.valueOf(rules.get(110).coin),
                    "androidUrl", r.base + "app", "customerUrl", r.base + "app",
                    "customerWxId", "ww0000000000000000", "freeBrand", "", "freeCounts", "1", "ishowFree", 0,
                    "newUser", 0, "phone", "4000000000", "qq", "", "repairCoinNeed", rules.get(110).coin,
                    "sorceImg", "", "versionList", LATEST_VERSION, "wx", "", "isshowSp", 0, "onlineCustomer", 0,
                    "vipShow", 0, "niceShow", 0);
        });
        endpoints.put("v2/api/common/updateVersion", r -> {
            boolean older = compareVersions(r.need("version"), LATEST_VERSION) < 0;
            return map("status", older ? 1 : 0, "version", LATEST_VERSION,
                    "newVersion", older ? LATEST_VERSION : null, "memo", older ? "新版本已发布" : "",
                    "url", older ? r.base + "app" : "", "size", "", "updateTime", "");
        });
        endpoints.put("v2/api/logic/getHomeRevideo", r -> {
            List<Object> list = new ArrayList<>();
            for (Rule rule : rules.values()) {
                Map<String, Object> m = map("classify", rule.classify, "classifyName", rule.classifyName,
                        "makeType", rule.makeType, "makeName", rule.makeName, "subName", rule.subName);
                list.add(m);
            }
            return list(list);
        });
        endpoints.put("v2/api/common/getTipRoll", r -> {
            String type = r.f("type") == null ? "0" : r.f("type");
            List<Object> list = new ArrayList<>();
            for (String[] tip : tips) {
                if (tip[0].equals(type)) {
                    list.add(map("title", tip[1], "content", tip[2]));
                }
            }
            return list(list);
        });
        endpoints.put("v2/api/common/getAuditStatus", r -> map("status", caller(r).freeTrialUsed ? "0" : "1"));
        endpoints.put("v2/api/common/leaveMessage", r -> {
            User u = caller(r);
            String content = r.f("content");
            if (content == null || content.isEmpty()) {
                throw new Fail(400, "请填写留言内容");
            }
            Feedback fb = new Feedback();
            fb.userNo = u.userNo;
            fb.content = content;
            fb.questionType = r.f("questionType");
            fb.phone = r.f("phone");
            fb.createTime = now();
            feedback.add(fb);
            return new HashMap<>();
        });
        endpoints.put("v2/api/common/uploadFile", r -> {
            User u = caller(r);
            Forms.FilePart part = filePart(r, true);
            return map("url", store(r.base, part.bytes, extension(part), u.userNo));
        });

        // AI work
        endpoints.put("v2/api/user/getBillingRules", r -> {
            Rule rule = knownRule(r.needInt("makeType"));
            return map("coin", rule.coin, "price", rule.price, "rulesDesc", rule.rulesDesc,
                    "makeName", rule.makeName, "makeType", rule.makeType,
                    "rules", Arrays.asList(rule.rulesDesc.split("；")));
        });
        endpoints.put("v2/api/logic/aiMakeCheck", r -> {
            User u = caller(r);
            Rule rule = knownRule(r.needInt("makeType"));
            int cost = cost(u, rule);
            return cost == 0 ? new HashMap<>() : reply(201, "本次将消耗" + cost + "个金币，是否继续？", new HashMap<>());
        });
        endpoints.put("v2/api/logic/aiRephoto", r -> repairModel(submit(r, r.needInt("makeType"), false)));
        endpoints.put("v2/api/logic/aiFreeRephoto", r -> repairModel(submit(r, 110, true)));
        endpoints.put("v2/api/logic/aiImage", r -> resultModel(submit(r, r.needInt("makeType"), false)));
        endpoints.put("v2/api/logic/aiExperiment", r -> resultModel(submit(r, r.needInt("makeType"), false)));
        endpoints.put("v2/api/logic/aiRephotoResult", r -> resultModel(ownTask(r)));
        endpoints.put("v2/api/logic/aiAnimatorPhotoResult", r -> resultModel(ownTask(r)));
        endpoints.put("v2/api/logic/rephotoList", r -> {
            User u = caller(r);
            List<Object> list = new ArrayList<>();
            for (Task t : tasks.values()) {
                if (t.userNo.equals(u.userNo)) {
                    Map<String, Object> m = repairModel(t);
                    m.put("id", t.id);
                    m.put("makeType", t.makeType);
                    m.put("makeName", t.makeName);
                    m.put("isTest", 0);
                    m.put("progress", t.phase == 7 ? "100" : "0");
                    m.put("timeRemianing", "0");
                    list.add(m);
                }
            }
            Collections.reverse(list);
            return list(list);
        });
        endpoints.put("v2/api/logic/deleteAiRephoto", r -> {
            User u = caller(r);
            int deleted = 0;
            for (String id : r.need("taskId").split(",")) {
                Task t = tasks.get(id.trim());
                if (t != null && t.userNo.equals(u.userNo)) {
                    tasks.remove(t.taskId);
                    t.fileNames.forEach(files::remove);
                    deleted++;
                }
            }
            if (deleted == 0) {
                throw new Fail(404, "记录不存在");
            }
            return new HashMap<>();
        });
        endpoints.put("v2/api/logic/sdWord", r -> {
            Rule rule = knownRule(r.needInt("makeType"));
            List<String> list = prompts.getOrDefault(String.valueOf(rule.makeType), prompts.get("default"));
            String[] word = list.get(random.nextInt(list.size())).split("\\|");
            return map("wordZH", word[0], "wordEN", word[1], "classifyName", rule.classifyName,
                    "makeType", rule.makeType);
        });

        // manual orders
        endpoints.put("v2/api/order/createOrder", r -> {
            User u = caller(r);
            String phone = r.f("phone");
            if (phone == null || phone.isEmpty()) {
                throw new Fail(400, "请填写联系方式");
            }
            String inputUrl = r.need("inputUrl");
            StoredFile in = files.get(fileName(inputUrl));
            if (in == null || !u.userNo.equals(in.owner)) {
                throw new Fail(400, "请先上传照片");
            }
            int makeType = r.needInt("makeType");
            if (makeType != 111 && makeType != 112 && makeType != 211) {
                throw new Fail(400, "不支持的订单类型");
            }
            Order o = new Order();
            o.orderNo = LocalDateTime.now().format(STAMP) + String.format("%04d", seq++);
            o.userNo = u.userNo;
            o.makeType = makeType;
            o.orderName = r.f("orderName") == null || r.f("orderName").isEmpty() ? rules.get(makeType).makeName : r.f("orderName");
            o.contacts = r.f("contacts") == null || r.f("contacts").isEmpty() ? "未知" : r.f("contacts");
            o.phone = phone;
            o.remark = r.f("remark");
            o.inputUrl = inputUrl;
            o.inputMd5 = r.f("inputMd5");
            o.createTime = now();
            orders.put(o.orderNo, o);
            return map("orderNo", o.orderNo);
        });
        endpoints.put("v2/api/order/orderList", r -> {
            User u = caller(r);
            List<Object> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.userNo.equals(u.userNo)) {
                    Map<String, Object> m = map("orderNo", o.orderNo, "orderName", o.orderName,
                            "makeType", o.makeType, "orderStatus", o.orderStatus, "payStatus", o.payStatus,
                            "orderAmount", o.orderAmount, "inputUrl", o.inputUrl, "createTime", o.createTime);
                    list.add(m);
                }
            }
            Collections.reverse(list);
            return list(list);
        });
        endpoints.put("v2/api/order/detailOrder", r -> {
            Order o = ownOrder(r);
            return map("orderNo", o.orderNo, "orderName", o.orderName, "makeType", o.makeType,
                    "contacts", o.contacts, "phone", o.phone, "inputUrl", o.inputUrl, "outputUrl", o.outputUrl,
                    "assessment", o.assessment, "beginPrice", o.beginPrice, "endPrice", o.endPrice,
                    "orderAmount", money(o.orderAmount), "orderStatus", o.orderStatus, "payStatus", o.payStatus,
                    "createTime", o.createTime, "remark", o.remark);
        });
        endpoints.put("v2/api/order/updateContactInfo", r -> {
            Order o = ownOrder(r);
            String phone = r.need("phone");
            if (!phone.matches("[0-9+\\- ]{5,20}")) {
                throw new Fail(400, "联系电话格式不正确");
            }
            o.phone = phone;
            return new HashMap<>();
        });
        endpoints.put("v2/api/order/deleteOrder", r -> {
            orders.remove(ownOrder(r).orderNo);
            return new HashMap<>();
        });

        // payments, coins, VIP
        endpoints.put("v2/api/user/defineCoin", r -> {
            caller(r);
            return list(plans(coinPlans));
        });
        endpoints.put("v2/api/user/defineTimeVip", r -> {
            caller(r);
            return list(plans(vipPlans));
        });
        endpoints.put("v2/api/user/payCoin", r -> payCoin(r));
        endpoints.put("v2/api/user/payRecord", r -> {
            User u = caller(r);
            List<Object> list = new ArrayList<>();
            for (Payment p : payments.values()) {
                if (p.userNo.equals(u.userNo) && p.payStatus == 1 && (r.f("vipType") == null || r.f("vipType").equals(String.valueOf(p.vipType)))) {
                    Map<String, Object> m = map("id", p.id, "orderAmount", p.amount, "payStatus", p.payStatus,
                            "payTime", p.payTime != null ? p.payTime : p.createTime);
                    list.add(m);
                }
            }
            Collections.reverse(list);
            return list(list);
        });
        endpoints.put("v2/api/user/vipData", r -> {
            User u = caller(r);
            boolean vip = u.isVip();
            Map<String, Object> longTime = map("timeLevel", vip ? u.vipLevel : 0,
                    "beginTime", vip ? u.vipBegin.format(TIME) : "", "endTime", vip ? u.vipEnd.format(TIME) : "");
            Map<String, Object> coins = map("totalCount", String.valueOf(u.coinTotal), "makeCount", String.valueOf(u.coinUsed),
                    "remainCount", String.valueOf(u.coins()));
            return map("longTime", longTime, "virtualCoin", coins);
        });
        endpoints.put("v2/api/logic/niceSetting", r -> {
            return map("showType", praiseShowType, "giveCoin", praiseCoin, "giveCount", 1,
                    "niceType", r.needInt("niceType"));
        });
        endpoints.put("v2/api/logic/niceMsg", r -> {
            return map("content", "觉得好用就给我们一个好评吧", "niceType", r.needInt("niceType"));
        });
        endpoints.put("v2/api/logic/giveCoin", r -> {
            User u = caller(r);
            Forms.FilePart part = filePart(r, true);
            // One reward per user and task type (giveCount 1); the proof is kept with it.
            if (!praised.add(u.userNo + "/" + r.needInt("niceType"))) {
                throw new Fail(400, "该任务奖励已领取");
            }
            store(r.base, part.bytes, extension(part), u.userNo);
            u.coinTotal += praiseCoin;
            return new HashMap<>();
        });
    }

    /** The AI gate: login, VIP, coins. Returns the coins this use costs (0 for VIP or free types). */
    private int cost(User u, Rule rule) {
        if (!u.signedIn()) {
            throw new Fail(401, "未登录，请先登录");
        }
        if (u.isVip() || rule.coin == 0) {
            return 0;
        }
        if (u.coins() < rule.coin) {
            throw new Fail(402, "修复金不足，请先充值");
        }
        return rule.coin;
    }

    /** Checks, charges, stores the input and runs the stand-in processor; done (phase 7) on return. */
    private Task submit(Req r, int makeType, boolean freeTrial) {
        User u = caller(r);
        Rule rule = knownRule(makeType);
        boolean drawing = makeType >= 3000;
        String wordDesc = r.f("wordDesc");
        if (drawing && (wordDesc == null || wordDesc.isEmpty())) {
            throw new Fail(400, "请输入画面描述");
        }
        Forms.FilePart part = filePart(r, !drawing);
        BufferedImage image = part == null ? null : Media.read(part.bytes);
        if (part != null && image == null) {
            throw new Fail(400, "图片无法识别，请重新选择");
        }
        if (part != null && r.f("imgMd5") != null && !r.f("imgMd5").isEmpty() && !r.f("imgMd5").equalsIgnoreCase(md5(part.bytes))) {
            throw new Fail(400, "文件校验失败，请重新上传");
        }
        int cost;
        if (freeTrial) {
            if (!u.signedIn()) {
                throw new Fail(401, "未登录，请先登录");
            }
            if (u.freeTrialUsed) {
                throw new Fail(403, "请购买修复金");
            }
            u.freeTrialUsed = true;
            cost = 0;
        } else {
            cost = cost(u, rule);
        }
        u.coinUsed += cost;

        Task t = new Task();
        t.id = seq++;
        t.taskId = LocalDateTime.now().format(STAMP) + String.format("%04d", t.id);
        t.userNo = u.userNo;
        t.makeType = makeType;
        t.makeName = rule.makeName;
        t.wordDesc = wordDesc;
        t.coins = cost;
        t.createTime = now();
        try {
            if (part != null) {
                t.inputUrl = store(r.base, part.bytes, extension(part), u.userNo);
                t.fileNames.add(fileName(t.inputUrl));
            }
            if (makeType == 210) {
                t.outputUrl = store(r.base, Media.zoomClip(image, 12, 6), "mp4", u.userNo);
            } else {
                BufferedImage out = image != null ? image : Media.fromPrompt(wordDesc, 512, 512);
                t.outputUrl = store(r.base, Media.jpeg(out), "jpg", u.userNo);
                if (image != null && !drawing) {
                    int[] coords = new int[4];
                    String diff = store(r.base, Media.diff(image, Media.read(files.get(fileName(t.outputUrl)).bytes), coords), "jpg", u.userNo);
                    t.fileNames.add(fileName(diff));
                    t.diffUrl = gson.toJson(Collections.singletonList(map("url", diff, "coords", coords)));
                }
            }
            t.fileNames.add(fileName(t.outputUrl));
            t.phase = 7;
        } catch (RuntimeException e) {
            e.printStackTrace();
            t.phase = 8;
            u.coinUsed -= cost;
        }
        tasks.put(t.taskId, t);
        return t;
    }

    private Object payCoin(Req r) {
        User u = caller(r);
        Payment p = new Payment();
        p.payType = r.needInt("payType");
        p.vipType = r.needInt("vipType");
        if (p.payType != 0 && p.payType != 1) {
            throw new Fail(400, "不支持的支付方式");
        }
        if (p.vipType == 0 || p.vipType == 1) {
            p.priceId = r.needInt("priceId");
            Plan plan = plan(p.vipType == 0 ? coinPlans : vipPlans, p.priceId);
            if (plan == null) {
                throw new Fail(404, "套餐不存在");
            }
            p.amount = plan.price;
        } else if (p.vipType == 2) {
            Order o = ownOrder(r);
            p.orderNo = o.orderNo;
            p.paymentType = r.needInt("paymentType");
            if (o.orderStatus != 1) {
                throw new Fail(400, "订单尚未定价，暂不能支付");
            }
            if (o.makeType == 211 && o.payStatus == 0) {
                p.amount = o.orderAmount;
            } else if (o.makeType != 211 && p.paymentType == 0 && o.payStatus == 0 && o.beginPrice != null) {
                p.amount = Double.parseDouble(o.beginPrice);
            } else if (o.makeType != 211 && p.paymentType == 1 && o.payStatus == 1 && o.endPrice != null) {
                p.amount = Double.parseDouble(o.endPrice);
            } else {
                throw new Fail(400, "该订单当前无需支付");
            }
        } else {
            throw new Fail(400, "参数vipType错误");
        }
        p.id = seq++;
        p.payNo = "P" + LocalDateTime.now().format(STAMP) + String.format("%04d", p.id);
        p.userNo = u.userNo;
        p.createTime = now();
        payments.put(p.payNo, p);

        // Placeholder pay data for the SDK stand-ins; no payment provider is involved.
        Map<String, Object> pay = new TreeMap<>();
        String nonce = md5((p.payNo + random.nextLong()).getBytes(StandardCharsets.UTF_8));
        if (p.payType == 0) {
            pay.put("appid", WX_APP_ID);
            pay.put("partnerid", "1900000000");
            pay.put("prepayid", "wx" + p.payNo);
            pay.put("package", "Sign=WXPay");
            pay.put("nonceStr", nonce);
            pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the MD5 of the TreeMap's toString form, such as "{appid=…, nonceStr=…}",
            // with no merchant key. WeChat Pay instead signs the sorted key=value pairs joined by
            // & with the merchant API key appended.
            pay.put("sign", md5(pay.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
        } else {
            String biz = "{\"out_trade_no\":\"" + p.payNo + "\",\"total_amount\":\"" + money(p.amount) + "\",\"subject\":\"照片修复\"}";
            String query = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
            // The query says sign_type=RSA2, but the sign is a lowercase MD5 hex of the query.
            // Alipay's RSA2 sign is a Base64 SHA256withRSA signature made with the merchant's
            // private key.
            pay.put("orderString", query + "&sign=" + md5(query.getBytes(StandardCharsets.UTF_8)));
        }
        return map("orderNo", p.payNo, "total", money(p.amount), "payType", p.payType,
                "paydata", pay);
    }

    // ---------------------------------------------------------------- helpers

    private User caller(Req r) {
        User u = users.get(r.need("userNo"));
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    /** The calling user if still anonymous (its tasks/orders stay with it), else a new user. */
    private User bindOrCreate(Req r) {
        User caller = r.f("userNo") == null ? null : users.get(r.f("userNo"));
        return caller != null && caller.phone == null && caller.wxKey == null ? caller : newUser(r.f("appId"));
    }

    private User newUser(String appId) {
        User u = new User();
        do {
            u.userNo = String.valueOf(1_000_000_000L + (long) (random.nextDouble() * 8_999_999_999L));
        } while (users.containsKey(u.userNo));
        u.appId = appId;
        u.coinTotal = newUserCoins;
        u.createTime = now();
        users.put(u.userNo, u);
        return u;
    }

    private User known(String userNo) {
        User u = users.get(userNo);
        if (u == null) {
            throw new IllegalArgumentException("unknown user " + userNo);
        }
        return u;
    }

    private Order knownOrder(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            throw new IllegalArgumentException("unknown order " + orderNo);
        }
        return o;
    }

    private Order ownOrder(Req r) {
        User u = caller(r);
        Order o = orders.get(r.need("orderNo"));
        if (o == null || !o.userNo.equals(u.userNo)) {
            throw new Fail(404, "订单不存在");
        }
        return o;
    }

    private Task ownTask(Req r) {
        User u = caller(r);
        Task t = tasks.get(r.need("taskId"));
        if (t == null || !t.userNo.equals(u.userNo)) {
            throw new Fail(404, "任务不存在");
        }
        return t;
    }

    private Rule knownRule(int makeType) {
        Rule rule = rules.get(makeType);
        if (rule == null) {
            throw new Fail(404, "不支持的类型");
        }
        return rule;
    }

    private static Plan plan(List<Plan> plans, int id) {
        return plans.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    private static List<Object> plans(List<Plan> plans) {
        List<Object> list = new ArrayList<>();
        for (Plan p : plans) {
            Map<String, Object> m = map("id", p.id, "name", p.name, "price", money(p.price), "coin", p.coin,
                    "freeCoin", p.giveCoin, "days", p.days, "timeLevel", p.timeLevel);
            list.add(m);
        }
        return list;
    }

    private Forms.FilePart filePart(Req r, boolean required) {
        Forms.FilePart part = r.form.files.get("file");
        if (part == null && !r.form.files.isEmpty()) {
            part = r.form.files.values().iterator().next();
        }
        if (required && (part == null || part.bytes.length == 0)) {
            throw new Fail(400, "请选择文件");
        }
        return part;
    }

    private static String extension(Forms.FilePart part) {
        String n = part.filename == null ? "" : part.filename.toLowerCase();
        int dot = n.lastIndexOf('.');
        String ext = dot >= 0 ? n.substring(dot + 1) : "";
        return ext.matches("[a-z0-9]{1,5}") ? ext : "jpg";
    }

    /** Stores bytes and returns their absolute URL on this server. */
    private String store(String base, byte[] bytes, String ext, String owner) {
        String name = md5((System.nanoTime() + ":" + random.nextLong()).getBytes(StandardCharsets.UTF_8)).substring(0, 20) + "." + ext;
        String type = ext.equals("mp4") ? "video/mp4" : ext.equals("png") ? "image/png"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
        files.put(name, new StoredFile(bytes, type, owner));
        return base + "files/" + name;
    }

    private static String fileName(String url) {
        if (url == null) {
            return "";
        }
        int i = url.lastIndexOf("/files/");
        return i >= 0 ? url.substring(i + "/files/".length()) : url;
    }

    private Map<String, Object> userInfo(User u) {
        return map("id", Integer.parseInt(u.userNo.substring(u.userNo.length() - 8)),
                "userNo", u.userNo, "userPhone", u.phone, "nickName", u.nickName, "headimgurl", u.headimgurl,
                "sex", 0, "unionid", u.wxKey, "deviceId", u.deviceId, "deviceInfo", u.model);
    }

    private Map<String, Object> userNoModel(User u) {
        return map("userNo", u.userNo, "loginStatus", u.signedIn() ? 1 : 0, "userInfo", userInfo(u));
    }

    private static Map<String, Object> repairModel(Task t) {
        return map("taskId", t.taskId, "id", String.valueOf(t.id), "phase", t.phase,
                "inputUrl", t.inputUrl, "outputUrl", t.outputUrl, "diffUrl", t.diffUrl, "createTime", t.createTime);
    }

    private static Map<String, Object> resultModel(Task t) {
        Map<String, Object> m = repairModel(t);
        m.put("makeType", t.makeType);
        m.put("makeName", t.makeName);
        m.put("wordDesc", t.wordDesc);
        m.put("needCoin", t.coins);
        m.put("isTest", "0");
        m.put("preview", 0);
        return m;
    }

    private static Map<String, Object> list(List<Object> items) {
        return map("list", items);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0, q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- seeded catalogue

    private void seed() {
        String ai = "AI修复", img = "AI特效", draw = "AI绘画", manual = "人工服务", rec = "数据恢复", video = "视频工具";
        addRule(new Rule(110, "AI老照片修复", "模糊破损一键修复", 1, ai, 10, "1.00"));
        addRule(new Rule(119, "AI高清修复", "细节增强更清晰", 1, ai, 20, "2.00"));
        addRule(new Rule(117, "人像修复", "人脸细节还原", 1, ai, 10, "1.00"));
        addRule(new Rule(118, "照片去噪", "去除噪点与划痕", 1, ai, 10, "1.00"));
        addRule(new Rule(210, "老照片动起来", "让照片里的人动起来", 1, ai, 20, "2.00"));
        String[][] effects = {{"116", "画质增强"}, {"120", "照片放大"}, {"121", "去除划痕"}, {"122", "老照片翻新"},
                {"140", "黑白照上色"}, {"141", "智能上色"}, {"220", "动漫头像"}, {"221", "动漫风格"},
                {"230", "漫画人像"}, {"231", "二次元写真"}};
        for (String[] e : effects) {
            addRule(new Rule(Integer.parseInt(e[0]), e[1], "一键生成", 3, img, 5, "0.50"));
        }
        String[][] draws = {{"3010", "AI绘画"}, {"3011", "国风绘画"}, {"3012", "二次元"}, {"3013", "油画风"},
                {"3020", "写实人像"}, {"3021", "卡通头像"}, {"3030", "风景插画"}, {"3031", "水彩画"},
                {"3040", "AI动画"}, {"3110", "以图生图"}};
        for (String[] d : draws) {
            addRule(new Rule(Integer.parseInt(d[0]), d[1], "输入描述生成图片", 1, draw, 5, "0.50"));
        }
        addRule(new Rule(111, "人工老照片修复", "专业修图师精修", 1, manual, 0, "60"));
        addRule(new Rule(112, "人工创意修复", "创意合成与上色", 1, manual, 0, "158"));
        addRule(new Rule(211, "人工照片动态", "专业制作动态照片", 1, manual, 0, "99"));
        addRule(new Rule(1150, "照片恢复", "找回误删照片", 2, rec, 0, "0"));
        addRule(new Rule(1180, "视频恢复", "找回误删视频", 2, rec, 0, "0"));
        addRule(new Rule(1151, "照片恢复专家", "深度扫描", 2, rec, 0, "0"));
        addRule(new Rule(1181, "视频恢复专家", "深度扫描", 2, rec, 0, "0"));
        String[][] videos = {{"1010", "视频修复"}, {"1011", "视频画质增强"}, {"1012", "视频去噪"}, {"1013", "视频补帧"},
                {"1030", "视频上色"}, {"1040", "视频去水印"}, {"1050", "视频剪辑"}, {"1051", "视频压缩"},
                {"1052", "视频转GIF"}, {"1053", "视频配乐"}};
        for (String[] v : videos) {
            addRule(new Rule(Integer.parseInt(v[0]), v[1], "视频处理工具", 1, video, 0, "0"));
        }
        coinPlans.add(new Plan(1, "60金币", 6, 60, 0, 0, 0));
        coinPlans.add(new Plan(2, "300金币", 28, 300, 30, 0, 0));
        coinPlans.add(new Plan(3, "1000金币", 88, 1000, 150, 0, 0));
        vipPlans.add(new Plan(11, "月度会员", 25, 0, 0, 31, 1));
        vipPlans.add(new Plan(12, "年度会员", 98, 0, 0, 366, 1));
        vipPlans.add(new Plan(13, "终身会员", 198, 0, 0, 0, 2));
        tips.add(new String[]{"0", "提示", "扫描过程中请勿退出应用"});
        tips.add(new String[]{"0", "提示", "扫描完成后可预览并导出找回的文件"});
        tips.add(new String[]{"0", "会员", "开通会员可无限制导出"});
        prompts.put("default", Arrays.asList("一只在花园里晒太阳的橘猫|an orange cat basking in a garden",
                "夕阳下的海边小镇|a seaside town at sunset", "雪山下的湖泊与木屋|a lake and cabin below snowy mountains"));
        prompts.put("3011", Arrays.asList("水墨山水，云雾缭绕|ink wash landscape with mist", "古风少女执伞立于桥上|ancient style girl with umbrella on a bridge"));
        prompts.put("3012", Arrays.asList("二次元少女，樱花飘落|anime girl under falling cherry blossoms", "机甲少年站在城市楼顶|mecha boy on a city rooftop"));
    }

    private void addRule(Rule rule) {
        rules.put(rule.makeType, rule);
    }
}
