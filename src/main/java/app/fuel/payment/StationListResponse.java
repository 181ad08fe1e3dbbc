/*
 * Gson model of a station list reply: full Station entries under allStation and StationInfo
 * entries under fUsedStation, each null if its key is absent.
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StationListResponse {

	@SerializedName("allStation")
	@Expose
	public List<Station> allStations;

	@SerializedName("fUsedStation")
	@Expose
	public List<StationInfo> usedStations;

	public List<Station> getAllStations() {
		return allStations;
	}

	public List<StationInfo> getUsedStations() {
		return usedStations;
	}
}
