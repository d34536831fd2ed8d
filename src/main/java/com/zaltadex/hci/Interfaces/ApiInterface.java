/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. A Retrofit instance built
 * elsewhere turns each abstract method into a Call that sends one request. Endpoints under
 * "api/user" and "api/business" return typed model classes. The "users/self", "testfacilities",
 * "registration" and "facility" endpoints return a raw ResponseBody, which the caller must parse
 * and close. Requests carry data as form-encoded fields, as multipart parts with optional files,
 * or as one object converted into the whole body, and an authenticated call takes the
 * Authorization header value as an argument.
 */
package com.zaltadex.hci.Interfaces;

import com.zaltadex.hci.ModelClass.AddDemographicSubUserResponseModel;
import com.zaltadex.hci.ModelClass.ApplyCheckinResponseModel;
import com.zaltadex.hci.ModelClass.CommonResponseModel;
import com.zaltadex.hci.ModelClass.CountryResponse;
import com.zaltadex.hci.ModelClass.CovidTestSelfResponseModel;
import com.zaltadex.hci.ModelClass.DoseCommonResponse;
import com.zaltadex.hci.ModelClass.ForgotPasswordReponseModel;
import com.zaltadex.hci.ModelClass.GetAllUserVaccinesModel;
import com.zaltadex.hci.ModelClass.GetCheckinHistoryResponse;
import com.zaltadex.hci.ModelClass.GetCovidHistoryResponseModel;
import com.zaltadex.hci.ModelClass.GetDoseDetailResponse;
import com.zaltadex.hci.ModelClass.GetEmployerInfoResponse;
import com.zaltadex.hci.ModelClass.GetFailedPopupResponseModel;
import com.zaltadex.hci.ModelClass.GetHomePageResponseModel;
import com.zaltadex.hci.ModelClass.GetInsuranceInfoModel;
import com.zaltadex.hci.ModelClass.GetInsuranceShareFacResponse;
import com.zaltadex.hci.ModelClass.GetLabsResponse;
import com.zaltadex.hci.ModelClass.GetNotificationResponseModel;
import com.zaltadex.hci.ModelClass.GetSideEffectResponse;
import com.zaltadex.hci.ModelClass.GetSubUsersResponseModel;
import com.zaltadex.hci.ModelClass.GetUserSchedulesResponse;
import com.zaltadex.hci.ModelClass.GetUserVitalsResponseModel;
import com.zaltadex.hci.ModelClass.GetVaccineResponseModel;
import com.zaltadex.hci.ModelClass.GetVacineHistoryResponseModel;
import com.zaltadex.hci.ModelClass.HippaConsentResponseModel;
import com.zaltadex.hci.ModelClass.NearestTestCenterResponseModel;
import com.zaltadex.hci.ModelClass.NearestVaccineCenterResponseModel;
import com.zaltadex.hci.ModelClass.Privacy.ModelHistoryVitals;
import com.zaltadex.hci.ModelClass.Profile.QuestionnaireModel;
import com.zaltadex.hci.ModelClass.QuestionaireSelfResponseModel;
import com.zaltadex.hci.ModelClass.Registration.RegistrationModel;
import com.zaltadex.hci.ModelClass.SignInResponseModel;
import com.zaltadex.hci.ModelClass.SignUpResponseModel;
import com.zaltadex.hci.ModelClass.StateResponse;
import com.zaltadex.hci.ModelClass.UserDetailResponseModel;
import com.zaltadex.hci.ModelClass.UserVaccineResponse;
import com.zaltadex.hci.ModelClass.VaccineDoseSelfResponseModel;
import com.zaltadex.hci.ModelClass.VerifyOtpResponseModel;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * None of these paths starts with a slash, so Retrofit resolves each one against the base URL's
 * path instead of replacing it: a base ending in "v1/" sends login to "v1/api/user/login". Many
 * methods take several String arguments in a row, and they bind by position, so swapping two of
 * them still compiles but sends each value under the other key.
 */
public interface ApiInterface {

    /**
     * Sends credentials and device data as form fields with no Authorization header. Each value is
     * URL-encoded into the body, so a password "p+w" goes out as "p%2Bw", and a null argument
     * drops that field from the form. logout sends a device_id field as well.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<SignInResponseModel> loginProcess(@Field("email") String email,
                                           @Field("password") String password,
                                           @Field("device_id") String deviceId,
                                           @Field("firebase_token") String firebase_token,
                                           @Field("device_type") String deviceType,
                                           @Field("login_timezone") String loginTimezone);

    /**
     * The header value is sent exactly as given and nothing here adds a scheme prefix, so the
     * caller must pass the complete Authorization value. A null header is left out of the request
     * rather than sent empty.
     */
    @GET("api/user/mydetail")
    Call<UserDetailResponseModel> getUserDetail(
            @Header("Authorization") String authorization
    );

    /**
     * A GET with no query or fields, so the Authorization header is the only thing the request
     * carries to select the user.
     */
    @GET("api/user/gethomepage")
    Call<GetHomePageResponseModel> getHomePageDetails(
            @Header("Authorization") String authorization
    );

