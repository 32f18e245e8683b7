/*
 * Sends the app's HTTP calls asynchronously through one shared OkHttp client and hands each
 * response or failure to the caller's callback. get, post and upload all build their request
 * through generateRequest. It adds the token and accId headers from App.user when they are set,
 * and it uses GET for a null body and POST otherwise. The client answers a 401 challenge from the
 * Api.host server once with Basic credentials, and it logs each call at BASIC level.
 */
package com.example.shanfeng.utils;

import com.example.shanfeng.App;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.io.File;
import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

public class NetUtils {

    /**
     * Every call shares this client, so all requests reuse one connection pool and the same
     * authenticator and logging setup.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .authenticator(new Authenticator() {
                @Override
                public Request authenticate(Route route, Response response) throws IOException {
                    // Only the app's own server gets the credentials, and only once: a second
                    // challenge means it refused them.
                    if (response.request().header("Authorization") != null
                            || !response.request().url().host().equals(HttpUrl.get(Api.host).host())) {
                        // Returning null stops OkHttp from retrying, so the 401 response itself
                        // goes to the caller's callback.
                        return null;
                    }
                    String credential = Credentials.basic("USERNAME", "PASSWORD");
                    return response.request().newBuilder().header("Authorization", credential).build();
                }
            })
            .addInterceptor(new LoggingInterceptor.Builder()//构建者模式
                    .setLevel(Level.BASIC)                  //打印的等级
                    .log(2)                                 // 打印类型
                    .build()).build();
    private static MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
    /**
     * When file is null or does not exist, nothing is sent and netCall is never called.
     */
    public static void upload(File file, NetCallBack netCall, String imsType, String phoneNum) {
        if (file!=null&&file.exists()){
            MediaType typeImg = MediaType.parse("multipart/form-data;charset=utf-8");
            // The file part is sent together with the fixed form fields appType, imsType and
            // phoneNum, and the whole form is posted to Api.fileUpload.
            RequestBody fileBody = RequestBody.create(typeImg, file);
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("appType", "olt")
                    .addFormDataPart("file", file.getName(), fileBody)
                    .addFormDataPart("imsType",imsType)
                    .addFormDataPart("phoneNum", phoneNum)
                    .build();

            Request request = generateRequest(Api.fileUpload, multipartBody);

            Call call = client.newCall(request);
            call.enqueue(netCall);
        }
    }

    private static Request generateRequest(String url, RequestBody body){
        Request.Builder builder = new Request.Builder().url(url);

        //添加请求头的信息
        if (App.user != null) {
            String token = App.user.getToken();
            // A token that is empty or only whitespace is left out rather than sent blank.
            if (token != null && !token.trim().equals("")) {
                builder.addHeader("token", token);
            }
        }
        if (App.user != null) {
            int id = App.user.getId();
            // An id of 0 is taken to mean no account, so accId is sent only for a nonzero id.
            if (id != 0) {
                builder.addHeader("accId", String.valueOf(id));
            }
        }

        //判断请求的类型
        if (body == null) {
            builder.get();
        } else {
            builder.post(body);
        }
        return builder.build();
    }

    /**
     * The two overloads let either callback type be passed, and both send a GET with the same
     * headers.
     */
    public static void get(String url, NetCallBack netCall){
        client.newCall(generateRequest(url, null)).enqueue(netCall);
    }
    public static void get(String url, NetCallBackNo netCall){
        client.newCall(generateRequest(url, null)).enqueue(netCall);
    }

    public static void post(String url, String postBody, NetCallBack netCall) {
        // postBody is sent as-is as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(mediaType, postBody);
        client.newCall(generateRequest(url, body)).enqueue(netCall);
    }
}
