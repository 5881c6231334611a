/*
 * Declares the Retrofit endpoints for member, favorite, call-list, safety and department requests
 * under the /jinan path. Each method returns an RxJava Observable of BaseResponse around its
 * payload type, so nothing is sent until a caller subscribes. Calls made for a logged-in member
 * pass the session token as the JINAN_TOKEN query parameter, even on POST requests. sendCode,
 * getDetailByMobile, login, getActiveByMobile, editPasswordByMobile and getSafetyList carry no
 * token.
 */
package com.bradevik.hotelectric.common.holder

import com.bradevik.hotelectric.common.bean.CardDetailBean
import com.bradevik.hotelectric.common.bean.LoginBean
import com.bradevik.hotelectric.common.bean.MyInfoBean
import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.bean.NoteBean
import com.bradevik.hotelectric.common.bean.SafeBean
import com.bradevik.hotelectric.common.bean.SectionBean
import com.bradevik.hotelectric.common.bean.SetionSearchListBean
import com.bradevik.hotelectric.common.bean.TemplateListBean
import com.bradevik.hotelectric.common.http.model.BaseResponse

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @GET("/jinan/member/code")
    fun sendCode(@Query("mobile") mobile: String): Observable<BaseResponse<NoteBean>>

    @GET("/jinan/member/getDetailByMobile")
    fun getDetailByMobile(@Query("mobile") mobile: String): Observable<BaseResponse<CardDetailBean>>

    @FormUrlEncoded
    @POST("/jinan/member/loginForMobilePassword")
    fun login(@Field("password") password: String, @Field("mobile") mobile: String, @Field("code") code: String): Observable<BaseResponse<LoginBean>>

    @GET("/jinan/member/activeByMobile")
    fun getActiveByMobile(@Query("mobile") mobile: String, @Query("code") code: String): Observable<BaseResponse<String>>

    /**
     * Mixes both channels: JINAN_TOKEN goes in the URL, while password and code go in the form
     * body.
     */
    @FormUrlEncoded
    @POST("jinan/member/editPassword")
    fun editPassword(@Query("JINAN_TOKEN") token: String, @Field("password") password: String, @Field("code") code: String): Observable<BaseResponse<String>>

    /**
     * Has the same form fields as editPassword, but names the member by mobile instead of by
     * token.
     */
    @FormUrlEncoded
    @POST("jinan/member/editPasswordByMobile")
    fun editPasswordByMobile(@Field("mobile") mobile: String, @Field("password") password: String, @Field("code") code: String): Observable<BaseResponse<String>>

    /**
     * The avatar is sent as a RequestBody built by the caller, so its content type is whatever the
     * caller set; only the token goes in the URL.
     */
    @POST("/jinan/member/editAvatar")
    fun editHead(@Query("JINAN_TOKEN") token: String, @Body body: RequestBody): Observable<BaseResponse<String>>

    /**
     * getMyInfo and getCardDetail use the same path; they differ only in the memberIds parameter
     * and in the type the reply is parsed into.
     */
    @GET("/jinan/member/detail")
    fun getMyInfo(@Query("JINAN_TOKEN") token: String): Observable<BaseResponse<MyInfoBean>>

    @GET("/jinan/member/detail")
    fun getCardDetail(@Query("JINAN_TOKEN") token: String, @Query("memberIds") memberIds: String): Observable<BaseResponse<CardDetailBean>>

    /**
     * The reply is an ArrayList of TemplateListBean, the same element type that getTelephoneList
     * returns as a List.
     */
    @GET("/jinan/memberfavor/favorList")
    fun getCollectionList(@Query("JINAN_TOKEN") token: String): Observable<BaseResponse<ArrayList<TemplateListBean>>>

    /**
     * favorDel and favorAdd are both GET requests that send their ids as the favorMemberIds query
     * parameter.
     */
    @GET("/jinan/memberfavor/favorDel")
    fun favorDel(@Query("JINAN_TOKEN") token: String, @Query("favorMemberIds") ids: String): Observable<BaseResponse<String>>

    @GET("/jinan/memberfavor/favorAdd")
    fun favorAdd(@Query("JINAN_TOKEN") token: String, @Query("favorMemberIds") favorMemberIds: String): Observable<BaseResponse<String>>

    @GET("/jinan/member/editEmail")
    fun editEmail(@Query("JINAN_TOKEN") token: String, @Query("email") email: String): Observable<BaseResponse<String>>

    @GET("/jinan/membercall/callList")
    fun getTelephoneList(@Query("JINAN_TOKEN") token: String): Observable<BaseResponse<List<TemplateListBean>>>

    /**
     * Every argument, the token included, is sent as a query parameter of a GET request.
     */
    @GET("/jinan/membercall/callAdd")
    fun addCall(
        @Query("JINAN_TOKEN") token: String,
        @Query("mobile") mobile: String,
        @Query("callType") callType: String,
        @Query("calledIds") calledIds: String
    ): Observable<BaseResponse<String>>

    /**
     * This is the only endpoint here with no parameters at all, so it needs no token.
     */
    @GET("/jinan/safety/safetyList")
    fun getSafetyList(): Observable<BaseResponse<List<SafeBean>>>

    /**
     * The tree path returns a single SetionSearchListBean, not a list.
     */
    @GET("/jinan/departmentjinan/getTreeWithRoot")
    fun getSetionList(@Query("JINAN_TOKEN") token: String): Observable<BaseResponse<SetionSearchListBean>>

    @GET("/jinan/member/memberList")
    fun getNameList(@Query("JINAN_TOKEN") token: String): Observable<BaseResponse<ArrayList<NameSearchListBean>>>


    @GET("/jinan/departmentjinan/detail")
    fun getSetionDetail(@Query("JINAN_TOKEN") token: String, @Query("deptId") deptId: String): Observable<BaseResponse<SectionBean>>

    /**
     * frozenSelf and isDisplayReg take only the token, and each replies with a String payload.
     */
    @GET("/jinan/member/frozenSelf")
    fun frozenSelf(@Query("JINAN_TOKEN") token: String): Observable<BaseResponse<String>>


    @GET("/jinan/visable/isDisplayReg")
    fun isDisplayReg(@Query("JINAN_TOKEN") token: String): Observable<BaseResponse<String>>

}