    /**
     * Longitude comes before latitude. Both are Strings formatted by the caller, for example
     * String.valueOf(-73.98) gives "-73.98", and swapping them silently sends each coordinate
     * under the other key.
     */
    @POST("api/user/getnearesttestcenter")
    @FormUrlEncoded
    Call<NearestTestCenterResponseModel> getNearestTestCenters(
            @Header("Authorization") String authorization,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude
    );

    /**
     * Carries no Authorization header and no parameters, unlike getCountries and most other
     * lookups here.
     */
    @GET("api/user/getallvaccines")
    Call<GetVaccineResponseModel> getAllVaccines();

    /**
     * The countries list is fetched with the header only; getStates and getLabsByStates then take
     * a country value as the country_id field.
     */
    @GET("api/user/getcountries")
    Call<CountryResponse> getCountries(
            @Header("Authorization") String authorization
    );

    /**
     * POST with no fields or body, so Retrofit sends an empty request body and only the header
     * identifies the user.
     */
    @POST("api/user/getusernotification")
    Call<GetNotificationResponseModel> getNotifications(
            @Header("Authorization") String authorization
    );

    /**
     * Like getAllVaccines, this call takes no arguments and sends no Authorization header.
     */
    @POST("api/user/getsideeffects")
    Call<GetSideEffectResponse> getSideEffects();

    @POST("api/user/getuserbusinessname")
    Call<GetEmployerInfoResponse> getEmployerInfo(
            @Header("Authorization") String authorization
    );

    /**
     * The wire key is country_id even though the Java parameter is named countryCode. Whatever
     * string the caller passes is sent under that key unchanged.
     */
    @FormUrlEncoded
    @POST("api/user/getcountrystates")
    Call<StateResponse> getStates(
            @Header("Authorization") String authorization,
            @Field("country_id") String countryCode
    );

    @FormUrlEncoded
    @POST("api/user/getnearestvaccinecenter")
    Call<NearestVaccineCenterResponseModel> getNearestVaccineCenters(
            @Header("Authorization") String authorization,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude
    );

    /**
     * Each RequestBody goes out as a form-data part named by its annotation, with the content type
     * the caller gave it. The file part has no name in its annotation, because Retrofit rejects
     * one on a MultipartBody.Part, so the caller must build it with its own form-data name. A null
     * argument omits that part, which lets the file be left out.
     */
    @Multipart
    @POST("api/user/adduservaccine")
    Call<UserVaccineResponse> addUserVaccine(
            @Part("user_id") RequestBody userId,
            @Part("vaccine_id") RequestBody vaccineId,
            @Part("name") RequestBody name,
            @Part("total_dose") RequestBody totalDose,
            @Part("date_injection") RequestBody dateInjection,
            @Part("lot") RequestBody lot,
            @Part("center_dose") RequestBody center,
            @Part MultipartBody.Part file,
            @Part("next_vaccine_date") RequestBody next_vaccine_date,
            @Part("next_vaccine_type") RequestBody next_vaccine_type,
            @Part("next_vaccine_date_value") RequestBody next_vaccine_date_value,
            @Part("is_next_vaccine_date") RequestBody is_next_vaccine_date,
            @Part("is_completed") RequestBody is_completed,
            @Part("next_vaccine_dose_date") RequestBody next_vaccine_dose_date,
            @Part("next_vaccine_dose_type") RequestBody next_vaccine_dose_type,
            @Part("next_vaccine_dose_date_value") RequestBody next_vaccine_dose_date_value,
            @Part("is_next_vaccine_dose_date") RequestBody is_next_vaccine_dose_date,
            @Part("effective_date_type") RequestBody effective_date_type,
            @Part("effective_date_type_value") RequestBody effective_date_type_value,
            @Part("completed_date") RequestBody completed_date,
            @Part("sideeffect_ids") RequestBody sideeffect_ids,
            @Part("preset_notification") RequestBody preset_notification
    );

    /**
     * Both users are identified only by form fields; no Authorization header is sent.
     */
    @FormUrlEncoded
    @POST("api/user/hippaconstent")
    Call<HippaConsentResponseModel> hippaConsentSelf(@Field("main_user_id") String main_user_id, @Field("sub_user_id") String sub_user_id);

    /**
     * The whole questionnaire travels as one string under the key questionare, so the caller must
     * serialize any structure first. is_insert and user_id are plain string fields beside it.
     */
    @FormUrlEncoded
    @POST("api/user/userquestionare")
    Call<CommonResponseModel> updateQuestionaireSelf(
            @Field("questionare") String questionare,
            @Field("is_insert") String is_insert,
            @Field("user_id") String user_id
    );

    /**
     * Looks the questionnaire up by the user_id form field alone, with no header.
     */
    @FormUrlEncoded
    @POST("api/user/getuserquestionare")
    Call<QuestionaireSelfResponseModel> getQuestionnaireSelf(

            @Field("user_id") String user_id
    );

