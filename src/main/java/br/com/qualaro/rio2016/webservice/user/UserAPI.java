/*
 * Declares the Retrofit endpoints for login, registration, password reset, password check, profile
 * update and password change. Each method returns a Call that the caller must execute or enqueue,
 * and the caller supplies the Authorization header value. All the login variants post to one path
 * and differ only in their body type and headers. The user endpoints turn the JSON reply into a
 * User.
 */
package br.com.qualaro.rio2016.webservice.user;

import br.com.qualaro.rio2016.webservice.user.checkPass.CheckPassRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginDigitsRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginEmailRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginFacebookRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginTwitterRequest;
import br.com.qualaro.rio2016.webservice.user.resetPass.ResetPassRequest;
import br.com.qualaro.rio2016.webservice.user.resetPass.ResetPassResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface UserAPI {

    /**
     * The leading slash makes each path resolve from the host root of the Retrofit base URL. The
     * fixed headers are set per method, and loginDigits alone sends an explicit JSON Content-Type
     * in place of the device header.
     */
    @Headers({"device: mobile", "Accept: application/json"})
    @POST("/api/v1/authentication/login")
    Call<User> loginEmail(@Header("Authorization") String authorization,
                          @Body LoginEmailRequest data);

    @Headers({"device: mobile", "Accept: application/json"})
    @POST("/api/v1/authentication/login")
    Call<User> loginFacebook(@Header("Authorization") String authorization,
                             @Body LoginFacebookRequest data);

    @Headers({"device: mobile", "Accept: application/json"})
    @POST("/api/v1/authentication/login")
    Call<User> loginTwitter(@Header("Authorization") String authorization,
                            @Body LoginTwitterRequest data);

    @Headers({"Accept: application/json", "Content-Type: application/json; charset=utf-8"})
    @POST("/api/v1/authentication/login")
    Call<User> loginDigits(@Header("Authorization") String authorization,
                              @Body LoginDigitsRequest data);

    /**
     * The part name closes its own quote, so the Content-Disposition header reads
     * name="user[avatar]"; filename="image.jpg". This makes the photo arrive as a file upload.
     */
    @Multipart
    @POST("/api/v1/users")
    Call<User> register(@Header("Authorization") String authorization,
                        @Part("user[avatar]\"; filename=\"image.jpg") RequestBody photo,
                        @Part("user[email]") RequestBody email,
                        @Part("user[name]") RequestBody username,
                        @Part("user[password]") RequestBody password);

    /**
     * Social sign-up sends the provider id in place of a password and photo. registerDigits and
     * registerFacebook follow the same shape with their own id field.
     */
    @Multipart
    @POST("/api/v1/users")
    Call<User> registerTwitter(@Header("Authorization") String authorization,
                        @Part("user[email]") RequestBody email,
                        @Part("user[name]") RequestBody username,
                        @Part("user[twitter_id]") RequestBody twitterId);

    @Multipart
    @POST("/api/v1/users")
    Call<User> registerDigits(@Header("Authorization") String authorization,
                               @Part("user[email]") RequestBody email,
                               @Part("user[name]") RequestBody username,
                               @Part("user[digits_id]") RequestBody digitsId);

    @Multipart
    @POST("/api/v1/users")
    Call<User> registerFacebook(@Header("Authorization") String authorization,
                                @Part("user[email]") RequestBody email,
                                @Part("user[name]") RequestBody username,
                                @Part("user[facebook_id]") RequestBody facebookId);

    /**
     * This call replies with ResetPassResponse rather than User, as checkPassword does too.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json; charset=utf-8"})
    @POST("/api/v1/authentication/recovery_password")
    Call<ResetPassResponse> resetPass(@Header("Authorization") String authorization,
                                      @Body ResetPassRequest data);



    /**
     * MultipartBody.Part carries its own Content-Disposition, so the avatar needs no name here. id
     * fills the {id} path segment, and Authorization comes last in this signature.
     */
    @Headers({"device: mobile", "Accept: application/json"})
    @Multipart
    @PUT("/api/v1/users/{id}")
    Call<User> update(@Part MultipartBody.Part avatar,
                      @Part("user[email]") RequestBody email,
                      @Part("user[name]") RequestBody name,
                      @Path("id") int id,
                      @Header("Authorization") String authorization);

    /**
     * The body is CheckPassRequest, which Gson sends as {"user":{"password":...}}. This method
     * declares no fixed headers.
     */
    @POST("/api/v1/users/{id}/check_password")
    Call<ResetPassResponse> checkPassword(@Header("Authorization") String authorization,
                                          @Body CheckPassRequest data,
                                          @Path("id") int id);

    /**
     * Reuses CheckPassRequest to carry the password and returns the updated User.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json; charset=utf-8"})
    @POST("/api/v1/users/{id}/change_password")
    Call<User> changePass(@Header("Authorization") String authorization,
                          @Body CheckPassRequest data,
                          @Path("id") int id);

}
