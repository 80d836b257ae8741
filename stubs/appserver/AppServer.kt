// Stand-in for the app's server (which can't be had here): a small in-memory replacement on the JDK
// HttpServer and Gson. Users, tokens (X-Auth-Token), favourites, progress and purchases live in
// memory; the catalogue comes from catalogue.json. Receipts are accepted only when registered as paid.
package appserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

object AppServer {
    private const val DAY = 86_400L

    private class User(val username: String, val email: String, val name: String, val password: String) {
        val favourites = linkedSetOf<String>()
        val progress = mutableMapOf<String, Long>()
        var subscription: JsonObject? = null
        val purchases = mutableListOf<JsonObject>()
    }

    private class Reply(val code: Int, val body: Any) : Exception()

    private val gson = Gson()
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, User>()
    private val paidReceipts = mutableSetOf<String>()
    private val receiptOwners = mutableMapOf<String, User>()
    private var nextPurchaseId = 1
    private var server: HttpServer? = null
    private val catalogueText: String by lazy {
        AppServer::class.java.classLoader.getResource("appserver/catalogue.json")!!.readText()
    }

    /** Starts on the loopback address; [port] 0 picks a free one. Returns the bound port. */
    fun start(port: Int = 0): Int {
        stop()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        synchronized(this) { server = http }
        return http.address.port
    }

    /** Stops the server and forgets everything it held. */
    fun stop() {
        // Stopped outside the lock: a request in flight needs the lock to finish.
        val http = synchronized(this) {
            users.clear(); tokens.clear(); paidReceipts.clear(); receiptOwners.clear()
            server.also { server = null }
        }
        http?.stop(0)
    }

