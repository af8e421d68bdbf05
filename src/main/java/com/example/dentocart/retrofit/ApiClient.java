/*
 * Lazily builds one shared Retrofit instance with a Gson JSON converter. Callers use that instance
 * to create ApiInterface services.
 */
package com.example.dentocart.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * A dentocart.base_url system property overrides the default. The value must end in a slash so
     * that relative paths such as menu.php resolve under it.
     */
    public static final String BASE_URL = System.getProperty("dentocart.base_url", "https://shop.example/webservice/");
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.create();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
