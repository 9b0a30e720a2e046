package com.lorvitec.chongjiapplication.http;

import com.lorvitec.chongjiapplication.beans.NameBean;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.params.BalanceConsumptionParams;
import com.lorvitec.chongjiapplication.http.params.BalanceMoneyParams;
import com.lorvitec.chongjiapplication.http.params.CommentParams;
import com.lorvitec.chongjiapplication.http.params.CrowdOrderUserParams;
import com.lorvitec.chongjiapplication.http.params.DogLicenseParams;
import com.lorvitec.chongjiapplication.http.params.IntegralExcangeParams;
import com.lorvitec.chongjiapplication.http.params.LoginParams;
import com.lorvitec.chongjiapplication.http.params.OrderParams;
import com.lorvitec.chongjiapplication.http.params.RealAmountParams;
import com.lorvitec.chongjiapplication.http.params.SaveWalkingParams;
import com.lorvitec.chongjiapplication.http.params.SmsCodeParams;
import com.lorvitec.chongjiapplication.http.params.UserCrowdOrderParams;
import com.lorvitec.chongjiapplication.http.params.VipOrderParams;
import com.lorvitec.chongjiapplication.http.params.WXLoginParams;
import com.lorvitec.chongjiapplication.http.result.AlipayOrderInfo;
import com.lorvitec.chongjiapplication.http.result.AmountResponse;
import com.lorvitec.chongjiapplication.http.result.BannerResult;
import com.lorvitec.chongjiapplication.http.result.BaseRespones;
import com.lorvitec.chongjiapplication.http.result.CouponListResponse;
import com.lorvitec.chongjiapplication.http.result.CrowdOrderUserIdResult;
import com.lorvitec.chongjiapplication.http.result.CrowdOrderUserResult;
import com.lorvitec.chongjiapplication.http.result.CurrentOrderSimple;
import com.lorvitec.chongjiapplication.http.result.DogLicenseDetailResult;
import com.lorvitec.chongjiapplication.http.result.GetBalanceMoneyResult;
import com.lorvitec.chongjiapplication.http.result.GetEffictTimeResult;
import com.lorvitec.chongjiapplication.http.result.GetOrderListResult;
import com.lorvitec.chongjiapplication.http.result.GetSummaryListReuslt;
import com.lorvitec.chongjiapplication.http.result.HotCommentListResult;
import com.lorvitec.chongjiapplication.http.result.MyIntegralResult;
import com.lorvitec.chongjiapplication.http.result.MyOrderPindanListResult;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;
import com.lorvitec.chongjiapplication.http.result.OrderRespones;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;
import com.lorvitec.chongjiapplication.http.result.ProductsDetailsResult;
import com.lorvitec.chongjiapplication.http.result.ProductsListResult;
import com.lorvitec.chongjiapplication.http.result.ServerCommentResult;
import com.lorvitec.chongjiapplication.http.result.SmsCodeRespones;
import com.lorvitec.chongjiapplication.http.result.UpLoadFileResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderDetailsResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderIdResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderResult;
import com.lorvitec.chongjiapplication.http.result.VersionResult;
import com.lorvitec.chongjiapplication.http.result.VipOrderReuslt;
import com.lorvitec.chongjiapplication.http.result.VipUserResult;
import com.lorvitec.chongjiapplication.http.result.WXPayBean;
import com.lorvitec.chongjiapplication.http.result.WalkerDetailResponse;
import com.lorvitec.chongjiapplication.http.result.WalkingListResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Api接口
 **/
public interface ApiService {

     /**
      * 查询版本信息
     */
     @Headers({"Content-Type:application/json"})
     @GET("setting/app-version")
     Call<VersionResult> version();

     /**
      * 版本信息
     */
     @Headers({"Content-Type:application/json"})
     @GET("app-version/{id}")
     Call<VersionResult> getVersion(
             @Header("Authorization") String header,
             @Path("id") int id
     );

     /**
      * 发送验证码
     */
     @Headers({"Content-Type:application/json"})
     @POST("auth/send-code")
     Call<SmsCodeRespones> sendCode(
             @Body SmsCodeParams params
     );

     /**
      * 登录
      */
     @Headers({"Content-Type:application/json"})
     @POST("platform-user/login")
     Call<UserInfoBean> callLogin(
             @Body LoginParams params
     );

     /**
      * 微信登录
     */
     @Headers({"Content-Type:application/json"})
     @POST("platform-user/wx-login")
     Call<UserInfoBean> wxLogin(
             @Body WXLoginParams params
     );


     /**
      * 修改用户信息
     */
     @Headers({"Content-Type:application/json"})
     @PATCH("platform-user/current")
     Call<UserInfoBean> modifyUserInfo(
             @Header("Authorization") String header,
             @Body UserInfoBean bean
     );

