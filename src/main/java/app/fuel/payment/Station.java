/*
 * Gson model of one fuel station with its site data and pumps; the getters return the parsed
 * fields.
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Station {
	@SerializedName("stationId")
	@Expose
	public Integer stationId;
	@SerializedName("siteId")
	@Expose
	public String siteId;
	@SerializedName("siteName")
	@Expose
	public String siteName;
	@SerializedName("status")
	@Expose
	public Integer status;
	@SerializedName("stationName")
	@Expose
	public String stationName;
	@SerializedName("description")
	@Expose
	public String description;
	@SerializedName("address")
	@Expose
	public String address;
	/**
	 * Stays null when the JSON has no pumpList key, and getPumpList then returns null.
	 */
	@SerializedName("pumpList")
	@Expose
	public List<PumpInfo> pumpList;

	public List<PumpInfo> getPumpList() {
		return pumpList;
	}

	public String getSiteId() {
		return siteId;
	}

	public Integer getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}
}
