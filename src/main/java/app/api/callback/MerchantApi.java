/*
 * Declares the app's HTTP calls for wallet, PIN, bill payment, food, shop, fuel, event,
 * notification and report features as a Retrofit interface, and each call returns an RxJava Single
 * that sends its request when subscribed. Most calls take a request body and an Authorization
 * value from the caller. They return either the raw ResponseBody for the caller to parse, or a
 * Response<Void> that carries only status and headers. The interface holds no state. The default
 * methods at the end forward to the annotated calls under other names, so each name's request is
 * set by the method it calls. Three calls return typed models, and these need a converter on the
 * Retrofit instance that can build them.
 */
package app.api.callback;

import java.util.List;

import app.common.model.AppInfo;
import app.data.order.DeliveryArea;
import app.help.model.HelpSection;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at run time, turning each abstract method into a request from
 * its annotations. Default methods run as ordinary Java and only forward to those requests.
 */
public interface MerchantApi {

    // ====== Auth / Tokens ======
    @POST("oauth/token")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> requestOauthToken(
            @Body RequestBody body,
            @Header("x-device-version")
            String deviceVersion
    );

    /**
     * With the RxJava call adapter, a Single<Response<Void>> emits the Response for any HTTP
     * status, so the caller must check isSuccessful; only network or I/O failures reach onError.
     * The Void body is read and dropped. The static text/plain Content-Type replaces the
     * RequestBody's own media type on the wire.
     */
    @POST("wallet/v1/authenticate")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    authenticate(
            @Body RequestBody body,
            @Header("Authorization")
            String authorization
    );

    /**
     * Same path and headers as changePin, minus the Authorization header. The defaults verifyPin,
     * updatePin and createPin all forward here, so those three names send one identical request
     * and differ only in the body the caller builds.
     */
    @POST("wallet/v1/changePin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    changePinNoAuth(
            @Body
            RequestBody body
    );

    @POST("wallet/v1/changePin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    changePin(
            @Body
            RequestBody body,

            @Header("Authorization")
            String authorization
    );

    /**
     * One of two resetPin overloads. This one-argument form posts to wallet/v1/resetPin without a
     * token, while the two-argument form further down posts to the OTP path with one, so the
     * argument count picks the endpoint.
     */
    @POST("wallet/v1/resetPin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    resetPin(@Body
             RequestBody body
    );

    /**
     * Same path and headers as the two-argument resetPin overload below, but sent with no
     * Authorization header.
     */
    @POST("wallet/v1/resetPin/otp")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    requestResetPinOtp(@Body
                       RequestBody body
    );

    // ====== Wallet / Subscribe / Bank ======

    @POST("wallet/v1/subscribe")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    subscribe(@Body
              RequestBody body,
              @Header("Authorization")
              String authorization
    );

