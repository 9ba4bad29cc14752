/*
 * Part of the rental backend stand-in (RentalServer): member calls -- SMS codes, register, login,
 * passwords, member info, identity review, head image, image upload, messages, coupons and
 * points, invoices.
 */
package rentalstub;

import static rentalstub.Json.map;
import static rentalstub.Json.money;
import static rentalstub.Json.ok;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rentalstub.RentalServer.Fail;
import rentalstub.RentalServer.Req;
import rentalstub.RentalServer.Route;
import rentalstub.State.Account;
import rentalstub.State.Coupon;
import rentalstub.State.Invoice;
import rentalstub.State.Message;
import rentalstub.State.Offer;
import rentalstub.State.Order;
import rentalstub.State.SmsCode;

class Members {

    /** Where the app finds images whose paths the server hands out (ApiConfig.IMAGE_BASE_URL). */
    static final String IMAGE_BASE = "http://rental.example/";

    /**
     * Shared backend state that every handler reads and changes; accounts in it are keyed by phone
     * number (see signUp), while user() looks them up by id through accountById.
     */
    private final State s;
    private final Random random = new Random();

    Members(State s) {
        this.s = s;
    }

    /**
     * Adds the member paths to the shared route table, each bound to a handler that takes the
     * parsed request; Map.put replaces any route already stored under the same path.
     */
    void register(Map<String, Route> routes) {
        routes.put("/customer/sendValidateCode", this::sendCode);
        routes.put("/customer/doRegister", this::signUp);
        routes.put("/customer/login", this::login);
        routes.put("/customer/findVerifyPassword", this::resetPassword);
        routes.put("/customer/modifyPassword", this::modifyPassword);
        routes.put("/customer/findUser", this::findUser);
        routes.put("/customer/isCompanyCustomer", this::isCompany);
        routes.put("/customer/identityMessage", this::identity);
        routes.put("/customer/updateIdentityMessage", this::submitIdentity);
        routes.put("/customer/saveHeadImg", this::saveHeadImg);
        routes.put("/upload/uploadImage", this::upload);
        routes.put("/message/list", this::messages);
        routes.put("/message/detail", this::messageDetail);
        routes.put("/message/delete", this::deleteMessages);
        routes.put("/coupon/list", this::coupons);
        routes.put("/integral/couponSpendList", this::offers);
        routes.put("/coupon/exchange", this::exchange);
        routes.put("/customerInvoice/invoiceSurplus", this::invoiceSurplus);
        routes.put("/customerInvoice/invoiceAdd", this::invoiceAdd);
        routes.put("/customerInvoice/invoiceList", this::invoices);
    }

    /** The account with this id, or a refusal. */
    static Account user(State s, String id) {
        // A missing account is refused with code 10002, which keeps it apart from the 10001 used
        // for bad input everywhere else in this class.
        Account a = s.accountById(id);
        if (a == null) throw new Fail("10002", "用户不存在");
        return a;
    }

    // ---- SMS codes, register, login, passwords ----

    private Object sendCode(Req r) {
        String phone = r.p("phone");
        String type = r.p("type");
        // The phone must be 11 digits starting with 1, e.g. 13800000000.
        if (!phone.matches("1\\d{10}")) throw new Fail("10001", "手机号格式不正确");
        // Type "1" is the registration code and needs an unused phone; type "2" is the
        // password-reset code and needs a registered one (signUp and resetPassword consume these
        // types); any other type is refused.
        if (type.equals("1")) {
            if (s.accounts.containsKey(phone)) throw new Fail("10001", "该手机号已注册");
        } else if (type.equals("2")) {
            if (!s.accounts.containsKey(phone)) throw new Fail("10001", "该手机号未注册");
        } else {
            throw new Fail("10001", "验证码类型错误");
        }
        SmsCode code = new SmsCode();
        // nextInt(1000000) gives 0..999999, padded to six digits, so 42 becomes "000042".
        code.code = String.format("%06d", random.nextInt(1000000));
        // The 60000L makes the product a long; e.g. codeMinutes 5 gives an expiry 300000 ms from
        // now.
        code.expires = System.currentTimeMillis() + s.rules.codeMinutes * 60000L;
        // The key "phone|type" keeps a phone's registration and reset codes apart; a new code of
        // the same kind replaces the earlier one.
        s.smsCodes.put(phone + "|" + type, code);
        Map<String, Object> reply = ok("验证码已发送", null);
        // The code itself is sent back under "date", so the app and tests can read it without an
        // SMS.
        reply.put("date", code.code);
        return reply;
    }

