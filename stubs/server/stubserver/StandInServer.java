/*
 * Stand-in for the app's backend server (all api.*.example:81 hosts), endpoint by endpoint as the app
 * sends and reads them: JDK HTTP server + Gson, all state in memory, sessions via the `sid` cookie,
 * SMS codes printed on the console, uploads kept in memory and served at GET /files/<name>.
 * Nothing here ever marks an order paid: only test code sets `Order.paid`; every effect of a paid
 * order (reveal, VIP, unlock, published broadcast, finance) is derived from the paid orders when read.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final long DAY = 24L * 60 * 60 * 1000;
    /** 没有商户账号：签名用的假商户密钥 */
    public static final String MCH_KEY = System.getProperty("standin.mchkey", "standin-dummy-merchant-key");
    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    static final String[] IDENTITIES = {"学生", "白领", "自由职业", "其他"};
    static final String[] LABELS = {"阳光开朗", "成熟稳重", "幽默风趣", "知性优雅", "大家闺秀", "温柔可人", "活泼可爱", "独立自信"};
    /** VIP 价格表：id, name, price, days */
    static final Object[][] VIPS = {{1, "1个月", "30", 30}, {2, "3个月", "80", 90}, {3, "12个月", "298", 365}};
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("smsCode", "reglogin", "bind", "getUserByToken",
            "wxlogin", "getconfig", "getviplist", "getidlist", "getlabellist"));
    static final Set<String> LIST_NAMES = new HashSet<>(Arrays.asList("dataListapp", "getnewmeetlist",
            "getnewmymeetlist", "getFinanceDetaillist", "myFriendList", "getidlist", "getlabellist", "getviplist",
            "getmeetlist", "getmymeetlist", "getsymeetlist"));
    static final Set<String> PAY_NAMES = new HashSet<>(Arrays.asList("apppay", "bugVip", "lock", "sendmeet"));
    static final Set<String> VIDEO_EXT = new HashSet<>(Arrays.asList("mp4", "m4v", "mov", "3gp", "3g2", "avi",
            "mkv", "webm", "flv", "wmv", "ts", "mpg", "mpeg"));

    public static class User {
        public int id;
        public String tel;
        public int sex;
        public String name, headImg, microSignal, qq, city;
        public int age;
        public String label, labelName, identityAttribute, identityAttributeId;
        public int isOne, isCertification;
        /** VIP 到期时间（外部设置）；已付 VIP 订单在读取时叠加 */
        public long vipEnd;
        public String token, wxopenid;
        public double exceptionalPrice = 30.0, exceptionalPriceMin = 20.0;
        public long createTime, updateTime;
    }

    public static class Media {
        public int id, userId, urlType, choose, state = 1;
        public String url;
        public long createTime;
    }

    public static class Broadcast {
        public int id, userId;
        public String meetCity, meetContent;
        /** img1..img5，没有为 "" */
        public final String[] imgs = {"", "", "", "", ""};
        public long createTime;
        /** 使用了 VIP 每日免费次数 */
        public boolean vipFree;
        /** 付费发布的订单，免费发布为 null */
        public Order order;

        public boolean published() {
            return order == null || order.paid;
        }

        public long meetTime() {
            return order == null ? createTime : order.paidTime != 0 ? order.paidTime : order.createTime;
        }
    }

    public static class Message {
        public int id, meetId, userId, type, replyUserId, replyId, rootId;
        public String content;
        public long createTime;
    }

    public static class Notification {
        public int id, userId, type, meetId, senderId;
        public String content;
        public long createTime;
        public boolean read;
    }

    /** 用 see（VIP 免费查看）得到的联系方式；付费的由已付 reward 订单得出 */
    public static class Reveal {
        public int viewerId, targetId;
        public String how;
        public long time;
    }

    public static class Order {
        public int id;
        /** reward, vip, lock, meet */
        public String kind;
        /** target: 用户 id（reward、lock）、VIP 价格 id（vip）、广播 id（meet） */
        public int payerId, targetId, days;
        public double amount;
        public String openid, prepayId, nonceStr, timeStamp, sign, xml;
        public long createTime;
        /** 只有测试代码会设为 true */
        public boolean paid;
        /** 服务器第一次看到 paid 的时间 */
        public long paidTime;
    }

    /** BroatcastPageFragment 的左右滑（meet） */
    public static class Answer {
        public int userId, meetId, type;
        public long time;
    }

    public static class StoredFile {
        public final String contentType;
        public final byte[] data;

        public StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    static class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static StandInServer instance;

    public final int port;
    public final List<User> users = new ArrayList<>();
    public final List<Media> media = new ArrayList<>();
    public final List<Broadcast> broadcasts = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Reveal> reveals = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Answer> answers = new ArrayList<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    /** getconfig 的值（字段名），测试可改 */
    public final Map<String, Object> config = new LinkedHashMap<>();
    final Map<String, SmsCode> sms = new HashMap<>();

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private int userSeq, seq;
    /** 本次请求里登录的用户（日志用） */
    private int loggedIn;

    StandInServer(int port) {
        this.port = port;
        reset();
    }

    public static synchronized StandInServer start() {
        if (instance == null) {
            StandInServer s = new StandInServer(Integer.getInteger("standin.port", 81));
            try {
                s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), s.port), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + s.port, e);
            }
            s.http.createContext("/", s::handle);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            // 在守护线程里启动，HttpServer 的分发线程随之为守护线程，不挡 JVM 退出
            Thread starter = new Thread(s.http::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            System.out.println("[standin] listening on 127.0.0.1:" + s.port);
            instance = s;
        }
        return instance;
    }

    public static synchronized StandInServer get() {
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- state for tests

    public synchronized void reset() {
        users.clear();
        media.clear();
        broadcasts.clear();
        messages.clear();
        notifications.clear();
        reveals.clear();
        orders.clear();
        answers.clear();
        sessions.clear();
        files.clear();
        sms.clear();
        userSeq = 0;
        seq = 0;
        config.clear();
        config.put("aUDIT", 1);
        config.put("aUDITIPHONE", 0);
        config.put("sHAREMONEY", "5");
        config.put("sHARE", "/files/standin.png");
        config.put("sHAREURL", "/files/share.html");
        config.put("sHARETIT", "一起来约会");
        config.put("sHARECON", "分享给好友，查看联系方式更优惠");
        config.put("sHAREIMG", "/files/standin.png");
        config.put("lOCKMONEY", "10");
        config.put("sENDPRICE", "5");
        config.put("sYSWX", "service_wx");
        config.put("sYSQQ", "10000");
        config.put("WORK", "10000");
        config.put("tXMONEYCOST", "10");
        config.put("mSGCOUNT", "3");
        config.put("mEETCOUNT", "3");
        config.put("mEET", "3");
        config.put("iNVITATIONMONEY", "0");
        config.put("rEGISTETMONEY", "0");
        config.put("rEWARD", "0");
        config.put("rEWARDMONEY", "0");
        config.put("tXMONEY", "0");
        config.put("outTradeNo", null);
        files.put("standin.png", new StoredFile("image/png", PNG));
        files.put("share.html", new StoredFile("text/html; charset=utf-8",
                "<html><body>一起来约会</body></html>".getBytes(StandardCharsets.UTF_8)));
    }

    public synchronized User addUser(String tel, int sex, String name) {
        User u = new User();
        u.id = ++userSeq;
        u.tel = tel;
        u.sex = sex;
        u.name = name;
        u.token = hex(16);
        u.createTime = u.updateTime = System.currentTimeMillis();
        users.add(u);
        return u;
    }

    public synchronized int addMedia(User u, String url, int urlType) {
        Media m = new Media();
        m.id = ++seq;
        m.userId = u.id;
        m.url = url;
        m.urlType = urlType;
        m.createTime = System.currentTimeMillis();
        media.add(m);
        return m.id;
    }

    /** 一条已发布（免费）的约会广播 */
    public synchronized Broadcast addBroadcast(User u, String city, String content) {
        Broadcast b = new Broadcast();
        b.id = ++seq;
        b.userId = u.id;
        b.meetCity = city;
        b.meetContent = content;
        b.createTime = System.currentTimeMillis();
        broadcasts.add(b);
        return b;
    }

    public synchronized User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public synchronized User userByTel(String tel) {
        for (User u : users) if (u.tel != null && u.tel.equals(tel)) return u;
        return null;
    }

    /** 该手机号当前有效的短信验证码，没有则 null */
    public synchronized String smsCodeOf(String phone) {
        SmsCode c = sms.get(phone);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.code;
    }

    public synchronized long vipEnd(User u) {
        notePaid();
        List<Order> paid = new ArrayList<>();
        for (Order o : orders) if (o.paid && "vip".equals(o.kind) && o.payerId == u.id) paid.add(o);
        paid.sort(Comparator.comparingLong(o -> o.paidTime));
        long end = u.vipEnd;
        for (Order o : paid) end = Math.max(o.paidTime, end) + o.days * DAY;
        return end;
    }

    public synchronized boolean isVip(User u) {
        return vipEnd(u) > System.currentTimeMillis();
    }

    public synchronized boolean revealed(int viewerId, int targetId) {
        for (Reveal r : reveals) if (r.viewerId == viewerId && r.targetId == targetId) return true;
        return paidOrder("reward", viewerId, targetId) != null;
    }

    public synchronized boolean unlocked(int viewerId, int targetId) {
        return paidOrder("lock", viewerId, targetId) != null;
    }

    /** 已付打赏订单（收款人 = u），新的在前：即财务记录 */
    public synchronized List<Order> financeOf(User u) {
        notePaid();
        List<Order> l = new ArrayList<>();
        for (Order o : orders) if (o.paid && "reward".equals(o.kind) && o.targetId == u.id) l.add(o);
        l.sort((a, b) -> Long.compare(b.paidTime, a.paidTime));
        return l;
    }

    public synchronized double money(User u) {
        double sum = 0;
        for (Order o : financeOf(u)) sum += o.amount;
        return sum;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (path.startsWith("/files/")) {
                StoredFile f = files.get(path.substring(7));
                int status = 404;
                if (f == null) Wire.sendStatus(ex, 404);
                else status = Wire.sendFile(ex, f.contentType, f.data);
                System.out.println("[standin] " + method + " " + path + " user=- code=" + status);
                return;
            }
            byte[] body = Wire.readAll(ex.getRequestBody());
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, Object> out;
            int uid;
            synchronized (this) {
                notePaid();
                User me = caller(ex);
                loggedIn = 0;
                out = call(name, me, body, ex);
                uid = loggedIn != 0 ? loggedIn : me == null ? 0 : me.id;
            }
            System.out.println("[standin] " + method + " " + path + " user=" + uid + " code=" + out.get("code"));
            Wire.sendJson(ex, gson.toJson(out));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private Map<String, Object> call(String name, User me, byte[] raw, HttpExchange ex) {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            if (me == null && !PUBLIC.contains(name)) throw new Refused(401, "not logged in");
            Map<String, Object> payload = dispatch(name, me, parse(raw), raw, ex);
            out.put("code", 0);
            out.put("success", true);
            out.putAll(payload);
        } catch (RuntimeException e) {
            Refused r = e instanceof Refused ? (Refused) e : new Refused(1, "server error: " + e);
            if (!(e instanceof Refused)) e.printStackTrace();
            out.put("code", r.code);
            out.put("success", false);
            out.put("msg", r.getMessage());
            if (LIST_NAMES.contains(name)) out.put("data", new ArrayList<>());
            else if (PAY_NAMES.contains(name)) out.put("data", "");
            else if ("getMeetMsgCount".equals(name)) out.put("count", new ArrayList<>());
            else if ("upload".equals(name)) out.put("imgList", new ArrayList<>());
        }
        return out;
    }

    private User caller(HttpExchange ex) {
        String sid = Wire.cookie(ex, "sid");
        Integer id = sid == null ? null : sessions.get(sid);
        return id == null ? null : user(id);
    }

    private void startSession(HttpExchange ex, User u) {
        String old = Wire.cookie(ex, "sid");
        if (old != null) sessions.remove(old);
        String sid = hex(16);
        sessions.put(sid, u.id);
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/; HttpOnly; Max-Age=2592000");
        loggedIn = u.id;
    }

    private Map<String, Object> dispatch(String name, User me, JsonObject b, byte[] raw, HttpExchange ex) {
        long now = System.currentTimeMillis();
        String base = "http://" + (ex.getRequestHeaders().getFirst("Host") == null
                ? "127.0.0.1:" + port : ex.getRequestHeaders().getFirst("Host"));
        switch (name) {
            // -------------------------------------------------- login and profile
            case "smsCode": {
                String phone = s(b, "phone");
                if (phone == null || !phone.matches("1\\d{10}")) throw refuse("bad phone number");
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(phone, new SmsCode(code, now + 5 * 60 * 1000));
                System.out.println("SMS code for " + phone + ": " + code);
                return obj();
            }
            case "reglogin":
            case "bind": {
                if ("bind".equals(name) && i(b, "type") != 1) throw refuse("unknown bind type");
                String tel = s(b, "tel");
                SmsCode c = tel == null ? null : sms.get(tel);
                if (c == null || c.expires < now || !c.code.equals(s(b, "code"))) throw refuse("wrong sms code");
                sms.remove(tel);
                User u = userByTel(tel);
                if (u == null) u = addUser(tel, 0, null);
                if ("bind".equals(name)) {
                    String openid = s(b, "id");
                    if (openid != null) {
                        for (User o : users) if (openid.equals(o.wxopenid)) o.wxopenid = null;
                    }
                    u.wxopenid = openid;
                    if (empty(u.name)) u.name = s(b, "name");
                    if (empty(u.headImg)) u.headImg = s(b, "headimg");
                    u.updateTime = now;
                }
                startSession(ex, u);
                Map<String, Object> m = userJson(u, u);
                m.put("token", u.token);
                return obj("user", m);
            }
            case "getUserByToken": {
                String token = s(b, "token");
                for (User u : users) {
                    if (!empty(token) && token.equals(u.token)) {
                        startSession(ex, u);
                        return obj();
                    }
                }
                throw refuse("unknown token");
            }
            case "wxlogin": {
                String code = s(b, "code");
                if (empty(code)) throw refuse("no code");
                String openid = "o" + md5(code).substring(0, 27);
                Map<String, Object> m = new LinkedHashMap<>();
                for (User u : users) {
                    if (openid.equals(u.wxopenid)) {
                        startSession(ex, u);
                        m.putAll(userJson(u, u));
                        m.put("token", u.token);
                        break;
                    }
                }
                m.put("wxopenid", openid);
                m.put("wxName", "微信用户" + openid.substring(openid.length() - 4));
                m.put("wxHeadImg", base + "/files/standin.png");
                return obj("user", m);
            }
            case "save": {
                int sex = i(b, "sex");
                String nm = s(b, "name"), wx = s(b, "microSignal"), qq = s(b, "qq"), head = s(b, "headimg");
                if (empty(nm) || empty(head) || (sex != 1 && sex != 2)) throw refuse("incomplete profile");
                if (sex == 2 && empty(wx) && empty(qq)) throw refuse("a WeChat id or QQ is needed");
                me.sex = sex;
                me.name = nm;
                me.microSignal = wx;
                me.qq = qq;
                me.headImg = head;
                me.isOne = 1;
                me.updateTime = now;
                return obj("user", userJson(me, me));
            }
            case "getUser":
                return obj("user", userJson(me, me));
            case "update": {
                String nm = s(b, "name");
                Set<Integer> ids = new LinkedHashSet<>();
                for (String part : String.valueOf(s(b, "label")).split(",")) {
                    try {
                        int id = Integer.parseInt(part.trim());
                        if (id >= 1 && id <= LABELS.length && ids.size() < 3) ids.add(id);
                    } catch (NumberFormatException ignore) {
                        // 未知标签丢弃
                    }
                }
                if (empty(nm) || ids.isEmpty()) throw refuse("name and a label are needed");
                List<String> idText = new ArrayList<>(), names = new ArrayList<>();
                for (int id : ids) {
                    idText.add(String.valueOf(id));
                    names.add(LABELS[id - 1]);
                }
                me.name = nm;
                me.age = i(b, "age");
                me.label = String.join(",", idText);
                me.labelName = String.join(",", names);
                if (s(b, "city") != null) me.city = s(b, "city");
                me.identityAttribute = s(b, "identityAttribute");
                int idx = Arrays.asList(IDENTITIES).indexOf(me.identityAttribute);
                me.identityAttributeId = idx < 0 ? null : String.valueOf(idx + 1);
                if (!empty(s(b, "headimg"))) me.headImg = s(b, "headimg");
                me.updateTime = now;
                return obj("user", userJson(me, me));
            }
            case "getidlist":
            case "getlabellist": {
                String[] src = "getidlist".equals(name) ? IDENTITIES : LABELS;
                List<Object> l = new ArrayList<>();
                for (int k = 0; k < src.length; k++) l.add(obj("id", k + 1, "name", src[k]));
                return obj("data", l);
            }
            case "getviplist": {
                List<Object> l = new ArrayList<>();
                for (Object[] v : VIPS) l.add(obj("id", v[0], "name", v[1], "price", v[2], "days", v[3]));
                return obj("data", l);
            }
            case "getconfig": {
                Map<String, Object> d = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : config.entrySet()) {
                    Object v = e.getValue();
                    if (v instanceof String && ((String) v).startsWith("/files/")) v = base + v;
                    d.put(e.getKey(), v);
                    d.put(e.getKey().toUpperCase(), v);
                }
                return obj("data", d);
            }
            // -------------------------------------------------- feed and profiles
            case "dataListapp": {
                String city = s(b, "city");
                List<User> l = new ArrayList<>();
                for (User u : users) {
                    if (u.sex == 2 && u.isOne == 1 && u.id != me.id && newestVideo(u) != null) l.add(u);
                }
                l.sort((x, y) -> {
                    int cx = sameCity(x.city, city) ? 0 : 1, cy = sameCity(y.city, city) ? 0 : 1;
                    return cx != cy ? cx - cy : Long.compare(y.createTime, x.createTime);
                });
                List<Object> data = new ArrayList<>();
                for (User u : l.subList(0, Math.min(20, l.size()))) data.add(userJson(u, me));
                return obj("data", data);
            }
            case "getDetails": {
                User t = user(i(b, "id"));
                if (t == null) throw refuse("unknown user");
                return obj("user", userJson(t, me));
            }
            case "see": {
                User t = user(i(b, "userid"));
                if (t == null || t.id == me.id) throw refuse("unknown user");
                if (!isVip(me)) throw refuse("not a VIP");
                if (revealed(me.id, t.id)) return obj();
                if (seesToday(me) >= cfgInt("mEET")) throw refuse("no free looks left today");
                Reveal r = new Reveal();
                r.viewerId = me.id;
                r.targetId = t.id;
                r.how = "see";
                r.time = now;
                reveals.add(r);
                return obj();
            }
            // -------------------------------------------------- payments
            case "apppay": {
                User t = user(i(b, "userid"));
                if (t == null || t.id == me.id) throw refuse("unknown user");
                double price;
                try {
                    price = Double.parseDouble(String.valueOf(s(b, "price")).trim());
                } catch (NumberFormatException e) {
                    throw refuse("bad price");
                }
                if (price < t.exceptionalPriceMin - 1e-9 || price > t.exceptionalPrice + 1e-9) throw refuse("bad price");
                return obj("data", newOrder("reward", me, t.id, price, 0, s(b, "openid")).xml);
            }
            case "bugVip": {
                for (Object[] v : VIPS) {
                    if ((Integer) v[0] == i(b, "id")) {
                        return obj("data", newOrder("vip", me, (Integer) v[0], Double.parseDouble((String) v[2]),
                                (Integer) v[3], null).xml);
                    }
                }
                throw refuse("unknown VIP price");
            }
            case "lock": {
                User t = user(i(b, "id"));
                if (t == null || t.id == me.id) throw refuse("unknown user");
                return obj("data", newOrder("lock", me, t.id, cfgDouble("lOCKMONEY"), 0, null).xml);
            }
            // -------------------------------------------------- broadcasts and messages
            case "sendmeetcount":
                return obj("data", freeSend(me) != null ? 0 : 1);
            case "sendmeet": {
                String city = s(b, "meetCity"), content = s(b, "meetContent");
                if (empty(city) || empty(content)) throw refuse("city and content are needed");
                String free = freeSend(me);
                Broadcast bc = addBroadcast(me, city, content);
                for (int k = 0; k < 5; k++) {
                    String img = s(b, "img" + (k + 1));
                    bc.imgs[k] = img == null ? "" : img;
                }
                if (free != null) {
                    bc.vipFree = "vip".equals(free);
                    return obj("data", "");
                }
                bc.order = newOrder("meet", me, bc.id, cfgDouble("sENDPRICE"), 0, null);
                return obj("data", bc.order.xml);
            }
            case "getnewmeetlist": {
                int id = i(b, "id");
                String city = s(b, "city");
                List<Object> data = new ArrayList<>();
                for (Broadcast bc : page(newest(bc -> id != 0 ? bc.userId == id
                        : empty(city) || sameCity(bc.meetCity, city)), i(b, "page"))) {
                    User a = user(bc.userId);
                    Map<String, Object> m = obj("id", bc.id, "userId", bc.userId, "sex", a.sex,
                            "check", a.isCertification, "headImg", a.headImg, "name", a.name, "age", a.age,
                            "meetContent", bc.meetContent, "meetCity", bc.meetCity, "meetTime", bc.meetTime(),
                            "num", topLevel(bc.id, 0).size());
                    imgs(m, bc);
                    m.put("msgList", threads(topLevel(bc.id, me.id)));
                    data.add(m);
                }
                return obj("data", data);
            }
            case "getnewmymeetlist": {
                List<Object> data = new ArrayList<>();
                for (Broadcast bc : page(newest(bc -> bc.userId == me.id), i(b, "page"))) {
                    Map<String, Object> m = obj("id", bc.id, "meetTimeDay2Str", fmt("yyyy-MM-dd HH:mm", bc.meetTime()),
                            "meetCity", bc.meetCity, "meetContent", bc.meetContent);
                    imgs(m, bc);
                    m.put("msgList", threads(topLevel(bc.id, 0)));
                    data.add(m);
                }
                return obj("data", data);
            }
            case "Msgsave": {
                Broadcast bc = broadcast(i(b, "meetid"));
                String content = s(b, "content");
                if (bc == null || !bc.published()) throw refuse("unknown broadcast");
                if (empty(content)) throw refuse("empty message");
                int type = i(b, "type"), ruid = i(b, "replyuserid"), rid = i(b, "replyid");
                Message parent = null;
                for (Message m : messages) if (type == 1 && m.id == rid && m.meetId == bc.id) parent = m;
                if (type == 0 && !isVip(me) && messagesLastDay(me) >= cfgInt("mSGCOUNT")) {
                    throw refuse("daily message limit reached");
                }
                Message m = new Message();
                m.id = ++seq;
                m.meetId = bc.id;
                m.userId = me.id;
                m.type = parent == null ? 0 : 1;
                m.replyUserId = ruid;
                m.replyId = rid;
                m.rootId = parent == null ? m.id : parent.rootId;
                m.content = content;
                m.createTime = now;
                messages.add(m);
                int to = type == 1 && ruid != me.id && user(ruid) != null ? ruid : bc.userId;
                if (to != me.id) {
                    Notification n = new Notification();
                    n.id = ++seq;
                    n.userId = to;
                    n.type = to == bc.userId ? 0 : 1;
                    n.meetId = bc.id;
                    n.senderId = me.id;
                    n.content = content;
                    n.createTime = now;
                    notifications.add(n);
                }
                return obj();
            }
            case "getMeetMsgCount": {
                int type = i(b, "type");
                List<Object> count = new ArrayList<>();
                for (Notification n : notifications) {
                    if (n.userId != me.id || n.type != type || n.read) continue;
                    User from = user(n.senderId);
                    count.add(obj("id", n.meetId, "url", from == null ? null : from.headImg, "content", n.content,
                            "title", "您有一条新的约会留言哦", "type", n.type, "userId", n.userId,
                            "createTime", n.createTime, "pushTime", n.createTime, "pushState", 1, "state", 0,
                            "pusLogs", null));
                }
                return obj("count", count);
            }
            case "modify": {
                int id = i(b, "id"), type = i(b, "type");
                for (Notification n : notifications) {
                    if (n.userId == me.id && n.type == type && (id == 0 || n.meetId == id)) n.read = true;
                }
                return obj();
            }
            case "delmsg": {
                Broadcast bc = broadcast(i(b, "meetid"));
                if (bc == null || bc.userId != me.id) throw refuse("not your broadcast");
                broadcasts.remove(bc);
                messages.removeIf(m -> m.meetId == bc.id);
                notifications.removeIf(n -> n.meetId == bc.id);
                answers.removeIf(a -> a.meetId == bc.id);
                return obj();
            }
            // -------------------------------------------------- money lists
            case "getFinance": {
                double money = money(me);
                return obj("data", obj("money", money, "totalMoney", money));
            }
            case "getFinanceDetaillist": {
                List<Object> data = new ArrayList<>();
                for (Order o : page(financeOf(me), i(b, "page"))) {
                    User p = user(o.payerId);
                    data.add(obj("headImg", p == null ? null : p.headImg, "name", p == null ? null : p.name,
                            "createTimeStr", fmt("yyyy-MM-dd HH:mm", o.paidTime), "money", o.amount));
                }
                return obj("data", data);
            }
            case "myFriendList": {
                Map<Integer, long[]> first = new HashMap<>();
                Map<Integer, Double> paid = new HashMap<>();
                for (Reveal r : reveals) {
                    if (r.viewerId == me.id) first.merge(r.targetId, new long[]{r.time}, (x, y) -> x[0] <= y[0] ? x : y);
                }
                for (Order o : orders) {
                    if (o.paid && "reward".equals(o.kind) && o.payerId == me.id) {
                        first.merge(o.targetId, new long[]{o.paidTime}, (x, y) -> x[0] <= y[0] ? x : y);
                        paid.merge(o.targetId, o.amount, Double::sum);
                    }
                }
                List<Integer> ids = new ArrayList<>(first.keySet());
                ids.sort((x, y) -> Long.compare(first.get(y)[0], first.get(x)[0]));
                List<Object> data = new ArrayList<>();
                for (int id : page(ids, i(b, "page"))) {
                    User t = user(id);
                    if (t == null) continue;
                    data.add(obj("id", t.id, "headImg", t.headImg, "name", t.name, "age", t.age,
                            "labelName", t.labelName, "createTimeStr", fmt("yyyy-MM-dd HH:mm", first.get(id)[0]),
                            "microSignal", t.microSignal, "qq", t.qq, "money", paid.getOrDefault(id, 0.0)));
                }
                return obj("data", data);
            }
            // -------------------------------------------------- fragments nothing instantiates
            case "getmeetlist": {
                Set<Integer> answered = new HashSet<>();
                for (Answer a : answers) if (a.userId == me.id) answered.add(a.meetId);
                List<Broadcast> l = newest(bc -> bc.userId != me.id && !answered.contains(bc.id));
                List<Object> data = new ArrayList<>();
                for (Broadcast bc : l.subList(0, Math.min(20, l.size()))) {
                    User a = user(bc.userId);
                    Map<String, Object> m = obj("id", bc.id, "userId", bc.userId, "name", a.name,
                            "labelName", a.labelName, "age", a.age, "meetCity", bc.meetCity,
                            "meetTimeStr", fmt("MM-dd", bc.meetTime()), "meetTimeDayStr", fmt("HH:mm", bc.meetTime()),
                            "meetContent", bc.meetContent, "headImg", a.headImg);
                    imgs(m, bc);
                    data.add(m);
                }
                return obj("data", data);
            }
            case "meet": {
                Broadcast bc = broadcast(i(b, "id"));
                if (bc == null || !bc.published()) throw refuse("unknown broadcast");
                answers.removeIf(a -> a.userId == me.id && a.meetId == bc.id);
                Answer a = new Answer();
                a.userId = me.id;
                a.meetId = bc.id;
                a.type = i(b, "type");
                a.time = now;
                answers.add(a);
                return obj();
            }
            case "getmymeetlist": {
                List<Answer> l = new ArrayList<>();
                Set<Integer> seen = new HashSet<>();
                List<Answer> sorted = new ArrayList<>(answers);
                sorted.sort((x, y) -> Long.compare(y.time, x.time));
                for (Answer a : sorted) {
                    Broadcast bc = broadcast(a.meetId);
                    if (bc != null && bc.userId == me.id && user(a.userId) != null && seen.add(a.userId)) l.add(a);
                }
                List<Object> data = new ArrayList<>();
                for (Answer a : page(l, i(b, "page"))) {
                    User u = user(a.userId);
                    data.add(obj("id", u.id, "headImg", u.headImg, "name", u.name, "age", u.age,
                            "labelName", u.labelName, "meetTimeStr", fmt("MM-dd", a.time)));
                }
                return obj("data", data);
            }
            case "getsymeetlist": {
                Set<Integer> authors = new HashSet<>();
                List<Broadcast> l = new ArrayList<>();
                for (Broadcast bc : newest(bc -> bc.userId != me.id)) if (authors.add(bc.userId)) l.add(bc);
                List<Object> data = new ArrayList<>();
                for (Broadcast bc : page(l, i(b, "page"))) {
                    User a = user(bc.userId);
                    data.add(obj("id", a.id, "headImg", a.headImg, "name", a.name, "age", a.age,
                            "labelName", a.labelName, "meetTimeStr", fmt("MM-dd", bc.meetTime()),
                            "content", bc.meetContent));
                }
                return obj("data", data);
            }
            // -------------------------------------------------- uploads
            case "upload": {
                Wire.Part avatar = null;
                for (Wire.Part p : Wire.multipart(raw, ex.getRequestHeaders().getFirst("Content-Type"))) {
                    if ("avatar".equals(p.name) && avatar == null) avatar = p;
                }
                if (avatar == null) throw refuse("no avatar part");
                String ct = avatar.contentType == null ? "" : avatar.contentType.toLowerCase();
                String fn = avatar.filename == null ? "" : avatar.filename.toLowerCase();
                String ext = fn.lastIndexOf('.') < 0 ? "" : fn.substring(fn.lastIndexOf('.') + 1);
                byte[] d = avatar.data;
                boolean video = ct.startsWith("video/") || VIDEO_EXT.contains(ext)
                        || (d.length >= 8 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p');
                String type;
                if (video) type = ct.startsWith("video/") ? ct : "video/mp4";
                else if (d.length >= 4 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') type = "image/png";
                else if (d.length >= 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) type = "image/jpeg";
                else if (d.length >= 4 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') type = "image/gif";
                else if (d.length >= 12 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') type = "image/webp";
                else type = ct.startsWith("image/") ? ct : "application/octet-stream";
                String file = hex(16) + (video ? ".mp4" : ".png");
                files.put(file, new StoredFile(type, d));
                String url = base + "/files/" + file;
                if (video) addMedia(me, url, 2);
                return obj("imgList", new ArrayList<>(Collections.singletonList(url)));
            }
            case "delImg": {
                int id = i(b, "imgid");
                for (Iterator<Media> it = media.iterator(); it.hasNext(); ) {
                    Media m = it.next();
                    if (m.id == id && m.userId == me.id) {
                        it.remove();
                        return obj();
                    }
                }
                throw refuse("not your media item");
            }
            default:
                throw refuse("unknown call " + name);
        }
    }

    // ---------------------------------------------------------------- derived state

    /** 把测试代码刚设为 paid 的订单记下看到的时间 */
    private synchronized void notePaid() {
        long now = System.currentTimeMillis();
        for (Order o : orders) if (o.paid && o.paidTime == 0) o.paidTime = now;
    }

    private Order paidOrder(String kind, int payerId, int targetId) {
        notePaid();
        for (Order o : orders) {
            if (o.paid && kind.equals(o.kind) && o.payerId == payerId && o.targetId == targetId) return o;
        }
        return null;
    }

    /** The user record x as the viewer sees it: contacts once revealed, the phone number to oneself only. */
    private Map<String, Object> userJson(User x, User viewer) {
        boolean self = viewer != null && viewer.id == x.id;
        boolean seen = self || (viewer != null && revealed(viewer.id, x.id));
        long end = vipEnd(x);
        boolean vip = end > System.currentTimeMillis();
        List<Object> imgs = new ArrayList<>();
        for (Media m : mediaOf(x)) {
            imgs.add(obj("id", m.id, "userId", m.userId, "dataId", m.userId, "url", m.url, "urlType", m.urlType,
                    "choose", m.choose, "state", m.state, "createTime", m.createTime, "microSignal", null,
                    "name", null, "note", null, "qq", null, "tel", null));
        }
        int sum = financeOf(x).size();
        return obj("id", x.id, "sex", x.sex, "name", x.name, "headImg", x.headImg, "age", x.age,
                "city", x.city, "label", x.label, "labelName", x.labelName, "identityAttribute", x.identityAttribute,
                "identityAttributeId", x.identityAttributeId, "isOne", x.isOne, "isCertification", x.isCertification,
                "isMember", vip ? 1 : 0, "endTimeStr", end > 0 ? fmt("yyyy-MM-dd", end) : null,
                "exceptionalPrice", x.exceptionalPrice, "exceptionalPriceMin", x.exceptionalPriceMin,
                "exceptionalSum", sum, "exceptionalCount", seen ? 1 : 0,
                "microSignal", seen ? x.microSignal : null, "qq", seen ? x.qq : null, "tel", self ? x.tel : null,
                "imgList", imgs, "videourl", newestVideo(x),
                "lock", self || (viewer != null && (isVip(viewer) || unlocked(viewer.id, x.id))) ? 0 : 1,
                "meetCount", vip ? Math.max(0, cfgInt("mEETCOUNT") - vipFreeToday(x)) : 0,
                "msgCount", Math.max(0, cfgInt("mSGCOUNT") - messagesLastDay(x)),
                "meet", Math.max(0, cfgInt("mEET") - seesToday(x)),
                "createTime", x.createTime, "updateTime", x.updateTime,
                "lastLogin", 0, "dataId", 0, "inviteNumber", 0, "state", 0);
    }

    private List<Media> mediaOf(User u) {
        List<Media> l = new ArrayList<>();
        for (Media m : media) if (m.userId == u.id) l.add(m);
        l.sort(Comparator.comparingLong((Media m) -> m.createTime).thenComparingInt(m -> m.id));
        return l;
    }

    private String newestVideo(User u) {
        String url = null;
        for (Media m : mediaOf(u)) if (m.urlType == 2) url = m.url;
        return url;
    }

    /** 下一条广播是否免费："woman"、"vip"，要付费为 null */
    private String freeSend(User me) {
        long now = System.currentTimeMillis();
        boolean publishedToday = false;
        for (Broadcast bc : broadcasts) {
            if (bc.userId == me.id && bc.published() && sameDay(bc.meetTime(), now)) publishedToday = true;
        }
        if (me.sex == 2 && !publishedToday) return "woman";
        if (isVip(me) && vipFreeToday(me) < cfgInt("mEETCOUNT")) return "vip";
        return null;
    }

    private int vipFreeToday(User u) {
        int n = 0;
        for (Broadcast bc : broadcasts) if (bc.userId == u.id && bc.vipFree && sameDay(bc.createTime, System.currentTimeMillis())) n++;
        return n;
    }

    private int seesToday(User u) {
        int n = 0;
        for (Reveal r : reveals) if (r.viewerId == u.id && "see".equals(r.how) && sameDay(r.time, System.currentTimeMillis())) n++;
        return n;
    }

    /** 24 小时内的顶层留言数 */
    private int messagesLastDay(User u) {
        int n = 0;
        for (Message m : messages) if (m.userId == u.id && m.rootId == m.id && m.createTime > System.currentTimeMillis() - DAY) n++;
        return n;
    }

    private Broadcast broadcast(int id) {
        for (Broadcast bc : broadcasts) if (bc.id == id) return bc;
        return null;
    }

    /** 已发布且满足条件的广播，新的在前 */
    private List<Broadcast> newest(java.util.function.Predicate<Broadcast> filter) {
        List<Broadcast> l = new ArrayList<>();
        for (Broadcast bc : broadcasts) if (bc.published() && user(bc.userId) != null && filter.test(bc)) l.add(bc);
        l.sort((x, y) -> x.meetTime() != y.meetTime() ? Long.compare(y.meetTime(), x.meetTime()) : y.id - x.id);
        return l;
    }

    /** 广播 meetId 上的顶层留言（authorId 0 = 任何人），旧的在前 */
    private List<Message> topLevel(int meetId, int authorId) {
        List<Message> l = new ArrayList<>();
        for (Message m : messages) {
            if (m.meetId == meetId && m.rootId == m.id && (authorId == 0 || m.userId == authorId)) l.add(m);
        }
        return l;
    }

    private List<Object> threads(List<Message> roots) {
        List<Object> l = new ArrayList<>();
        for (Message m : roots) {
            Map<String, Object> j = msgJson(m);
            List<Object> replies = new ArrayList<>();
            for (Message r : messages) if (r.rootId == m.id && r.id != m.id) replies.add(msgJson(r));
            j.put("list", replies);
            l.add(j);
        }
        return l;
    }

    private Map<String, Object> msgJson(Message m) {
        User a = user(m.userId), r = user(m.replyUserId);
        return obj("id", m.id, "meetId", m.meetId, "userId", m.userId, "type", m.type, "replyUserId", m.replyUserId,
                "replyId", m.replyId, "content", m.content, "name", a == null ? null : a.name,
                "headImg", a == null ? null : a.headImg, "replyUserName", r == null ? null : r.name,
                "createTime", m.createTime, "createTimeStr", fmt("yyyy-MM-dd HH:mm", m.createTime),
                "list", new ArrayList<>());
    }

    private Order newOrder(String kind, User payer, int target, double amount, int days, String openid) {
        Order o = new Order();
        o.id = ++seq;
        o.kind = kind;
        o.payerId = payer.id;
        o.targetId = target;
        o.amount = amount;
        o.days = days;
        o.openid = openid;
        o.createTime = System.currentTimeMillis();
        o.prepayId = "wx" + fmt("yyyyMMddHHmmss", o.createTime) + hex(8);
        o.nonceStr = hex(16);
        o.timeStamp = String.valueOf(o.createTime / 1000);
        o.sign = md5("appid=" + APP_ID + "&noncestr=" + o.nonceStr + "&package=Sign=WXPay&partnerid=" + PARTNER_ID
                + "&prepayid=" + o.prepayId + "&timestamp=" + o.timeStamp + "&key=" + MCH_KEY).toUpperCase();
        o.xml = "<xml><appid>" + APP_ID + "</appid><partnerid>" + PARTNER_ID + "</partnerid><prepayid>" + o.prepayId
                + "</prepayid><package>Sign=WXPay</package><noncestr>" + o.nonceStr + "</noncestr><timestamp>"
                + o.timeStamp + "</timestamp><sign>" + o.sign + "</sign></xml>";
        orders.add(o);
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    private int cfgInt(String key) {
        return (int) cfgDouble(key);
    }

    private double cfgDouble(String key) {
        try {
            return Double.parseDouble(String.valueOf(config.get(key)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void imgs(Map<String, Object> m, Broadcast bc) {
        for (int k = 0; k < 5; k++) m.put("img" + (k + 1), bc.imgs[k] == null ? "" : bc.imgs[k]);
    }

    private static <T> List<T> page(List<T> l, int page) {
        int from = Math.max(0, page) * 10;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(from + 10, l.size()));
    }

    private static boolean sameCity(String a, String b) {
        if (empty(a) || empty(b)) return false;
        return a.trim().replaceAll("市$", "").equals(b.trim().replaceAll("市$", ""));
    }

    private static boolean sameDay(long a, long b) {
        ZoneId z = ZoneId.systemDefault();
        return LocalDate.from(Instant.ofEpochMilli(a).atZone(z)).equals(LocalDate.from(Instant.ofEpochMilli(b).atZone(z)));
    }

    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Refused refuse(String msg) {
        return new Refused(1, msg);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static JsonObject parse(byte[] raw) {
        try {
            JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String s(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int i(JsonObject b, String key) {
        try {
            String v = s(b, key);
            return v == null ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
