/*
 * Renders one OrderSummary as a list, choosing among three row layouts according to which of its
 * lists are present. getItemCount and getItemViewType apply the same precedence (items, then food
 * inventory, then shop inventory), so every row in one adapter has the same view type, independent
 * of position. onBindViewHolder fills a row from the entry at its position and, on the row that
 * closes the list, adds the footer with the delivery fee (shown only when canEdit is true) and the
 * total amount. When food items and food inventory are both present, the inventory lines are built
 * at runtime as extra TableRows under the last item row instead of becoming rows of their own.
 */
package app.order.details;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import base.locale.StringResolver;

import app.catalog.model.OrderSummary;
import com.tools.text.strings.StringUtils;

import androidx.core.content.res.ResourcesCompat;

public class OrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    public OrderSummary details;
    /**
     * View type codes compared with == in onCreateViewHolder; TYPE_SIMPLE, and any value other
     * than TYPE_FOOD or TYPE_SHOP, falls through to the food inventory layout.
     */
    public int TYPE_FOOD = 1;
    public int TYPE_SHOP = 2;
    public int TYPE_SIMPLE = 3;
    /**
     * Boxed flag that is unboxed in each footer check, so it must be non-null by the time the row
     * closing the list is bound.
     */
    public Boolean canEdit ;

    /**
     * Keeps the caller's OrderSummary reference rather than a copy, so later edits to its lists
     * only show after the adapter is notified.
     */
    public OrderDetailsAdapter(Context context, OrderSummary orderDetails, Boolean canEdit) {
        this.context = context;
        this.details = orderDetails;
        this.inflater = this.inflater;
        this.canEdit = canEdit ;
    }

    @Override
    public int getItemCount() {
        // Only the first non-null list counts. Example: 3 items and 2 food inventory lines give 3
        // rows, and the 2 inventory lines are drawn inside the third row.
        int length ;
        if(details.getItems() != null) {
            length = details.getItems().size() ;
        } else if (details.getFoodInv() != null) {
            length = details.getFoodInv().size() ;
        } else if(details.getShopInv() != null) {
            length = details.getShopInv().size() ;
        } else {
            length = 0 ;
        }
        return length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 only when all three lists are null, and in that case getItemCount is also 0,
        // so no holder is created for it.
        int viewType = 0 ;
        if(details.getItems() != null){
            viewType = TYPE_FOOD;
        } else if(details.getFoodInv() != null){
            viewType = TYPE_SIMPLE;
        } else if(details.getShopInv() != null){
            viewType = TYPE_SHOP;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // TYPE_FOOD gets the item layout with ItemViewHolder and TYPE_SHOP gets the shop layout;
        // every other type uses the food inventory layout with FoodViewHolder.
        if (viewType == TYPE_FOOD) {
            view = LayoutInflater.from(context).inflate(R.layout.order_item_details_layout_new, parent, false);
            return new ItemViewHolder(view);
        } else if(viewType == TYPE_SHOP) {
            view = LayoutInflater.from(context).inflate(R.layout.order_item_details_layout_new_shop, parent, false);
            return new ShopViewHolder(view);
        }
            view = LayoutInflater.from(context).inflate(R.layout.order_item_details_layout_new_food, parent, false);
            return new FoodViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder's class rather than on the view type, so each branch reads the
        // list its layout was chosen for.
        if(holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            String category;
            String qtyText ;
            String itemText = "";
            String priceText = "";
            String addOnText = "" ;
            String variantText = "" ;
            String addOnPriceText = "" ;
            String variantPriceText = "" ;

            if(this.details != null){
                // Item rows are filled only for food orders; if isFoodItem is false, the holder
                // keeps whatever its layout or its last bind left in place.
                if(this.details.isFoodItem()) {
                    if (this.details.getItems() != null) {

                        category = this.details.getItems().get(position).getCategory();
                        qtyText = String.valueOf(this.details.getItems().get(position).getQty());
                        itemText = this.details.getItems().get(position).getName();

                        itemViewHolder.categoryNameText.setText(category) ;
                        itemViewHolder.itemNameText.setText(qtyText + " x " + itemText);
                        itemViewHolder.itemPricesText.setText(context.getString(R.string.awg_positive, this.details.getItems().get(position).getPrice()));
                        // inventTitleRow is made visible here, but both branches of the variants
                        // check below set it to GONE, so by the end of this item it is always
                        // hidden.
                        itemViewHolder.categoryTitleRow.setVisibility(View.VISIBLE);
                        itemViewHolder.inventTitleRow.setVisibility(View.VISIBLE);
                        if (this.details.getItems().get(position).getAddOns() != null) {
                          // Builds two parallel newline-separated columns, one for names and one
                          // for formatted prices, in which line i of each column is add-on i. The
                          // i > 0 checks put a newline only between entries. Example: add-ons A
                          // and B produce the names "A\nB" and a price column with A's price, then
                          // a newline, then B's price.
                          for(int i=0 ; i < details.getItems().get(position).getAddOns().size() ; i++) {
                             addOnText = StringUtils.builderOf(addOnText).append((i > 0 ? "\n" : "") + this.details.getItems().get(position).getAddOns().get(i).getName()).toString();
                             if(i > 0)
                                 addOnPriceText = StringUtils.concatBuilder(addOnPriceText, "\n").append(context.getString(R.string.awg_positive, details.getItems().get(position).getAddOns().get(i).getPrice())).toString() ;
                             else
                                 addOnPriceText = context.getString(R.string.awg_positive, details.getItems().get(position).getAddOns().get(i).getPrice());
                         }
                            itemViewHolder.addonsPricesText.setText(addOnPriceText);
                            itemViewHolder.addonsNameText.setText(String.valueOf(addOnText));
                            itemViewHolder.addonsTitleRow.setVisibility(View.VISIBLE);
                        } else {
                            // Without add-ons, the add-on row and the inventory title row are both
                            // hidden.
                            itemViewHolder.inventTitleRow.setVisibility(View.GONE);
                            itemViewHolder.addonsTitleRow.setVisibility(View.GONE);
                        }

                        if (this.details.getItems().get(position).getVariants() != null) {
                            // Variants use the same two-column scheme as add-ons, so names and
                            // prices stay aligned line by line.
                            for (int i = 0; i < this.details.getItems().get(position).getVariants().size(); i++) {
                                variantText = StringUtils.builderOf(variantText).append((i > 0?"\n":"") + this.details.getItems().get(position).getVariants().get(i).getName()).toString();
                                if(i > 0)
                                    variantPriceText = StringUtils.concatBuilder(variantPriceText, "\n").append(context.getString(R.string.awg_positive, this.details.getItems().get(position).getVariants().get(i).getPrice())).toString() ;
                                else
                                    variantPriceText = context.getString(R.string.awg_positive, this.details.getItems().get(position).getVariants().get(i).getPrice());
                            }
                            itemViewHolder.variantNameText.setText(String.valueOf(variantText));
                            itemViewHolder.variantPricesText.setText(String.valueOf(variantPriceText));
                            itemViewHolder.inventTitleRow.setVisibility(View.GONE);
                            itemViewHolder.variantTitleRow.setVisibility(View.VISIBLE);

                        } else {
                            // Hiding the variant row here resets recycled holders that last showed
                            // an item with variants.
                            itemViewHolder.inventTitleRow.setVisibility(View.GONE);
                            itemViewHolder.variantTitleRow.setVisibility(View.GONE);
                        }
                    }
                        // Removes every generated row tagged "foodInvRow" before any new ones are
                        // added; otherwise a recycled holder would collect a further copy of the
                        // inventory on each bind. The loop runs from the end so that each removal
                        // does not shift the indices it still has to visit.
                        if (this.details.getFoodInv() != null) {
                            for (int c = itemViewHolder.foodTable.getChildCount() - 1; c >= 0; c--) {
                                if ("foodInvRow".equals(itemViewHolder.foodTable.getChildAt(c).getTag()))
                                    itemViewHolder.foodTable.removeViewAt(c);
                            }
                            // Only the row of the last item receives the inventory table, so it
                            // appears once, below all items. Example: with 4 items it is added at
                            // position 3.
                            if (this.details.getItems() != null && position == this.details.getItems().size() - 1) {
                                for (int i = 0; i < this.details.getFoodInv().size(); i++) {
                                    qtyText = String.valueOf(this.details.getFoodInv().get(i).getQty());
                                    // The fonts are looked up again for each inventory line.
                                    Typeface fontBold = ResourcesCompat.getFont(this.context, R.font.montserrat_bold);
                                    Typeface fontSemibold = ResourcesCompat.getFont(this.context, R.font.montserrat_semibold);

                                    /** Dynamic Table Row */
                                    TableRow rowTitle = new TableRow(context);
                                    // Each inventory line becomes two TableRows: a title row
                                    // holding the category, and a row with "qty x name" on the
                                    // left and the price on the right.
                                    rowTitle.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                                    TableRow row = new TableRow(context);
                                    // Weight sum 2 with weight 1 on each text view splits the
                                    // row's extra space evenly between name and price.
                                    row.setWeightSum(2);
                                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                                    /** Create Items Catagories */
                                    TextView catagari = new TextView(context);
                                    catagari.setTextSize(17);
                                    TableRow.LayoutParams catagariTextViewParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                                    // TableRow margins are given in pixels, while the setTextSize
                                    // values in this loop are in scaled pixels.
                                    catagariTextViewParams.setMargins(16, 14, 16, 0);
                                    catagari.setLayoutParams(catagariTextViewParams);
                                    catagari.setText(this.details.getFoodInv().get(i).getCategory());
                                    catagari.setTypeface(fontBold);

                                    /** Create Items Name */
                                    TextView tv = new TextView(context);
                                    tv.setTextSize(15);
                                    // Fixed width of 400 pixels with weight 1; together with
                                    // setMaxLines(2) this limits a long name to two wrapped lines.
                                    TableRow.LayoutParams textViewParams = new TableRow.LayoutParams(400, TableRow.LayoutParams.WRAP_CONTENT, 1);
                                    textViewParams.setMargins(16, -5, 0, 0);
                                    tv.setLayoutParams(textViewParams);
                                    tv.setText(qtyText + " x " + this.details.getFoodInv().get(i).getName());
                                    tv.setMaxLines(2);
                                    tv.setTypeface(fontSemibold);

                                    /** Create Items Prices */
                                    TextView tv1 = new TextView(context);
                                    tv1.setTextSize(15);
                                    // Right gravity aligns the price with the right edge of its
                                    // half of the row.
                                    tv1.setGravity(Gravity.RIGHT);
                                    TableRow.LayoutParams textViewParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
                                    textViewParams1.setMargins(0, -2, 16, 0);
                                    tv1.setLayoutParams(textViewParams1);
                                    tv1.setText(context.getString(R.string.awg_positive, this.details.getFoodInv().get(i).getPrice()));
                                    tv1.setTypeface(fontSemibold);

                                    /** Add Catagories in table row title */
                                    rowTitle.addView(catagari);
                                    /** Add Items Name And Prices in table row */
                                    row.addView(tv, 0);
                                    row.addView(tv1, 1);

                                    /** Add Row Title in Tablelayout */
                                    rowTitle.setTag("foodInvRow");
                                    row.setTag("foodInvRow");
                                    itemViewHolder.foodTable.addView(rowTitle);
                                    /** Add Item Name And Prices Row in Tablelayout */
                                    itemViewHolder.foodTable.addView(row);

                                }
                            } else if (this.details.getItems() == null && this.details.getFoodInv() != null) {
                                // In this branch the whole food inventory goes into the row at
                                // position 0. Each pass appends to itemText and priceText and sets
                                // them again, and itemSummaryText is overwritten, so the category
                                // of the last line is what remains.
                                if (position == 0) {
                                    for (int i = 0; i < this.details.getFoodInv().size(); i++) {
                                        qtyText = String.valueOf(this.details.getFoodInv().get(i).getQty());
                                        itemViewHolder.itemSummaryText.setText(this.details.getFoodInv().get(i).getCategory().toString());
                                        itemText = itemText + qtyText + " x " + this.details.getFoodInv().get(i).getName();
                                        if (i > 0)
                                            priceText = StringUtils.builderOf(priceText).append(context.getString(R.string.awg_positive, this.details.getFoodInv().get(i).getPrice())).toString();
                                        else
                                            priceText = context.getString(R.string.awg_positive, this.details.getFoodInv().get(i).getPrice());

                                        itemViewHolder.foodNameText.setText(itemText) ;
                                        itemViewHolder.foodPricesText.setText(priceText);
                                        itemViewHolder.inventSubRow.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // inventSubRow is looked up with the same id as
                                    // inventTitleRow, so hiding it also hides the inventory title
                                    // row.
                                    itemViewHolder.inventSubRow.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            itemViewHolder.inventSubRow.setVisibility(View.GONE);
                        }

                    // Footer rules: the row closing the list that sets the count shows the bill
                    // title row, the divider, the delivery fee and the total, while the delivery
                    // fee row is shown only when canEdit is true. When items exist, that row is
                    // position items.size() - 1.
                    if (this.details.getItems() != null && this.details.getFoodInv() != null) {
                        if (position == this.details.getItems().size() - 1) {
                            if (this.canEdit)
                                itemViewHolder.deliveryFeeRow.setVisibility(View.VISIBLE);
                            else
                                itemViewHolder.deliveryFeeRow.setVisibility(View.GONE);

                            itemViewHolder.billTitleRow.setVisibility(View.VISIBLE);
                            itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                            // Both titles are taken from StringResolver with numeric keys for this
                            // context, and the amounts are formatted with the awg_positive string
                            // resource.
                            itemViewHolder.deliveryFeeTitleText.setText(StringResolver.resolve(190, context ));
                            itemViewHolder.totalBillTitleText.setText(StringResolver.resolve(413, this.context));
                            itemViewHolder.deliveryPricesText.setText(String.valueOf(context.getString(R.string.awg_positive, this.details.getDeliveryFee())));
                            itemViewHolder.totalBillAmountText.setText(String.valueOf(context.getString(R.string.awg_positive, this.details.getTotalOrderAmount())));
                        }
                    } else if (this.details.getItems() == null && this.details.getFoodInv() != null) {
                        if (position == this.details.getFoodInv().size() - 1) {
                            if (this.canEdit)
                                itemViewHolder.deliveryFeeRow.setVisibility(View.VISIBLE);
                            else
                                itemViewHolder.deliveryFeeRow.setVisibility(View.GONE);

                            itemViewHolder.billTitleRow.setVisibility(View.VISIBLE);
                            itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                            itemViewHolder.deliveryFeeTitleText.setText(StringResolver.resolve(190, context ));
                            itemViewHolder.totalBillTitleText.setText(StringResolver.resolve(413, this.context));
                            itemViewHolder.deliveryPricesText.setText(String.valueOf(context.getString(R.string.awg_positive, this.details.getDeliveryFee())));
                            itemViewHolder.totalBillAmountText.setText(String.valueOf(context.getString(R.string.awg_positive, this.details.getTotalOrderAmount())));

                        }
                    } else if (this.details.getItems() != null && this.details.getFoodInv() == null) {
                        if (position == this.details.getItems().size() - 1) {
                            if (this.canEdit)
                               itemViewHolder.deliveryFeeRow.setVisibility(View.VISIBLE);
                            else
                                itemViewHolder.deliveryFeeRow.setVisibility(View.GONE);

                            itemViewHolder.billTitleRow.setVisibility(View.VISIBLE);
                            itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                            itemViewHolder.deliveryFeeTitleText.setText(StringResolver.resolve(190, context ));
                            itemViewHolder.totalBillTitleText.setText(StringResolver.resolve(413, this.context));
                            itemViewHolder.deliveryPricesText.setText(String.valueOf(context.getString(R.string.awg_positive, this.details.getDeliveryFee())));
                            itemViewHolder.totalBillAmountText.setText(String.valueOf(context.getString(R.string.awg_positive, this.details.getTotalOrderAmount())));
                        }
                    }
                }
            }
        } else if (holder instanceof ShopViewHolder) {
            ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
            String qtyText ;
            String itemText ;

            if (this.details != null) {
                // Each shop inventory line gets its own row; its category row is shown only when
                // the category is non-null, so recycled rows do not keep a stale category.
                if (this.details.getShopInv() != null) {

                    if (this.details.getShopInv().get(position).getCategory() != null) {
                        shopViewHolder.shopCategoryRow.setVisibility(View.VISIBLE);
                        shopViewHolder.shopCategoryText.setText(this.details.getShopInv().get(position).getCategory());
                    } else {
                        shopViewHolder.shopCategoryRow.setVisibility(View.GONE);
                    }
                    qtyText = String.valueOf(this.details.getShopInv().get(position).getQty());
                    itemText = this.details.getShopInv().get(position).getName();

                    shopViewHolder.endText.setText(qtyText + " x " + itemText );
                    shopViewHolder.shopItemPriceText.setText(String.valueOf(context.getString(R.string.awg_positive, this.details.getShopInv().get(position).getPrice())));
                    // Each shop line must carry a non-null variant, since its name is read without
                    // a check.
                    shopViewHolder.shopVariantNameText.setText(this.details.getShopInv().get(position).getVariant().getName());
                    // The variant price text is cleared on every bind, so only the line price is
                    // shown.
                    shopViewHolder.shopVariantPricesText.setText("");
                    shopViewHolder.shopTitleRow.setVisibility(View.VISIBLE);
                    shopViewHolder.shopVariantTitleRow.setVisibility(View.VISIBLE);
                }
            } else {
                // With no summary, all of the shop row's sections are hidden.
                shopViewHolder.shopCategoryRow.setVisibility(View.GONE);
                shopViewHolder.shopTitleRow.setVisibility(View.GONE);
                shopViewHolder.shopVariantTitleRow.setVisibility(View.GONE);
                shopViewHolder.deliveryFeeRow.setVisibility(View.GONE);
                shopViewHolder.billRow.setVisibility(View.GONE);
                shopViewHolder.dividerView.setVisibility(View.GONE);
            }

            // Only the last shop line carries the footer; the else branch hides the footer views
            // so that a recycled last row does not show it at another position.
            if(position == this.details.getShopInv().size()-1) {
                if(this.canEdit)
                    shopViewHolder.deliveryFeeRow.setVisibility(View.VISIBLE);
                else
                    shopViewHolder.deliveryFeeRow.setVisibility(View.GONE);

                shopViewHolder.billRow.setVisibility(View.VISIBLE);
                shopViewHolder.dividerView.setVisibility(View.VISIBLE);
                shopViewHolder.deliveryFeeTitleText.setText(StringResolver.resolve(190, this.context ));
                shopViewHolder.totalBillTitleText.setText(StringResolver.resolve(413, this.context));
                shopViewHolder.deliveryPricesText.setText(context.getString(R.string.awg_positive, this.details.getDeliveryFee()));
                shopViewHolder.totalBillAmountText.setText(context.getString(R.string.awg_positive, this.details.getTotalOrderAmount()));
            } else {
                shopViewHolder.deliveryFeeRow.setVisibility(View.GONE);
                shopViewHolder.billRow.setVisibility(View.GONE);
                shopViewHolder.dividerView.setVisibility(View.GONE);
            }
        } else if (holder instanceof FoodViewHolder) {
            FoodViewHolder foodViewHolder = (FoodViewHolder) holder;
            String qtyText ;
            String priceText = "";

            if(this.details != null) {
                // One row per food inventory line; without that list, the category and inventory
                // rows are hidden.
                if (this.details.getFoodInv() != null) {
                    if (this.details.getFoodInv().get(position).getCategory() != null) {
                        foodViewHolder.categoryRow.setVisibility(View.VISIBLE);
                        foodViewHolder.categoryText.setText(this.details.getFoodInv().get(position).getCategory());
                    } else {
                        foodViewHolder.categoryRow.setVisibility(View.GONE);
                    }
                    qtyText = String.valueOf(this.details.getFoodInv().get(position).getQty()) + " x " + this.details.getFoodInv().get(position).getName();
                    // Both branches format this line's price with the awg_positive string
                    // resource; only this row's own price goes into foodPricesText.
                    if (position > 0)
                        priceText = StringUtils.builderOf("").append(context.getString(R.string.awg_positive, this.details.getFoodInv().get(position).getPrice())).toString();
                    else
                        priceText = context.getString(R.string.awg_positive, this.details.getFoodInv().get(position).getPrice());

                    foodViewHolder.foodNameText.setText(qtyText);
                    foodViewHolder.foodPricesText.setText(priceText);
                    foodViewHolder.inventRow.setVisibility(View.VISIBLE);
                } else {
                    foodViewHolder.categoryRow.setVisibility(View.GONE);
                    foodViewHolder.inventRow.setVisibility(View.GONE);
                }


                // When both lists exist, the footer goes at position items.size() - 1, and at that
                // position both lists are indexed, so food inventory must have at least that many
                // entries. Its category is set last, so it replaces the item's category when both
                // are non-null.
                if(this.details.getItems() != null && this.details.getFoodInv() != null) {
                    if (position == this.details.getItems().size() - 1) {
                        if(this.canEdit)
                            foodViewHolder.deliveryFeeRow.setVisibility(View.VISIBLE);
                        else
                            foodViewHolder.deliveryFeeRow.setVisibility(View.GONE);

                       if(this.details.getItems().get(position).getCategory() != null) {
                           foodViewHolder.categoryRow.setVisibility(View.VISIBLE);
                           foodViewHolder.categoryText.setText(this.details.getItems().get(position).getCategory());
                       }

                        if (this.details.getFoodInv().get(position).getCategory() != null) {
                            foodViewHolder.categoryRow.setVisibility(View.VISIBLE);
                            foodViewHolder.categoryText.setText(this.details.getFoodInv().get(position).getCategory());
                        }

                        foodViewHolder.billRow.setVisibility(View.VISIBLE);
                        foodViewHolder.dividerView.setVisibility(View.VISIBLE);
                        foodViewHolder.deliveryFeeTitleText.setText(StringResolver.resolve(190, this.context));
                        foodViewHolder.totalBillTitleText.setText(StringResolver.resolve(413, this.context));
                        foodViewHolder.deliveryPricesText.setText(context.getString(R.string.awg_positive, this.details.getDeliveryFee()));
                        foodViewHolder.totalBillAmountText.setText(context.getString(R.string.awg_positive, this.details.getTotalOrderAmount()));
                    }
                } else if(this.details.getItems() == null && this.details.getFoodInv() != null) {
                    if (position == this.details.getFoodInv().size() - 1) {
                        if(this.canEdit)
                            foodViewHolder.deliveryFeeRow.setVisibility(View.VISIBLE);
                        else
                            foodViewHolder.deliveryFeeRow.setVisibility(View.GONE);

                        if(this.details.getFoodInv().get(position).getCategory() != null) {
                            foodViewHolder.inventRow.setVisibility(View.VISIBLE);
                            foodViewHolder.categoryText.setText(this.details.getFoodInv().get(position).getCategory());
                        }

                        foodViewHolder.billRow.setVisibility(View.VISIBLE);
                        foodViewHolder.dividerView.setVisibility(View.VISIBLE);
                        foodViewHolder.deliveryFeeTitleText.setText(StringResolver.resolve(190, this.context ));
                        foodViewHolder.totalBillTitleText.setText(StringResolver.resolve(413, this.context));
                        foodViewHolder.deliveryPricesText.setText(context.getString(R.string.awg_positive, this.details.getDeliveryFee()));
                        foodViewHolder.totalBillAmountText.setText(context.getString(R.string.awg_positive, this.details.getTotalOrderAmount()));
                    }
                } else if(this.details.getItems() != null && this.details.getFoodInv() == null) {
                    if (position == this.details.getItems().size() - 1) {
                        if(this.canEdit)
                            foodViewHolder.deliveryFeeRow.setVisibility(View.VISIBLE);
                        else
                            foodViewHolder.deliveryFeeRow.setVisibility(View.GONE);

                        if(this.details.getItems().get(position).getCategory() != null) {
                            foodViewHolder.inventRow.setVisibility(View.VISIBLE);
                            foodViewHolder.categoryText.setText(this.details.getItems().get(position).getCategory());
                        }

                        foodViewHolder.billRow.setVisibility(View.VISIBLE);
                        foodViewHolder.dividerView.setVisibility(View.VISIBLE);
                        foodViewHolder.deliveryFeeTitleText.setText(StringResolver.resolve(190, this.context ));
                        foodViewHolder.totalBillTitleText.setText(StringResolver.resolve(413, this.context));
                        foodViewHolder.deliveryPricesText.setText(context.getString(R.string.awg_positive, this.details.getDeliveryFee()));
                        foodViewHolder.totalBillAmountText.setText(context.getString(R.string.awg_positive, this.details.getTotalOrderAmount()));
                    }
                }
            }
        }
    }

    /**
     * Holds the views of the item layout. foodTable receives the generated inventory rows, and
     * inventTitleRow and inventSubRow resolve to the same view, so changing either one's
     * visibility changes both.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemSummaryText;
        public TableLayout foodTable;
        public TableRow categoryTitleRow, inventTitleRow, addonsTitleRow, variantTitleRow, inventSubRow, deliveryFeeRow, billTitleRow;
        public TextView categoryNameText, itemNameText, itemPricesText, addonsPricesText, addonsNameText, variantPricesText, variantNameText, foodNameText, foodPricesText, deliveryFeeTitleText, deliveryPricesText, totalBillTitleText, totalBillAmountText;
        public View dividerView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            foodTable = itemView.findViewById(R.id.tablayout_food);


            categoryTitleRow = itemView.findViewById(R.id.table_catagory_title);
            inventTitleRow = itemView.findViewById(R.id.title_food_invent);
            addonsTitleRow = itemView.findViewById(R.id.title_addons);
            variantTitleRow = itemView.findViewById(R.id.title_variant);

            inventSubRow = itemView.findViewById(R.id.title_food_invent);
            deliveryFeeRow = itemView.findViewById(R.id.title_delevery_fee_row);
            billTitleRow = itemView.findViewById(R.id.title_row_bill);

            categoryNameText = itemView.findViewById(R.id.category_name);
            itemNameText = itemView.findViewById(R.id.item_name);
            itemPricesText = itemView.findViewById(R.id.item_prices);
            addonsPricesText = itemView.findViewById(R.id.items_addons_prices);
            addonsNameText = itemView.findViewById(R.id.items_addons_name);

            variantPricesText = itemView.findViewById(R.id.items_variant_prices);
            variantNameText = itemView.findViewById(R.id.items_variant_name);

            foodNameText = itemView.findViewById(R.id.food_name);
            foodPricesText = itemView.findViewById(R.id.food_prices);
            deliveryFeeTitleText = itemView.findViewById(R.id.delevry_fee_title);
            deliveryPricesText = itemView.findViewById(R.id.delevery_prices);
            totalBillTitleText = itemView.findViewById(R.id.total_bill_title);
            totalBillAmountText = itemView.findViewById(R.id.total_bill_amount);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * Holds the views of the shop layout; endText shows the "qty x name" line and the bill fields
     * are filled only on the last row.
     */
    public class ShopViewHolder extends RecyclerView.ViewHolder {
        public TextView shopCategoryText, shopItemPriceText, shopVariantNameText, endText, shopVariantPricesText, deliveryFeeTitleText, deliveryPricesText, totalBillTitleText, totalBillAmountText;
        public TableRow shopCategoryRow, shopTitleRow, shopVariantTitleRow, deliveryFeeRow, billRow;
        public View dividerView;
        public ShopViewHolder(View itemView) {
            super(itemView);

            endText = itemView.findViewById(R.id.end);
            shopCategoryText = itemView.findViewById(R.id.shop_catagory);
            shopItemPriceText = itemView.findViewById(R.id.shop_item_price);
            shopVariantNameText = itemView.findViewById(R.id.shop_variant_name);
            shopVariantPricesText = itemView.findViewById(R.id.shop_variant_prices);
            deliveryFeeTitleText = itemView.findViewById(R.id.delevry_fee_title);
            deliveryPricesText = itemView.findViewById(R.id.delevery_prices);
            totalBillTitleText = itemView.findViewById(R.id.total_bill_title);
            totalBillAmountText = itemView.findViewById(R.id.total_bill_amount);
            dividerView = itemView.findViewById(R.id.view_divider);

            shopCategoryRow = itemView.findViewById(R.id.table_shop_catagory);
            shopTitleRow = itemView.findViewById(R.id.table_shop_title);
            shopVariantTitleRow = itemView.findViewById(R.id.shop_title_variant);

            deliveryFeeRow = itemView.findViewById(R.id.title_delevery_fee_row);
            billRow = itemView.findViewById(R.id.title_row_bill);
        }
    }

    /**
     * Holds the views of the food inventory layout, used for each view type other than TYPE_FOOD
     * and TYPE_SHOP; its footer views share ids with the other two layouts.
     */
    public class FoodViewHolder extends RecyclerView.ViewHolder {
        public TextView foodNameText, categoryText, foodPricesText, deliveryFeeTitleText, deliveryPricesText, totalBillTitleText, totalBillAmountText;
        public TableRow inventRow, categoryRow, deliveryFeeRow, billRow;
        public View dividerView;
        public FoodViewHolder(View itemView) {
            super(itemView);
            categoryRow = itemView.findViewById(R.id.title_food_category);
            inventRow = itemView.findViewById(R.id.title_food_invent);
            deliveryFeeRow = itemView.findViewById(R.id.title_delevery_fee_row);
            billRow = itemView.findViewById(R.id.title_row_bill);
            categoryText = itemView.findViewById(R.id.food_catagary);
            foodNameText = itemView.findViewById(R.id.food_name);
            foodPricesText = itemView.findViewById(R.id.food_prices);
            deliveryFeeTitleText = itemView.findViewById(R.id.delevry_fee_title);
            deliveryPricesText =itemView.findViewById(R.id.delevery_prices);
            totalBillTitleText = itemView.findViewById(R.id.total_bill_title);
            totalBillAmountText = itemView.findViewById(R.id.total_bill_amount);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
}