     /**
      * Banner
     */
     @Headers({"Content-Type:application/json"})
     @GET("Banner")
     Call<BannerResult> Banner();

     /**
      * 新增狗证
     */
     @Headers({"Content-Type:application/json"})
     @POST("DogLicense")
     Call<BaseRespones> DogLicense(
             @Header("Authorization") String header,
             @Body DogLicenseParams params
     );

     /**
      * 狗证详细信息
     */
     @Headers({"Content-Type:application/json"})
     @GET("DogLicense/detail")
     Call<DogLicenseDetailResult> DogLicenseDetail(
             @Header("Authorization") String header
     );

     /**
      * 查询热门评论列表
     */
     @Headers({"Content-Type:application/json"})
     @GET("HotComment/HotCommetList")
     Call<HotCommentListResult>hotCommetList(
             @Query("pageNumber")int pageNumber,
             @Query("pageSize")int pageSize
     );

     /**
      * 查询我的订单列表
     */
     @Headers({"Content-Type:application/json"})
     @GET("OrderSimple/CurrentOrderSimple")
     Call<CurrentOrderSimple> CurrentOrderSimple(
             @Header("Authorization") String header,
             @Query("pageNumber")int pageNumber,
             @Query("pageSize")int pageSize
     );


     /**
      * 积分兑换
     */
     @Headers({"Content-Type:application/json"})
     @POST("Integral/integralExchange/{id}")
     Call<BaseRespones> integralExchange(
             @Header("Authorization") String header,
             @Path("id")int id,
             @Body IntegralExcangeParams params
     );

     /**
      * 查询商品列表
     */
     @Headers({"Content-Type:application/json"})
     @GET("Products/list")
     Call<ProductsListResult>productsList(
             @Header("Authorization") String header,
             @Query("pageNumber")int pageNumber,
             @Query("pageSize")int pageSize
     );

     /**
      * 积分历史记录
     */
     @Headers({"Content-Type:application/json"})
     @GET("IntegralHistory/getSummaryList")
     Call<GetSummaryListReuslt>getSummaryList(
             @Header("Authorization") String header,
             @Query("pageNumber")int pageNumber,
             @Query("pageSize")int pageSize
     );

     /**
      * 积分数量
     */
     @Headers({"Content-Type:application/json"})
     @GET("Integral/detail")
     Call<MyIntegralResult>integralDetail(
             @Header("Authorization") String header,
             @Query("userId")int userId
     );

     /**
      * 商品详情
     */
     @Headers({"Content-Type:application/json"})
     @GET("Products/{id}")
     Call<ProductsDetailsResult>productsDetails(
             @Header("Authorization") String header,
             @Path("id")int id);

     /**
      * 积分订单
     */
     @Headers({"Content-Type:application/json"})
     @GET("IntegralOrder/getOrderList")
     Call<GetOrderListResult> getOrderList(
             @Header("Authorization") String header,
             @Query("pageNumber")int pageNumber,
             @Query("pageSize")int pageSize
     );


     /**
      * 签到
     */
     @Headers({"Content-Type:application/json"})
     @PUT("platform-user/sign")
     Call<BaseRespones> sign(
             @Header("Authorization") String header
     );


     /**
      * Vip升级
     */
     @Headers({"Content-Type:application/json"})
     @POST("VipOrder")
     Call<VipOrderReuslt> vipOrder(
             @Header("Authorization") String header,
             @Body VipOrderParams params
     );


     /**
      * 查询会员信息
     */
     @Headers({"Content-Type:application/json"})
     @GET("VipUser/{id}")
     Call<VipUserResult> vip(
             @Header("Authorization") String header,
             @Path("id") int id
     );

     // 遛狗群相关

     /**
      * 新建遛狗群成员
     */
     @Headers({"Content-Type:application/json"})
     @POST("CrowdOrderUser")
     Call<CrowdOrderUserResult> CrowdOrderUser(
             @Header("Authorization") String header,
             @Body CrowdOrderUserParams params
     );

     /**
      * 获取遛狗群成员信息
     */
     @Headers({"Content-Type:application/json"})
     @GET("CrowdOrderUser/{id}")
     Call<CrowdOrderUserIdResult> CrowdOrderUser(
             @Header("Authorization") String header,
             @Path("id") int id
     );


     /**
      * 遛狗群的订单列表
     */
    @Headers({"Content-Type:application/json"})
    @GET("UserCrowdOrder/getUserCrowdOrderList")
    Call<List<UserCrowdOrderListResult>> UserCrowdOrderList(
            @Query("page")int page,
            @Query("size")int size,
            @Query("userId")int userId
     );

