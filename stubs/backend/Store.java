// Stand-in for the app's backend, which can't be had: the replacement server's data, kept in memory.
// Its members are public and plain so that a run can seed data (balance, coupons, points, version,
// ...) directly.
package backend;

import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.result.CouponListResponse;
import com.lorvitec.chongjiapplication.http.result.ProductsDetailsResult;
import com.lorvitec.chongjiapplication.http.result.WalkingDetailRespones;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Everything the server knows. All access happens under a lock on this object (the server takes it
 * for each request); a run that seeds data while the app is calling should do the same.
 */
public class Store {

    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // ---------------------------------------------------------------- settings a run may change

    /** The android version the update check answers (MainActivity compares it with its versionName). */
    public double androidVersion = 1.0;
    public String androidVersionName = "1.0";
    /** Where the update is downloaded from: a url relative to the server (served from {@link #files}) or a full one. */
    public String androidUrl = "file/chongji.apk";
    public int androidIsForce = 0;
    public double iosVersion = 1.0;
    public String iosVersionName = "1.0";
    public String iosUrl = "";

    /** Price of a month of membership, in hundredths of a yuan (VipActivity shows it divided by 100). */
    public int vipPrice = 3000;
    /** Share of the total a member pays on a walking order (0.9 = 10% off). */
    public double vipRate = 0.9;

    /** Tariff of a walking order, per pet: the first 30 minutes, and each further 10 minutes. */
    public double pricePerPetFirst30Minutes = 20.0;
    public double pricePerPetPerFurther10Minutes = 5.0;
    /** A group walk's price per pet is the tariff times this. */
    public double groupWalkRate = 0.6;
    /** Places of a group walk; each pet takes one. */
    public int placesPerWalk = 3;
    /** A group walk stops taking joiners this many minutes before its service time. */
    public int groupWalkClosesMinutesBefore = 60;

    /** Points one daily sign-in adds. */
    public int pointsPerSignIn = 10;

    /**
     * Cities the walking service does not serve: an order whose address's city (or, with no city,
     * its address text) contains one of these is refused with 400. Every other city is served.
     */
    public final Set<String> unservedCities = new LinkedHashSet<>(Arrays.asList("三沙市"));

    /** End of the running limited-time offer the home countdown shows (epoch ms; 0 or past = none). */
    public long offerEndMillis = System.currentTimeMillis() + 2 * 60 * 60 * 1000L;

    /** Ids put into the order information handed to the billing stand-ins. */
    public String alipayAppId = "2021000000000000";
    public String wechatAppId = "YOUR_WECHAT_APP_ID";
    public String wechatPartnerId = "1900000000";

    // ---------------------------------------------------------------- data

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** token to user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** phone to the last code sent to it */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    public final Map<Integer, PetBean> pets = new LinkedHashMap<>();
    /** the breed names pet-type/all answers */
    public final List<String> petTypes = new ArrayList<>(Arrays.asList(
            "泰迪", "金毛", "哈士奇", "拉布拉多", "萨摩耶", "柯基", "博美", "比熊", "柴犬", "阿拉斯加",
            "边境牧羊犬", "德国牧羊犬", "法国斗牛犬", "英国斗牛犬", "巴哥", "吉娃娃", "雪纳瑞", "约克夏",
            "马尔济斯", "西施犬", "京巴", "贵宾", "秋田犬", "松狮", "沙皮", "大麦町", "杜宾", "罗威纳",
            "喜乐蒂", "古牧", "中华田园犬", "腊肠犬", "比格犬", "蝴蝶犬"));
    public final Map<Integer, AddressParams> addresses = new LinkedHashMap<>();
    public final Map<Integer, CouponListResponse> coupons = new LinkedHashMap<>();
    /** stored files by their relative url ("file/...") */
    public final Map<String, StoredFile> files = new HashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    public final Map<Integer, Walker> walkers = new LinkedHashMap<>();
    public final Map<Integer, WalkOrder> orders = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final Map<Integer, CrowdWalk> crowdWalks = new LinkedHashMap<>();
    public final Map<Integer, CrowdMember> crowdMembers = new LinkedHashMap<>();
    public final Map<Integer, ProductsDetailsResult> products = new LinkedHashMap<>();
    public final List<Exchange> exchanges = new ArrayList<>();
    public final List<PointsEntry> pointsHistory = new ArrayList<>();
    public final List<BalanceEntry> balanceHistory = new ArrayList<>();
    public final Map<Integer, VipOrder> vipOrders = new LinkedHashMap<>();
    public final Map<Integer, Recharge> recharges = new LinkedHashMap<>();
    public final Map<Integer, WalkingDetailRespones> rambles = new LinkedHashMap<>();

