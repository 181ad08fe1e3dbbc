package app.api.callback;

import java.util.List;

import app.common.model.AppInfo;
import app.data.order.DeliveryArea;
import app.help.model.HelpSection;
import d.b.k_2;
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
    k_2<ResponseBody> requestOauthToken(
            @Body RequestBody body,
            @Header("x-device-version")
            String deviceVersion
    );

    @POST("wallet/v1/authenticate")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<Response<Void>>
    authenticate(
            @Body RequestBody body,
            @Header("Authorization")
            String authorization
    );

    @POST("wallet/v1/changePin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    changePinNoAuth(
            @Body
            RequestBody body
    );

    @POST("wallet/v1/changePin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    changePin(
            @Body
            RequestBody body,

            @Header("Authorization")
            String authorization
    );

    @POST("wallet/v1/resetPin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    resetPin(@Body
             RequestBody body
    );

    @POST("wallet/v1/resetPin/otp")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    requestResetPinOtp(@Body
                       RequestBody body
    );

    // ====== Wallet / Subscribe / Bank ======

    @POST("wallet/v1/subscribe")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    subscribe(@Body
              RequestBody body,
              @Header("Authorization")
              String authorization
    );

    @PUT("wallet/v1/stopSubscriber")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    stopSubscriber(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    @PUT("wallet/v1/editSubscribe")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    editSubscription(@Body
                     RequestBody body,
                     @Header("Authorization")
                     String authorization
    );

    @GET("wallet/v2.1/bank/account")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getBankAccount(@Header("Authorization")
                   String authorization
    );

    @POST("wallet/v1/bank/register")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    registerBank(@Body
                 RequestBody body,
                 @Header("Authorization")
                 String authorization
    );

    @POST("wallet/v1/bank/validateToken")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    validateBankToken(@Body
                      RequestBody body,
                      @Header("Authorization")
                      String authorization
    );

    @HTTP(method = "DELETE", path = "wallet/v1/bank", hasBody = true)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    deleteBank(@Body
               RequestBody body,
               @Header("Authorization")
               String authorization
    );

    @POST("wallet/v1/transfer")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    transfer(@Body
             RequestBody body,
             @Header("Authorization")
             String authorization
    );

    @POST("wallet/v1/transactions")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getWalletTransactions(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    @GET("wallet/v1/balance")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getWalletBalance(
            @Header("Authorization")
            String authorization
    );

    @POST("wallet/v1/download-ministament")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    downloadMiniStatement(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    @POST("wallet/v1/bank/bankIn")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    bankIn(@Body
           RequestBody body,
           @Header("Authorization")
           String authorization
    );

    @POST("wallet/v1/bank/bankOut")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    bankOut(@Body
            RequestBody body,
            @Header("Authorization")
            String authorization
    );

    // ====== Wallet / BbP recharge & payments ======
    @POST("wallet/v1/billpayments/postpaid/")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    payPostpaidBill(
            @Body
            RequestBody requestBody,
            @Header("Authorization")
            String accessToken
    );

    @POST("wallet/v1/billpayments/recharge")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    rechargeBill(@Body
                 RequestBody body,
                 @Header("Authorization")
                 String authorization
    );

    @POST("wallet/v1/billpayments/recharge/databundle")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    rechargeDataBundle(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    @GET("wallet/v1/recharge/data")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getRechargeData(
            @Header("Authorization")
            String authorization
    );

    @GET("wallet/v1/recharge/databundle")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getRechargeDataBundle(
            @Header("Authorization")
            String authorization
    );

    @GET("wallet/v1/recharge/prepaid")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getPrepaidRecharge(
            @Header("Authorization")
            String authorization
    );

    // Postpaid APIs
    @GET("wallet/v1/billpayments/postpaid/{billPaymentID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getPostpaidBill(@Path("billPaymentID")
                    String billPaymentId,
                    @Header("Authorization")
                    String authorization
    );

    @PUT("wallet/v1.1/billpayments/postpaid/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    updatePostpaidBill(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    @PUT("wallet/v1.1/billpayments/postpaid/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    updatePostpaidBillAlt(@Body
                          RequestBody body,
                          @Header("Authorization")
                          String authorization
    );

    @GET(" /wallet/v1.1/billpayments/postpaid/default")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getPostpaidDefault(
            @Header("Authorization")
            String authorization
    );

    @DELETE("wallet/v1.1/billpayments/postpaid/delete/{addressID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<Response<Void>>
    deletePostpaidAddress(@Path("addressID")
                          String addressId,
                          @Header("Authorization")
                          String authorization
    );

    @GET(" /wallet/v1.1/billpayments/postpaid/details")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getPostpaidDetails(
            @Header("Authorization")
            String authorization
    );

    // ====== BBP – Vendors / Invoices ======
    @GET("user/v1/bbp/vendors")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getVendors(
            @Header("Authorization")
            String authorization
    );

    @GET("/user/v1/bbp/invoices/fields/{ID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getBbpInvoiceFields(@Path("ID")
                        long invoiceId,
                        @Header("Authorization")
                        String authorization
    );

    @GET("user/v1/bbp/invoices/{invoiceId}")
    @Headers({"Content-Type: Application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getInvoice(@Path("invoiceId")
               long invoiceId,
               @Header("Authorization")
               String authorization
    );

    @GET("user/v1/bbp/invoices/payment/all/{paymentid}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getPaymentAllInvoices(@Path("paymentid")
                          long paymentId,
                          @Header("Authorization")
                          String authorization
    );

    @POST("user/v1/bbp/invoice/payment")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    payBbpInvoice(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

    // ====== Food / Orders ======
    @GET("user/v2/services/food/category/{categoryID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getFoodCategory(@Path("categoryID")
                    int categoryId,
                    @Header("Authorization")
                    String authorization
    );

    @GET("user/v3/services/food/{restaurantsID}")
    @Headers({"Content-Type:  text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getRestaurantServices(@Path("restaurantsID")
                          int restaurantsId,
                          @Header("Authorization")
                          String authorization
    );

    // Food Cart – v2
    @GET("user/v2/merchant/food/cart/fetch/{msisd}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getFoodCart(@Path("msisd")
                String msisd,
                @Header("Authorization")
                String authorization
    );

    @GET("user/v2/merchant/food/cart/fetch/item/{ItemId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getFoodCartItem(@Path("ItemId")
                    int itemId,
                    @Header("Authorization")
                    String authorization
    );

    @POST("user/v2/merchant/food/cart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    placeFoodCart(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

    // Food orders – v2
    @POST("user/v2/food_orders/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    placeFoodOrder(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    // Food categories – v2
    @GET("user/v2/category/food")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getFoodCategories(
            @Header("Authorization")
            String authorization
    );

    // Food services – v2
    @GET("user/v2/services/food")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getFoodServices(
            @Header("Authorization")
            String authorization
    );

    // ====== Shops ======
    @GET("user/v2/services/shop/category/{categoryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getShopCategory(@Path("categoryID")
                    int categoryId,
                    @Header("Authorization")
                    String authorization
    );

    @GET("user/v2/services/shop")
    @Headers("Content-Type: text/plain")
    k_2<ResponseBody>
    getShopServices(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v3/merchant/shop/cart/shop/{msisd}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getShopCart(@Path("msisd")
                String msisd,
                @Header("Authorization")
                String authorization
    );

    @POST("user/v2/merchant/shop/cart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    placeShopOrder(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    @GET("user/v2/shop/outletShopInventory/{outletID}/{SubCategoryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getOutletShopInventory(@Path("outletID")
                           int outletId,
                           @Path("SubCategoryID")
                           int subCategoryId,
                           @Header("Authorization")
                           String authorization
    );

    @GET("user/v2/shop/outletShopCategory/{outletID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getOutletCategories(@Path("outletID")
                        int outletId,
                        @Header("Authorization")
                        String authorization
    );

    @GET("user/v2/shop/outletShopSubCategory/{outletID}/{categoryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getOutletSubCategories(@Path("outletID")
                           int outletId,
                           @Path("categoryID")
                           int categoryId,
                           @Header("Authorization")
                           String authorization
    );

    @GET("user/v2/category/shop")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getShopCategories(
            @Header("Authorization")
            String authorization
    );

    // Shop orders – v2
    @POST("user/v2/shop_orders/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    placeShopOrders(@Body
                    RequestBody body,
                    @Header("Authorization")
                    String authorization
    );

    // ====== Gasoline ======
    @GET("user/v1/gasoline/station/all")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getGasStations(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/gasoline/station/{stationId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getGasStation(@Path("stationId")
                  int stationId,
                  @Header("Authorization")
                  String authorization
    );

    @GET("user/v1/gasoline/History")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getGasolineHistory(
            @Header("Authorization")
            String authorization
    );

    @POST("user/v1/gasoline/order/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    placeGasOrders(@Body
                   RequestBody body,
                   @Header("Authorization")
                   String authorization
    );

    @GET("/user/v1/gasoline/trans/{orderId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getGasTransaction(@Path("orderId")
                      String orderId,
                      @Header("Authorization")
                      String authorization
    );

    @GET("user/v1/gas/{id}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getGasById(@Path("id")
               long id,
               @Header("Authorization")
               String authorization
    );

    @POST("user/v1/gas/order")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    placeGasOrder(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

    // ====== Payments / Orders ======
    @GET("user/v1/payment/pending")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getPendingPayments(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/payment/pending/count")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getPendingCount(
            @Header("Authorization")
            String authorization
    );

    @POST("user/v1/payment/order")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    placeOrder(@Body
               RequestBody body,
               @Header("Authorization")
               String authorization
    );

    @PUT("user/v1/payment/order/reject")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<Response<Void>>
    rejectOrderPayment(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    @GET("user/v1/payment/history")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getPaymentHistory(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/orderHistory/{ids}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getOrderHistory(@Path("ids")
                    int orderId,
                    @Header("Authorization")
                    String authorization
    );

    // ====== User / Profile / Dashboard ======
    @GET("user/v2/dashboard")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getDashboard(
            @Header("Authorization") String authorization
    );

    @GET("user/v2/services/Search")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getSearchServices(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v2/User/ProfileImage")
    @Headers("Content-Type: text/plain")
    k_2<ResponseBody>
    getProfileImage(
            @Header("Authorization")
            String authorization
    );

    @Multipart
    @POST("user/v2/User/UpdateProfileImage")
    k_2<Response<Void>>
    updateProfileImage(
            @Part
            MultipartBody.Part profileImagepart,
            @Header("Authorization")
            String authorization
    );

    @POST("user/v1/qrcode/personel")
    @Headers("Content-Type: application/json")
    k_2<ResponseBody>
    createPersonalQrCode(
            @Body
            RequestBody body,
            @Header("Authorization")
            String authorization
    );

    // ====== Merchant Config / Delivery ======
    @GET("user/merchant/config")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<List<DeliveryArea>> getMerchantConfig();

    @POST("user/v2/services/Merchant/Details")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getMerchantDetails(@Body
                       RequestBody body,
                       @Header("Authorization")
                       String authorization
    );

    @GET("user/v1/merchant/deliveryFee/{outLetID}/{deliveryID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody> getDeliveryFee(
            @Path("outLetID") int outLetId,
            @Path("deliveryID") int deliveryId,
            @Header("Authorization") String authorization
    );

    @GET("user/v1.1/merchant/config/bank/list")
    @Headers("Content-Type: text/plain")
    k_2<ResponseBody>
    getBankList(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/merchant/catalogue_group/{vendorId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getCatalogueGroup(@Path("vendorId")
                      int vendorId,
                      @Header("Authorization")
                      String authorization
    );

    @GET("user/v1/merchant/catalogue_group")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getCatalogueGroups(
            @Header("Authorization")
            String authorization
    );

    @POST("user/merchant/addAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    addAddress(@Body
               RequestBody body,
               @Header("Authorization")
               String authorization
    );

    @GET("user/v1/deliveryAddress/{userID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getDeliveryAddresses(@Path("userID")
                         int userId,
                         @Header("Authorization")
                         String authorization
    );

    @PUT("user/merchant/updateAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    updateAddress(@Body
                  RequestBody body,
                  @Header("Authorization")
                  String authorization
    );

    @GET("user/merchant/product/image/{outletId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getProductImage(@Path("outletId")
                    int outletId,
                    @Header("Authorization")
                    String authorization
    );

    @DELETE("user/merchant/updateAddress/delete/{addressID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    deleteAddress(@Path("addressID")
                  int addressId,
                  @Header("Authorization")
                  String authorization
    );

    // ====== Events / Bookings ======
    @GET("user/v1/events/")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody> getEvents(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/events/event/fixtures/{eventID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getEventFixtures(@Path("eventID")
                     int eventId,
                     @Header("Authorization")
                     String authorization
    );

    @GET("user/v1/events/event/fixture/tickets/{eventID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getEventTickets(@Path("eventID")
                    int eventId,
                    @Header("Authorization")
                    String authorization
    );

    @POST("user/v1/events/updateCart")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    updateEventCart(@Body
                    RequestBody body,
                    @Header("Authorization")
                    String authorization
    );

    @GET("user/v1/events/getCart")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getCart(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/events/bookings/past")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getPastBookings(
            @Header("Authorization")
            String authorization
    );

    @GET("user/v1/events/bookings/upcoming")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getUpcomingBookings(
            @Header("Authorization")
            String authorization
    );

    @POST("user/v1/events_orders/placements")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    placeEventsOrder(@Body
                     RequestBody body,
                     @Header("Authorization")
                     String authorization
    );

    // ====== Reports / Transactions / Exports ======
    @GET("titan-reports/transactions/subscriber/pdf/{from}/{to}")
    @Headers("Content-Type: application/pdf")
    k_2<ResponseBody>
    getSubscriberTransactionsPdf(@Path("from")
                                 long from,
                                 @Path("to")
                                 long to,
                                 @Header("Authorization")
                                 String authorization
    );

    @GET("user/v1/UserOrders/history/{from}/{to}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getUserOrderHistory(@Path("from")
                        long from,
                        @Path("to")
                        long to,
                        @Header("Authorization")
                        String authorization
    );

    @GET("titan-reports/transactions/subscriber/csv/{from}/{to}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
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
    k_2<ResponseBody>
    getNotifications(@Header("Authorization")
                     String authorization
    );

    @GET("notification/v1/messages/count")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getNotificationCount(
            @Header("Authorization")
            String authorization
    );

    @GET("notification/v1/message/notification/{id}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getNotificationById(@Path("id")
                        int notificationId,
                        @Header("Authorization")
                        String authorization
    );

    @PUT("notification/v1/clear")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<Response<Void>>
    clearNotifications(
            @Header("Authorization")
            String authorization
    );

    @PUT("notification/v1/message/updatestatus/{notificationsID}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<Response<Void>>
    updateNotificationStatus(@Path("notificationsID")
                             int notificationId,
                             @Header("Authorization")
                             String authorization
    );

    @PUT("notification/v1/message/delete?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<Response<Void>>
    deleteNotification(@Query("ids")
                       String ids,
                       @Header("Authorization")
                       String authorization
    );

    @PUT("notification/v1/message/updatestatus?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<Response<Void>>
    updateNotificationStatuses(@Query("ids")
                               String ids,
                               @Header("Authorization")
                               String authorization
    );

    @GET("user/v1.1/newsCenter/getNews/all")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getAllNews(
            @Header("Authorization")
            String authorization
    );

    @PUT("user/v1.1/newsCenter/news/updatestatus?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<Response<Void>>
    updateNewsStatus(@Query("ids")
                     String ids,
                     @Header("Authorization")
                     String authorization
    );

    @PUT("user/v1.1/newsCenter/news/delete?")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<Response<Void>>
    deleteNews(@Query("ids")
               String ids,
               @Header("Authorization")
               String authorization
    );

    // ====== App info / Help ======
    @GET("user/app/version/{appName}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<AppInfo>
    getAppVersion(@Path("appName")
                  String appName
    );

    @GET("user/common/v1/help/{languageID}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<List<HelpSection>>
    getHelpTopics(@Path("languageID")
                  int languageId
    );

    // ====== Donations ======
    @GET("user/v2/donation")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getDonation(@Header("Authorization")
                String authorization
    );

    /// ====== Holiday ======
    @GET("user/v1/holiday/{outletId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getHoliday(@Path("outletId")
               int holidayID,
               @Header("Authorization")
               String authorization);

    /// ====== Outlet ======
    @GET("/user/v2/outlet/info/{outletId}")
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getOutletInfo(@Path("outletId")
                  int outletId,
                  @Header("Authorization") String token);

    @GET("user/v1/outlet/slots/{type}/{outletId}/{date}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    k_2<ResponseBody>
    getOutletSlots(
            @Path("type") String type,
            @Path("outletId") int outletId,
            @Path("date") long date,
            @Header("Authorization") String authorization
    );

    @GET("user/v1.1/user/bankIn/{id}")
    @Headers("Content-Type: text/plain")
    k_2<ResponseBody>
    getBankInDetails(
            @Path("id")
            String id,
            @Header("Authorization")
            String authorization
    );

    @GET
    @Headers({"Content-Type: text/plain", "Accept: application/json"})
    k_2<ResponseBody>
    getByUrl(
            @Url String url,
            @Header("Authorization") String authorization
    );

    // ===== Qrcode =====
    @GET("user/v1/qrcode/ticket/{ticketID}")
    @Headers({"Content-Type: application/json"})
    k_2<ResponseBody>
    getQrTicket(@Path("ticketID")
                int ticketId,
                @Header("Authorization")
                String authorization
    );

}
