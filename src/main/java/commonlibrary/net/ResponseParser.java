package commonlibrary.net;

import com.google.gson.Gson;

public abstract class ResponseParser {

    /**
     * Turns the reply body into the model's bean. Runs on the network thread.
     */
    public abstract Object parserData(String loadStrJson, Gson gson);

    protected <T> T getBean(String json, Gson gson, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