    /** Uses up the code sent to this phone for this purpose, or refuses. */
    private void useCode(String phone, String type, String code) {
        SmsCode sent = s.smsCodes.get(phone + "|" + type);
        // No code sent, an expired code and a wrong code all get the same refusal.
        if (sent == null || sent.expires < System.currentTimeMillis() || !sent.code.equals(code)) {
            throw new Fail("10001", "验证码错误或已过期");
        }
        // Removed only on success, so a code works once, and a wrong guess leaves the sent code
        // usable until it expires.
        s.smsCodes.remove(phone + "|" + type);
    }

    private static void checkPassword(String password) {
        // The length must be 6 to 16 characters inclusive.
        if (password.length() < 6 || password.length() > 16) throw new Fail("10001", "密码长度为6-16位");
    }

    private Object signUp(Req r) {
        String phone = r.p("username");
        if (!phone.matches("1\\d{10}")) throw new Fail("10001", "手机号格式不正确");
        if (s.accounts.containsKey(phone)) throw new Fail("10001", "该手机号已注册");
        checkPassword(r.p("password"));
        String recommend = r.p("recommendcode");
        // An empty invitation code is allowed; otherwise it must match some account's
        // invitationCode, ignoring case.
        if (!recommend.isEmpty() && byInvitation(recommend) == null) throw new Fail("10001", "邀请码不存在");
        // The code is consumed only after every other check has passed, so a rejected password or
        // invitation does not use it up.
        useCode(phone, "1", r.p("zipCode"));
        Account a = new Account();
        a.id = s.nextId();
        a.phone = phone;
        a.password = r.p("password");
        a.nickName = r.p("name");
        a.recommendcode = recommend;
        // Derived from the id, e.g. id 7 gives "R7"; byInvitation also accepts "r7".
        a.invitationCode = "R" + a.id;
        // Stored under the phone, which is the username that login and the password calls look up.
        s.accounts.put(phone, a);
        s.addMessage(a.id, "欢迎注册", "欢迎使用分时租车服务，完成身份认证并缴纳押金后即可用车。");
        return ok("注册成功", loginData(a));
    }

    private Account byInvitation(String code) {
        // Linear scan over all accounts; the first match wins.
        for (Account a : s.accounts.values()) if (code.equalsIgnoreCase(a.invitationCode)) return a;
        return null;
    }

    private Object login(Req r) {
        Account a = s.accounts.get(r.p("username"));
        // An unknown user and a wrong password get the same refusal.
        if (a == null || !a.password.equals(r.p("password"))) throw new Fail("10001", "用户名或密码错误");
        return ok("登录成功", loginData(a));
    }

    private static Map<String, Object> loginData(Account a) {
        return map("id", a.id, "username", a.phone, "mobile", a.phone, "nickName", a.nickName);
    }

    private Object resetPassword(Req r) {
        Account a = s.accounts.get(r.p("userName"));
        if (a == null) throw new Fail("10001", "该手机号未注册");
        // The password is checked before the type-"2" code is consumed, so a bad new password
        // leaves the code usable.
        checkPassword(r.p("newPassword"));
        useCode(a.phone, "2", r.p("zipCode"));
        a.password = r.p("newPassword");
        return ok("密码重置成功", null);
    }

    private Object modifyPassword(Req r) {
        Account a = s.accounts.get(r.p("userName"));
        if (a == null) throw new Fail("10002", "用户不存在");
        // Changing a password needs the old one rather than an SMS code.
        if (!a.password.equals(r.p("password"))) throw new Fail("10001", "原密码错误");
        checkPassword(r.p("newPassword"));
        a.password = r.p("newPassword");
        return ok("密码修改成功", null);
    }

    // ---- member info ----

