/*
 * Wraps each Apiservice request in an Observable passed through ObjectLoader.observe, one public
 * method per endpoint. Each method hands its arguments unchanged to the matching Apiservice call
 * and applies a map that returns its input, so subscribers receive the service's response object
 * as it arrives. The service is created once per loader in the constructor. Only upLoadFiles
 * builds its own request body, turning a file list into multipart parts plus two text fields.
 */
package com.renronix.youcarjg.http;

import com.renronix.youcarjg.http.api.Apiservice;
import com.renronix.youcarjg.model.ChartsModel;
import com.renronix.youcarjg.model.CompanyModel;
import com.renronix.youcarjg.model.DocumentModel;
import com.renronix.youcarjg.model.EnterpriseModel;
import com.renronix.youcarjg.model.FeedBackModel;
import com.renronix.youcarjg.model.FeedBackRecordModel;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.model.UpLoadFilesModel;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyLoader extends ObjectLoader {

    /**
     * Created from RetrofitManager in the constructor and used by every request method.
     */
    private Apiservice mMyService;

    public MyLoader() {
        // setGetInstance(null) runs before getInstance() on each construction, so create is called
        // on whatever getInstance returns after null has been passed in.
        RetrofitManager.setGetInstance(null);
        mMyService = RetrofitManager.getInstance().create(Apiservice.class);
    }

    /**
     * The login parameters in map go to the service as built by the caller, and the LoginBean is
     * emitted unchanged.
     */
    public Observable<LoginBean> loginByPwd(Map<String, Object> map) {
        return observe(mMyService.loginByPwd(map).map(new Function<LoginBean, LoginBean>() {
            @Override
            public LoginBean apply(LoginBean bean) throws Exception {
                return bean;
            }
        }));
    }

    /**
     * type is passed straight through, and the reply is emitted as a raw JsonObject without
     * mapping to a model.
     */
    public Observable<JsonObject> getCode(String type) {
        return observe(mMyService.getCode(type).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject jsonObject) throws Exception {
                return jsonObject;
            }
        }));
    }

    /**
     * Both filters are forwarded as given; neither type nor keyword is checked for null or empty.
     */
    public Observable<CompanyModel> getCompanys(String type, String keyword) {
        return observe(mMyService.getCompanys(type, keyword).map(new Function<CompanyModel, CompanyModel>() {
            @Override
            public CompanyModel apply(CompanyModel companyModel) throws Exception {
                return companyModel;
            }
        }));
    }

    /**
     * The type and shopId strings select the chart data, which comes back as a ChartsModel.
     */
    public Observable<ChartsModel> getCharts(String type, String shopId) {
        return observe(mMyService.getCharts(type, shopId).map(new Function<ChartsModel, ChartsModel>() {
            @Override
            public ChartsModel apply(ChartsModel model) throws Exception {
                return model;
            }
        }));
    }

    /**
     * Query parameters are taken from map exactly as the caller built them.
     */
    public Observable<EnterpriseModel> getEnterpriseList(Map<String, Object> map) {
        return observe(mMyService.getEnterpriseList(map).map(new Function<EnterpriseModel, EnterpriseModel>() {
            @Override
            public EnterpriseModel apply(EnterpriseModel model) throws Exception {
                return model;
            }
        }));
    }

    /**
     * Official and report lists share DocumentModel as their response type.
     */
    public Observable<DocumentModel> getOfficialList(Map<String, Object> map) {
        return observe(mMyService.getOfficialList(map).map(new Function<DocumentModel, DocumentModel>() {
            @Override
            public DocumentModel apply(DocumentModel model) throws Exception {
                return model;
            }
        }));
    }

    public Observable<DocumentModel> getReportList(Map<String, Object> map) {
        return observe(mMyService.getReportList(map).map(new Function<DocumentModel, DocumentModel>() {
            @Override
            public DocumentModel apply(DocumentModel model) throws Exception {
                return model;
            }
        }));
    }

    /**
     * The int id goes to the service, and the detail comes back as an untyped JsonObject, as with
     * getReportDetail.
     */
    public Observable<JsonObject> getOfficialDetail(int id) {
        return observe(mMyService.getOfficialDetail(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject jsonObject) throws Exception {
                return jsonObject;
            }
        }));
    }

    public Observable<JsonObject> getReportDetail(int id) {
        return observe(mMyService.getReportDetail(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject jsonObject) throws Exception {
                return jsonObject;
            }
        }));
    }

    /**
     * The five Object arguments are forwarded in this order: date, status, keywords, officialId,
     * page.
     */
    public Observable<FeedBackModel> getFeedbackList(Object date, Object status, Object keywords, Object officialId, Object page) {
        return observe(mMyService.getFeedbackList(date, status, keywords, officialId, page).map(new Function<FeedBackModel, FeedBackModel>() {
            @Override
            public FeedBackModel apply(FeedBackModel model) throws Exception {
                return model;
            }
        }));
    }

    /**
     * Paged log for one feedback entry: feedbackId picks the entry and page is forwarded with it.
     */
    public Observable<FeedBackRecordModel> getFeedbackLog(Object feedbackId, Object page) {
        return observe(mMyService.getFeedbackLog(feedbackId, page).map(new Function<FeedBackRecordModel, FeedBackRecordModel>() {
            @Override
            public FeedBackRecordModel apply(FeedBackRecordModel model) throws Exception {
                return model;
            }
        }));
    }

    /**
     * The reply fields come from map, and the result is the raw JsonObject.
     */
    public Observable<JsonObject> replyFeedback(Map<String, Object> map) {
        return observe(mMyService.replyFeedback(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject jsonObject) throws Exception {
                return jsonObject;
            }
        }));
    }

    /**
     * The password change fields come from map unchanged, and the reply is a raw JsonObject.
     */
    public Observable<JsonObject> changePwd(Map<String, Object> map) {
        return observe(mMyService.changePwd(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject jsonObject) throws Exception {
                return jsonObject;
            }
        }));
    }

    /**
     * Takes no parameters, and the reply is emitted as a raw JsonObject.
     */
    public Observable<JsonObject> getArguments() {
        return observe(mMyService.getArguments().map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject jsonObject) throws Exception {
                return jsonObject;
            }
        }));
    }

    /**
     * A null files list throws NullPointerException at files.size() before any request is built.
     */
    public Observable<UpLoadFilesModel> upLoadFiles(int mimeType, String aliasId, List<File> files) {
        // The array is sized to files.size(), so an empty list sends no file parts.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every part uses the same field name "file[]" with the file's own name, e.g. a.jpg
            // and b.jpg give two "file[]" parts named a.jpg and b.jpg.
            parts[i] = MultipartBody.Part.createFormData("file[]", file.getName(), requestBody);
        }
        // The int mimeType is sent as its decimal text, e.g. 1024 becomes "1024".
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mimeType));
        // aliasId is sent as text under the same multipart/form-data media type as the other
        // fields.
        RequestBody alias_id = RequestBody.create(MediaType.parse("multipart/form-data"), aliasId);
        // type and alias_id travel as form fields beside the file parts.
        return observe(mMyService.upLoadFiles(type, alias_id, parts).map(new Function<UpLoadFilesModel, UpLoadFilesModel>() {
                    @Override
                    public UpLoadFilesModel apply(UpLoadFilesModel model) throws Exception {
                        return model;
                    }
                })
        );

    }

}
