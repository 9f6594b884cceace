/*
 * Declares the app's network calls. Every method returns void and reports its outcome through a
 * callback passed last. Most take ServerCallback, which receives a ServerResponse on success or
 * error, plus a message on timeout. optimizeFleet, optimizeRouteWithConstraints and
 * completeRunnerActiveDeliveries take ServerStringCallback and get plain Strings instead. Similar
 * ids are sometimes ints and sometimes Strings, and some calls take a body object instead of loose
 * fields, so check each signature rather than assume a pattern. NetworkDefaultImpl.getDefaultImpl
 * returns an instance.
 */
package com.galledex.manager.network;

import androidx.annotation.NonNull;

import com.galledex.manager.models.Client;
import com.galledex.manager.models.OrderDetails;
import com.galledex.manager.models.RegisterBody;
import com.galledex.manager.models.RunnerPathDetails;
import com.galledex.manager.network.body.CoupleManuallyBody;
import com.galledex.manager.network.body.CreditCardDetails;
import com.galledex.manager.network.body.OptimizeFleetBody;
import com.galledex.manager.network.body.PickupPointBody;
import com.galledex.manager.network.body.RunnerAndBranch;

import java.io.File;
import java.util.List;

public interface RestApiIfc {

    /**
     * Needs only the callback; no parameter narrows the request.
     */
    void me(@NonNull ServerCallback callback);

    void register(@NonNull RegisterBody registerBody, @NonNull ServerCallback callback);

    void getCities(@NonNull ServerCallback callback);

    /**
     * associatedApiOrderId and restId are ints, while branchId and packageNum are Strings, so
     * convert to match before calling.
     */
    void createOrderSetClient(@NonNull Client client, int associatedApiOrderId, String branchId,
                              String packageNum, String type, int restId,
                              @NonNull ServerCallback callback);

    /**
     * Only the order id and the callback are marked non-null; branchId and clientPhone carry no
     * such annotation.
     */
    void getClientDetails(@NonNull String mishlohaOrderId, String branchId,
                          String clientPhone, @NonNull ServerCallback callback);

    void updatePushyDeviceToken(@NonNull String token,
                                @NonNull ServerCallback callback);

    /**
     * Takes runnerId and orderId as int values, while other calls pass ids as String. Convert the id
     * types to match each signature.
     */
    void removeOrder(int runnerId, int orderId, String comment, int cancelStatus, String entity,

                     int status, @NonNull ServerCallback callback);

    /**
     * Takes its fields bundled in a CoupleManuallyBody instead of separate arguments.
     */
    void coupleManually(@NonNull CoupleManuallyBody coupleManuallyBody,

                        @NonNull ServerCallback callback);

    void getRestActiveBranches(int restId, @NonNull ServerCallback callback);

    /**
     * addressApproved is an int rather than a boolean.
     */
    void updateOrderAndClient(@NonNull OrderDetails orderDetails, int addressApproved, @NonNull ServerCallback callback);

    void deleteRunner(@NonNull String id, @NonNull ServerCallback callback);

    /**
     * Here status is an int and runnerId a String, while removeOrder takes the runner id as an
     * int.
     */
    void updateRunnerStatus(int status, String runnerId, @NonNull ServerCallback callback);

    /**
     * orderIdArray is a single String, not a list, so several ids must be packed into one value.
     */
    void optimizePath(@NonNull String orderIdArray, String runnerId,
                      @NonNull ServerCallback callback);

    /**
     * Reports through ServerStringCallback, so the result arrives as a plain String rather than a
     * ServerResponse.
     */
    void optimizeFleet(@NonNull OptimizeFleetBody optimizeFleetBody, @NonNull ServerStringCallback callback);

    void sendMishlohaAuthSms(@NonNull String isracardPhone, @NonNull ServerCallback callback);

    void getOrderClientsRank(int orderId, @NonNull ServerCallback callback);


    /**
     * changeOrCalc chooses between applying a new order sequence and only calculating it. The
     * pathOrder string carries that sequence, sent under the path_order key.
     */
    void changePath(@NonNull String changeOrCalc, String runnerId, String pathOrder, String orderIdArray,
                    String branchManagerId, @NonNull ServerCallback callback);

    void getRunnerPath(@NonNull String runnerId, String branchManagerId, @NonNull ServerCallback callback);

