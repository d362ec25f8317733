/*
 * Base response for the API calls, holding a status code and a message. It is built either field
 * by field through the default constructor or from a Requests.ApiResponse. The second path folds
 * success plus estado into one code and takes the message from a lone error entry.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class Res {
    /**
     * No SerializedName, so the JSON key is "estado"; from an ApiResponse it is only 1 or 0.
     */
    private int estado;
    @SerializedName("mensaje")
    private String message;

    public Res() {
    }

    public Res(Requests.ApiResponse apiResponse) {
        Intrinsics.checkParameterIsNotNull(apiResponse, "apiResponse");
        Boolean success = apiResponse.getSuccess();
        // Success must be non-null and true and estado must equal 1: success true with estado 2
        // gives 0, and null success gives 0.
        boolean succeeded = (success != null && success.booleanValue()) && apiResponse.getEstado() == 1;
        this.estado = succeeded ? 1 : 0;
        // The message is read only when there is exactly one error entry; with zero or several,
        // message stays null.
        if (apiResponse.getErrors().size() == 1) {
            Iterable<Map.Entry<String, String>> iterable = apiResponse.getErrors().entrySet();
            Collection filtered = new ArrayList();
            for (Object item : iterable) {
                Map.Entry entry = (Map.Entry) item;
                // An entry whose value is the text "[]" is dropped, so {"email":"[]"} leaves
                // message null while {"email":"Invalid"} sets it to "Invalid".
                if (!Intrinsics.areEqual(entry.getValue(), "[]")) {
                    filtered.add(item);
                }
            }
            // The message is taken from the error entry that carries an actual value.
            Iterator iterator = filtered.iterator();
            // With one error at most, this loop assigns the message at most once.
            while (iterator.hasNext()) {
                Map.Entry kept = (Map.Entry) iterator.next();
                this.message = (String) kept.getValue();
            }
        }
    }

    public final int getEstado() {
        return this.estado;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setEstado(int estado) {
        this.estado = estado;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
