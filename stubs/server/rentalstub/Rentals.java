/*
 * Part of the rental backend stand-in (RentalServer): version, adverts, cities, parks, cars,
 * price estimates, orders and car commands, payments (balance, deposit, recharge, order; the
 * channel ones settle on POST /notify/pay), and the place search used by the map search stand-in.
 */
package rentalstub;

import static rentalstub.Json.map;
import static rentalstub.Json.money;
import static rentalstub.Json.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import rentalstub.RentalServer.Fail;
import rentalstub.RentalServer.Req;
import rentalstub.RentalServer.Route;
import rentalstub.State.Account;
import rentalstub.State.Advert;
import rentalstub.State.Car;
import rentalstub.State.City;
import rentalstub.State.Coupon;
import rentalstub.State.Insurance;
import rentalstub.State.Model;
import rentalstub.State.Order;
import rentalstub.State.Park;
import rentalstub.State.Payment;
import rentalstub.State.Price;

class Rentals {

    private static final String WX_APP_ID = "wxrentalstub";
    private static final String WX_PARTNER_ID = "1900000109";

    private final State s;
    private final Random random = new Random();

    Rentals(State s) {
        this.s = s;
    }

    void register(Map<String, Route> routes) {
        routes.put("/version/channelClient", r -> ok(map("versionCode", s.version.versionCode,
                "versionName", s.version.versionName, "isForced", s.version.isForced,
                "instruction", s.version.instruction, "downloadUrl", s.version.downloadUrl)));
        routes.put("/advertisement/advertisementList", this::adverts);
        routes.put("/city/getAllCity", this::cities);
        routes.put("/city/gpsCity", this::gpsCity);
        routes.put("/carRental/findParkinglot", this::returnAreas);
        routes.put("/carRental/openPark", this::openParks);
        routes.put("/vehicle/canRentCars", this::mapCars);
        routes.put("/vehicle/canRentCarList", this::carList);
        routes.put("/interface/order/estimatePrice", this::estimate);
        routes.put("/order/submitNewOrder", this::submitOrder);
        routes.put("/interface/flyOrder/submitFlyOrder", this::submitFlyOrder);
        routes.put("/interface/weekOrder/submitWeekOrder", this::submitWeekOrder);
        routes.put("/order/getOrderList", this::orderList);
        routes.put("/order/getOrderDetail", this::orderDetail);
        routes.put("/order/orderCancel", this::cancel);
        routes.put("/operation/lock", this::carCommand);
        routes.put("/order/getPriceDetail", this::priceDetail);
        routes.put("/order/orderReview", this::review);
        routes.put("/consumption/doPayment", this::payOrder);
        routes.put("/consumption/payBalance", this::recharge);
        routes.put("/member/memberPay", this::payDeposit);
        routes.put("/notify/pay", this::notifyPay);
        routes.put("/lbs/search", this::search);
        routes.put("/lbs/geo2address", this::geo2address);
    }

