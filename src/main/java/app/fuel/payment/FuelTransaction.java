/*
 * Gson model of a fuel payment. The setters fill in the pump, amount, station, grade, wallet and
 * nested PoiRequest, and Gson writes each field under its SerializedName key. transactionId has no
 * setter and maps to the JSON key trasactionId, spelled as shown.
 */
package app.fuel.payment;

import app.model.wallet.SourceWallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelTransaction {
  @SerializedName("trasactionId")
  @Expose
  public String transactionId;
  @SerializedName("stationId")
  @Expose
  public Integer stationId;
  @SerializedName("amount")
  @Expose
  public Double amount;
  @SerializedName("pumpId")
  @Expose
  public Integer pumpId;
  /**
   * Holds a whole SourceWallet, serialized as a nested object under the key walletId.
   */
  @SerializedName("walletId")
  @Expose
  public SourceWallet walletId;
  @SerializedName("transRequest")
  @Expose
  public PoiRequest transRequest;
  @SerializedName("fuelGrade")
  @Expose
  public String fuelGrade;

  public FuelTransaction() {
  }

  public void setPumpId(Integer pumpId) {
    this.pumpId = pumpId;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setStationId(Integer stationId) {
    this.stationId = stationId;
  }

  public void setFuelGrade(String fuelGrade) {
    this.fuelGrade = fuelGrade;
  }

  public void setTransRequest(PoiRequest transRequest) {
    this.transRequest = transRequest;
  }

  public void setWallet(SourceWallet walletId) {
    this.walletId = walletId;
  }
}
