/*
 * Retrofit service declaring the server endpoints. Each method returns an Observable that makes
 * the HTTP call when subscribed and emits the parsed body once. Paths have no leading slash, so
 * they resolve under the base URL's path rather than the host root.
 */
package com.renronix.youcarjg.http.api;

import com.renronix.youcarjg.model.ChartsModel;
import com.renronix.youcarjg.model.CompanyModel;
import com.renronix.youcarjg.model.DocumentModel;
import com.renronix.youcarjg.model.EnterpriseModel;
import com.renronix.youcarjg.model.FeedBackModel;
import com.renronix.youcarjg.model.FeedBackRecordModel;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.model.UpLoadFilesModel;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 接口定义，地址相对 AppConfig 的服务器地址
 */
public interface Apiservice {

    /**
     * Form-encoded POST in which each map entry becomes one field, sent as its string form.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<LoginBean> loginByPwd(@FieldMap Map<String, Object> map);

    //图形验证码
    @GET("api/common/captcha")
    Observable<JsonObject> getCode(@Query("type") String type);

    /**
     * When keyword or type is null, Retrofit leaves that parameter out of the query string.
     */
    @GET("api/shop/lists")
    Observable<CompanyModel> getCompanys(@Query("type") String type, @Query("keyword") String keyword);

    @GET("api/index/charts")
    Observable<ChartsModel> getCharts(@Query("type") String type, @Query("shop_id") String shopId);

    /**
     * Every map entry becomes a query parameter, so the caller decides which filters are sent.
     */
    @GET("api/shop/enterprise")
    Observable<EnterpriseModel> getEnterpriseList(@QueryMap Map<String, Object> map);

    @GET("api/official/lists")
    Observable<DocumentModel> getOfficialList(@QueryMap Map<String, Object> map);

    @GET("api/report/lists")
    Observable<DocumentModel> getReportList(@QueryMap Map<String, Object> map);

    @GET("api/official/detail")
    Observable<JsonObject> getOfficialDetail(@Query("id") int id);

    @GET("api/report/detail")
    Observable<JsonObject> getReportDetail(@Query("id") int id);

    /**
     * The parameters are typed Object, so callers can pass numbers or text. Each one is sent as
     * its string form, and null values are omitted.
     */
    @GET("api/feedback/lists")
    Observable<FeedBackModel> getFeedbackList(@Query("date") Object date, @Query("status") Object status, @Query("keywords") Object keywords,
                                              @Query("official_id") Object officialId, @Query("page") Object page);

    @GET("api/feedback/log")
    Observable<FeedBackRecordModel> getFeedbackLog(@Query("feedback_id") Object feedbackId, @Query("page") Object page);

    /**
     * The reply's fields come entirely from the map, as with the other form posts.
     */
    @FormUrlEncoded
    @POST("api/feedback/reply")
    Observable<JsonObject> replyFeedback(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/user/changepwd")
    Observable<JsonObject> changePwd(@FieldMap Map<String, Object> map);

    //关于我们、隐私协议
    @GET("api/common/arguments")
    Observable<JsonObject> getArguments();

    /**
     * Multipart upload in which type and alias_id go as plain parts. Each element of files is
     * added as its own part, so the caller must give it a form-data name and filename.
     */
    @Multipart
    @POST("api/common/upload")
    Observable<UpLoadFilesModel> upLoadFiles(@Part("type") RequestBody type, @Part("alias_id") RequestBody aliasId, @Part MultipartBody.Part[] files);
}