    /**
     * All three values are strings; a numeric dose number is sent as its text, e.g. "2".
     */
    @FormUrlEncoded
    @POST("api/user/getvaccinedoseinfo")
    Call<VaccineDoseSelfResponseModel> getVaccineDoseSelf(
            @Field("user_id") String user_id,
            @Field("vaccine_id") String vaccineId,
            @Field("dose_no") String dose_no
    );

    /**
     * Looks up one dose record by uservaccine_dose_id alone, with no user id and no header.
     */
    @FormUrlEncoded
    @POST("api/user/getuservaccinedosedetail")
    Call<GetDoseDetailResponse> getUserDoseDetails(
            @Field("uservaccine_dose_id") String uservaccine_dose_id
    );

    /**
     * Keys are startdate and enddate, with no underscore, while sentScheduleRequest uses
     * start_date and end_date. The date format is whatever string the caller builds.
     */
    @FormUrlEncoded
    @POST("api/user/getuserschedules")
    Call<GetUserSchedulesResponse> getUserSchedules(
            @Header("Authorization") String authorization,
            @Field("startdate") String startDate,
            @Field("enddate") String end_date
    );

    /**
     * Sends no Authorization header; the user is chosen only by the user_id field.
     */
    @FormUrlEncoded
    @POST("api/user/getinsuranceinformation")
    Call<GetInsuranceInfoModel> getInsuranceInfo(
            @Field("user_id") String user_id
    );

    /**
     * The token and the target user id travel separately, so the same token can be sent with the
     * id of a different user.
     */
    @FormUrlEncoded
    @POST("api/user/getvaccinehistory")
    Call<GetVacineHistoryResponseModel> getVacineHistory(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id
    );

    /**
     * Same shape as getVacineHistory: the header plus a user_id form field.
     */
    @FormUrlEncoded
    @POST("api/user/getcovidhistory")
    Call<GetCovidHistoryResponseModel> getCovidHistory(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id
    );

    /**
     * page is a String field, so a caller holding an int sends Integer.toString(2), i.e. "2".
     */
    @FormUrlEncoded
    @POST("api/user/getinsurancesharefacility")
    Call<GetInsuranceShareFacResponse> getInsuranceShareFacility(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id,
            @Field("page") String page
    );

    /**
     * Paged like getInsuranceShareFacility, with the page number sent as text.
     */
    @FormUrlEncoded
    @POST("api/user/getcheckinhistory")
    Call<GetCheckinHistoryResponse> getCheckinHistory(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id,
            @Field("page") String page
    );

    /**
     * Everything goes in a single form field named data, so the caller must encode any structure
     * into that string.
     */
    @FormUrlEncoded
    @POST("api/user/checkin/userinsuranceinfoaccess")
    Call<CommonResponseModel> insuranceInfoAccess(
            @Header("Authorization") String authorization,
            @Field("data") String data
    );

    /**
     * Takes one record id as text under the key id.
     */
    @FormUrlEncoded
    @POST("api/user/insurancesharefacilityuncheck")
    Call<CommonResponseModel> insuranceAlwaysAllowFacilityUncheck(
            @Header("Authorization") String authorization,
            @Field("id") String id
    );

    /**
     * Sits under api/business instead of api/user; is_active is sent as the string the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("api/business/statuschangeuser")
    Call<CommonResponseModel> archiveUnarchiveFromBusiness(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id,
            @Field("is_active") String is_active
    );

    /**
     * Header plus user_id, returning the list model for that user's vaccines.
     */
    @POST("api/user/getuservaccine")
    @FormUrlEncoded
    Call<GetAllUserVaccinesModel> getAllUserVaccines(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id
    );

    /**
     * Takes the same part set as addUserVacineDose, but names the record by uservaccine_dose_id
     * instead of uservaccine_id. Several Java names differ from the wire names:
     * next_vaccine_date_type is sent as "next_vaccine_type", and center_dose as "center_dose".
     */
    @Multipart
    @POST("api/user/edituservaccinedose")
    Call<DoseCommonResponse> editUserVacineDose(
            @Part("user_id") RequestBody user_id,
            @Part("uservaccine_dose_id") RequestBody uservaccine_dose_id,
            @Part("vaccine_id") RequestBody vaccine_id,
            @Part("dose_no") RequestBody dose_no,
            @Part("date_injection") RequestBody date_injection,
            @Part("lot") RequestBody lot,
            @Part("center_dose") RequestBody center_dose,
            @Part MultipartBody.Part file,
            @Part("next_vaccine_date") RequestBody next_vaccine_date,
            @Part("next_vaccine_type") RequestBody next_vaccine_date_type,
            @Part("next_vaccine_date_value") RequestBody next_vaccine_date_value,
            @Part("is_next_vaccine_date") RequestBody is_next_vaccine_date,
            @Part("is_completed") RequestBody is_completed,
            @Part("next_vaccine_dose_date") RequestBody next_vaccine_dose_date,
            @Part("next_vaccine_dose_type") RequestBody next_vaccine_dose_type,
            @Part("next_vaccine_dose_date_value") RequestBody next_vaccine_dose_date_value,
            @Part("is_next_vaccine_dose_date") RequestBody is_next_vaccine_dose_date,

            @Part("effective_date_type") RequestBody effective_date_type,
            @Part("effective_date_type_value") RequestBody effective_date_type_value,
            @Part("completed_date") RequestBody completed_date,

            @Part("sideeffect_ids") RequestBody sideeffect_ids,
            @Part("preset_notification") RequestBody preset_notification
    );