    private final Map<String, Integer> counters = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // ---------------------------------------------------------------- entities

    public static class User {
        public int id;
        public String phone;
        public String openId;
        /** the profile as answered (bearer is filled per answer) */
        public UserInfoBean info = new UserInfoBean();
        /** yuan */
        public double balance;
        public int points;
        /** yyyy-MM-dd of the last sign-in */
        public String lastSignDay;
        /** end of the membership, epoch ms (0 = never a member) */
        public long vipEndMillis;
        /** the dog licence: image url and status (null = none uploaded; 0 under review, -1 refused, 1 passed) */
        public int dogLicenseId;
        public String dogLicenseUrl;
        public Integer dogLicenseStatus;

        public boolean isVip() {
            return vipEndMillis > System.currentTimeMillis();
        }
    }

    public static class SmsCode {
        public String code;
        public String verifyToken;
        public long sentMillis;
    }

    public static class StoredFile {
        public byte[] bytes;
        public String contentType;

        public StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    public static class Banner {
        public int id;
        /** relative url of its image */
        public String image;
        /** "1" opens the booking, "2" the group walk tab */
        public String type;
    }

    /** A walker (service user). */
    public static class Walker {
        public int id;
        public String realName;
        public String avatar;
        public String phone;
        /** walks done before this server started counting */
        public int earlierTimes;
    }

    public static class PlayRecord {
        public String type;
        public String lat;
        public String lng;
    }

    /** A walking-service order (workType 0), or the walk a full group walk became (workType 1). */
    public static class WalkOrder {
        public int id;
        public String code;
        public int userId;
        /** every user who sees the order (the owner, and for a group walk its members) */
        public List<Integer> memberIds = new ArrayList<>();
        /** users of a group walk order who have reviewed it */
        public Set<Integer> commentedBy = new LinkedHashSet<>();
        public int workType;
        /** 等待接单, 已接单, 服务中, 等待支付, 待评价, 已评价 */
        public String status;
        public boolean cancelled;
        public AddressParams address;
        public List<PetBean> pets = new ArrayList<>();
        public String realName;
        public String phone;
        public String remark;
        public String createTime;
        public String serviceTime;
        public String returnTime;
        public int duration;
        public Integer couponId;
        public double realAmount;
        public int serviceUserId;
        public String startTime;
        public String endTime;
        public int mileage;
        public List<PlayRecord> playRecords = new ArrayList<>();
        public String describe;
        public String photo;
        public String mood;
    }

    /** A review left on an order. */
    public static class Comment {
        public int id;
        public int userId;
        public int serviceUserId;
        public int starLevel;
        public String content;
        public String photo;
        public String createTime;
    }

    /** A group walk (拼单): its starter's pets, the price per pet, its places and closing time. */
    public static class CrowdWalk {
        public int id;
        public String code;
        public int userId;
        public AddressParams address;
        public String realName;
        public String phone;
        public String remark;
        public String serviceTime;
        public int duration;
        public double petPrice;
        public int places;
        /** epoch ms after which nobody joins */
        public long closeTime;
        public String createTime;
        public List<PetBean> pets = new ArrayList<>();
        /** the starter has paid their pets' share (the walk is then open to others) */
        public boolean paid;
        public boolean cancelled;
        /** closed without filling its places; the paid shares were refunded */
        public boolean failed;
        /** the walking order made when all places were paid (0 = none yet) */
        public int orderId;
    }

