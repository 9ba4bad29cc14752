package paystub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Part of the payment stand-ins (WeChat pay, UnionPay): the notification a provider sends the
 * rental backend once a payment is made, naming the ticket the backend issued for it. Sent on a
 * worker thread, since the app may call from its main thread, and waited for.
 */
public class ProviderNotice {

    public static void paid(final String ticket) {
        final IOException[] failure = new IOException[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://rental.example/notify/pay").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(("ticket=" + URLEncoder.encode(ticket, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    while (in.read() != -1) {
                    }
                    in.close();
                    connection.disconnect();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("notify/pay failed", failure[0]);
        }
    }
}