    private Object findUser(Req r) {
        Account a = user(s, r.p("id"));
        // Counts coupons that are unused and not yet expired.
        int usable = 0;
        for (Coupon c : s.coupons) if (c.customerId.equals(a.id) && usable(c)) usable++;
        int unread = 0;
        // State "0" means unread; messageDetail sets it to "1", which lowers this count.
        for (Message m : s.messages) if (m.customerId.equals(a.id) && m.state.equals("0")) unread++;
        double hours = 0, kms = 0;
        for (Order o : s.orders.values()) {
            // Only finished orders (status 50) count. Hours run from chargingstartdate to
            // returnvehicledate in ms, so 5400000 ms adds 1.5 and is shown as "1.5".
            if (o.customerId.equals(a.id) && o.status == 50) {
                hours += (o.returnvehicledate - o.chargingstartdate) / 3600000.0;
                kms += o.kms;
            }
        }
        // Fuel and emissions are km times the per-km rule, rounded by money to two places HALF_UP,
        // e.g. 12.5 km at 0.08 gives "1.00".
        BigDecimal km = BigDecimal.valueOf(kms);
        return ok(map("imgPath", a.imgPath, "mobile", a.phone, "nickName", a.nickName,
                "invitationCode", a.invitationCode, "couponsize", String.valueOf(usable),
                "messsize", String.valueOf(unread), "integrate", String.valueOf(a.integrate),
                "identityApprove", a.identityApprove, "totalRentHours", String.format("%.1f", hours),
                "fuel", money(km.multiply(new BigDecimal(s.rules.fuelPerKm))), "auditStatus", a.auditStatus,
                "emissions", money(km.multiply(new BigDecimal(s.rules.co2PerKm))),
                "remainMoney", money(a.remainMoney), "memberType", a.memberType, "isCompany", a.isCompany));
    }

    private Object isCompany(Req r) {
        Account a = user(s, r.p("id"));
        return ok(map("isCompanyCustomer", a.isCompanyCustomer, "companyName", a.companyName));
    }

    // ---- identity review ----

    private Object identity(Req r) {
        Account a = user(s, r.p("id"));
        return ok(map("name", a.name, "idCardNo", a.idCardNo, "driverLicenseImg", url(a.driverLicenseImg),
                "idCardImg", url(a.idCardImg), "identityCardUrl", url(a.identityCardUrl),
                "identityApprove", a.identityApprove, "auditStatus", a.auditStatus));
    }

    private static String url(String path) {
        // An empty path stays empty instead of becoming the bare base URL; otherwise
        // "upload/x/5.jpg" becomes IMAGE_BASE + "upload/x/5.jpg".
        return path.isEmpty() ? "" : IMAGE_BASE + path;
    }

    /**
     * Checks a submission at once: the name, an 18-digit ID-card number with a real birth date and
     * the right check digit, and three uploaded images. A complete submission is marked approved
     * ("1") or rejected ("2").
     */
    private Object submitIdentity(Req r) {
        Account a = user(s, r.p("id"));
        // Approved ("1") and in-review ("3") accounts cannot resubmit; any other state, such as
        // rejected ("2"), can.
        if (a.identityApprove.equals("1")) throw new Fail("10001", "您已通过认证");
        if (a.identityApprove.equals("3")) throw new Fail("10001", "认证审核中");
        if (r.p("name").isEmpty()) throw new Fail("10001", "请输入真实姓名");
        if (r.p("idCardNo").isEmpty()) throw new Fail("10001", "请输入身份证号码");
        if (r.p("driverLicenseImg").isEmpty() || r.p("idCardImg").isEmpty() || r.p("identityCardUrl").isEmpty()) {
            throw new Fail("10001", "请上传证件照片");
        }
        // The fields are stored before validation, so a rejected submission still keeps what was
        // sent. The ID number is upper-cased so a lowercase check letter x passes idCardValid.
        a.name = r.p("name");
        a.idCardNo = r.p("idCardNo").toUpperCase();
        a.driverLicenseImg = r.p("driverLicenseImg");
        a.idCardImg = r.p("idCardImg");
        a.identityCardUrl = r.p("identityCardUrl");
        String refusal = null;
        if (!idCardValid(a.idCardNo)) {
            refusal = "身份证号码有误，认证未通过";
        } else if (!uploaded(a.driverLicenseImg) || !uploaded(a.idCardImg) || !uploaded(a.identityCardUrl)) {
            refusal = "证件照片无效，认证未通过";
        }
        a.identityApprove = refusal == null ? "1" : "2";
        // auditStatus is kept equal to identityApprove.
        a.auditStatus = a.identityApprove;
        if (refusal != null) {
            s.addMessage(a.id, "认证未通过", refusal);
            // The rejected state and its message are already stored when the failure is thrown.
            throw new Fail("10001", refusal);
        }
        s.addMessage(a.id, "认证通过", "您的身份认证已通过。");
        return ok("提交成功", null);
    }