    /**
     * Multipart call with eight arguments and no Authorization header. The user is named by the
     * user_id part, and vaccineFile is an unnamed part that the caller must build with its own
     * form-data name.
     */
    @Multipart
    @POST("api/user/addvaccinedose")
    Call<CommonResponseModel> updateVaccineInfoSelf(
            @Part("vaccine_id") RequestBody vaccineId,
            @Part("dose_no") RequestBody vaccineDose,
            @Part("date_injection") RequestBody vaccineDate,
            @Part("lot") RequestBody vaccineLot,
            @Part("center_dose") RequestBody vaccineCenter,
            @Part("is_insert") RequestBody is_insert,
            @Part("user_id") RequestBody user_id,
            @Part MultipartBody.Part vaccineFile
    );

    /**
     * Form request with only user_id and no header.
     */
    @POST("api/user/getusercovidtest")
    @FormUrlEncoded
    Call<CovidTestSelfResponseModel> getCovidTestSelf(
            @Field("user_id") String user_id
    );

    /**
     * Retrofit writes parts in parameter order, so file1 precedes file2 in the body. Each file
     * part must already carry its form-data name, and either one may be null to leave it out.
     */
    @Multipart
    @POST("api/user/usercovidtest")
    Call<CommonResponseModel> updateCovidTestSelf(
            @Part("covidtest") RequestBody covidtest,
            @Part("is_insert") RequestBody is_insert,
            @Part("user_id") RequestBody user_id,
            @Part("covid_date") RequestBody covid_date,
            @Part("id") RequestBody id,
            @Part("lab_id") RequestBody labid,
            @Part MultipartBody.Part file1,
            @Part MultipartBody.Part file2
    );

    /**
     * Takes only the email field and no header; ResentOtp returns the same response model.
     */
    @FormUrlEncoded
    @POST("api/user/forgotpassword")
    Call<ForgotPasswordReponseModel> forgotPassword(
            @Field("email") String email
    );

    /**
     * Same path family and response model as forgotPassword, with an extra type field passed
     * through as given.
     */
    @FormUrlEncoded
    @POST("api/user/resentotp")
    Call<ForgotPasswordReponseModel> ResentOtp(
            @Field("email") String email,
            @Field("type") String type
    );

    /**
     * Verifies against forgotpassword/verifyotp. verifyOtpSignUp takes the same two fields and
     * returns the same model at a different path, so the compiler cannot catch calling the wrong
     * one.
     */
    @FormUrlEncoded
    @POST("api/user/forgotpassword/verifyotp")
    Call<VerifyOtpResponseModel> verifyOtp(
            @Field("email") String email,
            @Field("otp_number") String otp_number
    );

    /**
     * Takes user_id rather than the email used by forgotPassword and verifyOtp, so the caller must
     * already hold that id. Both password fields are sent, and nothing here compares them.
     */
    @FormUrlEncoded
    @POST("api/user/resetpassword")
    Call<CommonResponseModel> resetPassword(
            @Field("user_id") String user_id,
            @Field("newpassword") String newpassword,
            @Field("repassword") String repassword
    );

    /**
     * Seven consecutive String fields follow the header, and argument order alone decides which
     * key gets which value. Times and dates are sent as the caller formats them.
     */
    @FormUrlEncoded
    @POST("api/user/sentuserschedulerequest")
    Call<CommonResponseModel> sentScheduleRequest(
            @Header("Authorization") String authorization,
            @Field("business_id") String business_id,
            @Field("business_user_id") String business_user_id,
            @Field("start_date") String startDate,
            @Field("end_date") String endDate,
            @Field("start_time") String startTime,
            @Field("end_time") String endTime,
            @Field("message") String message
    );

    /**
     * Header plus the user_id and checkin_id form fields.
     */
    @FormUrlEncoded
    @POST("api/user/getfailedcheckinpopup")
    Call<GetFailedPopupResponseModel> getFailedCheckinPopup(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id,
            @Field("checkin_id") String checkin_id
    );

    /**
     * Sends password and confirmpassword as separate fields with no header, and nothing here
     * checks that they match.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Call<SignUpResponseModel> signup(
            @Field("email") String email,
            @Field("password") String password,
            @Field("confirmpassword") String confirmpassword
    );

    /**
     * Uses registerverifyotp, not forgotpassword/verifyotp, although both take email and
     * otp_number.
     */
    @FormUrlEncoded
    @POST("api/user/registerverifyotp")
    Call<VerifyOtpResponseModel> verifyOtpSignUp(
            @Field("email") String email,
            @Field("otp_number") String otp_number
    );

