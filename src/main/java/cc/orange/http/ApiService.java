/*
 * Retrofit interface for the app's server calls, resolved against the base URL that App passes to
 * RetrofitFactory. All calls except notice send the login token in a header named token. The three
 * user POSTs send uid and flag as form fields and get back only BaseEntity's code and msg.
 */
package cc.orange.http;

import cc.orange.entity.BaseEntity;
import cc.orange.entity.MsgInfosVideoEntity;
import cc.orange.entity.MsgSetEntity;
import cc.orange.entity.NoticeEntity;

import com.xcheng.retrofit.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * video/home and video/speed take the same header and the same type and idTalk queries, and
     * both answer with MsgInfosVideoEntity.
     */
    @GET("video/home")
    Call<MsgInfosVideoEntity> homeVideo(@Header("token") String token, @Query("type") String type, @Query("idTalk") String idTalk);

    @GET("video/speed")
    Call<MsgInfosVideoEntity> getSpeedVideo(@Header("token") String token, @Query("type") String type, @Query("idTalk") String idTalk);

    @GET("notice")
    Call<NoticeEntity> notice();

    @GET("user/setting")
    Call<MsgSetEntity> setting(@Header("token") String token, @Query("uid") String uid);

    @FormUrlEncoded
    @POST("user/noWatch")
    Call<BaseEntity> noWatch(@Header("token") String token, @Field("uid") String uid, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("user/block")
    Call<BaseEntity> block(@Header("token") String token, @Field("uid") String uid, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("user/attention")
    Call<BaseEntity> attention(@Header("token") String token, @Field("uid") String uid, @Field("flag") String flag);
}