    /** A user's place in someone's group walk: temporary until paid. */
    public static class CrowdMember {
        public int id;
        public int walkId;
        public int userId;
        public AddressParams address;
        public String realName;
        public String phone;
        public String remark;
        public List<PetBean> pets = new ArrayList<>();
        public double realAmount;
        public boolean paid;
        /** freed (left unpaid, withdrawn, or the walk was cancelled) */
        public boolean removed;
    }

    /** A points-shop exchange. */
    public static class Exchange {
        public int id;
        public int userId;
        public String proName;
        public String proPhoto;
        public int proPrice;
        public int proAmount;
        public String createTime;
    }

    public static class PointsEntry {
        public int id;
        public int userId;
        public String type;
        public int intAmount;
        public String createTime;
    }

    public static class BalanceEntry {
        public int id;
        public int userId;
        /** 充值, 会员, 遛狗, 拼单, 拼单退款 */
        public String consumptionType;
        /** signed yuan: spending is negative */
        public double money;
        public String createTime;
    }

    public static class VipOrder {
        public int id;
        public int userId;
        public int vipPrice;
        public boolean paid;
    }

    /** A recharge of the balance: unpaid until a billing answer, which never comes here. */
    public static class Recharge {
        public int id;
        public int userId;
        public int moneycount;
        public int payStatus;
    }

    // ---------------------------------------------------------------- set-up

    public Store() {
        files.put("file/chongji.apk", new StoredFile(
                "stand-in update package".getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "application/vnd.android.package-archive"));
        addImage("file/banner-1.png", 0xFFFF9A2E, 750, 300);
        addImage("file/banner-2.png", 0xFF4A90E2, 750, 300);
        Banner b1 = new Banner();
        b1.id = nextId("banner");
        b1.image = "file/banner-1.png";
        b1.type = "1";
        banners.add(b1);
        Banner b2 = new Banner();
        b2.id = nextId("banner");
        b2.image = "file/banner-2.png";
        b2.type = "2";
        banners.add(b2);

        addWalker("张师傅", "13800000001", 0xFF8BC34A, 12);
        addWalker("李师傅", "13800000002", 0xFF03A9F4, 30);
        addWalker("王师傅", "13800000003", 0xFF9C27B0, 5);

        addProduct("宠物零食礼包", "鸡肉干、牛肉粒,每袋200克", 300, 0xFFE57373);
        addProduct("狗狗玩具球", "耐咬橡胶球,直径6厘米", 150, 0xFF64B5F6);
        addProduct("牵引绳", "反光尼龙牵引绳,长1.5米", 500, 0xFF81C784);
        addProduct("宠物饭碗", "不锈钢防滑饭碗", 400, 0xFFFFB74D);
        addProduct("宠物香波", "温和无泪配方,500毫升", 600, 0xFFBA68C8);
    }

    /** A width x height PNG of one colour, served at that url. */
    private void addImage(String url, int argb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(url, new StoredFile(out.toByteArray(), "image/png"));
    }

    private void addWalker(String name, String phone, int colour, int earlierTimes) {
        Walker w = new Walker();
        w.id = nextId("walker");
        w.realName = name;
        w.phone = phone;
        w.avatar = "file/walker-" + w.id + ".png";
        w.earlierTimes = earlierTimes;
        addImage(w.avatar, colour, 120, 120);
        walkers.put(w.id, w);
    }