    /**
     * Has no Authorization header; the user is identified by the user_id part, filled from the
     * Java parameter subuserid. The field names here are social_security_number and phone_no,
     * whereas the users/self calls use ssn and phone_number.
     */
    @Multipart
    @POST("api/user/register/editprofile")
    Call<CommonResponseModel> demographicSelf(
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("email") RequestBody email,
            @Part("social_security_number") RequestBody social_security_number,
            @Part("dob") RequestBody dob,
            @Part("country_code") RequestBody country_code,
            @Part("country_dialCode") RequestBody country_dialCode,
            @Part("phone_no") RequestBody phone_no,
            @Part("user_id") RequestBody subuserid,
            @Part MultipartBody.Part file
    );

    /**
     * Three unnamed file parts sit between the text parts in declared order. Each must carry its
     * own form-data name, and any of them can be null to omit that image.
     */
    @Multipart
    @POST("api/user/addeditinsuranceinformation")
    Call<CommonResponseModel> updateInsuranceInfo(
            @Part("user_id") RequestBody user_id,
            @Part("is_insert") RequestBody is_insert,
            @Part MultipartBody.Part front_card_image,
            @Part("name") RequestBody name,
            @Part("social_security_number") RequestBody social_security_number,
            @Part("contact_number") RequestBody contact_number,
            @Part MultipartBody.Part rear_card_image,
            @Part("primary_insurance_id") RequestBody primary_insurance_id,
            @Part("primary_insurance_group") RequestBody primary_insurance_group,
            @Part MultipartBody.Part secondary_insurance_image,
            @Part("secondary_insurance_id") RequestBody secondary_insurance_id,
            @Part("secondary_insurance_group") RequestBody secondary_insurance_group,
            @Part("is_insurance_info_access") RequestBody is_insurance_info_access
    );

    /**
     * Sits under api/business even though it takes the same Authorization header as the user
     * calls. All three password values are sent as entered.
     */
    @FormUrlEncoded
    @POST("api/business/changepassword")
    Call<CommonResponseModel> changePassword(
            @Header("Authorization") String authorization,
            @Field("oldpassword") String oldpassword,
            @Field("newpassword") String newpassword,
            @Field("confirmpassword") String confirmpassword
    );

    /**
     * The ids travel as one string field, so the caller must join a list into a single value
     * before calling.
     */
    @FormUrlEncoded
    @POST("api/user/homepagesubuser")
    Call<CommonResponseModel> addHomePageSubUsers(
            @Header("Authorization") String authorization,
            @Field("sub_user_ids") String ids
    );

    /**
     * Same one-string id field as addHomePageSubUsers, under the key uservaccine_ids.
     */
    @FormUrlEncoded
    @POST("api/user/homepageuservaccine")
    Call<CommonResponseModel> addHomePageVacine(
            @Header("Authorization") String authorization,
            @Field("uservaccine_ids") String ids
    );


    /**
     * A GET with only the header; the token alone selects whose sub users come back.
     */
    @GET("api/user/getsubusers")
    Call<GetSubUsersResponseModel> getSubUsers(
            @Header("Authorization") String authorization
    );

    /**
     * Header plus the sub_user_id field for the record to remove.
     */
    @FormUrlEncoded
    @POST("api/user/deletesubuser")
    Call<CommonResponseModel> deleteSubUser(
            @Header("Authorization") String authorization,
            @Field("sub_user_id") String sub_user_id
    );

    /**
     * Returns UserDetailResponseModel, the same type as getUserDetail, so one parsing path serves
     * both the main user and a sub user.
     */
    @FormUrlEncoded
    @POST("api/user/subuserdetails")
    Call<UserDetailResponseModel> getDemographicSubUser(
            @Header("Authorization") String authorization,
            @Field("sub_user_id") String sub_user_id
    );

    /**
     * Unlike demographicSelf, this sends the Authorization header and no user_id part; it adds a
     * type part. The unnamed file part may be null to skip the photo.
     */
    @Multipart
    @POST("api/user/addsubuser")
    Call<AddDemographicSubUserResponseModel> addDemographicSubUser(
            @Header("Authorization") String authorization,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("social_security_number") RequestBody social_security_number,
            @Part("dob") RequestBody dob,
            @Part("country_code") RequestBody country_code,
            @Part("country_dialCode") RequestBody country_dialCode,
            @Part("phone_no") RequestBody phone_no,
            @Part("email") RequestBody email,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part file
    );

    /**
     * is_show_home is sent as the string the caller passes, letting one endpoint both add and
     * remove a vaccine from the home page.
     */
    @FormUrlEncoded
    @POST("api/user/singlehomepageuservaccine")
    Call<CommonResponseModel> addOrRemoveVacineHomePage(
            @Header("Authorization") String authorization,
            @Field("uservaccine_id") String uservaccine_id,
            @Field("is_show_home") String is_show_home
    );