    void getJsonRunnerPath(@NonNull String runnerId, String orderIdArray,
                           String branchManagerId, @NonNull ServerCallback callback);

    void confirmRunner(@NonNull String id,
                       @NonNull ServerCallback callback);

    void sendRunnerInvitationSms(@NonNull String phone, @NonNull String name, String dialCode,
                                 @NonNull ServerCallback callback);

    void getRunnerRequests(@NonNull ServerCallback callback);

    /**
     * page is an int here, while getRunners, getBranchFeedbacks and getPickupPoints page with a
     * String pagePoint.
     */
    void getOrders(@NonNull String statusArray, String branchManagerId,
                   boolean isFilter, int page, String search, @NonNull ServerCallback callback);

    void getRunners(@NonNull String status, String pagePoint,
                    String orderIdArray, String search, @NonNull ServerCallback callback);

    void getManagerBranches(@NonNull ServerCallback callback);

    void getBranchFeedbacks(@NonNull String pagePoint, @NonNull ServerCallback callback);

    void updateConnectedBranchId(@NonNull String lastConnectedBranchId, @NonNull ServerCallback callback);

    /**
     * Both push flags are ints, unlike updateAlgoStatus, which takes a boolean.
     */
    void updatePushOnNewDelivery(int pushOnNewDelivery, @NonNull ServerCallback callback);

    void updatePushOnAutoAssign(int pushOnAutoAssign, @NonNull ServerCallback callback);

    void managerLogin(@NonNull String username, @NonNull String password, @NonNull ServerCallback callback);

    /**
     * Needs a cookie String as its only input besides the callback, unlike managerLogin's username
     * and password.
     */
    void managerLogout(@NonNull String cookie, @NonNull ServerCallback callback);

    void updatePassword(@NonNull String oldPassword, @NonNull String newPassword,
                        @NonNull ServerCallback callback);

    void getAlgoProps(@NonNull ServerCallback callback);

    /**
     * Takes the order id as an int, as getOrderClientsRank and updateOrdersBranchId do.
     */
    void getAlgoSuggestion(int orderId, @NonNull ServerCallback callback);

    void updateAlgoStatus(boolean algoStatus, @NonNull ServerCallback callback);

    void getAutoCompleteRunners( @NonNull ServerCallback callback);

    void updateOrdersBranchId(int orderId, int branchId, @NonNull ServerCallback callback);

    void getBranchRests(@NonNull ServerCallback callback);

    /**
     * Takes a java.io.File rather than its contents.
     */
    void uploadCsv(@NonNull File file, @NonNull ServerCallback callback);

    void getBranchOrderHourAvg(@NonNull ServerCallback callback);

    void getSettings(@NonNull ServerCallback callback);

    /**
     * ccDetails, like updatePickupPoint's body, is not annotated non-null.
     */
    void createSubscription(CreditCardDetails ccDetails, @NonNull ServerCallback callback);

    /**
     * Takes a List of RunnerPathDetails and answers through ServerStringCallback.
     */
    void optimizeRouteWithConstraints(@NonNull List<RunnerPathDetails> runnerPathDetails,
                                      @NonNull ServerStringCallback callback);

    void createPickupPoint(@NonNull PickupPointBody pickupPointBody, @NonNull ServerCallback callback);

    /**
     * Answers through ServerStringCallback, like optimizeFleet.
     */
    void completeRunnerActiveDeliveries(@NonNull RunnerAndBranch runnerAndBranch,
                                 @NonNull ServerStringCallback callback);

    void getMobileDashboardData(@NonNull ServerCallback callback);


    /**
     * The pagePoint argument controls pagination, matching the page_point key in the constants.
     */
    void getPickupPoints(@NonNull String pagePoint, String search, @NonNull ServerCallback callback);

    void updatePickupPoint(PickupPointBody pickupPointBody, @NonNull ServerCallback callback);

    void deleteBranchRunner(@NonNull String runnerId,
                            @NonNull ServerCallback callback);

    void updateBranchReceiveOrders(int enabled,
                                   @NonNull ServerCallback callback);

    void release(@NonNull ServerCallback callback);

    void confirmMishlohaAuthSms(@NonNull String isracardPhone, @NonNull String authCode,
                                @NonNull ServerCallback callback);
}
