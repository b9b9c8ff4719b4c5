/* Stand-in for the billing service's result code (see ConfigLoader). */
package com.teltaria.vvsdictionaryadvanced.billing;

public class BillingResult {
    static final int OK = 0;
    static final int ERROR = 6;

    private final int response;

    BillingResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