    /**
     * Adds a dose under an existing user vaccine named by uservaccine_id. The Java parameter
     * center is sent as "center_dose", and next_vaccine_date_type as "next_vaccine_type".
     */
    @Multipart
    @POST("api/user/adduservaccinedose")
    Call<DoseCommonResponse> addUserVacineDose(
            @Part("user_id") RequestBody user_id,
            @Part("vaccine_id") RequestBody vaccine_id,
            @Part("uservaccine_id") RequestBody uservaccine_id,
            @Part("dose_no") RequestBody dose_no,
            @Part("date_injection") RequestBody date_injection,
            @Part("lot") RequestBody lot,
            @Part("center_dose") RequestBody center,
            @Part MultipartBody.Part file,
            @Part("next_vaccine_date") RequestBody next_vaccine_date,
            @Part("next_vaccine_type") RequestBody next_vaccine_date_type,
            @Part("next_vaccine_date_value") RequestBody next_vaccine_date_value,
            @Part("is_next_vaccine_date") RequestBody is_next_vaccine_date,
            @Part("is_completed") RequestBody is_completed,
            @Part("next_vaccine_dose_date") RequestBody next_vaccine_dose_date,
            @Part("next_vaccine_dose_type") RequestBody next_vaccine_dose_type,
            @Part("next_vaccine_dose_date_value") RequestBody next_vaccine_dose_date_value,
            @Part("is_next_vaccine_dose_date") RequestBody is_next_vaccine_dose_date,

            @Part("effective_date_type") RequestBody effective_date_type,
            @Part("effective_date_type_value") RequestBody effective_date_type_value,
            @Part("completed_date") RequestBody completed_date,

            @Part("sideeffect_ids") RequestBody sideeffect_ids,

            @Part("preset_notification") RequestBody preset_notification
    );

    /**
     * Sends no Authorization header; both the user and the vaccine record are named only by form
     * fields.
     */
    @FormUrlEncoded
    @POST("api/user/deleteuservaccine")
    Call<CommonResponseModel> deleteVacine(
            @Field("user_id") String user_id,
            @Field("uservaccine_id") String uservaccine_id
    );

    /**
     * Under api/business, with the header plus the user_id field.
     */
    @FormUrlEncoded
    @POST("api/business/deletebusinessuser")
    Call<CommonResponseModel> deleteUserFromBusiness(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id
    );

    /**
     * Header plus user_id, returning the typed vitals model; the users/self vitals calls return
     * raw bodies instead.
     */
    @FormUrlEncoded
    @POST("api/user/getuservitals")
    Call<GetUserVitalsResponseModel> getUserVitals(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id
    );

    /**
     * Each reading is a string field. The key O2sat keeps its capitals, so a lowercase key would
     * not match it.
     */
    @FormUrlEncoded
    @POST("api/user/adduservital")
    Call<CommonResponseModel> addUserVital(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id,
            @Field("O2sat") String O2sat,
            @Field("systolic") String systolic,
            @Field("diastolic") String diastolic,
            @Field("temp") String temp
    );

    /**
     * The scanned code is sent as plain text in qr_code next to the user_id field.
     */
    @FormUrlEncoded
    @POST("api/user/checkin")
    Call<ApplyCheckinResponseModel> applyCheckin(
            @Header("Authorization") String authorization,
            @Field("user_id") String user_id,
            @Field("qr_code") String qr_code
    );

    /**
     * Sends the header and the device_id field.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Call<CommonResponseModel> logout(
            @Header("Authorization") String authorization,
            @Field("device_id") String device_id
    );

    /**
     * Returns a raw ResponseBody. The caller reads it once, for example with string(), and must
     * close it. The part names ssn and phone_number differ from the api/user calls, and
     * relationReason comes after the file part.
     */
    @POST("users/self/related")
    @Multipart
    Call<ResponseBody> addPersonAddDemographic(
            @Header("Authorization") String authorization,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("ssn") RequestBody ssn,
            @Part("dob") RequestBody dob,
            @Part("email") RequestBody email,
            @Part("phone_number") RequestBody phone,
            @Part MultipartBody.Part file,
            @Part("relationReason") RequestBody relation
    );

    /**
     * Raw GET of the caller's own record; the token is the only input.
     */
    @GET("users/self")
    Call<ResponseBody> getDemographic(@Header("Authorization") String authorization);

    /**
     * Lists related persons for the token's user as a raw body.
     */
    @GET("users/self/related")
    Call<ResponseBody> getUserAddedList(@Header("Authorization") String authorization);

    /**
     * The id is URL-encoded into the path, so "42" gives users/self/related/42. A null id makes
     * Retrofit throw IllegalArgumentException while building the request.
     */
    @GET("users/self/related/{id}")
    Call<ResponseBody> getDemographicRelated(@Path("id") String id,
                                             @Header("Authorization") String authorization);

