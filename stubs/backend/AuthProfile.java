// Stand-in for the wallet/merchant platform (can't be had here): sign-in, registration, PINs, profile,
// dashboard, search, images and the plain-JSON configuration endpoints. See StandInBackend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static backend.StandInBackend.*;

final class AuthProfile {

    private AuthProfile() {
    }

    static void register(StandInBackend b) {
        b.route("POST", "oauth/token", OPEN | BOOTSTRAP, r -> login(b, r));
        b.route("POST", "wallet/v1/authenticate", VOID, r -> {
            checkPin(r.user, pinOf(r.body()));
            return null;
        });
        b.route("POST", "wallet/v1/changePin", OPEN | VOID, r -> changePin(b, r));
        b.route("POST", "wallet/v1/resetPin", OPEN | VOID | ACCEPTED, r -> resetPin(b, r));
        b.route("POST", "wallet/v1/resetPin/otp", OPEN | VOID | ACCEPTED, r -> resetPin(b, r));
        b.route("POST", "wallet/v1/subscribe", OPEN | VOID, r -> subscribe(b, r));
        b.route("PUT", "wallet/v1/editSubscribe", VOID | ACCEPTED, r -> editProfile(r));
        b.route("PUT", "wallet/v1/stopSubscriber", VOID, r -> {
            checkPin(r.user, pinOf(r.body()));
            r.user.addProperty("closed", true);
            b.closeSessions(str(r.user, "msisdn"));
            return null;
        });
        b.route("GET", "user/v2/dashboard", 0, r -> dashboard(b, r.user));
        b.route("GET", "user/v2/services/Search", 0, r -> b.state.get("search"));
        b.route("GET", "user/v2/User/ProfileImage", 0, r -> {
            String img = str(r.user, "profileImage");
            return new Raw(img != null ? Base64.getDecoder().decode(img) : Images.avatar(str(r.user, "firstName") + str(r.user, "msisdn")), "image/png");
        });
        b.route("POST", "user/v2/User/UpdateProfileImage", VOID, r -> {
            byte[] file = filePart(r);
            if (file.length == 0) {
                throw new Refused("No picture was received.", "No se recibió ninguna imagen.");
            }
            r.user.addProperty("profileImage", Base64.getEncoder().encodeToString(file));
            return null;
        });
        b.route("POST", "user/v1/qrcode/personel", 0, r -> {
            JsonObject q = r.body();
            String msisdn = q.has("msisdn") ? str(q, "msisdn") : str(r.user, "msisdn");
            String name = q.has("name") ? str(q, "name") : str(r.user, "firstName") + " " + str(r.user, "lastName");
            int width = q.has("width") ? (int) num(q, "width") : 400;
            return new Raw(Images.qr(b.qrText(msisdn, name), Math.max(100, Math.min(width, 1200))), "image/png");
        });
        b.route("GET", "user/app/version/{appName}", OPEN, r -> {
            JsonObject v = obj(b.setting(), "appVersion").deepCopy();
            v.addProperty("appName", r.var("appName"));
            return new Plain(v);
        });
        b.route("GET", "user/common/v1/help/{languageID}", OPEN, r -> new Plain(arr(b.state.getAsJsonObject("help"), "2".equals(r.var("languageID")) ? "es" : "en")));
        b.route("GET", "user/merchant/config", OPEN, r -> new Plain(b.state.get("districts")));
    }

