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

public interface MerchantApi {

    // ====== Auth / Tokens ======
    @POST("oauth/token")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> requestOauthToken(
            @Body RequestBody body,
            @Header("x-device-version")
            String deviceVersion
    );

    @POST("wallet/v1/authenticate")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    authenticate(
            @Body RequestBody body,
            @Header("Authorization")
            String authorization
    );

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

    @POST("wallet/v1/resetPin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    resetPin(@Body
             RequestBody body
    );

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

    @PUT("wallet/v1/stopSubscriber")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    stopSubscriber(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    @PUT("wallet/v1/editSubscribe")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    editSubscription(@Body
                     RequestBody body,
                     @Header("Authorization")
                     String authorization
    );

    @GET("wallet/v2.1/bank/account")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getBankAccount(@Header("Authorization")
                   String authorization
    );

    @POST("wallet/v1/bank/register")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    registerBank(@Body
                 RequestBody body,
                 @Header("Authorization")
                 String authorization
    );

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

    @POST("wallet/v1/transfer")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    transfer(@Body
             RequestBody body,
             @Header("Authorization")
             String authorization
    );

    @POST("wallet/v1/transactions")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getWalletTransactions(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    @GET("wallet/v1/balance")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getWalletBalance(
            @Header("Authorization")
            String authorization
    );

    @POST("wallet/v1/download-ministament")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    downloadMiniStatement(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    @POST("wallet/v1/bank/bankIn")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    bankIn(@Body
           RequestBody body,
           @Header("Authorization")
           String authorization
    );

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

    @POST("wallet/v1/billpayments/recharge")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    rechargeBill(@Body
                 RequestBody body,
                 @Header("Authorization")
                 String authorization
    );

    @POST("wallet/v1/billpayments/recharge/databundle")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    rechargeDataBundle(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    @GET("wallet/v1/recharge/data")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getRechargeData(
            @Header("Authorization")
            String authorization
    );

    @GET("wallet/v1/recharge/databundle")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getRechargeDataBundle(
            @Header("Authorization")
            String authorization
    );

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

    @PUT("wallet/v1.1/billpayments/postpaid/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    updatePostpaidBill(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    @PUT("wallet/v1.1/billpayments/postpaid/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    updatePostpaidBillAlt(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    @GET(" /wallet/v1.1/billpayments/postpaid/default")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPostpaidDefault(
            @Header("Authorization")
            String authorization
    );

    @DELETE("wallet/v1.1/billpayments/postpaid/delete/{addressID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    deletePostpaidAddress(@Path("addressID")
                          String addressId,
                          @Header("Authorization")
                          String authorization
    );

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

    @GET("/user/v1/bbp/invoices/fields/{ID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getBbpInvoiceFields(@Path("ID")
                        long invoiceId,
                        @Header("Authorization")
                        String authorization
    );

    @GET("user/v1/bbp/invoices/{invoiceId}")
    @Headers({"Content-Type: Application/json", "Accept: application/json"})
    Single<ResponseBody>
    getInvoice(@Path("invoiceId")
               long invoiceId,
               @Header("Authorization")
               String authorization
    );

    @GET("user/v1/bbp/invoices/payment/all/{paymentid}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getPaymentAllInvoices(@Path("paymentid")
                          long paymentId,
                          @Header("Authorization")
                          String authorization
    );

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

    @GET("user/v2/merchant/food/cart/fetch/item/{ItemId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getFoodCartItem(@Path("ItemId")
                    int itemId,
                    @Header("Authorization")
                    String authorization
    );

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

    @GET("user/v2/services/shop")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody>
    getShopServices(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v3/merchant/shop/cart/shop/{msisd}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getShopCart(@Path("msisd")
                String msisd,
                @Header("Authorization")
                String authorization
    );

    @POST("user/v2/merchant/shop/cart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeShopOrder(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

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

    @GET("user/v2/shop/outletShopCategory/{outletID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getOutletCategories(@Path("outletID")
                        int outletId,
                        @Header("Authorization")
                        String authorization
    );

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

    @GET("user/v1/gasoline/station/{stationId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getGasStation(@Path("stationId")
                  int stationId,
                  @Header("Authorization")
                  String authorization
    );

    @GET("user/v1/gasoline/History")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getGasolineHistory(
            @Header("Authorization")
            String authorization
    );

    @POST("user/v1/gasoline/order/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeGasOrders(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    @GET("/user/v1/gasoline/trans/{orderId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getGasTransaction(@Path("orderId")
                      String orderId,
                      @Header("Authorization")
                      String authorization
    );

    @GET("user/v1/gas/{id}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getGasById(@Path("id")
               long id,
               @Header("Authorization")
               String authorization
    );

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

    @GET("user/v1/payment/pending/count")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPendingCount(
            @Header("Authorization")
            String authorization
    );

    @POST("user/v1/payment/order")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    placeOrder(@Body
               RequestBody body,
               @Header("Authorization")
               String authorization
    );

    @PUT("user/v1/payment/order/reject")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>>
    rejectOrderPayment(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    @GET("user/v1/payment/history")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getPaymentHistory(
            @Header("Authorization")
            String authorization
    );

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

    @GET("user/v2/services/Search")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getSearchServices(
            @Header("Authorization")
            String authorization
    );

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

    @POST("user/v2/services/Merchant/Details")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getMerchantDetails(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    @GET("user/v1/merchant/deliveryFee/{outLetID}/{deliveryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getDeliveryFee(
            @Path("outLetID") int outLetId,
            @Path("deliveryID") int deliveryId,
            @Header("Authorization") String authorization
    );

    @GET("user/v1.1/merchant/config/bank/list")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody>
    getBankList(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/merchant/catalogue_group/{vendorId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getCatalogueGroup(@Path("vendorId")
                      int vendorId,
                      @Header("Authorization")
                      String authorization
    );

    @GET("user/v1/merchant/catalogue_group")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getCatalogueGroups(
            @Header("Authorization")
            String authorization
    );

    @POST("user/merchant/addAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    addAddress(@Body
               RequestBody body,
               @Header("Authorization")
               String authorization
    );

    @GET("user/v1/deliveryAddress/{userID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getDeliveryAddresses(@Path("userID")
                         int userId,
                         @Header("Authorization")
                         String authorization
    );

    @PUT("user/merchant/updateAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    updateAddress(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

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

    @GET("user/v1/events/event/fixtures/{eventID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getEventFixtures(@Path("eventID")
                     int eventId,
                     @Header("Authorization")
                     String authorization
    );

    @GET("user/v1/events/event/fixture/tickets/{eventID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getEventTickets(@Path("eventID")
                    int eventId,
                    @Header("Authorization")
                    String authorization
    );

    @POST("user/v1/events/updateCart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    updateEventCart(@Body
                    RequestBody body,
                    @Header("Authorization")
                    String authorization
    );

    @GET("user/v1/events/getCart")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getCart(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/events/bookings/past")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getPastBookings(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/events/bookings/upcoming")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getUpcomingBookings(
            @Header("Authorization")
            String authorization
    );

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

    @GET("notification/v1/messages/count")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getNotificationCount(
            @Header("Authorization")
            String authorization
    );

    @GET("notification/v1/message/notification/{id}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getNotificationById(@Path("id")
                        int notificationId,
                        @Header("Authorization")
                        String authorization
    );

    @PUT("notification/v1/clear")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    clearNotifications(
            @Header("Authorization")
            String authorization
    );

    @PUT("notification/v1/message/updatestatus/{notificationsID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    updateNotificationStatus(@Path("notificationsID")
                             int notificationId,
                             @Header("Authorization")
                             String authorization
    );

    @PUT("notification/v1/message/delete?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    deleteNotification(@Query("ids")
                       String ids,
                       @Header("Authorization")
                       String authorization
    );

    @PUT("notification/v1/message/updatestatus?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    updateNotificationStatuses(@Query("ids")
                               String ids,
                               @Header("Authorization")
                               String authorization
    );

    @GET("user/v1.1/newsCenter/getNews/all")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody>
    getAllNews(
            @Header("Authorization")
            String authorization
    );

    @PUT("user/v1.1/newsCenter/news/updatestatus?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>>
    updateNewsStatus(@Query("ids")
                     String ids,
                     @Header("Authorization")
                     String authorization
    );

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

    @GET("user/v1/outlet/slots/{type}/{outletId}/{date}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody>
    getOutletSlots(
            @Path("type") String type,
            @Path("outletId") int outletId,
            @Path("date") long date,
            @Header("Authorization") String authorization
    );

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

    // ====================================================================================================
    // The names the ApiRequests wrappers and the screens call the endpoints by. Each is one of the endpoints
    // above (same path, method and headers), chosen by the request and response the caller sends and parses.
    // ====================================================================================================

    // ====== Auth / PIN (names the ApiRequests wrappers call) ======
    @POST("oauth/token")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> secureLogin(@Body RequestBody body, @Header("x-device-version") String deviceVersion);

    @POST("wallet/v1/changePin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> verifyPin(@Body RequestBody body);

    @POST("wallet/v1/changePin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> updatePin(@Body RequestBody body);

    @POST("wallet/v1/changePin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> createPin(@Body RequestBody body);

    @POST("wallet/v1/resetPin/otp")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> resetPin(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("wallet/v1/subscribe")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> subscribeRegister(@Body RequestBody body, @Header("Authorization") String authorization);


    // ====== Wallet / bank ======
    @GET("wallet/v1/balance")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getUserWalletAmount(@Header("Authorization") String authorization);

    @GET("wallet/v2.1/bank/account")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getUserRegisteredBankAccountInfo(@Header("Authorization") String authorization);

    @POST("wallet/v1/bank/register")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> registerUserBankAccount(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("wallet/v1/bank/validateToken")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> registerUser(@Body RequestBody body, @Header("Authorization") String authorization);

    @HTTP(method = "DELETE", path = "wallet/v1/bank", hasBody = true)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> deleteBankAccount(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("wallet/v1/bank/bankIn")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> addMoneyByBankIn(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("wallet/v1/bank/bankIn")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> submitAddMoney(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("wallet/v1/bank/bankIn")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> requestAddMoney(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("wallet/v1/transactions")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getPaymentTransactionsHistory(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("wallet/v1/download-ministament")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> downloadPayments(@Body RequestBody body, @Header("Authorization") String authorization);

    @GET("user/v1.1/user/bankIn/{id}")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody> getBanksList(@Path("id") String id, @Header("Authorization") String authorization);


    // ====== Bill payments / recharge ======
    @POST("wallet/v1/billpayments/postpaid/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> payBillPayments(@Body RequestBody body, @Header("Authorization") String authorization);

    @GET("wallet/v1/billpayments/postpaid/{billPaymentID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getBillAccountDetails(@Path("billPaymentID") String billPaymentId, @Header("Authorization") String authorization);

    @GET(" /wallet/v1.1/billpayments/postpaid/default")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getBillPaymentAccount(@Header("Authorization") String authorization);

    @GET(" /wallet/v1.1/billpayments/postpaid/details")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getRechargeOptions(@Header("Authorization") String authorization);

    @PUT("wallet/v1.1/billpayments/postpaid/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<Response<Void>> rejectOrder(@Body RequestBody body, @Header("Authorization") String authorization);

    @DELETE("wallet/v1.1/billpayments/postpaid/delete/{addressID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>> clearNotificationsWithCallback(@Path("addressID") String addressId, @Header("Authorization") String authorization);

    @GET("wallet/v1/recharge/prepaid")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getRechargeAmountList(@Header("Authorization") String authorization);

    @GET("wallet/v1/recharge/databundle")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody> getOrderHistory(@Header("Authorization") String authorization);

    @GET("wallet/v1/recharge/data")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getRechargeAmounts(@Header("Authorization") String authorization);

    @GET("user/v1/bbp/vendors")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getDonorList(@Header("Authorization") String authorization);

    @GET("user/v1/bbp/invoices/{invoiceId}")
    @Headers({"Content-Type: Application/json", "Accept: application/json"})
    Single<ResponseBody> getVariantList(@Path("invoiceId") long invoiceId, @Header("Authorization") String authorization);

    @GET("/user/v1/bbp/invoices/fields/{ID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody> getInvoiceDetails(@Path("ID") long invoiceId, @Header("Authorization") String authorization);

    @GET("user/v1/bbp/invoices/payment/all/{paymentid}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getOrderHistoryByTime(@Path("paymentid") long paymentId, @Header("Authorization") String authorization);

    @GET("user/v1/bbp/invoices/payment/all/{paymentid}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getTransactionSummary(@Path("paymentid") long paymentId, @Header("Authorization") String authorization);

    @GET("user/v2/donation")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getDonationCategories(@Header("Authorization") String authorization);


    // ====== Food ======
    @GET("user/v2/services/food")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getRestaurantsList(@Header("Authorization") String authorization);

    @GET("user/v2/category/food")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getNearbyRestaurants(@Header("Authorization") String authorization);

    @GET("user/v2/services/food/category/{categoryID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody> getRestaurantsByCategoryId(@Path("categoryID") int categoryId, @Header("Authorization") String authorization);

    @GET("user/v3/services/food/{restaurantsID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    Single<ResponseBody> getMenuListOfRestaurant(@Path("restaurantsID") int restaurantsId, @Header("Authorization") String authorization);

    @GET("user/v2/merchant/food/cart/fetch/{msisd}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getFoodCartDetails(@Path("msisd") String msisd, @Header("Authorization") String authorization);

    @GET("user/v2/merchant/food/cart/fetch/item/{ItemId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getUnSelectedVariants(@Path("ItemId") int itemId, @Header("Authorization") String authorization);

    @GET("user/v1/outlet/slots/{type}/{outletId}/{date}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getTransactionHistoryList(@Path("type") String type, @Path("outletId") int outletId, @Path("date") long date, @Header("Authorization") String authorization);

    @GET("user/v1/deliveryAddress/{userID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getUserRegisterAddressList(@Path("userID") int userId, @Header("Authorization") String authorization);

    @GET("user/v1/merchant/deliveryFee/{outLetID}/{deliveryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getAddressList(@Path("outLetID") int outLetId, @Path("deliveryID") int deliveryId, @Header("Authorization") String authorization);

    @PUT("user/merchant/updateAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> editUserSelectedAddress(@Body RequestBody body, @Header("Authorization") String authorization);

    @GET("user/merchant/config")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<List<DeliveryArea>> getDistrictList();


    // ====== Shop ======
    @GET("user/v2/category/shop")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getShopCategoryList(@Header("Authorization") String authorization);

    @GET("user/v2/services/shop")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody> getShopMerchants(@Header("Authorization") String authorization);

    @GET("user/v2/shop/outletShopCategory/{outletID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getShopCategoryByOutletId(@Path("outletID") int outletId, @Header("Authorization") String authorization);

    @GET("user/v2/shop/outletShopSubCategory/{outletID}/{categoryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getShopSubItems(@Path("outletID") int outletId, @Path("categoryID") int categoryId, @Header("Authorization") String authorization);

    @GET("user/v2/shop/outletShopInventory/{outletID}/{SubCategoryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getShopItemsBySubCategory(@Path("outletID") int outletId, @Path("SubCategoryID") int subCategoryId, @Header("Authorization") String authorization);

    @GET("user/v3/merchant/shop/cart/shop/{msisd}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getShopCartInfo(@Path("msisd") String msisd, @Header("Authorization") String authorization);

    @POST("user/v2/merchant/shop/cart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> addShopCartItems(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("user/v2/shop_orders/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> addToCart(@Body RequestBody body, @Header("Authorization") String authorization);


    // ====== Gasoline ======
    @GET("user/v1/gasoline/station/all")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getFuelStations(@Header("Authorization") String authorization);

    @GET("user/v1/gasoline/station/{stationId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getFoodCartInfo(@Path("stationId") int stationId, @Header("Authorization") String authorization);

    @GET("user/v1/gasoline/History")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getFuelTransactionHistory(@Header("Authorization") String authorization);

    @POST("user/v1/gasoline/order/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> placeGasolineOrder(@Body RequestBody body, @Header("Authorization") String authorization);

    @GET("/user/v1/gasoline/trans/{orderId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getWalletInfo(@Path("orderId") String orderId, @Header("Authorization") String authorization);


    // ====== Payments / orders / vendors ======
    @GET("user/v1/payment/pending")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getDonationsOverview(@Header("Authorization") String authorization);

    @GET("user/v1/payment/pending/count")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getNotificationCountInfo(@Header("Authorization") String authorization);

    @GET("user/v1/payment/history")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getDonationList(@Header("Authorization") String authorization);

    @GET("user/v1/orderHistory/{ids}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getPaymentTransaction(@Path("ids") int orderId, @Header("Authorization") String authorization);

    @GET("user/v1/UserOrders/history/{from}/{to}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getOrderTrackingHistory(@Path("from") long from, @Path("to") long to, @Header("Authorization") String authorization);

    @GET("user/v1/merchant/catalogue_group")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getDonationHistory(@Header("Authorization") String authorization);

    @GET("user/v1/merchant/catalogue_group/{vendorId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getOrderDetails(@Path("vendorId") int vendorId, @Header("Authorization") String authorization);

    @GET("user/merchant/product/image/{outletId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getDonationsDetails(@Path("outletId") int outletId, @Header("Authorization") String authorization);

    @POST("user/v2/services/Merchant/Details")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> getEMerchants(@Body RequestBody body, @Header("Authorization") String authorization);

    @GET("user/v1/holiday/{outletId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getTransactionList(@Path("outletId") int outletId, @Header("Authorization") String authorization);

    @GET("/user/v2/outlet/info/{outletId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getTransactionHistory(@Path("outletId") int outletId, @Header("Authorization") String authorization);


    // ====== User / profile / dashboard / reports ======
    @GET("user/v2/dashboard")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getDashboardOptions(@Header("Authorization") String authorization);

    @GET("user/v2/services/Search")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getHomeSearchData(@Header("Authorization") String authorization);

    @GET("user/v2/User/ProfileImage")
    @Headers("Content-Type: text/plain")
    Single<ResponseBody> getUserProfileImage(@Header("Authorization") String authorization);

    @Multipart
    @POST("user/v2/User/UpdateProfileImage")
    Single<Response<Void>> uploadPhoto(@Part MultipartBody.Part profileImagePart, @Header("Authorization") String authorization);

    @GET("titan-reports/transactions/subscriber/pdf/{from}/{to}")
    @Headers("Content-Type: application/pdf")
    Single<ResponseBody> downloadPaymentHistory(@Path("from") long from, @Path("to") long to, @Header("Authorization") String authorization);

    @GET("titan-reports/transactions/subscriber/csv/{from}/{to}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> downloadPaymentStatement(@Path("from") long from, @Path("to") long to, @Header("Authorization") String authorization);

    @GET("user/app/version/{appName}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<AppInfo> getPersonalInfo(@Path("appName") String appName);

    @GET("user/common/v1/help/{languageID}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<List<HelpSection>> getHelpInformation(@Path("languageID") int languageId);


    // ====== Events / bookings ======
    @GET("user/v1/events/")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventsList(@Header("Authorization") String authorization);

    @GET
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventsListAll(@Url String sortUrl, @Header("Authorization") String authorization);

    @GET("user/v1/events/event/fixtures/{eventID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getAllEventsList(@Path("eventID") int eventId, @Header("Authorization") String authorization);

    @GET("user/v1/events/event/fixture/tickets/{eventID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventTicketsByCategory(@Path("eventID") int eventId, @Header("Authorization") String authorization);

    @POST("user/v1/events/updateCart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<ResponseBody> updateEventCartItem(@Body RequestBody body, @Header("Authorization") String authorization);

    @GET("user/v1/events/getCart")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventTicketSummary(@Header("Authorization") String authorization);

    @GET("user/v1/events/bookings/past")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventFixtures(@Header("Authorization") String authorization);

    @GET("user/v1/events/bookings/upcoming")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getEventTickets(@Header("Authorization") String authorization);

    @GET("user/v1/qrcode/ticket/{ticketID}")
    @Headers({"Content-Type: application/json"})
    Single<ResponseBody> getEventTicketQrCode(@Path("ticketID") int ticketId, @Header("Authorization") String authorization);


    // ====== Notifications / news ======
    @GET("notification/v1/messages")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getNotificationItems(@Header("Authorization") String authorization);

    @GET("notification/v1/message/notification/{id}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getOrderHistoryById(@Path("id") int notificationId, @Header("Authorization") String authorization);

    @PUT("notification/v1/message/updatestatus/{notificationsID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>> markNotificationReadById(@Path("notificationsID") int notificationId, @Header("Authorization") String authorization);

    @PUT("notification/v1/message/updatestatus?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>> markReadNotification(@Query("ids") String ids, @Header("Authorization") String authorization);

    @PUT("notification/v1/message/delete?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>> clearNotifications(@Query("ids") String ids, @Header("Authorization") String authorization);

    @PUT("notification/v1/clear")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>> deleteNotifications(@Header("Authorization") String authorization);

    @GET("user/v1.1/newsCenter/getNews/all")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<ResponseBody> getNotificationList(@Header("Authorization") String authorization);

    @PUT("user/v1.1/newsCenter/news/updatestatus?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>> markNotificationRead(@Query("ids") String ids, @Header("Authorization") String authorization);

    @PUT("user/v1.1/newsCenter/news/delete?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    Single<Response<Void>> clearNotificationsByType(@Query("ids") String ids, @Header("Authorization") String authorization);
}