    /**
     * 遛狗群的订单列表
     */
    @Headers({"Content-Type:application/json"})
    @GET("UserCrowdOrder/getUserCrowdOrderList")
    Call<List<UserCrowdOrderListResult>> UserCrowdOrderList(
            @Query("page")int page,
            @Query("size")int size,
            @Query("lat")String lat,
            @Query("lng")String lng
    );

    /**
     * 得到我新建的遛狗群的订单列表
     */
    @Headers({"Content-Type:application/json"})
    @GET("UserCrowdOrder/getUserCrowdOrderListEx")
    Call<List<UserCrowdOrderListResult>> getUserCrowdOrderListEx(
            @Query("page")int page,
            @Query("size")int size,
            @Query("userId")int userId
    );

    /**
     * 遛狗群详情
     */
    @Headers({"Content-Type:application/json"})
    @GET("UserCrowdOrder/getById")
    Call<UserCrowdOrderDetailsResult> getById(
            @Header("Authorization") String header,
            @Query("id")int id);

    /**
     * 点击参加遛弯群
     */
    @Headers({"Content-Type:application/json"})
    @POST("UserCrowdOrder")
    Call<UserCrowdOrderResult> UserCrowdOrder(
            @Header("Authorization") String header,
            @Body UserCrowdOrderParams params
    );

    /**
     * 遛狗群详情
     */
    @Headers({"Content-Type:application/json"})
    @GET("UserCrowdOrder/{id}")
    Call<UserCrowdOrderIdResult> UserCrowdOrderDetails(
            @Header("Authorization") String header,
            @Path("id")int id);

    /**
     * 删除临时遛狗群成员
     */
    @Headers({"Content-Type:application/json"})
    @DELETE("CrowdOrderUser/removeTemp/{id}")
    Call<BaseRespones> removeTemp(
            @Header("Authorization") String header,
            @Path("id")int id);

    /**
     * 遛弯符订单支付宝支付信息
     */
    @GET("order/{order-id}/pay/ali-app-pay")
    @Headers({"Content-Type:application/json"})
    Call<AlipayOrderInfo> getAlipayInfo(
            @Header("Authorization") String header,
            @Path("order-id") int order_id,
            @Query("workType")String workType,
            @Query("id")int id
    );


    /**
     * 遛弯符微信下单
     */
    @GET("order/{order-id}/pay/unified-order/{pay-platform}/{pay-code}")
    @Headers({"Content-Type:application/json"})
    Call<WXPayBean> wxPay(
            @Path("order-id") String order_id,
            @Path("pay-platform") String pay_platform,
            @Path("pay-code") String pay_code,
            @Query("tradeType")String tradeType,
            @Header("Authorization") String header,
            @Query("workType")String workType,
            @Query("id")int id
    );

    /**
     * 获得遛狗群当前订单
     */
    @GET("UserCrowdOrder/getCurrentCrowOrderList")
    @Headers({"Content-Type:application/json"})
    Call<List<MyOrderPindanListResult>> getCurrentCrowOrderList(
            @Header("Authorization") String header
    );


    /**
     * 删除订单，取消订单
     */
    @DELETE("UserCrowdOrder/cancel/{id}")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> UserCrowdOrdercancel(
            @Header("Authorization") String header,
            @Path("id")int id
    );



    /**
     * 获得有效时间
     */
    @GET("UserCrowdOrder/getEffictTime/{id}")
    @Headers({"Content-Type:application/json"})
    Call<GetEffictTimeResult> getEffictTime(
            @Header("Authorization") String header,
            @Path("id")int id
    );

    /**
     * 获得服务评论
     */
    @GET("order-comment/ServerComment/{id}")
    @Headers({"Content-Type:application/json"})
    Call<List<ServerCommentResult>> ServerComment(
            @Header("Authorization") String header,
            @Path("id")int id
    );

    /**
     * 发表评论
     */
    @POST("order-comment")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> addComment(
            @Header("Authorization") String header,
            @Body  CommentParams params
    );


    /**
     * 获得余额
     */
    @GET("platform-user/getBalanceMoney")
    @Headers({"Content-Type:application/json"})
    Call<GetBalanceMoneyResult> getBalanceMoney(
            @Header("Authorization") String header
    );

    /**
     * 余额消费接口
     */
    @PUT("BalanceMoney/BalanceConsumption")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> BalanceConsumption(
            @Header("Authorization") String header,
            @Body BalanceConsumptionParams params
    );

    /**
     * 获得实际金额
     */
    @POST("user-order/real-amount")
    @Headers({"Content-Type:application/json"})
    Call<AmountResponse> getAmount(
            @Header("Authorization") String header,
            @Body RealAmountParams params
    );

    /**
     * 提交余额
     */
    @POST("BalanceMoney")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> balanceMoney(
            @Header("Authorization") String header,
            @Body BalanceMoneyParams params
    );

