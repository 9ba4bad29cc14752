/*
 * Stand-in for the rental backend's data store (used by RentalServer, which stands in for the
 * backend at http://rental.example). Seed data comes from stubs/data/seed.json (/seed.json on the
 * class path); everything else lives in memory for the life of one server.
 */
package rentalstub;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Everything the stand-in knows; public so tests can read and set it. */
public class State {

    // ---- seed ----
    public Rules rules;
    public Version version;
    public List<City> cities = new ArrayList<>();
    public List<Park> parks = new ArrayList<>();
    public List<Model> models = new ArrayList<>();
    public List<Price> prices = new ArrayList<>();
    public List<Insurance> insurances = new ArrayList<>();
    public List<Car> cars = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    public List<Offer> offers = new ArrayList<>();

    // ---- runtime ----
    /** Accounts by phone. */
    public Map<String, Account> accounts = new LinkedHashMap<>();
    /** SMS codes by phone + "|" + purpose ("1" register, "2" reset password). */
    public Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    public Map<String, Order> orders = new LinkedHashMap<>();
    /** Payments by ticket (the string handed to the pay SDK). */
    public Map<String, Payment> payments = new LinkedHashMap<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Invoice> invoices = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    /** Served files (seed images and uploads) by path without the leading "/". */
    public Map<String, byte[]> files = new LinkedHashMap<>();
    public List<LogUpload> logs = new ArrayList<>();
    /** Last id handed out, shared by every kind of record. */
    public int lastId = 1000;

    public static class Rules {
        public String deposit;
        public String minBalance;
        public int holdMinutes;
        public int maxCancelsPerDay;
        public int codeMinutes;
        public double serviceRadiusKm;
        public int pointsPerYuan;
        public String fuelPerKm;
        public String co2PerKm;
    }

    public static class Version {
        public String versionCode, versionName, isForced, instruction, downloadUrl;
    }

    public static class City {
        public String id, cityName, lat, lng;
    }

    public static class Park {
        public String id, cityId, parkName, detailLocation, district, lat, lng, type;
        public List<String> orderTypes;
        public Area area;
    }

    /** A return area: type 1 a circle of radius metres around the park, 2 a polygon. */
    public static class Area {
        public int type;
        public String radius;
        public List<List<String>> points;
    }

    public static class Model {
        public String id, name, image, color, range, introduction;
    }

    public static class Price {
        public String modelId, minutePrice, kmsPrice, driverInsurancePrice, nondeductiblePrice, isOpenEvent, eventName;
    }

    public static class Insurance {
        public String id, name, money;
        public boolean compulsory;
    }

    public static class Car {
        public String id, plate, modelId, parkId, lat, lng, power, range;
        public List<String> photos;
        public String cityId;
        /** "free", "reserved" or "inuse". */
        public String status = "free";
    }

    public static class Advert {
        public String type, imagesPath, imagesCaption, imglink;
    }

    /** A coupon to be had for points (integral). */
    public static class Offer {
        public String id, integral, money, type, remark;
        public int days;
    }

    public static class Account {
        public String id, phone, password, nickName = "", imgPath = "", invitationCode, recommendcode = "";
        /** "0" none, "1" approved, "2" rejected, "3" in review. */
        public String identityApprove = "0", auditStatus = "0";
        public String name = "", idCardNo = "", driverLicenseImg = "", idCardImg = "", identityCardUrl = "";
        /** 1 once the deposit is paid. */
        public int memberType;
        public int isCompany;
        public String isCompanyCustomer = "0", companyName = "";
        public BigDecimal remainMoney = BigDecimal.ZERO;
        public BigDecimal deposit = BigDecimal.ZERO;
        public int integrate;
        /** Times of this account's order cancellations. */
        public List<Long> cancels = new ArrayList<>();
    }

    public static class SmsCode {
        public String code;
        public long expires;
    }

