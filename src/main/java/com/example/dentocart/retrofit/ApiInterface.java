/*
 * Declares each HTTP endpoint of the shop web service as a Retrofit method, and Retrofit.create on
 * the client from ApiClient turns the interface into a working client. Each method returns an
 * unexecuted Call, and nothing is sent until the caller runs execute or enqueue on it. The Gson
 * converter decodes the JSON reply into the model type named in the Call. Paths are relative to
 * ApiClient.BASE_URL. Cart calls identify the shopper by customer_id together with session_id, and
 * list calls page through results with an index parameter.
 */
package com.example.dentocart.retrofit;

import com.example.dentocart.retrofit_model.All_brand_retrofit;
import com.example.dentocart.retrofit_model.Cart_count;
import com.example.dentocart.retrofit_model.Cart_insert_model;
import com.example.dentocart.retrofit_model.Cart_view_all;
import com.example.dentocart.retrofit_model.Order_histroy_retrofit;
import com.example.dentocart.retrofit_model.Session_id_model;
import com.example.dentocart.retrofit_model.addaddress_retrofit;
import com.example.dentocart.retrofit_model.address_retrofit;
import com.example.dentocart.retrofit_model.best_selling_retrofit;
import com.example.dentocart.retrofit_model.cart_delete;
import com.example.dentocart.retrofit_model.cart_updates;
import com.example.dentocart.retrofit_model.category_retrofit_model;
import com.example.dentocart.retrofit_model.category_scroll_retrofit_model;
import com.example.dentocart.retrofit_model.count_retrofit;
import com.example.dentocart.retrofit_model.country_retrofit;
import com.example.dentocart.retrofit_model.dashboard_model;
import com.example.dentocart.retrofit_model.delete_retrofit;
import com.example.dentocart.retrofit_model.forgot_password_retrofit;
import com.example.dentocart.retrofit_model.get_review_retrofit;
import com.example.dentocart.retrofit_model.get_single_order_retrofit;
import com.example.dentocart.retrofit_model.get_user_details_retrofit;
import com.example.dentocart.retrofit_model.login_model;
import com.example.dentocart.retrofit_model.menu_all_retrofit;
import com.example.dentocart.retrofit_model.product_description_model;
import com.example.dentocart.retrofit_model.wishlist_all_model;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("menu.php")
    @Headers("Content-Type: application/json")
    Call<menu_all_retrofit> menu();

    @GET("home.php")
    Call<dashboard_model> dashboard();

    @GET("category_filter.php")
    Call<category_retrofit_model> category(@Query("cat_id") String cat, @Query("customer_id") String customer_id, @Query("sort") String sort, @Query("order") String order, @Query("index") int index);

    @GET("category_scroll.php")
    Call<category_scroll_retrofit_model> category_scroll(@Query("cat_id") String cat, @Query("customer_id") String customer_id, @Query("sort") String sort, @Query("order") String order, @Query("index") int index);

    /**
     * Shares category_retrofit_model with category and brand_item, so one result type serves
     * search, category and brand listings. Because index is an int, it is always sent.
     */
    @GET("search.php")
    Call<category_retrofit_model> search(@Query("key") String key, @Query("index") int index);

    @GET("bestselling.php")
    Call<best_selling_retrofit> getbest();

    @GET("brand.php")
    Call<All_brand_retrofit> allbrand();

    @GET("brand_product.php")
    Call<category_retrofit_model> brand_item(@Query("brand_id") String brandId, @Query("sort") String sort, @Query("order") String order, @Query("index") int index, @Query("customer_id") String customer_id);

    /**
     * Takes index second, unlike brand_item where it is fourth. Positional callers must follow
     * this order even though the query names are the same.
     */
    @GET("brand_product_scroll.php")
    Call<category_scroll_retrofit_model> brand_item_scroll(@Query("brand_id") String brandId, @Query("index") int index, @Query("sort") String sort, @Query("order") String order, @Query("customer_id") String customer_id);

    @GET("test.php")
    Call<product_description_model> productdescription(@Query("prod_id") String prod_id, @Query("customer_id") String customer_id);

    @GET("session_id.php")
    Call<Session_id_model> session();

    @FormUrlEncoded
    @POST("reg.php")
    Call<login_model> signup(@Field("firstname") String firstname, @Field("lastname") String lastname, @Field("custom_field") String clinic, @Field("email") String email, @Field("telephone") String telephone, @Field("password") String password);

    @FormUrlEncoded
    @POST("login.php")
    Call<login_model> login(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("forgot_password.php")
    Call<forgot_password_retrofit> getpassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("change_password.php")
    Call<login_model> change_password(@Field("customer_id") String customer_id, @Field("password") String password);

    @GET("cart_count.php")
    Call<Cart_count> getcount(@Query("customer_id") String customer_id, @Query("session_id") String session_id);

    @GET("cart_total.php")
    Call<count_retrofit> gettotal(@Query("customer_id") String customer_id, @Query("session_id") String session_id);

    @GET("cart.php")
    Call<Cart_view_all> cart_view(@Query("customer_id") String customer_id, @Query("session_id") String session_id);

    /**
     * Adds to the cart with a GET request, so the product and quantity ride in the query string
     * rather than in a body.
     */
    @GET("cart_add.php")
    Call<Cart_insert_model> cart_insert(@Query("customer_id") String customer_id, @Query("session_id") String session_id, @Query("product_id") String product_id, @Query("quantity") int quantity);

    /**
     * Targets one cart row by cart_id alone, without customer_id or session_id.
     */
    @GET("cart_update.php")
    Call<cart_updates> cart_update(@Query("cart_id") String cart_id, @Query("quantity") int quantity);


    @GET("cart_delete.php")
    Call<cart_delete> cart_delete(@Query("cart_id") String cart_id);

    @GET("address.php")
    Call<address_retrofit> getaddress(@Query("customer_id") String customer_id);

    /**
     * Decodes into address_retrofit, the same response type as getaddress, while getstate uses
     * country_retrofit.
     */
    @GET("country.php")
    Call<address_retrofit> getcountry();

    @GET("state_by_country.php")
    Call<country_retrofit> getstate(@Query("country_id") String country_id);

    @POST("address_add.php")
    Call<addaddress_retrofit> sendaddress(@Body JsonObject jsonObject);

    @GET("acc_info.php")
    Call<get_user_details_retrofit> getuserdetails(@Query("customer_id") String customer_id);

    @POST("acc_info_update.php")
    Call<get_user_details_retrofit> setuserdetails(@Body JsonObject jsonObject);

    @POST("cart_multi_add.php")
    Call<cart_updates> multi_add(@Body JsonObject jsonObject);

    @POST("checkout.php")
    Call<addaddress_retrofit> check_out(@Body JsonObject jsonObject);

    /**
     * index is a boxed Integer here, so passing null drops the parameter from the URL. The int
     * index of the other list calls cannot be dropped this way.
     */
    @GET("order_history_list.php")
    Call<Order_histroy_retrofit> get_order(@Query("customer_id") String customer_id, @Query("index") Integer index);

    @GET("order_history_view.php")
    Call<get_single_order_retrofit> get_single_order(@Query("order_id") String order_id);

    @GET("review.php")
    Call<get_review_retrofit> read_review(@Query("product_id") String product_id, @Query("index") Integer index);

    /**
     * Identifies the review only by review_id, sent as a GET query.
     */
    @GET("review_delete.php")
    Call<delete_retrofit> delete(@Query("review_id") String review_id);

    @POST("review_add.php")
    Call<addaddress_retrofit> add_review(@Body JsonObject jsonObject);

    /**
     * All three wishlist calls decode into wishlist_all_model, so add and delete replies are read
     * with the same type as the full list.
     */
    @GET("wishlist.php")
    Call<wishlist_all_model> wishlist_all(@Query("customer_id") String customer_id);

    @GET("wishlist_add.php")
    Call<wishlist_all_model> wishlist_add(@Query("customer_id") String customer_id, @Query("product_id") String product_id);

    @GET("wishlist_delete.php")
    Call<wishlist_all_model> wishlist_delete(@Query("customer_id") String customer_id, @Query("product_id") String product_id);
}
