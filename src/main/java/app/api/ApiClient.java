package app.api;

/**
 * The network facade under the name some screens import it by: app.api.callback.ApiClient (getRetrofit()) and the
 * ApiRequests members it inherits.
 */
public class ApiClient extends app.api.callback.ApiClient {
}
