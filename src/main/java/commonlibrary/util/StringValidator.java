package commonlibrary.util;

public class StringValidator {

    /** A password has 6 to 8 characters. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 8;
    }
}
