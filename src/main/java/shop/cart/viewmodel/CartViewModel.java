/*
 * Holds the shop cart's state and wraps the shop API calls the cart screens make. Each load or
 * fetch method passes its arguments to one ApiRequests call and relays success or error to the
 * caller's observer. Only loadCartInfo also changes state: it merges the server cart into
 * cartItems before the caller is told. addCartItem stores each product's selected variant in
 * cartItems, reusing variant fields to carry the product id, outlet id and category id; the
 * totals, the status check and buildSummary read those fields back. selectItem and
 * sortGroupsByPrice work on the variants of the products in cartGroups.
 */
package shop.cart.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.common.model.ImageInfo;
import app.data.order.DeliveryAddress;
import app.data.order.DeliveryInfo;
import app.data.order.DeliverySlot;
import app.data.order.RestaurantMenu;
import app.order.model.CartInventory;
import app.order.model.CartRequest;
import app.order.model.OrderDetails;
import app.order.model.SummaryItem;
import app.shop.Category;
import app.shop.Merchant;
import app.shop.Product;
import app.shop.ProductVariant;
import app.shop.ShopOutlet;
import app.shop.SubCategory;
import app.ui.badge.CryptoHelper;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartViewModel extends ViewModel {
    /**
     * Of these lists, the methods below read or change only cartGroups and cartItems; the others
     * are only initialised here.
     */
    public List<Merchant> shops = new ArrayList<>();
    public List<Category> addresses = new ArrayList<>();
    public List<SubCategory> deliveryOptions = new ArrayList<>();
    public List<Product> cartGroups = new ArrayList<>();
    /**
     * Cart contents, one ProductVariant per added product, kept in the order they were appended by
     * addCartItem.
     */
    public List<ProductVariant> cartItems = new ArrayList<>();
    public RestaurantMenu itemExtra;
    /**
     * Replaced with a new object by each buildSummary call and null until the first call.
     */
    public CartRequest cartSummary ;
    public List<DeliverySlot> promotions;
    public DeliveryAddress priceInfo;
    public DeliveryInfo discount;

    public Boolean isItemChecked(int variantID){

        // variantID is used as a position in cartItems, not as a variant id, so an index outside
        // 0..size-1 throws IndexOutOfBoundsException; an item with no outlet counts as false.
        if(cartItems.get(variantID)!=null && cartItems.get(variantID).getOutlet()!=null)
        return (cartItems.get(variantID).getOutlet().getOpenOrNot());
        else
        return false;

    }

    public Boolean hasItemQuantity(int id,int variantId)
    {
        // Matches on sortOrder, which addCartItem fills with the product id. For example, id 12
        // and variantId 3 return true only if some item has sortOrder 12, variantId 3 and a count
        // of at least 1.
        if(cartItems!=null) {
            for (int i = 0; i < cartItems.size(); i++) {
                if (cartItems.get(i).getSortOrder()==id  && cartItems.get(i).getVariantId() == variantId &&cartItems.get(i).getCount()>0) return true;
            }
        }
        return false;
    }
    public void loadCartGroups(MerchantApi myApi,int outletId,int catId,  String lang,
                              CryptoHelper crypto , final DisposableSingleObserver<List<Product>> callback) {
        // Pure pass-through: the wrapper observer adds nothing and only forwards the result or the
        // error to callback; the other loaders below follow the same shape.
        ApiRequests.getShopItemsBySubCategory(myApi,outletId,catId,lang,crypto, new DisposableSingleObserver<List<Product>>() {
            @Override
            public void onSuccess(List<Product> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public void loadShopList(MerchantApi myApi,int categoryId,  String lang,
                            CryptoHelper crypto , final DisposableSingleObserver<List<Merchant>> callback) {
        ApiRequests.getShopMerchantsByCategory(myApi,categoryId,lang,crypto, new DisposableSingleObserver<List<Merchant>>() {
            @Override
            public void onSuccess(List<Merchant> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public void placeOrder(MerchantApi myApi,RequestBody body, String token,

                           CryptoHelper crypto , final DisposableSingleObserver<? super OrderDetails> callback) {
        // Sends the prepared request body with the token through addToCart; the OrderDetails reply
        // goes unchanged to a callback that may accept any supertype of it.
        ApiRequests.addToCart(myApi,body,token,crypto, new DisposableSingleObserver<OrderDetails>() {
            @Override
            public void onSuccess(OrderDetails data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }
    public void loadAddresses(MerchantApi myApi, String languageSelected,
                          CryptoHelper crypto , final DisposableSingleObserver<List<Category>> callback){

        ApiRequests.getShopCategoryList(myApi,languageSelected,crypto, new DisposableSingleObserver<List<Category>>() {
            @Override
            public void onSuccess(List<Category> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public void loadCartInfo(MerchantApi myApi, String token,String locale,
                             CryptoHelper crypto , final DisposableSingleObserver<? super ShopOutlet> callback){

        ApiRequests.getShopCartInfo(myApi,token,locale,crypto, new DisposableSingleObserver<ShopOutlet>() {
            @Override
            public void onSuccess(ShopOutlet data) {
                // The merge runs before callback.onSuccess, so the caller already sees the server
                // entries in cartItems when it is notified.
                mergeCartItems(data);
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                Log.d("Jordan","getShopCartInfo view Model onError");
                callback.onError(error);
            }
        });
    }
    // Adds server-side cart entries that are not yet in the local cart
    public void mergeCartItems(ShopOutlet data)
    {
        if(data!=null&& data.getCartInventoryList()!=null)
        for(int i=0;i<data.getCartInventoryList().size();i++)
        {

            // An entry counts as already present when a local item has the same category id
            // (stored in maxQuantity) and the same variant id as the entry's first variant.
            boolean newFlag=true;
            for(int j=0;j<cartItems.size();j++)
            {
                // An entry with a null or empty variant list can never match here, so it is always
                // treated as new.
                if(data.getCartInventoryList().get(i).getShopVariantList()!=null&&!data.getCartInventoryList().get(i).getShopVariantList().isEmpty()&&cartItems.get(j).getMaxQuantity()==data.getCartInventoryList().get(i).getCategoryId()&&cartItems.get(j).getVariantId()==data.getCartInventoryList().get(i).getShopVariantList().get(0).getId())
                    newFlag=false;
            }
            if(newFlag)
            {
                Product product=new Product();
                RestaurantMenu rest=new RestaurantMenu();
                ProductVariant variant= new ProductVariant();
                List<ProductVariant> variants=new ArrayList<>();

                // Only the first variant of an entry is copied; if the list is empty or its first
                // element is null, the variant keeps its defaults and the product gets no name or
                // description.
                if(data.getCartInventoryList().get(i).getShopVariantList()!=null&&!data.getCartInventoryList().get(i).getShopVariantList().isEmpty()&&data.getCartInventoryList().get(i).getShopVariantList().get(0)!=null) {
                    variant.setVariantId(data.getCartInventoryList().get(i).getShopVariantList().get(0).getId());
                    variant.setVariantDesc(data.getCartInventoryList().get(i).getShopVariantList().get(0).getVariantDesc());
                    variant.setDiscountPrice(data.getCartInventoryList().get(i).getShopVariantList().get(0).getDiscountPrice());
                    variant.setVariantPrice(data.getCartInventoryList().get(i).getShopVariantList().get(0).getVariantPrice());
                    variant.setVariantName(data.getCartInventoryList().get(i).getShopVariantList().get(0).getVariantName());
                    variant.setSelected(true);
                    // The server's selected quantity becomes the local count, which the totals and
                    // buildSummary multiply by the price.
                    variant.setCount(data.getCartInventoryList().get(i).getShopVariantList().get(0).getSelectedQuantity());
                    rest.setOpenOrNot(data.getOpenOrNot());
                    rest.setDeliveryFlag(data.getDeliveryFlag().booleanValue());
                    rest.setPickupFlag(data.getPickupFlag().booleanValue());
                    variant.setOutlet(rest);
                    product.setItemDescription(data.getCartInventoryList().get(i).getShopVariantList().get(0).getVariantDesc());
                    product.setItemName(data.getCartInventoryList().get(i).getItemName());
                }
                // The variant is added and selected even when it was left unfilled, because
                // addCartItem takes the selected variant from the product.
                variants.add(variant);
                product.setShopCatlVariants(variants);
                product.setSelectedVariant(variant);
                // The same default image is used as the product's image and as its single
                // ImageInfo, so addCartItem can copy both onto the variant.
                product.setDefaultImage(data.getCartInventoryList().get(i).getDefaultImage());
                product.setId(data.getCartInventoryList().get(i).getInventoryId());
                ImageInfo ii=new ImageInfo();
                ii.setImagePath(data.getCartInventoryList().get(i).getDefaultImage());
                ArrayList<ImageInfo> iiList=new ArrayList<>();iiList.add(ii);
                product.setImages(iiList);
                rest.setDistName(data.getDistName());
                rest.setOutletName(data.getOutletName());
                rest.setOutletId(data.getOutletId());

                // The entry's category id goes in as maxQuantity, which is the field the duplicate
                // check above compares against.
                addCartItem(product,data.getOutletId(),data.getCartInventoryList().get(i).getCategoryId(),rest);
            }
        }
    }
    public void addCartItem(Product product,int outletId,int maxQuantity,RestaurantMenu rest)
    {
        // Changes the product's own selected variant object and stores that same object in
        // cartItems, so later edits to either are seen by both.
        ProductVariant variant=product.getSelectedVariant();
        // sortOrder carries the product id; hasItemQuantity and buildSummary's inventory id read
        // it back from here.
        variant.setSortOrder(product.getId());
        variant.setImageUrl(product.getDefaultImage());
        variant.setImages(product.getImages());
        variant.setNote(product.getItemDescription());
        variant.setComment(product.getItemName());
        // stock carries the outlet id, which allItemsHaveStatus compares and buildSummary sends as
        // the order's outlet.
        variant.setStock(outletId);
        variant.setOutlet(rest);
        // maxQuantity carries the category id, which mergeCartItems matches on and buildSummary
        // sends as the category.
        variant.setMaxQuantity(maxQuantity);
        cartItems.add(variant);
    }
    public Boolean allItemsHaveStatus(int status)
    {   Boolean flag=true;
        // Compares each item's stock field, which holds the outlet id set by addCartItem. An empty
        // or null list returns true; the first item whose value differs returns false at once.
        if (cartItems!=null)
        for (int i=0;i<cartItems.size();i++)
        {
            if(cartItems.get(i).getStock()!=status) return false;
        }
        return flag;
    }

    public void selectItem(int groupIndex,int variantItemIndex) {
        // Makes the variant at variantItemIndex the only selected one in its group. For example,
        // with three variants and index 1, variant 1 becomes selected and variants 0 and 2 become
        // unselected.
        if (cartGroups.get(groupIndex).getShopCatlVariants() != null && cartGroups.get(groupIndex).getShopCatlVariants().size() > 0) {
            // Both indexes must be in range, or get throws IndexOutOfBoundsException.
            cartGroups.get(groupIndex).getShopCatlVariants().get(variantItemIndex).setSelected(true);
            for (int j = 0; j < cartGroups.get(groupIndex).getShopCatlVariants().size(); j++) {
                if (j != variantItemIndex) {
                    cartGroups.get(groupIndex).getShopCatlVariants().get(j).setSelected(false);
                }
            }
        }
    }
    public void loadOrders(MerchantApi myApi,int categoryId,int merchantId,String lang,CryptoHelper crypto,final DisposableSingleObserver<List<SubCategory>> callback){
        ApiRequests.getShopSubItems(myApi,categoryId,merchantId,lang,crypto, new DisposableSingleObserver<List<SubCategory>>() {
            @Override
            public void onSuccess(List<SubCategory> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public void loadDeliveryOptions(MerchantApi myApi,int outletId,String lang,CryptoHelper crypto,final DisposableSingleObserver<List<Category>> callback){
        ApiRequests.getShopCategoryByOutletId(myApi,outletId,lang,crypto, new DisposableSingleObserver<List<Category>>() {
            @Override
            public void onSuccess(List<Category> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public void quoteOrder(MerchantApi myApi,RequestBody body,String lang,CryptoHelper crypto,final DisposableSingleObserver<OrderDetails> callback){
        ApiRequests.addShopCartItems(myApi,body,lang,crypto, new DisposableSingleObserver<OrderDetails>() {
            @Override
            public void onSuccess(OrderDetails data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }
    public void loadShops(MerchantApi myApi,String lang,
                           CryptoHelper crypto , final DisposableSingleObserver<List<Merchant>> callback) {
        ApiRequests.getShopMerchantList(myApi,lang,crypto, new DisposableSingleObserver<List<Merchant>>() {
            @Override
            public void onSuccess(List<Merchant> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    public Double getTotalPrice(){
        // Uses the full variant price and ignores any discount.
        double sum=0;
        if(cartItems!=null && cartItems.size()>0) {
            for (int i = 0; i < cartItems.size(); i++)
                sum = sum + cartItems.get(i).getCount()* cartItems.get(i).getVariantPrice();
        }
        // Rounds to two decimals by scaling: a sum of 7.497 becomes Math.round(749.7) = 750, then
        // 7.50.
        return (double)Math.round(sum*100d)/100d;
    }

    public RestaurantMenu getFirstItemInfo(){
        if(cartItems!=null && cartItems.size()>0) {
            // Returns the outlet details stored on the first item, or null when the cart is empty
            // or null.
            return cartItems.get(0).getOutlet();
        }
        else return null;
    }
    public Double getDiscount(){
        // Subtracts the two already rounded totals and rounds again to absorb floating-point
        // error. For example, 10.00 - 8.50 gives 1.50.
        double sum=Math.round((getTotalPrice()-getDiscountedTotal())*100d)/100d;
        return sum;
    }

    public Double getDiscountedTotal(){
        double sum=0;
        if(cartItems!=null && cartItems.size()>0) {
            for (int i = 0; i < cartItems.size(); i++)
                sum = sum + cartItems.get(i).getCount()* (cartItems.get(i).getDiscountPrice()>0?cartItems.get(i).getDiscountPrice():cartItems.get(i).getVariantPrice());
        }
        return (double)Math.round(sum*100d)/100d;
    }

    // Builds the cart request from the local cart items, using the discount price where one is set
    /** The loaders under the names the shop item listing screen calls them by. */
    public void fetchVendorShops(MerchantApi myApi, String token, CryptoHelper crypto, final DisposableSingleObserver<List<Merchant>> callback) {
        // Passes its arguments to loadShops in the same order.
        loadShops(myApi, token, crypto, callback);
    }

    /**
     * Passes its arguments to loadDeliveryOptions in the same order.
     */
    public void fetchCategoryOutlets(MerchantApi myApi, int outletId, String token, CryptoHelper crypto, final DisposableSingleObserver<List<Category>> callback) {
        loadDeliveryOptions(myApi, outletId, token, crypto, callback);
    }

    /**
     * Passes its arguments to loadCartGroups in the same order.
     */
    public void fetchItemsBySubCategory(MerchantApi myApi, int outletId, int subCategoryId, String token, CryptoHelper crypto, final DisposableSingleObserver<List<Product>> callback) {
        loadCartGroups(myApi, outletId, subCategoryId, token, crypto, callback);
    }

    /**
     * Passes its arguments to loadOrders in the same order.
     */
    public void fetchSubItemsByCategory(MerchantApi myApi, int outletId, int categoryId, String token, CryptoHelper crypto, final DisposableSingleObserver<List<SubCategory>> callback) {
        loadOrders(myApi, outletId, categoryId, token, crypto, callback);
    }

    /** The cart request built from the cart items, under the name the shop cart screen uses. */
    public void prepareCartSummary() {
        // Has no behaviour of its own; cartSummary is replaced as described for buildSummary.
        buildSummary();
    }

    public void buildSummary(){
        // Stays null when cartItems is null, in which case the request gets no inventory list and
        // only a total of 0.0.
        List<CartInventory> cartlist=null;
        cartSummary= new CartRequest();
        double sum=0;
        if(cartItems!=null) {
            cartlist=new ArrayList<CartInventory>();
            for (int i = 0; i < cartItems.size(); i++) {
                // Each cart item gets its own CartInventory holding a one-element SummaryItem
                // list. Items that share a product therefore appear as separate entries, not
                // grouped.
                SummaryItem item=new SummaryItem();
                List<SummaryItem> allItems=new ArrayList<>();
                item.setVariantId(cartItems.get(i).getVariantId());
                item.setQuantity(cartItems.get(i).getCount());
                sum = sum + cartItems.get(i).getCount() * (cartItems.get(i).getDiscountPrice()>0?cartItems.get(i).getDiscountPrice():cartItems.get(i).getVariantPrice());
                allItems.add(item);
                CartInventory ci=new CartInventory();
                ci.setShopVariantList(allItems);
                // The category and inventory ids are read back from the maxQuantity and sortOrder
                // fields that addCartItem filled.
                ci.setCategoryId(cartItems.get(i).getMaxQuantity());
                ci.setInventoryId(cartItems.get(i).getSortOrder());
                cartlist.add(ci);
                // Overwritten on every pass, so the request carries the outlet id of the last
                // item; with an empty cart no outlet id is set.
                cartSummary.setOutletId(cartItems.get(i).getStock());
            }
            cartSummary.setCartInventoryList(cartlist);
        }
        // Uses the same discount-or-price sum and rounding as getDiscountedTotal, so cartTotal
        // equals that value for the same items.
        cartSummary.setCartTotal(Double.valueOf((double)Math.round(sum*100d)/100d));
    }
    public void sortGroupsByPrice(){
        for(int i=0;i<cartGroups.size();i++)
        {
             // Sorts each group's variant list in place, cheapest first; Collections.sort is
             // stable, so variants with equal prices keep their existing order.
             Collections.sort(cartGroups.get(i).getShopCatlVariants(), (o1, o2) -> Double.compare(o1.getVariantPrice(),o2.getVariantPrice()));
        }
    }
}
