/*
 * Builds one Retrofit instance on the first getClient call and returns that same instance
 * afterwards. Response bodies are parsed from JSON with Gson, against BASE_URL.
 */
package com.drarafen.web_services;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's address, and the Retrofit client that ApiInterface runs on.
 */
public class ApiClient {

    public static final String BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
