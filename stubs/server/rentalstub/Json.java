/*
 * Part of the rental backend stand-in (RentalServer): builds the reply objects of the app's
 * envelope {"code":"10000","message":...,"data":...}.
 */
package rentalstub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

class Json {

    static final String OK = "10000";

    /** A JSON object from key, value, key, value... */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = map("code", OK, "message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    static Map<String, Object> fail(String code, String message) {
        return map("code", code, "message", message);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
