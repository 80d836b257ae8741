// Stand-in for the Amazon Appstore SDK's PurchaseResponse (receipt is null unless SUCCESSFUL).
package com.amazon.device.iap.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }

    private final RequestStatus requestStatus;
    private final UserData userData;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus requestStatus, UserData userData, Receipt receipt) {
        this.requestStatus = requestStatus;
        this.userData = userData;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public UserData getUserData() {
        return userData;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public JSONObject toJSON() {
        try {
            return new JSONObject().put("requestStatus", requestStatus).put("userId", userData.getUserId())
                    .put("receipt", receipt == null ? null : receipt.toJSON());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