    /**
     * PUT with a JSON body. Only status and headers come back; Retrofit's Void converter reads and
     * discards whatever body the server sends.
     */
    @PUT("wallet/v1/stopSubscriber")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    stopSubscriber(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    /**
     * Same verb, headers and Response<Void> handling as stopSubscriber, on the editSubscribe path.
     */
    @PUT("wallet/v1/editSubscribe")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    editSubscription(@Body
                     RequestBody body,
                     @Header("Authorization")
                     String authorization
    );

    /**
     * A GET with no body, so Retrofit sends the static Content-Type as an ordinary request header.
     * getUserRegisteredBankAccountInfo forwards here.
     */
    @GET("wallet/v2.1/bank/account")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getBankAccount(@Header("Authorization")
                   String authorization
    );

    /**
     * registerUserBankAccount forwards here.
     */
    @POST("wallet/v1/bank/register")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    registerBank(@Body
                 RequestBody body,
                 @Header("Authorization")
                 String authorization
    );

    /**
     * The default named registerUser forwards here, so that name posts to this bank token path.
     */
    @POST("wallet/v1/bank/validateToken")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    validateBankToken(@Body
                      RequestBody body,
                      @Header("Authorization")
                      String authorization
    );

    @HTTP(method = "DELETE", path = "wallet/v1/bank", hasBody = true)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    deleteBank(@Body
               RequestBody body,
               @Header("Authorization")
               String authorization
    );

    /**
     * Returns the raw body. Unlike the Response<Void> calls, a non-2xx status ends the Single with
     * an HttpException, so onSuccess only sees 2xx replies, which the caller parses.
     */
    @POST("wallet/v1/transfer")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    transfer(@Body
             RequestBody body,
             @Header("Authorization")
             String authorization
    );

    /**
     * A POST that returns data. The caller's JSON body is its only input besides the token.
     * getPaymentTransactionsHistory forwards here.
     */
    @POST("wallet/v1/transactions")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getWalletTransactions(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    /**
     * getUserWalletAmount forwards here.
     */
    @GET("wallet/v1/balance")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getWalletBalance(
            @Header("Authorization")
            String authorization
    );

    /**
     * downloadPayments forwards here. The reply body is handed over in whatever format the server
     * sends.
     */
    @POST("wallet/v1/download-ministament")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    downloadMiniStatement(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    /**
     * Three defaults below (addMoneyByBankIn, submitAddMoney, requestAddMoney) forward here, so
     * all three post this path and differ only in the body.
     */
    @POST("wallet/v1/bank/bankIn")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    bankIn(@Body
           RequestBody body,
           @Header("Authorization")
           String authorization
    );

    /**
     * Same headers and raw-body reply as bankIn, on the bankOut path. None of the defaults below
     * forwards here.
     */
    @POST("wallet/v1/bank/bankOut")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    bankOut(@Body
            RequestBody body,
            @Header("Authorization")
            String authorization
    );

    // ====== Wallet / BbP recharge & payments ======
    @POST("wallet/v1/billpayments/postpaid/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    payPostpaidBill(
            @Body
            RequestBody requestBody,
            @Header("Authorization")
            String accessToken
    );

    /**
     * Posts the caller's JSON to the recharge path and emits the raw reply. A non-2xx status goes
     * to onError.
     */
    @POST("wallet/v1/billpayments/recharge")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    rechargeBill(@Body
                 RequestBody body,
                 @Header("Authorization")
                 String authorization
    );

    /**
     * Same shape as rechargeBill, on the databundle sub-path.
     */
    @POST("wallet/v1/billpayments/recharge/databundle")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    rechargeDataBundle(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    /**
     * getRechargeAmounts forwards here.
     */
    @GET("wallet/v1/recharge/data")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getRechargeData(
            @Header("Authorization")
            String authorization
    );

    /**
     * Same path and headers as the one-argument getOrderHistory declared near the end, so the two
     * methods send an identical request.
     */
    @GET("wallet/v1/recharge/databundle")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getRechargeDataBundle(
            @Header("Authorization")
            String authorization
    );

    /**
     * getRechargeAmountList forwards here.
     */
    @GET("wallet/v1/recharge/prepaid")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPrepaidRecharge(
            @Header("Authorization")
            String authorization
    );

    // Postpaid APIs
    @GET("wallet/v1/billpayments/postpaid/{billPaymentID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPostpaidBill(@Path("billPaymentID")
                    String billPaymentId,
                    @Header("Authorization")
                    String authorization
    );

    /**
     * Same PUT as updatePostpaidBillAlt, but this form keeps only status and headers. The default
     * rejectOrder forwards here.
     */
    @PUT("wallet/v1.1/billpayments/postpaid/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    updatePostpaidBill(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    /**
     * Same request as updatePostpaidBill, but it emits the raw reply body. A non-2xx status ends
     * the Single with an error instead of emitting a Response.
     */
    @PUT("wallet/v1.1/billpayments/postpaid/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    updatePostpaidBillAlt(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    /**
     * getBillPaymentAccount forwards here.
     */
    @GET(" /wallet/v1.1/billpayments/postpaid/default")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPostpaidDefault(
            @Header("Authorization")
            String authorization
    );

    /**
     * Retrofit URL-encodes the id into the path, so a slash in it becomes %2F instead of adding a
     * segment. A null id makes Retrofit throw IllegalArgumentException before sending.
     * clearNotificationsWithCallback forwards here.
     */
    @DELETE("wallet/v1.1/billpayments/postpaid/delete/{addressID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    deletePostpaidAddress(@Path("addressID")
                          String addressId,
                          @Header("Authorization")
                          String authorization
    );

    /**
     * getRechargeOptions forwards here.
     */
    @GET(" /wallet/v1.1/billpayments/postpaid/details")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPostpaidDetails(
            @Header("Authorization")
            String authorization
    );

    // ====== BBP – Vendors / Invoices ======
    @GET("user/v1/bbp/vendors")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getVendors(
            @Header("Authorization")
            String authorization
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path the
     * base URL has. Paths without it are resolved under the base URL. getInvoiceDetails forwards
     * here with the same long id.
     */
    @GET("/user/v1/bbp/invoices/fields/{ID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getBbpInvoiceFields(@Path("ID")
                        long invoiceId,
                        @Header("Authorization")
                        String authorization
    );

    /**
     * The long id is written into the path as its decimal string, for example 42 becomes
     * invoices/42. getVariantList forwards here.
     */
    @GET("user/v1/bbp/invoices/{invoiceId}")
    @Headers({"Content-Type: Application/json", "Accept: application/json"})
    Single<ResponseBody>
    getInvoice(@Path("invoiceId")
               long invoiceId,
               @Header("Authorization")
               String authorization
    );

    /**
     * Two defaults, getOrderHistoryByTime and getTransactionSummary, both forward here, so for the
     * same id they send the same request.
     */
    @GET("user/v1/bbp/invoices/payment/all/{paymentid}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getPaymentAllInvoices(@Path("paymentid")
                          long paymentId,
                          @Header("Authorization")
                          String authorization
    );

    /**
     * Posts the invoice payment body. The raw reply is left for the caller to parse.
     */
    @POST("user/v1/bbp/invoice/payment")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    payBbpInvoice(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

    // ====== Food / Orders ======
    @GET("user/v2/services/food/category/{categoryID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getFoodCategory(@Path("categoryID")
                    int categoryId,
                    @Header("Authorization")
                    String authorization
    );

    /**
     * getMenuListOfRestaurant forwards here. The int fills the restaurantsID segment.
     */
    @GET("user/v3/services/food/{restaurantsID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getRestaurantServices(@Path("restaurantsID")
                          int restaurantsId,
                          @Header("Authorization")
                          String authorization
    );

    // Food Cart – v2
    @GET("user/v2/merchant/food/cart/fetch/{msisd}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getFoodCart(@Path("msisd")
                String msisd,
                @Header("Authorization")
                String authorization
    );

    /**
     * getUnSelectedVariants forwards here with the same item id.
     */
    @GET("user/v2/merchant/food/cart/fetch/item/{ItemId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getFoodCartItem(@Path("ItemId")
                    int itemId,
                    @Header("Authorization")
                    String authorization
    );

    /**
     * Posts the cart body. placeFoodOrder below is a separate path for placing the order.
     */
    @POST("user/v2/merchant/food/cart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeFoodCart(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

    // Food orders – v2
    @POST("user/v2/food_orders/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeFoodOrder(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    // Food categories – v2
    @GET("user/v2/category/food")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getFoodCategories(
            @Header("Authorization")
            String authorization
    );

    // Food services – v2
    @GET("user/v2/services/food")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getFoodServices(
            @Header("Authorization")
            String authorization
    );

    // ====== Shops ======
    @GET("user/v2/services/shop/category/{categoryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getShopCategory(@Path("categoryID")
                    int categoryId,
                    @Header("Authorization")
                    String authorization
    );

    /**
     * Only Content-Type is set here, so this method adds no Accept header. getShopMerchants below
     * declares the same request.
     */
    @GET("user/v2/services/shop")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody>
    getShopServices(
            @Header("Authorization")
            String authorization
    );

    /**
     * msisd is passed as a String and URL-encoded into the path. getShopCartInfo forwards here.
     */
    @GET("user/v3/merchant/shop/cart/shop/{msisd}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getShopCart(@Path("msisd")
                String msisd,
                @Header("Authorization")
                String authorization
    );

    /**
     * addShopCartItems forwards here. placeShopOrders, one letter longer, posts to the shop_orders
     * placements path instead.
     */
    @POST("user/v2/merchant/shop/cart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeShopOrder(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    /**
     * Retrofit fills the path segments by name, not by parameter position. With outletId 7 and
     * subCategoryId 3 the path is outletShopInventory/7/3. getShopItemsBySubCategory forwards its
     * arguments in the same order.
     */
    @GET("user/v2/shop/outletShopInventory/{outletID}/{SubCategoryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getOutletShopInventory(@Path("outletID")
                           int outletId,
                           @Path("SubCategoryID")
                           int subCategoryId,
                           @Header("Authorization")
                           String authorization
    );

    /**
     * getShopCategoryByOutletId forwards here.
     */
    @GET("user/v2/shop/outletShopCategory/{outletID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getOutletCategories(@Path("outletID")
                        int outletId,
                        @Header("Authorization")
                        String authorization
    );

    /**
     * Segments fill as outletID then categoryID. getShopSubItems forwards its arguments in that
     * order.
     */
    @GET("user/v2/shop/outletShopSubCategory/{outletID}/{categoryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getOutletSubCategories(@Path("outletID")
                           int outletId,
                           @Path("categoryID")
                           int categoryId,
                           @Header("Authorization")
                           String authorization
    );

    /**
     * getShopCategoryList forwards here.
     */
    @GET("user/v2/category/shop")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getShopCategories(
            @Header("Authorization")
            String authorization
    );

    // Shop orders – v2
    @POST("user/v2/shop_orders/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeShopOrders(@Body
                    RequestBody body,
                    @Header("Authorization")
                    String authorization
    );

    // ====== Gasoline ======
    @GET("user/v1/gasoline/station/all")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getGasStations(
            @Header("Authorization")
            String authorization
    );

    /**
     * The default getFoodCartInfo forwards here, so its int argument is sent as this station id.
     */
    @GET("user/v1/gasoline/station/{stationId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getGasStation(@Path("stationId")
                  int stationId,
                  @Header("Authorization")
                  String authorization
    );

    /**
     * getFuelTransactionHistory forwards here.
     */
    @GET("user/v1/gasoline/History")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getGasolineHistory(
            @Header("Authorization")
            String authorization
    );

    /**
     * placeGasolineOrder forwards here. placeGasOrder, without the trailing s, posts to a
     * different path.
     */
    @POST("user/v1/gasoline/order/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeGasOrders(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    /**
     * The leading slash resolves this path from the host root. getWalletInfo forwards here, so its
     * String argument becomes the orderId segment.
     */
    @GET("/user/v1/gasoline/trans/{orderId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getGasTransaction(@Path("orderId")
                      String orderId,
                      @Header("Authorization")
                      String authorization
    );

    /**
     * The long id is written into the path as a decimal string. None of the defaults forwards
     * here.
     */
    @GET("user/v1/gas/{id}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getGasById(@Path("id")
               long id,
               @Header("Authorization")
               String authorization
    );

    /**
     * Posts to gas/order, which is separate from the gasoline placements path used by
     * placeGasOrders.
     */
    @POST("user/v1/gas/order")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeGasOrder(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

    // ====== Payments / Orders ======
    @GET("user/v1/payment/pending")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getPendingPayments(
            @Header("Authorization")
            String authorization
    );

    /**
     * getNotificationCountInfo forwards here, so that name reads the pending payment count.
     */
    @GET("user/v1/payment/pending/count")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPendingCount(
            @Header("Authorization")
            String authorization
    );

    /**
     * Posts the order body and emits the raw reply. None of the defaults forwards here.
     */
    @POST("user/v1/payment/order")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeOrder(@Body
               RequestBody body,
               @Header("Authorization")
               String authorization
    );

    /**
     * The default named rejectOrder forwards to updatePostpaidBill, not to this method. This
     * method is reached only by its own name.
     */
    @PUT("user/v1/payment/order/reject")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    rejectOrderPayment(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    /**
     * getDonationList forwards here.
     */
    @GET("user/v1/payment/history")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getPaymentHistory(
            @Header("Authorization")
            String authorization
    );

    /**
     * The int fills the {ids} segment. A one-argument overload near the end shares this name but
     * targets a wallet path, so the argument list decides which request goes out.
     * getPaymentTransaction forwards here.
     */
    @GET("user/v1/orderHistory/{ids}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getOrderHistory(@Path("ids")
                    int orderId,
                    @Header("Authorization")
                    String authorization
    );

    // ====== User / Profile / Dashboard ======
    @GET("user/v2/dashboard")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getDashboard(
            @Header("Authorization") String authorization
    );

    /**
     * getHomeSearchData forwards here.
     */
    @GET("user/v2/services/Search")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getSearchServices(
            @Header("Authorization")
            String authorization
    );

    /**
     * getUserProfileImage below declares the same request. Neither sets an Accept header.
     */
    @GET("user/v2/User/ProfileImage")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody>
    getProfileImage(
            @Header("Authorization")
            String authorization
    );

    @Multipart
    @POST("user/v2/User/UpdateProfileImage")
    Single<Response<Void>>
    updateProfileImage(
            @Part
            MultipartBody.Part profileImagepart,
            @Header("Authorization")
            String authorization
    );

    /**
     * Sets only Content-Type, so the reply's format is not requested through Accept here.
     */
    @POST("user/v1/qrcode/personel")
    @Headers("Content-Type: application/json")
    Single<ResponseBody>
    createPersonalQrCode(
            @Body
            RequestBody body,
            @Header("Authorization")
            String authorization
    );

    // ====== Merchant Config / Delivery ======
    @GET("user/merchant/config")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<List<DeliveryArea>> getMerchantConfig();

    /**
     * A POST that returns details, with the selection carried in the JSON body. getEMerchants
     * forwards here.
     */
    @POST("user/v2/services/Merchant/Details")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getMerchantDetails(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    /**
     * Segments fill as outLetID then deliveryID. getAddressList forwards here with its arguments
     * in that order.
     */
    @GET("user/v1/merchant/deliveryFee/{outLetID}/{deliveryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getDeliveryFee(
            @Path("outLetID") int outLetId,
            @Path("deliveryID") int deliveryId,
            @Header("Authorization") String authorization
    );

    /**
     * None of the defaults forwards here. getBanksList below goes to the bankIn details path
     * instead.
     */
    @GET("user/v1.1/merchant/config/bank/list")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody>
    getBankList(
            @Header("Authorization")
            String authorization
    );

    /**
     * getOrderDetails forwards here with the vendor id.
     */
    @GET("user/v1/merchant/catalogue_group/{vendorId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getCatalogueGroup(@Path("vendorId")
                      int vendorId,
                      @Header("Authorization")
                      String authorization
    );

    /**
     * getDonationHistory forwards here.
     */
    @GET("user/v1/merchant/catalogue_group")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getCatalogueGroups(
            @Header("Authorization")
            String authorization
    );

    /**
     * Posts a new address body and emits the raw reply. A non-2xx status reaches onError.
     */
    @POST("user/merchant/addAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    addAddress(@Body
               RequestBody body,
               @Header("Authorization")
               String authorization
    );

    /**
     * getUserRegisterAddressList forwards here.
     */
    @GET("user/v1/deliveryAddress/{userID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getDeliveryAddresses(@Path("userID")
                         int userId,
                         @Header("Authorization")
                         String authorization
    );

    /**
     * editUserSelectedAddress forwards here.
     */
    @PUT("user/merchant/updateAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    updateAddress(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

    /**
     * getDonationsDetails forwards here with the outlet id.
     */
    @GET("user/merchant/product/image/{outletId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getProductImage(@Path("outletId")
                    int outletId,
                    @Header("Authorization")
                    String authorization
    );

    @DELETE("user/merchant/updateAddress/delete/{addressID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    deleteAddress(@Path("addressID")
                  int addressId,
                  @Header("Authorization")
                  String authorization
    );

    // ====== Events / Bookings ======
    @GET("user/v1/events/")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEvents(
            @Header("Authorization")
            String authorization
    );

    /**
     * The int overload. A one-argument getEventFixtures near the end targets the past bookings
     * path, so the arguments decide the request. getAllEventsList forwards here.
     */
    @GET("user/v1/events/event/fixtures/{eventID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getEventFixtures(@Path("eventID")
                     int eventId,
                     @Header("Authorization")
                     String authorization
    );

    /**
     * The int overload. A one-argument getEventTickets near the end targets the upcoming bookings
     * path. getEventTicketsByCategory forwards here.
     */
    @GET("user/v1/events/event/fixture/tickets/{eventID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getEventTickets(@Path("eventID")
                    int eventId,
                    @Header("Authorization")
                    String authorization
    );

    /**
     * updateEventCartItem forwards here.
     */
    @POST("user/v1/events/updateCart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    updateEventCart(@Body
                    RequestBody body,
                    @Header("Authorization")
                    String authorization
    );

    /**
     * getEventTicketSummary forwards here.
     */
    @GET("user/v1/events/getCart")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getCart(
            @Header("Authorization")
            String authorization
    );

    /**
     * The one-argument getEventFixtures near the end sends this same request.
     */
    @GET("user/v1/events/bookings/past")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPastBookings(
            @Header("Authorization")
            String authorization
    );

    /**
     * The one-argument getEventTickets near the end sends this same request.
     */
    @GET("user/v1/events/bookings/upcoming")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getUpcomingBookings(
            @Header("Authorization")
            String authorization
    );

    /**
     * Posts the events order body and emits the raw reply.
     */
    @POST("user/v1/events_orders/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeEventsOrder(@Body
                     RequestBody body,
                     @Header("Authorization")
                     String authorization
    );

    // ====== Reports / Transactions / Exports ======
    @GET("titan-reports/transactions/subscriber/pdf/{from}/{to}")
    @Headers("Content-Type: application/pdf")
    Single<ResponseBody>
    getSubscriberTransactionsPdf(@Path("from")
                                 long from,
                                 @Path("to")
                                 long to,
                                 @Header("Authorization")
                                 String authorization
    );

    /**
     * Both bounds go into the path as decimal longs, from first and to second.
     * getOrderTrackingHistory forwards here.
     */
    @GET("user/v1/UserOrders/history/{from}/{to}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getUserOrderHistory(@Path("from")
                        long from,
                        @Path("to")
                        long to,
                        @Header("Authorization")
                        String authorization
    );

    @GET("titan-reports/transactions/subscriber/csv/{from}/{to}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    exportSubscriberCsv(@Path("from")
                        long from,
                        @Path("to")
                        long to,
                        @Header("Authorization")
                        String authorization
    );

    // ====== Notifications / News ======
    @GET("notification/v1/messages")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getNotifications(@Header("Authorization")
                     String authorization
    );

    /**
     * None of the defaults forwards here. getNotificationCountInfo reads the pending payment count
     * instead.
     */
    @GET("notification/v1/messages/count")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getNotificationCount(
            @Header("Authorization")
            String authorization
    );

    /**
     * getOrderHistoryById forwards here, so its int is sent as this notification id.
     */
    @GET("notification/v1/message/notification/{id}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getNotificationById(@Path("id")
                        int notificationId,
                        @Header("Authorization")
                        String authorization
    );

    /**
     * A PUT with no body parameter, so Retrofit sends an empty body. This is the one-argument
     * clearNotifications. deleteNotifications forwards here.
     */
    @PUT("notification/v1/clear")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    clearNotifications(
            @Header("Authorization")
            String authorization
    );

    /**
     * markNotificationReadById forwards here. The id goes in the path, where the statuses call
     * below uses a query.
     */
    @PUT("notification/v1/message/updatestatus/{notificationsID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    updateNotificationStatus(@Path("notificationsID")
                             int notificationId,
                             @Header("Authorization")
                             String authorization
    );

    /**
     * The whole ids string is sent as the single value of the ids query parameter. A null ids
     * leaves the parameter out. clearNotifications(ids, authorization) below sends the same
     * request.
     */
    @PUT("notification/v1/message/delete?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    deleteNotification(@Query("ids")
                       String ids,
                       @Header("Authorization")
                       String authorization
    );

    /**
     * Same query handling as deleteNotification. markReadNotification forwards here.
     */
    @PUT("notification/v1/message/updatestatus?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    updateNotificationStatuses(@Query("ids")
                               String ids,
                               @Header("Authorization")
                               String authorization
    );

    /**
     * getNotificationList forwards here, so that name reads the news list.
     */
    @GET("user/v1.1/newsCenter/getNews/all")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getAllNews(
            @Header("Authorization")
            String authorization
    );

    /**
     * markNotificationRead forwards here with the same ids string.
     */
    @PUT("user/v1.1/newsCenter/news/updatestatus?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    updateNewsStatus(@Query("ids")
                     String ids,
                     @Header("Authorization")
                     String authorization
    );

    /**
     * clearNotificationsByType forwards here.
     */
    @PUT("user/v1.1/newsCenter/news/delete?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    deleteNews(@Query("ids")
               String ids,
               @Header("Authorization")
               String authorization
    );

    // ====== App info / Help ======
    @GET("user/app/version/{appName}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<AppInfo>
    getAppVersion(@Path("appName")
                  String appName
    );

    /**
     * Returns a typed list with no Authorization header. The configured converter parses the JSON
     * into HelpSection objects, and a parse failure arrives as an error. getHelpInformation
     * forwards here.
     */
    @GET("user/common/v1/help/{languageID}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<List<HelpSection>>
    getHelpTopics(@Path("languageID")
                  int languageId
    );

    // ====== Donations ======
    @GET("user/v2/donation")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getDonation(@Header("Authorization")
                String authorization
    );

    /// ====== Holiday ======
    @GET("user/v1/holiday/{outletId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getHoliday(@Path("outletId")
               int holidayID,
               @Header("Authorization")
               String authorization);

    /// ====== Outlet ======
    @GET("/user/v2/outlet/info/{outletId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getOutletInfo(@Path("outletId")
                  int outletId,
                  @Header("Authorization") String token);

    /**
     * The date is written into the path as a decimal long. The three segments fill type, outletId
     * and date by name. getTransactionHistoryList forwards here.
     */
    @GET("user/v1/outlet/slots/{type}/{outletId}/{date}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getOutletSlots(
            @Path("type") String type,
            @Path("outletId") int outletId,
            @Path("date") long date,
            @Header("Authorization") String authorization
    );

    /**
     * getBanksList below declares this same request under a different name.
     */
    @GET("user/v1.1/user/bankIn/{id}")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody>
    getBankInDetails(
            @Path("id")
            String id,
            @Header("Authorization")
            String authorization
    );

    @GET
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getByUrl(
            @Url String url,
            @Header("Authorization") String authorization
    );

    // ===== Qrcode =====
    @GET("user/v1/qrcode/ticket/{ticketID}")
    @Headers({"Content-Type: application/json"})
    Single<ResponseBody>
    getQrTicket(@Path("ticketID")
                int ticketId,
                @Header("Authorization")
                String authorization
    );

    // The names the ApiRequests wrappers and the screens call the endpoints by. Each is one of the endpoints
    // above (same path, method and headers), chosen by the request and response the caller sends and parses.

    default Single<ResponseBody> secureLogin(RequestBody body, String deviceVersion) {
        // Passes both arguments through unchanged, so deviceVersion ends up in the
        // x-device-version header of the token request.
        return requestOauthToken(body, deviceVersion);
    }

    /**
     * Sends the changePin request with no token. verifyPin, updatePin and createPin all produce
     * this same request.
     */
    default Single<Response<Void>> verifyPin(RequestBody body) {
        return changePinNoAuth(body);
    }

    default Single<Response<Void>> updatePin(RequestBody body) {
        return changePinNoAuth(body);
    }

    default Single<Response<Void>> createPin(RequestBody body) {
        return changePinNoAuth(body);
    }

    /**
     * Two-argument resetPin overload. It posts to the OTP path, like requestResetPinOtp, but adds
     * the Authorization header.
     */
    @POST("wallet/v1/resetPin/otp")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> resetPin(@Body RequestBody body, @Header("Authorization") String authorization);

    /**
     * Forwards to subscribe with the same body and token.
     */
    default Single<Response<Void>> subscribeRegister(RequestBody body, String authorization) {
        return subscribe(body, authorization);
    }

    default Single<ResponseBody> getUserWalletAmount(String authorization) {
        return getWalletBalance(authorization);
    }

    default Single<ResponseBody> getUserRegisteredBankAccountInfo(String authorization) {
        return getBankAccount(authorization);
    }

    default Single<Response<Void>> registerUserBankAccount(RequestBody body, String authorization) {
        return registerBank(body, authorization);
    }

    /**
     * Forwards to validateBankToken, so this name posts to the bank validateToken path.
     */
    default Single<Response<Void>> registerUser(RequestBody body, String authorization) {
        return validateBankToken(body, authorization);
    }

    default Single<Response<Void>> deleteBankAccount(RequestBody body, String authorization) {
        return deleteBank(body, authorization);
    }

    /**
     * Three names send this same bankIn request; only the caller's body tells them apart.
     */
    default Single<ResponseBody> addMoneyByBankIn(RequestBody body, String authorization) {
        return bankIn(body, authorization);
    }

    default Single<ResponseBody> submitAddMoney(RequestBody body, String authorization) {
        return bankIn(body, authorization);
    }

    default Single<ResponseBody> requestAddMoney(RequestBody body, String authorization) {
        return bankIn(body, authorization);
    }

    /**
     * Forwards to the POST transactions call, so the body the caller passes is the request input.
     */
    default Single<ResponseBody> getPaymentTransactionsHistory(RequestBody body, String authorization) {
        return getWalletTransactions(body, authorization);
    }

    default Single<ResponseBody> downloadPayments(RequestBody body, String authorization) {
        return downloadMiniStatement(body, authorization);
    }

    /**
     * Takes an id and hits the bankIn details path, the same request as getBankInDetails.
     * getBankList is the call for the config bank list.
     */
    @GET("user/v1.1/user/bankIn/{id}")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody> getBanksList(@Path("id") String id, @Header("Authorization") String authorization);

    /**
     * Forwards to payPostpaidBill, posting to the postpaid billpayments path.
     */
    default Single<ResponseBody> payBillPayments(RequestBody body, String authorization) {
        return payPostpaidBill(body, authorization);
    }

    default Single<ResponseBody> getBillAccountDetails(String billPaymentId, String authorization) {
        return getPostpaidBill(billPaymentId, authorization);
    }

    /**
     * Forwards to getPostpaidDefault.
     */
    default Single<ResponseBody> getBillPaymentAccount(String authorization) {
        return getPostpaidDefault(authorization);
    }

    /**
     * Forwards to getPostpaidDetails.
     */
    default Single<ResponseBody> getRechargeOptions(String authorization) {
        return getPostpaidDetails(authorization);
    }

    /**
     * Sends the postpaid update PUT and returns only status and headers, as updatePostpaidBill
     * does.
     */
    default Single<Response<Void>> rejectOrder(RequestBody body, String authorization) {
        return updatePostpaidBill(body, authorization);
    }

    /**
     * Forwards to deletePostpaidAddress, so addressId becomes the path segment of a DELETE on the
     * postpaid path.
     */
    default Single<Response<Void>> clearNotificationsWithCallback(String addressId, String authorization) {
        return deletePostpaidAddress(addressId, authorization);
    }

    default Single<ResponseBody> getRechargeAmountList(String authorization) {
        return getPrepaidRecharge(authorization);
    }

    /**
     * One-argument getOrderHistory overload. It sends the same wallet databundle GET as
     * getRechargeDataBundle. The int overload above goes to the order history path.
     */
    @GET("wallet/v1/recharge/databundle")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody> getOrderHistory(@Header("Authorization") String authorization);

    default Single<ResponseBody> getRechargeAmounts(String authorization) {
        return getRechargeData(authorization);
    }

    /**
     * Forwards to getVendors.
     */
    default Single<ResponseBody> getDonorList(String authorization) {
        return getVendors(authorization);
    }

    default Single<ResponseBody> getVariantList(long invoiceId, String authorization) {
        return getInvoice(invoiceId, authorization);
    }

    /**
     * Forwards to getBbpInvoiceFields, whose leading-slash path resolves from the host root.
     */
    default Single<ResponseBody> getInvoiceDetails(long invoiceId, String authorization) {
        return getBbpInvoiceFields(invoiceId, authorization);
    }

    /**
     * Same request as getTransactionSummary for a given paymentId.
     */
    default Single<ResponseBody> getOrderHistoryByTime(long paymentId, String authorization) {
        return getPaymentAllInvoices(paymentId, authorization);
    }

    default Single<ResponseBody> getTransactionSummary(long paymentId, String authorization) {
        return getPaymentAllInvoices(paymentId, authorization);
    }

    /**
     * Forwards to getDonation.
     */
    default Single<ResponseBody> getDonationCategories(String authorization) {
        return getDonation(authorization);
    }

    default Single<ResponseBody> getRestaurantsList(String authorization) {
        return getFoodServices(authorization);
    }

    /**
     * Forwards to getFoodCategories, the food category listing.
     */
    default Single<ResponseBody> getNearbyRestaurants(String authorization) {
        return getFoodCategories(authorization);
    }

    default Single<ResponseBody> getRestaurantsByCategoryId(int categoryId, String authorization) {
        return getFoodCategory(categoryId, authorization);
    }

    default Single<ResponseBody> getMenuListOfRestaurant(int restaurantsId, String authorization) {
        return getRestaurantServices(restaurantsId, authorization);
    }

    /**
     * msisd reaches the food cart path URL-encoded, as in getFoodCart.
     */
    default Single<ResponseBody> getFoodCartDetails(String msisd, String authorization) {
        return getFoodCart(msisd, authorization);
    }

    default Single<ResponseBody> getUnSelectedVariants(int itemId, String authorization) {
        return getFoodCartItem(itemId, authorization);
    }

    /**
     * Forwards to getOutletSlots with its arguments in the same order, so type, outletId and date
     * fill the slot path.
     */
    default Single<ResponseBody> getTransactionHistoryList(String type, int outletId, long date, String authorization) {
        return getOutletSlots(type, outletId, date, authorization);
    }

    default Single<ResponseBody> getUserRegisterAddressList(int userId, String authorization) {
        return getDeliveryAddresses(userId, authorization);
    }

    /**
     * Forwards to getDeliveryFee, where outLetId and deliveryId fill the two fee path segments.
     */
    default Single<ResponseBody> getAddressList(int outLetId, int deliveryId, String authorization) {
        return getDeliveryFee(outLetId, deliveryId, authorization);
    }

    default Single<ResponseBody> editUserSelectedAddress(RequestBody body, String authorization) {
        return updateAddress(body, authorization);
    }

    /**
     * Forwards to the typed merchant config call, so no token is sent and the result is a parsed
     * DeliveryArea list.
     */
    default Single<List<DeliveryArea>> getDistrictList() {
        return getMerchantConfig();
    }

    default Single<ResponseBody> getShopCategoryList(String authorization) {
        return getShopCategories(authorization);
    }

    /**
     * Same GET and header as getShopServices.
     */
    @GET("user/v2/services/shop")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody> getShopMerchants(@Header("Authorization") String authorization);

    default Single<ResponseBody> getShopCategoryByOutletId(int outletId, String authorization) {
        return getOutletCategories(outletId, authorization);
    }

    default Single<ResponseBody> getShopSubItems(int outletId, int categoryId, String authorization) {
        return getOutletSubCategories(outletId, categoryId, authorization);
    }

    default Single<ResponseBody> getShopItemsBySubCategory(int outletId, int subCategoryId, String authorization) {
        return getOutletShopInventory(outletId, subCategoryId, authorization);
    }

    default Single<ResponseBody> getShopCartInfo(String msisd, String authorization) {
        return getShopCart(msisd, authorization);
    }

    default Single<ResponseBody> addShopCartItems(RequestBody body, String authorization) {
        return placeShopOrder(body, authorization);
    }

    /**
     * Forwards to placeShopOrders on the shop_orders placements path, not the cart path used by
     * addShopCartItems.
     */
    default Single<ResponseBody> addToCart(RequestBody body, String authorization) {
        return placeShopOrders(body, authorization);
    }

    default Single<ResponseBody> getFuelStations(String authorization) {
        return getGasStations(authorization);
    }

    /**
     * Forwards to getGasStation, so stationId is sent as a gasoline station id.
     */
    default Single<ResponseBody> getFoodCartInfo(int stationId, String authorization) {
        return getGasStation(stationId, authorization);
    }

    default Single<ResponseBody> getFuelTransactionHistory(String authorization) {
        return getGasolineHistory(authorization);
    }

    /**
     * Forwards to placeGasOrders.
     */
    default Single<ResponseBody> placeGasolineOrder(RequestBody body, String authorization) {
        return placeGasOrders(body, authorization);
    }

    /**
     * Forwards to getGasTransaction, whose path starts at the host root.
     */
    default Single<ResponseBody> getWalletInfo(String orderId, String authorization) {
        return getGasTransaction(orderId, authorization);
    }

    /**
     * Forwards to getPendingPayments.
     */
    default Single<ResponseBody> getDonationsOverview(String authorization) {
        return getPendingPayments(authorization);
    }

    /**
     * Forwards to getPendingCount.
     */
    default Single<ResponseBody> getNotificationCountInfo(String authorization) {
        return getPendingCount(authorization);
    }

    default Single<ResponseBody> getDonationList(String authorization) {
        return getPaymentHistory(authorization);
    }

    /**
     * An int argument makes Java pick the int getOrderHistory overload, which targets the
     * orderHistory path.
     */
    default Single<ResponseBody> getPaymentTransaction(int orderId, String authorization) {
        return getOrderHistory(orderId, authorization);
    }

    /**
     * Forwards from and to in order to getUserOrderHistory.
     */
    default Single<ResponseBody> getOrderTrackingHistory(long from, long to, String authorization) {
        return getUserOrderHistory(from, to, authorization);
    }

    default Single<ResponseBody> getDonationHistory(String authorization) {
        return getCatalogueGroups(authorization);
    }

    /**
     * Forwards to getCatalogueGroup with vendorId.
     */
    default Single<ResponseBody> getOrderDetails(int vendorId, String authorization) {
        return getCatalogueGroup(vendorId, authorization);
    }

    /**
     * Forwards to getProductImage.
     */
    default Single<ResponseBody> getDonationsDetails(int outletId, String authorization) {
        return getProductImage(outletId, authorization);
    }

    /**
     * Forwards to getMerchantDetails, keeping the body and token as given.
     */
    default Single<ResponseBody> getEMerchants(RequestBody body, String authorization) {
        return getMerchantDetails(body, authorization);
    }

    /**
     * Forwards to getHoliday, so the outletId fills the holiday path segment.
     */
    default Single<ResponseBody> getTransactionList(int outletId, String authorization) {
        return getHoliday(outletId, authorization);
    }

    /**
     * Forwards to getOutletInfo, whose path resolves from the host root.
     */
    default Single<ResponseBody> getTransactionHistory(int outletId, String authorization) {
        return getOutletInfo(outletId, authorization);
    }

    default Single<ResponseBody> getDashboardOptions(String authorization) {
        return getDashboard(authorization);
    }

    default Single<ResponseBody> getHomeSearchData(String authorization) {
        return getSearchServices(authorization);
    }

    /**
     * Same request as getProfileImage.
     */
    @GET("user/v2/User/ProfileImage")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody> getUserProfileImage(@Header("Authorization") String authorization);

    /**
     * Retrofit runs default methods as plain code and does not build a request from their
     * annotations, so the multipart encoding here comes from updateProfileImage.
     */
    @Multipart
    default Single<Response<Void>> uploadPhoto(MultipartBody.Part profileImagePart, String authorization) {
        return updateProfileImage(profileImagePart, authorization);
    }

    /**
     * Same PDF request as getSubscriberTransactionsPdf. Content-Type is the only static header
     * set.
     */
    @GET("titan-reports/transactions/subscriber/pdf/{from}/{to}")
    @Headers("Content-Type: application/pdf")
    Single<ResponseBody> downloadPaymentHistory(@Path("from") long from, @Path("to") long to, @Header("Authorization") String authorization);

    /**
     * Forwards to exportSubscriberCsv, so this name returns the CSV export while
     * downloadPaymentHistory returns the PDF.
     */
    default Single<ResponseBody> downloadPaymentStatement(long from, long to, String authorization) {
        return exportSubscriberCsv(from, to, authorization);
    }

    /**
     * Forwards to getAppVersion, a typed call sent without a token.
     */
    default Single<AppInfo> getPersonalInfo(String appName) {
        return getAppVersion(appName);
    }

    /**
     * Forwards to getHelpTopics, keeping its typed list and its lack of a token.
     */
    default Single<List<HelpSection>> getHelpInformation(int languageId) {
        return getHelpTopics(languageId);
    }

    default Single<ResponseBody> getEventsList(String authorization) {
        return getEvents(authorization);
    }

    /**
     * Same GET and headers as getByUrl, with the whole target taken from sortUrl.
     */
    @GET
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventsListAll(@Url String sortUrl, @Header("Authorization") String authorization);

    /**
     * Passing an int selects the int getEventFixtures overload and the fixtures path.
     */
    default Single<ResponseBody> getAllEventsList(int eventId, String authorization) {
        return getEventFixtures(eventId, authorization);
    }

    /**
     * Passing an int selects the int getEventTickets overload and the tickets path.
     */
    default Single<ResponseBody> getEventTicketsByCategory(int eventId, String authorization) {
        return getEventTickets(eventId, authorization);
    }

    default Single<ResponseBody> updateEventCartItem(RequestBody body, String authorization) {
        return updateEventCart(body, authorization);
    }

    /**
     * Forwards to getCart.
     */
    default Single<ResponseBody> getEventTicketSummary(String authorization) {
        return getCart(authorization);
    }

    /**
     * One-argument overload that sends the past bookings GET, the same request as getPastBookings.
     */
    @GET("user/v1/events/bookings/past")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventFixtures(@Header("Authorization") String authorization);

    /**
     * One-argument overload that sends the upcoming bookings GET, the same request as
     * getUpcomingBookings.
     */
    @GET("user/v1/events/bookings/upcoming")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventTickets(@Header("Authorization") String authorization);

    /**
     * Forwards to getQrTicket. That call sets only Content-Type.
     */
    default Single<ResponseBody> getEventTicketQrCode(int ticketId, String authorization) {
        return getQrTicket(ticketId, authorization);
    }

    default Single<ResponseBody> getNotificationItems(String authorization) {
        return getNotifications(authorization);
    }

    /**
     * Forwards to getNotificationById, so its int is sent as a notification id.
     */
    default Single<ResponseBody> getOrderHistoryById(int notificationId, String authorization) {
        return getNotificationById(notificationId, authorization);
    }

    /**
     * Forwards to updateNotificationStatus, with the id in the path.
     */
    default Single<Response<Void>> markNotificationReadById(int notificationId, String authorization) {
        return updateNotificationStatus(notificationId, authorization);
    }

    /**
     * Forwards to updateNotificationStatuses, with ids in the query.
     */
    default Single<Response<Void>> markReadNotification(String ids, String authorization) {
        return updateNotificationStatuses(ids, authorization);
    }

    /**
     * Two-argument clearNotifications overload. It sends the message delete PUT with the ids
     * query, the same request as deleteNotification.
     */
    @PUT("notification/v1/message/delete?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>> clearNotifications(@Query("ids") String ids, @Header("Authorization") String authorization);

    /**
     * With one argument this resolves to the one-argument clearNotifications, an empty-body PUT to
     * notification/v1/clear.
     */
    default Single<Response<Void>> deleteNotifications(String authorization) {
        return clearNotifications(authorization);
    }

    /**
     * Forwards to getAllNews.
     */
    default Single<ResponseBody> getNotificationList(String authorization) {
        return getAllNews(authorization);
    }

    /**
     * Forwards to updateNewsStatus.
     */
    default Single<Response<Void>> markNotificationRead(String ids, String authorization) {
        return updateNewsStatus(ids, authorization);
    }

    /**
     * Forwards to deleteNews with ids sent as the query value.
     */
    default Single<Response<Void>> clearNotificationsByType(String ids, String authorization) {
        return deleteNews(ids, authorization);
    }
}