    private void addProduct(String name, String describe, int price, int colour) {
        ProductsDetailsResult p = new ProductsDetailsResult();
        p.setId(nextId("product"));
        p.setIsDel(1);
        p.setProCreateTime(now());
        p.setProName(name);
        p.setProDescribe(describe);
        p.setProDetail(name + ": " + describe + "。积分兑换,包邮到家。");
        p.setProPhoto("file/product-" + p.getId() + ".png");
        p.setProOtherPhotos("file/product-" + p.getId() + ".png,file/product-" + p.getId() + "-b.png");
        p.setProPrice(price);
        p.setProSalesVolume(0);
        addImage("file/product-" + p.getId() + ".png", colour, 400, 400);
        addImage("file/product-" + p.getId() + "-b.png", colour & 0xFFC0C0C0, 400, 400);
        products.put(p.getId(), p);
    }

    // ---------------------------------------------------------------- helpers (also for seeding)

    public int nextId(String kind) {
        Integer n = counters.get(kind);
        int id = n == null ? 1 : n + 1;
        counters.put(kind, id);
        return id;
    }

    /** Makes a user with that phone (its profile starts with a nickname from the phone). */
    public User addUser(String phone) {
        User u = new User();
        u.id = nextId("user");
        u.phone = phone;
        u.info.setId(u.id);
        u.info.setUserId(u.id);
        u.info.setPhone(phone);
        u.info.setUsername(phone);
        u.info.setNickname(phone != null && phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.id);
        u.info.setStatus("正常");
        users.put(u.id, u);
        return u;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** A new bearer token for the user (earlier ones stay valid). */
    public String newToken(User user) {
        String token = randomHex(32);
        tokens.put(token, user.id);
        return token;
    }

    /** A coupon of the user. status: 未使用, 已使用 or 已过期; validity "yyyy-MM-dd HH:mm:ss" or "" for none; remark "vip" for a member's coupon. */
    public CouponListResponse addCoupon(int userId, String name, double amount, double limitAmount, String status,
                                        String validity, String remark) {
        CouponListResponse c = new CouponListResponse();
        c.setId(nextId("coupon"));
        c.setUserId(userId);
        c.setName(name);
        c.setAmount(amount);
        c.setLimitAmount(limitAmount);
        c.setStatus(status);
        c.setValidity(validity);
        c.setRemark(remark);
        c.setCreateTime(now());
        c.setUpdateTime(now());
        coupons.put(c.getId(), c);
        return c;
    }

    /** The price of a walking order by the tariff. */
    public double tariff(int petCount, int duration) {
        int further = Math.max(0, (duration - 30 + 9) / 10);
        return money(petCount * (pricePerPetFirst30Minutes + further * pricePerPetPerFurther10Minutes));
    }

    void addPoints(User user, int amount, String type) {
        user.points += amount;
        PointsEntry e = new PointsEntry();
        e.id = nextId("points");
        e.userId = user.id;
        e.type = type;
        e.intAmount = amount;
        e.createTime = now();
        pointsHistory.add(e);
    }

    void addBalance(User user, double amount, String consumptionType) {
        user.balance = money(user.balance + amount);
        BalanceEntry e = new BalanceEntry();
        e.id = nextId("balance");
        e.userId = user.id;
        e.consumptionType = consumptionType;
        e.money = money(amount);
        e.createTime = now();
        balanceHistory.add(e);
    }

    String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    public static double money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String moneyText(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String format(long millis) {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(millis));
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" (or just "yyyy-MM-dd") to epoch ms; null when it is neither. */
    public static Long parse(String time) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        try {
            if (t.length() == 10) {
                return new SimpleDateFormat("yyyy-MM-dd").parse(t).getTime();
            }
            SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT);
            f.setLenient(false);
            return f.parse(t).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date with or without its time part, as "yyyy-MM-dd HH:mm:ss"; other text is kept. */
    public static String normaliseTime(String time) {
        Long millis = parse(time);
        return millis == null ? time : format(millis);
    }

    static long plusMonth(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis();
    }

    static String code(String prefix, int id) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", id);
    }
}