    /**
     * A PUT that replaces the caller's own record, with the same parts as addPersonAddDemographic
     * except relationReason.
     */
    @Multipart
    @PUT("users/self")
    Call<ResponseBody> demographic(
            @Header("Authorization") String authorization,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("ssn") RequestBody ssn,
            @Part("dob") RequestBody dob,
            @Part("email") RequestBody email,
            @Part("phone_number") RequestBody phone,
            @Part MultipartBody.Part file
    );


    /**
     * The path id comes first, then the header. Apart from that, the parts and their order match
     * addPersonAddDemographic.
     */
    @Multipart
    @PUT("users/self/related/{id}")
    Call<ResponseBody> updateDemographic(@Path("id") String id,
                                         @Header("Authorization") String authorization,
                                         @Part("first_name") RequestBody first_name,
                                         @Part("last_name") RequestBody last_name,
                                         @Part("ssn") RequestBody ssn,
                                         @Part("dob") RequestBody dob,
                                         @Part("email") RequestBody email,
                                         @Part("phone_number") RequestBody phone,
                                         @Part MultipartBody.Part file,
                                         @Part("relationReason") RequestBody relation);


    /**
     * Raw GET with only the header.
     */
    @GET("testfacilities")
    Call<ResponseBody> getTestCenters(@Header("Authorization") String authorization);

    /**
     * Reads the caller's own consent; getRelatedHippaConsent reads the same thing for a related
     * person by id.
     */
    @GET("users/self/hippa")
    Call<ResponseBody> getHippaConsent(@Header("Authorization") String authorization);

    /**
     * Raw GET of test statuses using only the header.
     */
    @GET("users/self/teststatuses")
    Call<ResponseBody> getHomeTestStatuses(@Header("Authorization") String authorization);

    /**
     * With id "42" this resolves to users/self/related/42/hippa.
     */
    @GET("users/self/related/{id}/hippa")
    Call<ResponseBody> getRelatedHippaConsent(@Path("id") String id,
                                              @Header("Authorization") String authorization);

    /**
     * Reads the caller's own questionnaire as a raw body; saving it goes through questionnaire
     * with a QuestionnaireModel body.
     */
    @GET("users/self/questionnaire")
    Call<ResponseBody> getQuestionnaire(@Header("Authorization") String authorization);

    /**
     * Related-person counterpart of getQuestionnaire, with id placed in the path.
     */
    @GET("users/self/related/{id}/questionnaire")
    Call<ResponseBody> getRelatedQuestionnaire(@Path("id") String id,
                                               @Header("Authorization") String authorization);

    /**
     * Raw GET of the caller's current covid test.
     */
    @GET("users/self/covidtest")
    Call<ResponseBody> getCovidTest(@Header("Authorization") String authorization);

    /**
     * Related-person counterpart of getCovidTest.
     */
    @GET("users/self/related/{id}/covidtest")
    Call<ResponseBody> getRelatedCovidTest(@Path("id") String id,
                                           @Header("Authorization") String authorization);

    /**
     * Reads vitals history as raw text; vitalHistory posts new entries to the same path.
     */
    @GET("users/self/vitals")
    Call<ResponseBody> getHistoryVitals(@Header("Authorization") String authorization);

    /**
     * Same path as relatedVitalHistory, but a GET instead of a POST.
     */
    @GET("users/self/related/{id}/vitals")
    Call<ResponseBody> getRelatedVitals(@Path("id") String id,
                                        @Header("Authorization") String authorization);

    /**
     * Raw GET of the caller's covid test history.
     */
    @GET("users/self/covidtest/history")
    Call<ResponseBody> selfCovidHistory(@Header("Authorization") String authorization);

    /**
     * Related-person counterpart of selfCovidHistory.
     */
    @GET("users/self/related/{id}/covidtest/history")
    Call<ResponseBody> covidRelatedHistory(@Path("id") String id,
                                           @Header("Authorization") String authorization);

    /**
     * POST creates a test entry, while selfCovidTestUpdate sends the same parts as a PUT to a
     * specific id. Both file parts come before the text parts, and either may be null.
     */
    @Multipart
    @POST("users/self/covidtest")
    Call<ResponseBody> selfCovidTest(@Header("Authorization") String authorization,
                                     @Part MultipartBody.Part file1,
                                     @Part MultipartBody.Part file2,
                                     @Part("igm") RequestBody igm,
                                     @Part("igg") RequestBody igg,
                                     @Part("viral_ag_load") RequestBody viral_ag_load,
                                     @Part("overall_status") RequestBody overall_status,
                                     @Part("date_of_test") RequestBody date_of_test
    );


    /**
     * Related-person counterpart of selfCovidTest: id fills the path, and the parts and their
     * order are the same.
     */
    @Multipart
    @POST("users/self/related/{id}/covidtest")
    Call<ResponseBody> relatedCovidTest(@Path("id") String id,
                                        @Header("Authorization") String authorization,
                                        @Part MultipartBody.Part file1,
                                        @Part MultipartBody.Part file2,
                                        @Part("igm") RequestBody igm,
                                        @Part("igg") RequestBody igg,
                                        @Part("viral_ag_load") RequestBody viral_ag_load,
                                        @Part("overall_status") RequestBody overall_status,
                                        @Part("date_of_test") RequestBody date_of_test
    );


