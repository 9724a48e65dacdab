package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.agent.AgentAddAmountRequest
import com.dratera.biubiuclubchat.data.request.agent.AgentChargeRequest
import com.dratera.biubiuclubchat.data.request.agent.AgentTransferAmountRequest
import com.dratera.biubiuclubchat.data.request.agent.AgentTransferRequest
import com.dratera.biubiuclubchat.data.request.agent.AgentUserInfoRequest
import com.dratera.biubiuclubchat.data.request.agent.AvailableOrderRequest
import com.dratera.biubiuclubchat.data.request.agent.ChildListRequest
import com.dratera.biubiuclubchat.data.request.agent.ClaimOrderRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollCompleteRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollDetailRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollListRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollReissueRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollRejectRequest
import com.dratera.biubiuclubchat.data.request.agent.PointToCoinRequest
import com.dratera.biubiuclubchat.data.request.agent.SellerInfoRequest
import com.dratera.biubiuclubchat.data.request.agent.SetSellerInfoRequest
import com.dratera.biubiuclubchat.data.request.agent.WithdrawRecordRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentBalanceResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentChargeRecordResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentPermissionResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentTransferRecordResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem
import com.dratera.biubiuclubchat.data.response.agent.ChildListFiltersResponse
import com.dratera.biubiuclubchat.data.response.agent.ChildListResponse
import com.dratera.biubiuclubchat.data.response.agent.ClaimOrderResponse
import com.dratera.biubiuclubchat.data.response.agent.LevelInfo
import com.dratera.biubiuclubchat.data.response.agent.PayrollDetailResponse
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.data.response.agent.PayrollMethodsResponse
import com.dratera.biubiuclubchat.data.response.agent.PointToCoinListItemResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 代理商 API 服务接口
 *
 * 使用 Retrofit 定义后端接口
 * 所有接口使用 POST 方法，参数通过请求体传递
 */
interface AgentApiService {

    /**
     * 搜索用户信息
     * POST /daili/user_info
     *
     * @param request 搜索用户信息请求参数
     * @return 用户信息响应
     */
    @POST("/daili/user_info")
    suspend fun searchUser(
        @Body request: AgentUserInfoRequest
    ): Response<ApiResponse<AgentUserInfoResponse>>

    /**
     * 为用户充值
     * POST /daili/add_amount
     *
     * @param request 充值用户请求参数
     * @return 空响应
     */
    @POST("/daili/add_amount")
    suspend fun rechargeUser(
        @Body request: AgentAddAmountRequest
    ): Response<ApiResponse<Any?>>

    /**
     * 获取上级代理商信息
     * POST /daili/seller_info
     *
     * @param request 上级代理商ID参数
     * @return 代理商信息响应
     */
    @POST("/daili/seller_info")
    suspend fun getAgentInfo(
        @Body request: SellerInfoRequest
    ): Response<ApiResponse<AgentInfoResponse>>

    /**
     * 获取代理商等级信息
     * POST /daili/levels
     *
     * @param request 上级代理商ID参数
     * @return 代理商等级信息响应
     */
    @POST("/daili/levels")
    suspend fun getAgentLevels(
        @Body request: SellerInfoRequest
    ): Response<ApiResponse<LevelInfo>>

    /**
     * 设置上级
     * POST /daili/set_seller_info
     *
     * @param request 设置上级请求参数
     * @return 空响应
     */
    @POST("/daili/set_seller_info")
    suspend fun setAgentInfo(
        @Body request: SetSellerInfoRequest
    ): Response<ApiResponse<Any?>>

    /**
     * 代理商积分转星钻额度
     * POST /daili/crystal-to-diamond/quato
     *
     * @param request 积分转星钻请求参数
     * @return 空响应
     */
    @POST("/daili/crystal-to-diamond/quato")
    suspend fun pointToCoin(
        @Body request: PointToCoinRequest
    ): Response<ApiResponse<Any?>>

    /**
     * 获取代理商星钻额度
     * POST /daili/balance
     *
     * @return 星钻额度响应
     */
    @POST("/daili/balance")
    suspend fun getAgentQuota(): Response<ApiResponse<AgentBalanceResponse>>

    /**
     * 获取代理商积分转星钻记录列表
     * POST /daili/crystal-to-diamond/list
     *
     * @return 积分转星钻记录列表
     */
    @POST("/daili/crystal-to-diamond/list")
    suspend fun getPointToCoinList(): Response<ApiResponse<List<PointToCoinListItemResponse>>>