    public static class Order {
        public String id, customerId, vehicleId, modelId, parkId;
        /** "0" hourly, "1" airport, "2" weekly. */
        public String reserveOrder = "0";
        /** 0 waiting for pick-up, 10 in use, 30 waiting for payment, 40 cancelled, 50 paid. */
        public int status;
        public long createdate, holdFrom;
        public long chargingstartdate, returnvehicledate, paymentdate;
        public String controlpassword;
        public String isFirstUnLock = "0";
        public boolean locked = true;
        public String isEnterprise = "0";
        public List<String> insuranceIds = new ArrayList<>();
        public String startLat, startLng;
        public double kms;
        /** Price lines {typeText, price}, fixed on return. */
        public List<String[]> priceLog = new ArrayList<>();
        public BigDecimal orderprice = BigDecimal.ZERO;
        public String couponId = "";
        public BigDecimal paid = BigDecimal.ZERO;
        public String flightNo = "", planDate = "", reserveDate = "", leaveOrArrive = "", weekType = "";
        public String driverInsurance = "0", sendCarService = "0";
        public String score = "", evaluation = "", reviewImg = "";
    }

    public static class Payment {
        public String id, ticket, customerId;
        /** "order", "recharge" or "deposit". */
        public String kind;
        public String orderId, couponId;
        /** "wechat", "unionpay" or "alipay". */
        public String channel;
        public BigDecimal amount;
        public boolean paid;
        public long created, paidAt;
    }

    public static class Coupon {
        public String id, customerId, money, type, remark;
        public long endDate;
        public boolean used;
    }

    public static class Invoice {
        public String id, customerId, money, address, contacts, inname, mobile, postalCode;
        /** "0" applied for, "1" issued. */
        public String isopen = "0";
        public long createdate;
    }

    public static class Message {
        public String id, customerId, title, content;
        public long sendDate;
        /** "0" unread, "1" read. */
        public String state = "0";
    }

    public static class LogUpload {
        public String idc, type, text;
    }

    /** Loads the seed and draws a small PNG for every image path it names. */
    public static State load() throws IOException {
        State s;
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("/seed.json is not on the class path");
            s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        }
        for (Car car : s.cars) {
            car.cityId = s.park(car.parkId).cityId;
            for (String photo : car.photos) s.addImage(photo);
        }
        for (Model m : s.models) s.addImage(m.image);
        for (Advert a : s.adverts) {
            if (a.imagesPath.contains("/images/")) s.addImage(a.imagesPath);
        }
        return s;
    }

    private void addImage(String url) throws IOException {
        String path = url.substring(url.indexOf("images/"));
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() & 0xffffff).getRGB();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        files.put(path, out.toByteArray());
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    public Account accountById(String id) {
        for (Account a : accounts.values()) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    public City city(String id) {
        for (City c : cities) if (c.id.equals(id)) return c;
        return null;
    }

    public Park park(String id) {
        for (Park p : parks) if (p.id.equals(id)) return p;
        return null;
    }

    public Model model(String id) {
        for (Model m : models) if (m.id.equals(id)) return m;
        return null;
    }

    public Price price(String modelId) {
        for (Price p : prices) if (p.modelId.equals(modelId)) return p;
        return null;
    }

    public Insurance insurance(String id) {
        for (Insurance i : insurances) if (i.id.equals(id)) return i;
        return null;
    }

    public Car car(String id) {
        for (Car c : cars) if (c.id.equals(id)) return c;
        return null;
    }

    public Coupon coupon(String id) {
        for (Coupon c : coupons) if (c.id.equals(id)) return c;
        return null;
    }

    public Message message(String id) {
        for (Message m : messages) if (m.id.equals(id)) return m;
        return null;
    }

    public void addMessage(String customerId, String title, String content) {
        Message m = new Message();
        m.id = nextId();
        m.customerId = customerId;
        m.title = title;
        m.content = content;
        m.sendDate = System.currentTimeMillis();
        messages.add(m);
    }
}
