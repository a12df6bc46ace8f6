package app.api;

import app.settings.Reserved;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The token server: one token for a channel and user id. */
public interface IntercomApi {
    @GET("token")
    Call<Reserved> getToken(@Query("channel") String channelName, @Query("uid") String uid);
}
