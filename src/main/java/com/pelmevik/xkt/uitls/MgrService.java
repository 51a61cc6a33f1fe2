/*
 * Declares the HTTP calls the app makes, as a Retrofit interface. Each method maps to a GET on a
 * path relative to whatever base URL the Retrofit instance is built with. Every argument is sent
 * as a URL query parameter. Each returns an unexecuted Call that the caller must execute or
 * enqueue to get the parsed body. Calls cover registration, password reset, login, chapter and
 * question fetching, exam paper building, wrong-answer and score records, video categories and the
 * app version.
 */
package com.pelmevik.xkt.uitls;

import com.pelmevik.xkt.Model.Achievement;
import com.pelmevik.xkt.Model.BaseMode;
import com.pelmevik.xkt.Model.Chapter;
import com.pelmevik.xkt.Model.LoginBeank;
import com.pelmevik.xkt.Model.PalyRoot;
import com.pelmevik.xkt.Model.TestBank;
import com.pelmevik.xkt.Model.UserSms;
import com.pelmevik.xkt.Model.VersionRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MgrService {
    /**
     * The SMS code requested here is later passed as the code parameter of adduser.
     */
    @GET("userjiguangcode")
    Call<UserSms> userjiguangcode(@Query("phone") String phone);//验证手机号

    /**
     * Pairs with lookforpassword, which takes the code this request triggers.
     */
    @GET("passwordjiguangcode")
    Call<UserSms> passwordjiguangcode(@Query("phone") String phone);//忘记密码验证手机号

    @GET("adduser")
    Call<UserSms> adduser(@Query("phone") String phone, @Query("password") String password,
                          @Query("name") String name, @Query("code") String code);//提交注册信息

    /**
     * The new password travels as newpwd alongside the code from passwordjiguangcode.
     */
    @GET("lookforpassword")
    Call<UserSms> lookforpassword(@Query("phone") String phone, @Query("newpwd") String newpwd,
                                  @Query("code") String code);//重置密码

    @GET("loginuser")
    Call<LoginBeank> loginuser(@Query("phone") String phone, @Query("password") String password);//登录

    @GET("module")
    Call<Chapter> getmodule(@Query("level") String level);//章节内容

    @GET("chapter_subject")
    Call<TestBank> getchapter(@Query("mid") int mid);//章节练习考题

    @GET("operation_subject")
    Call<TestBank> Getoperation(@Query("mid") int mid);//选择考题

    /**
     * The three ints give how many single-choice, multiple-choice and judgment questions to put in
     * the generated paper; level picks the question pool.
     */
    @GET("examination_paper")
    Call<TestBank> getexamination(@Query("one") int one, @Query("multiple") int multiple,
                                  @Query("judgment") int judgment, @Query("level") String level);//智能组卷

    /**
     * Wrong question ids are passed together in one string, errorids, plus the start time and
     * duration of the session.
     */
    @GET("addwrongs")
    Call<BaseMode> Getaddwrongs(@Query("errorids") String errorids, @Query("uid") int uid,
                                @Query("btime") String btime, @Query("time") String time, @Query("level") String level);//错题

    @GET("infowrongs")
    Call<TestBank> Getinfowrongs(@Query("uid") int uid, @Query("level") String level);//错题记录

    @GET("examination_result")
    Call<BaseMode> getresult(@Query("uid") int uid, @Query("result") String result,
                             @Query("btime") String btime, @Query("time") String time, @Query("level") String level);//模拟考试

    @GET("inforesults")
    Call<Achievement> Getinforesults(@Query("uid") int uid);//成绩记录

    @GET("getvideoinfos")
    Call<PalyRoot> getvideoinfos();//视频分类

    /**
     * Takes no parameters; the result can be compared against Utils.getVersionCode to decide
     * whether a newer build exists.
     */
    @GET("appversion")
    Call<VersionRoot> Getappversion();
}