    /**
     * Fills two path values by name, so id "7" and covidid "15" give
     * users/self/related/7/covidtest/15. Retrofit matches each value to its {name}, regardless of
     * argument position.
     */
    @Multipart
    @PUT("users/self/related/{id}/covidtest/{covidid}")
    Call<ResponseBody> relatedUpdateCovidId(@Path("id") String id,
                                            @Path("covidid") String covid_id,
                                            @Header("Authorization") String authorization,
                                            @Part MultipartBody.Part file1,
                                            @Part MultipartBody.Part file2,
                                            @Part("igm") RequestBody igm,
                                            @Part("igg") RequestBody igg,
                                            @Part("viral_ag_load") RequestBody viral_ag_load,
                                            @Part("overall_status") RequestBody overall_status,
                                            @Part("date_of_test") RequestBody date_of_test

    );


    /**
     * Updates the caller's own test by id, using the same part list as selfCovidTest.
     */
    @Multipart
    @PUT("users/self/covidtest/{id}")
    Call<ResponseBody> selfCovidTestUpdate(@Path("id") String id,
                                           @Header("Authorization") String authorization,
                                           @Part MultipartBody.Part file1,
                                           @Part MultipartBody.Part file2,
                                           @Part("igm") RequestBody igm,
                                           @Part("igg") RequestBody igg,
                                           @Part("viral_ag_load") RequestBody viral_ag_load,
                                           @Part("overall_status") RequestBody overall_status,
                                           @Part("date_of_test") RequestBody date_of_test
    );


    /**
     * The whole model becomes the request body through the Retrofit instance's converter. No
     * Authorization header is sent.
     */
    @POST("registration")
    Call<ResponseBody> register(@Body RegistrationModel model);


    /**
     * The vitals object becomes the body through the converter, and the header identifies the
     * user.
     */
    @POST("users/self/vitals")
    Call<ResponseBody> vitalHistory(@Header("Authorization") String authorization,
                                    @Body ModelHistoryVitals modelHistoryVitals);


    /**
     * Same body as vitalHistory, sent to the related person named by id.
     */
    @POST("users/self/related/{id}/vitals")
    Call<ResponseBody> relatedVitalHistory(@Path("id") String id,
                                           @Header("Authorization") String authorization,
                                           @Body ModelHistoryVitals modelHistoryVitals);


    /**
     * The questionnaire object is converted into the body, in contrast to the legacy call that
     * sends it as one form string.
     */
    @POST("users/self/questionnaire")
    Call<ResponseBody> questionnaire(@Header("Authorization") String authorization,
                                     @Body QuestionnaireModel questionnaireModel);

    /**
     * Related-person counterpart of questionnaire.
     */
    @POST("users/self/related/{id}/questionnaire")
    Call<ResponseBody> relatedQuestionnaire(@Path("id") String id,
                                            @Header("Authorization") String authorization,
                                            @Body QuestionnaireModel questionnaireModel);


    /**
     * POST with no body: Retrofit sends an empty body, and the header alone records consent for
     * the token's user.
     */
    @POST("users/self/hippa")
    Call<ResponseBody> sendHippaConsent(@Header("Authorization") String authorization);

    /**
     * Related-person counterpart of sendHippaConsent, also with no body.
     */
    @POST("users/self/related/{id}/hippa")
    Call<ResponseBody> sendRelatedHippaConsent(@Path("id") String id,
                                               @Header("Authorization") String authorization);

    // "laodtestqr" is the path segment the server expects
    @POST("users/self/laodtestqr")
    Call<ResponseBody> loadMyQRImage(@Header("Authorization") String authorization);

    /**
     * Takes the header before the path id, the reverse of the other related-person methods, so
     * callers must pass authorization first.
     */
    @POST("users/self/related/{id}/laodtestqr")
    Call<ResponseBody> loadAddedPersonQRImage(@Header("Authorization") String authorization,
                                              @Path("id") String id);


    /**
     * Filters by country_id and state_id, with a free-text search field and a page number, all
     * sent as strings. A null search drops that field from the form.
     */
    @POST("api/user/getlabsbycountrystate")
    @FormUrlEncoded
    Call<GetLabsResponse> getLabsByStates(
            @Header("Authorization") String authorization,
            @Field("country_id") String countryCode,
            @Field("state_id") String stateId,
            @Field("search") String search,
            @Field("page") String page
    );

    /**
     * The id list becomes the whole body through the Retrofit converter, so for ids 3 and 8 it is
     * serialized in the converter's format, such as a JSON array [3,8] when the converter writes
     * JSON. facilityId fills the path by name.
     */
    @POST("facility/queue/{facilityId}")
    Call<ResponseBody> shareQrFacility
            (
                    @Header("Authorization") String authorization,
                    @Path("facilityId") String facilityId,
                    @Body ArrayList<Integer> ids
            );

}
