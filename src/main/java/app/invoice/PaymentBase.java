/*
 * Declares no fields; serves as the type of PaymentPayload's extra parameters.
 */
package app.invoice;

public class PaymentBase {
}
