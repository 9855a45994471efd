/*
 * Retrofit service with one GET call to a caller-supplied URL.
 */
package com.drarafen.web_services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    Call<ApiResponse> callGetResponseApi(@Url String url);

}
