/*
 * Turns a Retrofit response into either the same response or an exception, as one map step in each
 * request chain of RestApiImpl. For a failed response, the error body is parsed as a BaseResponse,
 * and its code and message go into the thrown exception. The RestApiImpl reference is kept only to
 * reach its context when the saved session must be cleared.
 */
package com.solraria.kaas.core.repository.net;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.net.response.BaseResponse;
import com.solraria.kaas.core.security.core.SecurityStore;
import com.solraria.kaas.logging.Plop;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

final class ResponseErrorMapper implements Function {

    @NonNull
    private RestApiImpl api;

    public ResponseErrorMapper(@NonNull RestApiImpl api) {
        this.api = api;
    }

    private Response mapErrors(Response response) throws Exception {
        if (response.isSuccessful()) {
            return response;
        }
        else {
            BaseResponse base = null;
            try {
                // Reading the error body consumes it. Only JSON syntax errors are caught here; a
                // parse failure leaves base null.
                base = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
            } catch (JsonSyntaxException e) {
                Plop.e("Could not parse JSON error message: %s", e.getMessage());
            }

            // Statuses 401 and 412 both clear the saved session before failing. With an unparsable
            // body, they fall through to HttpException instead.
            if (base != null && (response.code() == 401 || response.code() == 412)) {
                SecurityStore.clearSession(RestApiImpl.contextOf(api));

                throw new ApiUnauthorizedException(base.getCode(), base.getMessage());
            }

            if (base != null
                && (response.code() >= 400 && response.code() < 500
                    || response.code() >= 500 && response.code() < 600)) {
                throw new ApiException(base.getCode(), base.getMessage());
            }
                
            // Reached when the body did not parse, or when the status lies outside 400 to 599, for
            // example a 3xx.
            throw new HttpException(response);
        }
    }

    @Override
    public Object apply(Object o) throws Exception {
        return mapErrors((Response) o);
    }

}