    // ---- geometry ----

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double num(String v, String what) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("10001", what + "不正确");
        }
    }

    /** Whether the point lies in the park's return area. */
    private static boolean inArea(Park p, double lat, double lng) {
        if (p.area.type == 1) {
            return distance(lat, lng, Double.parseDouble(p.lat), Double.parseDouble(p.lng)) <= Double.parseDouble(p.area.radius);
        }
        boolean in = false;
        List<List<String>> pts = p.area.points;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            double yi = Double.parseDouble(pts.get(i).get(0)), xi = Double.parseDouble(pts.get(i).get(1));
            double yj = Double.parseDouble(pts.get(j).get(0)), xj = Double.parseDouble(pts.get(j).get(1));
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    private Park parkAt(double lat, double lng) {
        for (Park p : s.parks) if (inArea(p, lat, lng)) return p;
        return null;
    }

    private City nearestCity(double lat, double lng) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : s.cities) {
            double d = distance(lat, lng, Double.parseDouble(c.lat), Double.parseDouble(c.lng));
            if (d < bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        return best;
    }

    // ---- boot, cities, parks ----

    private Object adverts(Req r) {
        List<Object> list = new ArrayList<>();
        for (Advert a : s.adverts) {
            if (a.type.equals(r.p("imagesType"))) {
                list.add(map("imagesPath", a.imagesPath, "imagesCaption", a.imagesCaption, "imglink", a.imglink));
            }
        }
        return ok(map("list", list));
    }

    private Object cities(Req r) {
        List<Object> list = new ArrayList<>();
        for (City c : s.cities) {
            list.add(map("id", c.id, "cityName", c.cityName, "cityLatitude", c.lat, "cityLongitude", c.lng));
        }
        return ok(map("list", list));
    }

    /** The served city nearest to the point, if the point is within its service radius. */
    private Object gpsCity(Req r) {
        double lat = num(r.p("lat"), "坐标"), lng = num(r.p("lng"), "坐标");
        City c = nearestCity(lat, lng);
        if (c == null || distance(lat, lng, Double.parseDouble(c.lat), Double.parseDouble(c.lng)) > s.rules.serviceRadiusKm * 1000) {
            throw new Fail("10006", "当前城市暂未开通");
        }
        return ok(map("id", c.id, "cityName", c.cityName));
    }

    private Object returnAreas(Req r) {
        List<Object> list = new ArrayList<>();
        for (Park p : s.parks) {
            if (!p.cityId.equals(r.p("cityId"))) continue;
            List<Object> points = new ArrayList<>();
            if (p.area.type == 1) {
                points.add(map("latitude", p.lat, "longitude", p.lng));
            } else {
                for (List<String> pt : p.area.points) points.add(map("latitude", pt.get(0), "longitude", pt.get(1)));
            }
            list.add(map("type", p.area.type, "radius", p.area.type == 1 ? p.area.radius : "", "carRangelist", points));
        }
        Map<String, Object> reply = ok(null);
        reply.put("parkLocations", list);
        return reply;
    }

    private static Map<String, Object> parkItem(Park p) {
        return map("id", p.id, "parkName", p.parkName, "detailLocation", p.detailLocation, "parkLatitude", p.lat,
                "parkLongitude", p.lng, "type", p.type);
    }

    /**
     * Parks of the city for an order type ("1" airport, "2" weekly, else all), each with the car
     * models free there; goodsId is the model id.
     */
    private Object openParks(Req r) {
        String type = r.p("orderType");
        List<Object> parks = new ArrayList<>();
        for (Park p : s.parks) {
            if (!p.cityId.equals(r.p("cityId"))) continue;
            if ((type.equals("1") || type.equals("2")) && !p.orderTypes.contains(type)) continue;
            Set<String> modelIds = new LinkedHashSet<>();
            for (Car c : s.cars) if (p.id.equals(c.parkId) && c.status.equals("free")) modelIds.add(c.modelId);
            List<Object> goods = new ArrayList<>();
            for (String id : modelIds) {
                Model m = s.model(id);
                Price pr = s.price(id);
                goods.add(map("goodsId", m.id, "categoryName", m.name, "introduction", m.introduction, "image", m.image,
                        "minutePrice", pr.minutePrice, "kmsPrice", pr.kmsPrice, "batteryLife", m.range,
                        "categoryColor", m.color, "isOpenEvent", pr.isOpenEvent, "eventName", pr.eventName,
                        "driverInsurancePrice", pr.driverInsurancePrice, "nondeductiblePrice", pr.nondeductiblePrice));
            }
            Map<String, Object> item = parkItem(p);
            item.put("list", goods);
            parks.add(item);
        }
        return map("code", 10000, "message", "成功", "data", parks);
    }

    // ---- cars ----

    /** Whether the car is free in the city at a park that serves hourly rental ("0"). */
    private boolean hourly(Car c, String cityId) {
        return c.cityId.equals(cityId) && c.status.equals("free") && s.park(c.parkId).orderTypes.contains("0");
    }

    private Object mapCars(Req r) {
        List<Object> list = new ArrayList<>();
        for (Car c : s.cars) {
            if (hourly(c, r.p("cityId"))) {
                list.add(map("id", c.id, "latitude", c.lat, "longitude", c.lng,
                        "isOpenEvent", Integer.parseInt(s.price(c.modelId).isOpenEvent)));
            }
        }
        return ok(map("list", list));
    }

    /** Free cars of the city with their prices and insurances; id keeps only that car. */
    private Object carList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Car c : s.cars) {
            if (!hourly(c, r.p("cityId"))) continue;
            if (!r.p("id").isEmpty() && !r.p("id").equals(c.id)) continue;
            Model m = s.model(c.modelId);
            Price pr = s.price(c.modelId);
            List<Object> compulsory = new ArrayList<>(), optional = new ArrayList<>();
            for (Insurance i : s.insurances) {
                (i.compulsory ? compulsory : optional).add(map("id", i.id, "insuranceName", i.name, "insuranceMoney", i.money));
            }
            Park p = s.park(c.parkId);
            list.add(map("id", c.id, "categoryId", m.id, "categoryName", m.name, "categoryImg", m.image,
                    "carNum", c.plate, "carLife", c.range, "dianliang", c.power, "carColor", m.color,
                    "minutePrice", pr.minutePrice, "kmsPrice", pr.kmsPrice, "isOpenEvent", pr.isOpenEvent,
                    "nondeductiblePrice", pr.nondeductiblePrice, "driverInsurancePrice", pr.driverInsurancePrice,
                    "latitude", c.lat, "longitude", c.lng, "carAddress", p == null ? "" : p.detailLocation,
                    "vehiclePositionImgUrl", c.photos.get(0), "insuranceList", compulsory, "serviceList", optional));
        }
        return ok(map("list", list));
    }

    /** minutes x minutePrice + kms x kmsPrice for a car (or a model) id; always carries data. */
    private Object estimate(Req r) {
        Car car = s.car(r.p("goodsId"));
        Price pr = s.price(car != null ? car.modelId : r.p("goodsId"));
        if (pr == null) return Json.map("code", "10001", "message", "车辆不存在", "data", map("orderPrice", ""));
        long start = (long) num(r.p("startDate"), "开始时间");
        long minutes = r.p("endDate").isEmpty() ? 1 : Math.max(1, (long) Math.ceil(((long) num(r.p("endDate"), "结束时间") - start) / 60000.0));
        double kms = r.p("kms").isEmpty() ? 0 : num(r.p("kms"), "里程");
        BigDecimal price = new BigDecimal(pr.minutePrice).multiply(BigDecimal.valueOf(minutes))
                .add(new BigDecimal(pr.kmsPrice).multiply(BigDecimal.valueOf(kms)));
        return ok(map("orderPrice", money(price)));
    }

    // ---- orders ----

    /** Refuses a customer who may not rent: not approved (10007), no deposit (10008), low balance (10005). */
    private Account renter(String customerId) {
        Account a = Members.user(s, customerId);
        if (!a.identityApprove.equals("1")) throw new Fail("10007", "您还未通过身份认证，请先认证");
        if (a.memberType != 1 && a.isCompany != 1) throw new Fail("10008", "您还没有缴纳押金");
        if (a.remainMoney.compareTo(new BigDecimal(s.rules.minBalance)) < 0) {
            throw new Fail("10005", "账户余额不足￥" + s.rules.minBalance + "，请先充值");
        }
        for (Order o : s.orders.values()) {
            if (o.customerId.equals(a.id) && (o.status == 0 || o.status == 10 || o.status == 30)) {
                throw new Fail("10001", "您有未完成的订单");
            }
        }
        return a;
    }

    private Order newOrder(Account a, Car car) {
        Order o = new Order();
        o.id = s.nextId();
        o.customerId = a.id;
        o.vehicleId = car.id;
        o.modelId = car.modelId;
        o.parkId = car.parkId;
        o.createdate = System.currentTimeMillis();
        o.holdFrom = o.createdate;
        o.controlpassword = String.format("%06d", random.nextInt(1000000));
        car.status = "reserved";
        s.orders.put(o.id, o);
        return o;
    }

    private Object submitOrder(Req r) {
        Account a = renter(r.p("customerId"));
        Car car = s.car(r.p("vehicleId"));
        if (car == null || !hourly(car, car.cityId)) throw new Fail("10001", "该车辆已被预订，请选择其他车辆");
        List<String> ids = new ArrayList<>();
        for (String field : new String[]{"compulsoryInsuranceIds", "serviceInsuranceIds"}) {
            for (String id : r.p(field).split(",")) {
                if (id.isEmpty()) continue;
                if (s.insurance(id) == null) throw new Fail("10001", "保险不存在");
                ids.add(id);
            }
        }
        for (Insurance i : s.insurances) {
            if (i.compulsory && !ids.contains(i.id)) throw new Fail("10001", "请选择" + i.name);
        }
        Order o = newOrder(a, car);
        o.isEnterprise = r.p("isEnterprise").equals("1") ? "1" : "0";
        o.insuranceIds = ids;
        return ok("下单成功", map("orderId", o.id));
    }

    /** An airport order: flight number and park order (see parkOrder). */
    private Object submitFlyOrder(Req r) {
        if (r.p("flightNo").isEmpty()) throw new Fail("10001", "请输入航班号");
        Order o = parkOrder(r, "1");
        o.flightNo = r.p("flightNo");
        o.planDate = r.p("planDate");
        o.leaveOrArrive = r.p("leaveOrArrive");
        return ok("下单成功", map("orderId", o.id));
    }

    private Object submitWeekOrder(Req r) {
        Order o = parkOrder(r, "2");
        o.weekType = r.p("weekType");
        return ok("下单成功", map("orderId", o.id));
    }

    /**
     * An airport ("1") or weekly ("2") order: a free car of the model goodsId at a park of that
     * kind, held from the pick-up time reserveDate.
     */
    private Order parkOrder(Req r, String kind) {
        Account a = renter(r.p("customerId"));
        Park park = s.park(r.p("parkId"));
        if (park == null || !park.cityId.equals(r.p("cityId")) || !park.orderTypes.contains(kind)) {
            throw new Fail("10001", "网点不存在");
        }
        long reserve = time(r.p("reserveDate"));
        Car car = null;
        for (Car c : s.cars) {
            if (park.id.equals(c.parkId) && c.modelId.equals(r.p("goodsId")) && c.status.equals("free")) car = c;
        }
        if (car == null) throw new Fail("10001", "该车型暂无可用车辆");
        Order o = newOrder(a, car);
        o.reserveOrder = kind;
        o.holdFrom = Math.max(reserve, o.createdate);
        o.reserveDate = r.p("reserveDate");
        o.isEnterprise = r.p("isEnterprise").equals("1") ? "1" : "0";
        o.driverInsurance = r.p("driverInsurance").equals("1") ? "1" : "0";
        o.sendCarService = r.p("sendCarService").equals("1") ? "1" : "0";
        for (Insurance i : s.insurances) if (i.compulsory) o.insuranceIds.add(i.id);
        return o;
    }

    /** Milliseconds, or "yyyy-MM-dd HH:mm", or "yyyy-MM-dd". */
    private static long time(String v) {
        if (v.matches("\\d{10,}")) return Long.parseLong(v);
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(v).getTime();
            } catch (java.text.ParseException ignored) {
            }
        }
        throw new Fail("10001", "用车时间不正确");
    }

    private Order order(String id, String customerId) {
        Order o = s.orders.get(id);
        if (o == null || (customerId != null && !o.customerId.equals(customerId))) throw new Fail("10001", "订单不存在");
        return o;
    }

    /** The price lines of a trip from pick-up until end over kms kilometres. */
    private List<String[]> lines(Order o, long end, double kms) {
        Price pr = s.price(o.modelId);
        long ms = Math.max(0, end - o.chargingstartdate);
        long minutes = Math.max(1, (long) Math.ceil(ms / 60000.0));
        long days = Math.max(1, (long) Math.ceil(ms / 86400000.0));
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"时长费", money(new BigDecimal(pr.minutePrice).multiply(BigDecimal.valueOf(minutes)))});
        lines.add(new String[]{"里程费", money(new BigDecimal(pr.kmsPrice).multiply(BigDecimal.valueOf(kms)))});
        for (String id : o.insuranceIds) {
            Insurance i = s.insurance(id);
            lines.add(new String[]{i.name, money(new BigDecimal(i.money).multiply(BigDecimal.valueOf(days)))});
        }
        if (o.driverInsurance.equals("1")) {
            lines.add(new String[]{"驾驶员保险", money(new BigDecimal(pr.driverInsurancePrice).multiply(BigDecimal.valueOf(days)))});
        }
        return lines;
    }

    private static BigDecimal total(List<String[]> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String[] l : lines) sum = sum.add(new BigDecimal(l[1]));
        return sum;
    }

    /** The price lines so far: running while in use, fixed once returned. */
    private List<String[]> currentLines(Order o) {
        return o.status == 10 ? lines(o, System.currentTimeMillis(), 0) : o.priceLog;
    }

    private static List<Object> priceLog(List<String[]> lines) {
        List<Object> list = new ArrayList<>();
        for (String[] l : lines) list.add(map("typeText", l[0], "price", l[1]));
        return list;
    }

    private static String duration(long ms) {
        long minutes = Math.max(0, ms) / 60000;
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String date(long ms) {
        return ms == 0 ? "" : String.valueOf(ms);
    }

    /** "1" open orders, "2" closed ones, anything else all; oldest first. */
    private Object orderList(Req r) {
        Account a = Members.user(s, r.p("customerId"));
        String filter = r.p("orderStatus");
        List<Object> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (!o.customerId.equals(a.id)) continue;
            boolean open = o.status == 0 || o.status == 10 || o.status == 30;
            if ((filter.equals("1") && !open) || (filter.equals("2") && open)) continue;
            Model m = s.model(o.modelId);
            List<String[]> lines = currentLines(o);
            list.add(map("id", o.id, "orderstatus", String.valueOf(o.status), "reserveOrder", o.reserveOrder,
                    "ordercost", money(o.status == 50 ? o.paid : total(lines)), "modelname", m.name,
                    "plateNumber", s.car(o.vehicleId).plate, "imgurl", Members.IMAGE_BASE + m.image,
                    "priceLog", priceLog(lines), "createdate", String.valueOf(o.createdate)));
        }
        return ok(map("list", list));
    }

    private Object orderDetail(Req r) {
        Order o = order(r.p("orderId"), null);
        Car car = s.car(o.vehicleId);
        Model m = s.model(o.modelId);
        Price pr = s.price(o.modelId);
        Park park = s.park(o.parkId);
        long now = System.currentTimeMillis();
        long countdown = o.status == 0 ? Math.max(0, o.holdFrom + s.rules.holdMinutes * 60000L - now) : 0;
        long used = o.status == 10 ? now - o.chargingstartdate
                : o.returnvehicledate > 0 ? o.returnvehicledate - o.chargingstartdate : 0;
        return ok(map("id", o.id, "orderstatus", String.valueOf(o.status), "countdown", String.valueOf(countdown),
                "platenumber", car.plate, "isFirstUnLock", o.isFirstUnLock, "carlat", car.lat, "carlon", car.lng,
                "chargingstartdate", date(o.chargingstartdate), "strordertime", duration(used),
                "isevent", pr.isOpenEvent, "rentParkPosition", park == null ? "" : park.detailLocation,
                "rentbranchname", park == null ? "" : park.parkName, "controlpassword", o.controlpassword,
                "discountminmoney", pr.minutePrice, "discountmileagemoney", pr.kmsPrice,
                "orderprice", money(o.status == 50 ? o.paid : total(currentLines(o))), "modelname", m.name,
                "vehicleid", car.id, "minutemoney", money(new BigDecimal(pr.minutePrice).multiply(BigDecimal.valueOf(30))),
                "imgurl", Members.IMAGE_BASE + m.image, "couponId", o.couponId,
                "createdate", date(o.createdate), "returnvehicledate", date(o.returnvehicledate),
                "paymentdate", date(o.paymentdate), "reserveOrder", o.reserveOrder));
    }

    /** Cancels a waiting order, at most maxCancelsPerDay times in 24 hours. */
    private Object cancel(Req r) {
        Account a = Members.user(s, r.p("customerId"));
        Order o = order(r.p("orderId"), a.id);
        if (o.status != 0) throw new Fail("10001", "订单当前状态不能取消");
        long now = System.currentTimeMillis();
        int recent = 0;
        for (long t : a.cancels) if (now - t < 86400000L) recent++;
        if (recent >= s.rules.maxCancelsPerDay) throw new Fail("10001", "24小时内最多取消" + s.rules.maxCancelsPerDay + "次订单");
        a.cancels.add(now);
        o.status = 40;
        s.car(o.vehicleId).status = "free";
        return ok("订单已取消", null);
    }

    /** type 1 unlock, 2 lock, 3 return the car, 4 horn. */
    private Object carCommand(Req r) {
        Account a = Members.user(s, r.p("customerId"));
        Order o = order(r.p("orderId"), a.id);
        Car car = s.car(o.vehicleId);
        switch (r.p("type")) {
            case "1":
                if (o.status == 0) {
                    if (a.remainMoney.compareTo(new BigDecimal(s.rules.minBalance)) < 0) {
                        throw new Fail("10009", "账户余额不足￥" + s.rules.minBalance + "，请先充值");
                    }
                    o.status = 10;
                    o.chargingstartdate = System.currentTimeMillis();
                    o.isFirstUnLock = "1";
                    o.startLat = car.lat;
                    o.startLng = car.lng;
                    car.status = "inuse";
                } else if (o.status != 10) {
                    throw new Fail("10001", "订单当前状态不能开锁");
                }
                o.locked = false;
                return ok("开锁成功", null);
            case "2":
                if (o.status != 10) throw new Fail("10001", "您还没有取车");
                o.locked = true;
                return ok("锁车成功", null);
            case "3":
                if (o.status != 10) throw new Fail("10001", "订单当前状态不能还车");
                String lat = car.lat, lng = car.lng;
                if (!r.p("lat").isEmpty() && !r.p("lon").isEmpty()) {
                    lat = r.p("lat");
                    lng = r.p("lon");
                }
                Park park = parkAt(num(lat, "坐标"), num(lng, "坐标"));
                if (park == null) throw new Fail("10001", "请在还车区域内还车");
                o.returnvehicledate = System.currentTimeMillis();
                o.kms = BigDecimal.valueOf(distance(Double.parseDouble(o.startLat), Double.parseDouble(o.startLng),
                        Double.parseDouble(lat), Double.parseDouble(lng)) / 1000).setScale(1, RoundingMode.HALF_UP).doubleValue();
                o.priceLog = lines(o, o.returnvehicledate, o.kms);
                o.orderprice = total(o.priceLog);
                o.status = 30;
                o.locked = true;
                car.lat = lat;
                car.lng = lng;
                car.parkId = park.id;
                car.cityId = park.cityId;
                car.status = "free";
                return ok("还车成功", null);
            case "4":
                if (o.status != 0 && o.status != 10) throw new Fail("10001", "订单当前状态不能鸣笛");
                return ok("鸣笛成功", null);
            default:
                throw new Fail("10001", "操作类型错误");
        }
    }

    private Object priceDetail(Req r) {
        return ok(priceLog(currentLines(order(r.p("orderId"), null))));
    }

    private Object review(Req r) {
        Order o = order(r.p("orderid"), r.p("customerid"));
        if (o.status != 50) throw new Fail("10001", "订单未完成，不能评价");
        if (!o.score.isEmpty()) throw new Fail("10001", "订单已评价");
        if (!r.p("score").matches("[1-5]")) throw new Fail("10001", "评分不正确");
        o.score = r.p("score");
        o.evaluation = r.p("evaluation");
        o.reviewImg = r.p("vehiclePositionImgUrl");
        return ok("评价成功", null);
    }

    // ---- payments ----

    /** Pays a returned order from the balance at once, or by a channel on its notification. */
    private Object payOrder(Req r) {
        Order o = order(r.p("orderId"), null);
        if (o.status != 30) throw new Fail("10001", "订单当前状态不能支付");
        BigDecimal amount = o.orderprice;
        String couponId = r.p("couponId");
        if (!couponId.isEmpty()) {
            Coupon c = s.coupon(couponId);
            if (c == null || !c.customerId.equals(o.customerId) || !Members.usable(c)
                    || !c.type.equals(o.reserveOrder.equals("0") ? "0" : "1")) {
                throw new Fail("10001", "优惠券不可用");
            }
            amount = amount.subtract(new BigDecimal(c.money)).max(BigDecimal.ZERO);
        }
        String type = r.p("paymentType");
        if (type.equals("0") || amount.signum() == 0) {
            Account a = Members.user(s, o.customerId);
            if (a.remainMoney.compareTo(amount) < 0) throw new Fail("10001", "账户余额不足，请充值或选择其他支付方式");
            a.remainMoney = a.remainMoney.subtract(amount);
            settleOrder(o, couponId, amount);
            return ok("支付成功", map("orderId", o.id, "amount", money(amount)));
        }
        String channel = type.equals("1") ? "wechat" : type.equals("2") ? "unionpay" : null;
        if (channel == null) throw new Fail("10001", "不支持的支付方式");
        Payment p = newPayment("order", o.customerId, channel, amount);
        p.orderId = o.id;
        p.couponId = couponId;
        return payReply(p);
    }

    private void settleOrder(Order o, String couponId, BigDecimal amount) {
        Account a = Members.user(s, o.customerId);
        if (!couponId.isEmpty()) {
            Coupon c = s.coupon(couponId);
            c.used = true;
            o.couponId = couponId;
            o.priceLog.add(new String[]{"优惠券", "-" + money(o.orderprice.subtract(amount))});
        }
        o.paid = amount;
        o.status = 50;
        o.paymentdate = System.currentTimeMillis();
        a.integrate += amount.intValue() * s.rules.pointsPerYuan;
        s.addMessage(a.id, "订单支付成功", "您的订单" + o.id + "已支付￥" + money(amount) + "。");
    }

    /** Balance top-up; paymentType 1 Alipay, 2 WeChat, 3 UnionPay. */
    private Object recharge(Req r) {
        Account a = Members.user(s, r.p("customerId"));
        BigDecimal amount = amount(r.p("orderPrice"));
        String type = r.p("paymentType");
        String channel = type.equals("1") ? "alipay" : type.equals("2") ? "wechat" : type.equals("3") ? "unionpay" : null;
        if (channel == null) throw new Fail("10001", "请选择支付方式");
        return payReply(newPayment("recharge", a.id, channel, amount));
    }

    /** The deposit; paymentType 1 WeChat, 2 UnionPay, 4 Alipay. */
    private Object payDeposit(Req r) {
        Account a = Members.user(s, r.p("customerId"));
        if (a.memberType == 1) throw new Fail("10001", "您已缴纳押金");
        BigDecimal amount = amount(r.p("orderPrice"));
        if (amount.compareTo(new BigDecimal(s.rules.deposit)) != 0) throw new Fail("10001", "押金金额为￥" + s.rules.deposit);
        String type = r.p("paymentType");
        String channel = type.equals("1") ? "wechat" : type.equals("2") ? "unionpay" : type.equals("4") ? "alipay" : null;
        if (channel == null) throw new Fail("10001", "请选择支付方式");
        return payReply(newPayment("deposit", a.id, channel, amount));
    }

    private static BigDecimal amount(String v) {
        try {
            BigDecimal b = new BigDecimal(v);
            if (b.signum() > 0) return b;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("10001", "金额不正确");
    }

    private Payment newPayment(String kind, String customerId, String channel, BigDecimal amount) {
        Payment p = new Payment();
        p.id = s.nextId();
        p.kind = kind;
        p.customerId = customerId;
        p.channel = channel;
        p.amount = amount;
        p.created = System.currentTimeMillis();
        p.ticket = (channel.equals("wechat") ? "wx" : channel.equals("unionpay") ? "tn" : "ali") + p.id
                + String.format("%08d", random.nextInt(100000000));
        s.payments.put(p.ticket, p);
        return p;
    }

    /** What the app hands to the pay SDK: prepayid (WeChat), tn (UnionPay) or sign (Alipay) is the ticket. */
    private Map<String, Object> payReply(Payment p) {
        Map<String, Object> data = map("amount", money(p.amount), "orderId", p.orderId == null ? p.id : p.orderId,
                "orderSn", p.id);
        if (p.channel.equals("wechat")) {
            String nonce = Long.toHexString(random.nextLong());
            String timestamp = String.valueOf(p.created / 1000);
            // The sign is an uppercase MD5 of the sorted fields alone. WeChat Pay's APP signature
            // differs: it appends "&key=" and the merchant's API key to that string before
            // hashing.
            data.putAll(map("appid", WX_APP_ID, "partnerid", WX_PARTNER_ID, "prepayid", p.ticket, "noncestr", nonce,
                    "timestamp", timestamp, "wx_package", "Sign=WXPay",
                    "sign", md5("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                            + WX_PARTNER_ID + "&prepayid=" + p.ticket + "&timestamp=" + timestamp)));
        } else if (p.channel.equals("unionpay")) {
            data.put("tn", p.ticket);
        } else {
            data.put("sign", p.ticket);
        }
        return ok("下单成功", data);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A provider's notification: the payment with this ticket is paid. */
    private Object notifyPay(Req r) {
        // A payment is settled on a bare "ticket" parameter, with no signature checked. WeChat
        // Pay's and Alipay's own notifications differ: they carry a signed body (XML for WeChat
        // Pay, a form for Alipay) naming the merchant's order number, and the receiver verifies
        // that signature.
        Payment p = s.payments.get(r.p("ticket"));
        if (p == null) throw new Fail("10001", "支付单不存在");
        if (p.paid) return ok("已支付", null);
        Account a = Members.user(s, p.customerId);
        if (p.kind.equals("order")) {
            Order o = s.orders.get(p.orderId);
            if (o.status != 30) throw new Fail("10001", "订单当前状态不能支付");
            settleOrder(o, p.couponId, p.amount);
        } else if (p.kind.equals("recharge")) {
            a.remainMoney = a.remainMoney.add(p.amount);
            s.addMessage(a.id, "充值成功", "您已成功充值￥" + money(p.amount) + "。");
        } else {
            a.deposit = p.amount;
            a.memberType = 1;
            s.addMessage(a.id, "押金缴纳成功", "您已缴纳押金￥" + money(p.amount) + "。");
        }
        p.paid = true;
        p.paidAt = System.currentTimeMillis();
        return ok("支付成功", null);
    }

    // ---- place search (for the map search stand-in) ----

    private Object search(Req r) {
        String keyword = r.p("keyword");
        String region = r.p("region");
        List<Object> data = new ArrayList<>();
        for (Park p : s.parks) {
            City c = s.city(p.cityId);
            if (!region.isEmpty() && !c.cityName.contains(region) && !region.contains(c.cityName)) continue;
            if (p.parkName.contains(keyword) || p.detailLocation.contains(keyword)) {
                data.add(map("title", p.parkName, "address", p.detailLocation, "lat", Double.parseDouble(p.lat),
                        "lng", Double.parseDouble(p.lng)));
            }
        }
        for (City c : s.cities) {
            if (!keyword.isEmpty() && c.cityName.contains(keyword)) {
                data.add(map("title", c.cityName, "address", c.cityName, "lat", Double.parseDouble(c.lat),
                        "lng", Double.parseDouble(c.lng)));
            }
        }
        return map("status", 0, "data", data);
    }

    /** The park whose return area holds the point, else the nearest city within its service radius. */
    private Object geo2address(Req r) {
        double lat = num(r.p("lat"), "坐标"), lng = num(r.p("lng"), "坐标");
        Park p = parkAt(lat, lng);
        if (p != null) {
            return map("status", 0, "address", p.detailLocation, "city", s.city(p.cityId).cityName,
                    "district", p.district, "title", p.parkName);
        }
        City c = nearestCity(lat, lng);
        if (distance(lat, lng, Double.parseDouble(c.lat), Double.parseDouble(c.lng)) > s.rules.serviceRadiusKm * 1000) {
            // Beyond every known city: no city and no address to tell.
            return map("status", 0, "address", "", "city", "", "district", "", "title", "");
        }
        return map("status", 0, "address", c.cityName, "city", c.cityName, "district", "", "title", c.cityName);
    }
}