    static boolean idCardValid(String no) {
        // Seventeen digits followed by a digit or X.
        if (!no.matches("\\d{17}[0-9X]")) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        // With lenient parsing off, characters 7 to 14 must form a real yyyyMMdd date, so a month
        // 13 or a February 30 fails to parse; a birth date after today is refused as well.
        f.setLenient(false);
        try {
            if (f.parse(no.substring(6, 14)).after(new Date())) return false;
        } catch (java.text.ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted sum of the first 17 digits; its remainder mod 11 indexes the check-character
        // table, e.g. a sum of 167 gives 167 % 11 = 2, so the 18th character must be 'X'.
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }

    /** Whether the path (relative, or a full URL of this server) names a stored upload. */
    private boolean uploaded(String path) {
        // Cutting at "upload/" lets a relative path and a full URL of this server match the same
        // stored key; a path without "upload/" never matches.
        return path.contains("upload/") && s.files.containsKey(path.substring(path.indexOf("upload/")));
    }

    private Object saveHeadImg(Req r) {
        Account a = user(s, r.p("id"));
        if (!uploaded(r.p("Imgpath"))) throw new Fail("10001", "图片不存在");
        // Stored exactly as sent, relative or full URL.
        a.imgPath = r.p("Imgpath");
        return ok("保存成功", null);
    }

    private Object upload(Req r) {
        byte[] file = r.files.get("Filedata");
        // The part named Filedata is preferred; otherwise the first uploaded part is taken, and a
        // missing or empty file is refused.
        if (file == null && !r.files.isEmpty()) file = r.files.values().iterator().next();
        if (file == null || file.length == 0) throw new Fail("10001", "没有收到文件");
        String name = r.p("Filedata");
        // The extension is taken from the last dot and lowercased, e.g. "Photo.PNG" gives ".png";
        // a name without a dot gets ".jpg".
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        // Builds "upload/<yyyyMMdd>/<new id><ext>". This relativePath is the key that uploaded()
        // later checks for head images and identity photos.
        String path = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + s.nextId() + ext;
        s.files.put(path, file);
        return ok("上传成功", map("relativePath", path));
    }

    // ---- messages ----

    private static Map<String, Object> messageItem(Message m) {
        return map("id", m.id, "title", m.title, "content", m.content, "sendDate", String.valueOf(m.sendDate),
                "state", m.state);
    }

    private Object messages(Req r) {
        Account a = user(s, r.p("customerId"));
        List<Object> list = new ArrayList<>();
        // Walks s.messages from its end, so later entries come first.
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Message m = s.messages.get(i);
            if (m.customerId.equals(a.id)) list.add(messageItem(m));
        }
        return ok(map("list", list));
    }

    private Object messageDetail(Req r) {
        Message m = s.message(r.p("messageId"));
        if (m == null) throw new Fail("10001", "消息不存在");
        // Opening a message marks it read ("1").
        m.state = "1";
        List<Object> list = new ArrayList<>();
        list.add(messageItem(m));
        return ok(map("list", list));
    }

    /** Deletes the customer's messages named in messageIds (joined by ","). */
    private Object deleteMessages(Req r) {
        Account a = user(s, r.p("customerId"));
        // Ids are split on "," and compared exactly, so "a,b" names a and b. Only this customer's
        // messages are removed, through the iterator, which allows removal while looping.
        List<String> ids = Arrays.asList(r.p("messageIds").split(","));
        int deleted = 0;
        for (Iterator<Message> it = s.messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            if (m.customerId.equals(a.id) && ids.contains(m.id)) {
                it.remove();
                deleted++;
            }
        }
        // A request that removes nothing is a failure.
        if (deleted == 0) throw new Fail("10001", "消息不存在");
        return ok("删除成功", null);
    }

    // ---- coupons and points ----

    static boolean usable(Coupon c) {
        // Usable means unused and ending strictly after now; coupons() marks endDate <= now as
        // expired, so the two agree at the boundary.
        return !c.used && c.endDate > System.currentTimeMillis();
    }

    /** The customer's coupons; type "0" or "1" keeps only that kind. */
    private Object coupons(Req r) {
        Account a = user(s, r.p("customerId"));
        List<Object> list = new ArrayList<>();
        for (Coupon c : s.coupons) {
            // An empty type keeps coupons of every kind.
            if (!c.customerId.equals(a.id) || !(r.p("type").isEmpty() || r.p("type").equals(c.type))) continue;
            boolean expired = c.endDate <= System.currentTimeMillis();
            list.add(map("id", c.id, "money", c.money, "endDate", String.valueOf(c.endDate),
                    "expires", expired ? "1" : "0", "type", c.type, "isUse", usable(c) ? "1" : "0",
                    "remark", c.remark));
        }
        return ok(map("list", list));
    }

