package app.fuel.payment;

import app.model.wallet.SourceWallet;

import c.g.c.t.a_2;
import c.g.c.t.c_2;

public class FuelTransaction {
  @c_2("trasactionId")
  @a_2
  public String transactionId;
  @c_2("stationId")
  @a_2
  public Integer stationId;
  @c_2("amount")
  @a_2
  public Double amount;
  @c_2("pumpId")
  @a_2
  public Integer pumpId;
  @c_2("walletId")
  @a_2
  public SourceWallet walletId;
  @c_2("transRequest")
  @a_2
  public SessionManager transRequest;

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

  public void setTransRequest(SessionManager transRequest) {
    this.transRequest = transRequest;
  }

  public void setWallet(SourceWallet walletId) {
    this.walletId = walletId;
  }
}
