/*
 * Generic contract for describing a request: address, caching flag, action id, method code and a
 * typed parameter.
 */
package commonlibrary.ApiRequest;

public interface InterfaceApi<T> {

    String getUrl();

    boolean isCache();

    int getActionId();

    int getMethod();

    T getParam();
}
