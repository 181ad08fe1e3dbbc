package app.payment;

/**
 * Has no fields, so every instance carries no data.
 */
public class PayeeStub {
    public PayeeStub(int id,String s,String g,int count,Boolean v){
        // The arguments are not stored.
    }
}
