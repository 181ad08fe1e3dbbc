package app.fuel.payment;

import c.g.c.t.a_2;
import c.g.c.t.c_2;

import java.util.List;

public class Station {
	@c_2("stationId")
	@a_2
	public Integer stationId;
	@c_2("siteId")
	@a_2
	public String siteId;
	@c_2("siteName")
	@a_2
	public String siteName;
	@c_2("status")
	@a_2
	public Integer status;
	@c_2("stationName")
	@a_2
	public String stationName;
	@c_2("description")
	@a_2
	public String description;
	@c_2("address")
	@a_2
	public String address;
	@c_2("pumpList")
	@a_2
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
