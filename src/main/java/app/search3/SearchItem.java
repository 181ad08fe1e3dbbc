/*
 * Gson model for one search result, with id and searchDesc filled from matching JSON keys.
 */
package app.search3;

import com.google.gson.annotations.SerializedName;

public class SearchItem {


    @SerializedName("searchDesc")
    public String searchDesc;


    @SerializedName("id")
    public int id;

    public int getId() {
        return id;
    }

    public String getSearchDesc() {
        return searchDesc;
    }
}