    /** What the app store would confirm: the receipt [receiptId] has been paid for. */
    @Synchronized
    fun registerPaidReceipt(receiptId: String) {
        paidReceipts += receiptId
    }

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            synchronized(this) { route(exchange) }
        } catch (reply: Reply) {
            reply.code to reply.body
        } catch (e: Exception) {
            400 to message("Bad request: ${e.message}")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Pair<Int, Any> {
        val path = ex.requestURI.path.trim('/').split('/')
        val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "localhost")
        val videos = JsonParser.parseString(catalogueText.replace("{base}", base)).asJsonObject["videos"].asJsonArray
            .map { it.asJsonObject }
        fun video(id: String) = videos.firstOrNull { it["id"].asString == id } ?: throw Reply(404, message("No video $id"))
        fun body() = JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject
        val token = ex.requestHeaders.getFirst("X-Auth-Token")
        fun signedIn() = tokens[token] ?: throw Reply(401, message("Sign in first"))
        val withId = path[0] in setOf("videos", "favourites", "progress")
        val route = ex.requestMethod + " " + path.mapIndexed { i, part -> if (i == 1 && withId) "{id}" else part }.joinToString("/")
        val id = path.getOrNull(1).orEmpty()
        return when (route) {
            "POST auth/signup" -> signUp(body())
            "POST auth/signin" -> signIn(body())
            "POST auth/logout" -> { signedIn(); tokens.remove(token); 200 to message("Signed out") }
            "DELETE auth/user" -> {
                val user = signedIn()
                users.remove(user); tokens.values.removeAll { it == user }; receiptOwners.values.removeAll { it == user }
                200 to message("Account deleted")
            }
            "POST auth/forgot-password" -> {
                val email = body().text("email") ?: throw Reply(400, message("Email is required"))
                users.firstOrNull { it.email.equals(email, true) } ?: throw Reply(404, message("No account uses this email"))
                200 to message("Password reset instructions were sent to $email")
            }
            "GET videos" -> 200 to videos.onEach { it.remove("url"); it.remove("trailerUrl") }
            "GET videos/{id}" -> 200 to video(id).apply {
                remove("url"); remove("trailerUrl")
                addProperty("isFavourite", tokens[token]?.favourites?.contains(id) == true)
            }
            "GET videos/{id}/playback" -> 200 to JsonObject().apply { listOf("id", "url", "trailerUrl").forEach { add(it, video(id)[it]) } }
            "GET favourites" -> 200 to signedIn().favourites.map { f -> videos.first { it["id"].asString == f } }
            "POST favourites/{id}" -> { video(id); signedIn().favourites += id; 200 to message("Added to favourites") }
            "DELETE favourites/{id}" ->
                if (signedIn().favourites.remove(id)) 200 to message("Removed from favourites") else 404 to message("Not in favourites")
            "GET progress/{id}" -> { video(id); 200 to progress(id, signedIn().progress[id] ?: 0L) }
            "POST progress/{id}" -> {
                video(id)
                val value = body()["value"]?.asLong?.takeIf { it >= 0 } ?: throw Reply(400, message("value must be 0 or more"))
                signedIn().progress[id] = value
                200 to progress(id, value)
            }
            "GET purchases/subscription" -> 200 to JsonObject().apply { add("data", activeSubscription(signedIn()) ?: JsonObject().apply { addProperty("id", 0) }) }
            "GET purchases/tvod" -> 200 to signedIn().purchases
            "POST purchases/amazon/validate", "POST purchases/google/validate" -> validate(signedIn(), body()["data"].asJsonArray, videos)
            else -> 404 to message("Not found")
        }
    }

    private fun signUp(request: JsonObject): Pair<Int, Any> {
        val fields = listOf("email", "name", "password", "username").associateWith { request.text(it) }
        fields.entries.firstOrNull { it.value == null }?.let { throw Reply(400, message("${it.key} is required")) }
        val email = fields["email"]!!
        val username = fields["username"]!!
        if (!email.contains('@')) throw Reply(400, message("Email is not valid"))
        if (users.any { it.username.equals(username, true) }) throw Reply(409, message("Username is already taken"))
        if (users.any { it.email.equals(email, true) }) throw Reply(409, message("Email is already registered"))
        val user = User(username, email, fields["name"]!!, fields["password"]!!)
        users += user
        return 200 to session(user)
    }

    private fun signIn(request: JsonObject): Pair<Int, Any> {
        val login = request.text("username") ?: throw Reply(400, message("Username is required"))
        val password = request.text("password") ?: throw Reply(400, message("Password is required"))
        val user = users.firstOrNull { it.username.equals(login, true) || it.email.equals(login, true) }
        if (user == null || user.password != password) throw Reply(401, message("Wrong username or password"))
        return 200 to session(user)
    }

    private fun session(user: User): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        val data = JsonObject().apply {
            add("auth", JsonObject().apply { addProperty("token", token) })
            addProperty("email", user.email)
            addProperty("name", user.name)
            addProperty("username", user.username)
            addProperty("migrationMessage", "")
            add("subscription", activeSubscription(user))
            add("purchases", gson.toJsonTree(user.purchases))
        }
        return JsonObject().apply { add("data", data) }
    }

    /** Accepts each paid receipt not owned by another user; answers the others in `data`. */
    private fun validate(user: User, receipts: JsonArray, videos: List<JsonObject>): Pair<Int, Any> {
        val unmatched = JsonArray()
        val now = System.currentTimeMillis() / 1000
        for (item in receipts.map { it.asJsonObject }) {
            val iap = item["iap"].asJsonObject
            val receiptId = iap.text("receiptId").orEmpty()
            val type = item.text("type")
            val contentId = item.text("contentId").orEmpty()
            val owner = receiptOwners[receiptId]
            val accepted = receiptId in paidReceipts && (owner == null || owner == user) &&
                (type == "SVOD" || type == "TVOD" && videos.any { it["id"].asString == contentId })
            if (!accepted) {
                unmatched.add(JsonObject().apply {
                    addProperty("contentId", contentId)
                    add("iap", JsonObject().apply {
                        addProperty("receiptId", receiptId)
                        addProperty("userId", iap.text("userId").orEmpty())
                        addProperty("productId", iap.text("productId").orEmpty())
                    })
                    addProperty("sku", item.text("sku").orEmpty())
                    addProperty("type", type.orEmpty())
                })
                continue
            }
            receiptOwners[receiptId] = user
            val sku = item.text("sku").orEmpty()
            val days = if (type == "SVOD") (if (sku.contains("year", true)) 365 else 30) else 3
            val purchase = JsonObject().apply {
                addProperty("id", nextPurchaseId++); addProperty("sku", sku); addProperty("contentId", contentId)
                addProperty("status", 1); addProperty("currentPeriodEndDate", now + days * DAY)
                addProperty("trialInfoMessage", ""); addProperty("trialPeriodEndDate", 0)
            }
            if (type == "SVOD") user.subscription = purchase
            else if (user.purchases.none { it["contentId"].asString == contentId }) user.purchases += purchase
        }
        return 200 to JsonObject().apply { add("data", unmatched) }
    }

    private fun activeSubscription(user: User) =
        user.subscription?.takeIf { it["currentPeriodEndDate"].asLong > System.currentTimeMillis() / 1000 }

    private fun progress(id: String, value: Long) = JsonObject().apply { addProperty("id", id); addProperty("value", value) }

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun JsonObject.text(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
}

/** Runs the stand-in server: `main <port>` (default 8080). */
fun main(args: Array<String>) {
    val port = AppServer.start(args.firstOrNull()?.toInt() ?: 8080)
    println("App server stand-in listening on http://localhost:$port/")
}