    /** Coupons on offer for points, with the customer's points. */
    private Object offers(Req r) {
        Account a = user(s, r.p("customerId"));
        List<Object> list = new ArrayList<>();
        for (Offer o : s.offers) {
            list.add(map("id", o.id, "money", o.money, "integral", o.integral, "days", String.valueOf(o.days),
                    "type", o.type, "remark", o.remark));
        }
        return ok(map("integrate", String.valueOf(a.integrate), "list", list));
    }

    /** Gives a coupon for the offer couponSpendId, paid in points. */
    private Object exchange(Req r) {
        Account a = user(s, r.p("customerId"));
        Offer offer = null;
        for (Offer o : s.offers) if (o.id.equals(r.p("couponSpendId"))) offer = o;
        if (offer == null) throw new Fail("10001", "兑换项目不存在");
        // The offer's point price is a string and is parsed here. The customer may spend exactly
        // all of their points.
        int points = Integer.parseInt(offer.integral);
        if (a.integrate < points) throw new Fail("10001", "积分不足");
        a.integrate -= points;
        Coupon c = new Coupon();
        c.id = s.nextId();
        c.customerId = a.id;
        c.money = offer.money;
        c.type = offer.type;
        c.remark = offer.remark;
        // The long multiply matters: 30 days is 2592000000 ms, which is past the int range.
        c.endDate = System.currentTimeMillis() + offer.days * 86400000L;
        s.coupons.add(c);
        return ok("兑换成功，获得￥" + offer.money + "优惠券", null);
    }

    // ---- invoices ----

    /** What the customer paid for orders and has not yet asked invoices for. */
    private BigDecimal surplus(Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        // Sum of amounts paid on finished orders minus every invoice already asked for, e.g.
        // 120.00 paid and 50.00 invoiced leaves 70.00.
        for (Order o : s.orders.values()) if (o.customerId.equals(a.id) && o.status == 50) sum = sum.add(o.paid);
        for (Invoice i : s.invoices) if (i.customerId.equals(a.id)) sum = sum.subtract(new BigDecimal(i.money));
        return sum;
    }

    private Object invoiceSurplus(Req r) {
        return ok(map("surplus", money(surplus(user(s, r.p("customerId"))))));
    }

    private Object invoiceAdd(Req r) {
        Account a = user(s, r.p("customerId"));
        // All six fields must be non-empty.
        for (String field : new String[]{"address", "contacts", "inname", "mobile", "postalCode", "money"}) {
            if (r.p(field).isEmpty()) throw new Fail("10001", "请填写完整的发票信息");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p("money"));
        } catch (NumberFormatException e) {
            throw new Fail("10001", "发票金额不正确");
        }
        // The amount must be above zero and not above the surplus: with 70.00 left, 70.00 is taken
        // and 70.01 is refused.
        if (amount.signum() <= 0 || amount.compareTo(surplus(a)) > 0) throw new Fail("10001", "发票金额超出可开票金额");
        Invoice i = new Invoice();
        i.id = s.nextId();
        i.customerId = a.id;
        // Stored as a two-decimal string, which surplus parses back with new BigDecimal.
        i.money = money(amount);
        i.address = r.p("address");
        i.contacts = r.p("contacts");
        i.inname = r.p("inname");
        i.mobile = r.p("mobile");
        i.postalCode = r.p("postalCode");
        i.createdate = System.currentTimeMillis();
        s.invoices.add(i);
        s.addMessage(a.id, "发票申请已提交", "您申请的发票￥" + i.money + "已提交，我们将尽快为您开具。");
        return ok("申请成功", null);
    }

    private Object invoices(Req r) {
        Account a = user(s, r.p("customerId"));
        List<Object> list = new ArrayList<>();
        // Listed in the order of s.invoices, filtered to this customer.
        for (Invoice i : s.invoices) {
            if (!i.customerId.equals(a.id)) continue;
            list.add(map("id", i.id, "money", i.money, "address", i.address, "isopen", i.isopen, "inname", i.inname,
                    "mobile", i.mobile, "postalCode", i.postalCode, "contacts", i.contacts,
                    "createdate", String.valueOf(i.createdate)));
        }
        return ok(map("list", list));
    }
}
