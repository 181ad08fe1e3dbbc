package app.fuel.payment;

import c.g.c.t.a_2;
import c.g.c.t.c_2;

import java.util.List;

public class StationListResponse {

	@c_2("allStation")
	@a_2
	public List<Station> allStations;

	@c_2("fUsedStation")
	@a_2
	public List<StationInfo> usedStations;

	public List<Station> getAllStations() {
		return allStations;
	}

	public List<StationInfo> getUsedStations() {
		return usedStations;
	}
}
