package ir.pelrotro.wave.pay_util;

/**
 * The outcome of a market billing call: a response code (0 is success, as the market's billing
 * service answers) and a message.
 */
public class IabResult {
    /** The billing service is not available (the stand-in's answer to every call). */
    public static final int BILLING_UNAVAILABLE = 3;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
