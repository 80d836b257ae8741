/*
 * Drives the API client's RxJava calls, blocking on their first response, against an in-process
 * AppServer whose port is published through the app.server.url system property. The companion's
 * startServer, signUp and token helpers are also called from other test classes, which must start
 * the server before creating users. Each user name can be signed up only once per server run. The
 * tests cover the account lifecycle and purchase-receipt validation, where only receipts
 * registered with the server as paid count.
 */
package com.tv.playnowmedia.network

import appserver.AppServer
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.auth.DeviceDetails
import com.tv.playnowmedia.network.models.auth.LoginUserRequest
import com.tv.playnowmedia.network.models.auth.UserRequest
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonIap
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonPurchaseRequest
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonReceiptMainData
import com.tv.playnowmedia.network.models.purchases.google.GoogleIap
import com.tv.playnowmedia.network.models.purchases.google.GooglePurchaseRequest
import com.tv.playnowmedia.network.models.purchases.google.GoogleReceiptMainData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

class NetworkApiTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // start() yields the port, which is built into the URL stored in the property.
            System.setProperty("app.server.url", "http://localhost:${AppServer.start()}/")
        }

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()

        private val device = DeviceDetails("Acme", "Box")
        /**
         * A getter, so APIClient.getBaseApi is read at each use rather than once when the
         * companion loads.
         */
        private val api get() = APIClient.getBaseApi

        fun signUp(name: String) =
            api.userSignUpApiCall(emptyMap(), UserRequest("$name@example.com", "A $name", "secret1", name, device)).blockingFirst()

        /**
         * Any missing part of the response fails through the !! chain, so callers get either a
         * token or an exception, never null.
         */
        fun token(name: String) = signUp(name).body()!!.data!!.auth!!.token!!
    }

    private fun signIn(login: String, password: String) =
        api.userSignInApiCall(emptyMap(), LoginUserRequest(password, login, device)).blockingFirst()

    @Test
    fun signUpSignInLogOutAndDelete() {
        val created = signUp("ann")
        assertEquals("ann@example.com", created.body()!!.data!!.email)
        // A second sign-up with the same name gets 409, with a JSON message field in the error
        // body.
        val taken = signUp("ann")
        assertEquals(409, taken.code())
        assertTrue(taken.errorBody()!!.string().contains("\"message\""))
        // A wrong password gives 401; the later calls show that sign-in accepts the user name as
        // well as the email.
        assertEquals(401, signIn("ann", "wrong").code())

        val session = signIn("ann@example.com", "secret1").body()!!.data!!
        assertEquals("ann", session.username)
        val headers = mapOf("X-Auth-Token" to session.auth!!.token!!)
        assertTrue(api.userLogOutApiCall(headers).blockingFirst().isSuccessful)
        // Logging out with the same token a second time gives 401, so the token stops working
        // after logout.
        assertEquals(401, api.userLogOutApiCall(headers).blockingFirst().code())

        // Deleting uses the token issued at sign-up, which still works after the other session's
        // logout. After deletion, the user can no longer sign in.
        assertTrue(api.userDeleteApiCall(mapOf("X-Auth-Token" to created.body()!!.data!!.auth!!.token!!)).blockingFirst().isSuccessful)
        assertEquals(401, signIn("ann", "secret1").code())
    }

    @Test
    fun onlyPaidReceiptsAreAccepted() {
        val token = token("bob")
        AppServer.registerPaidReceipt("paid-sub")
        val google = GooglePurchaseRequest(listOf(
            GoogleReceiptMainData("", GoogleIap("svod_monthly", "paid-sub", "app"), "svod_monthly", "SVOD"),
            GoogleReceiptMainData("v1004", GoogleIap("tvod_tier_1", "unpaid", "app"), "tvod_tier_1", "TVOD")
        ))
        // The validation returns the receipts it did not accept: of the two, only the unregistered
        // "unpaid" one comes back.
        val unmatched = api.validateGooglePurchase("ANDROIDTV", "d1", "BIGFOOT", token, google).blockingFirst().body()!!.data!!
        assertEquals(listOf("unpaid"), unmatched.map { it.iap.receiptId })
        val subscription = api.getPurchasedSub("ANDROIDTV", "d1", "BIGFOOT", token).blockingFirst().body()!!.data!!
        // The accepted SVOD receipt becomes the user's subscription, with status 1 and its sku.
        assertEquals(1, subscription.status)
        assertEquals("svod_monthly", subscription.sku)

        val otherUser = token("cid")
        val fire = AmazonPurchaseRequest(listOf(AmazonReceiptMainData("", AmazonIap("paid-sub", "amz"), "svod_monthly", "SVOD")))
        // The paid receipt already used by bob comes back unaccepted for cid, and cid's
        // subscription has id 0.
        val taken = api.validateFirePurchase("FIRETV", "d2", "BIGFOOT", otherUser, fire).blockingFirst().body()!!.data!!
        assertEquals("amz", taken.single().iap.userId)
        assertEquals(0, api.getPurchasedSub("FIRETV", "d2", "BIGFOOT", otherUser).blockingFirst().body()!!.data!!.id)
    }
}