    /**
     * 遛弯记录列表
     */
    @GET("ramble")
    @Headers({"Content-Type:application/json"})
    Call<WalkingListResponse> getWalkingList(
            @Header("Authorization") String header,
            @Query("userId")int userId,
            @Query("size")int size,
            @Query("page")int page
    );

    /**
     * 保存遛弯数据
     */
    @POST("ramble")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> saveWalkingData(
            @Header("Authorization") String header,
            @Body SaveWalkingParams params
    );


    /**
     * 获得当前用户优惠券
     */
    @GET("coupon/current")
    @Headers({"Content-Type:application/json"})
    Call<List<CouponListResponse>> getCouponList (
            @Header("Authorization") String header
    );


    /**
     * 获得服务人员详情
     */
    @GET("service-user/{id}")
    @Headers({"Content-Type:application/json"})
    Call<WalkerDetailResponse> getWalkerDetail (
            @Header("Authorization") String header,
            @Path("id") int id
    );


    /**
     * 获得订单列表
     */
    @GET("user-order/platform/current")
    @Headers({"Content-Type:application/json"})
    Call<OrderRespones> getOrderList(
            @Header("Authorization") String header,
            @Query("size")int size,
            @Query("page")int page,
            @Query("isDone")int isDone,
            @Query("sort")String sort
    );

    /**
     * 获得订单详情
     */
    @GET("user-order/{id}")
    @Headers({"Content-Type:application/json"})
    Call<OrderDetailRespones> getOrderDetail(
            @Header("Authorization") String header,
            @Path("id") int id
    );

    /**
     * 创建订单
     */
    @POST("user-order")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> crateOrder(
            @Header("Authorization") String header,
            @Body OrderParams params
    );

    /**
     * 下单宠物列表
     */
    @GET("pet-type/all")
    @Headers({"Content-Type:application/json"})
    Call<ArrayList<NameBean>> petList(
            @Header("Authorization") String header
    );

    /**
     * 下单获得支付宝支付信息
     */
    @GET("order/{order-id}/pay/ali-app-pay")
    @Headers({"Content-Type:application/json"})
    Call<AlipayOrderInfo> getAlipayInfo(
            @Header("Authorization") String header,
            @Path("order-id") int order_id
    );

    /**
     * 下单获得微信信息
     */
    @GET("order/{order-id}/pay/unified-order/{pay-platform}/{pay-code}")
    @Headers({"Content-Type:application/json"})
    Call<WXPayBean> wxPay(
            @Path("order-id") String order_id,
            @Path("pay-platform") String pay_platform,
            @Path("pay-code") String pay_code,
            @Query("tradeType")String tradeType,
            @Header("Authorization") String header
    );


    /** 地址相关---------------------------------------------*/

    /**
     * 当前用户存储的所有地址
     */
    @GET("ship-address/current")
    @Headers({"Content-Type:application/json"})
    Call<List<AddressParams>> getAddressList(
            @Header("Authorization") String header
    );

    /**
     * 添加地址
     */
    @POST("ship-address")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> addAddress(
            @Header("Authorization") String header,
            @Body AddressParams params
    );

    /**
     * 删除地址
     */
    @DELETE("ship-address/{id}")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> deleteAddress(
            @Header("Authorization") String header,
            @Path("id") int id
    );

    /**
     * 修改地址
     */
    @PUT("ship-address/{id}")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> editAddress(
            @Header("Authorization") String header,
            @Body AddressParams params,
            @Path("id") int id
    );


    /** 宠物相关---------------------------------------------*/


    /**
     * 当前用户存储的所有宠物
     */
    @GET("pet-base-info/current")
    @Headers({"Content-Type:application/json"})
    Call<PetListRespones> getPetList(
            @Header("Authorization") String header
    );

    /**
     * 添加宠物
     */
    @POST("pet-base-info")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> addPet(
            @Header("Authorization") String header,
            @Body PetBean bean
    );

    /**
     * 修改宠物
     */
    @PUT("pet-base-info/{id}")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> editPet(
            @Header("Authorization") String header,
            @Body PetBean bean,
            @Path("id") int id
    );

    /**
     * 删除宠物
     */
    @DELETE("pet-base-info/{id}")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> deletePet(
            @Header("Authorization") String header,
            @Path("id") int id
    );

    /** 订单相关---------------------------------------------*/
    /**
     * 取消订单
     */
    @DELETE("user-order/cancel/{id}")
    @Headers({"Content-Type:application/json"})
    Call<BaseRespones> cancelOrder(
            @Header("Authorization") String header,
            @Path("id") int id
    );

    /**
     * 图片上传
     */
    @Multipart
    @POST("file")
    Call<UpLoadFileResult> uploadFile(@Header("Authorization") String header,
                                @Part MultipartBody.Part file
    );


}
