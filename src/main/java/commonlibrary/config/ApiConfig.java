package commonlibrary.config;

public class ApiConfig {

    /** Image paths in replies are relative to this address. */
    public static String IMAGE_BASE_URL = "http://rental.example/";
}
