/*
 * Parses the decrypted JSON string into an OrderResponse with the Gson from ApiRequests and hands
 * it to the callback of the owning AddFoodCartTask.
 */
package app.api.callback;

import app.data.order.OrderResponse;
import com.google.gson.reflect.TypeToken;

public class BankDetailResultCallback implements ApiRequests.DecryptCallback {
    public final AddFoodCartTask parent;

    public BankDetailResultCallback(AddFoodCartTask addFoodCartTask) {
        this.parent = addFoodCartTask;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((OrderResponse) ApiRequests.createGson().fromJson(md5, new TypeToken<OrderResponse>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is passed on as a null success, so the task's callback sees null instead of an
        // error.
        this.parent.callback.onSuccess(null);
    }
}