    /**
     * 获取代理商充值记录
     * POST /daili/charge_list
     *
     * @param request 代理商充值记录请求参数
     * @return 充值记录响应
     */
    @POST("/daili/charge_list")
    suspend fun getChargeList(
        @Body request: AgentChargeRequest
    ): Response<ApiResponse<List<AgentChargeRecordResponse>>>

    /**
     * 获取权限相关信息
     * POST /daili/permissions
     *
     * @return 权限相关信息
     */
    @POST("/daili/permissions")
    suspend fun getAgentPermission(): Response<ApiResponse<AgentPermissionResponse>>

    /**
     * 给用户转赠星钻额度
     * POST /daili/transfer_amount
     *
     * @param request 转赠请求参数
     * @return 空响应
     */
    @POST("/daili/transfer_amount")
    suspend fun transferAmount(@Body request: AgentTransferAmountRequest): Response<ApiResponse<Any?>>

    /**
     * 获取转赠记录
     * POST /daili/transfer_logs
     *
     * @param request 转赠记录请求参数
     */
    @POST("/daili/transfer_logs")
    suspend fun getTransferLogs(@Body request: AgentTransferRequest): Response<ApiResponse<List<AgentChargeRecordResponse>>>

    /**
     * 下级代理商列表
     * POST /daili/child/list
     *
     * @param request 下级代理商列表请求参数
     */
    @POST("/daili/child/list")
    suspend fun getChildList(@Body request: ChildListRequest): Response<ApiResponse<ChildListResponse>>

    /**
     * 下级代理商列表筛选条件
     * POST /daili/child/filters
     */
    @POST("/daili/child/filters")
    suspend fun getChildListFilters(): Response<ApiResponse<ChildListFiltersResponse>>

    /**
     * 提现记录
     * POST /daili/transfer_logs
     *
     * @param request 提现记录请求参数
     */
    @POST("/daili/transfer_logs")
    suspend fun getTransferLog(@Body request: WithdrawRecordRequest): Response<ApiResponse<List<AgentTransferRecordResponse>>>

    /**
     * 代付订单列表
     * POST /daili/payment/list
     *
     * @param request 代付订单列表请求参数
     */
    @POST("/daili/payment/list")
    suspend fun getPayrollList(@Body request: PayrollListRequest): Response<ApiResponse<List<PayrollListItemResponse>>>

    /**
     * 代付方式列表
     * POST /daili/payment/methods
     */
    @POST("/daili/payment/methods")
    suspend fun getPayrollMethods(): Response<ApiResponse<PayrollMethodsResponse>>

    /**
     * 代付订单详情
     * POST /daili/payment/detail
     *
     * @param request 代付订单详情请求参数
     */
    @POST("/daili/payment/detail")
    suspend fun getPayrollDetail(@Body request: PayrollDetailRequest): Response<ApiResponse<PayrollDetailResponse>>

    /**
     * 代付订单处理
     * 完成
     * POST /daili/payment/complete
     *
     * @param request 代付订单处理请求参数
     */
    @POST("/daili/payment/complete")
    suspend fun payrollComplete(@Body request: PayrollCompleteRequest): Response<ApiResponse<Any?>>

    /**
     * 代付订单处理
     * 补支付
     * POST /daili/payment/reissue
     *
     * @param request 代付订单处理请求参数
     */
    @POST("/daili/payment/reissue")
    suspend fun payrollReissue(@Body request: PayrollReissueRequest): Response<ApiResponse<Any?>>

    /**
     * 代付订单处理
     * 拒绝
     * POST /daili/payment/reject
     *
     * @param request 代付订单处理请求参数
     */
    @POST("/daili/payment/reject")
    suspend fun payrollReject(@Body request: PayrollRejectRequest): Response<ApiResponse<Any?>>

    /**
     * 可抢订单列表
     * POST /daili/payment/available
     *
     * @param request 可抢订单列表请求参数
     */
    @POST("/daili/payment/available")
    suspend fun getAvailableOrders(@Body request: AvailableOrderRequest): Response<ApiResponse<List<AvailableOrderItem>>>

    /**
     * 抢单
     * POST /daili/payment/claim
     *
     * @param request 抢单请求参数
     */
    @POST("/daili/payment/claim")
    suspend fun claimOrder(@Body request: ClaimOrderRequest): Response<ApiResponse<ClaimOrderResponse>>

}