    /** POST oauth/token: msisdn + PIN; 401.2 until the first PIN is set; 401.5 + token on a new device, then the OTP. */
    static Object login(StandInBackend b, Req r) {
        JsonObject q = r.body();
        JsonObject user = b.user(str(q, "username"));
        if (user == null || bool(user, "closed")) {
            throw new Refused("Invalid phone number or PIN.", "Número de teléfono o PIN no válido.");
        }
        String pin = str(q, "password");
        if (bool(user, "mustSetPin")) {
            if (pin != null && pin.equals(str(user, "tempPin"))) {
                throw new Refused(400, "401.2", "Please set your PIN before you sign in.", "Establezca su PIN antes de iniciar sesión.");
            }
            throw new Refused("Invalid phone number or PIN.", "Número de teléfono o PIN no válido.");
        }
        if (pin == null || !pin.equals(str(user, "pin"))) {
            throw new Refused("Invalid phone number or PIN.", "Número de teléfono o PIN no válido.");
        }
        String device = str(q, "deviceId");
        if (user.has("devices") && user.get("devices").isJsonArray() && !contains(user.getAsJsonArray("devices"), device)) {
            JsonObject tokens = obj(b.state, "otpTokens");
            String tokenId = str(q, "tokenId");
            if (tokenId == null || !tokens.has(tokenId)) {
                tokenId = String.valueOf(b.nextId());
                tokens.add(tokenId, obj("msisdn", str(user, "msisdn"), "otp", str(b.setting(), "otp")));
                Refused e = new Refused(400, "401.5", "This is a new device. Enter the verification code sent to you by SMS.",
                        "Este es un dispositivo nuevo. Ingrese el código de verificación enviado por SMS.");
                e.extra.addProperty("token", tokenId);
                throw e;
            }
            JsonObject t = tokens.getAsJsonObject(tokenId);
            if (!str(user, "msisdn").equals(str(t, "msisdn")) || !str(t, "otp").equals(str(q, "otp"))) {
                throw new Refused("Invalid verification code.", "Código de verificación no válido.");
            }
            tokens.remove(tokenId);
            user.getAsJsonArray("devices").add(device == null ? "" : device);
        }
        if (str(q, "language") != null && !str(q, "language").isEmpty()) {
            user.addProperty("language", str(q, "language"));
        }
        Session s = b.openSession(str(user, "msisdn"));
        return obj("access_token", s.token, "token_type", "bearer", "refresh_token", java.util.UUID.randomUUID().toString(),
                "expires_in", 3600, "scope", "read write", "language", str(user, "language"), "jti", s.token,
                "customerType", str(user, "customerType"), "loginData", Base64.getEncoder().encodeToString(s.key));
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(v == null ? "" : v)) {
                return true;
            }
        }
        return false;
    }

    /** POST wallet/v1/changePin: {wallet{password: old or temporary PIN, or the reset code during a reset, reference}, newPin}. */
    static Object changePin(StandInBackend b, Req r) {
        JsonObject q = r.body();
        JsonObject wallet = q.has("wallet") && q.get("wallet").isJsonObject() ? q.getAsJsonObject("wallet") : new JsonObject();
        JsonObject user = r.user != null ? r.user : b.user(str(wallet, "reference"));
        if (user == null) {
            throw new Refused("This phone number is not registered.", "Este número de teléfono no está registrado.");
        }
        String old = str(wallet, "password");
        boolean reset = r.user == null && bool(user, "resetVerified");
        if (reset && !str(user, "resetCode").equals(old)) {
            throw new Refused("Invalid reset code.", "Código de restablecimiento no válido.");
        }
        boolean allowed = reset || old != null && (old.equals(str(user, "pin")) || bool(user, "mustSetPin") && old.equals(str(user, "tempPin")));
        if (!allowed) {
            throw new Refused("The current PIN is incorrect.", "El PIN actual es incorrecto.");
        }
        String pin = str(q, "newPin");
        if (pin == null || !pin.matches("\\d{5}")) {
            throw new Refused("The new PIN must have 5 digits.", "El nuevo PIN debe tener 5 dígitos.");
        }
        user.addProperty("pin", pin);
        user.remove("mustSetPin");
        user.remove("tempPin");
        user.remove("resetVerified");
        user.remove("resetOtp");
        user.remove("resetCode");
        return null;
    }

    /** resetPin and resetPin/otp: {wallet{reference}} sends an OTP; {wallet{reference}, newPin: otp} verifies it and sends the reset code. */
    static Object resetPin(StandInBackend b, Req r) {
        JsonObject q = r.body();
        JsonObject wallet = q.has("wallet") && q.get("wallet").isJsonObject() ? q.getAsJsonObject("wallet") : q;
        JsonObject user = b.user(str(wallet, "reference"));
        if (user == null || bool(user, "closed")) {
            throw new Refused("This phone number is not registered.", "Este número de teléfono no está registrado.");
        }
        String code = str(q, "newPin");
        if (code == null || code.isEmpty()) {
            user.addProperty("resetOtp", str(b.setting(), "otp"));
            user.remove("resetVerified");
            return null;
        }
        if (!code.equals(str(user, "resetOtp"))) {
            throw new Refused("Invalid verification code.", "Código de verificación no válido.");
        }
        user.addProperty("resetVerified", true);
        user.addProperty("resetCode", str(b.setting(), "resetCode")); // sent to the user by SMS, as the OTP
        return null;
    }

    /** POST wallet/v1/subscribe: RegistrationRequest creates a user who must then set the first PIN. */
    static Object subscribe(StandInBackend b, Req r) {
        JsonObject q = r.body();
        String msisdn = str(q, "msisdn");
        if (msisdn == null || !msisdn.matches("\\d{7}")) {
            throw new Refused("Please enter a valid phone number.", "Ingrese un número de teléfono válido.");
        }
        if (b.user(msisdn) != null) {
            throw new Refused("Registration failed, phone number has already been registered.",
                    "El registro falló, el número de teléfono ya se registró");
        }
        int id = b.nextId();
        JsonObject u = obj("userId", id, "msisdn", msisdn, "firstName", str(q, "name"), "lastName", str(q, "familyName"),
                "email", str(q, "email"), "dob", q.has("dob") ? q.get("dob").getAsLong() : 0L, "gender", str(q, "gender"),
                "language", str(q, "language") == null ? "en" : str(q, "language"), "balance", 0.0,
                "customerType", "personal", "mustSetPin", true, "tempPin", str(b.setting(), "tempPin"));
        if (str(q, "deviceId") != null && !str(q, "deviceId").isEmpty()) {
            JsonArray devices = new JsonArray();
            devices.add(str(q, "deviceId"));
            u.add("devices", devices);
        }
        arr(b.state, "users").add(u);
        if (str(q, "address") != null && !str(q, "address").isEmpty()) {
            JsonObject district = find(arr(b.state, "districts"), "id", num(q, "districtId"));
            arr(b.state, "addresses").add(obj("id", b.nextId(), "userId", id, "userName", str(q, "name"),
                    "districtId", (int) num(q, "districtId"), "district", str(district, "district"), "street", str(q, "address"),
                    "shortDescription", "Home", "landmark", "", "contactNo", Integer.parseInt(msisdn),
                    "defaultAddress", true, "deliveryFlag", "1"));
        }
        return null;
    }

    /** PUT wallet/v1/editSubscribe: {pin, name, familyName | dob | email | language}. */
    static Object editProfile(Req r) {
        JsonObject q = r.body();
        checkPin(r.user, pinOf(q));
        String[][] fields = {{"name", "firstName"}, {"familyName", "lastName"}, {"email", "email"}, {"language", "language"}};
        for (String[] f : fields) {
            String v = str(q, f[0]);
            if (v != null && !v.trim().isEmpty()) {
                r.user.addProperty(f[1], v.trim());
            }
        }
        if (num(q, "dob") != 0) {
            r.user.addProperty("dob", q.get("dob").getAsLong());
        }
        return null;
    }

    static JsonObject dashboard(StandInBackend b, JsonObject u) {
        JsonObject d = b.state.getAsJsonObject("dashboard");
        return obj("userId", u.get("userId"), "firstName", str(u, "firstName"), "lastName", str(u, "lastName"),
                "msisdn", Long.parseLong(str(u, "msisdn")), "balance", num(u, "balance"), "dob", (long) num(u, "dob"),
                "email", str(u, "email"), "classifications", d.get("classifications"), "promoImageList", d.get("promoImageList"));
    }

    /** The bytes of the multipart part named "file" (or of the whole body if it isn't multipart). */
    static byte[] filePart(Req r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return r.raw;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = r.raw;
        int start = indexOf(all, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                break;
            }
            String head = new String(all, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int next = indexOf(all, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (next < 0) {
                next = all.length;
            }
            if (head.contains("name=\"file\"") || head.contains("name=file") || head.contains("filename")) {
                return java.util.Arrays.copyOfRange(all, headEnd + 4, next);
            }
            start = next < all.length ? next + 2 : -1;
        }
        return new byte[0];
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
